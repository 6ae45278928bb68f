/*
 * Stacks a hint, the scrolling view a subclass creates and a second hint in a vertical
 * LinearLayout, with the middle view taking whatever height the hints leave. Touch events pass
 * through track(), which decides from the first move past the touch slop whether the gesture is a
 * pull down at the start or a pull up at the end. Once it is, onInterceptTouchEvent takes the
 * gesture from the child, and onTouchEvent measures the release against pullDistance. A release
 * that counts sets refreshing, which turns off all touch handling here until the owner calls
 * onRefreshComplete().
 */
package com.cynolia.widget.base.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view: pulling down at its top refreshes, pulling up at its end loads more.
 * A hint above or below the view shows while the listener works, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum RefreshMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    /**
     * Minimum finger travel in pixels before a move can count as a pull.
     */
    private final int touchSlop;
    /**
     * Release distance needed to start a refresh: 48dp, which is 144px at density 3.0.
     */
    private final int pullDistance;
    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnRefreshListener listener;
    /**
     * Y of the ACTION_DOWN; both the slop test and the release test measure from this point.
     */
    private float downY;
    /**
     * 0 while no pull is taken, 1 for a pull down at the start, -1 for a pull up at the end; it is
     * cleared only by ACTION_DOWN, ACTION_CANCEL or a release.
     */
    private int pulling;
    /**
     * True from a counted release until onRefreshComplete(); while it is true, nothing is
     * intercepted and onTouchEvent declines every event.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        header = hint(context, "正在刷新...");
        footer = hint(context, "正在加载...");
        // Called during this constructor, before a subclass's own field initializers have run, so
        // an implementation must not rely on its fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(header);
        // Height 0 with weight 1 makes the view fill the space the two hints leave, whether or not
        // they are showing.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    private TextView hint(Context context, String text) {
        TextView hint = new TextView(context);
        hint.setText(text);
        hint.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        hint.setPadding(padding, padding, padding, padding);
        hint.setVisibility(GONE);
        return hint;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view is at its top, so a pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** The view shows its last item, so a pull up loads more. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The only place refreshing is cleared, so the owner must call it after every refresh, even
     * when no listener was set.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private boolean startAllowed() {
        return mode == RefreshMode.PULL_FROM_START || mode == RefreshMode.BOTH;
    }

    private boolean endAllowed() {
        return mode == RefreshMode.PULL_FROM_END || mode == RefreshMode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the rest of the gesture: the child receives ACTION_CANCEL and later
        // events go to onTouchEvent.
        return !refreshing && track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        // At density 3.0 (pullDistance 144px), a pull down released 150px below the down point
        // refreshes, while one released 100px below does nothing; in both cases pulling resets.
        if (event.getAction() == MotionEvent.ACTION_UP && pulling != 0) {
            float dy = event.getY() - downY;
            if (pulling > 0 && dy >= pullDistance) {
                refresh(header, true);
            } else if (pulling < 0 && -dy >= pullDistance) {
                refresh(footer, false);
            }
            pulling = 0;
            return true;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming here when
        // the child does not take it.
        track(event);
        return true;
    }

    /** Follows a gesture; true once it is a pull this view takes. */
    private boolean track(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // The pulling == 0 test keeps the first direction chosen: a finger that goes down
                // past the slop and then back up is still a pull down.
                if (pulling == 0 && dy > touchSlop && startAllowed() && isReadyForPullStart()) {
                    pulling = 1;
                } else if (pulling == 0 && -dy > touchSlop && endAllowed() && isReadyForPullEnd()) {
                    pulling = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    /**
     * refreshing is set before the listener runs, so a listener that finishes at once and calls
     * onRefreshComplete() inside the callback does end the refresh.
     */
    private void refresh(TextView hint, boolean down) {
        refreshing = true;
        hint.setVisibility(VISIBLE);
        if (listener != null) {
            if (down) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
