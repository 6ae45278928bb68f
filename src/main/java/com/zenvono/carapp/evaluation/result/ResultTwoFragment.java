/*
 * Second result tab: reuses ResultOneFragment's layout and formatting, pointing priceId at the
 * second server price view.
 */
package com.zenvono.carapp.evaluation.result;

import com.zenvono.carapp.R;

/**
 * The second result tab (4S店置换价): shows the price the activity holds in result_server_price_two.
 */
public class ResultTwoFragment extends ResultOneFragment {

    @Override
    protected int priceId() {
        return R.id.result_server_price_two;
    }
}
