/*
 * Selection listener that passes the chosen row position unchanged to the activity's
 * applyVideoSize.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.ChoiceAdapter;

class VideoQualityItemListener implements ChoiceAdapter.OnSelectionListener {
    final VideoQualityActvity activity;

    VideoQualityItemListener(VideoQualityActvity activity) {
        this.activity = activity;
    }

    public void onSelected(int i) {
        this.activity.applyVideoSize(i);
    }
}
