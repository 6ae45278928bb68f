/*
 * Extends BaseResponse with a list of CutRecordListItem records held in data.
 */
package com.zenvono.carapp.module.cut;

import com.cynolia.httpclient.modle.BaseResponse;

import java.util.ArrayList;

public class CutRecordListResponse extends BaseResponse {
	public ArrayList<CutRecordListItem> data;
}
