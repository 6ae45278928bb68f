package com.zenvono.carapp.car;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class CutCarActivity extends BaseActivity {
}
