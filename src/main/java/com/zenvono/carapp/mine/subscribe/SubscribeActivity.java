package com.zenvono.carapp.mine.subscribe;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class SubscribeActivity extends BaseActivity {
}
