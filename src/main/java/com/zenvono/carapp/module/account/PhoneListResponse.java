/*
 * BaseResponse subclass with its payload kept as one String, data.
 */
package com.zenvono.carapp.module.account;

import com.cynolia.httpclient.modle.BaseResponse;

public class PhoneListResponse extends BaseResponse {
    public String data;
}
