package com.zenvono.carapp.mine.coupon;

import com.cynolia.widget.base.BaseActivity;

/**
 * Skeleton: written in full by its issue.
 */
public class CouponActivity extends BaseActivity {
}
