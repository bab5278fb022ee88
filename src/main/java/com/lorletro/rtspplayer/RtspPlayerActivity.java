/*
 * Shows a device's live RTSP video above a map with the car's reported position, and drives the
 * chain of network calls that must reach the device before playback starts. onCreate points the
 * selected device's URLs at Const.host and calls connectDevice; a heartbeat reply leads through
 * requestVersion and requestDeviceInfo to initPlayerSetup and requestStreamPort. A missing
 * heartbeat instead schedules bindRetryTask, which asks the server to bind ports through
 * bindDevicePort and, on success, rewrites the URLs with applyPortResponse before running the same
 * setup. The flags bindingActive, exitRequested, playbackStarted and wakeRetryEnabled, together
 * with handler2, are shared by these callbacks and decide whether a failure retries, reconnects or
 * stops. Touch, key and configuration callbacks handle brightness drags, control panel visibility
 * and the switch between the portrait layout and full-screen landscape video.
 */
package com.lorletro.rtspplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.activity.BaseActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewResourcesActivity;
import com.teltelix.cardv.adapter.ResolutionAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.http.CustomCallBacks;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BindPortRequest;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.http.responsebean.BindPortResponse;
import com.teltelix.cardv.http.responsebean.LocationModel;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.utils.BitmapHelp;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.DownloadHtmlPageThread;
import com.teltelix.cardv.utils.HeartBeatToServerTool;
import com.teltelix.cardv.utils.NetWorkSpeedUtils;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestCallback;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the click listener for every button wired in onCreate, so onClick dispatches on the view
 * id; most fields below are written from network callbacks, handler2 runnables and touch events.
 */
public class RtspPlayerActivity extends BaseActivity implements View.OnClickListener {

  static final String TAG2 = RtspPlayerActivity.class.getSimpleName();

  String deviceId;

  /**
   * A gesture starts in IDLE and moves to BRIGHTNESS once a vertical drag has changed the window
   * brightness; onTouchEvent returns true only in the latter state.
   */
  private static final int TOUCH_STATE_IDLE = 0;
  private static final int TOUCH_STATE_BRIGHTNESS = 2;

	int videoWidth, videoHeight;
	/**
	 * Delay before the landscape control panel hides itself; used both when a tap shows the panel
	 * and right after rotating to landscape.
	 */
	private static final int CONTROL_HIDE_DELAY_MS = 4000;
	/**
	 * The what value of handler2 messages that hide the control panel; any other handler2 message
	 * whose obj is a String is shown as network speed text.
	 */
	private static final int MSG_HIDE_CONTROLS = 1;

	private RelativeLayout videoRelativeLayout;
	private FrameLayout videoViewLayout;
	IjkVideoView videoView;

	RelativeLayout bottomControlView; //放大，缩小以及分辨率的控制区域

  private ImageView landscapeBackButton;
  ImageView enlargeButton;
  private ImageView stretchButton;
  Button resolutionButton;
  RelativeLayout resolutionMenu;
	private ListView resolutionListView;
  private ResolutionAdapter resolutionAdapter;
  private ImageButton locationButton;
  private ImageButton screenShotButton;
  private ImageButton videoListButton;
  ImageButton recordButton;
  ImageView tvIcon;

	/**
	 * Mirrors bottomControlView's visibility so hideControls can skip repeated hides and a
	 * landscape tap can toggle the panel; only showControls and hideControls change it.
	 */
	boolean controlsVisible;

	private RelativeLayout splashView;
  TextView timeText;

  private TextView networkSpeedText;
  private NetWorkSpeedUtils netSpeedUtils;
  /**
   * Raw screen coordinates of the last handled touch point; ACTION_MOVE resets them after each
   * brightness step, so each step uses the distance since the previous step rather than since the
   * first touch.
   */
  private float touchDownY;
  private float touchDownX;
  /**
   * Stays true until the first brightness drag copies the system brightness into the window; later
   * drags adjust the window value directly.
   */
  private boolean brightnessSaved = true;
	/**
	 * Shorter screen side in pixels, computed on the first touch and used to scale drag distance
	 * into a brightness change.
	 */
	private int screenSize;
  /**
   * Counts reconnect passes of bindRetryTask while wakeRetryEnabled is set; the pass after it
   * reaches three disables wake retries and resets it to zero.
   */
  int reconnectCount;

	/**
	 * Single slot shared by the connect prompt, connect failed and play error dialogs; each show
	 * method either dismisses the current dialog first or declines to stack on a showing one.
	 */
	CustomerDialog dialog;

	/**
	 * Width divided by height of the decoded video, set in onPrepared; it stays zero before that,
	 * and the portrait layout then falls back to 4:3.
	 */
	double aspectRatio;

	/**
	 * Set on the user paths that leave the screen; onStop reads it to restore Const.host and
	 * release the player, and the bind callbacks read it to stop retrying.
	 */
	private boolean exitRequested;
	/**
	 * Set when the video list button stopped a playing stream, so onResume restarts it when the
	 * user comes back.
	 */
	private boolean listStoppedPlayback;
	/**
	 * When bindAttempts passes this count, bindingActive is cleared, so the following failed bind
	 * no longer schedules another.
	 */
	private static final int MAX_BIND_ATTEMPTS = 4;

  int bindAttempts;
	/**
	 * Gate for the bind and reconnect retry chain; set just before connectDevice in onCreate and
	 * cleared in onStop or after too many bind attempts.
	 */
	boolean bindingActive;

	/**
	 * True until a heartbeat reply arrives; while true, bindRetryTask wakes the device through the
	 * server, and afterwards it reconnects directly with connectDevice.
	 */
	boolean playbackStarted = true;

	ProgressBar loadingProgress;

	private static final double ASPECT_RATIO_4_3 = 4.0 / 3.0;

	/**
	 * Minimum number of seconds between the start of one bind request and the next retry.
	 */
	private static final int BIND_RETRY_INTERVAL_SEC = 12;

	/**
	 * Start time of the last bind request; while it is null, bindDevicePort also sends
	 * requestPortBinding once before its own request.
	 */
	Date lastBindTime;

  private static final int MAX_PORT_RETRY_COUNT = 5;
  Boolean pendingQuery = false;
	/**
	 * Lets bindRetryTask call bindDevicePort and lets bindDevicePort show wake progress labels;
	 * the reconnect counter clears it after three passes.
	 */
	private Boolean wakeRetryEnabled = true;
  boolean isLandscape;

  private MapView mapView;

  private AMap aMap;

  private Marker carMarker;

  LatLng carLatLng;

  BindDeviceModel selectedDevice;

  /**
   * EventBus string tags; onEventMainThread stops a playing stream when it receives either one.
   */
  public static final String VIDEO_MODE_NOT_MOVIE_EVENT = "Not_Movie";
  public static final String VIDEO_MODE_CHANGE_EVENT = "Change_Moive_Size";

  private int touchState;

  private BroadcastReceiver recordStateReceiver;

  private MarkerOptions markerOptions;

  private MyLocationStyle locationStyle;

  /**
   * Starts the activity itself, copying extras when given, and returns the intent that has already
   * been launched; onCreate reads the "DeviceId" extra from it.
   */
  public static Intent newIntent(Context context, Bundle extras) {
    Intent intent = new Intent(context, RtspPlayerActivity.class);
    if (null != extras) {
      intent.putExtras(extras);
    }
    context.startActivity(intent);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rtsp_player_acitivty);

    // Null when the device has no server binding; bindDevicePort and bindRetryTask both stop with
    // a toast in that case instead of sending requests.
    deviceId = getIntent().getStringExtra("DeviceId");

		initBackButton();
		setTitleText(getResources().getString(R.string.living_view_title));
		// The settings button stays hidden until initPlayerSetup makes it visible after a
		// successful connection or bind.
		getRightImageView().setVisibility(View.GONE);
		getRightImageView().setImageResource(R.drawable.settings);
		getRightImageView().setOnClickListener(this);

    String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		Log.i(TAG2, " TargetPath : " + targetPath);
    // selectedDevice is dereferenced just below and throughout the screen, so a device must
    // already be selected in BindDeviceManager before this activity opens.
    selectedDevice = BindDeviceManager.getSingleton().getSelectModel();
    mapView = (MapView) findViewById(R.id.map);
    // MapView needs each activity lifecycle step forwarded to it; onResume, onPause,
    // onSaveInstanceState and onDestroy pass on the rest.
    mapView.onCreate(savedInstanceState);// 此方法必须重写
		initMap();

		videoRelativeLayout = findViewById(R.id.video_relative_layout);
		videoViewLayout = findViewById(R.id.video_view_layout);
		videoView = findViewById(R.id.video_view);
		landscapeBackButton = findViewById(R.id.landscape_img_back);
		landscapeBackButton.setOnClickListener(this);

		bottomControlView = findViewById(R.id.bottom_control_view);
		resolutionMenu = findViewById(R.id.resolution_menu);
		resolutionListView = findViewById(R.id.resolution_listview);
		loadingProgress = findViewById(R.id.video_loading);
		enlargeButton = findViewById(R.id.iv_buttom_enlarge);
		enlargeButton.setOnClickListener(this);
		stretchButton = findViewById(R.id.iv_buttom_stretch);
		stretchButton.setOnClickListener(this);
		resolutionButton = findViewById(R.id.resolution_btn);
		resolutionButton.setOnClickListener(this);
		resolutionButton.setText(selectedDevice.resolutionDes());
		resolutionButton.setVisibility(View.GONE);

		recordButton = findViewById(R.id.record_btn);
		recordButton.setOnClickListener(this);
    locationButton = findViewById(R.id.location_btn);
    locationButton.setOnClickListener(this);
    screenShotButton = findViewById(R.id.screen_shots_btn);
    screenShotButton.setOnClickListener(this);
    videoListButton = findViewById(R.id.video_list_btn);
    videoListButton.setOnClickListener(this);
		splashView = findViewById(R.id.splash_view);
		tvIcon = findViewById(R.id.tv_icon);
		
		timeText = findViewById(R.id.tv_time);

    //录制状态改变
    recordStateReceiver = new BroadcastReceiver() {
      // Registered in onResume and unregistered in onStop, so the record button follows
      // "recordState" broadcasts only while the screen is visible; a missing "state" extra counts
      // as not recording.
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent != null) {
          Boolean isRecording = intent.getBooleanExtra("state", false);
          Log.i(TAG2, "record state : " + isRecording);
          if (isRecording) {
            recordButton.setSelected(true);
          } else {
            recordButton.setSelected(false);
          }
        }
      }
    };

		//Connect device
    dialog = new CustomerDialog(RtspPlayerActivity.this).build()
            .setTitle(getResources().getString(R.string.title_tip))
            .setMessage(getResources().getString(R.string.select_connect_content))
            .setCancelable(false).setNegativeButton(getResources().getString(R.string.cancel),new CustomerDialog.OnClickNegativeListener() {
					// This first dialog is stored but not shown in onCreate; the later show
					// methods dismiss or replace it. Cancel marks an exit and goes back.
					@Override
					public void onNegativeButtonClicked() {
						exitRequested = true;
						onBackPressed();
					}
				});
		// The native player libraries are loaded before any playback; releasePlayer ends the
		// profile begun on the next line.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		progressHud2 = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
		progressHud2.setCancellable(true);
		// Order matters: the device URLs must point at Const.host before connectDevice runs, and
		// bindingActive must be true so a failed heartbeat can fall through to the bind retry
		// path.
		setDeviceUrls();
		bindingActive = true;
		connectDevice();

		networkSpeedText = (TextView) findViewById(R.id.network_speed_textview);
    // The speed tool gets handler2, whose String messages end up in networkSpeedText; onDestroy
    // stops its timer.
    netSpeedUtils = new NetWorkSpeedUtils(this, handler2);
		netSpeedUtils.startShowNetSpeed();
  }

  @Override
	protected void onStart() {
		super.onStart();
	}

  @Override
  protected void onResume() {
    super.onResume();
    mapView.onResume();
    registerRecordReceiver();
    if (pendingQuery) {
    	refreshDeviceStatus();
		}
    // Restarts the stream that the video list button stopped; startPlayback reuses the listeners
    // already set by initPlayer.
    if (listStoppedPlayback) {
      listStoppedPlayback = false;
      startPlayback();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
	protected void onDestroy() {
		super.onDestroy();

    // The speed timer and the heartbeat tool are stopped together with the screen.
    mapView.onDestroy();
		netSpeedUtils.stopTimer();
		HeartBeatToServerTool.getSingleton().stopBeat();
		Log.i(TAG2, " onDestroy !!! ");
    EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean isWifiRequired() {
		exitRequested = true;
		return isLandscape;
	}


	@Override
	protected void onStop() {
		super.onStop();
    // onResume always registers the receiver before onStop can run, so this unregister matches
    // exactly one earlier registration.
    if (recordStateReceiver != null) {
      unregisterReceiver(recordStateReceiver);
    }
    // Clearing bindingActive and the pending bindRetryTask ends the retry chain while the screen
    // is hidden; a bind callback that arrives later sees the flag and does not retry.
    bindingActive = false;
		cancelControlHide();
		// A plain stop, such as opening the settings page, keeps the player; only a requested exit
		// releases it and puts Const.host back to the device's local host.
		if (exitRequested) {
			Const.host = Const.deviceHost;
			releasePlayer();
		}
	}

	/**
	 * Either video mode tag stops a playing stream; nothing here restarts it, and other tags are
	 * only logged.
	 */
	public void onEventMainThread(String tag) {
		if ((tag.equals(VIDEO_MODE_NOT_MOVIE_EVENT) || tag.equals(VIDEO_MODE_CHANGE_EVENT)) && videoView.isPlaying()) {
			videoView.stopPlayback();
    }
    Log.i(TAG2, " Video mode change !!! ");
  }
  /**
   * 初始化AMap对象
   */
  private void initMap() {
    // The map is configured only on the first call, with a 2000 ms location interval and zoom 18;
    // zoom controls are turned off on every call.
    if (aMap == null) {
      aMap = mapView.getMap();
      locationStyle = new MyLocationStyle();
      locationStyle.interval(2000L);
      aMap.setMyLocationEnabled(true);
      locationStyle.myLocationType(2);
      locationStyle.showMyLocation(true);
      aMap.setMyLocationStyle(locationStyle);
      CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(18.0F);
      aMap.moveCamera(cameraUpdate);
    }
    aMap.getUiSettings().setZoomControlsEnabled(false);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back in landscape only rotates to portrait and consumes the key; in portrait it marks the
    // exit so onStop releases the player, and the default handling then closes the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      long time = System.currentTimeMillis();
			if (isLandscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			} else {
				exitRequested = true;
			}
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Listens for the "recordState" action only; paired with the unregister in onStop.
   */
  private void registerRecordReceiver() {
		if (recordStateReceiver != null) {
			IntentFilter filter = new IntentFilter("recordState");
      registerReceiver(recordStateReceiver, filter);
		}
	}

  /**
   * Shows the HUD for the length of the query and dismisses it on either outcome; the reply
   * content is not used.
   */
  private void refreshDeviceStatus() {
	  progressHud.setLabel(getResources().getString(R.string.wait_along));
	  progressHud.show();
		NetworkGet.netword(this, Const.queryCurrent, new RequestCallback() {
      @Override
      public void request(Context context, String data) {
				progressHud.dismiss();
      }

      @Override
      public void error(Context context) {
				progressHud.dismiss();
			}
		});
	}

	/**
	 * Reached through initPlayerSetup after either a direct connection or a successful port bind;
	 * it registers the player listeners and then starts playback.
	 */
	final void initPlayer() {
  	loadingProgress.setVisibility(View.VISIBLE);
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
				Log.i(TAG2, "videoView onInfo");
				return true;
			}
		});
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				Toast.makeText(RtspPlayerActivity.this,"playing is over",Toast.LENGTH_SHORT).show();
			}
		});

		// On prepare the spinner goes away and the video size drives the layout; for example a
		// 1280x720 stream gives aspectRatio 1.777…, so a 1080 px wide window gets a 607 px tall
		// video area.
		videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(IMediaPlayer iMediaPlayer) {
				Log.i(TAG2, "Video is prepared !!!");
				loadingProgress.setVisibility(View.GONE);
        videoWidth = iMediaPlayer.getVideoWidth();
        videoHeight = iMediaPlayer.getVideoHeight();
				aspectRatio = (double) videoWidth / (double) videoHeight;
				updateVideoLayoutSize();
			}
		});

		// Any playback error hides the spinner and offers to rebind ports through the server;
		// returning true reports the error as handled.
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
				loadingProgress.setVisibility(View.GONE);
				showPlayErrorDialog();
				return true;
			}
		});

		// Toasts when buffering starts and when it ends; every info code is reported as handled.
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
				if(arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
					Toast.makeText(RtspPlayerActivity.this,"开始缓冲",Toast.LENGTH_SHORT).show();
				}
				if(arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_END){
					Toast.makeText(RtspPlayerActivity.this,"结束缓冲",Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		startPlayback();
	}

  /**
   * The URL is the device's RTSP URL plus the current resolution as a size query; nothing happens
   * while no RTSP URL is set.
   */
  private void startPlayback() {
    if (selectedDevice.getRtspUrl() != null) {
      String videoPath = selectedDevice.getRtspUrl() + "?size=" + selectedDevice.resolutionParam();
      videoView.setVideoPath(videoPath);
      videoView.start();
    }
  }

	/**
	 * Builds the same URL as startPlayback but switches the existing view to it, with the spinner
	 * shown until onPrepared hides it.
	 */
	final void restartPlayback() {
    if (selectedDevice.getRtspUrl() != null) {
    	loadingProgress.setVisibility(View.VISIBLE);
      String videoPath = selectedDevice.getRtspUrl() + "?size=" + selectedDevice.resolutionParam();
      videoView.switchVideoPath(videoPath);
    }
  }

  /**
   * Releases the view, stops playback and ends the native profile begun in onCreate; does nothing
   * when there is no view.
   */
  final void releasePlayer() {
    if (videoView != null) {
      videoView.release(true);
      videoView.stopPlayback();
      IjkMediaPlayer.native_profileEnd();
    }
  }

	/**
	 * Returns early while a dialog is showing, so repeated errors do not stack dialogs; confirm
	 * retries the server port bind and cancel exits the screen.
	 */
	final void showPlayErrorDialog() {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new CustomerDialog(RtspPlayerActivity.this).build()
						.setTitle(getResources().getString(R.string.title_tip))
						.setMessage(getResources().getString(R.string.play_living_error))
						.setCancelable(false).setPositiveButton(getResources().getString(R.string.conform), new CustomerDialog.OnClickPositiveListener() {
					@Override
					public void onPositiveButtonClicked() {
						bindDevicePort();
					}
				}).setNegativeButton(getResources().getString(R.string.cancel), new CustomerDialog.OnClickNegativeListener() {
					@Override
					public void onNegativeButtonClicked() {
						exitRequested = true;
						finish();
					}
        });
      // The dialog is shown only while the activity is not destroyed, since errors can arrive
      // after the screen is gone.
      if(!isDestroyed()) {
        dialog.show();
      }
	}

	/**
	 * Dismisses the current dialog before replacing it; confirm restarts the whole chain at
	 * connectDevice and cancel exits.
	 */
	final void showConnectFailedDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new CustomerDialog(RtspPlayerActivity.this).build()
						.setTitle(getResources().getString(R.string.title_tip))
						.setMessage(getResources().getString(R.string.connect_failed_alert))
						.setCancelable(false).setPositiveButton(getResources().getString(R.string.conform), new CustomerDialog.OnClickPositiveListener() {
					@Override
					public void onPositiveButtonClicked() {
						dialog.dismiss();
              connectDevice();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new CustomerDialog.OnClickNegativeListener() {
					@Override
					public void onNegativeButtonClicked() {
						exitRequested = true;
						finish();
          }
        });
      	if(!isDestroyed()) {
					dialog.show();
				}
	}

	/**
	 * Cancel here finishes the screen without setting exitRequested.
	 */
	final void showConnectPrompt() {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new CustomerDialog(RtspPlayerActivity.this).build()
						.setTitle(getResources().getString(R.string.title_tip))
						.setMessage(getResources().getString(R.string.select_connect_content))
						.setCancelable(false).setNegativeButton(getResources().getString(R.string.cancel), new CustomerDialog.OnClickNegativeListener() {
					@Override
					public void onNegativeButtonClicked() {
						finish();
					}
				});
		if(!isDestroyed()) {
			dialog.show();
		}
	}

  private void setNetworkSpeed(String speedText) {
		networkSpeedText.setText(speedText);
	}

  /**
   * Connection HUD shared by the connect and bind paths; callers show it only when it is not
   * already showing, and it can be cancelled by the user.
   */
  KProgressHUD progressHud2;

  // 隐藏操作面板，并显示网速
  Handler handler2 = new Handler() {
    // Besides these messages, handler2 also runs bindRetryTask and the delayed bindDevicePort
    // retries; it is created with the looper of the thread that builds the activity.
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MSG_HIDE_CONTROLS) {
        hideControls(false);
      } else if (msg.obj instanceof String) {
        setNetworkSpeed((String) msg.obj);
      }
    }
  };

	/**
	 * First step of the connection chain: the label is updated on each call, the HUD is shown only
	 * if it is not already visible, any heartbeat reply moves on to requestVersion, and a null
	 * reply or an error schedules bindRetryTask one second later.
	 */
	final void connectDevice() {
		String heartBeatUrl = Const.heartBeat;
		progressHud2.setLabel("正在连接设备...");
  	if (!isDestroyed() && !progressHud2.isShowing()) {
  		progressHud2.show();
    }
    NetworkGet.netword(this, heartBeatUrl, new RequestCallback() {
      @Override
      public void request(Context context, String data) {
        if (data != null) {
					// After any heartbeat reply, later bindRetryTask passes reconnect with
					// connectDevice instead of waking the device through the server.
					playbackStarted = false;
					requestVersion();
				} else {
					scheduleControlHide();
        }
      }
      @Override
      public void error(Context context) {
				scheduleControlHide();
	  	}
    });
	}

	/**
	 * Second step: queries "/version" on the heartbeat address; a non-null reply moves on to
	 * requestDeviceInfo, while a null reply or an error opens the connect failed dialog.
	 */
	final void requestVersion() {
  	NetworkGet.network(this, Const.heartBeat, "/version", new RequestCallback() {
			@Override
			public void request(Context context, String dataString) {
				if (dataString != null) {
					requestDeviceInfo();
				} else {
					showConnectFailedDialog();
				}
			}

			@Override
			public void error(Context context) {
				showConnectFailedDialog();
			}
		});
	}

	/**
	 * Third step: any non-null reply ends the connection HUD and starts player setup and the
	 * location request; the reply itself is only logged.
	 */
	final void requestDeviceInfo() {
		NetworkGet.netword(this, Const.deviceInfo, new RequestCallback() {
			@Override
			public void request(Context context, final String result) {
				if(result != null) {
					Log.i(TAG2, "device information : " + result);
					progressHud2.dismiss();
					initPlayerSetup();
					requestStreamPort();
				} else {
					showConnectFailedDialog();
				}
			}
			@Override
			public void error(Context context) {
				 showConnectFailedDialog();
			}
		});
	}

	/**
	 * Fetches the device location, parses it into carLatLng and marks it on the map; a null model
	 * or a request error leaves the map unchanged.
	 */
	final void requestStreamPort() {
    NetworkGet.netword(this, Const.DeviceLocation, new RequestCallback() {
			@Override
			public void request(Context context, String data) {
				LocationModel model = LocationModel.postData(data);
				if (model != null) {
					carLatLng = new LatLng(model.getLatitude(), model.getLongitude());
					updateCarLocation();
				}
			}
			@Override
			public void error(Context context) {
				Log.i(TAG2, "requestStreamPort()");
			}
		});
	}

	/**
	 * The previous marker is removed first, so the map holds one car marker at a time; the camera
	 * then recentres on it at zoom 15.
	 */
	final void updateCarLocation() {
  	if (carMarker != null) {
  		carMarker.remove();
    }
    markerOptions = new MarkerOptions().position(carLatLng).title("车辆位置");
  	BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.car_icon));
		markerOptions.icon(icon);
		carMarker = aMap.addMarker(markerOptions);
    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, 15.0F));
  }

  final void pollCurrentStatus() {
		NetworkGet.netword(this, Const.queryCurrent, new RequestCallback() {
			@Override
			public void request(Context context, String data) {
			}

			@Override
			public void error(Context context) {
			}
		});
	}

	/**
	 * Sent only before the first bind request, when lastBindTime is still null; its result is only
	 * logged.
	 */
	private void requestPortBinding() {
  	BindPortRequest portRequest = new BindPortRequest("2053", deviceId);
		CustomOkHttp.getInstant().formRequest(portRequest, CustomOkHttp.Method.POST, new CustomCallBacks(this) {
			@Override
			protected void requestNext(String response) {
				Log.i(TAG2, "BIND_PORT: " + response);
			}

			@Override
			protected void errorNext(Throwable e) {
				Log.e(TAG2, "BIND_PORT: " + e.toString());
			}
		});
	}

	/**
	 * Spaces retries relative to the start of the last request: if it started 5 s ago, waitedSecs
	 * is 5 and the next bind runs after (12 − 5) × 1000 = 7000 ms, while 12 s or more retries at
	 * once. The increment that takes bindAttempts to 5 clears bindingActive, yet this call still
	 * schedules one more bind, and that bind's failure then stops the chain.
	 */
	final void retryBindAfterDelay() {
    bindAttempts++;
    if (bindAttempts > MAX_BIND_ATTEMPTS) {
    	bindingActive = false;
    }
  	if (lastBindTime != null) {
	    int waitedSecs = (int) (new Date().getTime() - lastBindTime.getTime()) / 1000;
    	if (waitedSecs < BIND_RETRY_INTERVAL_SEC) {
		    handler2.postDelayed(new Runnable() {
		      @Override
		      public void run() {
		        bindDevicePort();
		      }
		    }, (BIND_RETRY_INTERVAL_SEC - waitedSecs)*1000);
		  } else {
		  	bindDevicePort();
      }
		}
  }

	/**
	 * Without a device id the HUD closes with a toast and nothing is retried; otherwise the start
	 * time is recorded before the request so retryBindAfterDelay can space the next attempt.
	 */
	final void bindDevicePort() {
  	if (deviceId == null) {
  		progressHud2.dismiss();
  		Toast.makeText(this, "设备可能未绑定到服务器，请先返回绑定", Toast.LENGTH_LONG).show();
		} else {
			if (lastBindTime == null) requestPortBinding();
			lastBindTime = new Date();

			BindPortRequest portRequest = new BindPortRequest("2050", deviceId);
			CustomOkHttp.getInstant().formRequest(portRequest, CustomOkHttp.Method.POST, new CustomCallBacks(this) {
				@Override
				protected void requestNext(String result) {
					BindPortResponse response = new Gson().fromJson(result, BindPortResponse.class);
					// Gson returns null for an empty result, which is treated like a failed bind.
					if (response != null && response.getIs_success()) {
						progressHud2.dismiss();
						// applyPortResponse must rewrite the URLs before initPlayerSetup so the
						// player opens the remote RTSP address, and cancelControlHide drops any
						// pending bindRetryTask so it cannot start another bind.
						applyPortResponse(response);
						cancelControlHide();
						initPlayerSetup();
						requestStreamPort();
					} else if (!exitRequested && bindingActive) {
						retryBindAfterDelay();
					}
				}

				@Override
				protected void errorNext(Throwable e) {
					Log.e(TAG2, "CONNECT_PORT:" + e.toString());
					if (!exitRequested && bindingActive) {
						retryBindAfterDelay();
					}
				}
			});
			if (wakeRetryEnabled) {
				// The label counts attempts from one, so after two failed binds, bindAttempts is 2
				// and the label shows attempt 3; labels change only while wakeRetryEnabled is set.
				if (bindAttempts > 0) progressHud2.setLabel("尝试第"+(bindAttempts+1)+"次唤醒设备...");
				else progressHud2.setLabel("开始唤醒设备...");
				if (!isDestroyed() && !progressHud2.isShowing()) {
					progressHud2.show();
				}
			}
    }
  }

  private void applyPortResponse(BindPortResponse response) {
		selectedDevice.setHttpUrl(Const.remoteIp + ":" + response.getHttp_port());
  	Const.LiveAddress = "rtsp://" + Const.remoteIp + ":" + response.getRtsp_port() + "/xxx.mov";
  	selectedDevice.setRtspUrl(Const.LiveAddress);
  	Const.host = selectedDevice.getHttpUrl();
	}

  /**
   * Points both URLs at Const.host. The RTSP stream uses Const.rtspPort (554, the standard RTSP port).
   */
  private void setDeviceUrls() {
  	selectedDevice.setHttpUrl(Const.host);
  	selectedDevice.setRtspUrl("rtsp://" + Const.host.split(":")[0] + ":" + Const.rtspPort + "/xxx.mov");
  	Const.host = selectedDevice.getHttpUrl();
	}

	/**
	 * Resumes the video view when one exists.
	 */
	public void resumePlayback() {
  	if (videoView != null) {
  		videoView.resume();
    }
  }

  final void scheduleControlHide() {
    if (handler2 != null) {
      // Removing before posting keeps at most one bindRetryTask pending, so several failures
      // within one second lead to a single retry one second after the last of them.
      handler2.removeCallbacks(bindRetryTask);
      handler2.postDelayed(bindRetryTask, 1000);
    }
  }

  // 重新连接或唤醒设备
	 private Runnable bindRetryTask = new Runnable() {
    public void run() {
				if (!bindingActive) {
					return;
        }
        if (deviceId == null) {
        	progressHud2.dismiss();
        	Toast.makeText(RtspPlayerActivity.this, "设备可能未绑定到服务器，请先返回绑定", Toast.LENGTH_LONG).show();
        	return;
        }
      	// Before any heartbeat reply, each pass asks the server to wake and bind the device; the
      	// retry spacing that follows comes from the bind callbacks, not from here.
      	if (playbackStarted) {
      		if (wakeRetryEnabled) {
      			bindDevicePort();
      		}
	      } else {
        // Passes one to three raise reconnectCount to 3, and the fourth clears wakeRetryEnabled
        // and resets the count; connectDevice still runs on every pass.
        connectDevice();
        if (wakeRetryEnabled) {
          if (reconnectCount < 3) {
            reconnectCount += 1;
          } else {
            wakeRetryEnabled = false;
            reconnectCount = 0;
          }
        }
      }
    }
  };

  private void cancelControlHide() {
    // Removes only pending bindRetryTask runs; queued hide messages and delayed bindDevicePort
    // runnables stay in the queue.
    handler2.removeCallbacks(bindRetryTask);
  }
  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.location_btn:
        // The map's own location stays null until a fix arrives, and the button does nothing until
        // then.
        Location location = aMap.getMyLocation();
        if (location != null) {
          LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
          aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        }
        break;
      case R.id.img_right:
        // A null page path only shows a toast. Otherwise the host is split on ':', so
        // "devhost:8080" gives "?ip=devhost&port=8080", and a host without a colon keeps the whole
        // host as ip with port 80.
        BindDeviceModel model = BindDeviceManager.getSingleton().getSelectModel();
        if (model.getSettingHtmlPagePath() != null) {
          Intent intent = new Intent(RtspPlayerActivity.this, MediaDetailActivity.class);
          intent.putExtra("webTitle", "设置");
          String filePath = model.getSettingHtmlPagePath();
          String ipAndPort = Const.host;
          String ip = ipAndPort.split(":")[0];
          String port = ipAndPort.split(":").length < 2 ? "80" : ipAndPort.split(":")[1];
          File file = new File(filePath);
          URI uri = file.toURI();
          String paht = file.getAbsolutePath();
          String localFilePath = "file://" + paht + "?ip=" + ip + "&port=" + port;
          if (ipAndPort.split(":").length < 2) {
            localFilePath = "file://" + paht + "?ip=" + ipAndPort + "&port=" + port;
          }
          Log.i(TAG2, "Local html path : " + localFilePath + " Url : " + uri.getScheme()+uri.getPath());
          intent.putExtra("mediaUrl", localFilePath);
          startActivity(intent);
        } else {
          Toast.makeText(this,"设置页面正在加载...", Toast.LENGTH_SHORT).show();
        }
				break;
			// Both the stretch and landscape back buttons only request portrait;
			// onConfigurationChanged applies the resulting layout.
			case R.id.iv_buttom_stretch:
				if (isLandscape) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			break;
			case R.id.action_back:
				exitRequested = true;
				finish();
				break;
			case R.id.landscape_img_back:
				if (isLandscape) {
  			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 		  }
			break;
			case R.id.iv_buttom_enlarge:
				if (!isLandscape) {
      // Requests landscape only from portrait, so repeated taps cannot stack orientation requests.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
				}
			break;
      case R.id.screen_shots_btn:
				// A null frame saves nothing; otherwise the PNG goes to Const.ALBUM_PATH under a
				// timestamp name, and a write failure is only logged.
				Bitmap bitmap = videoView.getShortcut();
					if(bitmap != null){
						Date dste = new Date();
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy:MM:dd HH:mm:ss");
						try {
							BitmapHelp.saveFile(null, bitmap, Const.ALBUM_PATH, simpleDateFormat.format(dste) + ".png");
							ToastUtil.show(this, this.getResources().getString(R.string.store_success));
						} catch (IOException e) {
							Log.i(TAG2, "保存截图失败：" + e.toString());
						}
					}

				break;
      case R.id.video_list_btn:
        // Playback is stopped before the list opens, and listStoppedPlayback makes onResume
        // restart the stream on return.
        if (videoView.isPlaying()) {
          videoView.stopPlayback();
          listStoppedPlayback = true;
        }
      	startActivity(new Intent(this,NewResourcesActivity.class));
				break;
      case R.id.record_btn:
      	toggleRecording();
			break;
			case R.id.resolution_btn:
      	// Opening the menu fades the controls out; the adapter and click listener are built on the
      	// first open only, and every open resyncs the selected row with the device's resolution.
      	resolutionMenu.setVisibility(View.VISIBLE);
      hideControls(false);
				if (resolutionAdapter == null) {
					resolutionAdapter = new ResolutionAdapter(this, selectedDevice.resolutionItems());
          resolutionListView.setAdapter(resolutionAdapter);
          resolutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 // The new resolution is stored at once, so the button text and the size query
            	 // used later both follow it.
            	 selectedDevice.setResolutionType(position);
            	resolutionAdapter.setSelectedIndex(selectedDevice.getResolutionType());
            	resolutionButton.setText(selectedDevice.resolutionDes());
            	resolutionAdapter.notifyDataSetChanged();
              // The new URL is applied 500 ms after playback stops, together with closing the menu
              // and the HUD, so the mode change request has time to go out first.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  hideResolutionMenu();
                  restartPlayback();
                 progressHud.dismiss();
								}
              }, 500);
            	// Adapter items are cast to String and stored as the device's video mode before
            	// the mode change request is sent.
            	String videoMode = (String) parent.getAdapter().getItem(position);
              DeviceSingleton.getSingleton().setVideoMode(videoMode);
              requestVideoModeChange();
              progressHud.show();
    					videoView.stopPlayback();
							}
						});
					}
					resolutionAdapter.setSelectedIndex(selectedDevice.getResolutionType());
					resolutionAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

  private void hideResolutionMenu() {
    resolutionMenu.setVisibility(View.GONE);
  }

  private void toggleRecording() {
    progressHud.show();
    // The HUD shown above is dismissed by whichever callback finishes; the record button's
    // selected state is driven only by the "recordState" broadcast, not by these replies.
    if (DeviceSingleton.getSingleton().isRecording) {
      NetworkGet.stopRecording(new RequestCallback() {
        @Override
        public void request(Context context, String data) {
          progressHud.dismiss();
        }

        @Override
        public void error(Context context) {
          progressHud.dismiss();
        }
      });
    } else {
      // Starting a recording first sends the video mode change request and then the begin request;
      // a successful mode change leaves the HUD for the begin callback to close.
      NetworkGet.netword(CarDvApplication.appContext, Const.videoModeChange, new RequestCallback() {
        @Override
        public void request(Context context, String data) {
        }

        @Override
        public void error(Context context) {
          progressHud.dismiss();
        }
      });
      NetworkGet.begainRecording(new RequestCallback() {
        @Override
        public void request(Context context, String data) {
          progressHud.dismiss();
        }

        @Override
        public void error(Context context) {
          progressHud.dismiss();
        }
      });
    }
  }

  private void requestVideoModeChange() {
    // Only sends the request; both outcomes are ignored.
    NetworkGet.netword(this, Const.videoModeChange, new RequestCallback() {
      @Override
      public void request(Context context, String data) {
      }
      @Override
      public void error(Context context) {
      }
    });
  }


	/**
	 * Shared by the direct connection and the successful bind paths; the settings button becomes
	 * visible only from here.
	 */
	final void initPlayerSetup() {
  	initPlayer();
		// The settings button opens the device's own settings page, fetched and unpacked here.
		new DownloadHtmlPageThread(selectedDevice).start();
		getRightImageView().setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
    // Android passes this method only touches that no child view consumed.
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The deltas use the last stored touch point and are computed before the switch, so on
    // ACTION_DOWN they are stale and not used.
    float mOldY = motionEvent.getRawY() - touchDownY;
    float mOldX = motionEvent.getRawX() - touchDownX;
    if (screenSize == 0) {
	  screenSize = Math.min(dm.widthPixels, dm.heightPixels);
	}
    switch (motionEvent.getAction()) {
	  case MotionEvent.ACTION_DOWN:
      touchState = TOUCH_STATE_IDLE;
      touchDownX = motionEvent.getRawX();
      touchDownY = motionEvent.getRawY();
    break;
      case MotionEvent.ACTION_MOVE:
      // Vertical movement adjusts brightness by the distance since the last handled event.
      if (Math.abs(mOldY) > Math.abs(mOldX)) {
        // After each step the reference point moves to the current position, so brightness follows
        // each small movement instead of the full drag length.
        adjustBrightness(mOldY);
        touchDownX = motionEvent.getRawX();
        touchDownY = motionEvent.getRawY();
      }
    break;
      case MotionEvent.ACTION_UP:
	  	// A tap with no brightness drag in landscape toggles the control panel, and the resolution
	  	// menu closes either way; taps in portrait change nothing.
	  	if (touchState == TOUCH_STATE_IDLE && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		 	 if(!controlsVisible){
			  showControlsDelayed(CONTROL_HIDE_DELAY_MS);
			} else {
		      hideControls(true);
			} 
		      hideResolutionMenu();
		}
  	break;
	  default:
	  break;
  }
    return (touchState != TOUCH_STATE_IDLE);
  }

  private void adjustBrightness(float mOldY) {
    if ((touchState == TOUCH_STATE_IDLE) || (touchState == TOUCH_STATE_BRIGHTNESS)) {
      if (brightnessSaved) {
        saveBrightness();
      }
      touchState = TOUCH_STATE_BRIGHTNESS;
      // With screenSize 1080 and an upward move of 540 px, mOldY is −540 and change is 540 / 1080
      // × 0.07 = 0.035; moving down lowers brightness the same way.
      float change = -mOldY / screenSize * 0.07f;
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      // The result is clamped to 0.01..1.0, so a long downward drag never turns the screen fully
      // dark.
      lp.screenBrightness = Math.min(Math.max(change + lp.screenBrightness, 0.01f), 1.0f);
      getWindow().setAttributes(lp);
    }
  }

  /**
   * 保存当前的屏幕亮度
   */
  private void saveBrightness() {
    // Falls back to 0.01 when the setting is missing.
    float brightness = 0.01f;
    try {
      // The system value runs 0..255, so 128 becomes about 0.502; copying it into the window
      // matters because the window value defaults to −1 (no override), and adding a small change
      // to that would clamp to 0.01.
      brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
    }
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.screenBrightness = brightness;
    getWindow().setAttributes(lp);
    brightnessSaved = false;
  }

  /**
   * 显示操作面板，并在指定时间(ms)后隐藏
   *
   * @param msec 隐藏前的延时，为 0 时不自动隐藏
   */
  private void showControlsDelayed(int msec) {
    showControls();
    // With msec 0 the panel is shown without a hide message; otherwise any pending hide is
    // replaced, so with 4000 the panel hides 4 s after the latest show.
    Message msg = handler2.obtainMessage(MSG_HIDE_CONTROLS);
    if (msec == 0) {
      return;
    }
    handler2.removeMessages(MSG_HIDE_CONTROLS);
    handler2.sendMessageDelayed(msg, msec);
  }

  private void showControls() {
    controlsVisible = true;
    bottomControlView.setVisibility(View.VISIBLE);
  }

  /**
   * 隐藏操作面板
   *
   * @param hideActionBar 为 true 时不播放淡出动画
   */
  private void hideControls(boolean hideActionBar) {
    if (!controlsVisible) {
    	return;
    }
    // False plays a fade-out animation before the panel becomes invisible.
    if (!hideActionBar) {
      Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
      bottomControlView.startAnimation(animation);
    }
	  // INVISIBLE keeps the panel's layout space, so the video does not move when it hides.
	  bottomControlView.setVisibility(View.INVISIBLE);
    controlsVisible = false;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The decor view still reports the old orientation's size here, so width and height are
    // swapped: rotating to landscape gives the video the old height as its width.
    isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    setFullScreen(isLandscape);
    int width = getWindow().getDecorView().getWidth();
    int height = getWindow().getDecorView().getHeight();
    RelativeLayout.LayoutParams videoRelativeParams = (RelativeLayout.LayoutParams) videoRelativeLayout.getLayoutParams();
    RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
    FrameLayout.LayoutParams videoAlignParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
    RelativeLayout.LayoutParams controlViewParams = (RelativeLayout.LayoutParams) bottomControlView.getLayoutParams();
    // Landscape fills the window with no top margin, swaps the enlarge button for stretch, back
    // and resolution, and starts the auto-hide timer.
    if (isLandscape) {// 切为横屏
      videoRelativeParams.topMargin = 0;
      videoAlignParams.width = height;
      videoLayoutParams.width = height;
      videoRelativeParams.width = height;
      videoAlignParams.height = width;
      videoLayoutParams.height = width;
      videoRelativeParams.height = width;
			enlargeButton.setVisibility(View.GONE);
      stretchButton.setVisibility(View.VISIBLE);
			landscapeBackButton.setVisibility(View.VISIBLE);
      resolutionButton.setVisibility(View.VISIBLE);
      showControlsDelayed(CONTROL_HIDE_DELAY_MS);
    } else {// 切为竖屏
			// Portrait width is the old landscape height; before onPrepared, a width of 1080 gives
			// a height of 1080 / (4/3) = 810.
			videoRelativeParams.topMargin = (int) getResources().getDimension(R.dimen.bj_48dp);
			videoAlignParams.width = height;
			videoLayoutParams.width = height;
			videoRelativeParams.width = height;
			int videoHeight = (int) (height / (aspectRatio > 0 ? aspectRatio : ASPECT_RATIO_4_3));
			videoAlignParams.height = videoHeight;
			videoLayoutParams.height = videoHeight;
			videoRelativeParams.height = videoHeight;
			enlargeButton.setVisibility(View.VISIBLE);
      stretchButton.setVisibility(View.GONE);
			landscapeBackButton.setVisibility(View.GONE);
      resolutionButton.setVisibility(View.GONE);
    	// Portrait cancels any pending hide and keeps the controls visible.
    	handler2.removeMessages(MSG_HIDE_CONTROLS);
      showControls();
      Log.i(TAG2, " screen width " + width + " height : " + height+" videoWidth "+videoWidth +" videoHeight "+this.videoHeight);
    }
    videoView.setLayoutParams(videoAlignParams);
    videoViewLayout.setLayoutParams(videoLayoutParams);
    videoRelativeLayout.setLayoutParams(videoRelativeParams);
    super.onConfigurationChanged(newConfig);
  }

  private void setFullScreen(boolean isFullScreen) {
    WindowManager.LayoutParams attrs = getWindow().getAttributes();
    System.out.println("fullScreen的值:" + isFullScreen);
    if (isFullScreen) {
      // Fullscreen together with FLAG_LAYOUT_NO_LIMITS lets the landscape video draw over the
      // system bars; portrait clears both flags again.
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
   * Called from onPrepared; it resizes only the outer video layout from the current window width
   * and aspectRatio, and the inner views keep their own parameters.
   */
  final void updateVideoLayoutSize() {
	  int width = getWindow().getDecorView().getWidth();
	  RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoRelativeLayout.getLayoutParams();
	  layoutParams.width = width;
	  double videoHeight = ((double) width / aspectRatio);
	  layoutParams.height = (int) videoHeight;
	  videoRelativeLayout.setLayoutParams(layoutParams);
  }

}
