/*
 * Stores each measured width and height into the photo adapter's imageSize point, overwriting the
 * previous measurement from any cell.
 */
package com.teltelix.cardv.adapter;

import com.teltelix.cardv.view.MyImageView;

class PhotoSizeListener implements MyImageView.MeasureListener {
    final PhotoGridAdapter2 adapter;

    PhotoSizeListener(PhotoGridAdapter2 _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        adapter.imageSize.set(width, height);
    }
}
