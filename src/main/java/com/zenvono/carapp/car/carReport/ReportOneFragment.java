/*
 * Fragment that shows a single image, loaded with Glide from a source string the host activity
 * keeps as the text of one of its TextViews. ButterKnife fills the image field in onCreateView and
 * clears it in onDestroyView, so the field can only be used between those two calls.
 */
package com.zenvono.carapp.car.carReport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zenvono.carapp.R;
import com.zenvono.carapp.fragment.BaseFragment;

public class ReportOneFragment extends BaseFragment {

    @BindView(R.id.holder_car_report_fragment_img_one)
    ImageView mHolderCarReportFragmentImgOne;
    private Unbinder unbinder;
    public ReportOneFragment() {
        // Required empty public constructor
    }

    @Override
    public View inflateLayout() {
        View mRootView = View.inflate(context, R.layout.fragment_report_one, null);
        return mRootView;
    }

    @Override
    public void onViewReady() {
        // Looks the TextView up in the activity, not in this fragment's layout, so the host must
        // hold this id or view is null.
        TextView view =  getActivity().findViewById(R.id.holder_car_report_img_main_one);
        Glide.with(context).load(view.getText().toString()).into( mHolderCarReportFragmentImgOne);
        super.onViewReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
