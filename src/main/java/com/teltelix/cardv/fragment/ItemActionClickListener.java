package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.entity.Item;

import java.util.ArrayList;

/**
 * Deletes every entry of the list given at construction from the device. Each entry must be an Item.
 */
class ItemActionClickListener implements View.OnClickListener{
	private final ArrayList items;
	private final ResGroupFragment fragment;
	
	ItemActionClickListener(ResGroupFragment f, ArrayList list){
		fragment = f;
		items = list;
	}

	@Override
	public void onClick(View v) {
		for (Object o : items) {
			Item item = (Item) o;
			fragment.deleteFromDevice(item);
		}
		
	}

}
