/*
 * Pairs the base response fields with a list of time-type options in data.
 */
package com.zenvono.carapp.module.shopDetails;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class TimeTypeListResponse extends BaseResponse {
    public ArrayList<TimeTypeListItem> data;
}
