/*
 * Runnable that stops the fragment's refresh and shows the empty view of each tab whose list is
 * empty. It checks localVideos for the video tab, recordVideos for the record tab and photos for
 * the pictures tab.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class RefreshEmptyTask implements Runnable {
	
	private final ResGroupFragment fragment;
	
	RefreshEmptyTask(ResGroupFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.stopRefreshing();
		if (fragment.localVideos.size() == 0) {
			fragment.videoEmptyView.setVisibility(View.VISIBLE);
		}
		if (fragment.recordVideos.size() == 0) {
			fragment.recordEmptyView.setVisibility(View.VISIBLE);
		}
		if (fragment.photos.size() == 0) {
			fragment.picturesEmptyView.setVisibility(View.VISIBLE);
		}
	}
	
}
