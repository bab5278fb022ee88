/*
 * Turns raw touches on a RecyclerView item into tap and long-press events. The item view's touch
 * listener feeds a GestureDetector, and its callbacks forward the touched view and the adapter
 * position to the ItemActionListener. A single tap also records that position and passes it to an
 * optional OnPositionListener.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureViewHolder extends RecyclerView.ViewHolder implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private int lastPosition = 0;
    private ItemActionListener clickListener;
    private GestureDetector gestureDetector;
    /**
     * Kept because the gesture callbacks receive only MotionEvents, so the view has to be stored
     * here to be passed on.
     */
    private View touchedView;
    private OnPositionListener listener;

    public GestureViewHolder(View itemView, ItemActionListener listener, Context context) {
        super(itemView);
        clickListener = listener;
        itemView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, this);
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setPositionListener(OnPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the view keeps receiving the rest of the gesture
        // and its own click handling does not run.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector go on to report taps and long presses.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (clickListener != null) {
            clickListener.onClick(touchedView, getAdapterPosition());
            // Recorded only when a click listener exists. getAdapterPosition can return
            // RecyclerView.NO_POSITION while a layout change is pending.
            lastPosition = getAdapterPosition();
            if (listener != null) {
                listener.onPosition(lastPosition);
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (clickListener != null)
            clickListener.onItemAction(touchedView, getAdapterPosition());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public interface OnPositionListener {
        void onPosition(int position);
    }
}
