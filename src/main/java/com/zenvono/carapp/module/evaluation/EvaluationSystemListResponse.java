/*
 * Extends BaseResponse with one EvaluationSystemListContent payload held in data.
 */
package com.zenvono.carapp.module.evaluation;

import com.cynolia.httpclient.modle.BaseResponse;

public class EvaluationSystemListResponse extends BaseResponse {
	public EvaluationSystemListContent data;
}
