/*
 * Plays one Video through LibVLC, either in a portrait frame or full screen, and keeps the
 * controls in step with playback. onCreate reads the Video and a from-server flag from the intent
 * extras, builds the player and starts playback; for videos not from the server it also picks
 * share or download controls and starts two accelerometer listeners. Player events, VLC layout
 * callbacks and clicks update shared fields such as savedPosition, playbackEnded, fullScreen and
 * the frame sizes, then post messages to handlers that lay out the surface and show or hide
 * controls. onStop saves the position, onResume reattaches and resumes, and onDestroy releases the
 * player and the sensors.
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
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.ShareLocalVideoTool;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.utils.VLCOptions;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class NewPlayVideoActivity extends FragmentActivity implements SurfaceHolder.Callback ,View.OnClickListener,ToogleWifiTool.NetToogleCallBack,IVLCVout.Callback,LibVLC.HardwareAccelerationError {

    /**
     * Scale modes selected by orientationMode and applied in layoutSurface; portrait uses
     * SCALE_BEST_FIT and landscape uses SCALE_FILL.
     */
    private static final int SCALE_BEST_FIT =0 ;
    private static final int SCALE_FIT_SCREEN = 1;
    private static final int SCALE_FIT_HEIGHT = 2;
    private static final int SCALE_FILL = 3;
    private static final int SCALE_16_9 = 4;
    private static final int SCALE_4_3 = 5;
    private static final int SCALE_ORIGINAL = 6;

    /**
     * Sent by SensorHandlerListener to orientationHandler, carrying the angle in degrees (or -1)
     * as arg1.
     */
    private static final int MSG_ORIENTATION = 101;
    /**
     * These control values 1 to 3 overlap the MSG_SURFACE_ values. The surface constants are
     * posted only to layoutHandler, while controlHandler receives the literals 1 and 2.
     */
    private static final int MSG_TOGGLE_CONTROLS = 1;
    private static final int MSG_DELAY_HIDE_CONTROLS = 2;
    private static final int MSG_HIDE_CONTROLS = 3;
    private static final int MSG_SURFACE_INIT = 1;
    private static final int MSG_SURFACE_LAYOUT = 2;
    private static final int MSG_SURFACE_SIZE = 3;
    private static final int SCREEN_PORTRAIT = 1;
    private static final int SCREEN_LANDSCAPE = 2;
    private static final int SCREEN_REVERSE_LANDSCAPE = 3;
    private static final int HIDE_DELAY_MS = 10000;

    /**
     * Extras key for the Serializable Video; onCreate requires the intent to carry extras.
     */
    public static final String VIDEO_MODEL_KEY = "videoModel";

    /**
     * Extras key for a boolean. When it is true, the server path is played and the store, share
     * and delete controls are hidden.
     */
    public static final String VIDEO_FROM_SERVER_KEY = "videoFromSever";

    //加速计和屏幕方向
    private SurfaceHolder surfaceHolder;
    private SensorManager sensorManager;
    private SensorHandlerListener sensorListener;
    private Sensor sensor;
    private SensorManager orientationSensorManager;
    private Sensor orientationSensor;
    private OrientationSensorListener orientationListener;

    /**
     * Frame height from the last VLC layout callback. releasePlayer resets it to 0, which makes
     * layoutSurface return early.
     */
    private int videoHeight;

    private int videoWidth;

    /**
     * Visible part of the frame. layoutSurface divides by it when scaling the surface, so padding
     * rows or columns land outside the frame layout.
     */
    private int visibleHeight;

    private int visibleWidth;

    /**
     * Sample aspect ratio numerator; when sarNum/sarDen is not 1, layoutSurface widens the visible
     * width by that ratio.
     */
    private int sarNum;

    private int sarDen;
    private String deleteVideoTip;
    private KProgressHUD progressHud;

    @BindView(R.id.portrait_top_view) RelativeLayout portraintTopView;
    @BindView(R.id.portrait_bottom_view) RelativeLayout portraitBottomView;
    @BindView(R.id.top_landscape_control) RelativeLayout topLandscapeControl;
    @BindView(R.id.player_surface) SurfaceView playerSurface;
    @BindView(R.id.player_surface_frame) FrameLayout mSurfaceFrameLayout;

    //底部progress,下方为视频durantion
    @BindView(R.id.progress_overlay) LinearLayout progressView;
    @BindView(R.id.time_current) TextView timeView;
    @BindView(R.id.video_length) TextView videoLenghtView;
    @BindView(R.id.player_overlay_seekbar) SeekBar mSeekbar;
    //下方第二层竖直方向上controlbar
    @BindView(R.id.video_loading) ProgressBar videoProgressBar;
    @BindView(R.id.play_video_btn) Button pauseBtn;
    @BindView(R.id.controlView) RelativeLayout controlView;
    @BindView(R.id.enlargeBtn) ImageButton enlargeBtn;
    @BindView(R.id.playControlBtn) ImageButton playControlBtn;
    @BindView(R.id.store_view) ImageButton storeView;
    @BindView(R.id.storeTextView) TextView storeTextView;
    @BindView(R.id.deletePriView) TextView deletePriView;
    @BindView(R.id.landscape_store_view) TextView landscapeStoreView;
    @BindView(R.id.landscape_delete_view) TextView landscapeDeleteView;
    @BindView(R.id.delete_view) ImageView deleteView;

    Video video;
    private long startTime;
    private LibVLC libVlc;
    private String logTag="NewPlayVideoActivity";
    MediaPlayer mediaPlayer = null;
    /**
     * Set by OrientationSensorListener from the device tilt. SensorHandlerListener reports angles
     * only while this differs from lastRotationFlag.
     */
    boolean autoRotatePortrait = true;
    boolean lastRotationFlag = true;
    /**
     * True while the configuration is landscape. Only onConfigurationChanged sets it, and it
     * drives control visibility and Back handling.
     */
    private boolean fullScreen = false;

    /**
     * Selects the case in layoutSurface; onConfigurationChanged switches it when the orientation
     * changes.
     */
    private  int orientationMode = SCALE_BEST_FIT;
    private boolean fromServer = false;
    /**
     * Playback position as VLC's fraction of the media, from 0 to 1. A value of 0 means there is
     * nothing to restore, so seeks happen only when it is greater than 0.
     */
    private float savedPosition = 0.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video_file);
        // Fields annotated with @BindView are filled here, so the layout must be set first and no
        // view field may be used before this line.
        ButterKnife.bind(this);
        progressHud = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setCancellable(false);
        // getExtras() must be non-null and hold a Video under VIDEO_MODEL_KEY, or onCreate throws.
        video = (Video)getIntent().getExtras().getSerializable(VIDEO_MODEL_KEY);
        fromServer = getIntent().getExtras().getBoolean(VIDEO_FROM_SERVER_KEY);
        // setupSurface creates the player that startPlayback needs; swapping the two calls would
        // leave mediaPlayer null.
        setupSurface();
        startPlayback();
        mSeekbar.setOnSeekBarChangeListener(seekBarListener);
        // Server videos get no store, share or delete controls and no sensor listeners.
        if (fromServer) {
            storeView.setVisibility(View.GONE);
            landscapeStoreView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            landscapeDeleteView.setVisibility(View.GONE);
            storeTextView.setVisibility(View.GONE);
            deletePriView.setVisibility(View.GONE);
        } else {
            Drawable drawable;
            // A local video, or a remote one with a downloaded copy, offers sharing; a remote
            // video without a copy offers download instead.
            if (video.islocalVideo) {
                storeView.setImageResource(R.mipmap.video_share_big);
                drawable = getResources().getDrawable(R.mipmap.video_share);
                landscapeStoreView.setText(R.string.share);
                storeTextView.setText(R.string.share);
            }else {
                if (video.videoIsDownload() != null) {
                    storeView.setImageResource(R.mipmap.video_share_big);
                    drawable = getResources().getDrawable(R.mipmap.video_share);
                    landscapeStoreView.setText(R.string.share);
                    storeTextView.setText(R.string.share);
                } else {
                    storeView.setImageResource(R.mipmap.video_download_big);
                    drawable = getResources().getDrawable(R.mipmap.video_download);
                    landscapeStoreView.setText(R.string.store_password);
                    storeTextView.setText(R.string.store_password);
                }
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            landscapeStoreView.setCompoundDrawables(null, drawable, null, null);
            registerSensors();
        }
        // The screen starts in portrait; onClick and onKeyDown change the requested orientation
        // later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The value 2 matches MSG_DELAY_HIDE_CONTROLS.
        controlHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the player was released after a hardware acceleration error, because libVlc
        // is then null. mediaPlayer must still exist for this check.
        if (libVlc != null && !mediaPlayer.isPlaying()) {
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            // When VLC's views are detached, the surface is reattached and the media is set again
            // before seeking back to savedPosition.
            if (!vlcVout.areViewsAttached()) {
                vlcVout.setVideoView(playerSurface);
                vlcVout.addCallback(this);
                vlcVout.attachViews();
                startPlayback();
                //seek to position
                if (savedPosition > 0.0f) {
                    mediaPlayer.setPosition(savedPosition);
                }
            }
            // resumePlayback then restarts from the beginning if playback had ended; otherwise it
            // seeks once more and plays.
            resumePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position is saved even when the player is already paused, so that a later onResume
        // can seek back to it.
        savedPosition = mediaPlayer.getPosition();
        if (mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    private void setupSurface() {
        surfaceHolder = playerSurface.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        playerSurface.setKeepScreenOn(true);
        createPlayer();
    }

    private void createPlayer() {
        // Any earlier player is torn down first; on the first call libVlc is null, so this returns
        // at once.
        releasePlayer();
        try {
            libVlc = new LibVLC(VLCOptions.getLibOptions(this));
            libVlc.setOnHardwareAccelerationError(this);
            surfaceHolder.setKeepScreenOn(true);
            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener(mediaEventListener);
            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(playerSurface);
            vlcVout.addCallback(NewPlayVideoActivity.this);
            vlcVout.attachViews();
        }
        catch (Exception e) {
            Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
        }
    }

    private void releasePlayer() {
        if (libVlc == null) {
            return;
        }
        // Order matters: playback stops and VLC's output is detached before the LibVLC instance it
        // belongs to is released.
        mediaPlayer.stop();
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        if (vlcVout.areViewsAttached()) {
            vlcVout.detachViews();
        }
        surfaceHolder = null;
        libVlc.release();
        libVlc = null;
        // The sizes are reset to 0, so layout code sees no video until VLC reports a new size.
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void eventHardwareAccelerationError() {
        Log.e(logTag, "Error with hardware acceleration");
        // Releasing the player leaves mediaPlayer set but libVlc null, and onResume checks libVlc
        // before touching playback.
        releasePlayer();
        Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A zero width or height means VLC has no frame size yet, so the stored sizes are left
        // unchanged.
        if(width * height == 0) {
            return;
        }
        // store video size
        updateVideoLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
    }

    /**
     * Fits the surface inside the screen at the frame's aspect ratio. For a 1280x720 frame on a
     * 1080x1920 portrait screen, videoAR is about 1.778 and screenAR is 0.5625, so the width stays
     * 1080 and the height becomes 1080 / 1.778, truncated to 607.
     */
    private void adjustSurfaceSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        // A product of 0 or 1 means there is no usable frame size.
        if (videoWidth * videoHeight <= 1 || surfaceHolder == null || playerSurface == null) {
            return;
        }


        // get screen size
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();

        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // When the decor's shape disagrees with the configured orientation, width and height are
        // swapped so they match it.
        if (w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        float videoAR = (float) videoWidth / (float) videoHeight;
        float screenAR = (float) w / (float) h;

        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);

        // force surface buffer size
        surfaceHolder.setFixedSize(videoWidth, videoHeight);

        // set display size
        ViewGroup.LayoutParams lp = playerSurface.getLayoutParams();
        lp.width = w;
        lp.height = h;
        playerSurface.setLayoutParams(lp);
        playerSurface.invalidate();
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {
    }

    public void showVideoError() {
        Toast.makeText(this, getResources().getString(R.string.video_error), Toast.LENGTH_SHORT).show();
    }

    private void startPlayback() {
        // By default the video's playVideoPath is played. A remote file that was downloaded plays
        // from its local copy instead, and a server video plays from getFpath.
        String localPath = video.playVideoPath();
        String filePath = null;
        filePath = localPath;

        if (!fromServer && !video.islocalVideo) {
            String sharePath = video.videoIsDownload();
            if (sharePath != null) {
                filePath = sharePath;
            }
        }
        if (fromServer) {
            filePath = video.getFpath();
        }
        Log.i(logTag, "play video filePath = " + filePath);
        Media media;
        // Only paths starting with http: are parsed as a Uri; everything else is passed as a file
        // path. filePath must be non-null here.
        if (filePath.startsWith("http:")) {
            media = new Media(libVlc, Uri.parse(filePath));
        } else {
            media = new Media(libVlc, filePath);
        }
        // Enables hardware decoding without forcing it.
        media.setHWDecoderEnabled(true, false);
        mediaPlayer.setMedia(media);
        // This method's own reference to the media is released once the player has it.
        media.release();
        mediaPlayer.play();
    }

    /**
     * Set when VLC reports the end of the media; resumePlayback then reloads the media instead of
     * resuming.
     */
    private boolean playbackEnded = false;

    /**
     * Shows the loading spinner and hides the centre play button; the Playing event hides the
     * spinner again.
     */
    final void resumePlayback() {
        if (playbackEnded) {
            playbackEnded = false;
            startPlayback();
        } else {
            // The saved position is used once and then cleared, so a later pause and resume does
            // not jump back to it.
            if (savedPosition > 0.0f) {
                mediaPlayer.setPosition(savedPosition);
                savedPosition = 0.0f;
            }
            mediaPlayer.play();

        }
        videoProgressBar.setVisibility(View.VISIBLE);
        pauseBtn.setVisibility(View.GONE);
        playControlBtn.setImageResource(R.mipmap.pause_video);
    }

    private void pausePlayback() {
        // Stores the position before pausing so that onResume and resumePlayback can restore it.
        savedPosition = mediaPlayer.getPosition();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        pauseBtn.setVisibility(View.VISIBLE);
        playControlBtn.setImageResource(R.mipmap.paly_video);
    }

    private void stopPlayback() {
        // Unlike pausePlayback, this stops the player, but it still keeps the position for
        // resumePlayback.
        savedPosition = mediaPlayer.getPosition();
        mediaPlayer.stop();
        pauseBtn.setVisibility(View.VISIBLE);
        playControlBtn.setImageResource(R.mipmap.paly_video);
    }

    /**
     * Both listeners read the accelerometer at UI rate. OrientationSensorListener sets
     * autoRotatePortrait from the tilt, and SensorHandlerListener turns readings into angles for
     * orientationHandler.
     */
    private void registerSensors() {
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorHandlerListener(orientationHandler);
        orientationSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = orientationSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationSensorListener();

        sensorManager.registerListener(sensorListener,sensor, SensorManager.SENSOR_DELAY_UI);
        orientationSensorManager.registerListener(orientationListener,orientationSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onDestroy() {
        // releasePlayer returns early when libVlc is already null, but the player object itself is
        // released in either case.
        if (mediaPlayer != null) {
            releasePlayer();
            mediaPlayer.release();
        }
        // Sensors are registered only for videos not from the server, so sensorManager is null
        // otherwise.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            orientationSensorManager.unregisterListener(orientationListener);
        }
        // Cancels any pending hide so it cannot touch views after the activity is gone.
        controlHandler.removeCallbacks(hideControlsRunnable);
        super.onDestroy();
    }

    /**
     * Converts accelerometer readings into a screen angle in degrees and posts it as arg1 of
     * MSG_ORIENTATION to the given handler. It does so only while autoRotatePortrait differs from
     * lastRotationFlag.
     */
    public class SensorHandlerListener implements SensorEventListener {

        public static final int NO_ROTATION = -1;
        private static final int ROTATION_0 = 0;
        private static final int ROTATION_90 = 1;
        private static final int ROTATION_180 = 2;

        private Handler handler;

        public SensorHandlerListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Only report the angle while the rotation flags differ
            if (autoRotatePortrait != lastRotationFlag) {
                // The values are negated so the vector points along gravity as the screen sees it.
                float x = -sensorEvent.values[0];
                float y = -sensorEvent.values[1];
                float z = -sensorEvent.values[2];

                int orientation = NO_ROTATION;

                // The angle is computed only when 4(x²+y²) ≥ z², that is, when the in-plane
                // component is at least half the z component. A device lying nearly flat reports
                // -1.
                if ((x * x + y * y) * 4 >= z * z) {
                    final float OneEightyOverPi = 57.29577957855f;
                    final float gravity_angle = (float)Math.atan2(-y, x) * OneEightyOverPi;
                    // Upright readings (0, 9.8, 0) give x = 0 and y = -9.8, so atan2(9.8, 0) is 90
                    // degrees and the angle is 90 - 90 = 0. Readings (9.8, 0, 0) give atan2(0,
                    // -9.8) = 180, so the angle is 90 - 180 = -90, which wraps to 270.
                    orientation = 90 - (int)Math.round(gravity_angle);
                    // Wraps the angle into the range 0 to 359.
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }

                // With no handler the angle is dropped.
                if (handler != null) {
                    handler.obtainMessage(MSG_ORIENTATION, orientation, 0)
                            .sendToTarget();
                }
            }

        }
    }

    /**
     * Reads the same accelerometer as SensorHandlerListener, but only to set autoRotatePortrait;
     * it posts nothing itself.
     */
    public class OrientationSensorListener implements SensorEventListener {
        public static final int NO_ROTATION = -1;
        private static final int ROTATION_0 = 0;
        private static final int ROTATION_90 = 1;
        private static final int ROTATION_180 = 2;
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];

            int orientation = NO_ROTATION;

            if ((x * x + y * y) * 4 >= z * z) {
                final float OneEightyOverPi = 57.29577957855f;
                final float gravity_angle = (float) Math.atan2(-y, x) * OneEightyOverPi;
                orientation = 90 - (int) Math.round(gravity_angle);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Angles strictly between 225 and 315, or between 45 and 90, clear the flag; angles
            // strictly between 315 and 360, or between 0 and 45, set it. Any other angle leaves it
            // unchanged, including -1 and the exact bounds. For example, 270 clears the flag and
            // 10 sets it.
            boolean changeFreeRotate = (orientation > 225 && orientation < 315) || (orientation > 45 && orientation < 90);
            if (changeFreeRotate) {
                autoRotatePortrait = false;
            } else {
                boolean openFreeRorate = (orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45);
                if (openFreeRorate) {
                    autoRotatePortrait = true;
                }
            }
            // Whenever the flag matches lastRotationFlag, sensorListener is registered again on
            // the same sensor at the same rate.
            if (lastRotationFlag == autoRotatePortrait) {
                sensorManager.registerListener(sensorListener,sensor,SensorManager.SENSOR_DELAY_UI);
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean value ;
        // In fullscreen the Back key is consumed and returns to portrait.
        if (fullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            value = true;
        } else {
            // Any other key, and Back outside fullscreen, gets the default handling.
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }
    /**
     * The generated binder wires every listed id to this method, and the switch below routes each
     * one by view id.
     */
    @OnClick({R.id.play_video_btn,R.id.enlargeBtn,R.id.landscape_back_view,R.id.landscape_store_view,R.id.store_view, R.id.close_btn,R.id.controlView,R.id.playControlBtn,R.id.landscape_delete_view,R.id.delete_view})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                {
                    finish();
                }
                break;
            // Both buttons flip the requested orientation between portrait and landscape;
            // onConfigurationChanged then updates fullScreen.
            case R.id.enlargeBtn: case R.id.landscape_back_view:
                {
                    Log.i(logTag, "当前手机方向:" + fullScreen);
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
                break;
            case R.id.landscape_store_view:case R.id.store_view:
                {
                    // A local or already downloaded video is paused, then
                    // ToogleWifiTool.toogleWifi(false, this) is called and its states arrive in
                    // toogleCallBack, where sharing happens. A video with no local copy is instead
                    // posted to the default EventBus as a FileOperationTool with code 1.
                    if (video.islocalVideo) {
                        if (mediaPlayer.isPlaying()) {
                            pausePlayback();
                        }
                        ToogleWifiTool.getInstance().toogleWifi(false,NewPlayVideoActivity.this);
                    } else {
                        if (video.videoIsDownload() != null) {
                            if (mediaPlayer.isPlaying()) {
                                pausePlayback();
                            }
                            ToogleWifiTool.getInstance().toogleWifi(false,NewPlayVideoActivity.this);
                        } else {
                            FileOperationTool tool = new FileOperationTool(video, 1);
                            EventBus.getDefault().post(tool);
                        }
                    }
                }
                break;
            case R.id.controlView:
                {
                    // The value 1 matches MSG_TOGGLE_CONTROLS.
                    controlHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.playControlBtn: case R.id.play_video_btn:
                {
                    if (mediaPlayer.isPlaying()) {
                        pausePlayback();
                    } else{
                        resumePlayback();
                    }
                }
                break;
            case R.id.landscape_delete_view: case R.id.delete_view:
                {
                    // Playback is stopped before the confirmation dialog opens; both dialog
                    // buttons get listeners built from this activity.
                    stopPlayback();
                    new CustomerDialog(this).build()
                            .setTitle(getResources().getString(R.string.delete_video_title))
                            .setMessage(getResources().getString(R.string.delete_video_alert))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.conform), new PlayVideoDeleteClick(this))
                            .setNegativeButton(getResources().getString(R.string.cancel), new PlayVideoPlayClick(this)).show();
                }
            default:
                break;
        }
    }

    /**
     * Any pending hide is cancelled first. Visible controls are hidden at once. Hidden controls
     * are shown, including the landscape top bar in fullscreen, and the value 2
     * (MSG_DELAY_HIDE_CONTROLS) is then sent to controlHandler.
     */
    final void toggleControls(){
        controlHandler.removeCallbacks(hideControlsRunnable);
        if (progressView.getVisibility() == View.VISIBLE) {
            if (fullScreen) {
                progressView.setVisibility(View.GONE);
                topLandscapeControl.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.GONE);
            }
        } else {
            if (fullScreen) {
                progressView.setVisibility(View.VISIBLE);
                topLandscapeControl.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
            controlHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Keeps the holder the surface reports; the pixel format is only logged.
        this.surfaceHolder = surfaceHolder;
        if (format == PixelFormat.RGBX_8888 ){
            Log.d(logTag, "Pixel format is RGBX_8888");
        } else if (format == PixelFormat.RGB_565) {
            Log.d(logTag, "Pixel format is RGB_565");
        } else if (format == ImageFormat.YV12) {
            Log.d(logTag, "Pixel format is YV12");
        } else {
            Log.d(logTag, "Pixel format is other/unknown");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * Stores the VLC sizes and posts one MSG_SURFACE_SIZE to layoutHandler. Any pending message is
     * removed first, so a burst of calls leaves only one message queued.
     */
    public void updateVideoLayout(int vw, int vh, int vsw, int vsh, int sn, int sd) {
        videoHeight = vh;
        videoWidth = vw;
        visibleHeight = vsh;
        visibleWidth = vsw;
        sarNum = sn;
        sarDen = sd;
        layoutHandler.removeMessages(MSG_SURFACE_SIZE);
        layoutHandler.sendEmptyMessage(MSG_SURFACE_SIZE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait fits the whole frame inside the view; landscape uses SCALE_FILL, which
        // layoutSurface leaves at the full display size.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen = false;
            orientationMode = SCALE_BEST_FIT;
        } else {
            fullScreen = true;
            orientationMode = SCALE_FILL;
        }
        // Re-posting the stored sizes makes the surface be laid out again for the new orientation.
        updateVideoLayout(videoWidth, videoHeight, visibleWidth,
                visibleHeight, sarNum, sarDen);
        updateLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Before the first frame plays, the frame layout is sized here directly. Landscape takes the
     * decor height as its width and the decor width as its height. Portrait takes the full decor
     * width and 200 dp of height. Once a frame has shown, layoutSurface handles the sizing
     * instead.
     */
    private void updateLayoutForOrientation() {
        controlHandler.removeCallbacks(hideControlsRunnable);
        if (fullScreen) {
            enlargeBtn.setImageResource(R.mipmap.video_narrow);
            topLandscapeControl.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            portraitBottomView.setVisibility(View.GONE);
            portraintTopView.setVisibility(View.GONE);
            if (!firstFrameShown) {
                ViewGroup.LayoutParams params = mSurfaceFrameLayout.getLayoutParams();
                params.width = getWindow().getDecorView().getHeight();
                params.height = getWindow().getDecorView().getWidth();
                mSurfaceFrameLayout.setLayoutParams(params);
            }
        } else {
            enlargeBtn.setImageResource(R.mipmap.enlargex);
            topLandscapeControl.setVisibility(View.GONE);
            // Server videos have no store or delete controls, so the bottom bar stays hidden for
            // them.
            if (!fromServer) {
                portraitBottomView.setVisibility(View.VISIBLE);
            }
            portraintTopView.setVisibility(View.VISIBLE);
            if (!firstFrameShown) {
                ViewGroup.LayoutParams params = mSurfaceFrameLayout.getLayoutParams();
                params.width = getWindow().getDecorView().getWidth();
                // The density scales the 200 dp height before truncation, so a density of
                // 2.75 gives 550 px.
                params.height = (int) (Tools.getOutMetrice().density * 200);
                mSurfaceFrameLayout.setLayoutParams(params);
            }
        }
        setFullScreen(fullScreen);
        // The value 2 matches MSG_DELAY_HIDE_CONTROLS; pending hides were cancelled at the top of
        // this method.
        controlHandler.sendEmptyMessage(2);
    }

    /**
     * Entering fullscreen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and leaving it clears
     * both.
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        System.out.println("fullScreen的值:"+fullScreen);
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Sizes the surface and its frame layout for the current orientation and scale mode. Take a
     * portrait decor of 1080x1920 and a 1280x720 frame with the same visible size and SAR 1: ar is
     * 16/9 and dar is 0.5625. SCALE_BEST_FIT then keeps dw at 1080 and sets dh to (int) 607.5 =
     * 607, and the surface becomes 1280*1080/1280 = 1080 wide by 720*607/720 = 607 high.
     */
    final void layoutSurface() {
        int sw = getWindow().getDecorView().getWidth();
        int sh = getWindow().getDecorView().getHeight();

        int dw, dh;
        // When the decor's shape disagrees with fullScreen, width and height are swapped so the
        // display size matches the intended orientation.
        if ((sw > sh && !fullScreen) || (sw < sh && fullScreen)) {
            dw = sh;
            dh = sw;
        } else {
            dw = sw;
            dh = sh;
        }

        // Returns before any division when either the display or the frame has no size, for
        // example after releasePlayer has zeroed the video size.
        if (dw * dh == 0 || videoWidth * videoHeight == 0) {
            Log.e(logTag, "Invalid surface size");
            return;
        }

        double ar, vw;
        // sar describes the pixel shape; 1.0 means square pixels.
        double sar = (double) sarNum / sarDen;

        if (sar == 1.0) {
            /* 1:1 SAR: use the visible frame ratio, capped at 16:9 */
            double maxRatio = 16.0 / 9.0;
            vw = visibleWidth;
            ar = (double) visibleWidth / visibleHeight;
            Log.i(logTag, "maxRatio = " + maxRatio + "ar = " +ar);
            if (ar > maxRatio) {
                ar = maxRatio;
            }
        } else {
            // Non-square pixels scale the visible width by sar. For example, visible 720x576 with
            // sarNum 16 and sarDen 15 gives vw = 768 and ar = 768/576 ≈ 1.333; this branch has no
            // 16:9 cap.
            vw = sar * visibleWidth;
            ar = vw / visibleHeight;
        }

        // compute the display aspect ratio
        double dar = (double) dw / dh;

        // Every mode keeps dw and dh within the display except SCALE_FIT_HEIGHT, SCALE_FIT_SCREEN
        // and SCALE_ORIGINAL, which may exceed it on one side.
        switch (orientationMode) {
            case SCALE_BEST_FIT:
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (ar * dh);
                break;
            case SCALE_FILL:
                break;
            case SCALE_FIT_HEIGHT:
                dw = (int) (ar * dh);
                break;
            case SCALE_FIT_SCREEN:
                dh = (int) (dw / ar);
                break;
            case SCALE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SCALE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (ar * dh);
                break;
            case SCALE_ORIGINAL:
                dh = videoHeight;
                dw = videoWidth;
                break;
        }

        // The buffer keeps the full frame size, and the view is enlarged by frame/visible. For a
        // 1088-row buffer with 1080 visible and dh = 607, the height is 1088*607/1080 = 611,
        // slightly taller than the frame layout.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        ViewGroup.LayoutParams lp = playerSurface.getLayoutParams();
        lp.width  = (int) Math.ceil(videoWidth * dw / visibleWidth);
        lp.height = (int) Math.ceil(videoHeight * dh / visibleHeight);
        playerSurface.setLayoutParams(lp);
        Log.i(logTag, "dw = "+ dw + "dh = " + dh + "mVideoHeight = " + videoHeight +"mVideoVisibleHeight = " + visibleHeight);
        Log.i(logTag, "surface width = "+lp.width +"height = "+lp.height);
        // The frame layout gets exactly dw by dh.
        lp = mSurfaceFrameLayout.getLayoutParams();
        lp.width  = dw;
        lp.height = dh;
        mSurfaceFrameLayout.setLayoutParams(lp);
        playerSurface.invalidate();
    }
    /**
     * Field initializers run at construction, so these handlers and listeners already exist when
     * onCreate uses them.
     */
    private Handler orientationHandler = new PlayVideoOrientationHandler2(this);

    Handler controlHandler = new PlayVideoTimerHandler(this);

    Runnable hideControlsRunnable = new PlayVideoHideRunnable(this);

    private Handler layoutHandler = new PlayVideoMessageHandler(this);

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new PlayVideoSeekListener(this);

    /**
     * False until the first Playing event; until then, updateLayoutForOrientation sizes the frame
     * layout itself.
     */
    private boolean firstFrameShown = false;
    /**
     * Routes LibVLC player events into the enclosing activity's fields and views, which it writes
     * directly.
     */
    private class MediaEventListener implements MediaPlayer.EventListener {

        private WeakReference<NewPlayVideoActivity> activityRef;

        public MediaEventListener(NewPlayVideoActivity activity) {
            this.activityRef = new WeakReference<NewPlayVideoActivity>(activity);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            NewPlayVideoActivity activity = activityRef.get();
            switch (event.type) {
                case MediaPlayer.Event.EndReached:
                    Log.i(logTag, "MediaPlayerEndReached");
                    // The next resumePlayback reloads the media from the start, and the controls
                    // and progress are reset to 0.
                    playbackEnded = true;
                    pauseBtn.setVisibility(View.VISIBLE);
                    playControlBtn.setImageResource(R.mipmap.paly_video);
                    playControlBtn.setVisibility(View.VISIBLE);
                    mSeekbar.setProgress(0);
                    timeView.setText(Utils.millisToString(0L));
                    break;
                case MediaPlayer.Event.EncounteredError:
                    // A playback error stops the player and shows a short toast.
                    stopPlayback();
                    showVideoError();
                    break;
                case MediaPlayer.Event.PositionChanged:
                    refreshProgress();
                    break;
                case MediaPlayer.Event.Playing:
                    // The first Playing event ends the early sizing in updateLayoutForOrientation
                    // and hides the spinner. One MSG_SURFACE_LAYOUT is queued, replacing any
                    // pending one.
                    firstFrameShown = true;
                    videoProgressBar.setVisibility(View.INVISIBLE);
                    layoutHandler.removeMessages(MSG_SURFACE_LAYOUT);
                    layoutHandler.sendEmptyMessage(MSG_SURFACE_LAYOUT);
                    break;
            }
        }
    };

    /**
     * Copies the player's time and length, in milliseconds and cast to int, into the seek bar and
     * labels, then returns the time; with no player it returns 0. A negative value still goes to
     * the seek bar but leaves its label unchanged.
     */
    final int refreshProgress()
    {
        int time = 0;
        if (mediaPlayer == null)
            return time;
        time = (int) mediaPlayer.getTime();
        int length = (int) mediaPlayer.getLength();
        mSeekbar.setMax(length);
        mSeekbar.setProgress(time);
        if (time >= 0) timeView.setText(Utils.millisToString(time));
        if (length >= 0) videoLenghtView.setText(Utils.millisToString(length));
        return time;
    }

    /**
     * Created at construction and installed on the player by createPlayer.
     */
    private MediaPlayer.EventListener mediaEventListener = new MediaEventListener(this);

    /**
     * Handles state codes from ToogleWifiTool. Code 3 shows the HUD. Codes 1, 6, 7 and 8 share the
     * video, hide the HUD and unregister this observer. Code 9 hides the HUD and shows a failure
     * toast only if the HUD was showing, and stays registered. Any other code hides the HUD and
     * unregisters.
     */
    @Override
    public void toogleCallBack(int state) {
        switch (state) {
            case 3:
                progressHud.setLabel(getResources().getString(R.string.toogle_wifi));
                progressHud.show();
                break;
            case 1: case 6: case 7: case 8:
                {
                    ShareLocalVideoTool shareVideo = new ShareLocalVideoTool(this, video);
                    shareVideo.shareVideo();
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    ToogleWifiTool.getInstance().removeToogleObserver(this);
                }
                break;
            case 9:
                if (progressHud.isShowing()) {
                    progressHud.dismiss();
                    Toast.makeText(this,getResources().getString(R.string.toogle_wifi_failed),Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                {
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    ToogleWifiTool.getInstance().removeToogleObserver(this);
                }
                break;
        }
    }
}
