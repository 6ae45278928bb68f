/*
 * Plain holder of two public String fields, used as InviteListResponse's data.
 */
package com.zenvono.carapp.module.invite;

/**
 * The invite code and the page that shares it.
 */
public class InviteListContent {
    public String code;
    public String url;
}
