/*
 * BaseResponse subclass whose payload is a single String in data.
 */
package com.zenvono.carapp.module.brand;

import com.cynolia.httpclient.modle.BaseResponse;

public class ModelListResponse extends BaseResponse {
    public String data;

}
