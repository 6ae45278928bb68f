/*
 * BaseResponse subclass with its payload kept as one String, data.
 */
package com.zenvono.carapp.module.collect;

import com.cynolia.httpclient.modle.BaseResponse;

public class CollectJudgeListResponse extends BaseResponse {
    public String data;
}
