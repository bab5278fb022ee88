/*
 * Opens ClipToVideoActivity for the tapped video in the list and passes its file path under the
 * "filePath" extra; the item-action callback does nothing.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.adapter.ItemActionListener;
import com.teltelix.cardv.entity.LocalVideo;

class ClipVideoItemListener implements ItemActionListener {
    final LocalVideoListActivity activity;

    ClipVideoItemListener(LocalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int position) {
        // The position indexes activity.videos directly, so the adapter must keep the same order
        // as that list.
        LocalVideo item = (LocalVideo)activity.videos.get(position);
        Intent intent = new Intent(activity, ClipToVideoActivity.class);
        item.getFpath();
        intent.putExtra("filePath", item.getFpath());
        activity.startActivity(intent);
    }

    @Override
    public void onItemAction(View v, int position) {
    }
}
