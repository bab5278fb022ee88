/*
 * Item click on the locked video list. Select mode toggles the selection in lockVideoAdapter;
 * otherwise the tapped video opens in ExoPlayVideoActivity.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.activity.ExoPlayVideoActivity;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.Video;

class ResGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ResGroupFragment fragment;

    ResGroupItemClickListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    /**
     * 选择模式下切换选中状态，否则打开视频播放器
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.fragment.isSelectMode) {
            this.fragment.lockVideoAdapter.toggleItemSelection(paramInt);
            // The tint reads the selection count of currentAdapter, not lockVideoAdapter: two or
            // more selected gives filter -7829368, and zero or one clears it.
            if (this.fragment.currentAdapter.selectedItems.size() > 1) {
                this.fragment.tapPictureImage.setColorFilter(-7829368);
            } else {
                this.fragment.tapPictureImage.setColorFilter(null);
            }
        } else {
            // Assumes the tapped entry is a LocalVideo; its copied Video goes to the player as the
            // Serializable extra videoModel.
            Video video = ((LocalVideo) this.fragment.lockVideoAdapter.getItem(paramInt)).copyVideo();

            Intent intent = new Intent(this.fragment.getActivity(), ExoPlayVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoModel", video);
            intent.putExtras(bundle);
            this.fragment.startActivity(intent);

        }

    }
}
