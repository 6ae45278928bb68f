/*
 * BaseResponse whose data is a typed ArrayList of MessageListItem, not raw JSON text.
 */
package com.zenvono.carapp.module.message;

import com.cynolia.httpclient.modle.BaseResponse;
import java.util.ArrayList;

/**
 * data is one page of messages.
 */
public class MessageListResponse extends BaseResponse {
    public ArrayList<MessageListItem> data;
}
