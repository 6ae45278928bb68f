/*
 * BaseResponse subclass with one String payload field named data.
 */
package com.zenvono.carapp.module.city;

import com.cynolia.httpclient.modle.BaseResponse;

public class CityListResponse extends BaseResponse {
    public String data;
}
