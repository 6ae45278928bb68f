/*
 * Pairs the base response fields with a list of shop rows in data.
 */
package com.zenvono.carapp.module.shopList;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class ShopListResponse extends BaseResponse {
    public ArrayList<ShopListItem> data;
}
