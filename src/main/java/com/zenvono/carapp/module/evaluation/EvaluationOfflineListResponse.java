/*
 * Extends BaseResponse with one EvaluationOfflineListContent payload held in data.
 */
package com.zenvono.carapp.module.evaluation;

import com.cynolia.httpclient.modle.BaseResponse;

public class EvaluationOfflineListResponse extends BaseResponse {
	public EvaluationOfflineListContent data;
}
