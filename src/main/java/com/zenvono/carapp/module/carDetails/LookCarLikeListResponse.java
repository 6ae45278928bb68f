/*
 * BaseResponse subclass nesting LookCarLikeListContent, which carries paging and rows.
 */
package com.zenvono.carapp.module.carDetails;

import com.cynolia.httpclient.modle.BaseResponse;

public class LookCarLikeListResponse extends BaseResponse {
    public LookCarLikeListContent data;
}
