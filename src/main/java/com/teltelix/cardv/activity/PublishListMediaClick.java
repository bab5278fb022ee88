/*
 * Opens ExoMediaDetailActivity for the entry at the given index of PublishListActivity's
 * mediaList, passing its id under "mediaId" and starting it from the activity's own activity
 * field. The index must lie inside mediaList.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.teltelix.cardv.callback.IndexCallback;
import com.teltelix.cardv.entity.MediaDetailInfo;

class PublishListMediaClick implements IndexCallback {
    final PublishListActivity activity;

    PublishListMediaClick(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        MediaDetailInfo media = this.activity.mediaList.get(index);
        Intent intent = new Intent(this.activity.activity, ExoMediaDetailActivity.class);
        String mediaId = media.getId();
        intent.putExtra("mediaId", mediaId);
        this.activity.activity.startActivity(intent);
    }
}
