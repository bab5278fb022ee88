/*
 * A TextView that, once it has a Layout, replaces its measured height with the line count times
 * the font's ascent-to-descent height, plus compound top and bottom padding. The measured width
 * stays as TextView computed it.
 */
package com.teltelix.cardv.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *作用：空间自适应TextView
 */

public class MyTextView extends TextView {
    public static final String TAG = "MyTextView";

    private Context context;

    public MyTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a Layout, the height TextView measured is kept.
        if (getLayout() != null) {
            // For example, 3 lines with ascent -40 and descent 10 give 150 px before the paddings
            // are added.
            int textHeight = (int) Math.ceil(calculateTextHeight(getText().toString()));
            textHeight += getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), textHeight);

        }
    }

    private float calculateTextHeight(String text) {
        // Needs an Activity context and a LinearLayout parent; anything else makes these casts
        // throw ClassCastException.
        float width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        float leftPadding = ((LinearLayout) (this.getParent())).getPaddingLeft();
        float rightPadding = ((LinearLayout) (this.getParent())).getPaddingRight();
        float textWidth = getPaint().measureText(text);
        // Takes the line count from the Layout built for the measured width, which also counts
        // explicit newlines.
        int lineNum = getLayout().getLineCount();
        // Line spacing extras set on the view are not part of this height.
        float textHeight = (lineNum) * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
        Log.i(TAG, "str = " + text + " height = " + textHeight + " lineNum = " + lineNum);
        return textHeight;
    }
}
