/*
 * Replaces or mixes a video's audio track with another audio file by passing ffmpeg command lines
 * to ffmpegTool, with a progress HUD shown meanwhile. onPreExecute shows the HUD on the UI thread.
 * doInBackground reads the video duration and builds intermediate files in Const.MIX_VIDEO.
 * onPostExecute hands outputPath to the callback, deletes every other file in that directory and
 * dismisses the HUD. setNeedStoreOldMusic and setMixAudioCallBack must be called before execute
 * for the run to use them.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity;
import com.teltelix.cardv4g.R;

import java.io.File;

public class MixAudioTask extends AsyncTask<Void, Void, Void> {

	private String videoPath;
	private String audioPath;
	private String outputPath;
	/**
	 * Video length in whole seconds. It stays 0 when there is no video path or no duration, and
	 * then no mixing happens.
	 */
	private int seconds = 0;
	private MainActivity ffmpegTool;
	private Activity context;
	private MixAudioCallBack mixAudioCallBack;
	/**
	 * When true, the video's own sound is mixed with the new audio instead of being replaced by
	 * it.
	 */
	private boolean needStoreOldMusic = false;
	private static final String TAG = "MixAudioTask";
	private KProgressHUD progressDialog;
	public boolean isNeedStoreOldMusic() {
		return needStoreOldMusic;
	}

	public void setNeedStoreOldMusic(boolean needStoreOldMusic) {
		this.needStoreOldMusic = needStoreOldMusic;
	}

	public void setMixAudioCallBack(MixAudioCallBack mixAudioCallBack) {
		this.mixAudioCallBack = mixAudioCallBack;
	}

	public MixAudioTask(Activity context, String videoPath, String audioPath) {
		Log.i(TAG, "video = " + videoPath + "audio =" + audioPath);
		this.videoPath = videoPath;
		this.audioPath = audioPath;
		this.context = context;
		ffmpegTool = new MainActivity();
	}

	@Override
	protected void onPreExecute() {
		progressDialog = KProgressHUD.create(context, KProgressHUD.Style.SPIN_INDETERMINATE);
		progressDialog.setLabel(context.getResources().getString(R.string.is_mix));
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... param) {
		mixAudioByFFmpeg();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// outputPath is null when no mixing ran. In that case equals never matches below, so every
		// file in the directory is deleted.
		if (mixAudioCallBack != null) {
			mixAudioCallBack.mixCallBack(outputPath);
		}

		// Const.MIX_VIDEO is joined to names directly, so it must end with a separator for these
		// paths to equal outputPath.
		String[] list = (new File(Const.MIX_VIDEO)).list();
		for (int i = 0; list != null && i < list.length; i++) {
			File f = new File(Const.MIX_VIDEO + list[i]);
			String tempPath = Const.MIX_VIDEO + list[i];
			if (!tempPath.equals(outputPath)) {
				f.delete();
			}
		}
		progressDialog.dismiss();
		super.onPostExecute(result);
	}

	private void mixAudioByFFmpeg() { // 执行脚本
		if (videoPath != null) {
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			retr.setDataSource(videoPath);
			String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			try {
				retr.release();
			} catch (Exception e) {
				Log.e(TAG, "release retriever failed", e);
			}
			// The duration metadata is in milliseconds: 65432 gives 65 seconds. Integer.valueOf
			// throws on non-numeric text.
			seconds = time == null ? 0 : Integer.valueOf(time) / 1000;
		}

		// The noAudio file and the output reuse the video's suffix, so the container format is
		// kept.
		String fileSuffix = Utils.fileSuffixString(videoPath);

		if (seconds > 0 && audioPath != null) {
			File mixDir = new File(Const.MIX_VIDEO);
			if (!mixDir.exists()) {
				mixDir.mkdirs();
			}
			// Emptying the directory first stops leftover files from an earlier run from passing
			// fileIsValid.
			if (mixDir.listFiles().length > 0) {
				File[] files = mixDir.listFiles();
				for (File file : files) {
					file.delete();
				}
			}
			String noAudio = Const.MIX_VIDEO + "noAudio" + fileSuffix;
			String audioNew = Const.MIX_VIDEO + "noVideo.wma";
			String audioMix = Const.MIX_VIDEO + "mixAudio.mp4";
			String audioAAC = Const.MIX_VIDEO + "aacMixAudio.wma";
			outputPath = Const.MIX_VIDEO + "mixVideo" + fileSuffix;

			// 提取生成无声的视频
			String cmd = "ffmpeg -i " + videoPath + " -vcodec copy -an " + noAudio;
			ffmpegTool.a(cmd);

			// 提取原视频的音轨
			cmd = "ffmpeg -i " + videoPath + " -acodec copy -vn " + audioNew;
			ffmpegTool.a(cmd);

			if (isNeedStoreOldMusic()) {

				// 如果视频是有声的，比如是录制的视频
				if (fileIsValid(audioNew)) {
					// With duration=first the mix lasts as long as the original track. Another
					// input's end fades over 2 seconds.
					cmd = "ffmpeg -i " + audioNew + " -i " + audioPath + " -filter_complex amix=inputs=2:duration=first:dropout_transition=2 "
							+ audioMix;
					ffmpegTool.a(cmd);

					if (fileIsValid(audioMix)) {
						cmd = "ffmpeg -i " + audioMix + " -acodec copy -vn " + audioAAC;
						ffmpegTool.a(cmd);
					}
					// If audioMix was empty, audioAAC was never written, mixAudioAndVideo does
					// nothing, and outputPath names a file that was not created.
					mixAudioAndVideo(noAudio, audioAAC);
				} else {
					mixAudioAndVideo(noAudio, audioPath);
				}
			} else {
				mixAudioAndVideo(noAudio, audioPath);
			}
		}
	}

	private void mixAudioAndVideo(String noAudio, String audio) {
		if (fileIsValid(noAudio) && fileIsValid(audio)) {
			// -ss and -t before the first -i trim the audio input to the video's length: a
			// 65-second video takes the audio's first 65 seconds. Both streams are copied without
			// re-encoding.
			String cmd = "ffmpeg -ss 0 -t " + seconds + " -i " + audio + " -i " + noAudio + " -vcodec copy -acodec copy " + outputPath;
			ffmpegTool.a(cmd);
		}
	}

	private boolean fileIsValid(String filePath) {
		File file = new File(filePath);
		// A missing file also has length 0, so missing and empty files both count as invalid.
		return file.length() > 0;
	}

	public interface MixAudioCallBack {
		void mixCallBack(String mixPath);
	}
}
