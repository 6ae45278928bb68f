package com.zenvono.carapp.login;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class LoginActivity extends BaseActivity {
}
