/*
 * BaseResponse subclass whose whole payload is one String field, data.
 */
package com.zenvono.carapp.module.account;

import com.cynolia.httpclient.modle.BaseResponse;

public class InfoFileListResponse extends BaseResponse {
    public String data;
}
