/*
 * Lays out a small spinner and the loading text side by side, centred, with 10 dp of padding above
 * and below.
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
 * Load-more footer: a spinner and the loading text. XRefreshView shows it while more is loading.
 */
public class RefreshFootView extends LinearLayout {

    public RefreshFootView(Context context) {
        this(context, null);
    }

    public RefreshFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // The spinner always turns; the footer has no states of its own.
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        // The left padding keeps the text one pad away from the spinner.
        text.setPadding(pad, 0, 0, 0);
        text.setText(R.string.loading);
        addView(text);
    }
}
