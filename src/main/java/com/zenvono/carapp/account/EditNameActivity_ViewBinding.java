/*
 * Wires EditNameActivity's views. The constructor looks up each bound view in the source view,
 * casts it into the activity's field, and gives the back and save views click listeners that
 * forward to onViewClick. It keeps those two views so that unbind can detach the listeners and
 * null every field it filled.
 */
package com.zenvono.carapp.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class EditNameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private EditNameActivity target;

    private View backView;
    private View saveView;

    public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, so a view missing from the layout
        // fails with a readable message.
        view = Utils.findRequiredView(source, R.id.edit_name_back, "field 'mBack' and method 'onViewClick'");
        target.mBack = Utils.castView(view, R.id.edit_name_back, "field 'mBack'", ImageView.class);
        backView = view;
        // The debouncing listener ignores a click that follows too closely on the previous one
        // before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mEditNameEt = Utils.findRequiredViewAsType(source, R.id.edit_name_et, "field 'mEditNameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_name_btn_save, "field 'mEditNameBtnSave' and method 'onViewClick'");
        target.mEditNameBtnSave = Utils.castView(view, R.id.edit_name_btn_save, "field 'mEditNameBtnSave'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mEditNameHeadLayout = Utils.findRequiredViewAsType(source, R.id.edit_name_head_layout, "field 'mEditNameHeadLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditNameActivity target = this.target;
        // Target is checked and cleared first, so a second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mEditNameEt = null;
        target.mEditNameBtnSave = null;
        target.mEditNameHeadLayout = null;

        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
