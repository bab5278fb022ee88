/*
 * XRefreshView calls these methods as a pull moves through its states. They swap the state text
 * and show the spinner only while refreshing. Pull distance and refresh time are ignored, and the
 * header height is whatever was last measured.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltelix.cardv4g.R;

/**
 * Pull-to-refresh header: a state line, with a spinner while refreshing.
 */
public class RefreshHeadView extends LinearLayout implements com.andview.refreshview.callback.IHeaderCallBack {
    private final TextView titleText;
    private final ProgressBar progressBar;

    public RefreshHeadView(Context context) {
        this(context, null);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The spinner stays hidden until onStateRefreshing.
        progressBar.setVisibility(GONE);
        titleText = new TextView(context);
        titleText.setPadding(pad / 2, 0, 0, 0);
        addView(progressBar);
        addView(titleText);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(GONE);
        titleText.setText(R.string.refresh_pull);
    }

    @Override
    public void onStateReady() {
        // The spinner is left as it is, which is hidden after onStateNormal.
        titleText.setText(R.string.refresh_release);
    }

    @Override
    public void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        titleText.setText(R.string.is_refresh);
    }

    @Override
    public void onStateFinish(boolean success) {
        // success does not change the text; a finished refresh shows the same end text either way.
        progressBar.setVisibility(GONE);
        titleText.setText(R.string.refresh_end);
    }

    @Override
    public void onHeaderMove(double percent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long time) {
    }

    @Override
    public int getHeaderHeight() {
        // This is 0 until the view has been measured once.
        return getMeasuredHeight();
    }
}
