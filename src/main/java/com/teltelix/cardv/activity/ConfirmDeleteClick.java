/*
 * Reacts to a row picked in a dialog over a media item of PublishListActivity. Only row 0 acts,
 * and only if canDelete was true at construction; it asks the activity to show its delete dialog
 * for that media id.
 */
package com.teltelix.cardv.activity;

import android.content.DialogInterface;

import com.teltelix.cardv.entity.MediaDetailInfo;

class ConfirmDeleteClick implements android.content.DialogInterface.OnClickListener {
    final boolean canDelete;
    final PublishListActivity activity;
    final MediaDetailInfo media;

    ConfirmDeleteClick(PublishListActivity activity, boolean canDelete, MediaDetailInfo media) {
        this.activity = activity;
        this.canDelete = canDelete;
        this.media = media;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0 && this.canDelete) {
            this.activity.showDeleteDialog(this.media.getId());
        }

    }
}
