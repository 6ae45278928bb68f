/*
 * Extends BaseResponse with a single String data field and no parsing logic.
 */
package com.zenvono.carapp.module.history;

import com.cynolia.httpclient.modle.BaseResponse;

/**
 * data is the server's text; msg is shown to the user.
 */
public class HistoryClearListResponse extends BaseResponse {
    public String data;
}
