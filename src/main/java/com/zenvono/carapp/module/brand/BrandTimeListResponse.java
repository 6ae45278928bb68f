/*
 * BaseResponse subclass with one String payload field named data.
 */
package com.zenvono.carapp.module.brand;

import com.cynolia.httpclient.modle.BaseResponse;

public class BrandTimeListResponse extends BaseResponse {
    public String data;
}
