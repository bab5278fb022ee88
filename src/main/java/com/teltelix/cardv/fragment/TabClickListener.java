/*
 * Switches the fragment between the device source (jly_title, dataType 0) and the phone source
 * (phone_title, dataType 1). Each switch restyles both tabs and reloads the lists for the chosen
 * source. Clicking the tab that is already active returns with no change; after a real switch it
 * stops refreshing and updates the header.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.teltelix.cardv4g.R;

class TabClickListener implements View.OnClickListener {

	private final ResGroupFragment fragment;
	
	TabClickListener(ResGroupFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		RelativeLayout layout = (RelativeLayout) fragment.viewPager
				.findViewById(R.id.cd_title);

		
		int currentPageIndex = fragment.viewPager.getCurrentItem();
		switch (v.getId()) {

		case R.id.jly_title:

			if (fragment.dataType != 0) {
				fragment.dataType= 0;
				
				// On the device tab, each toggle button is shown only when its backing list,
				// videoListBackup or pendingRefreshList, has entries.
				if (fragment.videoListBackup.size() > 0) {
					fragment.toggleVideoBtnFirst.setVisibility(View.VISIBLE);
				} else {
					fragment.toggleVideoBtnFirst.setVisibility(View.GONE);
				}

				if (fragment.pendingRefreshList.size() > 0) {
					fragment.toggleVideoBtnSecond.setVisibility(View.VISIBLE);
				} else {
					fragment.toggleVideoBtnSecond.setVisibility(View.GONE);
				}

				fragment.jlyTitle.setBackgroundResource(R.drawable.tap_item_select);
				fragment.phoneTitle
						.setBackgroundResource(R.drawable.tap_item_unselect);
				fragment.jlyTitle.setTextColor(fragment.getResources().getColor(R.color.white));
				fragment.phoneTitle
						.setTextColor(fragment.getResources().getColor(R.color.delete_btn_color));

				fragment.jlyTitle.bringToFront();


				fragment.refreshLocalList();
				fragment.sortPhotos();
				fragment.refreshRecordList();
			} else {
				return;
			}
			break;

		case R.id.phone_title:

			if (fragment.dataType != 1) {

				fragment.jlyTitle
						.setBackgroundResource(R.drawable.tap_item_unselect);
				fragment.phoneTitle
						.setBackgroundResource(R.drawable.tap_item_select);
				fragment.jlyTitle
						.setTextColor(fragment.getResources().getColor(R.color.delete_btn_color));
				fragment.phoneTitle.setTextColor(fragment.getResources().getColor(
						R.color.white));
				fragment.phoneTitle.bringToFront();
				// dataType is set before the three loaders run, so any of them that reads it sees
				// the phone source.
				fragment.dataType = 1;
				fragment.toggleVideoBtnSecond.setVisibility(View.GONE);
				fragment.toggleVideoBtnFirst.setVisibility(View.GONE);

				fragment.loadLocalVideos();
				fragment.loadLocalPhotos();
				fragment.loadLockedVideos();
			} else {
				return;
			}
			break;

		default:
			break;
		}

		// This is reached after a real switch, or for an unknown view id, because same-tab clicks
		// return early.
		fragment.stopRefreshing();
		fragment.updateHeader();
	}

}
