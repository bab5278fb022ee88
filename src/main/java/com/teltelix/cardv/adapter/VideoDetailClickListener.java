/*
 * Opens ExoMediaDetailActivity for the media entry in the tapped row, passing its id as "mediaId".
 */
package com.teltelix.cardv.adapter;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.activity.ExoMediaDetailActivity;
import com.teltelix.cardv.entity.MediaDetailInfo;

class VideoDetailClickListener implements View.OnClickListener{

	final PublishListAdapter adapter;
	
	VideoDetailClickListener(PublishListAdapter _adapter) {
		adapter = _adapter;
	}	
	@Override
	public void onClick(View v) {
		// The play button's tag is the row's PublishViewHolder, and its position was set at the
		// end of the latest bind.
		PublishListAdapter.PublishViewHolder holder = (PublishListAdapter.PublishViewHolder) v.getTag();
		MediaDetailInfo detailInfo = adapter.items.get(holder.position);
		Intent intent = new Intent(adapter.activity, ExoMediaDetailActivity.class);
		intent.putExtra("mediaId", detailInfo.getId());
		adapter.activity.startActivity(intent);
	}
}
