package com.zenvono.carapp.mine.invite;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class InviteActivity extends BaseActivity {
}
