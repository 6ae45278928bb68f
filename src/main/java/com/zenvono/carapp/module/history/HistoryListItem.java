package com.zenvono.carapp.module.history;

import com.zenvono.carapp.module.collect.CollectListItem;

/**
 * A viewed car: the same fields as a favourite, so both lists share one row.
 */
public class HistoryListItem extends CollectListItem {
}
