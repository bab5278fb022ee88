/*
 * Shows one media post: a header with author, title, counters and either an image grid or an
 * inline video player, followed by a comment list that pages forward on pull-up. loadMediaDetail
 * posts a request for the current page, and bindMediaDetail fills the header from mediaDetail,
 * which must be set before it runs. Video playback shares one MediaPlayer, a one-second timer task
 * and several Handlers. onConfigurationChanged moves the player view between the header and the
 * root layout when the orientation changes. Accelerometer listeners track the device angle while a
 * video is active, and the download path saves the video file to external storage.
 */
package com.teltelix.cardv.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.andview.refreshview.XRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.adapter.ChoiceAdapter2;
import com.teltelix.cardv.adapter.CommentListAdapter;
import com.teltelix.cardv.adapter.ImageGridAdapter;
import com.teltelix.cardv.entity.ImageDetailModel;
import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv.entity.NewMediaDetailModel;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.entity.VideoDetailModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.CustomOkHttp.Method;
import com.teltelix.cardv.http.requestbean.CollectionRequest;
import com.teltelix.cardv.http.requestbean.CommentSubmitRequest;
import com.teltelix.cardv.http.requestbean.GuanZuRequest;
import com.teltelix.cardv.http.requestbean.LikeRequest;
import com.teltelix.cardv.http.requestbean.MediaDetailRequest;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.InnerGridView;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv4g.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves as every MediaPlayer listener, the surface callback and the click listener,
 * so all of them share mediaPlayer, the views and the orientation flags.
 */
public class NewPlayMediaDetailActivity extends BaseActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
		SurfaceHolder.Callback, View.OnClickListener {
	private static final String TAG10 = "NewPlayMediaDetail";
	/**
	 * OrientationSensorListener sends this what-code to orientationHandler, with the computed
	 * angle in arg1.
	 */
	private static final int MSG_ORIENTATION = 101;	
	/**
	 * controlsHandler receives MSG_PROGRESS_UPDATE on a videoView tap and MSG_HIDE_CONTROLS after
	 * controls are shown, and playerHandler receives MSG_SHOW_CONTROLS and MSG_HIDE_CONTROLS.
	 */
	private static final int MSG_PROGRESS_UPDATE = 1;
	private static final int MSG_HIDE_CONTROLS = 2;
	private static final int MSG_SHOW_CONTROLS = 3;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSED = 2;
	private static final int STATE_STOPPED = 3;
	private static final int PROGRESS_TIMEOUT_MS = 10000;
	private SurfaceHolder surfaceHolder;
	private SensorManager sensorManager;
	private OrientationSensorListener orientationListener;
	private Sensor orientationSensor;
	private SensorManager trackerSensorManager;
	private Sensor trackerSensor;
	private OrientationTracker orientationTracker;
	/**
	 * setVideoSize writes these fields and adjustVideoLayout reads them; a zero width or height
	 * makes adjustVideoLayout return without touching the layout.
	 */
	int videoHeight;
	int videoWidth;
	int visibleVideoHeight;
	int visibleVideoWidth;
	/**
	 * sarNumerator over sarDenominator is the sample aspect ratio, and a ratio of exactly 1 makes
	 * adjustVideoLayout use the visible width and height capped at 16:9.
	 */
	int sarNumerator;
	int sarDenominator; 	
	/**
	 * These fields are package-visible because NewPlayMediaDetailActivity$$ViewBinder assigns them
	 * directly.
	 */
	@BindView(R.id.refreshView) XRefreshView refreshView;
	@BindView(R.id.detailListView) ListView detailListView;
	@BindView(R.id.commentEditView) EditText commentEditView;
	@BindView(R.id.favoriteBtn) ImageButton favoriteBtn;
	@BindView(R.id.sendBtn) Button sendBtn;	
	private RelativeLayout mediaView;
	private RelativeLayout videoView;
	private Button beginPlayBtn;	
	private Button playBtn;
	private SurfaceView surfaceView;
	private FrameLayout surfaceFrame;
	private LinearLayout progressOverlay;
	private LinearLayout controlOverlay;	
	private Button playVideoBtn;
	private Button controlButton;
	private ImageButton playControlBtn;
	private TextView currentTimeView;		
	private TextView videoLengthView;
	private ProgressBar videoLoadingView;
	SeekBar playerSeekBar;		
	private ImageButton enlargeBtn;
	private ImageView landscapeBackView;
	private TextView landscapeStoreView;
	
	/**
	 * scaleMode picks one of these cases in adjustVideoLayout's switch.
	 */
	private static final int SCALE_ADAPTIVE = 0;
	private static final int SCALE_FIT_WIDTH = 1;
	private static final int SCALE_FIT_HEIGHT = 2;
	private static final int SCALE_STRETCH = 3;
	private static final int SCALE_16_9 = 4;
	private static final int SCALE_4_3 = 5;
	private static final int SCALE_ORIGINAL = 6;
	
	private ImageView videoImageView;
	private RelativeLayout videoInfoView;
	private TextView dateView;
	private TextView durationView;
	private TextView sizeView;
	/**
	 * bindMediaDetail sets this to true the first time it binds a video. It then gates the timer
	 * start, pausing in onPause and stopping in onDestroy.
	 */
	private boolean isVideo = false;
	private RelativeLayout playVideoView;
	private HeaderClickListener headerClickListener;
	private RelativeLayout rootView;
	private TextView reviewView;
	ImageButton moreInfoBtn;
	String mediaId;
	/**
	 * submitComment sends this value as the reply target with every comment.
	 */
	String replyId = "0";
	/**
	 * loadMediaDetail sends this as the page number and shows the blocking dialog only while it is
	 * 1.
	 */
	int page = 1;	
	private RelativeLayout topLandscapeControl;
	/**
	 * While this stays false, each switch to full screen gives surfaceFrame the decor view's
	 * height and width swapped.
	 */
	private boolean landscapeLayoutSet = false;
	/**
	 * One player lives for the whole activity: startPlayback resets it for each play, and
	 * onDestroy releases it.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * OrientationTracker updates isPortrait from the accelerometer, and both sensor listeners
	 * compare it with wasPortrait.
	 */
	boolean isPortrait = true;
	boolean wasPortrait = true;
	/**
	 * onConfigurationChanged sets this flag from the new orientation, and any orientation other
	 * than portrait counts as full screen.
	 */
	private boolean isFullScreen = false; // 默认是竖屏

	/**
	 * 0 is SCALE_ADAPTIVE, which fits the video inside the available area and keeps its ratio.
	 */
	private int scaleMode = 0; // default adaptive

	/**
	 * startPlayback resets this to 0, so each start plays from the beginning.
	 */
	int startPosition = 0;
	private boolean resumed = false;
 
	/**
	 * startProgressTimer schedules progressTask at a one-second period, and onDestroy cancels both
	 * the task and the timer.
	 */
	private Timer progressTimer = new Timer();
	TimerTask progressTask = new ProgressTimerTask(this);
	
	Handler uiHandler = new PlaybackProgressHandler(this);

	/* 简单异步线程需要 */
	Handler downloadHandler = new DownloadResultHandler2(this);
	private Handler playerHandler = new MediaUpdateHandler(this);
	private Handler messageHandler = new EmptyMessageHandler(this);
	Handler controlsHandler = new PlaybackControlHandler(this);
	Runnable hideControlsRunnable = new ControlsHideRunnable(this);
	/**
	 * This handler receives the MSG_ORIENTATION angle messages from OrientationSensorListener.
	 */
	private Handler orientationHandler = new OrientationHandler3(this);// 重力感应
	private final SeekBar.OnSeekBarChangeListener seekBarListener = new PlaybackSeekListener(this);
	private View.OnKeyListener keyListener = new PlayNoOpKeyListener(this);
	
	private static final int FIRST_PAGE_ACTION = 1;
	private static final int SECOND_PAGE_ACTION = 2;
	private static final int THIRD_PAGE_ACTION = 3;
	View headView;
	ProgressDialog progressDialog7;
	LayoutInflater inflater;
	ArrayList<MedialCommentModel> comments;
	NewMediaDetailModel mediaDetail;
	/**
	 * downloadVideo sends DOWNLOAD_ACTION_THIRD to downloadHandler when a matching file already
	 * exists.
	 */
	private static final int DOWNLOAD_ACTION_FIRST = 1;
	private static final int DOWNLOAD_ACTION_SECOND = 2;
	private static final int DOWNLOAD_ACTION_THIRD = 3;

	/**
	 * onCreate reads this intent key. Without it mediaId stays null and loadMediaDetail sends
	 * nothing.
	 */
	public static final String EXTRA_MEDIA_ID = "mediaId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(this);
		// The root layout is kept because updateFullScreenLayout adds the player view to it in
		// full screen.
		rootView = (RelativeLayout)inflater.inflate(R.layout.new_media_detail_layout, null);
		setContentView(rootView);
		// Binding must follow setContentView, because the lookups search the content view that was
		// just set.
		ButterKnife.bind(this);
		
		initBackButton();
		setTitleText(getResources().getString(R.string.medtia_detail_title));
		
		Intent intent = getIntent();
		mediaId = intent.getStringExtra(EXTRA_MEDIA_ID);				
		// Only pull-up loading is enabled, so PlayRefreshListener can page forward but the list
		// cannot be pulled down to refresh.
		refreshView.setPullLoadEnable(true);
		refreshView.setPullRefreshEnable(false);
		refreshView.setCustomFooterView(new RefreshFootView(this));
		refreshView.setXRefreshViewListener(new PlayRefreshListener(this));

		// The adapter is given this same list, so adding items to comments and notifying the
		// adapter updates the list view.
		comments = new ArrayList<MedialCommentModel>();
		commentAdapter = new CommentListAdapter(this, comments);
		detailListView.setAdapter(commentAdapter);
		// Adds a blank footer 40 pixels high below the last comment.
		addListFooter();
		// initViews looks up header views by id, so it needs the content view set above.
		initViews();
		
		// 关闭WiFi
		ToogleWifiTool.getInstance().toogleWifi(false, this);		
		// The empty view stands in for the list when network access is unavailable, and tapping it
		// goes to RetryClickListener.
		refreshView.setEmptyView(R.layout.disconnect_net_layout);
		refreshView.getEmptyView().setOnClickListener(new RetryClickListener(this));
	}
	
	final void loadMediaDetail() {
		if (null != mediaId) {
			// Only the first page shows the blocking dialog; later pages load through the pull-up
			// footer.
			if (1 == page) {
				cancelableDialog.show();
			}
			
			// The page number is sent as text, so page 2 goes out as "2".
			MediaDetailRequest request = new MediaDetailRequest(mediaId , page + "");			
			CustomOkHttp.getInstant().formRequest(request, Method.POST,
					new MediaDetailCallback3(this));			
		}
	}
	CommentListAdapter commentAdapter;
	
	
	
	/**
	 * mediaDetail must already be loaded, because the request carries its id together with the
	 * current user id and replyId.
	 */
	private void submitComment(String comment) {
		String userId = PersonModel.getSingleton().getUserId();
		CommentSubmitRequest request = new CommentSubmitRequest(userId,
				mediaDetail.getId(), comment, replyId);
		CustomOkHttp.getInstant().formRequest(request, Method.POST,
				new CommentSubmitCallback3(this));
	}	
	
	private void initViews() {
		// One HeaderClickListener handles every header and comment-bar click, and it sends users
		// who are not logged in to LoginActivity.
		headerClickListener = new HeaderClickListener();		
		getRightImageView().setVisibility(View.VISIBLE);
		getRightImageView().setImageResource(R.mipmap.report);
		getRightImageView().setScaleType(ImageView.ScaleType.CENTER);
		getRightImageView().setOnClickListener(headerClickListener);
		inflater = LayoutInflater.from(this);
		headView = findViewById(R.id.newHeadView);
				
		/* head 上面的对象 */
		
		userInfoView = (RelativeLayout)headView.findViewById(R.id.userInfoView);
		avatarView= (ImageView)headView.findViewById(R.id.avterImageView);
		nickNameView= (TextView)headView.findViewById(R.id.nickNameTextView);
		timeView= (TextView)headView.findViewById(R.id.timeTextView);
		moreInfoBtn = (ImageButton)headView.findViewById(R.id.moreInfoBtn);
		publishTitleView= (TextView)headView.findViewById(R.id.publishTitleView);
		praiseView= (TextView)headView.findViewById(R.id.praiseTextView);
		shareView= (TextView)headView.findViewById(R.id.shareTextView);
		commentView= (TextView)headView.findViewById(R.id.commentTextView);
		imageGridView= (InnerGridView)headView.findViewById(R.id.imageGridView);
		
		videoView= (RelativeLayout) headView.findViewById(R.id.videoView);
		mediaView= (RelativeLayout) headView.findViewById(R.id.mediaView);
		videoInfoView = (RelativeLayout)headView.findViewById(R.id.videoInfoView);
		videoImageView= (ImageView)headView.findViewById(R.id.videoImageView);
		dateView= (TextView)headView.findViewById(R.id.iv_date);
		durationView= (TextView)headView.findViewById(R.id.iv_time);
		sizeView= (TextView)headView.findViewById(R.id.iv_size);
		locationView= (TextView)headView.findViewById(R.id.locationView);
		reviewView= (TextView)headView.findViewById(R.id.reviewView);
		playVideoView= (RelativeLayout)headView.findViewById(R.id.playVideoView);
		playVideoBtn= (Button)headView.findViewById(R.id.play_video_btn);
		videoLoadingView= (ProgressBar)headView.findViewById(R.id.video_loading);
		progressOverlay = (LinearLayout)headView.findViewById(R.id.progress_overlay);
		playVideoBtn= (Button)headView.findViewById(R.id.play_video_btn);
		playControlBtn= (ImageButton)headView.findViewById(R.id.playControlBtn);
		surfaceView= (SurfaceView)headView.findViewById(R.id.player_surface);
		// Registering this activity as the surface callback lets surfaceCreated attach the
		// player's display whenever the surface appears.
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// The push-buffers type is needed by old platform versions and ignored by newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// controlOverlay is looked up with the same id as progressOverlay, so both fields point to
		// one view. bindMediaDetail hides it, and toggleControls and updateFullScreenLayout show
		// it.
		controlOverlay = (LinearLayout)headView.findViewById(R.id.progress_overlay);		
		topLandscapeControl = (RelativeLayout)headView.findViewById(R.id.top_landscape_control);
		enlargeBtn = (ImageButton)headView.findViewById(R.id.enlargeBtn);
		landscapeBackView =(ImageView) headView.findViewById(R.id.landscape_back_view);
		landscapeStoreView = (TextView)headView.findViewById(R.id.landscape_store_view);
		surfaceFrame = (FrameLayout)headView.findViewById(R.id.player_surface_frame);    		
		playerSeekBar = (SeekBar)headView.findViewById(R.id.player_overlay_seekbar);
		currentTimeView = (TextView)headView.findViewById(R.id.time_current);
		videoLengthView = (TextView)headView.findViewById(R.id.video_length);
		beginPlayBtn = (Button)headView.findViewById(R.id.begainPlayBtn);
		playBtn = (Button)headView.findViewById(R.id.play_video_btn);			

		// KeyboardHiddenListener gets a third of the screen height; on a 1920-pixel screen that is
		// 640.
		int screenHeight = Tools.getScreenHeight();
		int screenThird = screenHeight / 3;		
		
		rootView.addOnLayoutChangeListener(new KeyboardHiddenListener(this,screenThird));				
				
	}
	
	private void addListFooter() {
		View footView = new View(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
		footView.setLayoutParams(params);
		detailListView.addFooterView(footView);
	}	
	
	private TextView locationView;
	private RelativeLayout userInfoView;
	private ImageView avatarView;
	private TextView nickNameView;
	private TextView timeView;
	private TextView publishTitleView;
	TextView praiseView;
	TextView shareView;
	private TextView commentView;
	
	String favoriteState;
	private InnerGridView imageGridView;
	int likeCount;
	int shareCount;
	
	/* 用加载到的详情填充头部视图 */
	final void bindMediaDetail() {
		/* 头像 */
		String authorName = mediaDetail.getAuthor_nickname() == null ?"" : mediaDetail.getAuthor_nickname();
		nickNameView.setText(authorName);
		nickNameView.setOnClickListener(headerClickListener);
		timeView.setText(mediaDetail.getTime());
		
		
		ImageLoader.getInstance().displayImage(mediaDetail.getAuthor_icon(), avatarView, Utils.getUserDisplayOption());/* 头像 */			
		publishTitleView.setText(mediaDetail.getTitle());
		// getLocation must not return null. An empty location shows the unknown-location text
		// instead.
		if (mediaDetail.getLocation().length() > 0) {
			locationView.setText(mediaDetail.getLocation());
		} else {			
			locationView.setText(activity.getResources().getString(R.string.unknow_location));
		}				
		reviewView.setText(mediaDetail.getView_count() + getResources().getString(R.string.review_num));		
		praiseView.setText(getResources().getString(R.string.like_num) + " " + mediaDetail.getLike_count());
		// Integer.valueOf throws NumberFormatException when the share count is not numeric, and
		// the same holds for the like count below.
		shareCount = Integer.valueOf(mediaDetail.getShare_count());
		shareView.setText(getResources().getString(R.string.share) + " " + shareCount);
		commentView.setText(mediaDetail.getComment_count() + getResources().getString(R.string.comment_num));

		// Any type other than "0" takes the video branch, which needs getVideo to return a
		// non-null model.
		if (mediaDetail.getType().equals("0")) { // 图片类型
			videoView.setVisibility(View.GONE);
			ImageGridAdapter imageAdapter = new ImageGridAdapter(this, mediaDetail.getImages());			
			imageGridView.setAdapter(imageAdapter);			
			// The large image URLs are joined with a trailing comma, so two images "a" and "b"
			// give "a,b,".
			StringBuilder sb = new StringBuilder();
			for (ImageDetailModel bean : mediaDetail.getImages()) {
				sb.append(bean.getBig_img() + ",");
			}
			final String imageUrls = sb.toString();			
			imageGridView.setOnItemClickListener(new ImageItemClickListener2(this, imageUrls));			
		} else { // 视频类型			
			VideoDetailModel videoModel = mediaDetail.getVideo();
			String videoTime = videoModel.getTime();	
			// The first space-separated token goes to dateView and the second to durationView. A
			// time with no space throws ArrayIndexOutOfBoundsException, which is caught and leaves
			// both views unchanged.
			try{
				String date = videoTime.split(" ")[0];			
				String time = videoTime.split(" ")[1];
				dateView.setText(date);
				durationView.setText(time);
			}catch(ArrayIndexOutOfBoundsException exception){}			
			sizeView.setText(videoModel.getFile_size());
			ImageLoader.getInstance().displayImage(videoModel.getImage(), videoImageView,Utils.getDisplatOption());				
			progressOverlay.setVisibility(View.GONE);
			videoLoadingView.setVisibility(View.GONE);					
			// The timer task can be scheduled once; a later bind (after a comment) reuses it.
			if (!isVideo) startProgressTimer();
			isVideo = true;	
		} //  end of else
		
		// The follow button is hidden on the user's own post, but its image and listener are still
		// set below.
		String userId = PersonModel.getSingleton().getUserId();
		if (mediaDetail.getAuthor_id().equals(userId)) {
			moreInfoBtn.setVisibility(View.GONE);
		}		
		
		/* Attention Button */
		int attentionImageId = mediaDetail.getAttention_state().equals("1") ? R.mipmap.follow_xhdpi : R.mipmap.media_attention;
		moreInfoBtn.setImageResource(attentionImageId);
		moreInfoBtn.setOnClickListener(headerClickListener);
		/* Like Button */
		int likeImageId = mediaDetail.getLike_state().equals("1") ? R.mipmap.good_xhdpi : R.mipmap.media_praise_btn;
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
		// the drawable's minimum size first.
		Drawable drawableLeft = getResources().getDrawable(likeImageId);
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
				drawableLeft.getMinimumHeight()); // 完成按钮的区域划分
		praiseView.setCompoundDrawables(null, drawableLeft, null, null);
		praiseView.setOnClickListener(headerClickListener);
		likeCount = Integer.valueOf(mediaDetail.getLike_count());	
		/* Favorite Button */
		int favoriteId = mediaDetail.getFavorite_state().equals("1") ? R.mipmap.collection_xhdpi : R.mipmap.collect;
		favoriteBtn.setImageResource(favoriteId);
		favoriteBtn.setOnClickListener(headerClickListener);
		/* add listers */
		sendBtn.setOnClickListener(headerClickListener);
		
		avatarView.setOnClickListener(headerClickListener);		
		praiseView.setOnClickListener(headerClickListener);
		shareView.setOnClickListener(headerClickListener);
		videoView.setOnClickListener(this);
		beginPlayBtn.setOnClickListener(this);
		playBtn.setOnClickListener(this);		
		landscapeBackView.setOnClickListener(this);
		landscapeStoreView.setOnClickListener(this);
		enlargeBtn.setOnClickListener(this);
		playControlBtn.setOnClickListener(this);
		commentEditView.setOnKeyListener(keyListener);
		detailListView.setOnItemClickListener(new CommentItemClickListener4(this));
		// The state is kept for the img_right menu, where "0" offers favourite and any other value
		// offers to cancel it.
		favoriteState = mediaDetail.getFavorite_state();
		
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive only reports whether the input method is active at all; hideSoftInputFromWindow
		// then closes the keyboard for the comment field's window.
		if (imm.isActive())  {
			imm.hideSoftInputFromWindow(commentEditView
					.getApplicationWindowToken(), 0);			
		}
	}
	 final void toggleKeyboard() {
	  InputMethodManager imm = (InputMethodManager)
	  getSystemService(Context.INPUT_METHOD_SERVICE);
	  // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
	  imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	  
	  }

	/**
	 * In full screen the back key only requests portrait and consumes the event. The activity stays
	 * open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handle = true;
		if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	// ---------------------播放----------------------
	/*
	 * 完成播放器的设置
	 */
	private void startProgressTimer() {
		// Every player listener is registered here, once. The isVideo guard in bindMediaDetail
		// keeps this method to a single call per activity.
		mediaPlayer.setOnCompletionListener(this); 	
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		Log.v("Begin:::", "surfaceDestroyed called");
		// The task runs at once and then every 1000 ms on the timer's own thread, not on the UI
		// thread.
		progressTimer.schedule(progressTask, 0, 1000);
		playerSeekBar.setOnSeekBarChangeListener(seekBarListener);
	}

	// 暂停视频播放状态栏
	@Override
	protected void onPause() {
		super.onPause();
		// Only a bound video is paused; image posts have nothing to pause.
		if (isVideo) {
			if (null != mediaPlayer) {
				pausePlayback();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != headView) {			
			if (videoInfoView.getVisibility() == View.GONE) {
			}
		}
	}
	@Override
    public boolean isWifiRequired() {
        // Hiding the keyboard here is a side effect; the result still comes from the base class.
        hideKeyboard();
        return super.isWifiRequired();
    }
	@Override
	protected void onStop() {
		super.onStop();
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timer.cancel stops future runs of the task but does not interrupt a run already in
		// progress.
		unregisterSensors();
		progressTask.cancel();
		progressTimer.cancel();
		if (null != mediaPlayer) {
			if (isVideo) {
				// stop must come before release, because a released MediaPlayer throws
				// IllegalStateException on any further call.
				try {
					stopPlayback();
				} catch (IllegalStateException e) {
				}
			}
			// release runs whether or not a video was bound, so the player created with the
			// activity is always freed.
			mediaPlayer.release();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.play_video_btn:
		case R.id.playControlBtn:// 点击播放按钮的时候，改变状态
			// Both play buttons toggle playback by the player's current isPlaying state.
			if (mediaPlayer.isPlaying()) {
				pausePlayback();
			} else {
				resumePlayback();
			}
			break;

		case R.id.videoView:
			controlsHandler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
			break;
		case R.id.landscape_back_view:
		case R.id.enlargeBtn: // 切换横竖屏
			Log.i(TAG10, "当前手机方向:" + isFullScreen);
			// This only requests an orientation. The layout switch itself happens later, when
			// onConfigurationChanged runs.
			if (isFullScreen) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case R.id.landscape_store_view: // 视屏保存到本地
			downloadVideo();
			break;
		case R.id.begainPlayBtn: // 播放
			startPlayback();
			break;
		default:
			break;
		}
	}


	
	final void submitCollection() {
		CollectionRequest request = new CollectionRequest(
				mediaDetail.getId());
		CustomOkHttp.getInstant().formRequest(request, Method.POST,
				new CollectResultCallback(this));
	}

	final void showDeleteDialog() {
		new CustomerDialog(this)
				.build()
				.setTitle(getString(R.string.tip))
				.setMessage(getString(R.string.confrim_delete))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.conform),new DeleteTopicClickListener3(this))
				.setNegativeButton(getString(R.string.cancel),new MediaDetailNoopClickListener(this)).show();
	}	
	private void unregisterSensors() {
		// Only sensorManager is checked. registerSensors always sets both managers together, so
		// trackerSensorManager is non-null whenever sensorManager is.
		if (null != sensorManager) {
			sensorManager.unregisterListener(orientationListener);
			trackerSensorManager.unregisterListener(orientationTracker);
		}
	}

	private void registerSensors() {
		// Unregistering first drops any listeners from an earlier startPlayback before new
		// listener objects replace them.
		unregisterSensors();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);		
		// OrientationSensorListener posts angles to orientationHandler. OrientationTracker updates
		// isPortrait and registers that listener again.
		orientationListener = 
				new OrientationSensorListener(orientationHandler);
		trackerSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		trackerSensor = trackerSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		orientationTracker = new OrientationTracker(); 
		sensorManager.registerListener(orientationListener, orientationSensor,SensorManager.SENSOR_DELAY_UI);	
		trackerSensorManager.registerListener(orientationTracker,trackerSensor,SensorManager.SENSOR_DELAY_UI);
		
	}

	
	 final void toggleControls(){		
		// Removing the pending hide runnable first stops an earlier timeout from hiding controls
		// that were just toggled.
		controlsHandler.removeCallbacks(hideControlsRunnable);
		if (controlOverlay.getVisibility() == View.VISIBLE) {
			if (isFullScreen) {
				controlOverlay.setVisibility(View.GONE);
				topLandscapeControl.setVisibility(View.GONE);
			} else {
				controlOverlay.setVisibility(View.GONE);
			}
		} else {
			if (isFullScreen) {
				controlOverlay.setVisibility(View.VISIBLE);
				topLandscapeControl.setVisibility(View.VISIBLE);
			} else {
				controlOverlay.setVisibility(View.VISIBLE);
			}
			// Only the show path queues MSG_HIDE_CONTROLS, so controls that were just shown are
			// later hidden by that message's handling.
			controlsHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is attached each time a surface is created; surfaceDestroyed does nothing.
		if (null != mediaPlayer)
			mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// The holder kept here is the one adjustVideoLayout sizes with setFixedSize.
		this.surfaceHolder = holder;
		if (format == PixelFormat.RGBX_8888)
			Log.d("NewPlayMediaDetail", "Pixel format is RGBX_8888");
		else if (format == PixelFormat.RGB_565)
			Log.d("NewPlayMediaDetail", "Pixel format is RGB_565");
		else if (format == ImageFormat.YV12)
			Log.d("NewPlayMediaDetail", "Pixel format is YV12");
		else
			Log.d("NewPlayMediaDetail", "Pixel format is other/unknown");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void setVideoSize(int width, int height, int visibleWidth,
			int visibleHeight, int num, int den) {
		videoHeight = height;
		videoWidth = width;
		visibleVideoHeight = visibleHeight;
		visibleVideoWidth = visibleWidth;
		sarNumerator = num;
		sarDenominator = den;

		// Removing the queued message first leaves at most one MSG_SHOW_CONTROLS pending, however
		// often the size is set.
		playerHandler.removeMessages(MSG_SHOW_CONTROLS);
		playerHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {	
		if (null != mediaPlayer) {			
			// Re-posting the stored size queues a fresh MSG_SHOW_CONTROLS for the new
			// configuration.
			setVideoSize(videoWidth, videoHeight, visibleVideoWidth,visibleVideoHeight, sarNumerator, sarDenominator);
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				isFullScreen = false;
			} else {
				isFullScreen = true;
			}

			updateFullScreenLayout();
		}
		super.onConfigurationChanged(newConfig);		
	}
	
	private void updateFullScreenLayout() {
		controlsHandler.removeCallbacks(hideControlsRunnable);
		if (isFullScreen) {			
			enlargeBtn.setImageResource(R.mipmap.video_narrow); 
			topLandscapeControl.setVisibility(View.VISIBLE);
			controlOverlay.setVisibility(View.VISIBLE);			
			((ViewGroup) playVideoView.getParent()).removeView(playVideoView);
			rootView.addView(playVideoView);
			if (!landscapeLayoutSet) {
				ViewGroup.LayoutParams lp = surfaceFrame.getLayoutParams();			
				// Width takes the decor height and height takes the decor width, so a 1080 by 1920
				// decor gives a 1920 by 1080 frame.
				lp.width = getWindow().getDecorView().getHeight();
				lp.height = getWindow().getDecorView().getWidth();			
				surfaceFrame.setLayoutParams(lp);				
			}

		} else {
			enlargeBtn.setImageResource(R.mipmap.enlargex);
			topLandscapeControl.setVisibility(View.GONE);
			((ViewGroup) playVideoView.getParent()).removeView(playVideoView);
			// Index 0 puts the player back as the first child of videoView, under its other
			// children.
			videoView.addView(playVideoView, 0);
		}
		setFullScreenFlag(isFullScreen);
		// Controls are shown in full screen above, and this message follows each orientation
		// switch.
		controlsHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
	}

	private void setFullScreenFlag(boolean isFullScreen2) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		System.out.println("fullScreen的值:" + isFullScreen2);
		if (isFullScreen2) {
			// In full screen the status bar is hidden and the window may extend past the screen
			// decorations; both flags are cleared again for portrait.
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(params);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	// ---------------------播放控制----------------------
	private void startPlayback() {
		if (startPosition > 0) {
			startPosition = 0;
		}

		String videoYrl = this.mediaDetail.getVideo().getUrl();
		try {
			// reset returns the player to the idle state, which setDataSource requires when the
			// player has been used before.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoYrl);
			Log.v("Next:::", "surfaceDestroyed called");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// prepareAsync returns at once, and VideoPreparedListener handles the prepared player
		// later.
		mediaPlayer.prepareAsync();
		mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));			
		videoLoadingView.setVisibility(View.VISIBLE);		
		playBtn.setVisibility(View.GONE);
		playControlBtn.setImageResource(R.mipmap.pause_video);
		videoInfoView.setVisibility(View.GONE);		
		// Sensors are registered only when playback starts, so rotation tracking applies only once
		// a video has been played.
		registerSensors();		
	}

	private void pausePlayback() {
		// The isPlaying check skips pause when the player is not playing; the play button is shown
		// either way.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();		
		playBtn.setVisibility(View.VISIBLE);
		playControlBtn.setImageResource(R.mipmap.paly_video);
	}

	private void resumePlayback() {
		if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
		playBtn.setVisibility(View.GONE);
		playControlBtn.setImageResource(R.mipmap.pause_video);
	}

	private void stopPlayback() {
		// stop throws IllegalStateException from states such as idle, which is why onDestroy wraps
		// this call.
		mediaPlayer.stop();
		playBtn.setVisibility(View.VISIBLE);
		playControlBtn.setImageResource(R.mipmap.paly_video);
	}

	final void adjustVideoLayout() {		
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
		int marginLeft = rlp.leftMargin;
		int marginRight = rlp.rightMargin;
		// In portrait the video view's left and right margins are subtracted from the window
		// width; full screen uses the whole width.
		int surfaceWidthTotal = marginLeft + marginRight;
		if (isFullScreen) {
			surfaceWidthTotal = 0;
		}
		int dw = getWindow().getDecorView().getWidth() - surfaceWidthTotal;
		int dh = getWindow().getDecorView().getHeight(); 
		
		/* 让宽高与当前横竖屏方向一致 */
		if ((dw > dh && !isFullScreen) || (dw < dh && isFullScreen)) {
			// The swap makes dw the larger side in full screen and the smaller in portrait, even
			// if the decor view still has the old orientation.
			int tmp = dw;
			dw = dh;
			dh = tmp;
		}	
		if (dw * dh == 0 || videoWidth * videoHeight == 0) {
			Log.e(TAG10, "Invalid surface size");
			return;
		}
		double ar = 0;
		// With square samples the ratio is visible width over visible height capped at 16/9: 1920
		// by 800 gives 2.4, capped to about 1.78. Otherwise the sample ratio is multiplied in, so
		// 4/3 with 720 by 576 gives 1.33 times 1.25, about 1.67.
		if ((double) sarNumerator / sarDenominator == 1) {
			double maxRatio = (double) 16 / 9;
			ar = (double) visibleVideoWidth / visibleVideoHeight;
			Log.i(TAG10, "maxRatio = " + maxRatio + "ar = " + ar);
			if (ar > maxRatio)
				ar = maxRatio;
		} else {
			ar = (double) sarNumerator / sarDenominator;
			ar = ar * visibleVideoWidth / visibleVideoHeight;
		}
		
		double aspectRatio = (double) dw / dh;// 画面比例
		/* 根据scaleMode，按视频比例ar调整显示区域的宽dw和高dh */
		switch (scaleMode) { // 初始化得时候自适应
		case SCALE_STRETCH:
			break;
		case SCALE_ADAPTIVE:
			// Adaptive example: portrait dw 1080, dh 1920 and ar 16/9 give aspectRatio 0.5625,
			// which is below ar, so dh becomes 1080 / 1.778 = 607.
			if (aspectRatio < ar) {
				dh = (int) (dw / ar);
			} else {
				dw = (int) (dh * ar);
			}
			break;
		case SCALE_FIT_HEIGHT:
			dw = (int) (dh * ar);
			break;
		case SCALE_FIT_WIDTH:
			dh = (int) (dw / ar);
			break;
		case SCALE_4_3:
			if (aspectRatio < (double) 4 / 3) {
				dh = (int) (dw / ((double) 4 / 3));
			} else {
				dw = (int) ((double) 4 / 3 * dh);
			}
			break;
		case SCALE_16_9:
			if (aspectRatio < (double) 16 / 9) {
				dh = (int) (dw / ((double) 16 / 9));
			} else {
				dw = (int) ((double) 16 / 9 * dh);
			}
			break;
		case SCALE_ORIGINAL:
			// Original size ignores the window and uses the coded video size directly.
			dw = videoWidth;
			dh = videoHeight;
			break;
		}
		// The surface buffer keeps the video's coded size; the view sizes below decide how it is
		// scaled on screen.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		// Each side is scaled by coded size over visible size, so a 1920-wide video with 1920
		// visible pixels and dw 1080 gives a surface 1080 wide.
		lp.width = (int) Math.ceil(videoWidth * dw / visibleVideoWidth);
		lp.height = (int) Math.ceil(videoHeight * dh / visibleVideoHeight);
		surfaceView.setLayoutParams(lp);
		Log.i(TAG10, "dw = " + dw + "dh = " + dh
				+ "mVideoHeight = " + videoHeight + "mVideoVisibleHeight = "
				+ visibleVideoHeight);
		Log.i(TAG10, "surface width = " + lp.width + "height = "	+ lp.height);
		ViewGroup.LayoutParams frameParams = surfaceFrame.getLayoutParams();
		// The frame takes the fitted display area, while the surface inside can be larger when the
		// coded size exceeds the visible size.
		frameParams.width = dw;
		frameParams.height = dh;
		surfaceFrame.setLayoutParams(frameParams);
		surfaceView.invalidate();
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.v("Video Size Change", "onVideoSizeChanged called");
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.v("Seek Completion", "onSeekComplete called");
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 消除准备时的状态
			// When the first frame renders, the loading spinner is hidden and a single
			// MSG_HIDE_CONTROLS is queued in place of any pending one.
			videoLoadingView.setVisibility(View.INVISIBLE);
			playerHandler.removeMessages(MSG_HIDE_CONTROLS);
			playerHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
			break;
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.v("Play Error:::", "onError called");
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.v("Play Error:::", "MEDIA_ERROR_SERVER_DIED");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.v("Play Error:::", "MEDIA_ERROR_UNKNOWN");
			break;
		}
		// Returning false tells the player the error was not handled, so it also calls
		// onCompletion.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.v("Play Over:::", "onComletion called");
		// In full screen the completion leaves the controls as they are; in portrait the play
		// button, info view and final position are restored.
		if (!isFullScreen) {
			playBtn.setVisibility(View.VISIBLE);
			playControlBtn.setImageResource(R.mipmap.paly_video);
			playControlBtn.setVisibility(View.VISIBLE);
			videoInfoView.setVisibility(View.VISIBLE);		
			updateProgress();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The player reports buffering as a percentage from 0 to 100.
		playerSeekBar.setSecondaryProgress(percent);
	}
	final int updateProgress() {
		int position = 0;
		if (mediaPlayer == null) {
			return 0;
		}
		// Max and progress are both in milliseconds, so a 30000 ms video at 12500 ms fills the bar
		// to 12500 of 30000.
		position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		playerSeekBar.setMax(duration);
		playerSeekBar.setProgress(position);
		// Negative positions or durations leave the time text unchanged, but the seek bar values
		// above are still set.
		if (position >= 0) {
			currentTimeView.setText(Utils.millisToString(position));
		}
		if (duration >= 0) {
			videoLengthView.setText(Utils.millisToString(duration));
		}
		return position;
	}


	
	
	/**
	 * Actions 1, 6 and 7 load the detail, action 3 does nothing, and every other action calls
	 * refreshView.enableEmptyView(true).
	 */
	@Override
	public void toogleCallBack(int action) {		
		// The base class handles the action first; the switch then decides whether to reload the
		// detail.
		super.toogleCallBack(action);		
		switch (action) {
		case 1:
		case 6:
		case 7:
			loadMediaDetail();
			break;
		case 3:
			break;
		default:
			refreshView.enableEmptyView(true);
			break;
		}		
	}	
	class HeaderClickListener implements View.OnClickListener {
		final NewPlayMediaDetailActivity activity = NewPlayMediaDetailActivity.this;
		@Override
		public void onClick(View v) {
			// Every click, including sending a comment, opens the login screen instead when no
			// user is logged in.
			if (!PersonModel.getSingleton().isLogin()) {
				Intent intent = new Intent(NewPlayMediaDetailActivity.this,LoginActivity.class);
				startActivity(intent);
			} else {
				switch (v.getId()) {
				case R.id.avterImageView:
				case R.id.nickNameTextView:
					Intent intent = new Intent(NewPlayMediaDetailActivity.this, UserInfoActivity.class);
					intent.putExtra("userId",mediaDetail.getAuthor_id());
					startActivity(intent);
					break;
				case R.id.moreInfoBtn: // 关注
					// Follow results go to FollowResultCallback2.
					GuanZuRequest request = new GuanZuRequest(mediaDetail.getAuthor_id());
					CustomOkHttp.getInstant().formRequest(
							request, Method.POST, new FollowResultCallback2(this));
					break;
				case R.id.praiseTextView:
					LikeRequest likeRequest = new LikeRequest(
							mediaDetail.getId());
					CustomOkHttp.getInstant().formRequest(
							likeRequest, Method.POST,
							new LikeResultCallback2(this));
					break;
				case R.id.shareTextView: {
					String title = mediaDetail.getTitle();
					String shareUrl = mediaDetail.getShare_url();
					String shareIcon = mediaDetail.getShare_icon();
				
					// ShareSDK is initialised before each share dialog is built. The callbacks
					// receive the title and URL to adjust content per platform and to handle the
					// result.
					ShareSDK.initSDK(NewPlayMediaDetailActivity.this);
					OnekeyShare oks = new OnekeyShare();
												
					oks.disableSSOWhenAuthorize();
					oks.setSilent(false);

					oks.setTitle(title);
					oks.setUrl(shareUrl);   					
					oks.setImageUrl(shareIcon);
					// 设置ShareContentCustomizeCallback对象 
					oks.setShareContentCustomizeCallback(new ShareCustomizeCallback3(this,oks,title,shareUrl));					
					oks.setCallback(new ShareResultListener2(this));
					oks.show(NewPlayMediaDetailActivity.this);
				}
				break;
				case R.id.favoriteBtn:  // 收藏
					// This sends the same CollectionRequest as submitCollection, but its result
					// goes to FavoriteResultCallback.
					CollectionRequest request2 = new CollectionRequest(mediaDetail.getId());					
					CustomOkHttp.getInstant().formRequest(
							request2, Method.POST,
							new FavoriteResultCallback(this));
					break;
				case R.id.sendBtn: {
					String content = commentEditView.getText().toString();
					// Empty text sends nothing, but the keyboard is hidden in both cases.
					if (content.length() > 0) {
						submitComment(content);
					}
					hideKeyboard();
				}
					break;
				case R.id.txt_right: // 举报/删除
					String uid = PersonModel.getSingleton().getUserId();					
					// The author is offered deletion through a confirmation dialog; any other user
					// is taken to the report screen with the media id.
					if (mediaDetail.getAuthor_id().equals(uid)) {
						showDeleteDialog();
					} else {
						Intent intent2 = new Intent(NewPlayMediaDetailActivity.this, ReportReasonActivity.class);
						intent2.putExtra("mediaId",mediaDetail.getId());
						startActivity(intent2);
					}
					break;
				case R.id.img_right: {
					boolean isUserMedia = false;
					String userId = PersonModel.getSingleton().getUserId();
					String[] items;
					// The author sees one item, delete. Others see two: report, and favourite or
					// cancel favourite. isUserOper tells the listener which list it got.
					if (mediaDetail.getAuthor_id().equals(userId)) {
						items = new String[1];
						items[0] = getResources().getString(R.string.delete);
						isUserMedia = true;
					} else {
						int favoriteId = favoriteState.equals("0") ? R.string.favourite	: R.string.quxiao_shoucang;
						items = new String[2];
						items[0] = getResources().getString(R.string.jubao);
						items[1] = getResources().getString(favoriteId);
					}
					final boolean isUserOper = isUserMedia;
					ChoiceAdapter2 adapter = new ChoiceAdapter2(items, NewPlayMediaDetailActivity.this);
					new AlertDialog.Builder(NewPlayMediaDetailActivity.this).setAdapter(adapter,new ReportDialogClickListener2(this,isUserOper)).show();
				}
					break;
				default:
					break;
				}
			}
		}
	}
	public String getMediaId() {
		return mediaId;
	}
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	
	/*<<<<<<<<<<<<<<<<<<<<<<<简单异步线程实现下载功能<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<*/
	/* call handler to start download */
	private void downloadVideo() {
		// An existing file skips the download and only sends DOWNLOAD_ACTION_THIRD to
		// downloadHandler.
		if (isVideoDownloaded()) {
			downloadHandler.sendEmptyMessage(DOWNLOAD_ACTION_THIRD);
			return;
		} else {
			// The dialog cannot be cancelled, and it is kept in a field so other code in this
			// class can reach it after the thread starts.
			progressDialog7 = new ProgressDialog(this);
			progressDialog7.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog7.setMessage(getResources().getString(
					R.string.is_downloading_video));
			progressDialog7.setCancelable(false);
			progressDialog7.show();
			VideoDownloadThread downloadThread = new VideoDownloadThread(this);
			downloadThread.start();
		}
	}	

	final String buildVideoFileName() {
		String name = null;
		String videoTime = mediaDetail.getVideo().getTime();
		// The video time must match the year-month-day hour:minute:second pattern. It is rewritten
		// as year_monthday_hourminutesecond, and a parse failure returns null.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = format.parse(videoTime);
			if (null != date) {
				SimpleDateFormat format2 = new SimpleDateFormat(
						"yyyy_MMdd_HHmmss");
				name = format2.format(date);
			}
		} catch (ParseException e) {
		}
		return name;
	}

	/* 判断视频是否已经下载到本地 */
	private boolean isVideoDownloaded() {
		boolean result = false;
		File file = new File(Const.VIDEO_PATH);
		String[] files = file.list();
		final String fileName = buildVideoFileName();
		// A missing folder (null list) or a null name leaves the result false; otherwise any entry
		// whose name contains the built name counts.
		if (files != null) {
			for (String f : files) {
				if (fileName != null && f.contains(fileName)) {
					result = true;
				}
			}
		} // 根据文件名判断是否下载过
		return result;
	}

	/***
	 * 下载文件到本地
	 */
	File downloadFile(String strPath, ProgressDialog progressDialog)
			throws Exception {
		// When external storage is not mounted, nothing is downloaded and null is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(strPath);
			// 根据路径得到文件名
			String fileName = strPath.substring(strPath.lastIndexOf("/") + 1);
			Log.i(TAG10, "download file name" + fileName);

			File dir = new File(Const.VIDEO_FROM_SERVER);
			if (!dir.exists())
				dir.mkdirs();
			File file = new File(Const.VIDEO_FROM_SERVER + fileName);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream inStream = null;
			FileOutputStream fStream = null;
			BufferedInputStream readBytes = null;
			try {
				conn.setConnectTimeout(5 * 1000);
				// The dialog maximum is the reported content length, which is -1 when the server
				// does not send one.
				progressDialog.setMax(conn.getContentLength());
				inStream = conn.getInputStream();
				fStream = new FileOutputStream(file);
				int len = 0, records = 0;
				byte[] buf = new byte[1024];
				readBytes = new BufferedInputStream(inStream);
				// The file is copied in chunks of up to 1024 bytes, and progress is the running
				// byte total.
				while ((len = readBytes.read(buf)) != -1) {
					fStream.write(buf, 0, len);
					records += len;
					progressDialog.setProgress(records);

				}
				fStream.close();
				readBytes.close();
				inStream.close();
			} finally {
				// The finally block closes the streams again quietly and disconnects, including
				// when reading or writing throws; the exception still reaches the caller.
				Tools.closeQuietly(fStream);
				Tools.closeQuietly(readBytes);
				Tools.closeQuietly(inStream);
				conn.disconnect();
			}

			return file;
		}
		return null;
	}

	/* 根据重力感应判断手机是否竖直，横竖屏一致时重新注册角度监听 */
	public class OrientationTracker implements SensorEventListener {
		public static final int ORIENTATION_UNKNOWN = -1;
		private static final int DATA_X = 0;
		private static final int DATA_Y = 1;
		private static final int DATA_Z = 2;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			// -1 remains when the device is nearly flat, meaning the horizontal part of gravity is
			// less than half the vertical part.
			int orientation = ORIENTATION_UNKNOWN;
			float x = -values[DATA_X];
			float y = -values[DATA_Y];
			float z = -values[DATA_Z];
			if ((x * x + y * y) * 4.0F >= z * z) {
				// 57.29578 converts radians to degrees. Upright portrait with values 1, 9.8 gives
				// atan2(9.8, -1) = 96, so 90 - 96 = -6, normalised to 354.
				orientation = 90 - Math.round(57.29578F * (float) Math.atan2(-y, x));
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}
			// Angles between 225 and 315, or between 45 and 90, mean landscape; between 315 and
			// 360, or between 0 and 45, mean portrait. Exact boundaries, angles from 90 to 225 and
			// -1 leave isPortrait unchanged.
			if (orientation > 225 && orientation < 315 || orientation > 45 && orientation < 90) {
				isPortrait = false;
			} else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
				isPortrait = true;
			}
			// Whenever the tracked state matches wasPortrait, orientationListener is registered
			// again with the same sensor and rate.
			if (wasPortrait == isPortrait) {
				sensorManager.registerListener(orientationListener, orientationSensor,
						SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	/* 横竖屏状态变化时，把手机旋转角度发给handler */
	public class OrientationSensorListener implements SensorEventListener {
		public static final int ORIENTATION_UNKNOWN = -1;
		private static final int DATA_X = 0;
		private static final int DATA_Y = 1;
		private static final int DATA_Z = 2;
		private Handler handler;

		public OrientationSensorListener(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Angles are computed and sent only while isPortrait differs from wasPortrait;
			// otherwise events are ignored.
			if (isPortrait != wasPortrait) {
				float[] values = event.values;
				int orientation = ORIENTATION_UNKNOWN;
				float x = -values[DATA_X];
				float y = -values[DATA_Y];
				float z = -values[DATA_Z];
				if ((x * x + y * y) * 4.0F >= z * z) {
					orientation = 90 - Math.round(57.29578F * (float) Math.atan2(-y, x));
					while (orientation >= 360) {
						orientation -= 360;
					}
					while (orientation < 0) {
						orientation += 360;
					}
				}
				if (handler != null) {
					// The angle travels in arg1 with the same formula as OrientationTracker, and
					// -1 is sent when the device lies flat.
					handler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
				}
			}
		}
	}
}
