/*
 * Bound service that runs one video download at a time and reports its progress. All download
 * state is static and shared by every caller: the idle flag, the current DownloadThread,
 * currentVideo, the progress listener and the UI callback. A download starts from the static
 * startDownloadByPath or from startDownload on an instance obtained through DownloadBinder. Either
 * path only starts work while idle is true and then sets it false. Progress sent to
 * dispatchProgress reaches the registered callback; a value of 100 marks the video complete, and
 * any value above 100 resets the state so a new download can start.
 */
package com.teltelix.cardv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.fragment.ResGroupFragment;
import com.teltelix.cardv4g.R;

/**
 * 下载文件的服务
 *
 */
public class DownloadFileService extends Service {
    private static final String TAG = "DownloadFileService";
    private static int downloadProgress; // 当前文件下载进度
    /**
     * Paired with hasCallback; both are set in setDownloadCallback and cleared in
     * removeDownloadCallback.
     */
    static ResGroupFragment.ProgressListener callback = null;
    /**
     * Created lazily by whichever start method runs first and reused until reset clears it, so the
     * second start path keeps the first path's listener type.
     */
    static ProgressListener progressListener = null;
    static boolean hasCallback = false;
    /**
     * Returns to true only through reset, which runs only when notifyProgress sees a value above
     * 100.
     */
    public static boolean idle = true;
    private static DownloadThread downloadTask = null;
    static Video currentVideo = null;
    private final IBinder binder = new DownloadBinder();

    // 供同包内的进度监听转发下载进度
    static void dispatchProgress(int progress) {
        notifyProgress(progress);
    }

    public static int getDownloadProgress() {
        return downloadProgress;
    }

    public static void setDownloadProgress(int downloadProgress) {
        DownloadFileService.downloadProgress = downloadProgress;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Builds a Video from the arguments and starts it if nothing is downloading. Otherwise it only
     * shows a toast when the name matches the current download; a different video is ignored
     * silently.
     */
    public static void startDownloadByPath(String path,String videoName,int videoPosition) {
    	Video video;
		if(progressListener==null)
				progressListener = new DownloadProgressForwarder();
		if (idle) {
			video = new Video();
			video.setFpath(path);
			video.setName(videoName);
			video.setPosition(videoPosition);
			currentVideo = video;
			Toast.makeText(
					CarDvApplication.instance,
					CarDvApplication.instance.getResources().getString(R.string.video_begain_download), Toast.LENGTH_SHORT).show();
			startDownloadTask(currentVideo);
		} else {
			if (isSameVideo(videoName)) {
				Toast.makeText(
						CarDvApplication.instance,
						CarDvApplication.instance.getResources().getString(R.string.video_is_download), Toast.LENGTH_SHORT)
						.show();
			}
		}
    }

    /**
     * Instance counterpart of startDownloadByPath that uses the given Video as is. It follows the
     * same idle check and toasts, but starts the task through startTask.
     */
    public void startDownload(Video video) {
		if(progressListener==null)
				progressListener = new DownloadServiceProgressListener(this);
		if (idle) {
			currentVideo = video;
			Toast.makeText(
					CarDvApplication.instance,
					CarDvApplication.instance.getResources().getString(R.string.video_begain_download), Toast.LENGTH_SHORT).show();
			startTask();
		} else {
			if (isSameVideo(video.getName())) {
				Toast.makeText(
						CarDvApplication.instance,
						CarDvApplication.instance.getResources().getString(R.string.video_is_download), Toast.LENGTH_SHORT)
						.show();
			}
		}
   }

    /**
     * Starts a thread from the video's path and name and marks the service busy; the result is
     * false in every case.
     */
    public static boolean startDownloadTask(Video video) {
    	String path = video.getFpath();
        downloadTask = new DownloadThread(path, video.getName(),progressListener);
        downloadTask.start();
        idle = false; // 标记文件已在下载
        return false;
    }

    public  void startTask(){
       downloadTask = new DownloadThread(currentVideo, progressListener);
       downloadTask.start();
       idle = false; // 标记文件已在下载
    }

    /**
     * Only cancels the thread; it leaves idle, currentVideo and the listener unchanged.
     */
    public  void stopDownload() {
		if (null != downloadTask) {
			downloadTask.cancel();
		}
	}


    /**
     * Unlike the start methods, this ignores idle: it cancels any running thread, then replaces
     * currentVideo and the task.
     */
    private static void switchDownload(Video video) {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        currentVideo = video;
        String path = video.getFpath();
        downloadTask = new DownloadThread(path, video.getName(),progressListener);
        downloadTask.start();
        idle = false; // 标记文件已在下载
    }

    /**
     * Expects currentVideo to be set. The callback path logs its position, and the 100 case marks
     * it complete.
     */
    private static void notifyProgress(int progress) {
        Log.d(TAG, "setUIProgress ");
        if (hasCallback) {
            Log.d(TAG, "setUIProgress videoPosition:" + currentVideo.getPosition());
            if(callback!=null)
            	callback.onVideoProgress(currentVideo, progress);
        }
        if (progress == 100) { // 下载完毕，标记完成
            currentVideo.setComplete(true);

        } else if (progress > 100) {
            reset();
        }
    }

    /**
     * Clearing progressListener makes the next start create a fresh listener.
     */
    private static void reset() {
        // 置空引用
        progressListener = null;
        idle = true;
        downloadTask = null;
        currentVideo = null;
    }

    public void setDownloadCallback(ResGroupFragment.ProgressListener pd) {
        callback = pd;
        hasCallback = true;
    }

    public void removeDownloadCallback() {
        hasCallback = false;
        callback = null;
        Log.i(TAG, "removeDownloadCallBack");
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent arg0, int arg1) {
        Log.d(TAG, "onStart");
        super.onStart(arg0, arg1);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        public DownloadFileService getService() {
            return DownloadFileService.this;
        }
    }
    /**
     * Compares names up to the first dot and checks whether the longer part starts with the
     * shorter one. For example, "abc.mp4" against "abc_1.mov" compares "abc" with "abc_1" and
     * gives true. Parts of equal length must match exactly, and with no current video the result
     * is false.
     */
    public static boolean isSameVideo(String videoName){
		boolean flag=false;
		if(currentVideo!=null){
			String local_1 = currentVideo.getName().split("\\.")[0];
			String local_2 = videoName.split("\\.")[0];
			if(local_1.length()>local_2.length())
					flag=local_1.startsWith(local_2);
			else{
				flag=local_2.startsWith(local_1);
			}
		}
		return flag;
	}

    public interface ProgressListener {
        void onProgress(int progress);
    }

}
