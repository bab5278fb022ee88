// Stand-in for the HeaderViewPager library: a vertical layout whose first child is a header. It
// lays the rest out one header height taller than itself; scrolling up first scrolls the header
// away, and scrolling down brings it back once the current page's view is at its top.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {
    private HeaderScrollHelper.ScrollableContainer container;
    private int maxScrollY;
    private float lastY, downY;
    private boolean dragging, childCancelled;
    private final int touchSlop;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        this.container = container;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
        maxScrollY = header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        scrollTo(0, Math.min(getScrollY(), maxScrollY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = childCancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - y;
                lastY = y;
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                int scrollY = getScrollY();
                if (dragging && (dy > 0 && scrollY < maxScrollY
                        || dy < 0 && scrollY > 0 && HeaderScrollHelper.isTop(container))) {
                    scrollTo(0, Math.max(0, Math.min(maxScrollY, (int) (scrollY + dy))));
                    // The move went to the header; the children see the gesture cancelled.
                    if (!childCancelled) {
                        childCancelled = true;
                        dispatchAs(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                }
                if (childCancelled) {
                    // The children take over again with a fresh gesture.
                    childCancelled = false;
                    dispatchAs(ev, MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (childCancelled) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchAs(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
