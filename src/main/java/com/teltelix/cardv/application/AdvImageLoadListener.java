/*
 * Image-loader listener that saves a downloaded advertisement bitmap into the advertisement cache
 * directory, named after this listener's own URL, then tells the application the image is done.
 * Failure, cancellation and completion each call onImageCached once, so the application is
 * notified whether or not the save worked.
 */
package com.teltelix.cardv.application;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltelix.cardv.utils.BitmapHelp;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

import java.io.IOException;

class AdvImageLoadListener implements ImageLoadingListener{
	AdvImageLoadListener(CarDvApplication application, String imageUrl){
		this.application = application;
		this.imageUrl = imageUrl;
	}
	final CarDvApplication application; 
	final String imageUrl; 
	
	@Override
	public void onLoadingStarted(String paramString, View paramView) {
	}

	@Override
	public void onLoadingFailed(String paramString, View paramView,
			FailReason paramFailReason) {
		application.onImageCached();
	}

	@Override
	public void onLoadingComplete(String paramString, View paramView,
            Bitmap loadedImage) {
		try {
			Bitmap bitmap;
			// The file name comes from the imageUrl given at construction, not from the URI passed
			// in by the loader.
			String fileName = Utils.getFileName(imageUrl);
			bitmap = loadedImage;
			BitmapHelp.saveFile(null, bitmap, Const.CACHE_ADV_PATH, fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even after a logged IOException, so a failed write still counts as a finished
		// image.
		application.onImageCached();
	}

	@Override
	public void onLoadingCancelled(String paramString, View paramView) {
		application.onImageCached();
	}
	
}
