/*
 * Passes a level choice to GSensorActivity.applyLevel only when it differs from selectedLevel, so
 * tapping the current level does nothing.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.ChoiceAdapter;

class GSensorSelectListener implements ChoiceAdapter.OnSelectionListener {

    private final GSensorActivity activity;

    GSensorSelectListener(GSensorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        if (activity.selectedLevel != position) {
            activity.applyLevel(position);
        }
    }
}
