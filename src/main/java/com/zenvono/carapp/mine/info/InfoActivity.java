package com.zenvono.carapp.mine.info;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class InfoActivity extends BaseActivity {
}
