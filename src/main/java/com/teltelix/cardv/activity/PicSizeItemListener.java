/*
 * Forwards a row selection in the picture-size choice list to the activity, passing the selected
 * position to applySize.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.ChoiceAdapter;

class PicSizeItemListener implements ChoiceAdapter.OnSelectionListener {

    final CapturePicSizeActivity activity;

    PicSizeItemListener(CapturePicSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.applySize(position);
    }
}
