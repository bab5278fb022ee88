/*
 * Cycles one reused item view through the adapter's items. setAdapter subscribes to data changes,
 * onChanged rebuilds the single child and binds item 0, and a runnable that reposts itself moves
 * to the next item every GAP ms. The started flag survives detaching, so the timer stops while the
 * view is off screen and resumes when it is attached again.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.teltelix.cardv.adapter.VerticalBannerAdapter;

/**
 * One-line banner that shows the adapter's items in turn; every gap the next item slides in from
 * below.
 */
public class VerticalBannerView extends LinearLayout implements VerticalBannerAdapter.OnDataChangedListener {
    /**
     * Milliseconds between item changes.
     */
    private static final long GAP = 4000;
    private VerticalBannerAdapter adapter;
    private View itemView;
    private int position;
    private boolean started;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            // With one item or none nothing moves, but the runnable still reposts itself, so
            // cycling begins once the data grows.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps around: with 3 items the position goes 0, 1, 2, 0.
                position = (position + 1) % adapter.getCount();
                bindCurrent();
                // Y moves from one own height below (1.0 relative to self) to 0 over 500 ms, so
                // the rebound view slides up into place.
                Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                in.setDuration(500);
                itemView.startAnimation(in);
            }
            postDelayed(this, GAP);
        }
    };

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(VerticalBannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        // Each data change goes back to the first item and a new view; with no items the banner
        // stays empty and itemView stays null.
        removeAllViews();
        position = 0;
        itemView = null;
        if (adapter.getCount() > 0) {
            itemView = adapter.createView(this);
            addView(itemView);
            bindCurrent();
        }
    }

    @SuppressWarnings("unchecked")
    private void bindCurrent() {
        adapter.bindView(itemView, adapter.getItem(position));
    }

    public void start() {
        started = true;
        // Removing the callback first keeps repeated start calls from stacking several timers.
        removeCallbacks(nextRunnable);
        postDelayed(nextRunnable, GAP);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(nextRunnable);
    }
}
