/*
 * Copies the image shown in the pager from Universal Image Loader's disk cache into the
 * Const.Download_Image folder, then adds the copy to the media store and asks the media scanner to
 * index it. An existing copy is not overwritten; the user is told it was already downloaded
 * instead.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileNotFoundException;

class DownloadImageClickListener implements View.OnClickListener {
    final LargeImagePagerActivity activity;

    DownloadImageClickListener(LargeImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path1 = activity.imageUrls[activity.currentIndex];
        if(path1 != null) {
            // The image URL is the key into the disk cache, so path2 names the cached file for the
            // current page.
            String path2 = ImageLoader.getInstance().getDiskCache().get(path1).getPath();
            File file = new File(path2);
            // The file name is the text after the last '/', e.g. "photos/a/c.jpg" gives "c.jpg"
            // and a target of Const.Download_Image + "c.jpg", so two URLs ending in the same name
            // share one target.
            String fileName = path1.substring(path1.lastIndexOf("/") + 1);
            String fileName2 = Const.Download_Image + fileName;
            if(file.exists()) {
                File downloadDir = new File(Const.Download_Image);
                if(!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                if((new File(fileName2)).exists()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
                } else if(Tools.copyFile(path2, fileName2)) {
                    try {
                        // A missing file here is only logged; the scan broadcast below still goes
                        // out.
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(), fileName2, fileName, null);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }

                    activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + fileName2)));
                    Toast.makeText(activity, activity.getResources().getString(R.string.server_store_success) + fileName2, Toast.LENGTH_SHORT).show();
                }
            } else {
                File downloadDir = new File(Const.Download_Image);
                if(!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                if((new File(fileName2)).exists()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
