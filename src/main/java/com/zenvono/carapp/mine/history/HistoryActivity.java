package com.zenvono.carapp.mine.history;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class HistoryActivity extends BaseActivity {
}
