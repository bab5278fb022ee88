// Stand-in for the lib_zxing library: draws the scan frame (a centred square with corner marks)
// over a dimmed preview.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        // The library takes the frame from the camera's framing rectangle and animates a scan
        // line; this draws a still square, two thirds of the shorter side.
        int size = Math.min(width, height) * 2 / 3;
        int left = (width - size) / 2, top = (height - size) / 2, right = left + size, bottom = top + size;
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);
        paint.setColor(0xFF00FF00);
        int len = size / 8, w = Math.max(4, size / 60);
        canvas.drawRect(left, top, left + len, top + w, paint);
        canvas.drawRect(left, top, left + w, top + len, paint);
        canvas.drawRect(right - len, top, right, top + w, paint);
        canvas.drawRect(right - w, top, right, top + len, paint);
        canvas.drawRect(left, bottom - w, left + len, bottom, paint);
        canvas.drawRect(left, bottom - len, left + w, bottom, paint);
        canvas.drawRect(right - len, bottom - w, right, bottom, paint);
        canvas.drawRect(right - w, bottom - len, right, bottom, paint);
    }
}
