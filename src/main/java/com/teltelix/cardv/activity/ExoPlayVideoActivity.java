/*
 * Plays one Video through ExoPlayer on a SurfaceView, with portrait and landscape layouts, a seek
 * bar refreshed from a background thread, and buttons for play/pause, full screen, share or
 * download, and delete. onCreate reads the Video and a from-server flag from the intent extras,
 * then initPlayer builds the player. The player is released when the surface is destroyed, on stop
 * above SDK 23, and on destroy. onResume rebuilds it, and savedPosition carries the position
 * across. Two accelerometer listeners feed orientationHandler. Orientation changes arrive in
 * onConfigurationChanged, which sets isFullScreen and redoes the layout.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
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
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.ShareLocalVideoTool;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.io.IOException;

public class ExoPlayVideoActivity extends FragmentActivity
        implements SurfaceHolder.Callback, View.OnClickListener
        , com.google.android.exoplayer2.source.ExtractorMediaSource.EventListener, ToogleWifiTool.NetToogleCallBack {


    private String TAG = "ExoPlayVideoActivity";
    /**
     * Of these, onConfigurationChanged uses STATE_FLAG_THREE as the landscape value of
     * orientationMode.
     */
    private static final int STATE_FLAG_TWO = 2;
    private static final int STATE_FLAG_THREE = 3;
    private static final int STATE_FLAG_FOUR = 4;
    private static final int STATE_FLAG_FIVE = 5;
    private static final int STATE_FLAG_SIX = 6;

    /** 方向传感器发送给 orientationHandler 的消息 */
    private static final int ORIENTATION_MESSAGE = 101;

    @BindView(R.id.portrait_top_view)
    RelativeLayout portraintTopView;
    @BindView(R.id.portrait_bottom_view)
    RelativeLayout portraitBottomView;
    @BindView(R.id.top_landscape_control)
    RelativeLayout topLandscapeControl;
    @BindView(R.id.player_surface)
    SurfaceView playerSurface;
    @BindView(R.id.player_surface_frame)
    AspectRatioFrameLayout mSurfaceFrameLayout;
    @BindView(R.id.progress_overlay)
    LinearLayout progressView;
    @BindView(R.id.time_current)
    TextView timeView;
    @BindView(R.id.video_length)
    TextView videoLenghtView;
    @BindView(R.id.player_overlay_seekbar)
    SeekBar mSeekbar;
    @BindView(com.teltelix.cardv4g.R.id.video_loading)
    ProgressBar videoProgressBar;
    @BindView(com.teltelix.cardv4g.R.id.play_video_btn) Button pauseBtn;
    @BindView(com.teltelix.cardv4g.R.id.controlView) RelativeLayout controlView;
    @BindView(com.teltelix.cardv4g.R.id.enlargeBtn) ImageButton enlargeBtn;
    @BindView(com.teltelix.cardv4g.R.id.playControlBtn) ImageButton playControlBtn;
    @BindView(com.teltelix.cardv4g.R.id.store_view) ImageButton storeView;
    @BindView(com.teltelix.cardv4g.R.id.storeTextView) TextView storeTextView;
    @BindView(com.teltelix.cardv4g.R.id.deletePriView) TextView deletePriView;
    @BindView(com.teltelix.cardv4g.R.id.landscape_store_view) TextView landscapeStoreView;
    @BindView(com.teltelix.cardv4g.R.id.landscape_delete_view) TextView landscapeDeleteView;
    @BindView(com.teltelix.cardv4g.R.id.delete_view) ImageView deleteView;
    /**
     * Set from the intent in onCreate. initPlayer reads it for the playback path, onClick for the
     * share/download choice, and toogleCallBack for sharing.
     */
    Video video;
    // Exoplayer 对象
    com.google.android.exoplayer2.SimpleExoPlayer player;
    private PlaybackProgressThread progressThread;
    /**
     * Loop condition of PlaybackProgressThread. initPlayer sets it to true, and onDestroy sets it
     * to false so the loop ends.
     */
    private boolean isPlaybackActive = true;

    /**
     * Duration in milliseconds, read at the first READY state and used as the seek bar maximum.
     */
    private long duration;
    /**
     * Gates the one-time setup in the READY branch of onPlayerStateChanged. It is not cleared when
     * the player is rebuilt, so later players skip that setup.
     */
    private boolean isPrepared;

    private ExoPlayVideoActivity.PlayerEventListener playerListener;

    private SurfaceHolder surfaceHolder;

    /**
     * Set at STATE_ENDED. It makes the next startPlayback rewind to 0, and it makes the play
     * button restart playback even though playWhenReady is still true.
     */
    private boolean isPlaybackEnded = false;

    private static final int MODE_NONE = 0;
    private static final int MODE_PORTRAIT = 1;
    /**
     * Set to MODE_NONE in portrait and to STATE_FLAG_THREE in landscape by onConfigurationChanged.
     */
    private int orientationMode = MODE_NONE;

    // 保存的播放位置
    private float savedPosition = 0.0f;
    // 是否全屏
    private boolean isFullScreen = false;
    /**
     * Portrait size of mSurfaceFrameLayout, captured at the first READY state and restored when
     * returning to portrait. It stays 0 if the layout had no size yet.
     */
    private int frameWidth, frameHeight;
    /**
     * Message codes for uiHandler. MSG_SHOW_CONTROLS comes from taps on controlView, and
     * MSG_HIDE_CONTROLS is sent after creation, after a relayout and after toggleControls shows
     * the controls.
     */
    private static final int MSG_SHOW_CONTROLS = 1;
    private static final int MSG_HIDE_CONTROLS = 2;
    private static final int MSG_SEEK = 3;

    private static final int MSG_PLAY = 1;
    private static final int MSG_PAUSE = 2;
    private static final int MSG_UPDATE = 3;
    private static final int HIDE_DELAY_MS = 10000;

    public static final String VIDEO_MODEL_KEY = "videoModel";
    public static final String FROM_SERVER_KEY = "videoFromSever";

    /**
     * When true, playback uses video.getFpath(), the store and delete controls are hidden, and no
     * sensors are registered.
     */
    private boolean isVideoFromServer = false;

    private boolean isPendingPlay = false;

    /** 空闲的消息 */
    private Handler messageHandler=new PlayVideoEmptyHandler(this);

    /** 隐藏和显示通知UI的Handler */
    Handler uiHandler =new PlayVideoControlHandler(this);

    /** 实现隐藏状态栏和状态条的任务 */
    Runnable hideControlsTask = new PlayVideoShowRunnable(this);

    /** 横竖屏调整的handler*/
    private  Handler orientationHandler =new PlayVideoOrientationHandler(this);

    /** 横竖屏调整的监听者*/
    private ExoPlayVideoActivity.OrientationSensorListener orientationSensorListener;
    /**
     * Accelerometer that orientationSensorListener is registered on. AutoRotateSensorListener
     * registers it again while wasSensorUpright equals isSensorUpright.
     */
    private Sensor orientationSensor;

    /** 重力表的监听者 */
    private AutoRotateSensorListener autoRotateListener;

    /** 重力表*/
    private SensorManager sensorManager;

    /**
     * Obtained together with sensorManager in registerSensors. Because of that, onDestroy checks
     * only sensorManager before unregistering both.
     */
    private SensorManager autoRotateSensorManager;
    private Sensor autoRotateSensor;

    /** 是否已经额重力表方向 */
    boolean isSensorUpright=true;

    /** 以前是否额重力表方向 */
    boolean wasSensorUpright=true;

    private String videoPath;

    /**
     * Non-cancellable spinner shown while toogleCallBack waits on the wifi toggle before sharing.
     */
    private KProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.play_exo_video_file);
        ButterKnife.bind(this);

        progressHud = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setCancellable(false);

        Bundle bundle = getIntent().getExtras();

        // 读取传过来的模型 和是否来自服务器端
        video = (Video)bundle.getSerializable(VIDEO_MODEL_KEY);
        // getBoolean returns false when the extra is absent, so a missing flag is treated as a
        // non-server video.
        isVideoFromServer = getIntent().getExtras().getBoolean(FROM_SERVER_KEY);

        mSeekbar.setOnSeekBarChangeListener(seekBarListener);

        // The player is built before the surface callback is added. The video surface is attached
        // later, in surfaceCreated or at the first READY state.
        initPlayer();

        surfaceHolder = playerSurface.getHolder();
        surfaceHolder.addCallback(this);

        // Server videos get no store or delete controls and no sensor listeners, so sensorManager
        // stays null for them.
        if (isVideoFromServer){
            storeView.setVisibility(View.GONE);
            landscapeStoreView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            landscapeDeleteView.setVisibility(View.GONE);
            storeTextView.setVisibility(View.GONE);
            deletePriView.setVisibility(View.GONE);
        }else{
            // A local video, or a remote one whose downloaded copy videoIsDownload reports as a
            // non-null path, offers share; any other video offers download.
            if (video.islocalVideo){
                storeView.setImageResource(R.mipmap.video_share_big);
                Drawable drawable= getResources().getDrawable(R.mipmap.video_share);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                landscapeStoreView.setText(R.string.share);
                landscapeStoreView.setCompoundDrawables(null,drawable,null,null);
                storeTextView.setText(R.string.share);
            }else if (video.videoIsDownload() != null){
                storeView.setImageResource(R.mipmap.video_share_big);
                Drawable drawable= getResources().getDrawable(R.mipmap.video_share);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                landscapeStoreView.setText(R.string.share);
                landscapeStoreView.setCompoundDrawables(null,drawable,null,null);
                storeTextView.setText(R.string.share);
            }else{
                storeView.setImageResource(R.mipmap.video_download_big);
                Drawable drawable= getResources().getDrawable(R.mipmap.video_download);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                landscapeStoreView.setText(R.string.store_password);
                landscapeStoreView.setCompoundDrawables(null,drawable,null,null);
                storeTextView.setText(R.string.store_password);
            }
            registerSensors();
        }

        // The activity always starts in portrait; landscape is reached only through enlargeBtn or
        // landscape_back_view.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 设定 显示/隐藏 通知的任务
        uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);

    }

    /**
     * Rebuilds the player after onStop or surfaceDestroyed released it. startPlayback inside
     * initPlayer then seeks to savedPosition.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            initPlayer();
        }
    }

    /**
     * Runs only on SDK 23 and above. The position is saved so that a rebuilt player can resume;
     * below 23 this method does nothing beyond the superclass call.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (com.google.android.exoplayer2.util.Util.SDK_INT >= 23 && player != null) {
            savedPosition = player.getCurrentPosition();
            pausePlayback();
        }
    }

    /**
     * Runs only above SDK 23. On SDK 23 itself the player is paused in onPause but kept until
     * destroy or surface loss.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (com.google.android.exoplayer2.util.Util.SDK_INT > 23) {
            //播放器释放资源
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            releasePlayer();
        }
        // Interrupting only cuts the current 500 ms sleep short; the loop exits once
        // isPlaybackActive is false.
        if (progressThread != null) {
            progressThread.interrupt();
            isPlaybackActive = false;
        }
        // sensorManager is null when the video came from the server, because registerSensors was
        // never called.
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationSensorListener);
            autoRotateSensorManager.unregisterListener(autoRotateListener);
        }
        // Removes a pending hide task so it cannot run against a destroyed activity.
        uiHandler.removeCallbacks(hideControlsTask);

        super.onDestroy();
    }

    private void initPlayer() {

        // For example, a camera-side video whose download exists plays from the downloaded file
        // path instead of playVideoPath(); a server video ignores path and uses getFpath().
        String path = video.playVideoPath();

        // 本地已下载的文件优先播放
        if (!isVideoFromServer){
            if (!video.islocalVideo){
                String fileVideoPath = video.videoIsDownload();
                if (fileVideoPath != null){
                    path = fileVideoPath;
                }
            }
        }

        Uri uri = Uri.parse(isVideoFromServer ? video.getFpath() : path);

        isPlaybackActive = true;
        // The Handler binds to the calling thread's looper, so the media source's events, such as
        // onLoadError, are delivered on that thread.
        Handler mainHandler = new Handler();
        com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector =
                new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);

        // 创建播放器
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this, trackSelector, new com.google.android.exoplayer2.DefaultLoadControl());

        com.google.android.exoplayer2.upstream.DefaultDataSourceFactory mediaDataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this,
                com.google.android.exoplayer2.util.Util.getUserAgent(this, "CustomPlayerActivity"));

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        com.google.android.exoplayer2.source.ExtractorMediaSource videoSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(uri,
                mediaDataSourceFactory, extractorsFactory, mainHandler, this);
        // The source is prepared before the listener is added. startPlayback then sets
        // playWhenReady, so playback begins as soon as the player reaches READY.
        player.prepare(videoSource);

        playerListener = new ExoPlayVideoActivity.PlayerEventListener();
        player.addListener(playerListener);

        player.setVideoDebugListener(new PlayVideoSurfaceListener(this));

        startPlayback();

    }

    /** 释放播放器的资源 */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener((com.google.android.exoplayer2.ExoPlayer.EventListener) null);
            player.setVideoDebugListener((com.google.android.exoplayer2.video.VideoRendererEventListener) null);
            player.release();
            // Nulling the field is what makes onResume rebuild the player and lets the null checks
            // elsewhere skip player calls.
            player = null;
        }
    }

    /** 开始播放 */
    final void startPlayback() {

        // An ended video restarts from 0 and the UI is reset. Otherwise a saved position is used
        // once: savedPosition 12345.0 seeks to 12345 ms and is then cleared.
        if(isPlaybackEnded) {
            isPlaybackEnded = false;
            player.seekTo(0L);
            mSeekbar.setProgress(0);
            timeView.setText(Utils.millisToString(0L));
        } else if (savedPosition > 0) {
            player.seekTo((long)(savedPosition));
            savedPosition = 0.0f;
        }
        player.setPlayWhenReady(true);
        pauseBtn.setVisibility(View.GONE);
        playControlBtn.setImageResource(R.mipmap.pause_video);
    }

    /** 暂停播放  */
    private void pausePlayback() {
        // The buttons are switched to the paused look even when playback was already paused;
        // savedPosition is left untouched.
        if( player.getPlayWhenReady() ) {
            player.setPlayWhenReady(false) ;
        }
        pauseBtn.setVisibility(View.VISIBLE);
        playControlBtn.setImageResource(R.mipmap.paly_video);
    }

    /**
     * Stops the player rather than pausing it, keeping the position in savedPosition for the next
     * startPlayback.
     */
    private void pauseAndSavePosition() {
        savedPosition = player.getCurrentPosition();
        player.stop();
        pauseBtn.setVisibility(View.VISIBLE);
        playControlBtn.setImageResource(R.mipmap.paly_video);
    }

    /**
     * Both listeners use the accelerometer at UI rate. One posts angles to orientationHandler, and
     * the other tracks isSensorUpright.
     */
    private void registerSensors() {
        sensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationSensorListener =new ExoPlayVideoActivity.OrientationSensorListener(orientationHandler);

        autoRotateSensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);
        autoRotateSensor =autoRotateSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        autoRotateListener=new AutoRotateSensorListener();

        sensorManager.registerListener(orientationSensorListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
        autoRotateSensorManager.registerListener(autoRotateListener,autoRotateSensor,SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, the back key is consumed and only returns to portrait; onConfigurationChanged
        // then clears isFullScreen.
        if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
            // 重新设置方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({com.teltelix.cardv4g.R.id.play_video_btn,
            com.teltelix.cardv4g.R.id.enlargeBtn,
            com.teltelix.cardv4g.R.id.playControlBtn,
            com.teltelix.cardv4g.R.id.store_view,
            com.teltelix.cardv4g.R.id.landscape_store_view,
            com.teltelix.cardv4g.R.id.delete_view,
            com.teltelix.cardv4g.R.id.landscape_delete_view,
            com.teltelix.cardv4g.R.id.controlView,
            com.teltelix.cardv4g.R.id.close_btn,
            com.teltelix.cardv4g.R.id.landscape_back_view})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_video_btn:
            case R.id.playControlBtn:
                // An ended video keeps playWhenReady true, so the isPlaybackEnded check sends it
                // to startPlayback to restart from 0.
                if (player.getPlayWhenReady() && !isPlaybackEnded) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
            case R.id.landscape_back_view:
            case R.id.enlargeBtn:
                Log.i(TAG,"当前手机方向:"+isFullScreen);
                // Only the requested orientation changes here; isFullScreen and the layout are
                // updated in onConfigurationChanged when the rotation lands.
                if (isFullScreen){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.controlView:
                uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                break;
            case R.id.landscape_store_view:
            case R.id.store_view:
                // Share and download mirror the icon choice made in onCreate. Sharing pauses
                // playback, then toggles wifi off; the result comes back in toogleCallBack.
                if (video.islocalVideo){
                    //分享文件到其他应用
                    if (player.getPlayWhenReady()){
                        pausePlayback();
                    }
                    ToogleWifiTool.getInstance().toogleWifi(false,this);
                }else{
                    if (video.videoIsDownload() != null){
                        if (player.getPlayWhenReady()){
                            pausePlayback();
                        }
                        ToogleWifiTool.getInstance().toogleWifi(false,this);
                    }else{
                        //下载文件
                        FileOperationTool memberLogin =new FileOperationTool(video, 1);
                        org.greenrobot.eventbus.EventBus.getDefault().post(memberLogin);
                    }
                }
                break;
            case R.id.landscape_delete_view:
            case R.id.delete_view:
                // Playback is paused before the confirmation dialog, and each dialog button gets
                // its own listener built from this activity.
                pausePlayback();
                new CustomerDialog(this).build()
                        .setTitle(getResources().getString(R.string.delete_video_title))
                        .setMessage(getResources().getString(R.string.delete_video_alert))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.conform),
                                new DeleteVideoClickListener(this))
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new PlayVideoToggleClickListener(this))
                        .show();
                break;
        }
    }

    /** 显示和隐藏控件 */
    final void toggleControls() {
        // Any pending hide task is cancelled first, so a show restarts the hide cycle through
        // MSG_HIDE_CONTROLS and a hide is not undone by a stale task.
        uiHandler.removeCallbacks(hideControlsTask);

        if(progressView.getVisibility() == View.VISIBLE) {
            if(isFullScreen) {
                progressView.setVisibility(View.GONE);
                topLandscapeControl.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.GONE);
            }
        } else {
            if(isFullScreen) {
                progressView.setVisibility(View.VISIBLE);
                topLandscapeControl.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        }
    }


    /**
     * 滑动条状态更新
     */
    class PlaybackProgressThread extends Thread {

        @Override
        public void run() {
            // Posts one update every 500 ms for as long as the activity lives. It reads no player
            // state itself; progressHandler does the work on its own thread.
            while(isPlaybackActive) {
                // The video player is moving by itself, so we just check where it is
                // at regular intervals and update the UI
                Message m = new Message();
                // 111 is the value of PROGRESS_MESSAGE.
                m.what = 111;
                progressHandler.sendMessage(m);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must match the what value that PlaybackProgressThread sends.
     */
    private final int PROGRESS_MESSAGE=111;
    private final int SECONDARY_MESSAGE=112;

    /**
     * Receives the thread's 111 messages, about two per second while playback is active.
     */
    private Handler progressHandler =new PlayVideoProgressHandler(this);

    /** 跟踪触摸屏 */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new PlayVideoSeekBarListener(this);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");

        // The player may be null after a release; in that case nothing is attached here.
        if (player != null) {
            player.setVideoSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stores the latest holder, whose surface the READY branch attaches; the pixel format is
        // only logged.
        surfaceHolder = holder;
        switch (format) {
            case PixelFormat.RGBX_8888:
                Log.d(TAG, "Pixel format is RGBX_8888");
                break;
            case PixelFormat.RGB_565:
                Log.d(TAG, "Pixel format is RGB_565");
                break;
            case ImageFormat.YV12:
                Log.d(TAG, "Pixel format is YV12");
                break;
            default:
                Log.d(TAG, "Pixel format is other/unknown");
                break;
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // The output surface is gone, so the whole player is released; onResume builds a new one,
        // which resumes at the position kept here.
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            releasePlayer();
        }

    }

    /** 根据状态控制视频窗口和屏幕大小的缩放 */
    private class PlayerEventListener implements com.google.android.exoplayer2.ExoPlayer.EventListener {

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        }
        @Override
        public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        /**
         * The numeric cases follow ExoPlayer's states 1 to 4, as the logged names show. The play
         * button and icon are kept in step with each state.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            String stateString = "playWhenReady=" + playWhenReady + ", playbackState=";
            String stateName;
            switch (playbackState) {
                case 1:
                    stateName = "ExoPlayer.STATE_IDLE      -";
                    pauseBtn.setVisibility(View.VISIBLE);
                    playControlBtn.setImageResource(R.mipmap.paly_video);
                    break;
                case 2:
                    stateName = "ExoPlayer.STATE_BUFFERING -";
                    // The spinner shown during buffering is hidden again only when the READY state
                    // arrives.
                    videoProgressBar.setVisibility(View.VISIBLE);
                    playControlBtn.setImageResource(R.mipmap.paly_video);
                    break;
                case 3:
                    stateName = "ExoPlayer.STATE_READY     -";
                    videoProgressBar.setVisibility(View.GONE);
                    if (playWhenReady){
                        pauseBtn.setVisibility(View.GONE);
                        playControlBtn.setImageResource(R.mipmap.pause_video);
                    }else{
                        pauseBtn.setVisibility(View.VISIBLE);
                        playControlBtn.setImageResource(R.mipmap.paly_video);
                    }

                    // Runs once per activity: it sizes the control area to the laid-out frame,
                    // sets the seek bar maximum, starts the progress thread, and attaches the
                    // stored surface.
                    if (!isPrepared) {
                        frameWidth = mSurfaceFrameLayout.getWidth();
                        frameHeight = mSurfaceFrameLayout.getHeight();
                        if(frameWidth != 0 && frameHeight != 0) {
                            resizeView(controlView, frameWidth, frameHeight);
                        }
                        // getDuration is in milliseconds, and the int cast limits it to about 24.8
                        // days.
                        duration = (int)player.getDuration();
                        Log.e("TAG","Duration--"+duration);
                        mSeekbar.setMax((int)duration);

                        // 开启线程来更新滑动条状态
                        progressThread = new PlaybackProgressThread();
                        progressThread.start();
                        isPrepared = true;
                        player.setVideoSurface(surfaceHolder.getSurface());
                    }
                    break;
                case 4:
                    stateName = "ExoPlayer.STATE_ENDED     -";
                    // 视频播放结束
                    isPlaybackEnded = true;
                    pauseBtn.setVisibility(View.VISIBLE);
                    playControlBtn.setImageResource(R.mipmap.paly_video);
                    break;
                default:
                    stateName = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(TAG, "changed state to " + stateName + " playWhenReady: " + playWhenReady);
        }
        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }
    }

    /**
     * A width or height of 0 is replaced by the display size. For example, resizeView(v, 0, 0) on
     * a 1920×1080 landscape display sizes both v and playerSurface to 1920×1080.
     */
    private void resizeView(View view, int width, int height) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (width == 0) width = dm.widthPixels;
        if (height == 0) height = dm.heightPixels;

        // 获取RelativeLayout布局参数
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) view.getLayoutParams();

        // The view's current parameters must be RelativeLayout.LayoutParams when present; fresh
        // ones are created only when none are set.
        if (params == null) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params.height = height;
            params.width = width;
        }


        view.setLayoutParams(params);
        // The surface is given the same size as the control view, so video and controls stay
        // aligned.
        android.view.ViewGroup.LayoutParams lp = playerSurface.getLayoutParams();
        lp.width = params.width;
        lp.height = params.height;
        playerSurface.setLayoutParams(lp);
        playerSurface.invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait restores the frame size captured at the first READY state; if none was
        // captured, it falls back to screen width by 200 dp in pixels. Landscape always uses the
        // full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false;
            orientationMode = MODE_NONE;
            if(frameWidth != 0 && frameHeight != 0) {
                resizeView(controlView, frameWidth, frameHeight);
            } else {
                // Density 3.0 gives 600 px and 2.625 gives 525 px. A 0 frameWidth means the
                // screen width.
                float screenDensity = Tools.getOutMetrice().density;
                resizeView(controlView, frameWidth, (int)(screenDensity*200));
            }
        } else {
            isFullScreen = true;
            orientationMode = STATE_FLAG_THREE;
            // 0 表示使用屏幕的宽高
            resizeView(controlView, 0, 0);
        }
        // Layout and window flags are updated after the resize and before the superclass call.
        updateLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    private void updateLayoutForOrientation() {
        // Cancels any pending hide, so a hide scheduled in the old orientation cannot act on the
        // new layout.
        uiHandler.removeCallbacks(hideControlsTask);
        if (isFullScreen) {
            enlargeBtn.setImageResource(R.mipmap.video_narrow);
            topLandscapeControl.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            portraitBottomView.setVisibility(View.GONE);
            portraintTopView.setVisibility(View.INVISIBLE);
        } else {
            enlargeBtn.setImageResource(R.mipmap.enlargex);
            topLandscapeControl.setVisibility(View.GONE);
            // The portrait bottom bar holds the store and delete controls, so it stays hidden for
            // server videos.
            if (!isVideoFromServer){
                portraitBottomView.setVisibility(View.VISIBLE);
            }
            portraintTopView.setVisibility(View.VISIBLE);
        }
        setFullScreen(isFullScreen);
        uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
    }

    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        System.out.println("fullScreen的值:"+fullScreen);
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen decorations; both are undone when leaving full screen.
        if (fullScreen) {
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
     * Returns the current position in milliseconds, or 0 without a player. The seek bar maximum is
     * re-read on each call because the duration can change while loading.
     */
    final int updateProgress() {
        int position;
        if(player == null) {
            position = 0;
        } else {
            position = (int)player.getCurrentPosition();
            int duration = (int)player.getDuration();
            mSeekbar.setMax(duration);
            mSeekbar.setProgress(position );
            // The >= 0 checks keep negative values, such as ExoPlayer's unknown-duration marker,
            // out of the time labels.
            if(position >= 0)
                timeView.setText(Utils.millisToString(position));
            if(duration >= 0)
                videoLenghtView.setText(Utils.millisToString(duration));
        }
        return position;
    }

    public class OrientationSensorListener implements SensorEventListener {

        public static final int INVALID_ANGLE = -1;

        private static final int ORIENTATION_0 = 0;
        private static final int ORIENTATION_90 = 1;
        private static final int ORIENTATION_180 = 2;

        private Handler messageHandler;
        public OrientationSensorListener(Handler mHandler) {
            messageHandler = mHandler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // NOOP
        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            // Angles are sent only while the upright state differs from the previous one;
            // otherwise every event is ignored.
            if (isSensorUpright != wasSensorUpright) {
                int newOrientation = -1;
                float X = -event.values[0];
                float Y = -event.values[1];
                float Z = -event.values[2];

                // For example, a phone held upright reads about (0, 9.8, 0): X=0 and Y=-9.8, so
                // magnitude is 96 and the angle is trusted. atan2(9.8, 0) is 90°, which gives
                // index 0. A phone lying flat has magnitude 0 and sends -1.
                float magnitude = X * X + Y * Y;
                // Don't trust the angle if the magnitude is small compared to the z value
                if (magnitude * 4 >= Z * Z) {
                    float OneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    int orientationIndex = (int) (90 - Math.round(angle));
                    // normalize to 0 - 359 range
                    while (orientationIndex >= 360) {
                        orientationIndex -= 360;
                    }
                    while (orientationIndex < 0) {
                        orientationIndex += 360;
                    }
                    newOrientation = orientationIndex;
                }
                if (messageHandler != null) {
                    // arg1 carries the angle from 0 to 359, or -1 when the reading was untrusted;
                    // arg2 is always 0.
                    Message message = messageHandler.obtainMessage(ExoPlayVideoActivity.ORIENTATION_MESSAGE,
                            newOrientation,0);
                    message.sendToTarget();
                }
            }
        }
    }

    /** 检测是否切换到了重力表方向 */
    public class AutoRotateSensorListener implements SensorEventListener {
        public static final int INVALID_ANGLE = -1;

        private static final int ORIENTATION_0 = 0;
        private static final int ORIENTATION_90 = 1;
        private static final int ORIENTATION_180 = 2;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // NOOP
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Uses the same angle computation as OrientationSensorListener, with -1 meaning
            // untrusted.
            int newOrientation = -1;

            float X = -event.values[0];
            float Y = -event.values[1];
            float Z = -event.values[2];

            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                int orientationIndex = (int) (90 - Math.round(angle));
                // normalize to 0 - 359 range
                while (orientationIndex >= 360) {
                    orientationIndex -= 360;
                }
                while (orientationIndex < 0) {
                    orientationIndex += 360;
                }
                newOrientation = orientationIndex;
            }

            // For example, a phone turned on its side reads about (9.8, 0, 0), so X=-9.8 and the
            // index is 90−180, normalized to 270, which sets not upright. Angles of 0, 45, 90,
            // 225, 315, those between 90 and 225, and -1 leave the flag as it was.
            if((newOrientation > 225 && newOrientation < 315) || (newOrientation > 45 && newOrientation < 90)){
                isSensorUpright =false;
            }else if((newOrientation > 315 && newOrientation < 360) || (newOrientation > 0 && newOrientation < 45)){
                isSensorUpright =true;
            }

            // While the upright state matches its previous value, the orientation listener is
            // registered with the accelerometer again.
            if (wasSensorUpright == isSensorUpright) {
                sensorManager.registerListener(orientationSensorListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
            }

        }
    }

    /**
     * Load errors from the media source are reported here and ignored.
     */
    @Override
    public void onLoadError(IOException error) {

    }

    @Override
    public void toogleCallBack(int state) {
        // Share states first dismiss the HUD, then share the video and stop observing. States 3
        // and 9 keep the observer registered, and the failure toast appears only if the HUD was
        // showing.
        switch (state){
        case 3:
            progressHud.setLabel(getResources().getString(R.string.toogle_wifi));
            progressHud.show();
            break;
        case 9:
            if (progressHud.isShowing()){
                progressHud.dismiss();
                Toast.makeText(this,getResources().getString(R.string.toogle_wifi_failed),Toast.LENGTH_SHORT).show();
            }
            break;
        case 1:
        case 6:
        case 7:
        case 8:
            ShareLocalVideoTool shareVideo =new ShareLocalVideoTool(this,video);
            shareVideo.shareVideo();
            if (progressHud.isShowing()){
                progressHud.dismiss();
            }
            ToogleWifiTool.getInstance().removeToogleObserver(this);
            break;
            default:
                if (progressHud.isShowing()){
                    progressHud.dismiss();
                }
                ToogleWifiTool.getInstance().removeToogleObserver(this);
            break;
        }
    }
}
