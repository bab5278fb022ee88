/*
 * Adds a swipe switch over SViewPager, which does the work.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;

import com.teltelix.cardv.view.touchImageView.SViewPager;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still works.
 */
public class CustomViewPager extends SViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the flag on to SViewPager's setCanScroll; false turns swiping off.
     */
    public void setScanScroll(boolean scanScroll) {
        setCanScroll(scanScroll);
    }
}
