/*
 * Three public String fields, shared as data by both login responses.
 */
package com.zenvono.carapp.module.login;

/**
 * The signed-in user.
 */
public class LoginListContent {
    public String userId;
    public String mobile;
    public String chatCode;
}
