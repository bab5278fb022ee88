/*
 * Passes a tap on a publish row's "more" button to the hosting activity, with the row position.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class ItemMoreClickListener implements View.OnClickListener {
	final PublishListAdapter adapter;

	ItemMoreClickListener(PublishListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the Integer tag that PublishListAdapter.getView puts on the
		// button at each bind.
		int position = (Integer) v.getTag();
		adapter.activity.handleItemClick(position);
	}
}
