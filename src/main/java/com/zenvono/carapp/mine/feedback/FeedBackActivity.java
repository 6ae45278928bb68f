package com.zenvono.carapp.mine.feedback;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class FeedBackActivity extends BaseActivity {
}
