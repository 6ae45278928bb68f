package com.zenvono.carapp.mine.collect;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class CollectActivity extends BaseActivity {
}
