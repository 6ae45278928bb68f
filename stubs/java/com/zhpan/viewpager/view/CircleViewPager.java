/*
 * Stand-in for the zhpan CircleViewPager library's pager, not the library: a looping,
 * auto-playing pager of the given pages (a support ViewPager inside) with a row of indicator
 * dots.
 *
 * While looping, the inner ViewPager holds two more pages than given: position 0 repeats the
 * last page and the last position repeats the first; the pager jumps from a repeat to the page
 * it repeats once it comes to rest there.
 */
package com.zhpan.viewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zhpan.viewpager.holder.HolderCreator;
import com.zhpan.viewpager.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * setPages copies the list, installs a new Pages adapter and starts at position 1 when looping
 * (setCanLoop(true) and two or more pages), else at 0. pageIndex maps a pager position back to a
 * page index: with 3 pages, positions 0 to 4 give 2, 0, 1, 2, 0. Auto-play posts flip on a
 * main-thread Handler only while autoPlay is set, there are two or more pages and the view is
 * attached; a touch down cancels it, and lifting or cancelling the touch posts it again. Each
 * indicator setter rebuilds the dots, but setCanLoop only stores the flag, so it takes effect at
 * the next setPages.
 */
public class CircleViewPager extends FrameLayout {

    /**
     * Where the indicator dots sit along the bottom edge.
     */
    public enum IndicatorGravity {
        CENTER, END
    }

    /**
     * Told the page index (0 for the first page given) when a page is tapped.
     */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> pages = new ArrayList<>();
    private HolderCreator<? extends ViewHolder> creator;
    private OnPageClickListener clickListener;
    private boolean showIndicator = true;
    private boolean canLoop;
    private boolean autoPlay;
    private int interval = 3000;
    private IndicatorGravity indicatorGravity = IndicatorGravity.CENTER;
    private int indicatorRadius = 4;
    private int normalColor = 0x80FFFFFF;
    private int checkedColor = Color.WHITE;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            settle();
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
            handler.postDelayed(this, interval);
        }
    };

    public CircleViewPager(Context context) {
        this(context, null);
    }

    public CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    settle();
                }
            }
        });
    }

    /**
     * Shows or hides the indicator dots.
     */
    public void setShowIndicator(boolean show) {
        showIndicator = show;
        buildIndicator();
    }

    /**
     * True when the pages are set to loop.
     */
    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * Colours of the indicator dots: the others and the current page's.
     */
    public void setIndicatorColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        buildIndicator();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
    }

    /**
     * Time between two automatic page turns, in milliseconds.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        restartAutoPlay();
    }

    public void setIndicatorGravity(IndicatorGravity gravity) {
        indicatorGravity = gravity;
        buildIndicator();
    }

    /**
     * Radius of an indicator dot, in dp.
     */
    public void setIndicatorRadius(int radius) {
        indicatorRadius = radius;
        buildIndicator();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        clickListener = listener;
    }

    /**
     * Sets the pages: one holder from the creator shows each item of the list. The loop, auto-play
     * and indicator settings made before apply.
     */
    public void setPages(List<?> list, HolderCreator<? extends ViewHolder> holderCreator) {
        pages = new ArrayList<>(list);
        creator = holderCreator;
        viewPager.setAdapter(new Pages());
        viewPager.setCurrentItem(looping() ? 1 : 0, false);
        buildIndicator();
        restartAutoPlay();
    }

    /**
     * The inner pager; while looping its positions run one ahead of the page indexes, with a
     * repeat at each end.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    private boolean looping() {
        return canLoop && pages.size() > 1;
    }

    private int pageIndex(int position) {
        return looping() ? (position - 1 + pages.size()) % pages.size() : position;
    }

    /**
     * Moves from a repeat at either end to the page it repeats.
     */
    private void settle() {
        int position = viewPager.getCurrentItem();
        if (looping() && (position == 0 || position == pages.size() + 1)) {
            viewPager.setCurrentItem(pageIndex(position) + 1, false);
        }
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(flip);
        if (autoPlay && pages.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(flip, interval);
        }
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int radius = Math.round(indicatorRadius * density);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(radius * 2, radius * 2);
            params.setMargins(radius, 0, radius, 0);
            indicator.addView(dot, params);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | (indicatorGravity == IndicatorGravity.END ? Gravity.END : Gravity.CENTER_HORIZONTAL));
        int margin = Math.round(10 * density);
        params.setMargins(margin, 0, margin, margin);
        indicator.setLayoutParams(params);
        indicator.setVisibility(showIndicator && pages.size() > 1 ? VISIBLE : GONE);
        showIndicator();
    }

    private void showIndicator() {
        int current = pageIndex(viewPager.getCurrentItem());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? checkedColor : normalColor);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    /**
     * A finger on the pager holds auto-play until it lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(flip);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? pages.size() + 2 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = pageIndex(position);
            ViewHolder holder = creator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), pages.get(index), index);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageClick(index);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
