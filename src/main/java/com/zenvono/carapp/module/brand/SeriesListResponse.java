/*
 * BaseResponse subclass with its payload kept as one String, data.
 */
package com.zenvono.carapp.module.brand;

import com.cynolia.httpclient.modle.BaseResponse;

public class SeriesListResponse extends BaseResponse {
    public String data;
}
