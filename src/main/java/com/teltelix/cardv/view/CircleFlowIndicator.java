/*
 * Draws one dot per page in a centred row, and ViewFlow updates the current page and count through
 * setCurrent. Each dot has a slot four radii wide, and the view asks for exactly that width unless
 * its parent limits it.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow; the dot of the current page is filled.
 */
public class CircleFlowIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int current;
    private int count;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp radius gives each dot a 16 dp slot with 8 dp between dots.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * Called by ViewFlow on every page change.
     */
    void setCurrent(int current, int count) {
        this.current = current;
        // Only a new count changes the measured size, so layout is requested only then; the redraw
        // always happens because the filled dot may move.
        if (this.count != count) {
            this.count = count;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 5 dots at density 2, radius is 8, so it asks for 160 x 32 px; with count 0 the
        // width is 0 and nothing is drawn.
        setMeasuredDimension(resolveSize((int) (radius * 4 * count), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        // Centre of the first dot: in a 200 px view with 5 dots and a 32 px step, it is (200 -
        // 160) / 2 + 16 = 36, and the rest follow at 68, 100, 132 and 164.
        float x = (getWidth() - step * count) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // 0x80FFFFFF is white at about half opacity, used for the pages that are not current.
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
