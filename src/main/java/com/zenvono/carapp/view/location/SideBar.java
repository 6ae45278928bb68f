/*
 * A vertical strip of index letters, drawn and hit-tested in equal slices of the view's height.
 * onDraw and onTouchEvent share the letters list and the choose index. Touches set choose, onDraw
 * paints that slot in the highlight colour, and a lift or cancel resets it to -1. setIndexText
 * swaps the list and clears the choice, so an index from the old list never carries over to the
 * new one.
 */
package com.zenvono.carapp.view.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvono.carapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index down the right of a list. The letters given by setIndexText share the height
 * evenly; touching or sliding over one reports it to the listener and shows it big in the
 * TextView given by setTextView, which hides again when the finger lifts.
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<>();
    /**
     * Index of the highlighted letter, or -1 when none is touched. onTouchEvent compares against
     * it, so sliding within one slot reports the letter only once.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setIndexText(List<String> letters) {
        this.letters = letters;
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Example: a 520 px strip with 26 letters gives 20 px per slot.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.mainRed : R.color.color_676D73));
            // Computes a baseline that centres the glyph in its slot. Ascent is negative, so
            // subtracting half of descent plus ascent moves the text down to the slot's middle.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // With no letters the gesture is refused, so its later moves are not delivered here.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Maps y to a slot: y 250 in a 520 px strip of 26 letters gives 12.5, cut to 12. A y below
        // the view, or more than a slot above it, gives an index the bounds check drops.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (index != choose && index >= 0 && index < letters.size()) {
            choose = index;
            String letter = letters.get(index);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (textView != null) {
                textView.setText(letter);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
