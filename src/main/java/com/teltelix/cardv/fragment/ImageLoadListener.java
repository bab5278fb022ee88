/*
 * Each loader callback sets the fragment's progress bar; a completed load also calls
 * photoViewAttacher.update() so the zoom view is measured against the new bitmap.
 */
package com.teltelix.cardv.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the fragment's progress bar while the big image loads and refits the zoom view after.
 */
class ImageLoadListener implements ImageLoadingListener {
    /**
     * Reads the fragment's fields directly, so progressBar and photoViewAttacher must exist before
     * the load starts.
     */
    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        // Runs after the bitmap is in the view; a failed or cancelled load only hides the bar and
        // leaves the zoom state alone.
        fragment.photoViewAttacher.update();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
