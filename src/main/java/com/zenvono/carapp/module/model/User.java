/*
 * Groups account fields and the two header tokens in one stored record; every field is text,
 * isLogin included, so nothing is a boolean.
 */
package com.zenvono.carapp.module.model;

/**
 * The signed-in user, stored under "User". Signed out is a User whose userAccount is empty, so
 * the fields start empty rather than null.
 */
public class User {
    public String userID = "";
    public String userAccount = "";
    /** The session token, sent as the TC5U_API header. */
    public String tc5uAPI = "";
    /** The user's token, sent as the U-INFO header. */
    public String info = "";
    public String chatCode = "";
    /** "true" while signed in. */
    public String isLogin = "";
}
