package com.zenvono.carapp.mine.cut;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class CutActivity extends BaseActivity {
}
