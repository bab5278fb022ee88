/*
 * Shares one Video from an activity by way of a cached .mp4 copy kept in Const.TEMP_VIDEO.
 * shareVideo chooses the source path, derives the copy's name, and shares the copy at once if it
 * exists. Otherwise it empties the temp folder and starts CompressTask, which works off the UI
 * thread with the progress HUD showing, registers the output with MediaStore and then opens the
 * share chooser. The outer object and the task share filePath, compressVideoPath and
 * mProgressDialog through fields.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv4g.R;

import java.io.File;

public class ShareLocalVideoTool {
    private Activity activity;
    private String compressVideoPath;
    private String filePath;
    private KProgressHUD mProgressDialog;
    private Video videoItem;

    public ShareLocalVideoTool(Activity activity, Video videoItem) {
        this.activity = activity;
        this.videoItem = videoItem;
    }

    public void shareVideo() {
        // The HUD is created once per tool instance and reused on later calls.
        if (this.mProgressDialog == null) {
            this.mProgressDialog = KProgressHUD.create(this.activity).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        this.mProgressDialog.setCancellable(false);
        this.filePath = this.videoItem.playVideoPath();
        // A non-null downloaded-file path takes precedence over the play path.
        String filePath = this.videoItem.videoIsDownload();
        if (filePath != null) {
            this.filePath = filePath;
        }
        File dir = new File(Const.TEMP_VIDEO);
        if (!dir.exists()) {
            dir.mkdir();
        }
        String[] array = Uri.parse(this.filePath).getPath().split("/");
        // Keeps the last path segment up to its first dot, so ".../dir/clip.MOV" becomes "clip"
        // and the copy is TEMP_VIDEO/clip.mp4, while "a.b.mov" becomes "a".
        String fileName = array[array.length - 1].split("\\.")[0];
        this.compressVideoPath = dir.getAbsolutePath() + "/" + fileName + ".mp4";
        if (!new File(this.compressVideoPath).exists()) {
            // Clear older compressed files before compressing this one
            File tempDir = new File(dir.getAbsolutePath());
            File[] list = tempDir.listFiles();
            // Deletes every file in the folder, so at most one copy is kept at a time.
            for (File temp : list) {
                temp.delete();
            }
            // Sharing in this branch happens later, in onPostExecute.
            new CompressTask().execute(new Void[0]);
            return;
        }
        File compressedFile = new File(this.compressVideoPath);
        if (compressedFile.exists()) {
            Intent share = new Intent("android.intent.action.SEND");
            share.putExtra("android.intent.extra.STREAM", Uri.fromFile(compressedFile));
            share.setType("video/mp4");
            this.activity.startActivity(Intent.createChooser(share, "分享"));
        }
    }

    private class CompressTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the HUD is visible for the whole
            // background call.
            ShareLocalVideoTool.this.mProgressDialog.show();
            ShareLocalVideoTool.this.mProgressDialog.setLabel(ShareLocalVideoTool.this.activity.getResources().getString(R.string.compress_video));
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (ShareLocalVideoTool.this.filePath != null) {
                // Calls the library routine with the source path and the target path in the temp
                // folder; onPostExecute judges the result only by whether the target file exists.
                new MainActivity().a(ShareLocalVideoTool.this.filePath, ShareLocalVideoTool.this.compressVideoPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            File file = new File(ShareLocalVideoTool.this.compressVideoPath);
            // If no output file appeared, no share takes place and only the HUD is dismissed.
            if (file.exists()) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(ShareLocalVideoTool.this.compressVideoPath);
                // The duration is in milliseconds. For example, "65000" is logged as 65
                // seconds.
                String timeStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    media.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (timeStr != null) {
                    // Integer division drops the remainder.
                    Log.i("video length = ", "" + (Integer.valueOf(timeStr).intValue() / 1000));
                }
                ContentResolver resolver = ShareLocalVideoTool.this.activity.getContentResolver();
                ContentValues values = new ContentValues();
                // Size is the output file's length in bytes.
                values.put("_size", Long.valueOf(new File(ShareLocalVideoTool.this.compressVideoPath).length()));
                if (timeStr != null) {
                    values.put("duration", Integer.valueOf(timeStr));
                }
                values.put("_data", ShareLocalVideoTool.this.compressVideoPath);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // The chooser opens only when a row was inserted and the update reports exactly
                // one changed row.
                if (uri != null && resolver.update(uri, values, null, null) == 1) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    intent.setType("video/*");
                    ShareLocalVideoTool.this.activity.startActivity(Intent.createChooser(intent, "分享"));
                }
            }
            // Dismissed on every path through onPostExecute, because setCancellable(false) leaves
            // the user no way to close it.
            ShareLocalVideoTool.this.mProgressDialog.dismiss();
        }
    }
}
