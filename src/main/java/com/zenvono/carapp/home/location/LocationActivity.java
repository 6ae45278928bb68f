package com.zenvono.carapp.home.location;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class LocationActivity extends BaseActivity {
}
