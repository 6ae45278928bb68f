/*
 * Pairs the base response fields with a list of sell-order rows in data.
 */
package com.zenvono.carapp.module.sellOrder;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class SellOrderListResponse extends BaseResponse {
    public ArrayList<SellOrderListItem> data;
}
