/*
 * A custom view that draws a track with a highlighted span between two thumbs and lets a finger
 * move either thumb. toX and toValue convert between values and screen x. They map
 * minValue..maxValue linearly onto the track inside the padding, inset by the thumb radius so a
 * thumb at either end stays fully visible. A touch picks a thumb on down, moves it on each move
 * and releases it on up. Every move redraws the view and calls the listener.
 */
package com.zenvono.carapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenvono.carapp.R;

/**
 * A range bar with two thumbs between the layout's app:minValue and app:maxValue (0 and 100 when
 * not given). Both thumbs start at the ends; dragging either one reports the new range, and the
 * low thumb never passes the high one. The values are drawn above the thumbs.
 */
public class DoubleSlideSeekBar extends View {

    private float minValue;
    private float maxValue;
    /**
     * The current range; move keeps minValue <= lowValue <= highValue <= maxValue.
     */
    private float lowValue;
    private float highValue;
    /** 0 while no thumb is held, 1 for the low thumb, 2 for the high one. */
    private int dragging;
    private float thumbRadius;
    private float textSize;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangeListener listener;

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleSlideSeekBar);
        minValue = a.getFloat(R.styleable.DoubleSlideSeekBar_minValue, 0);
        maxValue = a.getFloat(R.styleable.DoubleSlideSeekBar_maxValue, 100);
        a.recycle();
        lowValue = minValue;
        highValue = maxValue;
        // A 10 dp thumb radius and 12 sp labels, converted to pixels for this display.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits a label line above the thumb: two text sizes plus a thumb diameter plus
        // padding. resolveSize lets an exact or tighter parent spec override it.
        int height = (int) (textSize * 2 + thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        // Example: with min 0, max 100, left 20 and right 220, the value 25 maps to x = 20 + 0.25
        // * 200 = 70.
        return left() + (value - minValue) / (maxValue - minValue) * (right() - left());
    }

    private float toValue(float x) {
        float value = minValue + (x - left()) / (right() - left()) * (maxValue - minValue);
        // Clamping keeps a drag past either end at that end's value.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track and thumbs sit on one line, one thumb radius above the bottom padding, with
        // the labels drawn above them.
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float lowX = toX(lowValue);
        float highX = toX(highValue);
        // The track stroke is a third of the thumb radius.
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_95949C));
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.mainRed));
        // The span between the thumbs is drawn over the full track in the same colour as the
        // thumbs.
        canvas.drawLine(lowX, y, highX, y, paint);
        canvas.drawCircle(lowX, y, thumbRadius, paint);
        canvas.drawCircle(highX, y, thumbRadius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        float textY = y - thumbRadius - textSize / 2;
        // %.0f rounds to a whole number, so 24.6 shows as 25.
        canvas.drawText(String.format("%.0f", lowValue), lowX, textY, paint);
        canvas.drawText(String.format("%.0f", highValue), highX, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit at the same spot, the side pressed decides.
                float lowX = toX(lowValue);
                float highX = toX(highValue);
                // Example: with lowX 50 and highX 150, a press at 90 takes the low thumb (40 <
                // 60), and a press at 100 ties and takes the high thumb. With both thumbs at 100,
                // a press at 80 takes the low thumb and a press at 120 takes the high one.
                dragging = Math.abs(x - lowX) < Math.abs(x - highX) || (lowX == highX && x < lowX) ? 1 : 2;
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The chosen thumb jumps to the press point at once.
                move(x);
                // Returning true for the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After release, move ignores events until the next down.
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(float x) {
        float value = toValue(x);
        if (dragging == 1) {
            // The low thumb stops at the high thumb instead of passing it. For example, with high
            // at 60, dragging the low thumb to 80 leaves it at 60.
            lowValue = Math.min(value, highValue);
        } else if (dragging == 2) {
            highValue = Math.max(value, lowValue);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            // The listener is called on every move event, even when the value did not change, so
            // it may see repeats.
            listener.onRangeChanged(lowValue, highValue);
        }
    }

    public interface OnRangeChangeListener {
        void onRangeChanged(float min, float max);
    }
}
