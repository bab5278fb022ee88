/*
 * Pull-down refresh for the local video view; pulling up has no effect.
 */
package com.teltelix.cardv.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新
 */
class ResGroupPullDownListener implements PullToRefreshBase.OnRefreshListener2 {

    final ResGroupFragment fragment;

    ResGroupPullDownListener(ResGroupFragment paramResGroupFragment) {
        this.fragment = paramResGroupFragment;
    }

    /**
     * 设备数据时重新刷新设备，否则重新加载本地视频
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        // For dataType 0 the device refresh runs and onRefreshComplete is not called here. Any
        // other type reloads local videos and closes the header right after loadLocalVideos
        // returns.
        if (this.fragment.dataType == 0) {
            this.fragment.refreshDevice();
            return;
        }
        this.fragment.loadLocalVideos();
        this.fragment.pullRefreshVideoView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
    }
}
