/*
 * An ImageView that, when showBorder is set, draws a thin arc over its image.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teltelix.cardv4g.R;

public class PublishImageView extends ImageView {
    public PublishImageView(Context context) {
        super(context);
    }

    public PublishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Read on each draw, so a change shows after the next redraw.
     */
    public boolean showBorder = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showBorder) {
            // The arc's oval is the canvas clip bounds, so it follows the area being drawn.
            Rect cRect = canvas.getClipBounds();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getContext().getResources().getColor(R.color.publish_line));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            RectF rectF = new RectF(cRect.left, cRect.top, cRect.right, cRect.bottom);
            // Angles run clockwise from 3 o'clock, so a start of 220 and a sweep of 100 span the
            // top of the oval, centred on 270, drawn as an open stroke.
            canvas.drawArc(rectF, 220, 100, false, paint);
        }
    }


}
