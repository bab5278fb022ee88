/*
 * An ImageView that, after each measure pass, hands the width and height ImageView worked out to
 * an optional MeasureListener.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *作用：ImageView
 */

public class MyImageView extends ImageView {


    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MeasureListener measureListener;
    public void setOnMeasureListener(MeasureListener measureListener) {
        this.measureListener = measureListener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            // Runs on every pass, and a single layout may measure a view more than once.
            measureListener.onMeasured(getMeasuredWidth(), getMeasuredHeight());
        }

    }

    public interface MeasureListener{
        void onMeasured(int width, int height);
    }
}
