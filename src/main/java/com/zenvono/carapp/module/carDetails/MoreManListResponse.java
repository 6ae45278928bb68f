/*
 * BaseResponse subclass whose data is a plain ArrayList of MoreManListItem.
 */
package com.zenvono.carapp.module.carDetails;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class MoreManListResponse extends BaseResponse {
    public ArrayList<MoreManListItem> data;

}
