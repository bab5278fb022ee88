package com.teltelix.cardv.view;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Sticky-header list that can jump back to its first row.
 */
public class StickyListView extends StickyListHeadersListView {

    public StickyListView(Context context) {
        super(context);
    }

    public StickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToTop() {
        setSelection(0);
    }
}
