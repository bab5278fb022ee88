/*
 * Forwards a tap on a video row's overlay play button to PublishListAdapter.hidePlayButton, which
 * resumes playback.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class HidePlayClickListener implements View.OnClickListener{

	final PublishListAdapter adapter;
	
	HidePlayClickListener(PublishListAdapter _adapter) {
		adapter = _adapter;
	}	
	@Override
	public void onClick(View v) {
		adapter.hidePlayButton();
	}
}
