/*
 * Extends BaseResponse with a payload that is a single string.
 */
package com.zenvono.carapp.module.cut;

import com.cynolia.httpclient.modle.BaseResponse;

public class CutInputListResponse extends BaseResponse {
	public String data;
}
