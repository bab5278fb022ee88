/*
 * Deletes each item of a fixed list locally, then removes from the current adapter the items the
 * fragment recorded in deletedItems. If the adapter is left empty, it leaves select mode, hides
 * rightText and shows the empty view for the visible page.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.entity.Item;

import java.util.ArrayList;

class BatchSelectClickListener implements View.OnClickListener {

	private final ArrayList items;
	private final ResGroupFragment fragment;
	
	BatchSelectClickListener(ResGroupFragment f, ArrayList list) {
		fragment = f;
		items = list;
	}
	
	
	@Override
	public void onClick(View v) {
		for (Object o : items) {
			Item item = (Item) o;
			fragment.deleteLocalFile(item);
		}
		// This runs after the delete loop and reads only deletedItems. Clearing that list at the
		// end stops the next batch from removing the same items again.
		for (Item item : fragment.deletedItems) {
			fragment.currentAdapter.removeItem(item);
		}
		if (fragment.currentAdapter.items.size() == 0) {
			fragment.resetSelectMode();
			fragment.rightText.setVisibility(View.GONE);
			switch (fragment.viewPager.getCurrentItem()) {
			case 0:
				fragment.videoEmptyView.setVisibility(View.VISIBLE);
				break;
			case 1:
				fragment.picturesEmptyView.setVisibility(View.VISIBLE);
				break;
			case 2:
				fragment.recordEmptyView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		fragment.deletedItems.clear();
	}

}
