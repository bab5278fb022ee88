/*
 * Forwards a tap on the image detail photo to the host activity's onAction, but only when that
 * activity implements ImageDetailFragment.ImageActionListener; the tap coordinates are ignored.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class ImagePhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final ImageDetailFragment imageFragment;

    ImagePhotoTapListener(ImageDetailFragment fragment) {
        imageFragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // instanceof is false for a null activity, so a tap after the fragment is detached does
        // nothing.
        if (imageFragment.getActivity() instanceof ImageDetailFragment.ImageActionListener) {
            ((ImageDetailFragment.ImageActionListener) imageFragment.getActivity()).onAction();
        }
    }
}
