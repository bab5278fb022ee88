/*
 * Handles the device's reply to deleting one locked video. The XML reply is parsed, and a status
 * of "0" removes the video from LockVideoActivity's list and refreshes the grid.
 */
package com.teltelix.cardv.activity;

import android.text.TextUtils;
import android.view.View;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class DeleteResultCallback implements StringResultCallback {
    final Video video;
    final LockVideoActivity activity;
    DeleteResultCallback(LockVideoActivity lockVideoActivity, Video deletedVideo) {
        activity = lockVideoActivity;
        video=deletedVideo;
    }

    @Override
    public void run(String rest) {
        // An empty or null reply is ignored, so the list keeps the video.
        if(!TextUtils.isEmpty(rest)){
            XmlParserModel parserModel = new XmlParserModel(rest);
            if(parserModel.getStatus().equals("0")){
                // The contains check makes a repeated reply for the same video a no-op.
                if(activity.lockedVideos.contains(video)){
                    activity.lockedVideos.remove(video);
                    // When the last video is removed, for example a list of one going to size 0,
                    // the empty view is shown. Edit mode is left, with the title-bar buttons and
                    // the bottom bar hidden.
                    if(activity.lockedVideos.size()==0){
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.rightImage.setVisibility(View.GONE);
                        activity.rightText.setVisibility(View.GONE);
                        activity.editMode=false;
                        activity.adapter.setSelectMode(0);
                        activity.rightImage.setVisibility(View.GONE);
                        activity.rightText.setVisibility(View.GONE);
                        activity.rightText.setText(R.string.select_all);
                        activity.bottomBar.setVisibility(View.GONE);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
