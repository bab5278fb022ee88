/*
 * Handles taps and check actions from the recorded-video grid. In select mode a tap toggles the
 * item's selection, with a cap of 10 while dataType is 0. A check first closes any progress
 * dialog, then asks ToogleWifiTool to switch networks; WifiToggleCallback finishes the action for
 * the same position.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

class ItemSelectListener implements RecVideoGridAdapter.RecVideoItemListener {
	final ResGroupFragment fragment;
	
	ItemSelectListener(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(int position) {
		if (fragment.isSelectMode) {
			int currentPageIndex = fragment.viewPager.getCurrentItem();
			RecVideoGridAdapter adapter = (RecVideoGridAdapter) fragment.currentAdapter;
			ArrayList<Item> list = adapter.getSelectedItems();
			if (fragment.dataType == 0) {
				
				Video video = (Video) adapter.getItem(position);
				
				// Selecting an unselected item when 10 are already chosen is refused with a toast.
				// An already selected item can always be toggled off, even at 10.
				if (!video.isbSelect() && list.size() == 10) { // 当前条目没有被选择，而且已经选了10个，提示
					Toast.makeText(fragment
							.getActivity(),
							R.string.max_select_num,
							Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					
					adapter.toggleItemSelection(position);
				}
			}

			// The count is refreshed after every tap in select mode, including taps with a
			// dataType other than 0, where nothing is toggled.
			fragment.updateSelectionCount();
		}
	}
	
	@Override
	public void onItemCheck(int pos) {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		final int position = pos;
		ToogleWifiTool.NetToogleCallBack callback = new WifiToggleCallback(this, position);

		ToogleWifiTool.getInstance().toogleWifi(
				true,
				callback);
	}
}
