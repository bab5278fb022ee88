/*
 * A ScrollView that passes every scroll change to a ScrollViewListener. It declines to intercept
 * gestures that are mostly sideways, so children that scroll horizontally keep them. Travel on
 * each axis is summed from ACTION_DOWN and compared on every ACTION_MOVE.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 *作用：监听ScrollView的滑动
 */
public class ObservableScrollView  extends ScrollView{
    private ScrollViewListener scrollListener = null;
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(ObservableScrollView.this, l, t, oldl, oldt);
        }
    }



    public interface ScrollViewListener {
        void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart with each gesture.
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float newX = ev.getX();
                float newY = ev.getY();
                // Absolute steps are added, so back-and-forth motion counts too; moves of (10, 3)
                // and then (8, 4) give totalDx 18 and totalDy 7, and the child keeps the touch.
                totalDx += Math.abs(newX - lastX);
                totalDy += Math.abs(newY - lastY);
                lastX = newX;
                lastY = newY;
                //如果是左右移动多，就不拦截了
                if (totalDx > totalDy) {
                    // Returning false leaves this event with the child; a later move, once
                    // vertical travel has caught up, can still be intercepted by ScrollView.
                    return false;
                }
                break;

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
