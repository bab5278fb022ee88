/*
 * Handles taps in the photo grid. Outside select mode it opens CaptureImagePagerActivity with the
 * whole photoAdapter list and the tapped index. In select mode it toggles the tapped photo's
 * selection.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltelix.cardv.activity.CaptureImagePagerActivity;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

class PhotoItemClickListener implements
AdapterView.OnItemClickListener {
	
	private final ResGroupFragment fragment;
	PhotoItemClickListener(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.isSelectMode) {

			@SuppressWarnings("unchecked")
			ArrayList<Item> list = (ArrayList<Item>) fragment.currentAdapter.getSelectedItems();
			if (fragment.dataType == 0) {
				Photo photo = (Photo) fragment.currentAdapter.getItem(position);
				
				// With dataType 0, an unselected photo cannot be added once 10 are chosen.
				// Otherwise the toggle is applied and rightText shows the selected count, for
				// example "(3/10)".
				if (!photo.isbSelect() && list.size() == 10) { // 当前条目没有被选择，而且已经选了10个，提示
					Toast.makeText(fragment.getActivity(),
							R.string.max_select_num, Toast.LENGTH_SHORT)
							.show();
				} else {
					fragment.photoAdapter.toggleItemSelection(position);
					fragment.rightText.setText("(" + list.size() + "/10)");

				}
			} else {
				// For other data types there is no cap. tapPictureImage is greyed out when the
				// selected list holds more than one item and cleared otherwise.
				fragment.photoAdapter.toggleItemSelection(position);
				if (list.size() > 1) {
					fragment.tapPictureImage.setColorFilter(Color.GRAY);
				} else {
					fragment.tapPictureImage.setColorFilter(null);
				}
			}

		} else {
			Intent intent = new Intent(fragment.getActivity(), 
					CaptureImagePagerActivity.class);
			Bundle bundle = new Bundle();
			@SuppressWarnings("unchecked")
			ArrayList<Item> items = (ArrayList<Item>)fragment.photoAdapter.items;
			// The list is passed as a Serializable under "imageModel", and "imageIndex" tells the
			// pager which photo to show first.
			bundle.putSerializable("imageModel", items);
			bundle.putInt("imageIndex", position);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
	}
}
