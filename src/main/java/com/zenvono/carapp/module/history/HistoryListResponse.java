/*
 * Extends BaseResponse with a list typed as HistoryListItem, so each entry carries the
 * CollectListItem fields.
 */
package com.zenvono.carapp.module.history;

import com.cynolia.httpclient.modle.BaseResponse;
import java.util.ArrayList;

/**
 * data is the list of viewed cars, newest first, with no paging fields.
 */
public class HistoryListResponse extends BaseResponse {
    public ArrayList<HistoryListItem> data;
}
