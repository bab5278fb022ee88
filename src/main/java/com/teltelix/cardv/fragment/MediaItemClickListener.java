/*
 * Opens the detail screen for a tapped item: onIndexChanged reads fragment.mediaList at the given
 * position and starts ExoMediaDetailActivity with that item's id in the "mediaId" extra; position
 * must index into mediaList.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;

import com.teltelix.cardv.activity.ExoMediaDetailActivity;
import com.teltelix.cardv.callback.IndexCallback;
import com.teltelix.cardv.entity.MediaModel;

class MediaItemClickListener implements IndexCallback 
  {
  
     final MyPublishFragment fragment;
      MediaItemClickListener(MyPublishFragment fragment)
     {
       this.fragment=fragment;
     }
     
		@Override
		public void onIndexChanged(int position) {
			MediaModel info = fragment.mediaList.get(position);
			Intent intent = new Intent(fragment.getActivity(), ExoMediaDetailActivity.class);
			intent.putExtra("mediaId", info.getId());
			fragment.getActivity().startActivity(intent);
		} 	
	}
