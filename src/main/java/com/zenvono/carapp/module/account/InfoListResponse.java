/*
 * BaseResponse subclass carrying one InfoListContent object in its data field.
 */
package com.zenvono.carapp.module.account;

import com.cynolia.httpclient.modle.BaseResponse;

public class InfoListResponse extends BaseResponse {
    public InfoListContent data;
}
