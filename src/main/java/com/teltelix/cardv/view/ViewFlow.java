/*
 * Holds one child at most: the adapter's view for the current position. setSelection is the one
 * path by which pages change; setAdapter, data changes, swipes and the auto-flow runnable all call
 * it, and it clamps the position, rebuilds the child and reports the page to the indicator. Touch
 * handling measures horizontal travel from the down point, takes over the gesture once it passes
 * the touch slop, and turns the page when the finger lifts more than a quarter width away. Each
 * touch pauses the auto-flow timer; lifting the finger or attaching restarts it once auto flow has
 * been started.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * Pager over an Adapter that shows one page at a time. A horizontal swipe goes to the next or
 * previous page, the auto flow advances every time span, and each change is reported to the
 * indicator. Looping adapters report a huge count, so paging never reaches an end.
 */
public class ViewFlow extends AdapterView<Adapter> {
    private Adapter adapter;
    private View current;
    private int position;
    /**
     * Kept at 1 or more, so the modulo in setSelection and setFlowIndicator never divides by zero.
     */
    private int sideBuffer = 1;
    private long timeSpan = 3000;
    private boolean autoFlow;
    private CircleFlowIndicator indicator;
    private ScrollView scrollParent;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change rebuilds the page at the same position, clamped to the new count.
            setSelection(position);
        }
    };

    private final Runnable flowRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                // Wraps to the first page after the last one; with 5 pages the position goes 3, 4,
                // 0.
                setSelection(position + 1 < adapter.getCount() ? position + 1 : 0);
            }
            // The runnable reposts itself even with no data, so the flow starts moving once data
            // appears.
            postDelayed(this, timeSpan);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        current = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        return current;
    }

    @Override
    public int getSelectedItemPosition() {
        return position;
    }

    @Override
    public void setSelection(int pos) {
        // The old child is passed to getView as the view to reuse.
        View old = current;
        // The InLayout variants add and remove views without each one asking for its own layout; a
        // single requestLayout follows at the end.
        removeAllViewsInLayout();
        current = null;
        if (adapter == null || adapter.getCount() == 0) {
            position = 0;
        } else {
            // The position is clamped to the valid range, so swiping before the first page or past
            // the last one keeps the current page.
            position = Math.max(0, Math.min(pos, adapter.getCount() - 1));
            current = adapter.getView(position, old, this);
            LayoutParams lp = current.getLayoutParams();
            addViewInLayout(current, 0, lp != null ? lp : generateDefaultLayoutParams(), true);
            if (indicator != null) {
                // The dot index is the position modulo the number of real pages: with sideBuffer
                // 3, position 7 shows dot 1.
                indicator.setCurrent(position % sideBuffer, sideBuffer);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Number of real pages behind a looping adapter; the indicator shows this many dots.
     */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = Math.max(1, sideBuffer);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        // The current page is reported at once, so the indicator is correct before the next
        // change.
        indicator.setCurrent(position % sideBuffer, sideBuffer);
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlow() {
        startAutoFlowTimer();
    }

    public void startAutoFlowTimer() {
        // autoFlow stays true from here on, so touches and reattaching restart the timer.
        autoFlow = true;
        removeCallbacks(flowRunnable);
        postDelayed(flowRunnable, timeSpan);
    }

    /**
     * The scroll view around this flow; it is kept from stealing horizontal swipes.
     */
    public void setScrollParent(ScrollView scrollParent) {
        this.scrollParent = scrollParent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (current != null) {
            // The page gets exactly this view's width and the parent's height spec; when the
            // height is not exact, this view takes the page's measured height.
            current.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = current.getMeasuredHeight();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (current != null) {
            // The page is placed at the top-left corner at its measured size.
            current.layout(0, 0, current.getMeasuredWidth(), current.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
            // A touch pauses auto flow until the finger lifts.
            removeCallbacks(flowRunnable);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            startDrag();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            restartAutoFlow();
        }
        // Returns true only once the move has passed the touch slop; from then on the gesture is
        // taken from the child views.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dx is measured from the down point, which is recorded either here or in
        // onInterceptTouchEvent.
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                removeCallbacks(flowRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging && current != null) {
                    // While dragging, the page follows the finger.
                    current.setTranslationX(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.setTranslationX(0);
                }
                // The finger must travel more than a quarter of the width: in a 1080 px view,
                // lifting at −300 px goes to the next page and lifting at −200 px snaps back. A
                // swipe to the left (negative dx) goes forward.
                if (dragging && adapter != null && Math.abs(dx) > getWidth() / 4f) {
                    setSelection(dx < 0 ? position + 1 : position - 1);
                }
                dragging = false;
                restartAutoFlow();
                break;
        }
        return true;
    }

    private void startDrag() {
        dragging = true;
        if (scrollParent != null) {
            // Stops the surrounding scroll view from taking the gesture as a vertical scroll.
            scrollParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void restartAutoFlow() {
        if (autoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoFlow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flowRunnable);
    }
}
