package com.zenvono.carapp.mine.set;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class SetActivity extends BaseActivity {
}
