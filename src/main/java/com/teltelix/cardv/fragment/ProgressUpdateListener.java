/*
 * Turns video progress callbacks into messages for the fragment's progressHandler, with the
 * progress in arg1 and the video in obj.
 */
package com.teltelix.cardv.fragment;

import android.os.Message;
import android.util.Log;

import com.teltelix.cardv.entity.Video;

class ProgressUpdateListener implements ResGroupFragment.ProgressListener{

	private final ResGroupFragment fragment;
	ProgressUpdateListener(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onVideoProgress(Video mVideo, int progress) {
		Log.d("ResGroupFragment", "execute progress:" + progress);
		Message m = fragment.progressHandler.obtainMessage();

		m.arg1 = progress;
		m.obj = mVideo;
		// Values up to 100 give what 1, exactly 150 gives 2 and exactly 200 gives 5. Any other
		// value, such as 101 or 180, gives 3.
		if (progress <= 100) {
			m.what = 1;

		} else if (progress == 150) {
			m.what = 2;
		} else if (progress == 200) {
			m.what = 5;
		} else {
			m.what = 3;
		}
		m.sendToTarget();
	}

}
