/*
 * Reads a device reply with XmlParserModel. If isResult or isRespGoon is true, the fragment
 * switches to playback mode. Otherwise it shows the operation_sep toast, stops refreshing and
 * shows the empty view of each tab whose list (local videos, locked videos or photos) is empty.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.utils.XmlParserModel;
import com.teltelix.cardv4g.R;

class OperationResultCallback implements StringResultCallback {
	private final ResGroupFragment fragment;
	
	OperationResultCallback(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(String result) {
		XmlParserModel xmlModel = new XmlParserModel(result);
		boolean suc = xmlModel.isResult();
		boolean isRespGoon = xmlModel.isRespGoon();
		// Either flag alone is enough to continue.
		if (suc || isRespGoon) {
			fragment.switchPlaybackMode();
		} else {
			Toast.makeText(
					fragment.getActivity(),
					fragment.getResources().getString(R.string.operation_sep),
					Toast.LENGTH_SHORT).show();
			fragment.stopRefreshing();
			if (fragment.localVideos.size() == 0) {
				fragment.videoEmptyView.setVisibility(View.VISIBLE);
			}
			if (fragment.lockedVideos.size() == 0) {
				fragment.recordEmptyView.setVisibility(View.VISIBLE);
			}
			if (fragment.photos.size() == 0) {
				fragment.picturesEmptyView.setVisibility(View.VISIBLE);
			}

		}
	}

}
