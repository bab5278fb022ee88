/*
 * Reloads the fragment's pictures when this broadcast arrives, unless the intent's "pictureChange"
 * extra is true. A missing extra counts as false, so it also triggers a reload.
 */
package com.teltelix.cardv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PictureChangeReceiver extends BroadcastReceiver {

	private final ResGroupFragment fragment;
	
	PictureChangeReceiver(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean local = intent.getBooleanExtra("pictureChange", false);
		if (!local) {
			fragment.loadNewPictures();
		}
	}

}
