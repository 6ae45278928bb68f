package com.zenvono.carapp.shop;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class MoreManActivity extends BaseActivity {
}
