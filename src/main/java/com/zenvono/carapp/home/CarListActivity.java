package com.zenvono.carapp.home;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class CarListActivity extends BaseActivity {
}
