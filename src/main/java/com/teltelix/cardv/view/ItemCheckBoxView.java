/*
 * An image view whose look is decided by a CheckInfoListener at draw time. With no listener it
 * draws as a plain ImageView. With one, it draws only when shouldDraw allows, switching the
 * drawable between a checked and an unchecked state set first.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 文件管理列表item
 */
public class ItemCheckBoxView extends ImageView {
    public ItemCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCheckBoxView(Context context) {
        super(context);
    }

    public ItemCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checkInfoListener != null) {
            // When shouldDraw returns false nothing is drawn and the view stays blank.
            if (checkInfoListener.shouldDraw(ItemCheckBoxView.this)) {
                if (checkInfoListener.isChecked(ItemCheckBoxView.this)) {
                    // The state set lets a state-list drawable choose its image; it is reapplied
                    // on every draw, so the listener's answers show whenever the view redraws.
                    getDrawable().setState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled});
                } else {
                    getDrawable().setState(new int[]{android.R.attr.state_empty, android.R.attr.state_enabled});
                }
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }

    }

    private CheckInfoListener checkInfoListener;

    public void setCheckInfoListener(CheckInfoListener checkInfoListener) {
        this.checkInfoListener = checkInfoListener;
    }

    public interface CheckInfoListener {
        boolean shouldDraw(ItemCheckBoxView v);
        /** 判断当前item是否是需要置为check的状态 */
        boolean isChecked(ItemCheckBoxView v);
    }
}
