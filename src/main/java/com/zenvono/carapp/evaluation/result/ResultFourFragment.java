/*
 * Fourth result tab: reuses ResultOneFragment's layout and formatting, pointing priceId at the
 * fourth server price view.
 */
package com.zenvono.carapp.evaluation.result;

import com.zenvono.carapp.R;

/**
 * The fourth result tab (车商零售价): shows the price the activity holds in result_server_price_four.
 */
public class ResultFourFragment extends ResultOneFragment {

    @Override
    protected int priceId() {
        return R.id.result_server_price_four;
    }
}
