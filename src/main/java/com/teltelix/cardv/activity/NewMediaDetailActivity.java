/*
 * Shows one published post: the author, title, location and counts, then either its images or a
 * video, with a paged comment list and a comment bar below. onCreate binds the views, sets up
 * pull-up loading and asks ToogleWifiTool to switch wifi; toogleCallBack then calls loadDetail for
 * some states, which posts a MediaDetailRequest handled by MediaDetailCallback2. fillDetail writes
 * detailModel into the views found by initHeadView, and for video posts builds a LibVLC player
 * over playerSurface. libVLC events, layout reports and accelerometer readings become Handler
 * messages that drive the overlay, seek bar and surface size. Rotation sets fullscreen in
 * onConfigurationChanged and reshapes the screen in applyOrientationLayout, while onStop and
 * onResume save and restore the playback position.
 */
package com.teltelix.cardv.activity;

import android.annotation.SuppressLint;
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.andview.refreshview.XRefreshView;
import com.kaopiz.kprogresshud.KProgressHUD;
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
import com.teltelix.cardv.utils.VLCOptions;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.InnerGridView;
import com.teltelix.cardv.view.MyImageView;
import com.teltelix.cardv.view.RefreshFootView;
import com.teltelix.cardv4g.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class NewMediaDetailActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener, IVLCVout.Callback,LibVLC.HardwareAccelerationError{

	private static final String TAG9 = "NewMediaDetailActivity";
	/**
	 * Intent extra holding the post id. onCreate reads it, and the report action puts it on the
	 * intent for ReportReasonActivity.
	 */
	public static final String MEDIA_ID_KEY = "mediaId";

	//播放
	private final static int SCALE_BEST_FIT = 0;
	private final static int SCALE_FIT_WIDTH = 1;
	private final static int SCALE_FIT_HEIGHT = 2;
	private final static int SCALE_FILL = 3;
	private final static int SCALE_16_9 = 4;
	private final static int SCALE_4_3 = 5;
	private final static int SCALE_ORIGINAL = 6;

	/**
	 * The what-code of the messages OrientationHandlerListener sends to sensorHandler, with the
	 * computed orientation in degrees (or -1) as arg1.
	 */
	private static final int MSG_ORIENTATION = 101;
	/**
	 * Message codes for controlHandler. A tap on the video area sends ACTION_SHOW, and
	 * toggleControls and applyOrientationLayout send ACTION_HIDE after changing the overlay.
	 */
	private static final int ACTION_SHOW = 1;
	private static final int ACTION_HIDE = 2;
	private static final int ACTION_TOGGLE = 3;

	private static final int STATE_LOADING = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;

	private static final int STATUS_OK = 1;
	private static final int STATUS_FAIL = 2;
	private static final int STATUS_RETRY = 3;
	private static final int CONTROL_HIDE_DELAY_MS = 10000;
	
	private static final int REFRESH_PULL= 1;
	private static final int REFRESH_LOAD= 2;
	private static final int REFRESH_RESET= 3;

	/**
	 * Filled by the generated ViewBinder during ButterKnife.bind. It wraps the comment list, loads
	 * further pages on pull-up and shows the disconnected-network empty view.
	 */
	@BindView(R.id.refreshView)
	XRefreshView refreshView;
	@BindView(R.id.detailListView)
	ListView detailListView;
	CommentListAdapter commentAdapter;
	/**
	 * Starts empty in onCreate and is handed to CommentListAdapter there.
	 */
	ArrayList<MedialCommentModel> comments;
	@BindView(R.id.commentEditView)
	EditText commentEditView;
	@BindView(R.id.favoriteBtn)
	ImageButton favoriteBtn;
	@BindView(R.id.sendBtn)
	Button sendBtn;
	@BindView(R.id.lineView)
	View lineView;

	LayoutInflater inflater;
    View headView;
    private RelativeLayout userInfoView;
    private ImageView avatarView;
    private TextView nickNameView;
    private TextView timeView;
    private TextView titleView;
    TextView praiseView;
    TextView shareView;
    @BindView(R.id.bottomEditView)
	RelativeLayout bottomEditView;
    @BindView(R.id.bottomScrollView)
	ScrollView bottomScrollView;

    private TextView commentView;
    private InnerGridView imageGridView;
    MyImageView oneImageView;
    
    private RelativeLayout videoLayout;
    private RelativeLayout videoInfoView;
    private RelativeLayout mediaView;
    private ImageView videoImageView;
    private Button mainPlayButton;

    private ImageView landscapeBackView;

    private TextView landscapeStoreView;
    /**
     * Copy of the post's favorite state, taken at the end of fillDetail. The title-bar menu reads
     * it and offers "favourite" for "0" and the cancel text for anything else.
     */
    String favoriteState;
    
    
    boolean pendingSeek;
    ImageButton moreInfoButton;
    /**
     * Post id from the launching intent. loadDetail sends nothing while it is null.
     */
    String mediaId;
    /**
     * Sent as the reply field of every comment submission, starting at "0".
     */
    String replyId="0";
    
    NewMediaDetailModel detailModel;
	/**
	 * Comment page that loadDetail requests. Only page 1 shows the blocking progress HUD.
	 */
	int pageNumber=1;
	
    private ProgressBar loadingBar;
    private Button centerPlayButton;
    private ImageButton playControlButton;
    private SurfaceView playerSurface;
    private RelativeLayout landscapeControl;
    private SurfaceHolder surfaceHolder;
    private SensorManager sensorManager;
    private OrientationHandlerListener accelListener;
    private Sensor accelSensor;
    private SensorManager orientSensorManager;
    private Sensor orientSensor;
    private OrientationListener orientListener;
    /**
     * Numeric copies of the like and share counts, parsed from the detail strings in fillDetail.
     */
    int likeCount,shareCount;
    /**
     * Video geometry last reported by libVLC: the full buffer size, the visible size and the
     * sample aspect ratio sarNum/sarDen. The resize methods scale the surface from these values.
     * releasePlayer sets the width and height to 0, which makes those methods return early until a
     * new layout arrives.
     */
    private int videoHeight;
    private int videoWidth;
    private int visibleHeight;
    private int visibleWidth;
    private int sarNum;
    private int sarDen;

    /**
     * Horizontal dialog for a video download. downloadFile sets its max to the content length and
     * advances it by the bytes copied.
     */
    ProgressDialog progressDialog6;

    private TextView dateView;
    private TextView videoTimeView;
    private TextView sizeView;

    private RelativeLayout playVideoView;
    private Button playVideoButton;
    private LinearLayout progressOverlay;
    private LinearLayout progressOverlayTop;
    private ClickActionListener actionListener;
    private RelativeLayout rootView;
    private TextView locationView;
    private TextView reviewView;
    
    private boolean firstLoad=true;
    /**
     * Set by the first playback-start event. Until then, applyOrientationLayout sizes the surface
     * frame itself when entering fullscreen.
     */
    private boolean videoStarted=false;
    /**
     * playUrl creates this and mediaPlayer together, and releasePlayer drops both. onDestroy and
     * onConfigurationChanged test libVlc != null as the sign that a player exists.
     */
    private LibVLC libVlc = null;
    MediaPlayer mediaPlayer = null;
    /**
     * portrait is the posture derived from the accelerometer by OrientationListener.
     * OrientationHandlerListener only reports orientations while it differs from lastPortrait.
     */
    boolean portrait = true;
    boolean lastPortrait = true;
    /**
     * True while the configuration is landscape. It is assigned only in onConfigurationChanged and
     * read to choose layouts, overlay controls and Back handling.
     */
    boolean fullscreen = false;

    /**
     * Index into the SCALE_ constants used by both resize methods. applyOrientationLayout only
     * ever picks SCALE_BEST_FIT (portrait, also the initial 0) or SCALE_FILL (fullscreen).
     */
    private int aspectMode = 0;
    /**
     * Playback position as libVLC's fraction of the length. It is saved in onStop, applied by play
     * right after starting, and then reset to 0 so it is used once.
     */
    float savedPosition = 0f;
    /**
     * Set by the end event. The player is stopped there, so play must set the media again before
     * playing.
     */
    private boolean playbackEnded=false;
    /**
     * Records whether playUrl attached the vout views. releasePlayer detaches only when it is
     * true, and onSurfacesDestroyed clears it.
     */
    private boolean viewsAttached=false;
    /**
     * True when the activity stopped while the video was already paused, so onResume leaves it
     * paused instead of resuming.
     */
    private boolean pausedByStop=false;

	/**
	 * Scroll offset of bottomScrollView, saved when entering fullscreen and restored once when
	 * returning to portrait.
	 */
	private int savedScrollY=0;
	boolean layoutChanging = false;

	private TextView currentTimeView;
	private SeekBar seekBar;
	private TextView lengthView;
	private Button beginPlayButton;

	//消息处理
	Handler requestHandler=new DownloadMediaHandler(this);
	/**
	 * Receives what-codes 2 and 3 from this class. Callers remove any pending copy first, so at
	 * most one of each is queued.
	 */
	private Handler playerHandler=new DetailMessageHandler(this);
	private Handler auxHandler=new EventStatusHandler2(this);
	Handler controlHandler=new PlaybackHandler(this);
	/**
	 * Removed from controlHandler before each overlay change, so an earlier scheduled hide cannot
	 * fire over the new state.
	 */
	Runnable hideControlsTask =new SendMessageRunnable(this);
	/**
	 * Target of the MSG_ORIENTATION messages from OrientationHandlerListener.
	 */
	private Handler sensorHandler=new OrientationHandler2(this);

	//监听器
	private final SeekBar.OnSeekBarChangeListener seekBarListener=new ProgressSeekListener(this);
	private OnKeyListener commentKeyListener=new NoOpKeyListener(this);
	/**
	 * Created once and set as the event listener on every new MediaPlayer in playUrl.
	 */
	private MediaPlayer.EventListener playerEventListener=new PlayerEventListener(this);
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		// The inflated root is kept so initHeadView can watch its layout changes for the soft
		// keyboard.
		rootView = (RelativeLayout) inflater.inflate(R.layout.new_media_detail_layout,null);
		setContentView(rootView);
		// Must follow setContentView, because the binder looks the @BindView views up in the
		// layout just set. Before this call those fields are null.
		ButterKnife.bind(this);
		initBackButton();
		setTitleText(getResources().getString(R.string.medtia_detail_title));
		mediaId=getIntent().getStringExtra(MEDIA_ID_KEY);
		
		// Only pull-up loading is on, for further comment pages. Pull-down refresh is off, the
		// header does not move, and loading is not automatic.
		refreshView.setPullLoadEnable(true);
		refreshView.setPullRefreshEnable(false);
		refreshView.setCustomFooterView(new RefreshFootView(this));
		refreshView.setPinnedTime(1000);
		refreshView.setAutoLoadMore(false);
		// Starts invisible; INVISIBLE still reserves its space in the layout.
		bottomScrollView.setVisibility(View.INVISIBLE);
		refreshView.setXRefreshViewListener(new RefreshListener2(this));
		refreshView.setMoveHeadWhenDisablePullRefresh(false);
        comments=new ArrayList<MedialCommentModel>();
        commentAdapter=new CommentListAdapter(this, comments);
        detailListView.setAdapter(commentAdapter);

        // Both the scroll view and the refresh view get touch listeners built on this activity,
        // which decide how touches are shared between them.
        bottomScrollView.setOnTouchListener(new DetailTouchLockListener(this));
        refreshView.setOnTouchListener(new DetailTouchLockListenerAlt(this));
        addFooter();
        // The outcome of this wifi toggle comes back through toogleCallBack. For some states that
        // callback calls loadDetail, and for others it turns on the empty view set just below.
        ToogleWifiTool.getInstance().toogleWifi(false,this);
		refreshView.setEmptyView(R.layout.disconnect_net_layout);
		// Tapping the disconnected-network view runs WifiToggleClickListener2.
		refreshView.getEmptyView().setOnClickListener(new WifiToggleClickListener2(this));
	}

	final void loadDetail() {
		// Without an id from the intent, no request is sent.
		if (mediaId!=null) {
			// Only the first page blocks the screen with the HUD. For pageNumber 1 the HUD is
			// passed, and for page 2 or later it is null so pull-up loads stay quiet.
			KProgressHUD progressHud=pageNumber==1 ?this.progressHud :null;
			// The page number is sent as text, so page 2 becomes "2".
			MediaDetailRequest mediaDetailRequest = new MediaDetailRequest(mediaId, pageNumber + "");
			CustomOkHttp.getInstant().formRequest(mediaDetailRequest, Method.POST, new MediaDetailCallback2(this), progressHud);
		}
	}

	private void submitComment(String commentContent) {
		String id = PersonModel.getSingleton().getUserId();
		// Reads detailModel, so this only works after the detail has loaded. The current replyId
		// is sent unchanged.
		CommentSubmitRequest request = new CommentSubmitRequest(id,detailModel.getId(), commentContent,replyId);
		CustomOkHttp.getInstant().formRequest(request, Method.POST,new CommentSubmitCallback2(this));
	}

	final void initHeadView() {
		// One listener serves the author, follow, like, share, favorite, send and title-bar
		// actions. It sends users who are not logged in to LoginActivity before doing anything.
		actionListener=new ClickActionListener();
		getRightImageView().setVisibility(View.VISIBLE);
		getRightImageView().setImageResource(R.mipmap.report);
		getRightImageView().setScaleType(ScaleType.CENTER);
		getRightImageView().setOnClickListener(actionListener);

		inflater=LayoutInflater.from(this);
		// The header is part of the content view set in onCreate and is found by id, not inflated;
		// every view below is searched inside it.
		headView = this.findViewById(R.id.newHeadView);
		
		userInfoView = (RelativeLayout) headView.findViewById(R.id.userInfoView);
		avatarView = (ImageView) headView.findViewById(R.id.avterImageView);
		nickNameView= (TextView)headView.findViewById(R.id.nickNameTextView);
		timeView = (TextView) headView.findViewById(R.id.timeTextView);
		moreInfoButton = (ImageButton) headView.findViewById(R.id.moreInfoBtn);
		titleView = (TextView) headView.findViewById(R.id.publishTitleView);
		praiseView = (TextView) headView.findViewById(R.id.praiseTextView);
		shareView = (TextView) headView.findViewById(R.id.shareTextView);
		commentView = (TextView) headView.findViewById(R.id.commentTextView);
		imageGridView = (InnerGridView) headView.findViewById(R.id.imageGridView);
		oneImageView = (MyImageView)headView.findViewById(R.id.oneImageView);
		videoLayout = (RelativeLayout) headView.findViewById(R.id.videoView);
		mediaView = (RelativeLayout) headView.findViewById(R.id.mediaView);
		videoInfoView=(RelativeLayout) headView.findViewById(R.id.videoInfoView);
		videoImageView=(ImageView) headView.findViewById(R.id.videoImageView);
		dateView=(TextView) headView.findViewById(R.id.iv_date);
		videoTimeView=(TextView) headView.findViewById(R.id.iv_time);
		sizeView=(TextView) headView.findViewById(R.id.iv_size);
		locationView=(TextView) headView.findViewById(R.id.locationView);
		reviewView=(TextView) headView.findViewById(R.id.reviewView);
		
		
		playVideoView=(RelativeLayout) headView.findViewById(R.id.playVideoView);
		playVideoButton=(Button) headView.findViewById(R.id.play_video_btn);
		loadingBar= (ProgressBar)headView.findViewById(R.id.video_loading);
		// progressOverlayTop and progressOverlay use the same id, so both fields name one view.
		// Likewise, playVideoButton and centerPlayButton share play_video_btn.
		progressOverlayTop = (LinearLayout) headView.findViewById(R.id.progress_overlay);
		playVideoButton =(Button) headView.findViewById(R.id.play_video_btn);
		playControlButton =(ImageButton)headView.findViewById(R.id.playControlBtn);
		playerSurface =(SurfaceView)headView.findViewById(R.id.player_surface);
		progressOverlay =(LinearLayout)headView.findViewById(R.id.progress_overlay);
		landscapeControl =(RelativeLayout) headView.findViewById(R.id.top_landscape_control);
		enlargeButton =(ImageButton) headView.findViewById(R.id.enlargeBtn);
		landscapeBackView =(ImageView) headView.findViewById(R.id.landscape_back_view);
		landscapeStoreView =(TextView) headView.findViewById(R.id.landscape_store_view);
		// The landscape download entry starts hidden, and initPlayer hides it again when a local
		// copy is found.
		landscapeStoreView.setVisibility(View.GONE);
		
		playerSurfaceFrame =(FrameLayout) headView.findViewById(R.id.player_surface_frame);
		seekBar =(SeekBar)headView.findViewById(R.id.player_overlay_seekbar);
		currentTimeView =(TextView) headView.findViewById(R.id.time_current);
		lengthView =(TextView) headView.findViewById(R.id.video_length);
		beginPlayButton =(Button) headView.findViewById(R.id.begainPlayBtn);
		centerPlayButton =(Button) headView.findViewById(R.id.play_video_btn);
		detailListView.setFocusable(false);
		
		int screenHeight=Tools.getScreenHeight();  
		//弹出键盘高度的最小限度，判断所有屏幕高度的1/3肯定不会错。     
		int keyHeight = screenHeight/ 3;  
		// The listener receives the threshold used to read root layout changes as the keyboard
		// opening or closing. For example, a 1920-pixel-high screen gives a threshold of 640.
		rootView.addOnLayoutChangeListener(new KeyboardLayoutListener2(this, keyHeight));
	}
	

	private void addFooter() {
		View commentFooter=new View(this);
		// The height is 40 raw pixels, not dp, so the blank footer's size on screen varies with
		// density.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,40);
		commentFooter.setLayoutParams(params);
		detailListView.addFooterView(commentFooter);
	}

    final void fillDetail(){
    	// Does nothing until detailModel is set. The views it writes are found by initHeadView,
    	// which must have run first.
    	if (detailModel!=null) {
    		// A missing nickname shows as empty text rather than "null".
    		String nickName=detailModel.getAuthor_nickname()==null ?"" :detailModel.getAuthor_nickname();
			nickNameView.setText(nickName);
    		nickNameView.setOnClickListener(actionListener);
    		timeView.setText(detailModel.getTime());
    		ImageLoader.getInstance().displayImage(detailModel.getAuthor_icon(), avatarView, Utils.getUserDisplayOption());
    		titleView.setText(detailModel.getTitle());
    		// An empty location falls back to the unknown-location string.
    		if (detailModel.getLocation().length()>0) {
				locationView.setText(detailModel.getLocation());
			} else {
				locationView.setText(activity.getResources().getString(R.string.unknow_location));
			}

    		reviewView.setText(detailModel.getView_count()+getResources().getString(R.string.review_num));
    		praiseView.setText(getResources().getString(R.string.like_num)+" "+detailModel.getLike_count());
    		// Counts arrive as strings and are parsed here. For example, "12" becomes 12, and text
    		// that is not a number throws NumberFormatException out of fillDetail.
    		shareCount=Integer.valueOf(detailModel.getShare_count());
    		shareView.setText(getResources().getString(R.string.share)+" "+shareCount);
    		commentView.setText(detailModel.getComment_count()+getResources().getString(R.string.comment_num));
    		String type = detailModel.getType();
    		// Type "0" is an image post. Any other type is treated as a video post and read
    		// through getVideo().
    		if (type.equals("0")) {
    			videoLayout.setVisibility(View.GONE);
    			ArrayList<ImageDetailModel> images = detailModel.getImages();
    			// Two or more images go into the grid; otherwise the first image is shown alone in
    			// oneImageView.
    			if (images.size()>1) {
    				imageGridView.setVisibility(View.VISIBLE);
    				oneImageView.setVisibility(View.GONE);
    				ImageGridAdapter imageGridAdapter = new ImageGridAdapter(this, detailModel.getImages());
    				imageGridView.setAdapter(imageGridAdapter);
    				// Every big-image URL is followed by a comma, so the URLs a and b become
    				// "a,b,". The grid's click listener receives them as one string.
    				StringBuilder sb=new StringBuilder();
    				for (ImageDetailModel model : detailModel.getImages()) {
    					sb.append(model.getBig_img());
    					sb.append(",");
    				}
    				String bigUrls = sb.toString();
    				imageGridView.setOnItemClickListener(new ImagePagerItemClickListener(this, bigUrls));
				} else {
					ImageDetailModel model = images.get(0);
					imageGridView.setVisibility(View.GONE);
					oneImageView.setVisibility(View.VISIBLE);
					String url=model.getBig_img();
					ImageLoader.getInstance().displayImage(url, oneImageView, Utils.getDisplatOption(),new CoverImageLoadListener(this));
					oneImageView.setOnClickListener(new LargeImageClickListener(this, url));
				}
			}else {
				VideoDetailModel videoItem = detailModel.getVideo();
				String timeStr = videoItem.getTime();
				try {
					 // The video time is split on spaces: dateView gets the first part and
					 // videoTimeView the second. A value with no space throws
					 // ArrayIndexOutOfBoundsException, which is caught and leaves both views
					 // unchanged.
					 String time = timeStr.split(" ")[0];
					 String date = timeStr.split(" ")[1];
					 dateView.setText(time);
					 videoTimeView.setText(date);
				} catch (ArrayIndexOutOfBoundsException e) {
				}
				
				sizeView.setText(videoItem.getFile_size());
				ImageLoader.getInstance().displayImage(videoItem.getImage(), videoImageView, Utils.getDisplatOption());

				// The overlay and loading spinner stay hidden until playback starts.
				progressOverlayTop.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
      			// An existing player is kept, so running fillDetail again does not restart the
      			// video.
      			if(mediaPlayer==null){
					initPlayer();
      			}
			}

    		String myId = PersonModel.getSingleton().getUserId();
    		// The author viewing their own post gets no follow button.
    		boolean isMeDelete = detailModel.getAuthor_id().equals(myId);
    		if (isMeDelete) {
    			moreInfoButton.setVisibility(View.GONE);
			}

    		String followState = detailModel.getAttention_state();
    		// Each state string is compared with "1". Follow, like and favorite show their active
    		// icon for "1" and their default icon for any other value.
    		int followResId = followState.equals("1")?R.mipmap.follow_xhdpi:R.mipmap.media_attention;
    		moreInfoButton.setImageResource(followResId);
    		moreInfoButton.setOnClickListener(actionListener);
    		//点赞
    		String likeState = detailModel.getLike_state();
    		int likeResId = likeState.equals("1")?R.mipmap.good_xhdpi:R.mipmap.media_praise_btn;
    		Drawable navLogo = getResources().getDrawable(likeResId);
    		// setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
    		// The icon is placed above the text.
    		navLogo.setBounds(0, 0, navLogo.getMinimumWidth(), navLogo.getMinimumHeight());
    		praiseView.setCompoundDrawables(null, navLogo, null, null);
    		praiseView.setOnClickListener(actionListener);
    		likeCount = Integer.valueOf(detailModel.getLike_count());
    		//收藏
    		String favorate = detailModel.getFavorite_state();
    		int favorateResId = favorate.equals("1")?R.mipmap.collection_xhdpi:R.mipmap.collect;
    		favoriteBtn.setImageResource(favorateResId);
    		favoriteBtn.setOnClickListener(actionListener);
    		
			sendBtn.setOnClickListener(actionListener);
    		avatarView.setOnClickListener(actionListener);
    		praiseView.setOnClickListener(actionListener);
    		shareView.setOnClickListener(actionListener);
    		// The video area, play buttons, landscape back and download, and enlarge controls go
    		// to the activity's own onClick rather than actionListener, so they are not gated by
    		// login.
    		videoLayout.setOnClickListener(this);
			beginPlayButton.setOnClickListener(this);
    		centerPlayButton.setOnClickListener(this);
    		landscapeBackView.setOnClickListener(this);
    		landscapeStoreView.setOnClickListener(this);
    		enlargeButton.setOnClickListener(this);
			playControlButton.setOnClickListener(this);
			
    		commentEditView.setOnKeyListener(commentKeyListener);
    		// Taps on a comment row are handled by CommentItemClickListener3.
    		detailListView.setOnItemClickListener(new CommentItemClickListener3(this));
    		
    		favoriteState=detailModel.getFavorite_state();
		}
	}    
	  
	private void hideKeyboard(){
		 InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		 // No hide request is made when no input method is active; otherwise the request uses the
		 // comment field's window token.
		 if (inputManager.isActive()) {
			 inputManager.hideSoftInputFromWindow(commentEditView.getApplicationWindowToken(), 0);
		}
	}
	
	final void toggleKeyboard() {  
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Toggles rather than hides, so a hidden keyboard is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * In fullscreen, Back returns to portrait and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Requesting portrait does not finish the activity. fullscreen is cleared later, when
			// onConfigurationChanged sees the new orientation.
			if (fullscreen && keyCode == KeyEvent.KEYCODE_BACK) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sensors are re-registered only if they were registered before, which first happens in
		// play().
		if (sensorManager!=null) {
			registerSensors();
		}
		// headView is set by initHeadView and mediaPlayer by initPlayer, so this branch runs only
		// after a video post has been shown.
		if ((headView!=null)&&(mediaPlayer!=null)) {
			final IVLCVout vout = mediaPlayer.getVLCVout();
			// If the views were detached while stopped, the surface is reattached and the media
			// set again. Playback then resumes only under the same saved-position rule as below.
			if (!vout.areViewsAttached()) {
				vout.setVideoView(playerSurface);
				vout.addCallback(this);
				vout.attachViews();
				prepareMedia();
				// Resumes only with a saved position and when the video was playing at stop time.
				// For example, stopping while playing at 0.4 leaves savedPosition 0.4 and
				// pausedByStop false, so play() starts and seeks to 0.4.
				if (savedPosition>0 &&!pausedByStop) {
					play();
				}
			}else if(!mediaPlayer.isPlaying() && savedPosition>0 &&!pausedByStop){
				play();
				pausedByStop=false;
			}
		}
	}
	
	@Override
	public boolean isWifiRequired() {
		// Hides the keyboard as a side effect before returning the base class's answer.
		hideKeyboard();
		return super.isWifiRequired();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		hideKeyboard();
		// The sensors stop with the activity; onResume brings them back if they had been
		// registered.
		unregisterSensors();
		if (mediaPlayer!=null) {
			// The position is saved even when paused, so onResume can restore it.
			savedPosition=mediaPlayer.getPosition();
			// pausedByStop records the state at stop time. false means this method paused a
			// running video, and true means the video was already paused, so onResume leaves it
			// alone.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				pausedByStop=false;
			}else {
				pausedByStop=true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// libVlc non-null means a player exists; releasePlayer stops it and frees both libVLC
		// objects.
		if (libVlc!=null) {
			releasePlayer();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.begainPlayBtn:
				play();
				break;
			// A tap on the video area asks controlHandler to show the overlay.
			case R.id.videoView:
				controlHandler.sendEmptyMessage(ACTION_SHOW);
				break;
			case R.id.play_video_btn:
			case R.id.playControlBtn:
				// Both play buttons switch between pause and play, based on whether the player is
				// currently playing.
				if (mediaPlayer.isPlaying()) {
					pause();
				} else {
					play();
				}
				break;
			case R.id.enlargeBtn:
			// Enlarge and landscape back both flip the requested orientation by the current
			// fullscreen flag. fullscreen itself changes only when onConfigurationChanged runs.
			case R.id.landscape_back_view://横屏退出
				Log.i(TAG9, "当前手机方向:"+fullscreen);
				if (fullscreen) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;
			case R.id.landscape_store_view://横屏下载
				downloadVideo();
				break;
		}
	}

	private void prepareMedia() {
		// Builds a new Media from the detail model's video URL on each call. It is called when a
		// player is created, after views are reattached in onResume, and after playback has ended.
		String videoUrl = detailModel.getVideo().getUrl();
		final Media media = new Media(libVlc, Uri.parse(videoUrl));
		// Asks for 1000 ms of network caching and turns hardware decoding off for this media.
		media.addOption(":network-caching=" + 1000);
		media.setHWDecoderEnabled(false, false);
		mediaPlayer.setMedia(media);
		// The player has been given the media, so this local Media is released right after
		// setMedia.
		media.release();
	}

	final void requestCollection() {
		// Sends the same favorite request as the favorite button, but reports through
		// DetailCollectCallback.
		CollectionRequest request = new CollectionRequest(detailModel.getId());
		CustomOkHttp.getInstant().formRequest(request, Method.POST,new DetailCollectCallback(this),progressHud);
	} 
	
	final void showDeleteDialog(){
		// Confirmation dialog before deletion. The positive button hands off to
		// DeleteTopicClickListener2, and the dialog can be cancelled.
		new CustomerDialog(this)
		.build()
		.setTitle(getString(R.string.tip))   
		.setMessage(getString(R.string.confrim_delete))                                
		.setCancelable(true)
		.setPositiveButton(getString(R.string.conform),new DeleteTopicClickListener2(this))
		.setNegativeButton(getString(R.string.cancel), new NoOpClickListener2(this))
		.show();
	}

    /**
     * 播放
     */
	private void initPlayer() {
		surfaceHolder = playerSurface.getHolder();
		// Requests RGBX_8888 for the surface. surfaceChanged only logs the format it actually
		// gets.
		surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		// Surface callbacks keep surfaceHolder up to date for the resize code.
		surfaceHolder.addCallback(this);
		String videoUrl = detailModel.getVideo().getUrl();
		// A local copy is looked for under Const.VIDEO_PATH by the name derived from the video
		// time. When one exists, the landscape download entry stays hidden.
		if (hasLocalVideo()) {
			landscapeStoreView.setVisibility(View.GONE);
			// The expected local path is Const.VIDEO_PATH, then the getVideoFileName result, then
			// ".mp4".
			String fileName = Const.VIDEO_PATH + getVideoFileName() + ".mp4";
			File file = new File(fileName);
			videoUrl = file.exists()?fileName:videoUrl;
		}
		// playUrl first discards any earlier player, then builds a new one.
		playUrl(videoUrl);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		// Playback starts in portrait; landscape is entered through the enlarge button.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void registerSensors() {
		// Unregisters first, so calling this on every play() does not stack listeners.
		unregisterSensors();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		accelListener = new OrientationHandlerListener(sensorHandler);

		orientSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Both listeners read the accelerometer. accelListener reports orientations to
		// sensorHandler, and orientListener updates portrait.
		orientSensor = orientSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		orientListener = new OrientationListener();

		sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
		orientSensorManager.registerListener(orientListener, orientSensor,	SensorManager.SENSOR_DELAY_UI);
	}

	private void unregisterSensors() {
		// A null sensorManager means registerSensors never ran; orientSensorManager is always set
		// together with it.
		if (sensorManager!=null) {
			sensorManager.unregisterListener(accelListener);
			orientSensorManager.unregisterListener(orientListener);
		}
	}

	final void toggleControls() {
		// Cancels a pending hide first, so it cannot undo the change made below.
		controlHandler.removeCallbacks(hideControlsTask);
		// A visible overlay is hidden, together with the landscape bar in fullscreen. A hidden
		// overlay is shown the same way, and then ACTION_HIDE goes to controlHandler.
		if (progressOverlay.getVisibility()==View.VISIBLE) {
			if (fullscreen) {
				progressOverlay.setVisibility(View.GONE);
				landscapeControl.setVisibility(View.GONE);
			}else {
				progressOverlay.setVisibility(View.GONE);
			}
		}else {
			if (fullscreen) {
				progressOverlay.setVisibility(View.VISIBLE);
				landscapeControl.setVisibility(View.VISIBLE);
			}else {
				progressOverlay.setVisibility(View.VISIBLE);
			}
			controlHandler.sendEmptyMessage(ACTION_HIDE);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Keeps the newest holder for the setFixedSize calls in the resize methods; the format
		// checks below only log.
		surfaceHolder = holder;
		if (format == PixelFormat.RGBX_8888) {
		    Log.d(TAG9, "Pixel format is RGBX_8888");
		} else if (format == PixelFormat.RGB_565) {
		    Log.d(TAG9, "Pixel format is RGB_565");
		} else if (format == ImageFormat.YV12) {
		    Log.d(TAG9, "Pixel format is YV12");
		} else {
		    Log.d(TAG9, "Pixel format is other/unknown");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
	
    public void storeVideoLayout(int width, int height, int visible, int visibleheight, int sarNum, int sarDen) {
        this.videoHeight = height;
        this.videoWidth = width;
        this.visibleHeight = visibleheight;
        // The third argument is the visible width and the fourth the visible height.
        this.visibleWidth = visible;
        this.sarNum = sarNum;
        this.sarDen =sarDen;
        // Removing first collapses a burst of layout reports into a single queued what-code-3
        // message.
        playerHandler.removeMessages(3);
        playerHandler.sendEmptyMessage(3);
    }

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Without a player, only the default configuration handling runs.
		if (libVlc != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				fullscreen = false;
			}else {
				fullscreen = true;
			}
			// Re-sends the stored geometry so playerHandler sizes the video again for the new
			// orientation, before the layout itself is switched.
			storeVideoLayout(videoWidth,videoHeight,visibleWidth,visibleHeight, sarNum, sarDen);
            applyOrientationLayout();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	private void applyOrientationLayout() {
		layoutChanging = true;
		controlHandler.removeCallbacks(hideControlsTask);
		IVLCVout vout = mediaPlayer.getVLCVout();

		RelativeLayout.LayoutParams refreshViewLayoutParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
		RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
		LinearLayout.LayoutParams mediaViewLayoutParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();//媒体
		
		// Fullscreen hides the title bar, divider, author row, title and comment bar, and zeroes
		// the margins. Portrait restores all of these.
		if (fullscreen) {
			enlargeButton.setImageResource(R.mipmap.video_narrow);
			landscapeControl.setVisibility(View.VISIBLE);
			progressOverlay.setVisibility(View.VISIBLE);
			getTitleBar().setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			userInfoView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			bottomEditView.setVisibility(View.GONE);
			refreshViewLayoutParams.bottomMargin=0;
			videoLayoutParams.leftMargin=0;
			videoLayoutParams.rightMargin=0;
			mediaViewLayoutParams.topMargin=0;
			// SCALE_FILL keeps the whole screen-sized box in the resize methods.
			aspectMode = SCALE_FILL;
			
			// The scroll offset is saved and reset to the top so the video is in view while
			// landscape.
			savedScrollY=bottomScrollView.getScrollY();
			bottomScrollView.scrollTo(0, 0);
			Log.i(TAG9, "scrollY = "+savedScrollY);
			// Before the first start event the frame is sized here with the decor width and height
			// swapped. For example, a 1080x1920 decor gives a 1920x1080 frame.
			if (!videoStarted) {
				LayoutParams params = playerSurfaceFrame.getLayoutParams();
				params.width=getWindow().getDecorView().getHeight();
				params.height=getWindow().getDecorView().getWidth();
				playerSurfaceFrame.setLayoutParams(params);
			}
		} else {
			enlargeButton.setImageResource(R.mipmap.enlargex);
			landscapeControl.setVisibility(View.GONE);
			getTitleBar().setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			userInfoView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			bottomEditView.setVisibility(View.VISIBLE);
			// Margins are dp multiplied by the density truncated to an int. At density 3 the
			// bottom margin is 150 px, the side margins 15 px and the top margin 30 px; a density
			// of 1.5 is used as 1.
			int density = (int)Tools.getOutMetrice().density;
			refreshViewLayoutParams.bottomMargin=50*density;
			videoLayoutParams.leftMargin =5*density;
			videoLayoutParams.rightMargin=5*density;
			mediaViewLayoutParams.topMargin =10*density;
			aspectMode = SCALE_BEST_FIT;
			// Restores the offset saved on entering fullscreen, then clears it so it is used once.
			if (savedScrollY>0) {
				bottomScrollView.scrollTo(0, savedScrollY);
				savedScrollY = 0;
			}
		}
		
		// The edited params are set back so the three views lay out again.
		refreshView.setLayoutParams(refreshViewLayoutParams);
		videoLayout.setLayoutParams(videoLayoutParams);
		mediaView.setLayoutParams(mediaViewLayoutParams);
		setFullscreenFlag(fullscreen);
		// Ends with ACTION_HIDE on controlHandler, after the overlay visibility set above.
		controlHandler.sendEmptyMessage(ACTION_HIDE);
	}
	
	private void setFullscreenFlag(boolean state){
		// FLAG_FULLSCREEN is changed through the window attributes, and FLAG_LAYOUT_NO_LIMITS
		// through addFlags and clearFlags.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		System.out.println("fullScreen的值:"+state);
		if (state) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	private void playUrl(String urlStrs) {
		// Any earlier player is stopped and freed before a new LibVLC is created.
		releasePlayer();

		try {
			// Options come from VLCOptions. Hardware acceleration errors come back through
			// eventHardwareAccelerationError.
			libVlc = new LibVLC(VLCOptions.getLibOptions(this));
			libVlc.setOnHardwareAccelerationError(this);
			// Keeps the screen on while this surface is shown.
			if (surfaceHolder!=null) {
				surfaceHolder.setKeepScreenOn(true);
			}
	        mediaPlayer = new MediaPlayer(libVlc);
	        mediaPlayer.setEventListener(playerEventListener);
	        final IVLCVout vout = mediaPlayer.getVLCVout();
	        // Attaches the SurfaceView when no views are attached yet, and records that in
	        // viewsAttached for releasePlayer.
	        if (!vout.areViewsAttached()) {
	            vout.setVideoView(playerSurface);
	            vout.attachViews();
	            vout.addCallback(this);
	            viewsAttached=true;
	        }
	        prepareMedia();
		} catch (Exception e) {
			Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
		}
	}
	
	private void releasePlayer() {
        // Runs only while libVlc exists. It rewinds, stops, removes this vout callback, detaches
        // views if they were attached, then releases the MediaPlayer and the LibVLC instance in
        // that order.
        if (libVlc != null) {
            mediaPlayer.setPosition(0);
            mediaPlayer.stop();
            final IVLCVout vout = mediaPlayer.getVLCVout();
            vout.removeCallback(this);
            if (viewsAttached) {
				vout.detachViews();
			}
            surfaceHolder = null;
            mediaPlayer.release();
            mediaPlayer = null;
            libVlc.release();
            libVlc = null;
            // A zero size makes both resize methods return early until onNewLayout reports a new
            // one.
            videoWidth = 0;
            videoHeight = 0;
        }
	}
	
	@Override
	public void eventHardwareAccelerationError() {
		Log.e(TAG9, "Error with hardware acceleration");
		// Frees the whole player; nothing in this method rebuilds it.
		releasePlayer();
		Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
	}
	
    @Override
    public void onNewLayout(IVLCVout vout, int width, int height,int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A zero width or height means no usable layout, so the previous geometry is kept.
        if (width * height == 0)
            return;

        // store video size
        this.videoWidth = width;
        this.videoHeight = height;
        this.visibleWidth=visibleWidth;
        this.visibleHeight=visibleHeight;
        this.sarNum = sarNum;
        this.sarDen = sarDen;

       // storeVideoLayout stores the same values again and queues the single resize message.
       storeVideoLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
    }
	

	
    private void updateSurfaceSize(int surfaceWidth, int surfaceHeight) {
        // Treats the given size as the video size and fits it into the decor view, keeping its
        // ratio.
        videoWidth = surfaceWidth;
        videoHeight = surfaceHeight;
        // Returns early for an area of 1 pixel or less, or when there is no holder or surface.
        if (videoWidth * videoHeight <= 1 || surfaceHolder==null || playerSurface == null){
        	return;
        }
            

        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int tmp;
        // The decor size is swapped when it disagrees with the configured orientation.
        if ((width > height && portrait) || (width < height && !portrait)) {
            tmp = width;
            width = height;
            height = tmp;
        }

        // compute the aspect ratio
        float aspectRatio = (float) videoWidth / (float) videoHeight;
        
        // compute the display aspect ratio
        float dar = (float) width / (float) height;

        // set display size
        if (dar < aspectRatio) {
            // Example: a 1080x1920 portrait screen (ratio 0.5625) and a 1920x1080 video (ratio
            // 1.78). The screen is narrower, so the width stays 1080 and the height becomes 607.
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }

        // set surface size
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        LayoutParams lp = playerSurface.getLayoutParams();
        lp.width = width;
        lp.height = height;
        playerSurface.setLayoutParams(lp);
        playerSurface.invalidate();
        
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {
    	Log.i(TAG9, "onSurfacesCreated");
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {
    	Log.i(TAG9, "onSurfacesDestroyed");
        // Cleared here so releasePlayer skips detachViews once libVLC has torn down the surfaces.
        viewsAttached = false;
    }
	
    final void play() {
    	// After the end event the player was stopped, so the media is set again before playing.
    	if (playbackEnded) {
    		playbackEnded=false;
			prepareMedia();
		}
    	mediaPlayer.play();
    	// The saved fraction is applied after play() starts and then cleared.
    	if (savedPosition > 0) {
            mediaPlayer.setPosition(savedPosition);
            savedPosition = 0;
        }
		// The spinner stays until the start event hides it.
		loadingBar.setVisibility(View.VISIBLE);
		centerPlayButton.setVisibility(View.GONE);
		playControlButton.setImageResource(R.mipmap.pause_video);
		videoInfoView.setVisibility(View.GONE);

		// Sensors are registered on every play; registerSensors removes earlier listeners first.
		registerSensors();
	}
    
    final void pause(){
    	 // pause is called only while playing, but the buttons are updated either way.
    	 if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		centerPlayButton.setVisibility(View.VISIBLE);
    	playControlButton.setImageResource(R.mipmap.paly_video);
    }

    private void stopPlayback() {
    	// Used for the error event. Unlike the end event, it leaves playbackEnded unchanged.
    	mediaPlayer.stop();
    	centerPlayButton.setVisibility(View.VISIBLE);
    	playControlButton.setImageResource(R.mipmap.paly_video);
    }
    
    private ImageButton enlargeButton;
    private FrameLayout playerSurfaceFrame;
    
    final void resizeVideoFrame() {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        int l = layoutParams1.leftMargin;
        int r = layoutParams1.rightMargin;
        int marginW = l+r;
        // videoLayout's side margins come off the width only in portrait; fullscreen uses the full
        // decor width.
        marginW = fullscreen?0:marginW;
        int screenW = getWindow().getDecorView().getWidth()-marginW;
        int screenH = getWindow().getDecorView().getHeight();
        int dh,dw;
        // Swaps when the box's shape disagrees with fullscreen. For example, a 1050x1920 box in
        // portrait is kept as dw 1050 and dh 1920.
        if (screenW>screenH&&!fullscreen||screenW<screenH&&fullscreen) {
        	dw=screenH;
        	dh = screenW;
		}else {
			dh = screenH;
			dw = screenW;
		}
        
 
        // sanity check
        if (dw * dh == 0 || videoWidth * videoHeight == 0) {
        	Log.e(TAG9, "Invalid surface size");
            return;
        }

        // compute the aspect ratio
        double ar, vw, dar = (double) dw / (double) dh;
        // sarNum/sarDen is the sample aspect ratio. When it is exactly 1, the visible ratio is
        // capped at 16:9, so a 2.0 ratio is drawn as 1.78.
        double sar = (double) sarNum / sarDen;
        if (sar == 1.0) {
                vw = visibleWidth;
                ar = (double) visibleWidth / (double) visibleHeight;
                Log.i(TAG9, "maxRatio = "+16.0/9.0+"ar = "+ar);
            	if (ar> 16.0/9.0) {
					ar =16.0/9.0;
				}
        } else {
            // Otherwise the visible ratio is scaled by sar, with no cap.
            ar = sar * visibleWidth / visibleHeight;
        }

        // Portrait uses SCALE_BEST_FIT and fullscreen SCALE_FILL, which keeps the whole box.
        switch (aspectMode) {
        case SCALE_16_9:
            // 16:9;
            if (dar < (16.0 / 9.0)) {
            	dh = (int) ((double) dw / (16.0 / 9.0));
            } else {
            	dw = (int) ((double) dh * (16.0 / 9.0));
            }
            break;
        case SCALE_4_3:
            // 4:3
            if (dar < (4.0 / 3.0)) {
            	dh = (int) ((double) dw / (4.0 / 3.0));
            } else {
            	dw = (int) ((double) dh * (4.0 / 3.0));
            }
            break;
        case SCALE_FIT_HEIGHT:
        	dw = (int) ((double) dh * ar);
            break;
        case SCALE_FIT_WIDTH:
        	dh = (int) ((double) dw / ar);
            break;
        case SCALE_BEST_FIT:
            // origin ratio
            if (dar < ar) {
            	// Best fit example: box 1050x1920 (ratio 0.547) and ar 1.78. The box is narrower,
            	// so dh becomes 1050 / 1.78 = 590 and dw stays 1050.
            	dh = (int) ((double) dw / ar);
            } else {
            	dw = (int) ((double) dh * ar);
            }
            break;
        case SCALE_ORIGINAL:
        	dh = videoHeight;
        	dw = videoWidth;
            break;
        case SCALE_FILL:
        	break;
        }

        // set display size
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        LayoutParams lp = playerSurface.getLayoutParams();
        lp.width = (int) Math.ceil(dw * videoWidth / visibleWidth);
        lp.height = (int) Math.ceil(dh * videoHeight / visibleHeight);
        playerSurface.setLayoutParams(lp);

        Log.i(TAG9, "dw = "+dw+"dh = "+dh+"mVideoHeight = "+videoHeight+"mVideoVisibleHeight = "+visibleHeight);
        Log.i(TAG9, "surface width = "+lp.width+"height = "+lp.height);
        // set frame size (crop if necessary)
        LayoutParams lp2 = playerSurfaceFrame.getLayoutParams();
        // The frame is exactly dw by dh, so surface content beyond the visible area falls outside
        // it.
        lp2.width = dw;
        lp2.height = dh;
        playerSurfaceFrame.setLayoutParams(lp2);
        
        //改变playerSurfaceFrame和surface的大小后记得重绘
        playerSurface.invalidate();
        
        //改变videoLayout的大小
        LayoutParams layoutParams = videoLayout.getLayoutParams();
		// videoLayout takes the same box, replacing its earlier size.
		layoutParams.width=dw;
		layoutParams.height=dh;
		videoLayout.setLayoutParams(layoutParams);
    }
    
    private void resizeVideoWindow() {
        // get screen size
        double dw = getWindow().getDecorView().getWidth();
        double dh = getWindow().getDecorView().getHeight();

        // getWindow().getDecorView() doesn't always take orientation into
        // account, we have to correct the values
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The decor size is swapped when it disagrees with the configured orientation.
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            double d = dw;
            dw = dh;
            dh = d;
        }
        if (mediaPlayer!=null) {
      	  // The window size reaches the vout before the checks, so it is set even without a video
      	  // size.
      	  mediaPlayer.getVLCVout().setWindowSize((int) dw, (int) dh);
		}

        // sanity check
        if (dw * dh == 0 || videoWidth * videoHeight == 0){
        	Log.e(TAG9, "Invalid surface size");
            return;
        }

        // compute the aspect ratio
        double ar, vw, dar = dw / dh;
        // Equal num and den means square samples. Otherwise the visible width is stretched by the
        // ratio; for example, 720 * 4 / 3 gives vw 960.
        if (sarDen == sarNum) {
        	 vw = visibleWidth;
			 ar = (double) visibleWidth / (double) visibleHeight;
        }else {
        	  vw = (double) visibleWidth * (double) sarNum /sarDen;
              ar = vw / visibleHeight;
		}
        switch (aspectMode) {
        case SCALE_16_9:
            // 16:9;
            if (dar < (16.0 / 9.0)) {
                dh = dw / (16.0 / 9.0);
            } else {
                dw = dh * (16.0 / 9.0);
            }
            break;
        case SCALE_4_3:
            // 4:3
            if (dar < (4.0 / 3.0)) {
                dh = dw / (4.0 / 3.0);
            } else {
                dw = dh * (4.0 / 3.0);
            }
            break;
        case SCALE_FIT_HEIGHT:
            dw = dh * ar;
            break;
        case SCALE_FIT_WIDTH:
            dh = dw / ar;
            break;
        case SCALE_BEST_FIT:
            // keep the original ratio
            if (dar < ar) {
                dh = dw / ar;
            } else {
                dw = dh * ar;
            }
            break;
        case SCALE_ORIGINAL:
            dh = visibleHeight;
            // Original mode uses the visible height and the sar-corrected width.
            dw = vw;
            break;
        case SCALE_FILL:
        	break;
        }

        // set display size
        SurfaceView surface = playerSurface;
        FrameLayout surfaceFrame = playerSurfaceFrame;
        LayoutParams lp = surface.getLayoutParams();
        lp.width = (int) Math.ceil(dw * videoWidth / visibleWidth);
        lp.height = (int) Math.ceil(dh * videoHeight / visibleHeight);
        
        surface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = surfaceFrame.getLayoutParams();
        // The frame is floored while the surface above is rounded up, so the surface is never cut
        // short by rounding.
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        surfaceFrame.setLayoutParams(lp);

        surface.invalidate();
    }
    
    
    final int updateProgress() {
    	int time=0;
    	// Returns 0 when there is no player.
    	if (mediaPlayer == null){ 
			return time;
		}
		time =(int) mediaPlayer.getTime();
		int length=(int) mediaPlayer.getLength();
        // The seek bar works in milliseconds: its max is the length and its progress the current
        // time. Negative values still reach the seek bar but are kept out of the text views.
        seekBar.setMax(length);
        seekBar.setProgress(time);
        if (time >= 0){
        	currentTimeView.setText(Utils.millisToString(time));
        }
        	
        if (length >= 0){
        	lengthView.setText(Utils.millisToString(length));
        }
		return time;
    }
    
    /**
     * Only states 1, 6 and 7 load the detail. State 3 does nothing, and every other state goes to
     * refreshView.enableEmptyView(true).
     */
    @Override
    public void toogleCallBack(int wifiState) {
    	super.toogleCallBack(wifiState);
    	switch (wifiState) {
		case 1:
		case 6:
		case 7:
			loadDetail();
			break;
		case 3:
			break;
		default:
			refreshView.enableEmptyView(true);
			break;
		}
    }

	public String getGridView() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
	
	private void downloadVideo() {

		// An existing local copy skips the download and sends what-code 3 to requestHandler.
		// Otherwise a non-cancelable horizontal dialog is shown and SaveVideoThread2 runs on its
		// own thread.
		if (hasLocalVideo()) {
			requestHandler.sendEmptyMessage(3);
		} else {
			progressDialog6 = new ProgressDialog(this);
			progressDialog6.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog6.setMessage(getResources().getString(R.string.is_downloading_video));
			progressDialog6.setCancelable(false);
			progressDialog6.show();
			new SaveVideoThread2(this).start();
		}
	}
	
	final String getVideoFileName() {
		String timeStr = detailModel.getVideo().getTime();
		String fileName = null;
		// Reformats the video time from the "yyyy-MM-dd HH:mm:ss" pattern to "yyyy_MMdd_HHmmss" in
		// the default time zone. A time that does not parse returns null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(timeStr);
			if (date != null) {
				SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy_MMdd_HHmmss");
				fileName = targetFormat.format(date);
			}
		} catch (ParseException e1) {
		}
		return fileName;
	}
		
	/**
	 * 判断是否有离线视频
	 */
	private boolean hasLocalVideo() {
		boolean isDown = false;
		File videoDir=new File(Const.VIDEO_PATH);
		// list() gives null for a missing or unreadable directory, which counts as no local copy.
		String[] fileNames = videoDir.list();
		String videoName=getVideoFileName();
		if (fileNames!=null) {
			for (String fileName : fileNames) {
				// Any file whose name contains the derived name counts, whatever its extension or
				// extra text. A null name matches nothing.
				if ((videoName!=null)&&(fileName.contains(videoName))) {
					isDown=true;
				}
			}
		}
		
		return isDown;
	}
	/**
	* 下载文件到本地
	* @param urlStr   文件URL
	* @param pd       对话框控件
	* @return 文件
	* @throws Exception
	*/
	File downloadFile(String urlStr,ProgressDialog pd) throws Exception {
		String externalStorageState = Environment.getExternalStorageState();
		// Without mounted external storage nothing is downloaded and null is returned.
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			URL url=new URL(urlStr);
			InputStream is=null;
	
			FileOutputStream fos=null;
			HttpURLConnection conn=null;
			BufferedInputStream bis=null;
			// The local name is everything after the last slash; a URL with no slash keeps its
			// whole text, since -1 + 1 is 0.
			String fileName=urlStr.substring(urlStr.lastIndexOf("/")+1);
			Log.i(TAG9, "download file name"+fileName);
			File dirFile=new File(Const.VIDEO_FROM_SERVER);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file=new File(Const.VIDEO_FROM_SERVER+fileName);
			// The file is saved under Const.VIDEO_FROM_SERVER, which is created with its parents
			// when missing.
			conn=(HttpURLConnection) url.openConnection();
			try {
				// Only the connect timeout is set here.
				conn.setConnectTimeout(5000);
				// The dialog max is the reported content length in bytes, and progress is the
				// running byte count. For example, after three full 1024-byte reads the progress
				// is 3072.
				pd.setMax(conn.getContentLength());
				is=conn.getInputStream();
				fos=new FileOutputStream(file);
				bis=new BufferedInputStream(is);
				int count=0;
				byte[] buf=new byte[1024];
				int len=0;
				while ((len=bis.read(buf))!=-1) {
					fos.write(buf, 0, len);
					count+=len;
					pd.setProgress(count);
				}
			} finally {
				// Streams are closed and the connection dropped whether the copy finishes or
				// throws; any exception still reaches the caller.
				if (fos!=null) {
					fos.close();
				}
				if (bis!=null) {
					bis.close();
				}
				if (is!=null) {
					is.close();
				}
				conn.disconnect();
			}
			return file;
		}else {
			return null;
		}
	
	}

	/**
	 * Handles libVLC player events using the outer activity's views and state. Four event types
	 * are handled, and all others fall to the empty default.
	 */
	private class PlayerEventListener implements MediaPlayer.EventListener {

		private WeakReference<NewMediaDetailActivity> activityRef;

		public PlayerEventListener(NewMediaDetailActivity activity) {
			activityRef = new WeakReference<NewMediaDetailActivity>(activity);
		}

		@Override
		public void onEvent(MediaPlayer.Event event) {
			NewMediaDetailActivity activity = activityRef.get();
			switch (event.type) {
			case 260://开始播放
				videoStarted = true;
				loadingBar.setVisibility(View.INVISIBLE);
				// Removing first leaves one what-code-2 message queued.
				playerHandler.removeMessages(2);
				playerHandler.sendEmptyMessage(2);
				break;
			case 265://播放结束
				Log.i(TAG9, "MediaPlayerEndReached");
				// Marks the end so the next play() sets the media again before starting.
				playbackEnded = true;
				centerPlayButton.setVisibility(View.VISIBLE);
				playControlButton.setImageResource(R.mipmap.paly_video);
				playControlButton.setVisibility(View.VISIBLE);
				// The info panel comes back only in portrait.
				if (!fullscreen) {
					videoInfoView.setVisibility(View.VISIBLE);
				}
				// The seek bar is pinned at the full length while the time label shows zero.
				seekBar.setProgress((int) mediaPlayer.getLength());
				currentTimeView.setText(Utils.millisToString(0L));
				mediaPlayer.stop();
				break;
			case 266://播放出错
				// Stops playback, restores the play buttons and shows the info panel, whatever the
				// orientation.
				stopPlayback();
				videoInfoView.setVisibility(View.VISIBLE);
				break;
			case 268://播放进度变化
				updateProgress();
				break;
			default:
				break;
			}
		}
	}
		
	class ClickActionListener implements OnClickListener{
		final NewMediaDetailActivity activity = NewMediaDetailActivity.this;

		@Override
		public void onClick(View v) {
			// Every action here requires login. Without it, the login screen opens and the click
			// is dropped.
			if (!PersonModel.getSingleton().isLogin()) {
				Intent loginIntent = new Intent(NewMediaDetailActivity.this,LoginActivity.class);
				startActivity(loginIntent);
				return;
			}
			switch(v.getId()){
			case R.id.avterImageView:
			case R.id.nickNameTextView:
				Intent intent=new Intent(NewMediaDetailActivity.this, UserInfoActivity.class);
				intent.putExtra("userId", detailModel.getAuthor_id());
				startActivity(intent);
				break;
			case R.id.moreInfoBtn:
				// The follow change is sent to the server with FollowResultCallback; the icon is
				// not changed here.
				GuanZuRequest request = new GuanZuRequest(detailModel.getAuthor_id());
				CustomOkHttp.getInstant().formRequest(request, Method.POST,new FollowResultCallback(this),progressHud);
				break;
			case R.id.praiseTextView://点赞
				LikeRequest likeReq = new LikeRequest(detailModel.getId());
				CustomOkHttp.getInstant().formRequest(likeReq, Method.POST,new LikeResultCallback(this),progressHud);
				break;
			case R.id.shareTextView:
				String shareTitle = detailModel.getTitle();
				String shareUrl = detailModel.getShare_url();
				String shareIcon = detailModel.getShare_icon();
				// Opens the share sheet with the post's title, link and icon; ShareActionListener
				// receives the outcome.
				ShareSDK.initSDK(NewMediaDetailActivity.this);
			    OnekeyShare oks = new OnekeyShare();
			    oks.disableSSOWhenAuthorize();
			    oks.setSilent(false);
			    oks.setTitle(shareTitle);
			    oks.setUrl(shareUrl);
			    oks.setImageUrl(shareIcon);
			    //自定义不同平台的分享内容
			    oks.setShareContentCustomizeCallback(new ShareContentCallback(this,shareTitle,shareUrl));
			    oks.setCallback(new ShareActionListener(this));
			    oks.show(NewMediaDetailActivity.this);
				break;
			case R.id.favoriteBtn:
				CollectionRequest collectionReq = new CollectionRequest(detailModel.getId());
				CustomOkHttp.getInstant().formRequest(collectionReq, Method.POST,new ActivityCollectCallback(this),progressHud);
				break;
			case R.id.sendBtn:
				String commentContent = commentEditView.getText().toString();
				// Empty text sends nothing, but the keyboard is hidden either way.
				if (commentContent.length()>0) {
					submitComment(commentContent);
				}
				hideKeyboard();
				break;
			// Title-bar menu. The author gets a single delete item; others get report plus
			// favorite or cancel-favorite, chosen by favoriteState. ReportDialogClickListener is
			// told which case applies.
			case R.id.img_right:
				String myId = PersonModel.getSingleton().getUserId();
				final boolean isMeDelete = detailModel.getAuthor_id().equals(myId);
				String[] items=null;
				if (isMeDelete) {
					String delText = getResources().getString(R.string.delete);
					items=new String[]{delText};
				}else {
					String infoText= getResources().getString(R.string.jubao);
					String collectionText=favoriteState.equals("0")?(getResources().getString(R.string.favourite)):(getResources().getString(R.string.quxiao_shoucang));
					items=new String[]{infoText,collectionText};
				}

				new AlertDialog.Builder(NewMediaDetailActivity.this).setAdapter(new ChoiceAdapter2(items,NewMediaDetailActivity.this), new ReportDialogClickListener(this,isMeDelete)).show();
			break;
			// The author gets the delete confirmation; other users open ReportReasonActivity with
			// this post's id.
			case R.id.txt_right:
			{
				String writeId = PersonModel.getSingleton().getUserId();
				boolean isWriteTopic = detailModel.getAuthor_id().equals(writeId);
				if (isWriteTopic) {
					showDeleteDialog();
				} else {
					Intent intent1 = new Intent(NewMediaDetailActivity.this,ReportReasonActivity.class);
					intent1.putExtra(MEDIA_ID_KEY, detailModel.getId());
					startActivity(intent1);
				}
			break;
			}
			}
		
		}
	}
	
	   public class OrientationListener implements SensorEventListener {

	    	private static final int ROTATION_0 = 0;
	    	private static final int ROTATION_90 = 1;
	        private static final int ROTATION_180 = 2;

	        public static final int NO_ORIENTATION = -1;

	        public OrientationListener() { }

	        @Override
	        public void onSensorChanged(SensorEvent event) {
	                // The accelerometer axes are negated. The tilt in the screen plane is then
	                // turned into degrees, where 0 means upright.
	                float X = -event.values[0];
	                float Y = -event.values[1];
	                float Z = -event.values[2];
	                // magnitude is the squared in-plane component. The angle is used only when
	                // that component is at least half of |Z|; otherwise orientation stays -1.
	                float magnitude = X*X + Y*Y;
	                int orientation = NO_ORIENTATION;
	                // Don't trust the angle if the magnitude is small compared to the z value 
	                if (magnitude * 4 >= Z*Z) {
	                        float oneEightyOverPi = 57.29577957855f;
	                        float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
	                        // Upright example: values near (0, 9.8, 0) give X 0 and Y -9.8.
	                        // atan2(9.8, 0) is 90 degrees, so orientation is 0. Values near (9.8,
	                        // 0, 0) give an angle of 180, so orientation is -90 and is normalised
	                        // to 270.
	                        orientation = 90 - Math.round(angle);

	                        // normalize to 0 - 359 range
	                        while (orientation >= 360) {
	                                orientation -= 360;
	                        }
	                        while (orientation < 0) {
	                                orientation += 360;
	                        }
	                }
	                // 226 to 314 and 46 to 89 count as landscape; 316 to 359 and 1 to 44 count as
	                // portrait. Any other value, including 0, 45, 90 to 225, 315 and -1, leaves
	                // portrait unchanged.
	                if ((orientation>225&&orientation<315)||(orientation>45&&orientation<90)) {
	                	portrait = false;
	                } else if ((orientation>315&&orientation<360)||(orientation>0&&orientation<45)) {
	                	portrait = true;
	                }
	                // When the posture matches lastPortrait, the accelerometer listener is
	                // registered again on sensorManager.
	                if (lastPortrait == portrait) {
	                	sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_UI);
	                }
	        }

	        @Override
	        public void onAccuracyChanged(Sensor sensor, int accuracy) {

	        }
	    }
	   
	   public class OrientationHandlerListener implements SensorEventListener {

	    	private static final int ROTATION_0 = 0;
	    	private static final int ROTATION_90 = 1;
	        private static final int ROTATION_180 = 2;

	        public static final int NO_ORIENTATION = -1;

	        private Handler handler;
	        public OrientationHandlerListener(Handler handler) {
	        	this.handler = handler;
	        }

	        @Override
	        public void onSensorChanged(SensorEvent event) {
	        		// Orientations are computed and reported only while portrait differs from
	        		// lastPortrait; other events are ignored.
	        		if (portrait != lastPortrait) {
	        			float X = -event.values[0];
		                float Y = -event.values[1];
		                float Z = -event.values[2];
		                float magnitude = X*X + Y*Y;
		                int orientation = NO_ORIENTATION;
		                // Don't trust the angle if the magnitude is small compared to the z value 
		                if (magnitude * 4 >= Z*Z) {
		                        float oneEightyOverPi = 57.29577957855f;
		                        float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
		                        orientation = 90 - Math.round(angle);

		                        // normalize to 0 - 359 range
		                        while (orientation >= 360) {
		                                orientation -= 360;
		                        }
		                        while (orientation < 0) {
		                                orientation += 360;
		                        }
		                }
		                if (handler != null) {
		                	// arg1 carries the degree value, or -1 when the device is too flat to
		                	// read.
		                	handler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
		                }
	        		}
	        }

	        @Override
	        public void onAccuracyChanged(Sensor sensor, int accuracy) {

	        }
	    }

	   
}
