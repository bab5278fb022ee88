/*
 * A second debounced binding that also forwards to MessageMangerActivity.onClick. The activity
 * tells its views apart by the View it receives, and quick repeat clicks are dropped by the base
 * class.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessageMangerSecondClick extends DebouncingOnClickListener {
    final MessageMangerActivity$$ViewBinder.MessageMangerUnbinder listener;
    final MessageMangerActivity activity;

    MessageMangerSecondClick(MessageMangerActivity$$ViewBinder.MessageMangerUnbinder messageMangerUnbinder, MessageMangerActivity messageMangerActivity) {
        listener = messageMangerUnbinder;
        activity = messageMangerActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
