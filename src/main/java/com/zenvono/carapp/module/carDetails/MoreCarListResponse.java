/*
 * BaseResponse subclass whose data is a plain ArrayList of MoreCarListItem.
 */
package com.zenvono.carapp.module.carDetails;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class MoreCarListResponse extends BaseResponse {
    public ArrayList<MoreCarListItem> data;
}
