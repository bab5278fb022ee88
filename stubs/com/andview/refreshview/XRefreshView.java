// Stand-in for the XRefreshView library: a container around one content view (its first XML
// child). Pulling the content down past the header height, or startRefresh, asks the listener to
// refresh; pulling it up at its end (or scrolling a list to its end) asks it to load more.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends FrameLayout {

    public interface XRefreshViewListener {
        /** Refresh. */
        void onRefresh();

        /** Load more. */
        void onLoadMore(boolean isSilence);

        /** The finger let go of a pull, at the given offset. */
        void onRelease(float offsetY);

        /** The header moved. */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    private static final int NORMAL = 0, READY = 1, REFRESHING = 2;

    /**
     * No default header or footer is created here, so both stay null until set; the library adds
     * its own header and footer view when none is set.
     */
    private View contentView, headerView, footerView, emptyView;
    private XRefreshViewListener listener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean pullRefreshEnable = true, pullLoadEnable, autoLoadMore = true;
    private boolean moveForHorizontal, moveHeadWhenDisablePullRefresh = true;
    private boolean loadingMore;
    private int headerState = NORMAL;
    private int pinnedTime;
    private int offset;
    private float downX, downY;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        if (contentView instanceof AbsListView) {
            ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, state);
                    }
                    if (state == SCROLL_STATE_IDLE && pullLoadEnable && autoLoadMore
                            && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                        startLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, first, visible, total);
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    /** Refreshes once the view has been laid out, so a listener set afterwards is asked. */
    public void setAutoRefresh(boolean auto) {
        if (auto) {
            post(this::startRefresh);
        }
    }

    /** Ignore mostly horizontal drags, so horizontally scrolling children keep them. */
    public void setMoveForHorizontal(boolean move) {
        moveForHorizontal = move;
    }

    /** Whether the content follows a downward pull while pull-to-refresh is off. */
    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        moveHeadWhenDisablePullRefresh = move;
    }

    /** How long the finished header stays before it goes away, in ms. */
    public void setPinnedTime(int time) {
        pinnedTime = time;
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        showHeader(false);
    }

    /** The footer is shown while more is loading. */
    public void setCustomFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        footer.setVisibility(loadingMore ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    /** Takes the view over (out of any other parent); it stays hidden until enableEmptyView(true). */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        emptyView = view;
        view.setVisibility(GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Shows the empty view in place of the content, or the content again. */
    public void enableEmptyView(boolean enable) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(enable ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(enable ? GONE : VISIBLE);
        }
    }

    /** Shows the refreshing header and asks the listener to refresh. */
    public void startRefresh() {
        if (headerState == REFRESHING) {
            return;
        }
        moveTo(headerHeight());
        setHeaderState(REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** The header goes after the pinned time. */
    public void stopRefresh() {
        if (headerState != REFRESHING) {
            return;
        }
        headerState = NORMAL;
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onStateFinish(true);
        }
        if (pinnedTime > 0) {
            postDelayed(() -> {
                if (headerState != REFRESHING) {
                    moveTo(0);
                }
            }, pinnedTime);
        } else {
            moveTo(0);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    public void restoreLastRefreshTime(long time) {
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).setRefreshTime(time);
        }
    }

    private void startLoadMore() {
        if (loadingMore || headerState == REFRESHING) {
            return;
        }
        loadingMore = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private View target() {
        return emptyView != null && emptyView.getVisibility() == VISIBLE ? emptyView : contentView;
    }

    private boolean canPullDown() {
        View t = target();
        return headerState != REFRESHING && (pullRefreshEnable || moveHeadWhenDisablePullRefresh)
                && (t == null || !t.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View t = target();
        return pullLoadEnable && !loadingMore && headerState != REFRESHING && (t == null || !t.canScrollVertically(1));
    }

    private int headerHeight() {
        int h = headerView instanceof IHeaderCallBack ? ((IHeaderCallBack) headerView).getHeaderHeight() : headerView != null ? headerView.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX, dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && !(moveForHorizontal && Math.abs(dx) > Math.abs(dy))) {
                return dy > 0 ? canPullDown() : canPullUp();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the pull feels resisted.
                int dy = (int) ((ev.getY() - downY) / 2);
                moveTo(dy > 0 && canPullDown() || dy < 0 && canPullUp() ? dy : 0);
                if (offset > 0 && pullRefreshEnable) {
                    setHeaderState(offset >= headerHeight() ? READY : NORMAL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerState == REFRESHING) {
                    return true;
                }
                if (offset != 0 && listener != null) {
                    listener.onRelease((float) offset);
                }
                if (headerState == READY) {
                    startRefresh();
                    return true;
                }
                if (offset < 0 && -offset >= headerHeight()) {
                    startLoadMore();
                }
                moveTo(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveTo(int y) {
        int delta = y - offset;
        offset = y;
        if (contentView != null) {
            contentView.setTranslationY(y);
        }
        if (emptyView != null) {
            emptyView.setTranslationY(y);
        }
        if (y <= 0) {
            if (headerState != REFRESHING) {
                headerState = NORMAL;
            }
            showHeader(false);
            return;
        }
        showHeader(true);
        int h = headerHeight();
        if (headerView != null) {
            headerView.setTranslationY(y - h);
        }
        double percent = (double) y / h;
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onHeaderMove(percent, y, delta);
        }
        if (listener != null) {
            listener.onHeaderMove(percent, y);
        }
    }

    private void showHeader(boolean show) {
        if (headerView == null || (headerView.getVisibility() == VISIBLE) == show) {
            return;
        }
        if (headerView instanceof IHeaderCallBack) {
            if (show) {
                ((IHeaderCallBack) headerView).show();
                ((IHeaderCallBack) headerView).onStateNormal();
            } else {
                ((IHeaderCallBack) headerView).hide();
            }
        } else {
            headerView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void setHeaderState(int state) {
        if (state == headerState) {
            return;
        }
        headerState = state;
        if (headerView instanceof IHeaderCallBack) {
            if (state == READY) {
                ((IHeaderCallBack) headerView).onStateReady();
            } else if (state == REFRESHING) {
                ((IHeaderCallBack) headerView).onStateRefreshing();
            } else {
                ((IHeaderCallBack) headerView).onStateNormal();
            }
        }
    }
}
