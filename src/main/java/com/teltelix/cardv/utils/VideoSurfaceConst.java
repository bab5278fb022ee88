/*
 * Surface-mode constants plus a worker that makes video thumbnails with LibVLC on its own thread.
 * Callers queue LocalVideo jobs through addJob under a lock, and the thread sleeps on a condition
 * until one arrives. For each job it renders a frame into a density-scaled bitmap, saves it as a
 * PNG in the thumbnail cache, records the path with ThumbnailerModel, and passes the video to the
 * callback given to start. stop interrupts the wait to end the loop.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.teltelix.cardv.callback.LocalVideoCallback;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.ThumbnailerModel;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.media.MediaPlayer;
import org.videolan.libvlc.util.VLCUtil;

public class VideoSurfaceConst {
	private static final int SURFACE_16_9 = 4;
	private static final int SURFACE_4_3 = 5;
	private static final int SURFACE_BEST_FIT = 0;
	private static final int SURFACE_FILL = 3;
	private static final int SURFACE_FIT_HORIZONTAL = 1;
	private static final int SURFACE_FIT_VERTICAL = 2;
	private static final int SURFACE_ORIGINAL = 6;

	public static class Thumbnailer implements Runnable {
		public static final String TAG = "VLC/Thumbnailer";

		protected Thread mThread;
		private final Queue<LocalVideo> mItems = new LinkedList<>();
		private boolean isStopping = false;

		private final Lock lock = new ReentrantLock();
		private final Condition notEmpty = lock.newCondition();

		private LibVLC mLibVlc;
		private MediaPlayer mediaPlayer;
		private final float mDensity;
		private final Context mContext;

		private LocalVideoCallback listener;

		private int totalCount;

		public Thumbnailer(Context context, Display display) {
			mContext = context;
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			mDensity = metrics.density;
		}

		public void start(LocalVideoCallback callback) {
			if(mLibVlc == null){
				// LibVLC is created once and reused across restarts.
				mLibVlc = new LibVLC(VLCOptions.getLibOptions(mContext));
			}

			// If a stopped worker is still finishing, start waits for it, so only one worker runs.
			if (isStopping && mThread != null && mThread.isAlive()) {
				try {
					mThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			isStopping = false;
			// A new thread and callback are set only when no thread is live. Calling start on a
			// running worker keeps its old callback.
			if (mThread == null || mThread.getState() == Thread.State.TERMINATED) {
				this.listener = callback;
				mThread = new Thread(this);
				mThread.start();
			}

		}

		public void stop() {
			isStopping = true;
			// The interrupt wakes a worker blocked in await. A worker in the middle of a thumbnail
			// finishes that job and exits at the loop check.
			if (mThread != null)
				mThread.interrupt();
		}

		public void clearJobs() {
			lock.lock();
			mItems.clear();
			totalCount = 0;
			lock.unlock();
		}

		public void addJob(LocalVideo video) {
			// skip videos that already have a thumbnail
			if (video.getBitmap() != null)
				return;

			lock.lock();
			mItems.add(video);
			totalCount++;
			// signal is called while holding the lock, as Condition requires, and wakes the
			// waiting worker.
			notEmpty.signal();
			lock.unlock();

			Log.i(TAG, "Job added!");
		}

		@Override
		public void run() {
			Log.d(TAG, "Thumbnailer started");
			int currentCount = 0;

			while (isStopping != true) {
				LocalVideo video;

				lock.lock();
				boolean isInterrupted = false;
				while (mItems.size() == 0) {
					try {
						// totalCount resets whenever the queue drains, so it counts only jobs
						// added since the worker last went idle.
						totalCount = 0;
						notEmpty.await();
					} catch (InterruptedException e) {
						isInterrupted = true;
						Log.i(TAG, "interruption probably requested by stop()");
						break;
					}

				}
				if (isInterrupted) {
					lock.unlock();
					break;
				}

				int totalCurrentJobs = totalCount;

				video = mItems.poll();
				lock.unlock();

				currentCount++;

				// 120x75 dp converted to pixels, so density 2.0 gives 240x150. With ARGB_8888 at 4
				// bytes per pixel, the returned array must hold width*height*4 bytes for the copy.
				int width = (int) (120 * mDensity);
				int height = (int) (75 * mDensity);

				Bitmap bitmap = null;
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				byte[] b;

				Media media =  new Media(mLibVlc,video.getFpath());

				// A null result means no frame could be produced. The job is then dropped without
				// saving or calling the callback.
				b = VLCUtil.getThumbnail(media, width, height);
				media.release();

				if(b != null) {
					bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(b));
					if (bitmap != null) {
						// save thumb for later use
						String[] mmm = video.getName().split("\\.");
						// The cache file keeps the full video name plus ".png", so "clip.mp4"
						// becomes "clip.mp4.png".
						String imgName = video.getName() + ".png";
						Tools.saveWithPng(bitmap, Const.CACHE_THUMBNAIL, imgName);
						ThumbnailerModel.storeThumbnail(video.getFpath(), Const.CACHE_THUMBNAIL + imgName);

					}

					Log.i(TAG, "Thumbnail created for " + video.getFpath());

					video.setBitmap(bitmap);
					listener.onVideoSelected(video);

				}

			}
			// The listener is cleared on exit, so each restart must pass a callback to start.
			listener = null;
			Log.d(TAG, "Thumbnailer stopped");
		}
	}
}
