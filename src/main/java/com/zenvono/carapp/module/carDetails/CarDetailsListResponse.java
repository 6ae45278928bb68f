/*
 * BaseResponse subclass with its payload kept as one String, data.
 */
package com.zenvono.carapp.module.carDetails;

import com.cynolia.httpclient.modle.BaseResponse;

public class CarDetailsListResponse extends BaseResponse {
    public String data;
}
