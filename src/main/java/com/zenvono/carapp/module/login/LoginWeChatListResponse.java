/*
 * Uses LoginListContent as its data type, so both login paths yield identical fields.
 */
package com.zenvono.carapp.module.login;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is the signed-in user, as for LoginListResponse.
 */
public class LoginWeChatListResponse extends BaseResponse {
    public LoginListContent data;
}
