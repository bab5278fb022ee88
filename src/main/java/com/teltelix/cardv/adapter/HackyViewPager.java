/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown
 * while it decides whether to intercept a touch. It logs them and then declines to intercept.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
    private static final String TAG ="HackyViewPager";

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false after a caught exception, so the event is not intercepted and goes on to the
        // child view.
        boolean ret=false;
        try {
            ret = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
         Log.e(TAG, "hacky viewpager error1");

        }catch (ArrayIndexOutOfBoundsException  e){
            Log.e(TAG,"hacky viewpager error2");
        }
        return ret;
    }
}
