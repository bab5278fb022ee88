/*
 * A two-state pill switch in which one int field drives both drawing and tap handling. Each setter
 * stores the state and redraws. A finger lift goes through performClick, so click listeners and
 * accessibility clicks take the same path as a tap.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch. State 1 is off and 4 is on. A tap asks the listener to switch on or off and the
 * listener sets the new state (usually after the device answers); without a listener the tap
 * toggles directly.
 */
public class SwitchView extends View {
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    public interface SwitchListener {
        void onSwitchOn(View view);

        void onSwitchOff(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_SWITCH_OFF;
    private SwitchListener listener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any int is stored, but only exactly STATE_SWITCH_ON draws and counts as on; every other
     * value behaves as off.
     */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setSwitchState(int state) {
        setState(state);
    }

    /**
     * Sets the given state just as setState does; it does not flip the current one.
     */
    public void toggleSwitch(int state) {
        setState(state);
    }

    public void setOpened(boolean opened) {
        setState(opened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    private boolean isOpened() {
        return state == STATE_SWITCH_ON;
    }

    public void setOnStateChangedListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false here, so its touches go on to other views.
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Claiming every event while enabled makes sure the ACTION_UP that follows a DOWN arrives
        // here.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boolean on = isOpened();
        // With a listener the state is not changed here; the listener has to call setState or
        // setOpened, or the switch keeps its old look.
        if (listener == null) {
            setOpened(!on);
        } else if (on) {
            listener.onSwitchOff(this);
        } else {
            listener.onSwitchOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50×30 dp; resolveSize keeps an exact size given by the parent and caps the
        // request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        boolean on = isOpened();
        paint.setColor(on ? Color.rgb(76, 217, 100) : Color.LTGRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits one radius in from the chosen end and is 2 px smaller than the track's
        // half height; in a 100×60 view its centre is at x 30 when off and x 70 when on.
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }
}
