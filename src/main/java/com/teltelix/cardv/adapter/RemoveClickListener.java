package com.teltelix.cardv.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Reports a tap on a photo's remove button to the PhotoGridAdapter's OnRemoveListener, with the
 * photo position.
 */
class RemoveClickListener implements View.OnClickListener{
	final PhotoGridAdapter photoAdapter;
	final ImageView imageView;
	
	RemoveClickListener(PhotoGridAdapter adapter,ImageView imageView) {
		this.photoAdapter = adapter;
		this.imageView = imageView;
	}
	@Override
	public void onClick(View v) {
		// The position is read from the button's tag at tap time, so it matches the photo bound
		// most recently into the cell.
		int position = (Integer) imageView.getTag();
		// With no listener registered, the tap is ignored.
		if (photoAdapter.listener != null) {
			photoAdapter.listener.onRemove(position);
		}
	}
}
