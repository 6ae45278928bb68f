package com.zenvono.carapp.main;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class SaleActivity extends BaseActivity {
}
