/*
 * Base for pages whose view is built in code. onAttach keeps the Context for subclasses, and
 * onCreateView returns whatever inflateLayout builds, ignoring the inflater and container.
 * onViewCreated then calls onViewReady, whose default does nothing.
 */
package com.zenvono.carapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page whose view comes from inflateLayout. onViewReady runs once onCreateView has returned,
 * so a subclass that binds its views in its own onCreateView finds them bound there.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so inflateLayout can already use it.
     */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    public abstract View inflateLayout();

    public void onViewReady() {
    }
}
