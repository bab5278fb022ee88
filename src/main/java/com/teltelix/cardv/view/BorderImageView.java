/*
 * Draws a 2-pixel light grey rectangle over the edges of whatever the ImageView draws.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * ImageView with a thin grey border.
 */
public class BorderImageView extends ImageView {
    private final Paint paint = new Paint();

    public BorderImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset 1 px, half the stroke width, so the centred stroke stays inside
        // the view.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
