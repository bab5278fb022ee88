/*
 * Shows locked videos passed in through the intent extras as a sticky-header grid, grouped into
 * one section per date, and keeps their progress in step with a bound download service. onCreate
 * sorts the list, gives each video a section number, builds the adapter and then binds the
 * service, which is unbound again in onDestroy. LockVideoHandler receives progress and state
 * messages, uses findPosition to match the message's video to a row by name, and passes the result
 * to updateProgress. updateProgress writes the value into the Video and the adapter, prepares a
 * MediaPlayer at value 150, and at 150 or 200 starts any download the adapter holds as pending.
 * insertMediaStore adds a local file from Const.VIDEO_PATH to the device's video table.
 */
package com.teltelix.cardv.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltelix.cardv.adapter.RecVideoGridAdapter;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv.utils.YMComparator;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class LockVideoActivity extends BaseActivity {

	/**
	 * Hidden at first and made visible only when there are no extras or the locked list is empty.
	 */
	LinearLayout emptyView;
	/**
	 * Message codes handled by LockVideoHandler; STATE_CHANGED, ERROR and SYNC share one branch.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_STATE_CHANGED = 2;
	private static final int MSG_ERROR = 3;
	private static final int MSG_REBIND = 4;
	private static final int MSG_SYNC = 5;

	private StickyGridHeadersGridView gridView;
	List<Video> lockedVideos;
	LockVideoHandler handler5 = new LockVideoHandler();
	static final String TAG = "LockVideoActivity";
	DownloadFileService downloadService;
	RecVideoGridAdapter adapter;
	String currentVideoName;
	MediaPlayer mediaPlayer;
	ImageView rightImage;
	boolean editMode = false;
	/**
	 * Static, so the count carries over between instances of this activity: a second opening
	 * starts its section numbers after the last one used by the first.
	 */
	private static int sectionCounter = 1;
	/**
	 * Maps a date string to its section number, so every video with the same date gets the same
	 * section.
	 */
	private Map<String, Integer> sectionByDate = new HashMap<String, Integer>();
	LinearLayout bottomBar;
	private TextView cancelText;
	private TextView deleteText;
	TextView rightText;
	long lastUpdateTime;

	private ServiceConnection serviceConnection = new VideoServiceConnection(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_localvideo);
		initBackButton();
		setTitleText(getResources().getString(R.string.locked_video_title));
		gridView = (StickyGridHeadersGridView) findViewById(R.id.downvideo_cnt);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		initViews();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			emptyView.setVisibility(View.GONE);
			// When any extras are present, the "lockedVideo" extra must be present too, because
			// the list is sorted on the next line.
			lockedVideos = (List<Video>) bundle.getSerializable("lockedVideo");
			// Reversing after the sort leaves the list in the opposite of YMComparator's order.
			Collections.sort(lockedVideos, new YMComparator());
			Collections.reverse(lockedVideos);
			ListIterator<Video> it = lockedVideos.listIterator();
			Video video = null;
			String date;
			while (it.hasNext()) {
				video = it.next();
				date = video.getDate();
				// Example with a fresh counter: dates A, A, B give sections 1, 1, 2, and the
				// counter ends at 3.
				if (!sectionByDate.containsKey(date)) {
					video.setSection(sectionCounter);
					sectionByDate.put(date, sectionCounter);
					sectionCounter++;
				} else {
					video.setSection(sectionByDate.get(date));
				}
			}
			if (lockedVideos.size() > 0) {
				// Cancels the old adapter's timeout before it is replaced.
				if (adapter != null) {
					adapter.cancelTimeout();
				}
				adapter = new RecVideoGridAdapter(this, lockedVideos, gridView,
						new SelectModeListener(this));
				gridView.setAdapter(adapter);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		// The service is bound even when the list is empty; the matching unbind is in onDestroy.
		bindService(new Intent(VersionInfo.downloadServiceIntentName()).setPackage(getPackageName()),
				serviceConnection, Context.BIND_AUTO_CREATE);

	}

	private void initViews() {

		rightImage = (ImageView) findViewById(R.id.img_right);
		rightImage.setVisibility(View.GONE);
		rightImage.setImageResource(R.drawable.edit_menu);
		rightImage.setOnClickListener(new SelectAllClickListener(this));

		rightText = (TextView) findViewById(R.id.txt_right);
		rightText.setOnClickListener(new EmptyClickListener3(this));

		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		cancelText = (TextView) findViewById(R.id.txt_cancel);
		cancelText.setOnClickListener(new ExitSelectModeListener2(this));
		deleteText = (TextView) findViewById(R.id.txt_delete);
		deleteText.setOnClickListener(new NoOpClickListener(this));
	}

	private void deleteVideo(Video video) {
		// The delete request is the video's server path with "?del=1" appended, and
		// DeleteResultCallback receives the outcome.
		String url = video.pathOnSever() + "?del=1";
		NetworkGet.netword(this, url, new DeleteResultCallback(this, video));
	}

	public class LockVideoHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_PROGRESS: {

				// arg1 holds the progress value; the row is updated only when the video is found.
				int prvader = msg.arg1;
				int curpos = findPosition((Video) msg.obj);
				if (curpos >= 0) {
					updateProgress(curpos, prvader);
				}
			}
				break;

			case MSG_STATE_CHANGED:
			case MSG_ERROR:
			case MSG_SYNC: {
				// Unlike MSG_PROGRESS, a -1 position is passed on, so updateProgress skips the row
				// update but still runs its pending-download check.
				int curpos = findPosition((Video) msg.obj);
				Log.d(TAG, "handleMessage curpos:" + curpos + ",pross="
						+ msg.arg1);
				updateProgress(curpos, msg.arg1);
			}
				break;
			case MSG_REBIND:
				bindDownloadCallback();
				break;
			}
			super.handleMessage(msg);
		}
	}

	public StickyGridHeadersGridView getGridView() {
		return gridView;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		unbindService(serviceConnection);
		super.onDestroy();
	}

	/**
	 * Requires downloadService to be set before this is called.
	 */
	public void bindDownloadCallback() {
		downloadService
				.setDownloadCallback(new DownloadProgressListener(this));
	}

	// 更新下载进度控件
	private void updateProgress(int position, int progress) {
		Log.d(TAG, "updateProgress position：[" + position + "], progress:"
				+ progress);
		// With no adapter there is no grid to update, so the service's callback is removed;
		// downloadService must already be set here.
		if (adapter == null) {
			downloadService.setDownloadCallback(null);
			return;
		}
		// Positions outside 0..size-1, including the -1 from findPosition, skip the row update.
		if (lockedVideos != null && lockedVideos.size() > position
				&& position > -1) {
			Video video = lockedVideos.get(position);
			video.setProgress(progress);
			if (adapter != null) {
				adapter.updateProgress(position, progress);
			}
			// At value 150 the local file at Const.VIDEO_PATH plus the video name is prepared
			// asynchronously; MediaPreparedListener runs once it is ready, and any setup exception
			// is only printed.
			if (progress == 150) {
				currentVideoName = video.getName();
				try {
					mediaPlayer = new MediaPlayer();
					String path = Const.VIDEO_PATH + currentVideoName;
					mediaPlayer.setDataSource(path);
					mediaPlayer.setOnPreparedListener(new MediaPreparedListener(
							this));

					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Example: at value 200 with a pending video, its path, name and position start a new
		// download and the pending slot is cleared; the slot is cleared even when downloadService
		// is null, so that download is then dropped.
		if (progress == 150 || progress == 200) {
			Video pendingVideo = adapter.getPendingVideo();
			if (pendingVideo != null) {
				if (downloadService != null) {
					DownloadFileService.startDownloadByPath(
							pendingVideo.pathOnSever(), pendingVideo.getName(),
							pendingVideo.getPosition());
				}
				adapter.clearPendingVideo();
			}
		}
	}

	/**
	 * Tries the stored position first, then scans the whole list by name; returns -1 when the list
	 * or name is null, or when the stored position is at or past the end, in which case the scan
	 * is skipped.
	 */
	private int findPosition(Video video) {
		int pos = video.getPosition();
		String name = video.getName();
		int num;
		int i;
		if (lockedVideos != null && lockedVideos.size() > pos && name != null) {
			if (name.equals(lockedVideos.get(pos).getName())) {
				return pos;
			}
			num = lockedVideos.size();
			for (i = 0; i < num; i++) { 
				if (name.equals(lockedVideos.get(i).getName())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Fills in size, duration and file path, inserts a row into the external video table and then
	 * updates that row with the same values; returns the new row's URI, or null when the insert
	 * throws.
	 */
	protected Uri insertMediaStore(String filename, long duration) {

		ContentResolver cr;
		Uri videoTable;
		ContentValues values;
		File filetem;
		Uri result = null;

		try {
			cr = getContentResolver();

			values = new ContentValues();
			filetem = new File(Const.VIDEO_PATH + filename);

			// File.length() gives 0 when the file does not exist, so a missing file is recorded
			// with size 0.
			values.put(MediaStore.Video.Media.SIZE, filetem.length());
			values.put(MediaStore.Video.Media.DURATION, duration);
			values.put(MediaStore.Images.Media.DATA, Const.VIDEO_PATH
					+ filename);

			try {
				videoTable = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						values);
				result = videoTable;
				Log.i("InsertVideoTable", "开始插入数据");
				Log.i("InsertVideoTable",
						"插入数据 result" + cr.update(videoTable, values, null, null));
			} catch (Exception e) {
				result = null;
				Log.e(TAG, "failed to add video to media store", e);
			}

		} finally {
			// Runs on both outcomes and logs the URI, or null after a failure.
			Log.v(TAG, "Current video URI: " + result);
		}

		return result;
	}

}
