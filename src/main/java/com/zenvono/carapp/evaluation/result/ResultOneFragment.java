/*
 * Shows one of the activity's server prices in its own tab. inflateLayout binds the tab's price
 * text, and once the view exists, onViewReady copies the text of the activity view named by
 * priceId into it through the evaluation_price format. Subclasses change only priceId.
 */
package com.zenvono.carapp.evaluation.result;

import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.fragment.BaseFragment;

/**
 * The first result tab (车商收购价): shows the price the activity holds in result_server_price_one.
 */
public class ResultOneFragment extends BaseFragment {

    private TextView mPrice;

    public ResultOneFragment() {
        // Required empty public constructor
    }

    @Override
    public View inflateLayout() {
        View mRootView = View.inflate(context, R.layout.fragment_result, null);
        mPrice = mRootView.findViewById(R.id.fragment_result_price);
        return mRootView;
    }

    /** The view of the activity that holds this tab's price. */
    protected int priceId() {
        return R.id.result_server_price_one;
    }

    @Override
    public void onViewReady() {
        // Reads the view from the activity, so the activity must already hold that price view when
        // this tab's view is created.
        TextView view = getActivity().findViewById(priceId());
        mPrice.setText(getString(R.string.evaluation_price, view.getText().toString()));
        super.onViewReady();
    }
}
