/*
 * BaseResponse subclass whose payload is a single String in data.
 */
package com.zenvono.carapp.module.carDetails;

import com.cynolia.httpclient.modle.BaseResponse;

public class LookCarListResponse extends BaseResponse {
    public String data;
}
