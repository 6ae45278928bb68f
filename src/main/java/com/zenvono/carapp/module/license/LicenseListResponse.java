/*
 * BaseResponse carrying data as one String; the array stays unparsed here.
 */
package com.zenvono.carapp.module.license;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is a JSON array of plate prefixes as text.
 */
public class LicenseListResponse extends BaseResponse {
    public String data;
}
