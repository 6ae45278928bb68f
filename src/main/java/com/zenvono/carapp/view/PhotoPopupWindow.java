/*
 * A full-width popup built from one two-choice layout; the subclasses change only the two labels
 * and listeners. The constructor inflates the layout, sets the texts and click listeners, and
 * makes the window focusable and closable by an outside touch. showAtLocation then always attaches
 * it to the activity's window.
 */
package com.zenvono.carapp.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvono.carapp.R;

/**
 * Bottom sheet with two choices and a cancel button: take a photo or pick one from the album.
 * The caller's listeners do the work and dismiss the window; cancel, back or a touch outside only
 * close it. It always shows on the activity's own window, whatever view it is anchored on.
 */
public class PhotoPopupWindow extends PopupWindow {

    /**
     * Kept for showAtLocation, which takes its window from this activity.
     */
    private Activity activity;

    public PhotoPopupWindow(Activity activity, View.OnClickListener firstListener, View.OnClickListener secondListener) {
        this(activity, firstListener, secondListener, R.string.popup_photo_camera, R.string.popup_photo_album);
    }

    /**
     * Protected so that subclasses can supply other labels; firstText and secondText are string
     * resource ids.
     */
    protected PhotoPopupWindow(Activity activity, View.OnClickListener firstListener, View.OnClickListener secondListener,
                               int firstText, int secondText) {
        // The window is full width and as tall as its content. The final true makes it focusable,
        // so the back key reaches it and closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_choice, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        TextView first = view.findViewById(R.id.popup_choice_first);
        TextView second = view.findViewById(R.id.popup_choice_second);
        first.setText(firstText);
        second.setText(secondText);
        first.setOnClickListener(firstListener);
        second.setOnClickListener(secondListener);
        view.findViewById(R.id.popup_choice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // PopupWindow needs a background for an outside touch to dismiss it; a transparent one
        // keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Callers anchor on a layout they inflate just for this, which is on no window, so the
        // window token comes from the activity's decor view instead.
        super.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
    }
}
