/*
 * BaseResponse subclass whose data is directly an ArrayList of BuyOrderListItem, without paging
 * fields.
 */
package com.zenvono.carapp.module.buyOrder;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class BuyOrderListResponse extends BaseResponse {
    public ArrayList<BuyOrderListItem> data;
}
