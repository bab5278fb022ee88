/*
 * Item click on the local video list. In select mode it toggles the item's selection; otherwise it
 * opens the video in ExoPlayVideoActivity.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.activity.ExoPlayVideoActivity;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.Video;

/**
 * 是本地存储，查看预览
 */
class ResGroupFileItemClickListener implements AdapterView.OnItemClickListener {
    final ResGroupFragment fragment;

    ResGroupFileItemClickListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.fragment.isSelectMode) {
            this.fragment.currentAdapter.toggleItemSelection(paramInt);
            // Two or more selected items tint tapPictureImage with filter -7829368, while zero or
            // one clears it, so going from two down to one removes the tint.
            if (this.fragment.currentAdapter.selectedItems.size() > 1) {
                this.fragment.tapPictureImage.setColorFilter(-7829368);
            } else {
                this.fragment.tapPictureImage.setColorFilter(null);
            }
        } else {
            // The tapped entry must be a LocalVideo; its copyVideo result is sent as the
            // Serializable extra under the key videoModel.
            Video video = ((LocalVideo) this.fragment.localVideoAdapter.getItem(paramInt)).copyVideo();
            Intent intent = new Intent(this.fragment.getActivity(), ExoPlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoModel", video);
            intent.putExtras(bundle);
            this.fragment.startActivity(intent);

        }
    }
}
