package com.zenvono.carapp.search;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class SearchActivity extends BaseActivity {
}
