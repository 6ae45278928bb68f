/*
 * Pairs the base response fields with a list of subscription rows in data.
 */
package com.zenvono.carapp.module.subscribe;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class SubscribeListResponse extends BaseResponse {
    public ArrayList<SubscribeListItem> data;
}
