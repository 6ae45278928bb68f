/*
 * BaseResponse subclass holding an unpaged ArrayList of CollectListItem in data.
 */
package com.zenvono.carapp.module.collect;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class CollectListResponse extends BaseResponse {
    public ArrayList<CollectListItem> data;
}
