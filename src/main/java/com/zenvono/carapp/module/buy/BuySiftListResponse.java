/*
 * BaseResponse subclass nesting BuySiftListContent, which holds the paged item list.
 */
package com.zenvono.carapp.module.buy;

import com.cynolia.httpclient.modle.BaseResponse;

public class BuySiftListResponse extends BaseResponse {
    public BuySiftListContent data;
}
