/*
 * Third result tab: reuses ResultOneFragment's layout and formatting, pointing priceId at the
 * third server price view.
 */
package com.zenvono.carapp.evaluation.result;

import com.zenvono.carapp.R;

/**
 * The third result tab (个人交易价): shows the price the activity holds in result_server_price_three.
 */
public class ResultThreeFragment extends ResultOneFragment {

    @Override
    protected int priceId() {
        return R.id.result_server_price_three;
    }
}
