/*
 * Forwards a tap on a video row's surface frame to PublishListAdapter.showPlayButton, which pauses
 * playback.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class ShowPlayClickListener implements View.OnClickListener{
	final PublishListAdapter adapter;
	
	ShowPlayClickListener(PublishListAdapter _adapter) {
		adapter = _adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showPlayButton();
	}
}
