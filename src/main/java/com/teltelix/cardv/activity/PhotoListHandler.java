/*
 * Main-thread handler for the activity's background photo loads: one message prepends a list of
 * photos, switches between the list and the empty view and refreshes the adapter; the other
 * dismisses the loading dialog if there is one.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.teltelix.cardv.entity.Photo;

import java.util.ArrayList;

/**
 * Results of the background photo loads: what 1 = the phone's pictures are read, 0x110 = the
 * folder scan is done.
 */
class PhotoListHandler extends Handler {
    final LocalPhotoListActivity activity;

    PhotoListHandler(LocalPhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Inserted at index 0, so newly delivered photos come before those already listed;
            // msg.obj must be an ArrayList of Photo or the cast fails.
            activity.photos.addAll(0, (ArrayList<Photo>) msg.obj);
            // Emptiness is checked after the merge, so an empty delivery still shows the list when
            // earlier photos exist.
            boolean empty = activity.photos.isEmpty();
            activity.photoList.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.photoAdapter.notifyDataSetChanged();
        } else if (msg.what == 0x110 && activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
