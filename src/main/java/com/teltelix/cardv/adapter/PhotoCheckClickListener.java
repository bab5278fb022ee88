/*
 * Forwards a tap on a photo's check icon to toggleSelection, using the photo index stored in the
 * icon's tag at bind time.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

class PhotoCheckClickListener implements View.OnClickListener {
    final LocalPhotoAdapter adapter;
        PhotoCheckClickListener(LocalPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        adapter.toggleSelection(position);
    }
}
