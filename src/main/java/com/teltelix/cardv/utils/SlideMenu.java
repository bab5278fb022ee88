package com.teltelix.cardv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Side menu: the first child is the menu, laid out left of the screen at its own width; the
 * second child is the main screen, filling the view. Opening scrolls the menu in.
 */
public class SlideMenu extends ViewGroup {

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View menu = getChildAt(0);
        menu.layout(-menu.getMeasuredWidth(), 0, 0, b - t);
        if (getChildCount() > 1) {
            getChildAt(1).layout(0, 0, r - l, b - t);
        }
    }

    public boolean isMainScreenShowing() {
        return getScrollX() == 0;
    }

    public void openMenu() {
        scrollTo(-getChildAt(0).getMeasuredWidth(), 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }
}
