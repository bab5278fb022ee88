/*
 * Passes a tapped publish row's position to the adapter's IndexCallback, if one is set.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
	final PublishListAdapter adapter;

	VideoItemClickListener(PublishListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The row's tag is the holder set when the row was created, with position refreshed on
		// each bind.
		PublishListAdapter.PublishViewHolder holder = (PublishListAdapter.PublishViewHolder) v.getTag();
		if (adapter.getListener() != null) {
			adapter.getListener().onIndexChanged(holder.position);
		}
	}
}
