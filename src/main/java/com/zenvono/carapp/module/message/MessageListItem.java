/*
 * Five public String fields; createDate stays text rather than a date type.
 */
package com.zenvono.carapp.module.message;

/**
 * A message; url may be empty.
 */
public class MessageListItem {
    public String id;
    public String title;
    public String message;
    public String createDate;
    public String url;
}
