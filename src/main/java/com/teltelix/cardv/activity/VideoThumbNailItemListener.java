/*
 * Handles taps in the video thumbnail grid. In edit mode it toggles the tapped item; otherwise it
 * reads the item's name and builds a file-scheme URI from its path.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv4g.R;

class VideoThumbNailItemListener implements AdapterView.OnItemClickListener {
    final LocalVideoThumbNailActivity activity;

    VideoThumbNailItemListener(LocalVideoThumbNailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
        // The item is fetched before the mode check, so pos must be valid in the adapter in both
        // modes.
        LocalVideo item = (LocalVideo)activity.adapter.getItem(pos);
        // In edit mode the tap ticks the video, then the label is synced with allSelected as
        // ToggleSelectAllListener does.
        if(activity.editing) {
            activity.adapter.toggleItemSelection(pos);
            if(activity.adapter.allSelected()) {
                activity.selectButton.setText(R.string.select_none);
            } else {
                activity.selectButton.setText(R.string.select_all);
            }
        } else {
            item.getName();
            ImageDownloader.Scheme.FILE.wrap(item.getFpath());
        }

    }
}
