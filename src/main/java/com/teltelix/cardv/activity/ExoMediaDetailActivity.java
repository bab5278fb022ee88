/*
 * Shows one posted media item, either images or a video, with its author, counters and a paged
 * comment list. A logged-in user can follow, like, share, favourite, comment on, report or delete
 * it. requestMediaDetail posts the detail request. mediaDetail must be set and initHeaderViews
 * must have run before bindMediaDetail fills the header, and bindMediaDetail starts the ExoPlayer
 * through initPlayer for a video. Playback state moves through PlayerEventListener, a polling
 * ProgressThread and several Handlers that update the seek bar, hide controls and react to tilt.
 * onConfigurationChanged switches between the portrait layout and a full-screen landscape layout.
 * When a saved copy of the video matches its timestamp, preparePlayer plays that file instead of
 * the URL.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.andview.refreshview.XRefreshView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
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
import com.teltelix.cardv.view.MyImageView;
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

import org.videolan.libvlc.MediaPlayer;

public class ExoMediaDetailActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, ExtractorMediaSource.EventListener {

  /**
   * Scale modes read by the switch in layoutVideo and layoutVideoVlc. updateLandscapeLayout
   * switches between SCALE_NONE in landscape and SCALE_BEST_FIT in portrait.
   */
  private static final int SCALE_BEST_FIT = 0;
  private static final int SCALE_FIT_WIDTH = 1;
  private static final int SCALE_FIT_HEIGHT = 2;
  private static final int SCALE_NONE = 3;
  private static final int SCALE_16_9 = 4;
  private static final int SCALE_4_3 = 5;
  private static final int SCALE_ORIGINAL = 6;

  /**
   * The what code SensorHandlerListener posts to handlerSensor. arg1 carries the tilt angle in
   * degrees, or -1 when the device lies too flat to give one.
   */
  private static final int MSG_ORIENTATION = 101;
  private static final int STATE_ONE = 1;
  private static final int STATE_TWO = 2;
  private static final int STATE_THREE = 3;
  private static final int TYPE_ONE = 1;
  private static final int TYPE_TWO = 2;
  private static final int TYPE_THREE = 3;
  private static final int ACTION_ONE = 1;
  private static final int ACTION_TWO = 2;
  private static final int ACTION_THREE = 3;
  private static final int DELAY_MS = 10000;
  /**
   * The same codes are shared by several handlers: MSG_ONE goes to handlerControls on a tap on the
   * video, MSG_TWO goes to handlerControls after the controls are shown, and MSG_THREE goes to
   * both handlerVideoSize and handlerDownload.
   */
  private static final int MSG_ONE = 1;
  private static final int MSG_TWO = 2;
  private static final int MSG_THREE = 3;
  /**
   * Intent extra key that onCreate reads into mediaId.
   */
  public static final String MEDIA_ID_EXTRA = "mediaId";
  private static final String TAG5 = "ExoMediaDetailActivity";
  LayoutInflater inflater;

  /**
   * This field and the next seven are filled by the generated ViewBinder when ButterKnife.bind
   * runs in onCreate.
   */
  @BindView(R.id.refreshView)
  XRefreshView refreshView;

  @BindView(R.id.detailListView)
  ListView detailListView;

  @BindView(R.id.commentEditView)
  EditText commentEditView;

  @BindView(R.id.favoriteBtn)
  ImageButton favoriteBtn;

  @BindView(R.id.sendBtn)
  Button sendBtn;

  @BindView(R.id.lineView)
  View lineView;

  @BindView(R.id.bottomEditView)
  RelativeLayout bottomEditView;

  @BindView(R.id.bottomScrollView)
  ScrollView bottomScrollView;

  /**
   * commentList is the same list instance that commentAdapter was built with, so entries added to
   * it appear once the adapter is notified.
   */
  CommentListAdapter commentAdapter;
  ArrayList<MedialCommentModel> commentList;

  /**
   * Stays null until the detail response arrives. Most methods here dereference it without a
   * check, so they may only run after it is set.
   */
  NewMediaDetailModel mediaDetail;
  /**
   * Sent as the parent id by submitComment. It keeps the value "0" unless other code assigns it.
   */
  String parentCommentId = "0";

  /**
   * Page sent with each detail request. Only page 1 shows the progress HUD.
   */
  int pageNumber = 1;

  /**
   * The header views from here on are found by initHeaderViews, not by ButterKnife, so they stay
   * null until that method has run.
   */
  View headView;
  private RelativeLayout userInfoView;
  private ImageView avatarImageView;
  private TextView nickNameView;
  private TextView timeView;
  private TextView titleView;
  TextView praiseView;
  TextView shareView;
  private TextView commentCountView;

  /**
   * 多图片列表
   */
  private InnerGridView imageGridView;

  /**
   * 单张图片
   */
  MyImageView oneImageView;

  /**
   * 视频页面
   */
  private RelativeLayout videoView;

  private RelativeLayout mediaView;

  private RelativeLayout videoInfoView;


  private ImageView videoImageView;

  private Button unusedButton;

  private ImageView landscapeBackView;
  private TextView landscapeStoreView;
  /**
   * Copy of the favourite state taken in bindMediaDetail. The "more" menu uses it to pick the
   * favourite or unfavourite label, with "0" meaning not favourited.
   */
  String favoriteState;
  private SurfaceHolder surfaceHolder;

  /**
   * Two SensorManager references and two listeners on the same accelerometer. registerSensors sets
   * up and registers both pairs together, and unregisterSensors removes both.
   */
  private SensorManager sensorManager;
  private SensorHandlerListener sensorHandlerListener;
  private Sensor sensor;
  private SensorManager orientationSensorManager;
  private Sensor orientationSensor;
  private OrientationSensorListener orientationListener;

  int likeCount;
  int shareCount;

  /**
   * Full decoded frame size set by setVideoSize and by adjustSurfaceSize. The visible sizes below
   * it may be smaller when the frame has cropped borders.
   */
  private int videoHeight;
  private int videoWidth;
  private int videoVisibleHeight;
  private int videoVisibleWidth;
  /**
   * sarNum/sarDen is the pixel aspect ratio passed to setVideoSize. When the two are equal,
   * layoutVideo treats the pixels as square.
   */
  private int sarNum;
  private int sarDen;

  private TextView dateView;
  private TextView timeTextView;
  private TextView sizeView;

  private RelativeLayout playVideoLayout;
  private Button playVideoButton;
  private LinearLayout overlayLayout;
  private LinearLayout loadingOverlay;
  private HeadClickListener headClickListener;

  private RelativeLayout contentView;
  private TextView locationView;
  private TextView reviewView;
  ImageButton moreInfoBtn;
  String mediaId;

  private boolean flagTrue = true;
  private boolean fullScreenFlag = false;

  private MediaPlayer vlcPlayer = null;
  /**
   * OrientationSensorListener sets sensorFacingUp from the tilt. SensorHandlerListener posts
   * angles only while it differs from sensorFlagTrue.
   */
  boolean sensorFacingUp = true;
  boolean sensorFlagTrue = true;
  /**
   * Changed only in onConfigurationChanged, and only while a player exists. The Back key, the
   * enlarge button and the layout methods all branch on it.
   */
  boolean isLandscape = false;
  /**
   * Chooses the branch of the scaling switch in layoutVideo and layoutVideoVlc.
   */
  private int scaleMode = SCALE_BEST_FIT;
  /**
   * Playback position in milliseconds, saved in onPause and surfaceDestroyed. startPlayback seeks
   * to it once and then resets it to 0.
   */
  private float resumePosition = 0;
  /**
   * Set when the player reaches STATE_ENDED, so that the next startPlayback restarts from 0
   * instead of resuming.
   */
  private boolean playbackEnded = false;


  private ProgressBar videoLoadingBar;

  private Button playOverlayBtn;
  private ImageButton playControlBtn;
  private SurfaceView playerSurface;
  private RelativeLayout landscapeControlLayout;
  private ImageButton enlargeBtn;
  AspectRatioFrameLayout surfaceFrame;

  private TextView currentTimeView;
  SeekBar progressSeekBar;
  private TextView lengthView;
  private Button beginPlayBtn;
  private boolean flagW = false;
  private boolean flagX = false;
  /**
   * Scroll offset saved on entering landscape and restored, then reset to 0, on returning to
   * portrait.
   */
  private int savedScrollY = 0;
  boolean pausedByKeyboard;

  SimpleExoPlayer exoPlayer;
  private PlayerEventListener playerEventListener;
  /**
   * Size of surfaceFrame captured at the first STATE_READY. onConfigurationChanged uses it to
   * restore the portrait size after rotation.
   */
  private int surfaceWidth;
  private int surfaceHeight;
  /**
   * Becomes true at the first STATE_READY, which starts a ProgressThread. When a later
   * preparePlayer finds it already true, the thread is started at once instead of waiting for
   * STATE_READY.
   */
  private boolean playerReady;
  private ProgressThread progressThread;
  private long videoDuration;
  ProgressDialog progressDialog2;



  /**
   * Set by updateLandscapeLayout whenever the layout switches orientation.
   */
  boolean layoutChanging = false;
  /**
   * Loop condition of ProgressThread. preparePlayer sets it to true, and releasePlayer clears it
   * so the thread ends.
   */
  private boolean progressRunning = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // setContentView must run before ButterKnife.bind, because the binder finds its views inside
    // the content that was just set.
    super.onCreate(savedInstanceState);
    inflater = LayoutInflater.from(this);
    contentView = (RelativeLayout) inflater.inflate(R.layout.exo_media_detail_layout, null);
    setContentView(contentView);
    ButterKnife.bind(this);
    initBackButton();
    setTitleText(getResources().getString(R.string.medtia_detail_title));
    mediaId = getIntent().getStringExtra(MEDIA_ID_EXTRA);
    // The list only loads more pages from the bottom. Pull-to-refresh is turned off and loading
    // more needs an explicit pull.
    refreshView.setPullLoadEnable(true);
    refreshView.setPullRefreshEnable(false);
    refreshView.setCustomFooterView(new RefreshFootView(this));
    refreshView.setPinnedTime(1000);
    refreshView.setAutoLoadMore(false);
    // The bottom scroll view starts invisible while the detail is still loading.
    bottomScrollView.setVisibility(View.INVISIBLE);
    refreshView.setXRefreshViewListener(new RefreshListener(this));
    refreshView.setMoveHeadWhenDisablePullRefresh(false);
    commentList = new ArrayList();
    commentAdapter = new CommentListAdapter(this, commentList);
    detailListView.setAdapter(commentAdapter);
    bottomScrollView.setOnTouchListener(new DisableTouchListener(this));
    refreshView.setOnTouchListener(new DisableTouchListenerAlt(this));
    addListFooterView();
    // onCreate never calls requestMediaDetail itself. The detail request starts from
    // toogleCallBack when it gets code 1, 6 or 7.
    ToogleWifiTool.getInstance().toogleWifi(false, this);
    // The empty view is the disconnected-network layout, shown by toogleCallBack for any code
    // other than 1, 3, 6 and 7.
    refreshView.setEmptyView(R.layout.disconnect_net_layout);
    refreshView.getEmptyView().setOnClickListener(new WifiToggleClickListener(this));

  }

  /**
   * Does nothing while mediaId is null. Every page goes through the same MediaDetailCallback.
   */
  final void requestMediaDetail() {
    if (null != mediaId) {
      // 只有第一页显示加载框
      KProgressHUD hud = pageNumber ==1 ? progressHud : null;
    // The page number is sent as a string, for example "3" for the third page.
    MediaDetailRequest request = new MediaDetailRequest(mediaId, "" + pageNumber);
      CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new MediaDetailCallback(this), hud);
    }
  }

  /**
   * Needs mediaDetail to be set. The text is sent with the current parentCommentId, and
   * CommentSubmitCallback handles the reply while progressHud is shown.
   */
  private void submitComment(String comment) {
    String userId = PersonModel.getSingleton().getUserId();
    CommentSubmitRequest request = new CommentSubmitRequest(userId, mediaDetail.getId(),
        comment, parentCommentId);
    CustomOkHttp.getInstant().formRequest( request, CustomOkHttp.Method.POST, new CommentSubmitCallback(this), progressHud);
  }

  private void addListFooterView() {
    View footerView = new View(this);
    // Blank footer 40 pixels high (raw pixels, not dp) that follows the last comment in the list.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
    footerView.setLayoutParams(params);
    detailListView.addFooterView(footerView);
  }

  /**
   * Finds the header views inside newHeadView and sets up the report icon in the title bar. It
   * must run before bindMediaDetail, which uses every one of these fields.
   */
  final void initHeaderViews() {

    headClickListener = new HeadClickListener();
    getRightImageView().setVisibility(View.VISIBLE);
    getRightImageView().setImageResource(R.mipmap.report);
    getRightImageView().setScaleType(ImageView.ScaleType.CENTER);
    getRightImageView().setOnClickListener(headClickListener);
    inflater = LayoutInflater.from(this);
    headView = findViewById(R.id.newHeadView);
    userInfoView = (RelativeLayout) headView.findViewById(R.id.userInfoView);
    avatarImageView = (ImageView) headView.findViewById(R.id.avterImageView);
    nickNameView = (TextView) headView.findViewById(R.id.nickNameTextView);
    timeView = (TextView) headView.findViewById(R.id.timeTextView);
    moreInfoBtn = (ImageButton) headView.findViewById(R.id.moreInfoBtn);
    titleView = (TextView) headView.findViewById(R.id.publishTitleView);
    praiseView = (TextView) headView.findViewById(R.id.praiseTextView);
    shareView = (TextView) headView.findViewById(R.id.shareTextView);
    commentCountView = (TextView) headView.findViewById(R.id.commentTextView);
    imageGridView = (InnerGridView) headView.findViewById(R.id.imageGridView);
    oneImageView = (MyImageView) headView.findViewById(R.id.oneImageView);
    videoView = (RelativeLayout) headView.findViewById(R.id.videoView);
    mediaView = (RelativeLayout) headView.findViewById(R.id.mediaView);
    videoInfoView = (RelativeLayout) headView.findViewById(R.id.videoInfoView);
    videoImageView = (ImageView) headView.findViewById(R.id.videoImageView);
    dateView = (TextView) headView.findViewById(R.id.iv_date);
    timeTextView = (TextView) headView.findViewById(R.id.iv_time);
    sizeView = (TextView) headView.findViewById(R.id.iv_size);
    locationView = (TextView) headView.findViewById(R.id.locationView);
    reviewView = (TextView) headView.findViewById(R.id.reviewView);
    playVideoLayout = (RelativeLayout) headView.findViewById(R.id.playVideoView);
    playVideoButton = (Button) headView.findViewById(R.id.play_video_btn);
    videoLoadingBar = (ProgressBar) headView.findViewById(R.id.video_loading);
    loadingOverlay = (LinearLayout) headView.findViewById(R.id.progress_overlay);
    playVideoButton = (Button) headView.findViewById(R.id.play_video_btn);
    playControlBtn = (ImageButton) headView.findViewById(R.id.playControlBtn);
    playerSurface = (SurfaceView) headView.findViewById(R.id.player_surface);
    overlayLayout = (LinearLayout) headView.findViewById(R.id.progress_overlay);
    landscapeControlLayout = (RelativeLayout) headView.findViewById(R.id.top_landscape_control);
    enlargeBtn = (ImageButton) headView.findViewById(R.id.enlargeBtn);
    this.landscapeBackView = (ImageView) headView.findViewById(R.id.landscape_back_view);
    this.landscapeStoreView = (TextView) headView.findViewById(R.id.landscape_store_view);
    landscapeStoreView.setVisibility(View.GONE);
    surfaceFrame = (AspectRatioFrameLayout) headView.findViewById(R.id.player_surface_frame);
    progressSeekBar = (SeekBar) headView.findViewById(R.id.player_overlay_seekbar);
    currentTimeView = (TextView) headView.findViewById(R.id.time_current);
    lengthView = (TextView) headView.findViewById(R.id.video_length);
    beginPlayBtn = (Button) headView.findViewById(R.id.begainPlayBtn);
    // playVideoButton and playOverlayBtn come from the same id, as do loadingOverlay and
    // overlayLayout, so hiding one field of a pair hides the other.
    playOverlayBtn = (Button) headView.findViewById(R.id.play_video_btn);

    detailListView.setFocusable(false);
    // KeyboardLayoutListener receives a third of the screen height. For example, a 1920-pixel-high
    // screen gives 640.
    final int heightThreshold = Tools.getScreenHeight() / 3;
    contentView.addOnLayoutChangeListener(new KeyboardLayoutListener(this, heightThreshold));


  }


  /**
   * Does nothing while mediaDetail is null. Type "0" builds the image layout; any other type is
   * treated as a video and starts the player. The listeners attached at the end need the views
   * found by initHeaderViews.
   */
  final void bindMediaDetail() {

    String videoTime;
    String temp;
    String date;
    if (mediaDetail != null) {
      String nickName = mediaDetail.getAuthor_nickname();
      if (nickName == null) {
        nickName = "";
      }
      nickNameView.setText(nickName);
      nickNameView.setOnClickListener(headClickListener);
      timeView.setText(mediaDetail.getTime());
      ImageLoader.getInstance().displayImage(mediaDetail.getAuthor_icon(), avatarImageView, Utils.getUserDisplayOption());
      titleView.setText(mediaDetail.getTitle());
      // getLocation must not return null. An empty location shows the "unknown location" text
      // instead.
      if(mediaDetail.getLocation().length()>0){
        locationView.setText(mediaDetail.getLocation());
      }else{
        locationView.setText(activity.getResources().getString(R.string.unknow_location));
      }
      reviewView.setText(mediaDetail.getView_count() + getResources().getString(R.string.review_num));
      praiseView.setText(getResources().getString(R.string.like_num) + " " + mediaDetail.getLike_count());
      // share_count and like_count must be plain integer text, since Integer.valueOf throws
      // NumberFormatException otherwise.
      shareCount = Integer.valueOf(mediaDetail.getShare_count());
      shareView.setText(getResources().getString(R.string.share) + " " + shareCount);
      commentCountView.setText(mediaDetail.getComment_count() + getResources().getString(R.string.comment_num));
      if (mediaDetail.getType().equals("0")) {
        videoView.setVisibility(View.GONE);
        // For an image post the play area wraps its content, so it takes up no fixed video height.
        ViewGroup.LayoutParams videoParams = (ViewGroup.LayoutParams) playVideoLayout.getLayoutParams();
        videoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playVideoLayout.setLayoutParams(videoParams);
        ArrayList<ImageDetailModel> imageList = mediaDetail.getImages();
        ImageGridAdapter imageGridAdapter;
        if (imageList.size() > 1) {
          imageGridView.setVisibility(View.VISIBLE);
          oneImageView.setVisibility(View.GONE);
          imageGridAdapter = new ImageGridAdapter(this, mediaDetail.getImages());
          imageGridView.setAdapter(imageGridAdapter);
          // Joins every big-image URL with a comma after each one. Two images "a" and "b" give
          // "a,b,", which ImageItemClickListener receives.
          StringBuilder urlBuilder = new StringBuilder();
          for (ImageDetailModel detailModel : mediaDetail.getImages()) {
            urlBuilder.append(detailModel.getBig_img());
            urlBuilder.append(",");
          }
          String totalUrl = urlBuilder.toString();
          imageGridView.setOnItemClickListener(new ImageItemClickListener(this, totalUrl));

        } else {
          // Path taken when the list does not hold more than one image. The single big image is
          // shown in oneImageView, and a click passes its URL on.
          ImageDetailModel detailModel = imageList.get(0);
          imageGridView.setVisibility(View.GONE);
          oneImageView.setVisibility(View.VISIBLE);
          String bigImageUrl = detailModel.getBig_img();
          ImageLoader.getInstance().displayImage(bigImageUrl, oneImageView, Utils.getDisplatOption(),
              new ImageLoadListener(this));

          oneImageView.setOnClickListener(new ImageClickListener(this,bigImageUrl));
        }

      } else {
        VideoDetailModel videoModel = mediaDetail.getVideo();
        videoTime = videoModel.getTime();
        // The video time is split on a space into a date part and a time part. When it has no
        // space, index 1 throws before either view is set, and the catch leaves both views
        // unchanged.
        try {
          date = videoTime.split(" ")[0];
          temp = videoTime.split(" ")[1];
          dateView.setText(date);
          timeTextView.setText(temp);
        } catch(ArrayIndexOutOfBoundsException e) {

        }
        sizeView.setText(videoModel.getFile_size());
        ImageLoader.getInstance().displayImage(videoModel.getImage(), this.videoImageView, Utils.getDisplatOption());
        loadingOverlay.setVisibility(View.GONE);
        videoLoadingBar.setVisibility(View.GONE);
        // A player is created only if none exists, so binding again for later comment pages does
        // not start a second one.
        if (exoPlayer == null) {
          initPlayer();
        }
      }

      String userId = PersonModel.getSingleton().getUserId();

      // The follow button is hidden on the user's own posts.
      if (mediaDetail.getAuthor_id().equals(userId)) {
        moreInfoBtn.setVisibility(View.GONE);
      }
      // A state of "1" selects the followed, liked or favourited icon; any other value selects the
      // plain icon. The same applies to the next two icons.
      int followImage = mediaDetail.getAttention_state().equals("1") ? R.mipmap.follow_xhdpi : R.mipmap.media_attention;
      moreInfoBtn.setImageResource(followImage);
      moreInfoBtn.setOnClickListener(headClickListener);
      int likeImage = mediaDetail.getLike_state().equals("1") ? R.mipmap.good_xhdpi : R.mipmap.media_praise_btn;
      Drawable img = getResources().getDrawable(likeImage);
      img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
      praiseView.setCompoundDrawables(null, img, null, null);
      praiseView.setOnClickListener(headClickListener);
      likeCount = Integer.valueOf(mediaDetail.getLike_count());
      int collectImage = mediaDetail.getFavorite_state().equals("1") ? R.mipmap.collection_xhdpi : R.mipmap.collect;
      favoriteBtn.setImageResource(collectImage);
      favoriteBtn.setOnClickListener(headClickListener);
      sendBtn.setOnClickListener(headClickListener);
      avatarImageView.setOnClickListener(headClickListener);
      praiseView.setOnClickListener(headClickListener);
      shareView.setOnClickListener(headClickListener);
      // Player controls go to this activity's onClick, while header actions go through
      // HeadClickListener, which first checks that the user is logged in.
      videoView.setOnClickListener(this);
      beginPlayBtn.setOnClickListener(this);
      playOverlayBtn.setOnClickListener(this);
      landscapeBackView.setOnClickListener(this);
      landscapeStoreView.setOnClickListener(this);
      enlargeBtn.setOnClickListener(this);
      playControlBtn.setOnClickListener(this);
      detailListView.setOnItemClickListener(new CommentItemClickListener2(this));
      favoriteState = mediaDetail.getFavorite_state();
    }


  }

  private void hideSoftKeyboard() {
    InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard only while the input method is active, using the window token of the
    // comment box.
    if (inputMgr.isActive()) {
      inputMgr.hideSoftInputFromWindow(commentEditView.getApplicationWindowToken(), 0);
    }
  }

  final void showSoftKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput toggles the keyboard, so calling this while the keyboard is already shown
    // hides it.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }



  /**
   * In landscape the Back key is consumed and only returns the screen to portrait. The activity
   * stays open.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = true;
    if (isLandscape && keyCode == KeyEvent.KEYCODE_BACK) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      // Every key except Back in landscape goes to the superclass, which decides the return value.
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void onPause() {
    super.onPause();

    // On API 23 and above, the position is saved and playback paused here, but the player is kept.
    // Below API 23 nothing happens in onPause.
    if (Util.SDK_INT >= 23) {
      if (exoPlayer != null) {
        resumePosition = exoPlayer.getCurrentPosition();
        pausePlayback();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A non-null headView means initHeaderViews has run. The player is rebuilt here after onStop
    // or surfaceDestroyed released it, for video posts (type "1").
    if (headView != null) {
      if (mediaDetail == null || mediaDetail.getType().equals("1"))
        if (exoPlayer == null) {
          preparePlayer();
        }
    }
  }


  @Override
  public boolean isWifiRequired() {
    // Hides the keyboard first and then keeps the superclass result.
    hideSoftKeyboard();
    return super.isWifiRequired();
  }

  @Override
  protected void onStop() {
    super.onStop();
    hideSoftKeyboard();
    // Releases only above API 23, so on API 23 itself the player is paused in onPause but still
    // held after onStop.
    if (Util.SDK_INT > 23) {
      releasePlayer();
    }
  }

  @Override
  protected void onDestroy() {
    // Sensors are unregistered before super.onDestroy, so no listener stays on the sensor service
    // after the activity is gone.
    unregisterSensors();
    if (Util.SDK_INT > 23) {
      releasePlayer();
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.play_video_btn:
      case R.id.playControlBtn:
        // exoPlayer must be non-null here. getPlayWhenReady tells whether playback is running or
        // asked for, so the same button pauses or starts it.
        if (exoPlayer.getPlayWhenReady()) {
          pausePlayback();
        } else {
          startPlayback();
        }
        break;
      case R.id.videoView:
        // A tap on the video area sends MSG_ONE to handlerControls.
        handlerControls.sendEmptyMessage(MSG_ONE);
        break;
      case R.id.landscape_back_view:
      // Only the orientation request is made here. The layout changes later in
      // onConfigurationChanged, when isLandscape is updated.
      case R.id.enlargeBtn:
        Log.i(TAG5, "当前手机方向:" + isLandscape);
        if (isLandscape) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        break;
      case R.id.landscape_store_view:
        // Either plays the saved copy or starts a download of the video.
        downloadOrPlayVideo();
        break;
      case R.id.begainPlayBtn:
        startPlayback();
        break;
    }
  }

  private void logVideoUrl() {
    VideoDetailModel videoModel = mediaDetail.getVideo();
    String url = videoModel.getUrl();

  }

  final void requestCollection() {
    // Sends a collection request for this media id. CollectCallback handles the result while
    // progressHud is shown.
    CollectionRequest collectionRequest = new CollectionRequest(mediaDetail.getId());
    CustomOkHttp.getInstant().formRequest( collectionRequest, CustomOkHttp.Method.POST, new CollectCallback(this), progressHud);
  }

  final void showDeleteDialog() {
    // Delete confirmation dialog. The positive button runs DeleteTopicClickListener, and the
    // negative one only closes the dialog.
    new CustomerDialog(this).build().setTitle(getString(R.string.tip))
        .setMessage(getString(R.string.confrim_delete)).setCancelable(true)
        .setPositiveButton(getString(R.string.conform), new DeleteTopicClickListener(this))
        .setNegativeButton(getString(R.string.cancel), new EmptyClickListener(this))
        .show();
  }

  private void initPlayer() {
    // The callback is added before preparePlayer, so surfaceCreated can attach the surface again
    // once it exists. The RGBX_8888 format is checked in surfaceChanged.
    surfaceHolder = playerSurface.getHolder();
    surfaceHolder.setFormat(PixelFormat.RGBX_8888);
    surfaceHolder.addCallback(this);
    preparePlayer();
    progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
    // Playback starts in portrait. Later rotation happens only through the enlarge and back
    // buttons.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  private void registerSensors() {
    // Unregistering first means that repeated startPlayback calls do not stack duplicate
    // listeners. Both listeners take accelerometer events at the UI rate.
    unregisterSensors();
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    sensorHandlerListener = new SensorHandlerListener(handlerSensor);
    orientationSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    orientationSensor = orientationSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    orientationListener = new OrientationSensorListener();
    sensorManager.registerListener(sensorHandlerListener, sensor, SensorManager.SENSOR_DELAY_UI);
    orientationSensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
  }

  private void unregisterSensors() {
    // Only sensorManager is checked, because registerSensors always sets orientationSensorManager
    // along with it.
    if (sensorManager != null) {
      sensorManager.unregisterListener(sensorHandlerListener);
      orientationSensorManager.unregisterListener(orientationListener);
    }
  }


  private void preparePlayer() {
    VideoDetailModel videoModel = mediaDetail.getVideo();
    String videoUrl = videoModel.getUrl();
    String videoPath = null;
    // The local path is Const.VIDEO_PATH, then the name from formatVideoFileName, then ".mp4". If
    // that exact file is missing, the URL is used even when a similarly named file exists.
    if (isVideoDownloaded()) {
      landscapeStoreView.setVisibility(View.GONE);
      videoPath = Const.VIDEO_PATH + formatVideoFileName() + ".mp4";
      File videoFile = new File(videoPath);
      if (!videoFile.exists()) {
        videoPath = videoUrl;
      }
    } else {
      videoPath = videoUrl;
    }

    Uri mp4VideoUri = Uri.parse(videoPath);
    // The flag must be true before any ProgressThread starts, or its loop ends immediately.
    progressRunning = true;
    // On the first prepare the thread is left to STATE_READY; on later prepares, after a release,
    // it is started here.
    if (playerReady) {
      progressThread = new ProgressThread();
      progressThread.start();
    }
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    DefaultLoadControl loadControl = new DefaultLoadControl();
    // Each call builds a new player, so the callers only call this while exoPlayer is null.
    exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
    Handler mainHandler = new Handler();
    DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this,
        Util.getUserAgent(this, "CustomPlayerActivity"));
    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    // Passing this as the event listener routes source load errors to onLoadError.
    ExtractorMediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, mediaDataSourceFactory,
        extractorsFactory, mainHandler, this);
    exoPlayer.prepare(videoSource);
    playerEventListener = new PlayerEventListener();
    exoPlayer.addListener(playerEventListener);
    exoPlayer.setVideoDebugListener(new VideoRendererListener(this));
    // The holder's surface may not be ready yet; surfaceCreated attaches it again when it is.
    exoPlayer.setVideoSurface(surfaceHolder.getSurface());
  }

  /**
   * Nulls exoPlayer so later null checks treat the player as gone. A second call does nothing.
   * It also stops the progress thread.
   */
  private void releasePlayer() {
    // Clearing the flag ends the ProgressThread loop, and the interrupt cuts its 500 ms sleep
    // short.
    progressRunning = false;
    if (progressThread != null) {
      progressThread.interrupt();
    }
    if (exoPlayer != null) {
      Log.i(TAG5, "releasePlayer !!!!!!!!!");
      exoPlayer.removeListener(null);
      exoPlayer.setVideoDebugListener((com.google.android.exoplayer2.video.VideoRendererEventListener) null);
      exoPlayer.release();
      exoPlayer = null;
    }
  }

  private void adjustSurfaceSize(int width, int height) {

    videoWidth = width;
    videoHeight = height;
    // Returns early when the frame area is 1 or less, or when no surface exists yet. The new video
    // size is stored even then.
    if (videoWidth * videoHeight <= 1 || surfaceHolder == null || playerSurface == null) {
      return;
    }
    // get screen size
    View decorView = this.getWindow().getDecorView();
    int dw = decorView.getWidth();
    int dh = decorView.getHeight();
    boolean isPortrait = this.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT;

    // Swaps the decor sizes when they do not match the current orientation, so dw is always the
    // width for that orientation.
    if (dw > dh && isPortrait || dw < dh && !isPortrait) {
      int d = dw;
      dw = dh;
      dh = d;
    }

    // calculate aspect ratio
    float ar = (float) videoWidth / (float) videoHeight;
    // calculate display aspect ratio
    float dar = (float) dw / (float) dh;

    // Fits the video inside the screen. For example, a 1080x1920 portrait screen with 1280x720
    // video gives ar 1.78 and dar 0.56, so dh becomes 1080 / 1.78 = 607, and the view is 1080x607.
    if (dar < ar) {
      dh = (int) (dw / ar);
    } else {
      dw = (int) (dh * ar);
    }

    // set surface size
    surfaceHolder.setFixedSize(videoWidth, videoHeight);
    // The buffer keeps the decoded size, while the view's layout size does the scaling.
    ViewGroup.LayoutParams layoutParams = playerSurface.getLayoutParams();
    layoutParams.width = dw;
    layoutParams.height = dh;
    playerSurface.setLayoutParams(layoutParams);
    playerSurface.invalidate();
  }

  final void startPlayback() {
    if (playbackEnded) {
      playbackEnded = false;
      exoPlayer.seekTo(0);
      progressSeekBar.setProgress(0);
      currentTimeView.setText(Utils.millisToString(0));

    } else if (resumePosition > 0) {
      exoPlayer.seekTo((long) resumePosition);
      resumePosition = 0;
    }

    exoPlayer.setPlayWhenReady(true);
    playOverlayBtn.setVisibility(View.GONE);
    playControlBtn.setImageResource(R.mipmap.pause_video);

    videoInfoView.setVisibility(View.GONE);
    registerSensors();
  }

  final void pausePlayback() {

    if (exoPlayer.getPlayWhenReady()) {
      exoPlayer.setPlayWhenReady(false);
    }

    playOverlayBtn.setVisibility(View.VISIBLE);
    playControlBtn.setImageResource(R.mipmap.paly_video);
  }

  private void stopPlayback() {
    exoPlayer.stop();
    playOverlayBtn.setVisibility(View.VISIBLE);
    playControlBtn.setImageResource(R.mipmap.paly_video);
  }

  final void layoutVideo() {
    // In portrait the videoView side margins are subtracted from the width; in landscape the full
    // decor width is used. If the decor sizes do not match the current orientation they are
    // swapped, so dw is always the width.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
    int margin = lp.leftMargin + lp.rightMargin;
    int sw = isLandscape ? 0 : margin;
    int dw = this.getWindow().getDecorView().getWidth() - sw;
    int dh = this.getWindow().getDecorView().getHeight();

    // sanity check
    if (dw > dh && !isLandscape || dw < dh && isLandscape) {
      int d = dw;
      dw = dh;
      dh = d;
    }

    // Stops with a log message while either the screen size or the video size is zero.
    if (dw * dh == 0 || videoWidth * videoHeight == 0) {
      Log.e(TAG5, "Invalid surface size");
      return;
    }

    // compute the aspect ratio
    double ar, vw;
    if ((double) sarNum / sarDen == 1.0) {
      /* No indication about the density dependent aspect ratio */
      vw = videoVisibleWidth;
      // With square pixels the ratio comes from the visible size and is capped at 16:9. For
      // example, a 2560x1080 picture gives 2.37, which is cut to 1.78.
      ar = (double) videoVisibleWidth / (double) videoVisibleHeight;
      double masRatio = (double) 16 / (double) 9;
      Log.i(TAG5, "maxRatio = " + masRatio + "ar = " + ar);
      if (ar > masRatio) {
        ar = masRatio;
      }
    } else {
      /* Use the specified aspect ratio */
      vw = videoVisibleWidth * (double) sarNum / sarDen;
      // Non-square pixels widen or narrow the picture. For example, visible 720x576 with sar 16/15
      // gives vw = 768 and ar = 768 / 576 = 1.33.
      ar = vw / videoVisibleHeight;
    }

    // compute the display aspect ratio
    double dar = (double) dw / (double) dh;

    // Each mode shrinks one side to match the chosen ratio. For example, in SCALE_16_9 a 1920x1080
    // area has dar 1.78, which is not below 16/9, so dw = 1080 * 16/9 = 1920.
    switch (scaleMode) {
      case SCALE_BEST_FIT:
        if (dar < ar)
          dh = (int) (dw / ar);
        else
          dw = (int) (dh * ar);
        break;
      case SCALE_FIT_WIDTH:
          dh = (int) (dw / ar);
        break;
      case SCALE_FIT_HEIGHT:
          dw = (int) (dh * ar); /* horizontal */
        break;
      case SCALE_NONE:
        /* Keep original size */
        break;
      case SCALE_16_9:
           if(dar < (double)16/9)
             dh = (int) (dw / ((double)16/9));
           else
             dw = (int) (dh * ((double)16/9));
           break;
      case SCALE_4_3:
        if(dar < (double)4/3)
          dh = (int) (dw / ((double)4/3));
        else
          dw = (int) (dh * ((double)4/3));
        break;
      // SCALE_ORIGINAL uses the full decoded size, cropped borders included.
      case SCALE_ORIGINAL:
        dh = videoHeight;
        dw = videoWidth;
        break;
    }
    // The buffer keeps the decoded size, and only the layout sizes below change.
    surfaceHolder.setFixedSize(videoWidth, videoHeight);

    // set display size
    ViewGroup.LayoutParams lpt = playerSurface.getLayoutParams();
    // The surface is sized so that its visible part fills dw x dh, with any cropped borders lying
    // outside the frame. For example, a 1920-wide frame with 1920 visible and dw 1080 gives 1080.
    lpt.width = (int)Math.ceil(videoWidth * dw / videoVisibleWidth);
    lpt.height = (int)Math.ceil(videoHeight * dh / videoVisibleHeight);
    playerSurface.setLayoutParams(lpt);
    Log.i(TAG5, "dw = " + dw + "dh = " + dh + "mVideoHeight = " + videoHeight + "mVideoVisibleHeight = " + videoVisibleHeight);
    Log.i(TAG5, "surface width = " + lpt.width + "height = " + lpt.height);
    // The frame and videoView both take the display size, so the header reserves exactly the
    // video's area.
    ViewGroup.LayoutParams lpc = surfaceFrame.getLayoutParams();
    lpc.width = dw;
    lpc.height = dh;
    surfaceFrame.setLayoutParams(lpc);
    playerSurface.invalidate();

    ViewGroup.LayoutParams videoViewLayoutParams = videoView.getLayoutParams();
    videoViewLayoutParams.width = dw;
    videoViewLayoutParams.height = dh;
    videoView.setLayoutParams(videoViewLayoutParams);
  }

  /**
   * Same scaling as layoutVideo, but in doubles for the VLC player. This version has no 16:9 cap,
   * and its SCALE_ORIGINAL uses the visible size with the pixel aspect ratio applied.
   */
  private void layoutVideoVlc() {
    int width = this.getWindow().getDecorView().getWidth();
    int height = this.getWindow().getDecorView().getHeight();
    double dw = width;
    double dh = height;

    // sanity check
    boolean isPortrait = this.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT;
    // Swaps width and height when the decor sizes do not match the current orientation.
    if (width > height && isPortrait || width < height && !isPortrait) {
      dw = height;
      dh = width;
    }

    // The VLC output window gets the full screen size before any scaling, and only when a VLC
    // player exists.
    if(vlcPlayer!=null){
      vlcPlayer.getVLCVout().setWindowSize((int) dw, (int) dh);
    }

    if (dw * dh == 0 || videoWidth * videoHeight == 0) {
      Log.e(TAG5, "Invalid surface size");
      return;
    }

    // compute the aspect ratio
    double ar, vw;
    if (sarDen == sarNum) {
      /* No indication about the density dependent aspect ratio */
      vw = videoVisibleWidth;
      ar = (double) videoVisibleWidth / (double) videoVisibleHeight;
    } else {
      /* Use the specified aspect ratio */
      vw = videoVisibleWidth * (double) sarNum / sarDen;
      ar = vw / videoVisibleHeight;
    }

    // compute the display aspect ratio
    double dar = dw / dh;

    switch (scaleMode) {
      case SCALE_BEST_FIT:
        if (dar < ar)
          dh = dw / ar;
        else
          dw = dh * ar;
        break;
      case SCALE_FIT_WIDTH:
          dh = dw / ar;
        break;
      case SCALE_FIT_HEIGHT:
          dw = dh * ar; /* horizontal */
        break;
      case SCALE_NONE:
        /* Keep original size */
        break;
      case SCALE_16_9:
        if(dar < (double)16/9)
          dh = dw / ((double)16/9);
        else
          dw = dh * ((double)16/9);
        break;
      case SCALE_4_3:
        if(dar < (double)4/3)
          dh = dw / ((double)4/3);
        else
          dw = dh * ((double)4/3);
        break;
      case SCALE_ORIGINAL:
        dh = videoVisibleHeight;
        dw = vw;
        break;
    }

    SurfaceView surface;
    FrameLayout frame;
    surface = playerSurface;
    frame = surfaceFrame;

    // set display size
    ViewGroup.LayoutParams lpt = surface.getLayoutParams();
    // As in layoutVideo, the surface is sized so that the visible area fills the frame. The frame
    // size is floored, while the surface size is rounded up.
    lpt.width = (int)Math.ceil(videoWidth * dw / videoVisibleWidth);
    lpt.height = (int)Math.ceil(videoHeight * dh / videoVisibleHeight);
    surface.setLayoutParams(lpt);
    ViewGroup.LayoutParams lpc = frame.getLayoutParams();
    lpc.width = (int)Math.floor(dw);
    lpc.height = (int)Math.floor(dh);
    frame.setLayoutParams(lpc);
    surface.invalidate();
  }

  /**
   * Returns the position in milliseconds, or 0 without a player. The seek bar maximum is reset to
   * the duration on every call.
   */
  final int updateProgress() {
    int position;
    if (exoPlayer == null) {
      position = 0;
    } else {
      position = (int) exoPlayer.getCurrentPosition();
      int duration = (int) exoPlayer.getDuration();
      progressSeekBar.setMax(duration);
      progressSeekBar.setProgress(position);
      // The >= 0 checks skip the text when ExoPlayer reports a negative value, as it does while
      // the duration is still unknown.
      if (position >= 0) {
        currentTimeView.setText(Utils.millisToString(position));
      }
      if (duration >= 0) {
        lengthView.setText(Utils.millisToString(duration));
      }
    }
    return position;
  }


  /**
   * Turns accelerometer readings into a screen tilt angle and posts it to the given handler. It
   * posts only while sensorFacingUp differs from sensorFlagTrue.
   */
  public class SensorHandlerListener implements SensorEventListener {
    private static final int ROTATION_0 = 0;
    private static final int ROTATION_90 = 1;
    private static final int ROTATION_180 = 2;

    public static final int INVALID = -1;

    private Handler handler;

    public SensorHandlerListener(Handler handler) {
      this.handler = handler;
    }

    public void onAccuracyChanged(Sensor s, int accuracy) {
    }
    public void onSensorChanged(SensorEvent event) {
      // With sensorFlagTrue true, angles are posted only while OrientationSensorListener has set
      // sensorFacingUp to false.
      if (sensorFacingUp != sensorFlagTrue) {
        int orientation = -1;
        float X = -event.values[0];
        float Y = -event.values[1];
        float Z = -event.values[2];
        // magnitude is the squared gravity component in the screen plane. The angle is trusted
        // only when that component is at least half of |Z|, which means a tilt of about 26.6
        // degrees or more from flat.
        float magnitude = X * X + Y * Y;
        // Don't trust the angle if the magnitude is small compared to the y value
        if (magnitude * 4 >= Z * Z) {
          // 180 divided by pi, to convert radians to degrees.
          float oneEightyOverPi = 57.29577957855f;
          float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
          // Upright portrait gives X = 0 and Y = -9.8, so atan2 returns 90 and the orientation is
          // 0. With values[0] = 9.8 and Y = 0, the angle is 180, giving -90, which the loops below
          // turn into 270.
          orientation = 90 - (int) Math.round(angle);
          // normalize to 0 - 359 range
          while (orientation >= 360) {
            orientation -= 360;
          }
          while (orientation < 0) {
            orientation += 360;
          }
        }
        // arg1 carries the angle, or -1 when the device was too flat to measure.
        if (handler != null){
          Message msg = handler.obtainMessage(MSG_ORIENTATION, orientation, 0);
          msg.sendToTarget();
        }
      }
    }
  }

  public class OrientationSensorListener implements SensorEventListener {
    private static final int ROTATION_0 = 0;
    private static final int ROTATION_90 = 1;
    private static final int ROTATION_180 = 2;

    public static final int INVALID = -1;
    public void onAccuracyChanged(Sensor s, int accuracy) {
    }
    /**
     * Uses the same angle math as SensorHandlerListener, but sets the shared sensorFacingUp flag
     * instead of posting a message.
     */
    public void onSensorChanged(SensorEvent event) {
      int orient = -1;
      float X = -event.values[0];
      float Y = -event.values[1];
      float Z = -event.values[2];
      float magnitude = X * X + Y * Y;
      // Don't trust the angle if the magnitude is small compared to the y value
      if (magnitude * 4 >= Z * Z) {
        float oneEightyOverPi = 57.29577957855f;
        float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
        orient = 90 - (int) Math.round(angle);
        // normalize to 0 - 359 range
        while (orient >= 360) {
          orient -= 360;
        }
        while (orient < 0) {
          orient += 360;
        }
      }
      // 226 to 314 or 46 to 89 gives false; 316 to 359 or 1 to 44 gives true. Any other value,
      // including -1, 0, 45, 90 to 225 and 315, leaves the flag as it was.
      if ((orient > 225 && orient < 315) || (orient > 45 && orient < 90)) {
        sensorFacingUp = false;
      } else if ((orient > 315 && orient < 360) || (orient > 0 && orient < 45)) {
        sensorFacingUp = true;
      }
      // While the flag equals sensorFlagTrue, each event registers sensorHandlerListener again on
      // the accelerometer.
      if (sensorFlagTrue == sensorFacingUp) {
        sensorManager.registerListener(sensorHandlerListener, sensor,
            SensorManager.SENSOR_DELAY_UI);
      }
    }
  }


  final void toggleControls() {
    // A pending auto-hide is cancelled first, so it cannot hide controls that this call has just
    // shown.
    handlerControls.removeCallbacks(hideControlsRunnable);
    if (overlayLayout.getVisibility() == View.VISIBLE) {
      if (isLandscape) {
        overlayLayout.setVisibility(View.GONE);
        landscapeControlLayout.setVisibility(View.GONE);
      } else {
        overlayLayout.setVisibility(View.GONE);
      }
    } else {
      if (isLandscape) {
        overlayLayout.setVisibility(View.VISIBLE);
        landscapeControlLayout.setVisibility(View.VISIBLE);
      } else {
        overlayLayout.setVisibility(View.VISIBLE);
      }
      // After the controls are shown, MSG_TWO goes to handlerControls. Hiding sends no message.
      handlerControls.sendEmptyMessage(MSG_TWO);
    }
  }

  /**
   * Gives the view, the surface, surfaceFrame and playVideoLayout the same size. A width or height
   * of 0 means the full screen size, so (0, 0) fills the screen in landscape.
   */
  private void resizeView(View view, int width, int height) {

    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(outMetrics);
    int screenWidth = outMetrics.widthPixels;
    int screenHeight = outMetrics.heightPixels;

    width = width == 0 ? screenWidth : width;
    height = height == 0 ? screenHeight : height;

    // The cast needs the view's parent to be a RelativeLayout. When the view has no layout params
    // yet, new ones are made with the target size.
    RelativeLayout.LayoutParams videoViewLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
    if (videoViewLayoutParams == null) {
      videoViewLayoutParams = new RelativeLayout.LayoutParams(width, height);
    } else {
      videoViewLayoutParams.height = height;
      videoViewLayoutParams.width = width;
    }


    view.setLayoutParams(videoViewLayoutParams);

    ViewGroup.LayoutParams surfaceViewLayoutParams = playerSurface.getLayoutParams();
    surfaceViewLayoutParams.width = videoViewLayoutParams.width;
    surfaceViewLayoutParams.height = videoViewLayoutParams.height;
    playerSurface.setLayoutParams(surfaceViewLayoutParams);
    playerSurface.invalidate();

    ViewGroup.LayoutParams frameLayoutParams = surfaceFrame.getLayoutParams();
    frameLayoutParams.width = videoViewLayoutParams.width;
    frameLayoutParams.height = videoViewLayoutParams.height;
    surfaceFrame.setLayoutParams(frameLayoutParams);

    ViewGroup.LayoutParams playLayoutParams = playVideoLayout.getLayoutParams();
    playLayoutParams.width = videoViewLayoutParams.width;
    playLayoutParams.height = videoViewLayoutParams.height;
    playVideoLayout.setLayoutParams(playLayoutParams);

  }



  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The player draws to whichever surface currently exists, so the new one is attached as soon
    // as it is created.
    Log.i(TAG5, "surfaceCreated");
    if (exoPlayer != null) {
      exoPlayer.setVideoSurface(holder.getSurface());
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // Only stores the holder and logs the pixel format. No layout is done here.
    surfaceHolder = holder;
    if (format == PixelFormat.RGBX_8888)
      Log.d(TAG5, "Pixel format is RGBX_8888");
    else if (format == PixelFormat.RGB_565)
      Log.d(TAG5, "Pixel format is RGB_565");
    else if (format == ImageFormat.YV12)
      Log.d(TAG5, "Pixel format is YV12");
    else
      Log.d(TAG5, "Pixel format is other/unknown");
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Log.i(TAG5, "surfaceDestroyed");
    // The position is saved before the release, so the player rebuilt in onResume can continue
    // from it at the next startPlayback.
    if (exoPlayer != null) {
      resumePosition = exoPlayer.getCurrentPosition();
      releasePlayer();
    }
  }

  @Override
  public void onLoadError(IOException error) {

  }

  public void setVideoSize(int width, int height, int visibleWidth, int visibleHeight, int sarNumerator, int sarDenominator) {
    videoHeight = height;
    videoWidth = width;
    videoVisibleHeight = visibleHeight;
    videoVisibleWidth = visibleWidth;
    sarNum = sarNumerator;
    sarDen = sarDenominator;
    // Removing any pending MSG_THREE before sending leaves only one relayout queued, even when
    // sizes arrive in quick succession.
    handlerVideoSize.removeMessages(MSG_THREE);
    handlerVideoSize.sendEmptyMessage(MSG_THREE);
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    // Without a player nothing changes on rotation apart from the superclass handling.
    if (exoPlayer != null) {
      if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        isLandscape = false;
        // Restores the size measured at the first STATE_READY when both sides are known; otherwise
        // it uses the screen width and a 200 dp height.
        if (surfaceWidth != 0 && surfaceHeight != 0) {
          resizeView(videoView, surfaceWidth, surfaceHeight);
        } else {
          // Density 2.75 gives 2.75 * 200 = 550 pixels.
          int defaultHeight = (int) (Tools.getOutMetrice().density * 200);
          resizeView(videoView, surfaceWidth, defaultHeight);
        }
      } else {
        // (0, 0) makes resizeView use the full screen size.
        isLandscape = true;
        resizeView(videoView, 0, 0);
      }
      updateLandscapeLayout();
    }
    super.onConfigurationChanged(config);
  }

  private void updateLandscapeLayout() {
    // Cancels any pending auto-hide, sets margins and the visibility of the surrounding views for
    // the new orientation, and then posts MSG_TWO.
    layoutChanging = true;
    handlerControls.removeCallbacks(hideControlsRunnable);
    RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
    if (isLandscape) {
      enlargeBtn.setImageResource(R.mipmap.video_narrow);
      landscapeControlLayout.setVisibility(View.VISIBLE);
      overlayLayout.setVisibility(View.VISIBLE);
      getTitleBar().setVisibility(View.GONE);
      lineView.setVisibility(View.GONE);
      userInfoView.setVisibility(View.GONE);
      titleView.setVisibility(View.GONE);
      bottomEditView.setVisibility(View.GONE);
      // Landscape removes every margin, so the video can fill the window.
      rp.bottomMargin = 0;
      lp.leftMargin = 0;
      lp.rightMargin = 0;
      llp.topMargin = 0;
      // Landscape uses SCALE_NONE, and the page is scrolled to the top so the video is in view.
      scaleMode = SCALE_NONE;
      savedScrollY = bottomScrollView.getScrollY();
      bottomScrollView.scrollTo(0, 0);
      Log.i(TAG5, "scrollY = " + savedScrollY);
      // The frame gets the decor height as its width and the decor width as its height.
      if (fullScreenFlag != true) {
        ViewGroup.LayoutParams fLp = surfaceFrame.getLayoutParams();
        fLp.width = getWindow().getDecorView().getHeight();
        fLp.height = getWindow().getDecorView().getWidth();
        surfaceFrame.setLayoutParams(fLp);
      }
    } else {
      enlargeBtn.setImageResource(R.mipmap.enlargex);
      landscapeControlLayout.setVisibility(View.GONE);
      getTitleBar().setVisibility(View.VISIBLE);
      lineView.setVisibility(View.VISIBLE);
      userInfoView.setVisibility(View.VISIBLE);
      titleView.setVisibility(View.VISIBLE);
      bottomEditView.setVisibility(View.VISIBLE);
      // The density is cut to an integer first. At density 3 the margins are 150, 15 and 30
      // pixels; at 2.75 they are 100, 10 and 20.
      int dMargin = (int) Tools.getOutMetrice().density;
      rp.bottomMargin = dMargin * 50;
      lp.leftMargin = dMargin * 5;
      lp.rightMargin = dMargin * 5;
      llp.topMargin = dMargin * 10;
      scaleMode = SCALE_BEST_FIT;
      // The scroll position is restored only if one was saved, and it is then reset.
      if (savedScrollY > 0) {
        bottomScrollView.scrollTo(0, savedScrollY);
        savedScrollY = 0;
      }
    }
    refreshView.setLayoutParams(rp);
    videoView.setLayoutParams(lp);
    mediaView.setLayoutParams(llp);

    // Hides the status bar in landscape and shows it again in portrait.
    setFullScreen(isLandscape);
    handlerControls.sendEmptyMessage(MSG_TWO);
  }

  private void setFullScreen(boolean fullScreen) {
    final WindowManager.LayoutParams attrs = getWindow().getAttributes();
    System.out.println("fullScreen的值:" + fullScreen);
    if (fullScreen) {
      // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
      // past the screen decorations. Portrait clears both flags.
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    } else {
      attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attrs);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
  }

  /**
   * Posts MSG_ONE1 to handlerProgress about twice a second until progressRunning is cleared. A new
   * Message is built for each post.
   */
  class ProgressThread extends Thread {

    @Override
    public void run() {
      while (progressRunning) {
        Message message = new Message();
        message.what = MSG_ONE1;
        handlerProgress.sendMessage(message);
        // An interrupt only ends the current sleep. The loop then checks progressRunning again,
        // and stops if releasePlayer has cleared it.
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private class PlayerEventListener implements ExoPlayer.EventListener {

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * Keeps the overlay button, the control icon and the loading bar in step with the player
     * state. The first STATE_READY also does the one-time setup.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      String statePrefix = "playWhenReady=" + playWhenReady + ", playbackState=";
      String stateString;

      switch (playbackState) {
        case ExoPlayer.STATE_IDLE:
          stateString = "ExoPlayer.STATE_IDLE      -"; //播放器空闲
          // The pairing below recurs in every state: the play icon goes with a visible overlay
          // button, and the pause icon with a hidden one.
          playOverlayBtn.setVisibility(View.VISIBLE);
          playControlBtn.setImageResource(R.mipmap.paly_video);
          break;
        case ExoPlayer.STATE_BUFFERING:
          stateString = "ExoPlayer.STATE_BUFFERING -"; //缓冲中
          videoLoadingBar.setVisibility(View.VISIBLE);
          playControlBtn.setImageResource(R.mipmap.paly_video);
          break;
        case ExoPlayer.STATE_READY:
          stateString = "ExoPlayer.STATE_READY     -"; //准备完成，可以开始播放
          videoLoadingBar.setVisibility(View.GONE);
          if (playWhenReady) {
            playOverlayBtn.setVisibility(View.GONE);
            playControlBtn.setImageResource(R.mipmap.pause_video);
          } else {
            playOverlayBtn.setVisibility(View.VISIBLE);
            playControlBtn.setImageResource(R.mipmap.paly_video);
          }
          // One-time setup, guarded by playerReady. Later READY events only update the buttons.
          if (!playerReady) {
            // The frame size is recorded here for onConfigurationChanged. If it is still 0x0, the
            // view keeps its size.
            surfaceWidth = surfaceFrame.getWidth();
            surfaceHeight = surfaceFrame.getHeight();
            if (surfaceWidth != 0 && surfaceHeight != 0) {
              resizeView(videoView, surfaceWidth, surfaceHeight);
            }
            // The duration is narrowed to int before it is used as the seek bar maximum.
            videoDuration = (int) exoPlayer.getDuration();
            Log.e("TAG", "Duration--" + videoDuration);
            progressSeekBar.setMax((int) videoDuration);
            // This thread is started only on the first READY. preparePlayer starts the thread for
            // later players, once playerReady is true.
            progressThread = new ProgressThread();
            progressThread.start();
            playerReady = true;
            // The surface is attached again in case the player was built before the surface was
            // ready.
            exoPlayer.setVideoSurface(surfaceHolder.getSurface());
          }
          break;
        case ExoPlayer.STATE_ENDED:
          stateString = "ExoPlayer.STATE_ENDED     -"; //播放结束
          // Marks the end, so the next startPlayback restarts from 0. The info view comes back
          // only in portrait.
          playbackEnded = true;
          if (!isLandscape) {
            videoInfoView.setVisibility(View.VISIBLE);
          }
          playOverlayBtn.setVisibility(View.VISIBLE);
          playControlBtn.setImageResource(R.mipmap.paly_video);
          break;
        default:
          stateString = "UNKNOWN_STATE             -";
          break;
      }
      Log.d(TAG5, "changed state to " + stateString
          + " playWhenReady: " + playWhenReady);
    }

  }


  @Override
  public void toogleCallBack(int msg) {
    super.toogleCallBack(msg);
    // Codes 1, 6 and 7 fetch the detail, and code 3 does nothing. Every other code goes to
    // refreshView.enableEmptyView(true).
    switch (msg) {
      case 3:
        break;
      case 1:
      case 6:
      case 7:
        requestMediaDetail();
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





  /**
   * 保存视频
   */
  private void downloadOrPlayVideo() {
    // If a saved copy exists, only MSG_THREE is sent to handlerDownload. Otherwise a progress
    // dialog that cannot be cancelled is shown and SaveVideoThread is started.
    if (isVideoDownloaded()) {
      handlerDownload.sendEmptyMessage(MSG_THREE);
    } else {
      // The dialog is kept in progressDialog2 rather than a local variable.
      progressDialog2 = new ProgressDialog(this);
      progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog2.setMessage(getResources().getString(R.string.is_downloading_video));
      progressDialog2.setCancelable(false);
      progressDialog2.show();
      new SaveVideoThread(this).start();
    }
  }

  /**
   * Reformats the video time "yyyy-MM-dd HH:mm:ss" into the name pattern "yyyy_MMdd_HHmmss". It
   * returns null when the time does not parse.
   */
  final String formatVideoFileName() {
    VideoDetailModel videoModel = mediaDetail.getVideo();
    String time = videoModel.getTime();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date;
    String videoFileName = null;
    try {
      date = formatter.parse(time);
      if (date != null) {
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy_MMdd_HHmmss");
        videoFileName = formatter2.format(date);
      }
    } catch (ParseException e) {
    }
    return videoFileName;
  }

  /**
   * Returns true when any file name in Const.VIDEO_PATH contains the formatted time. It is false
   * when the directory cannot be listed or the time does not parse.
   */
  private boolean isVideoDownloaded() {
    boolean flag = false;
    File file = new File(Const.VIDEO_PATH);
    String[] videoNameArray = file.list();
    String nameForCompare = formatVideoFileName();
    if (videoNameArray != null) {
      for (String videoname : videoNameArray) {
        // The match is by substring, so a name such as the formatted time followed by ".mp4" also
        // counts as saved.
        if (nameForCompare != null && videoname.contains(nameForCompare)) {
          flag = true;
        }
      }
    }
    return flag;
  }

  /**
   * 视频下载
   */
  File downloadFile(String url, ProgressDialog pd) throws Exception {
    // Returns null without downloading when external storage is not mounted. Other failures
    // propagate to the caller.
    String sdCardExist = Environment.getExternalStorageState();
    if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
      URL url2 = new URL(url);
      // The file name is the text after the last "/", so ".../clip.mp4" is saved as "clip.mp4" in
      // Const.VIDEO_FROM_SERVER.
      String downloadFileName = url.substring(url.lastIndexOf("/") + 1);// 获取文件名
      Log.i(TAG5, "download file name" + downloadFileName);
      int count = 0;
      FileOutputStream fos = null;
      InputStream is = null;
      File dir1 = new File(Const.VIDEO_FROM_SERVER);
      if (!dir1.exists()) {
        dir1.mkdirs();
      }
      File newFile = new File(Const.VIDEO_FROM_SERVER + downloadFileName);
      HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
      try {
        // 5-second connect timeout. getContentLength gives -1 when the server sends no length, and
        // that value becomes the dialog maximum.
        conn.setConnectTimeout(5000);
        int max_progress = conn.getContentLength();
        pd.setMax(max_progress);
        is = conn.getInputStream();
        fos = new FileOutputStream(newFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] b = new byte[1024];
        int len = -1;
        // Copies in chunks of up to 1024 bytes and moves the dialog to the running total after
        // each one.
        while ((len = bis.read(b)) != -1) {
          fos.write(b, 0, len);
          count += len;
          pd.setProgress(count);
        }
        fos.close();
        bis.close();
        is.close();
        return newFile;
      } finally {
        if (fos != null) {
          fos.close();
        }
        if (is != null) {
          is.close();
        }
        conn.disconnect();
      }
    } else {
      return null;
    }
  }

  /**
   * Every click first checks the login state and sends a logged-out user to LoginActivity instead.
   * The remaining cases need mediaDetail to be set.
   */
  class HeadClickListener implements View.OnClickListener {
    final ExoMediaDetailActivity activity = ExoMediaDetailActivity.this;
    @Override
    public void onClick(View view) {
      if (!PersonModel.getSingleton().isLogin()) {
        Intent intent = new Intent(ExoMediaDetailActivity.this, LoginActivity.class);
        startActivity(intent);
      } else {
        switch (view.getId()) {
          // The avatar and the nickname both open the author's profile, passing the author id as
          // "userId".
          case R.id.avterImageView:
          case R.id.nickNameTextView:
            Intent intent = new Intent(ExoMediaDetailActivity.this, UserInfoActivity.class);
            intent.putExtra("userId", mediaDetail.getAuthor_id());
            startActivity(intent);
            break;
          // Sends the follow request for the author. FollowCallback handles the reply.
          case R.id.moreInfoBtn:
            GuanZuRequest guanZuRequest = new GuanZuRequest(mediaDetail.getAuthor_id());
            CustomOkHttp.getInstant().formRequest( guanZuRequest, CustomOkHttp.Method.POST, new FollowCallback(this), progressHud);
            break;
          // Sends the like request for this media. LikeCallback handles the reply.
          case R.id.praiseTextView:
            LikeRequest likeRequest = new LikeRequest(mediaDetail.getId());
            CustomOkHttp.getInstant().formRequest( likeRequest, CustomOkHttp.Method.POST, new LikeCallback(this), progressHud);
            break;
          case R.id.shareTextView:
            String title = mediaDetail.getTitle();
            String shareUrl = mediaDetail.getShare_url();
            String shareImg = mediaDetail.getShare_icon();
            // ShareSDK is set up before the OnekeyShare panel opens with the title, the link and
            // the image.
            ShareSDK.initSDK(ExoMediaDetailActivity.this);
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setSilent(false);
            oks.setTitle(title);
            oks.setUrl(shareUrl);
            oks.setImageUrl(shareImg);
            oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(this,title,shareUrl));
            oks.setCallback(new ShareResultListener(this));
            oks.show(ExoMediaDetailActivity.this);
            break;
          case R.id.favoriteBtn:
            CollectionRequest collectRequest = new CollectionRequest(mediaDetail.getId());
            CustomOkHttp.getInstant().formRequest( collectRequest, CustomOkHttp.Method.POST, new CollectCheckCallback(this), progressHud);
            break;
          // An empty comment is not sent, but the keyboard is hidden in both cases.
          case R.id.sendBtn:
            String comment = commentEditView.getText().toString();
            if (comment.length() > 0) {
              submitComment(comment);
            }
            hideSoftKeyboard();
            break;
          // The menu offers "delete" on the user's own post; on other posts it offers report and
          // then favourite or unfavourite. DialogClickListener gets the flag so it can tell which
          // list was shown.
          case R.id.img_right://更多
            String me = PersonModel.getSingleton().getUserId();
            boolean flag = mediaDetail.getAuthor_id().equals(me);
            String[] items;
            if (flag) {
              items = new String[1];
              String delete = getResources().getString(R.string.delete);
              items[0] = delete;
            } else {
              items = new String[2];
              String report = getResources().getString(R.string.jubao);
              // A favoriteState of "0" gives the favourite label; any other value gives the
              // unfavourite label.
              int favorStr = favoriteState.equals("0") ? R.string.favourite : R.string.quxiao_shoucang;
              String collect = getResources().getString(favorStr);
              items[0] = report;
              items[1] = collect;
            }
            new AlertDialog.Builder(ExoMediaDetailActivity.this).setAdapter(new ChoiceAdapter2(items, ExoMediaDetailActivity.this),
                new DialogClickListener(this, flag)).show();
            break;
          // On the user's own post this asks to confirm deletion; otherwise it opens
          // ReportReasonActivity with the media id.
          case R.id.txt_right://举报
            String user = PersonModel.getSingleton().getUserId();
            boolean flag2 = mediaDetail.getAuthor_id().equals(user);
            if (flag2) {
              showDeleteDialog();
            } else {
              Intent intent2 = new Intent(ExoMediaDetailActivity.this, ReportReasonActivity.class);
              intent2.putExtra("mediaId", mediaDetail.getId());
              startActivity(intent2);
            }
            break;
        }
      }
    }
  }


  /**
   * Field initializers create these handlers with this activity before onCreate runs, so they are
   * ready for every callback above.
   */
  Handler handlerDownload = new DownloadResultHandler(this);

  private Handler handlerVideoSize = new MessageHandler(this);

  private Handler handlerPlayer = new EventStatusHandler(this);

  Handler handlerControls = new ControlHideHandler(this);

  /**
   * what code of the ProgressThread messages, handled by handlerProgress. Its value is 111.
   */
  private final int MSG_ONE1 = 111;
  private final int MSG_TWO2 = 112;

  /**
   * The pending auto-hide task. toggleControls and updateLandscapeLayout cancel it before showing
   * the controls again.
   */
  Runnable hideControlsRunnable = new ControlShowRunnable(this);

  private Handler handlerSensor = new OrientationHandler(this);

  private Handler handlerProgress = new ProgressHandler(this);

  /**
   * Listener attached to progressSeekBar in initPlayer.
   */
  private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);


}
