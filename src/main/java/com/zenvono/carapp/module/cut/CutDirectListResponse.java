/*
 * Extends BaseResponse with one CutDirectListContent payload held in data.
 */
package com.zenvono.carapp.module.cut;

import com.cynolia.httpclient.modle.BaseResponse;

public class CutDirectListResponse extends BaseResponse {
	public CutDirectListContent data;
}
