/*
 * Strips the audio track from a video on a background thread while a spinner is shown.
 * onPreExecute shows the KProgressHUD on the UI thread, and doInBackground writes a copy without
 * audio under Const.MIX_VIDEO. onPostExecute then hands the output path to the registered callback
 * and dismisses the spinner.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity;
import com.teltelix.cardv4g.R;

public class RemoveAudioTask extends AsyncTask {
    private Activity context;
    private String videoPath;
    private MainActivity ffmpegTool;
    private KProgressHUD progressDialog;
    private String noAudioPath;
    private RemoveAudioCallBack removeAudioCallBack;

    public RemoveAudioCallBack getRemoveAudioCallBack() {
        return removeAudioCallBack;
    }

    public void setRemoveAudioCallBack(RemoveAudioCallBack removeAudioCallBack) {
        this.removeAudioCallBack = removeAudioCallBack;
    }

    public RemoveAudioTask(Activity context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
        ffmpegTool = new MainActivity();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        if (videoPath != null) {
            // The output name is "noAudio" plus the input's suffix, so every run with the same
            // suffix targets the same file. The ffmpeg options copy the video stream unchanged and
            // drop audio (-an).
            String prefix = Utils.fileSuffixString(videoPath);
            noAudioPath = Const.MIX_VIDEO + "noAudio" + prefix;
            // Makes sure the output directory exists before the command runs.
            new java.io.File(Const.MIX_VIDEO).mkdirs();
            String command = "ffmpeg -i " + videoPath + " -vcodec copy -an " + noAudioPath;
            ffmpegTool.a(command);
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(Object o) {
        super.onCancelled(o);
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs after the background work returns, but not for a cancelled task. noAudioPath is
        // null if videoPath was null, and the callback is invoked without checking whether the
        // file was produced.
        if (removeAudioCallBack != null) {
            removeAudioCallBack.removeAudioSuccess(noAudioPath);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPostExecute(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog= KProgressHUD.create(context,KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(context.getResources().getString(R.string.is_seprate));
        progressDialog.show();
    }

    /**
     * Receives the path of the audio-free copy.
     */
    public interface RemoveAudioCallBack {
        void removeAudioSuccess(String filePath);
    }
}
