/*
 * Search reply carrying the base response fields plus the grouped result lists in data.
 */
package com.zenvono.carapp.module.search;

import com.cynolia.httpclient.modle.BaseResponse;

public class SearchListResponse extends BaseResponse {
    public SearchListContent data;
}
