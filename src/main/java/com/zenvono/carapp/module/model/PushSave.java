/*
 * The single flag is a String, so checks compare text values.
 */
package com.zenvono.carapp.module.model;

/**
 * Whether the user takes push messages, stored under "PushSave".
 */
public class PushSave {
    public String isPush;
}
