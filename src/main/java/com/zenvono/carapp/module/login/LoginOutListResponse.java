/*
 * BaseResponse plus one String data field, with no other members.
 */
package com.zenvono.carapp.module.login;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is empty; msg tells that the session ended.
 */
public class LoginOutListResponse extends BaseResponse {
    public String data;
}
