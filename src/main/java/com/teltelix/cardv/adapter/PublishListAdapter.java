/*
 * Binds published media entries into list rows. Entries of type "0" show a still image; any other
 * type shows a video panel with a thumbnail, date, clock time, size and a play button. Clicks are
 * sent through small listener classes to the detail screen, the IndexCallback, the activity's item
 * menu and playback pause or resume. A second group of methods changes the loading state, progress
 * and overlay of the row held in the viewHolder field. setVideoSize stores the video geometry that
 * updateSurfaceSize turns into surface and frame sizes according to scaleMode.
 */
package com.teltelix.cardv.adapter;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.activity.PublishListActivity;
import com.teltelix.cardv.callback.IndexCallback;
import com.teltelix.cardv.entity.MediaDetailInfo;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class PublishListAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Log tag used by this adapter's log lines.
	 */
	public static final String TAG = "PublishListItemAdapter";
	
	/**
	 * Scale modes chosen by scaleMode in updateSurfaceSize; scaleMode starts at SCALE_FIT and
	 * nothing in this class changes it.
	 */
	private static final int SCALE_FIT = 0;
	private static final int SCALE_FIT_WIDTH = 1;
	private static final int SCALE_FIT_HEIGHT = 2;
	private static final int SCALE_ORIGINAL = 3;
	private static final int SCALE_16_9 = 4;
	private static final int SCALE_4_3 = 5;
	private static final int SCALE_FIXED = 6;
	private int scaleMode = SCALE_FIT;
	
	/**
	 * Package-private so the click listener classes can read the list and start activities from
	 * the host.
	 */
	ArrayList<MediaDetailInfo> items;
	PublishListActivity activity;
	private LayoutInflater inflater;
	/**
	 * Overwritten on each getView, so it refers to the last row bound and not to any playing item.
	 */
	private MediaDetailInfo currentMedia;
	
	/**
	 * Coded video size, visible size and sample aspect ratio (sarNum/sarDen), written by
	 * setVideoSize and read by updateSurfaceSize.
	 */
	private int videoWidth;
	private int videoHeight;
	private int visibleWidth;
	private int visibleHeight;
	private int sarNum;
	private int sarDen;
	
	/**
	 * Surface that updateSurfaceSize resizes and clearSurface draws on.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * Row that the loading, play-button, progress and surface methods act on; each of those
	 * methods returns early while it is null.
	 */
	private PublishViewHolder viewHolder;
	
	
	private IndexCallback listener;
	
	public PublishListAdapter(PublishListActivity activity,ArrayList<MediaDetailInfo> items) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 /**
	  * Caches a row's child views. position is rewritten on every bind so listeners holding the
	  * holder read the current row at click time.
	  */
	 class PublishViewHolder {
		private RelativeLayout userInfoView;
		private ImageView avatarView;
		private TextView nickNameView;
		private TextView createTimeView;
		private ImageButton moreButton;
		private TextView titleView;
		private RelativeLayout videoInfoView;
		private ImageView videoImageView;
		private Button playButton;
		private TextView dateView;
		private TextView clockView;
		private TextView sizeView;
		private ProgressBar progressBar;
		private TextView locationView;
		private TextView reviewView;
		int position;
		
		private RelativeLayout playVideoView;
		private FrameLayout surfaceFrame;
		private SurfaceView surfaceView;
		private Button playVideoButton;
		private ProgressBar loadingBar;
		private LinearLayout videoLayout;
		private ImageView thumbView;

		private PublishViewHolder() {}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with no parent, so the layout's root layout parameters are replaced by the
			// ListView's defaults.
			convertView = inflater.inflate(R.layout.publist_list_item, null);
			viewHolder = new PublishViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.userInfoView = (RelativeLayout)convertView.findViewById(R.id.userInfoView);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avterImageView);
			viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.nickNameTextView);
			viewHolder.createTimeView = (TextView) convertView.findViewById(R.id.timeTextView);
			viewHolder.moreButton = (ImageButton) convertView.findViewById(R.id.moreInfoBtn);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.publishTitleView);
			viewHolder.videoInfoView = (RelativeLayout) convertView.findViewById(R.id.videoInfoView);
			viewHolder.videoImageView = (ImageView) convertView.findViewById(R.id.videoImageView);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.iv_date);
			viewHolder.clockView = (TextView)convertView.findViewById(R.id.iv_time);
			viewHolder.sizeView = (TextView)convertView.findViewById(R.id.iv_size);
			viewHolder.playButton = (Button)convertView.findViewById(R.id.begainPlayVideo);
			viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.videoProgressBar);
			viewHolder.locationView = (TextView) convertView.findViewById(R.id.locationView);
			viewHolder.reviewView = (TextView)convertView.findViewById(R.id.reviewView);
			viewHolder.moreButton = (ImageButton)convertView.findViewById(R.id.moreInfoBtn);
			viewHolder.playVideoView =  (RelativeLayout)convertView.findViewById(R.id.playVideoView);
			viewHolder.surfaceFrame = (FrameLayout) convertView.findViewById(R.id.player_surface_frame);
			viewHolder.surfaceView = (SurfaceView) convertView.findViewById(R.id.player_surface);
			viewHolder.playVideoButton = (Button)convertView.findViewById(R.id.play_video_btn);
			// The overlay play button starts hidden and is shown only by showPlayButton.
			viewHolder.playVideoButton.setVisibility(View.GONE);
			viewHolder.loadingBar = (ProgressBar)convertView.findViewById(R.id.video_loading);
			viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.thumbImageView);
		}else {
			viewHolder = (PublishViewHolder) convertView.getTag();
		}

		currentMedia = items.get(position);
		// A null nickname shows as empty text instead of the string "null".
		String name = currentMedia.getNickname() == null ? "" :currentMedia.getNickname();
		viewHolder.nickNameView.setText(name);
		viewHolder.createTimeView.setText(currentMedia.getCreate_time());
        ImageLoader.getInstance().displayImage(currentMedia.getIcon(), viewHolder.avatarView,
                Utils.getUserDisplayOption());
		String aTitle= currentMedia.getTitle();
		viewHolder.titleView.setText(aTitle);
		// getLocation must not return null here; an empty location shows the "unknown location"
		// resource instead.
		if (currentMedia.getLocation().length()>0) {
			viewHolder.locationView.setText(currentMedia.getLocation());
		}else {
			viewHolder.locationView.setText(activity.getResources().getString(R.string.unknow_location));
		}
		// View count followed by the count-suffix resource.
		viewHolder.reviewView.setText(currentMedia.getView_count()+activity.getResources().getString(R.string.review_num));
		// Only "0" is treated as an image post; every other type value, including unknown ones,
		// takes the video branch.
		if (currentMedia.getType().equals("0")) {
			viewHolder.videoImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(currentMedia.getImage(), viewHolder.videoImageView,
                    Utils.getDisplatOption());
			// The video texts and panels are cleared because a recycled row may still show a
			// previous video's values.
			viewHolder.dateView.setText("");
			viewHolder.sizeView.setText("");
			viewHolder.clockView.setText("");
			viewHolder.playVideoView.setVisibility(View.GONE);
			viewHolder.playButton.setVisibility(View.GONE);
		}else {
			viewHolder.videoImageView.setVisibility(View.GONE);
			viewHolder.playButton.setVisibility(View.VISIBLE);
			Log.i(TAG, "play url = "+ currentMedia.getVideo_url());
		    String createTime = currentMedia.getCreate_time();
		    try {
				// create_time is expected as "date time" separated by a space. Without a space,
				// index 1 throws before either text is set, so the whole value is shown as the
				// date and the time is left empty.
				String date = createTime.split(" ")[0];
				String time = createTime.split(" ")[1];
				viewHolder.dateView.setText(date);
				viewHolder.clockView.setText(time);
			} catch (java.lang.ArrayIndexOutOfBoundsException e) {
				viewHolder.dateView.setText(createTime);
				viewHolder.clockView.setText("");
			}
			// The size text is shown exactly as the model gives it.
			viewHolder.sizeView.setText(currentMedia.getVideo_file_siez());
			// Resets any loading indicator a recycled row was left showing.
			viewHolder.loadingBar.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(currentMedia.getImage(), viewHolder.thumbView,
                    Utils.getDisplatOption());
			viewHolder.playVideoView.setVisibility(View.VISIBLE);
			// The holder, not the position, is tagged so VideoDetailClickListener reads the
			// position set at the end of this bind.
			viewHolder.playButton.setTag(viewHolder);
			viewHolder.playButton.setOnClickListener(new VideoDetailClickListener(this));
			
			// A tap on the video frame pauses playback and shows the overlay button; a tap on that
			// button hides it and resumes.
			viewHolder.surfaceFrame.setOnClickListener(new ShowPlayClickListener(this));
			viewHolder.playVideoButton.setOnClickListener(new HidePlayClickListener(this));
		}
		// Set for both image and video rows, because the row and play-button listeners read it at
		// click time.
		viewHolder.position = position;
		
		// The row's tag is its holder (set on creation), which VideoItemClickListener casts back
		// to find the position.
		convertView.setOnClickListener(new VideoItemClickListener(this));
		// The more button carries a plain Integer position, unlike the play button, which carries
		// the holder.
		viewHolder.moreButton.setTag(position);
		viewHolder.moreButton.setOnClickListener(new ItemMoreClickListener(this));
		return convertView;
	}
	
	/**
	 * Hides only the loading spinner and leaves the other views as showLoading set them.
	 */
	public void hideLoading() {
		if (viewHolder == null) {
			return;
		}
		viewHolder.loadingBar.setVisibility(View.GONE);
	}
	
	/**
	 * Enters the loading state: hides the overlay button, info panel and thumbnail, and shows the
	 * spinner and progress bar. resetVideoView undoes everything except the spinner.
	 */
	public void showLoading() {
		if (viewHolder == null) {
			return;
		}
		viewHolder.playVideoButton.setVisibility(View.GONE);
		viewHolder.videoInfoView.setVisibility(View.GONE);
		viewHolder.loadingBar.setVisibility(View.VISIBLE);
		viewHolder.thumbView.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Shows the overlay play button and asks the activity to pause.
	 */
	public void showPlayButton() {
		if (viewHolder == null) {
			return;
		}
		viewHolder.playVideoButton.setVisibility(View.VISIBLE);
		activity.pausePlayback();
	}
	
	/**
	 * Hides the overlay play button and asks the activity to resume.
	 */
	public void hidePlayButton() {
		if (viewHolder == null) {
			return;
		}
		viewHolder.playVideoButton.setVisibility(View.GONE);
		activity.resumePlayback();
	}
	
	
	/**
	 * Returns the row to its idle look: info panel and thumbnail visible, progress bar hidden and
	 * set back to zero.
	 */
	public void resetVideoView() {
		if (viewHolder == null) {
			return;
		}
		viewHolder.videoInfoView.setVisibility(View.VISIBLE);
		viewHolder.thumbView.setVisibility(View.VISIBLE);
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.progressBar.setProgress(0);
	}
	
	/**
	 * The maximum is set before the progress so the value is scaled against the new total; a total
	 * of 120 and a position of 30 fill a quarter of the bar.
	 */
	public void updateProgress(int totle,int position) {
		if (viewHolder == null) {
			return;
		}
		viewHolder.progressBar.setMax(totle);
		viewHolder.progressBar.setProgress(position);
	}
	
	/**
	 * Only stores the values; no layout changes until updateSurfaceSize runs.
	 */
	public void setVideoSize(int width, int height, int visibleWidth,
			int visibleHeight, int sarNum, int sarDen) {
		this.videoWidth = width;
		this.videoHeight = height;
		this.visibleWidth = visibleWidth;
		this.visibleHeight = visibleHeight;
		this.sarNum = sarNum;
		this.sarDen = sarDen;
	}
	
	
	/**
	 * Uses the window's decor view size as the available area and skips the update when that area
	 * or the video size is zero.
	 */
	private void updateSurfaceSize(){
		int surfaceWidth = activity.getWindow().getDecorView().getWidth();
		int surfaceHeight = activity.getWindow().getDecorView().getHeight();
		if (surfaceWidth*surfaceHeight ==0 || videoWidth*videoHeight == 0) {
			Log.e(TAG, "Invalid surface size");
			return;
		}
		
		// Double division, so a sarDen of 0 gives Infinity or NaN rather than throwing.
		double aspectRatio = (double)sarNum / sarDen;
		double dar, ar;
		
		if (aspectRatio == 1.0) {
			// square pixels: the display ratio is capped at 16:9
			double maxRatio;
			maxRatio = 16.0/9.0;
			// A visible size of 1920x1080 gives about 1.78 and is kept; 2560x1080 gives about
			// 2.37, which is capped to 16:9.
			ar = (double)visibleWidth/visibleHeight;
			Log.i(TAG, "maxRatio = " +maxRatio+ "ar = "+ ar);
			 if (ar > maxRatio) ar = maxRatio;
			 dar =ar;
		}else {
			// Non-square pixels: for example, sarNum 4, sarDen 3 and a visible size of 720x480
			// give 1.333 * 1.5 = 2.0.
			dar =  (double)aspectRatio * visibleWidth / visibleHeight;
		}
		
		double sar = (double)surfaceWidth/surfaceHeight;
		
		int dw, dh;
		switch (scaleMode) {
		case SCALE_FIT:
			// Fits inside the surface. A 1080x1920 surface (ratio 0.5625) with dar 1.78 is
			// narrower, so dw = 1080 and dh = 1080 / 1.78 = 607.
			if (sar < dar) {
				dw = surfaceWidth;
				dh = (int)(dw/dar);
			}else {
				dh = surfaceHeight;
				dw =(int)(dh*dar);
			}
			break;
		case SCALE_FIT_WIDTH:
			dw = surfaceWidth;
			dh = (int)(dw/dar);
			break;
		case SCALE_FIT_HEIGHT:
			dh = surfaceHeight;
			dw = (int)(dh*dar);
			break;
		// Same fit rule as SCALE_FIT, but with dar forced to 16:9; SCALE_4_3 below forces 4:3.
		case SCALE_16_9:
			dar = 16.0/9.0;
			if (sar<dar) {
				dw = surfaceWidth;
				dh  =(int)(dw/dar);
			}else {
				dh = surfaceHeight;
				dw =(int)(dh*dar);
			}
			break;
		case SCALE_4_3:
			dar = 4.0/3.0;
			if (sar<dar) {
				dw = surfaceWidth;
				dh = (int)(dw/dar);
			}else {
				dh = surfaceHeight;
				dw = (int)(dh*dar);
			}
			break;
		// Uses the coded video size as is, regardless of surface size.
		case SCALE_FIXED:
			dw = videoWidth;
			dh = videoHeight;
			break;
		// SCALE_ORIGINAL and any unknown mode fill the whole surface.
		case SCALE_ORIGINAL:
		default:
			dw = surfaceWidth;
			dh = surfaceHeight;
			break;
		}
		
		//Update video view Mesure
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		 ViewGroup.LayoutParams lp = viewHolder.surfaceView.getLayoutParams();
		 // The surface is scaled by coded/visible size, so coding padding extends past the frame.
		 // With videoHeight 1088, visibleHeight 1080 and dh 607, the height becomes 1088 * 607 /
		 // 1080 = 611.
		 lp.width = (int) Math.ceil(videoWidth*dw/visibleWidth);
		 lp.height = (int) Math.ceil(videoHeight*dh/visibleHeight);
		 viewHolder.surfaceView.setLayoutParams(lp);
		 Log.i(TAG, "dw = "+ dw+ "dh = "+dh + "mVideoHeight = " + videoHeight +"mVideoVisibleHeight = "+ visibleHeight);
		 Log.i(TAG, "surface width = "+ lp.width+"height = "+lp.height);
		
		 //Update frame view Measure;
		 ViewGroup.LayoutParams lpFrame = viewHolder.surfaceFrame.getLayoutParams();
		 // The frame gets exactly the display size, while the surface inside it may be slightly
		 // larger.
		 lpFrame.width = dw;
		 lpFrame.height = dh;
		 viewHolder.surfaceFrame.setLayoutParams(lpFrame);
		 
		 //Update SurfaceView
		 viewHolder.surfaceView.invalidate();
		
	}
	
	public void clearSurface() {
		Canvas canvas = null;
		try {
			// Locks the whole surface, paints it black, and then clears every pixel to transparent
			// with SRC mode. Any exception during locking or drawing is dropped.
			canvas = surfaceHolder.lockCanvas(null);
			canvas.drawColor(0xff000000);
			canvas.drawColor(0, PorterDuff.Mode.SRC);
		} catch (Exception e) {
		}finally{
			// The canvas is posted only when the lock succeeded.
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Callback that VideoItemClickListener notifies with a tapped row's position; while it is
	 * null, row taps do nothing.
	 */
	public IndexCallback getListener() {
		return listener;
	}

	public void setListener(IndexCallback _listener) {
		this.listener = _listener;
	}
	
}
