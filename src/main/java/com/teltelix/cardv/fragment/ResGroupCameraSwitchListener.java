/*
 * Toggles between the two camera lists, but only on page 0; clicks on any other page are ignored.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv4g.R;

/**
 * 在第一页切换前后摄像头的视频列表
 */
class ResGroupCameraSwitchListener implements View.OnClickListener {
    final ResGroupFragment fragment;

    ResGroupCameraSwitchListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onClick(View paramView) {
        if (this.fragment.viewPager.getCurrentItem() == 0) {
            // The flipped value decides the label: true shows behind_video and false shows
            // front_video. refreshLocalList runs in both cases, so the list always matches the
            // label.
            this.fragment.showSecondaryVideos = !this.fragment.showSecondaryVideos;
            if (this.fragment.showSecondaryVideos) {
                this.fragment.toggleVideoBtnFirst.setText(this.fragment.getResources().getString(R.string.behind_video));
                this.fragment.refreshLocalList();
            } else {
                this.fragment.toggleVideoBtnFirst.setText(this.fragment.getResources().getString(R.string.front_video));
                this.fragment.refreshLocalList();
            }
        }
    }
}
