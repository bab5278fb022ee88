/*
 * Draws a range selector over a strip of thumbnail bitmaps and maps the two thumb positions to
 * times between startTime and endTime. onMeasure and onSizeChanged fix the track and the
 * time-per-pixel scale. The track runs from one thumb width in from the left edge to one thumb
 * width in from the right edge. onDraw paints the tiles, shades the parts outside the range, draws
 * both thumbs and recomputes leftTime and rightTime from where they sit. onTouchEvent binds each
 * thumb to a pointer id and moves it while dragged. On release it sends both times and the span
 * between them to OnRangeChangeListener.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv4g.R;

import java.util.List;

import org.joda.time.Interval;
import org.joda.time.Period;

public class DoubleSeekBar extends View {

    private OnRangeChangeListener changeListener;

    private Drawable leftThumb;
    private Drawable rightThumb;
    private Drawable leftThumbPressed;
    private Drawable rightThumbPressed;

    private int viewWidth;
    private int viewHeight;

    private List<Bitmap> backgroundBitmaps;

    /**
     * Pixel ends of the track that times are mapped onto, one thumb width in from each side; a
     * 1080 px view with 40 px thumbs gives 40 and 1040.
     */
    private int leftBound;
    private int rightBound;

    private float frameWidth;

    /**
     * Starting offsets only; onSizeChanged moves the left thumb to 0 and the right thumb to the
     * last thumb-width slot.
     */
    private int leftX = 20;
    private int rightX = 20;

    private RectF leftRect = new RectF();
    private RectF rightRect = new RectF();
    private RectF progressRect = new RectF();
    private RectF outsideRect = new RectF();

    private boolean showLeftText = false;
    private boolean showRightText = false;

    private Paint progressPaint;
    private Paint outsidePaint;

    private Paint textPaint;
    private int barTop;
    private int thumbColor;
    private StringBuilder timeBuilder = new StringBuilder();
    private TouchPointer leftPointer = new TouchPointer();
    private TouchPointer rightPointer = new TouchPointer();

    private long startTime;
    private long endTime;


    /**
     * Rewritten on every onDraw, so the listener gets the values from the most recent draw.
     */
    private long leftTime;
    private long rightTime;

    private long totalTime;
    /**
     * Time units per pixel of track, with its fraction. It is recomputed only in
     * onSizeChanged.
     */
    private double timePerPixel;



    private static final int DEFAULT_STYLE_ATTR = -1;
    //time format
    private static String TIME_FORMAT = "HH:mm:ss";

    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_ATTR);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by position, so indices 0 to 4 must match the attribute order in
        // R.styleable.DoubleSeekBar; the colour falls back to white.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DoubleSeekBar, defStyleAttr, R.style.double_SeekBar);

        leftThumb = ta.getDrawable(0);
        rightThumb = ta.getDrawable(1);
        leftThumbPressed = ta.getDrawable(2);
        rightThumbPressed = ta.getDrawable(3);
        thumbColor = ta.getColor(4, Color.parseColor("#FFFFFF"));

        ta.recycle();

        progressPaint = new Paint();
        progressPaint.setColor(thumbColor);
        progressPaint.setDither(true);
        progressPaint.setAntiAlias(true);

        outsidePaint = new Paint();
        outsidePaint.setColor(thumbColor);
        outsidePaint.setDither(true);
        outsidePaint.setAntiAlias(true);

        // Height in pixels of the band above the thumbs where the time label is drawn; onMeasure
        // adds it to the thumb height.
        barTop = 50;
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);

        textPaint.setTextSize(50);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * startTime is the time at the track's left end; it feeds totalTime only in onSizeChanged, so
     * set both times before the first layout or the scale stays stale.
     */
    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public void setEndTime(long endTime){
        this.endTime = endTime;
    }

    /**
     * The list is kept by reference and split into equal tiles on every draw; invalidate makes the
     * new tiles show.
     */
    public void setBackGroup(List<Bitmap> bitmaps){
        this.backgroundBitmaps = bitmaps;
        invalidate();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec whatever its mode, so the bar fills what the parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        int leftHeight = leftThumb.getIntrinsicHeight();

        viewHeight = (int) leftHeight + barTop;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both thumbs go back to the track ends, so any selection is lost when the size changes.
        leftX = 0;
        rightX = viewWidth - leftThumb.getIntrinsicWidth();

        leftBound = leftThumb.getIntrinsicWidth();
        rightBound = viewWidth - leftThumb.getIntrinsicWidth();

        // If neither time has been set, totalTime and timePerPixel are 0 and both thumbs read as
        // 0.
        totalTime = endTime - startTime;
        LogUtils.i(totalTime + "===============");

        // For example, 60000 over a 1000 px track gives 60 per pixel, and 500 over it gives 0.5.
        // The view must be wider than two thumb widths, or the divisor is zero.
        timePerPixel = (double) totalTime / (rightBound - leftBound);
        LogUtils.i(timePerPixel+"=================unittime");

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //back
        if (backgroundBitmaps != null && backgroundBitmaps.size() > 0) {
            // Integer division: a 1000 px track with 3 bitmaps gives 333 px tiles starting at 40,
            // 373 and 706 when leftBound is 40; each whole bitmap is stretched into its tile.
            frameWidth = (this.viewWidth - leftThumb.getIntrinsicWidth()*2) / backgroundBitmaps.size();
            for (int i = 0; i < backgroundBitmaps.size(); i++) {
                Bitmap bitmap = backgroundBitmaps.get(i);
                //Source
                Rect oriRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                float rectLeft = i * frameWidth + leftBound;
                float rectRight = rectLeft + frameWidth;
                RectF desRect = new RectF(rectLeft, barTop, rectRight, viewHeight);
                canvas.drawBitmap(bitmap, oriRect, desRect, null);
            }
        }

        // Both hit rects use the left thumb's width, while the right drawable is drawn at its own
        // width below.
        leftRect.set(leftX, barTop, leftX + leftThumb.getIntrinsicWidth(), viewHeight);
        rightRect.set(rightX, barTop, rightX + leftThumb.getIntrinsicWidth(), viewHeight);
        //draw progress
        if (leftX > 0) {
            progressRect.set(leftBound, barTop, leftRect.right, viewHeight);
            canvas.drawRect(progressRect, progressPaint);
        }
        //draw outside
        if (rightX < rightBound) {
            outsideRect.set(rightRect.left, barTop, rightBound, viewHeight);
            canvas.drawRect(outsideRect, outsidePaint);
        }
        //draw left thumb
        leftThumb.setBounds(leftX, barTop, leftX + leftThumb.getIntrinsicWidth(), viewHeight);

        leftThumb.draw(canvas);
        //draw right thumb
        rightThumb.setBounds(rightX, barTop, rightX + rightThumb.getIntrinsicWidth(), viewHeight);

        rightThumb.draw(canvas);

        //update left time
        leftTime = (long) ((leftRect.right - leftBound) * timePerPixel) + startTime;
        // Splits the value as milliseconds into unpadded hour, minute and second fields: 3725000
        // reads 1:2:5.
        Period period = new Interval(0L, leftTime).toPeriod();
        String leftString = period.getHours()+":"+period.getMinutes()+":"+period.getSeconds();
        if (showLeftText) {
            canvas.drawText(leftString, leftRect.right, leftRect.top - 5, textPaint);
        }
        //update right time
        long rightTemp = (long) ((rightBound - rightRect.left) * timePerPixel);
        rightTime = endTime - rightTemp;

        Period period2 = new Interval(0L, rightTime).toPeriod();
        String rightString = period2.getHours()+":"+period2.getMinutes()+":"+period2.getSeconds();
        if (showRightText) {
            canvas.drawText(rightString, rightRect.left, rightRect.top - 5, textPaint);
        }

        // These clamps run after the labels are drawn, so they affect only the values later sent
        // to the listener.
        if(rightTime - endTime > 0){
            rightTime = endTime;
        }
        if(leftTime - startTime < 0) {
            leftTime = startTime;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pointerDown = false;
        int action = event.getActionMasked();
        float touchX = event.getX();
        float touchY = event.getY();

        int pointerId;

        switch (action) {
            // A press grabs a thumb only if it lands in that thumb's rect from the last draw; a
            // miss leaves pointerDown false, and returning false from ACTION_DOWN means this view
            // gets no more events of the gesture.
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);
                if (leftRect.contains(touchX, touchY)) {
                    leftPointer.pointerId = pointerId;
                    leftPointer.pressed = true;

                    showLeftText = true;
                    showRightText = false;
                }
                if (rightRect.contains(touchX, touchY)) {
                    rightPointer.pointerId = pointerId;
                    rightPointer.pressed = true;

                    showLeftText = false;
                    showRightText = true;
                }
                break;
            }
            // Releases both thumbs at once; the redraw hides the labels.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                leftPointer.reset();
                rightPointer.reset();


                showLeftText = false;
                showRightText = false;

                invalidate();

                //change listener
                timeBuilder.delete(0, timeBuilder.length());

                Period period3 = new Interval(leftTime, rightTime).toPeriod();
                String times = period3.getHours()+":"+period3.getMinutes()+":"+period3.getSeconds();
                timeBuilder.append(times);

                if (changeListener != null) {
                    changeListener.onRangeChanged(leftTime, rightTime, timeBuilder.toString());
                }
                break;
            }
            case MotionEvent.ACTION_MOVE : {
                // while a thumb is being dragged, the move is consumed here and false is returned
                if (leftPointer.pressed) {
                    int index = event.findPointerIndex(leftPointer.pointerId);
                    float x = event.getX(index);
                    moveLeftThumb(x);
                }

                if (rightPointer.pressed) {
                    int index = event.findPointerIndex(rightPointer.pointerId);
                    float x = event.getX(index);
                    if (moveRightThumb(x)) {
                        return pointerDown;
                    }
                }
                break;
            }
            // A second finger can grab the other thumb, so both can be dragged at once; its
            // position is read at the action index, not index 0.
            case MotionEvent.ACTION_POINTER_DOWN : {
                int index = event.getActionIndex();
                float x = event.getX(index);
                float y = event.getY(index);
                if (leftRect.contains(x, y)) {
                    leftPointer.pressed = true;
                    leftPointer.pointerId = event.getPointerId(index);

                    showLeftText = true;
                    showRightText = false;
                }
                if (rightRect.contains(x, y)) {
                    rightPointer.pressed = true;
                    rightPointer.pointerId = event.getPointerId(index);

                    showLeftText = false;
                    showRightText = true;
                }
                break;
            }
            // Frees only the thumb held by the lifted finger, so the other keeps dragging; both
            // labels are hidden regardless.
            case MotionEvent.ACTION_POINTER_UP : {
                int index = event.getActionIndex();
                pointerId = event.getPointerId(index);
                if (leftPointer.pointerId == pointerId) {
                    leftPointer.reset();
                }
                if (rightPointer.pointerId == pointerId) {
                    rightPointer.reset();
                }

                showLeftText = false;
                showRightText = false;
            }
        }
        // While a thumb is held the parent may not intercept, so a scrolling container cannot take
        // over the drag; once both thumbs are free, interception is allowed again.
        if (ViewCompat.isAttachedToWindow(this)) {
            getParent().requestDisallowInterceptTouchEvent(leftPointer.pressed || rightPointer.pressed);
        }
        if (leftPointer.pressed || rightPointer.pressed) {
            pointerDown = true;
        }
        return pointerDown;
    }

    /**
     * x becomes the thumb's new left edge, not its centre. With 40 px thumbs, a 1080 px view and
     * leftX 100, x is held within 140 to 1040, so x 50 gives 140.
     */
    private boolean moveRightThumb(float x) {
        // The right thumb stays between the left thumb's right edge and the last thumb-width slot.
        // Positions outside that range are clamped to it.
        rightX = (int) Math.min(Math.max(x, leftX + leftThumb.getIntrinsicWidth()), viewWidth - leftThumb.getIntrinsicWidth());
        invalidate();
        return true;
    }

    /**
     * With rightX 500 and 40 px thumbs, x 480 gives 460 and x -30 gives 0.
     */
    private boolean moveLeftThumb(float x) {
        // The left edge stays at or above 0 and at least one thumb width left of the right thumb.
        leftX = (int) Math.max(0, Math.min(x, rightX - leftThumb.getIntrinsicWidth()));
        invalidate();
        return true;
    }

    public void setOnChangeListener(OnRangeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnRangeChangeListener {
        void onRangeChanged(long leftTime, long rightTime, String tvTime);
    }


    /**
     * Binds a thumb to the pointer id that grabbed it; an id of -1 with pressed false means the
     * thumb is free.
     */
    static class TouchPointer {
        int pointerId = -1;

        /**
         * pressed flag
         */
        boolean pressed = false;

        void reset() {
            pointerId = -1;
            pressed = false;
        }
    }
}
