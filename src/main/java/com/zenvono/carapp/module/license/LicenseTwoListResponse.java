/*
 * Same shape as LicenseListResponse: BaseResponse plus one String data field.
 */
package com.zenvono.carapp.module.license;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is a JSON array of plate letters as text.
 */
public class LicenseTwoListResponse extends BaseResponse {
    public String data;
}
