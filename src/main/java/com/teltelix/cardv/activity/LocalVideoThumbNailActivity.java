/*
 * Shows recorded videos and clip videos from two folders in a sticky-header grid with thumbnails,
 * and lets the user select several of them and delete them. onCreate sets up the views before
 * loadVideos runs. loadVideos scans both folders, queues a thumbnail job for every video and
 * installs a fresh LocalVideoGridAdapter. onResume rescans only when DeviceSingleton's
 * localVideoNeedRefresh is set, and it restarts the thumbnailer that onPause stops and onDestroy
 * empties. Deletion takes the ticked items off the grid on the main thread, and a DeleteVideoTask
 * thread removes their files and MediaStore rows.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltelix.cardv.adapter.LocalVideoGridAdapter;
import com.teltelix.cardv.callback.LocalVideoCallback;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.VideoSurfaceConst;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class LocalVideoThumbNailActivity extends BaseActivity implements
LocalVideoCallback {

	protected static final int TYPE_HEADER = 0;
	protected static final int TYPE_ITEM = 1;
	private static int defaultSection = 1;

	/**
	 * Maps the local_video and clip_title strings to section numbers 1 and 2, the same numbers
	 * loadVideos gives each video. Each key is added only once.
	 */
	private Map<String, Integer> sectionIndexes = new HashMap<String, Integer>();

	LocalVideoGridAdapter adapter;
	private StickyGridHeadersGridView gridView;
	private LinearLayout emptyView;
	private List<LocalVideo> videos;
	ImageView editButton;
	TextView selectButton;
	private TextView deleteButton, cancelButton;
	boolean editing = false;
	protected LocalVideo selectedVideo;
	LinearLayout bottomBar;
	private VideoSurfaceConst.Thumbnailer thumbnailer;
	private ProgressDialog progressDialog5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_localvideo);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyView.setVisibility(View.GONE);
		// Created before loadVideos, which queues a job on it for every video found.
		thumbnailer = new VideoSurfaceConst.Thumbnailer(this, getWindowManager()
				.getDefaultDisplay());

		initBackButton();
		setTitleText(getResources().getString(R.string.download_video));
		// initViews must come first, because loadVideos changes editButton, selectButton and
		// gridView.
		initViews();
		loadVideos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rescans only when the flag was raised elsewhere; loadVideos clears it again.
		if (DeviceSingleton.getSingleton().localVideoNeedRefresh) {
			loadVideos();
		}
		if (thumbnailer!=null) {
			thumbnailer.start(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (thumbnailer != null) {
			thumbnailer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (thumbnailer != null) {
			thumbnailer.clearJobs();
		}
	}

	private String formatDate(String name) {
		String year = "1970";
		String month = "1";
		String day = "1";
		if (TextUtils.isEmpty(name)) {
			return year
					+ getResources().getString(R.string.year)
					+ month
					+ getResources().getString(R.string.month)
					+ day
					+ getResources().getString(R.string.day);
		}
		try {
			year = name.substring(0, 4);
			// Same index rule as the date prefix yyyy_MMdd: characters 5-6 are the month and 7-8
			// the day. Names shorter than 9 characters fall back to 1970, 1, 1.
			month = name.substring(5, 7);
			day = name.substring(7, 9);
		} catch (Exception e) {
			year = "1970";
			month = "1";
		}
		return year
				+ getResources().getString(R.string.year)
				+ month
				+ getResources().getString(R.string.month)
				+ day
				+ getResources().getString(R.string.day);
	}

	private void initViews() {
		gridView = (StickyGridHeadersGridView) findViewById(R.id.downvideo_cnt);
		editButton = (ImageView) findViewById(R.id.img_right);
		editButton.setVisibility(View.VISIBLE);
		editButton.setImageResource(R.drawable.edit_menu);
		editButton.setOnClickListener(new EnterSelectModeListener(this));
		selectButton = (TextView) findViewById(R.id.txt_right);
		selectButton.setOnClickListener(new ToggleSelectAllListener(this));
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		cancelButton = (TextView) findViewById(R.id.txt_cancel);
		cancelButton.setOnClickListener(new ExitSelectModeListener(this));
		deleteButton = (TextView) findViewById(R.id.txt_delete);
		deleteButton.setOnClickListener(new DeleteSelectedVideosListener(this));
	}

	private void loadVideos() {
		DeviceSingleton.getSingleton().localVideoNeedRefresh = false;
		videos = new ArrayList<LocalVideo>();
		//添加正常录制的视频
		scanFolder(Const.VIDEO_PATH);
		//添加剪辑视频
		scanFolder(Const.CLIP_PATH);
		// The cast holds because videos was just assigned an ArrayList. The singleton then shares
		// the same list object.
		DeviceSingleton.getSingleton().localVideos = (ArrayList<LocalVideo>)videos;
		if (videos.size() > 0) {
			emptyView.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			if (thumbnailer != null) {
				// Jobs from an earlier scan are dropped before every video is queued again below.
				thumbnailer.clearJobs();
			}
			ListIterator<LocalVideo> videoListIterator = videos.listIterator();
			while (videoListIterator.hasNext()) {
				LocalVideo localVideo = videoListIterator.next();
				String videoTitle = getResources().getString(R.string.local_video);
				String clipTitle = getResources().getString(R.string.clip_title);
				// The section follows the folder: 2 for CLIP_PATH videos and 1 for VIDEO_PATH
				// videos.
				if (localVideo.isClipVideo) {
					localVideo.setSection(2);//俩种视频的标识不同
				} else {
					localVideo.setSection(1);//俩种视频的标识不同
				}
				
				if (!sectionIndexes.containsKey(videoTitle)) {
					sectionIndexes.put(videoTitle, 1);
				}
				if (!sectionIndexes.containsKey(clipTitle)) {
					sectionIndexes.put(clipTitle, 2);
				}
				thumbnailer.addJob(localVideo);
			}
			// Each scan builds a new adapter over the new list and sets it on the grid, along with
			// the item click listener.
			adapter = new LocalVideoGridAdapter(this, videos,
					gridView, this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new VideoThumbNailItemListener(this));
		} else {
			// A reload that finds nothing takes the old files off the grid too.
			gridView.setAdapter(null);
			editButton.setVisibility(View.GONE);
			selectButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

		if (videos.size() == 0) {
			editButton.setVisibility(View.GONE);
			selectButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void scanFolder(String path) {
		String[] videoArray = new File(path).list();
		if (videoArray != null && videoArray.length > 0) {
			for (String filename : videoArray) {
				if (filename != null
						&& filename.endsWith(".MOV")) {
					LocalVideo localVideo = new LocalVideo();
					localVideo.setName(filename);
					// Joined with no separator, so each folder constant has to end with one.
					localVideo.setFpath(path + filename);
					localVideo.setDate(formatDate(filename));
					if (filename.length()>=16) {
						String str_now1 = filename.substring(0, 16);
						// Parses the first 16 characters as yyyy_MMdd_HHmmss. On failure the begin
						// date stays unset and the video is still listed.
						SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy_MMdd_HHmmss");
						try {
							localVideo.setBegainDate(localSimpleDateFormat.parse(str_now1));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// Any folder other than VIDEO_PATH, here CLIP_PATH, marks a clip video.
					if (path.equals(Const.VIDEO_PATH)) {
						localVideo.isClipVideo = false;//俩种视频的标识不同
					} else {
						localVideo.isClipVideo = true;//俩种视频的标识不同
					}
					videos.add(localVideo);
				}
			}
		}
	}

	@Override
	public StickyGridHeadersGridView getGridView() {
		// Returns the grid found in initViews, so it is null before initViews runs.
		return gridView;
	}

	@Override
	public void onVideoSelected(LocalVideo video) {
		selectedVideo = video;
	}

	private void deleteFromMediaStore(final String facePath) {
		ContentResolver resolver = getContentResolver();
		// Removes MediaStore video rows whose _data column equals the given path exactly.
		resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data =?", new String[]{facePath});
	}

	// The ticked videos leave the grid at once; DeleteVideoTask removes their files.
	final void deleteSelectedVideos() {
		// The selection is copied into a list of its own, and that list is what DeleteVideoTask
		// later walks on its thread.
		LinkedList<LocalVideo> pending = new LinkedList<LocalVideo>();
		for (Item item : adapter.getSelectedItems()) {
			pending.add((LocalVideo) item);
		}
		for (LocalVideo video : pending) {
			adapter.removeItem(video);
		}
		// Disk and MediaStore work runs on a separate thread rather than the main thread.
		new DeleteVideoTask(pending).start();
		// Fires the cancel button's own listener, the same as a user tap on it.
		cancelButton.performClick();
	}

	private void removeSelected() {
		adapter.updateVideo(selectedVideo);
	}
	
	private class DeleteVideoTask extends Thread {
		protected LinkedList<LocalVideo> pendingVideos;
		public DeleteVideoTask(LinkedList<LocalVideo> pendingVideos) {
			this.pendingVideos = pendingVideos;
		}

		protected boolean deleteFile(File file) {
			return file.delete();
		}
		@Override
		public void run() {
			// The emptiness check runs while holding the activity's monitor; the deletions after
			// it do not.
			synchronized (LocalVideoThumbNailActivity.this) {
				if (pendingVideos==null || pendingVideos.size()==0) return;
			}
			Iterator<LocalVideo> videoIterator = pendingVideos.iterator();
			while (videoIterator.hasNext()) {
				LocalVideo localVideo = videoIterator.next();
				File file = new File(localVideo.getFpath());
				// For each video the MediaStore row goes first, then the scan broadcast for
				// VIDEO_PATH, then the file itself.
				deleteFromMediaStore(localVideo.getFpath());
				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(Const.VIDEO_PATH))));
				deleteFile(new File(localVideo.getFpath()));
			}
		}
	}


}
