/*
 * Wires EditPhoneActivity's views. The constructor finds each bound view in the source, casts it
 * into the activity's field, and gives the back, get-code and save views click listeners that
 * forward to onViewClick. It keeps those three views so unbind can detach their listeners and null
 * all six fields it set.
 */
package com.zenvono.carapp.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvono.carapp.R;

public class EditPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the bindings are already gone.
     */
    private EditPhoneActivity target;

    /**
     * Kept only so unbind can remove the listener, since the matching activity field is nulled
     * there as well.
     */
    private View backView;
    private View codeGetView;
    private View saveView;

    public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Uses findRequiredView plus castView rather than findRequiredViewAsType because the same
        // view also needs a listener; the description string names the field and method for the
        // error raised if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.edit_phone_back, "field 'mBack' and method 'onViewClick'");
        target.mBack = Utils.castView(view, R.id.edit_phone_back, "field 'mBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mEditPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_et, "field 'mEditPhoneEt'", EditText.class);
        target.mEditPhoneCodeEt = Utils.findRequiredViewAsType(source, R.id.edit_phone_code_et, "field 'mEditPhoneCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_phone_code_get, "field 'mEditPhoneCodeGet' and method 'onViewClick'");
        target.mEditPhoneCodeGet = Utils.castView(view, R.id.edit_phone_code_get, "field 'mEditPhoneCodeGet'", TextView.class);
        codeGetView = view;
        // The debouncing listener ignores a click that follows too closely on the previous one
        // before forwarding it to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_phone_btn_save, "field 'mEditPhoneBtnSave' and method 'onViewClick'");
        target.mEditPhoneBtnSave = Utils.castView(view, R.id.edit_phone_btn_save, "field 'mEditPhoneBtnSave'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mEditPhoneHeadLayout = Utils.findRequiredViewAsType(source, R.id.edit_phone_head_layout, "field 'mEditPhoneHeadLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EditPhoneActivity target = this.target;
        // Checking and clearing target first makes a second unbind throw rather than silently
        // repeat the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mEditPhoneEt = null;
        target.mEditPhoneCodeEt = null;
        target.mEditPhoneCodeGet = null;
        target.mEditPhoneBtnSave = null;
        target.mEditPhoneHeadLayout = null;

        // Listeners are detached so the views no longer reach the activity through the forwarding
        // callbacks.
        backView.setOnClickListener(null);
        backView = null;
        codeGetView.setOnClickListener(null);
        codeGetView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
