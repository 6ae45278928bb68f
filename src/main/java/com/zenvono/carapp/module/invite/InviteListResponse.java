/*
 * BaseResponse whose data is typed as InviteListContent rather than raw text.
 */
package com.zenvono.carapp.module.invite;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data holds the user's invite code and link.
 */
public class InviteListResponse extends BaseResponse {
    public InviteListContent data;
}
