package com.zenvono.carapp.evaluation.result;

import android.view.View;

import com.zenvono.carapp.fragment.BaseFragment;

/**
 * Skeleton: written in full by its issue.
 */
public class ResultFourFragment extends BaseFragment {

    @Override
    public View inflateLayout() {
        return new View(getActivity());
    }
}
