package com.zenvono.carapp.evaluation.result;

import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;
import com.zenvono.carapp.fragment.BaseFragment;

/**
 * The fourth result tab (车商零售价): shows the price the activity holds in result_server_price_four.
 */
public class ResultFourFragment extends BaseFragment {

    private TextView mPrice;

    public ResultFourFragment() {
        // Required empty public constructor
    }

    @Override
    public View inflateLayout() {
        View mRootView = View.inflate(context, R.layout.fragment_result, null);
        mPrice = (TextView) mRootView.findViewById(R.id.fragment_result_price);
        return mRootView;
    }

    @Override
    public void onViewReady() {
        TextView view = getActivity().findViewById(R.id.result_server_price_four);
        mPrice.setText(getString(R.string.evaluation_price, view.getText().toString()));
        super.onViewReady();
    }
}
