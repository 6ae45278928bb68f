/*
 * BaseResponse with LoginListContent data; nothing in this class holds the headers.
 */
package com.zenvono.carapp.module.login;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is the signed-in user; the session comes in the TC5U_API and U-INFO headers.
 */
public class LoginListResponse extends BaseResponse {
    public LoginListContent data;
}
