/*
 * Flips pendingRefresh on every click, whatever page is shown. It labels toggleVideoBtnSecond
 * behind_video when the flag is true and front_video when false, then always reloads the record
 * list.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv4g.R;

/**
 * 切换前后视频列表
 */
class ResGroupFlagToggleListener implements View.OnClickListener {
    final ResGroupFragment fragment;

    ResGroupFlagToggleListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    @Override
    public void onClick(View paramView) {
        this.fragment.pendingRefresh = !this.fragment.pendingRefresh;
        if (this.fragment.pendingRefresh) {
            this.fragment.toggleVideoBtnSecond.setText(this.fragment.getResources().getString(R.string.behind_video));
        } else {
            this.fragment.toggleVideoBtnSecond.setText(this.fragment.getResources().getString(R.string.front_video));
        }
        this.fragment.refreshRecordList();
    }
}
