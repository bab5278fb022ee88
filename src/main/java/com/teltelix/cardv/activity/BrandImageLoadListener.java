/*
 * Receives image loader events for a chosen car brand image. On success it replaces the cached
 * brand.png with the new bitmap, records that file name on the person model and closes the brand
 * screen. The failed, complete and cancelled events each dismiss the progress indicator.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.utils.BitmapHelp;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

import java.io.File;
import java.io.IOException;

class BrandImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final SelectBrandActivity activity;
    final String url;

    public void onLoadingStarted(String s, View view) {
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
        activity.progressHud.dismiss();
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        try {
            // The old file is deleted before the new bitmap is saved under the same fixed name.
            File file = new File(Const.CACHE_MAINPAGE_PATH + "brand.png");
            if (file.exists()) {
                file.delete();
            }
            Utils.getFileName(url);
            BitmapHelp.saveFile(null, bitmap, Const.CACHE_MAINPAGE_PATH, "brand.png");
            PersonModel.getSingleton().setCarBrandUrl("brand.png");
            // If saving throws IOException, finish is skipped and the screen stays open, but the
            // progress indicator below is still dismissed.
            activity.finish();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        activity.progressHud.dismiss();
    }

    public void onLoadingCancelled(String s, View view) {
        activity.progressHud.dismiss();
    }

    BrandImageLoadListener(SelectBrandActivity selectbrandactivity, String s) {
        activity = selectbrandactivity;
        url = s;
    }
}
