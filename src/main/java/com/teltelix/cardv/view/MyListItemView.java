/*
 * A LinearLayout that reports itself and its measured size to an ItemMeasureListener after each
 * onMeasure; passing the view lets one listener serve many items.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyListItemView extends LinearLayout {
    public ItemMeasureListener getOnMeasureListener() {
        return measureListener;
    }

    public void setOnMeasureListener(ItemMeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    private ItemMeasureListener measureListener;

    public MyListItemView(Context context) {
        super(context);
    }

    public MyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            // Called after super.onMeasure, so the measured values are this pass's result; it may
            // fire several times per layout.
            measureListener.onMeasured(this, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public interface ItemMeasureListener{
        void onMeasured(View itemView, int width, int height);
    }
}
