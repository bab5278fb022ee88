/*
 * Handles a tap on a row's checkbox by making that row the selection, refreshing the adapter and
 * notifying its listener, even when the row was already selected.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {
    final ChoiceAdapter owner;
    final int position;

    ChoiceClickListener(ChoiceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectedPosition = position;
        owner.notifyDataSetChanged();
        owner.notifySelectionChanged();
    }
}
