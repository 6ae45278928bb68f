/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it is focused
 * and non-empty. setDelIcon recomputes that slot once at construction, after every text change and
 * after every focus change. onTouchEvent treats a finger lift over the shown icon as a clear
 * request and empties the text, which fires the watcher and hides the icon again.
 */
package com.zenvono.carapp.view.location;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenvono.carapp.R;

/**
 * A search box with a clear icon at its right end. The icon shows while the box has focus and
 * text; tapping it empties the box, which the text watchers see like any other edit.
 */
public class EditTextWithDel extends EditText {

    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        delDrawable = ContextCompat.getDrawable(getContext(), R.drawable.edit_delete);
        // 18dp is converted to pixels for this screen. setBounds is required because
        // setCompoundDrawables draws a drawable at the bounds it already has.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelIcon();
            }
        });
        setDelIcon();
    }

    private void setDelIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && length() > 0 ? delDrawable : null;
        // Only the right slot is rewritten. Reading the current drawables first keeps any left,
        // top or bottom icons set elsewhere.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDelIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The identity check on slot 2 ignores touches while the icon is hidden.
        // getTotalPaddingRight includes the drawable's width, so the hit zone is the icon's column
        // at the right edge.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == delDrawable
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
