// Stand-in for the Android-PullToRefresh library: a vertical container holding the real view
// (made by the subclass) under a header. Pulling the view down at its top (or up at its end, as the
// mode allows) past the threshold and letting go, or setRefreshing, calls the refresh listener;
// onRefreshComplete ends the refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has MANUAL_REFRESH_ONLY, which this enum lacks.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * The library's State also has OVERSCROLLING and MANUAL_REFRESHING; here setRefreshing goes
     * straight to REFRESHING, and the pull event listener reports that state.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final LinearLayout header, footer;
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode pullDirection = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        // The library's header and footer show an icon with pull, release and refreshing labels;
        // these hold only a spinner, sized by the pull.
        header = indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        footer = indicator(context);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    /** Makes the view that is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static LinearLayout indicator(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return layout;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Starts a pull-down refresh as if the user had pulled. */
    public final void setRefreshing() {
        pullDirection = Mode.PULL_FROM_START;
        setState(State.REFRESHING);
    }

    /** As setRefreshing(); doScroll (scroll the header into view) changes nothing here. */
    public final void setRefreshing(boolean doScroll) {
        setRefreshing();
    }

    public final void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    private boolean allows(Mode direction) {
        return mode == direction || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state != State.REFRESHING) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && allows(Mode.PULL_FROM_START) && !refreshableView.canScrollVertically(-1)) {
                pullDirection = Mode.PULL_FROM_START;
                pulling = true;
            } else if (dy < -touchSlop && allows(Mode.PULL_FROM_END) && !refreshableView.canScrollVertically(1)) {
                pullDirection = Mode.PULL_FROM_END;
                pulling = true;
            }
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // Half the finger's travel in the pull's direction.
        int distance = (int) Math.max(0, (pullDirection == Mode.PULL_FROM_START ? 1 : -1) * (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setIndicatorHeight(distance);
                setState(distance >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                break;
        }
        return true;
    }

    private void setIndicatorHeight(int height) {
        LinearLayout shown = pullDirection == Mode.PULL_FROM_START ? header : footer;
        (shown == header ? footer : header).getLayoutParams().height = 0;
        shown.getLayoutParams().height = height;
        requestLayout();
    }

    private void setState(State newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, state, pullDirection);
        }
        if (state == State.RESET) {
            setIndicatorHeight(0);
        } else if (state == State.REFRESHING) {
            setIndicatorHeight(threshold);
            if (refreshListener != null) {
                if (pullDirection == Mode.PULL_FROM_START) {
                    refreshListener.onPullDownToRefresh(this);
                } else {
                    refreshListener.onPullUpToRefresh(this);
                }
            }
        }
    }
}
