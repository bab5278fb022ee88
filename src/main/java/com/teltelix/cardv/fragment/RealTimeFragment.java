/*
 * Plays the device's live stream through LibVLC on a SurfaceView and offers photo capture, camera
 * switching, fullscreen and links to recording settings. onCreateView binds the views and
 * registers for EventBus. onResume then either reattaches the existing player's views or starts
 * connectAndPlay, and playUrl builds a fresh LibVLC and MediaPlayer only after releasePlayer has
 * torn down the old pair. VLC layout callbacks store the video geometry and queue a message on
 * handler, while updateVideoLayout sizes the surface and its frame from that geometry, the window
 * size, the static isLandscape flag and aspectMode. Device state is read from DeviceSingleton when
 * EventBus events arrive, and device commands go out through NetworkGet with small callback
 * objects.
 */
package com.teltelix.cardv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.activity.CyclicTimeActivity;
import com.teltelix.cardv.activity.GSensorActivity;
import com.teltelix.cardv.activity.SettingActivity;
import com.teltelix.cardv.activity.VideoQualityActvity;
import com.teltelix.cardv.entity.BegainRecordRequest;
import com.teltelix.cardv.entity.CaptureSuccess;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.RealOritation;
import com.teltelix.cardv.entity.RecordChangeBoard;
import com.teltelix.cardv.entity.SocketControlRecord;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.VLCOptions;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.xmlpull.v1.XmlPullParser;

/**
 * 实时界面的Fragment
 */
public class RealTimeFragment extends BaseFragment implements SurfaceHolder.Callback,
        View.OnClickListener, IVLCVout.Callback, LibVLC.HardwareAccelerationError {
    public static final String TAG = "RealTimeFragment";
    /**
     * Message codes for handler; setVideoLayout and PlayerEventListener pass the literals 3 and 2,
     * which equal MSG_LAYOUT and MSG_PLAYING.
     */
    private static final int MSG_STATUS_REFRESH = 1;
    private static final int MSG_PLAYING = 2;
    private static final int MSG_LAYOUT = 3;
    /**
     * Sizing modes for updateVideoLayout: 0 fits the picture inside the surface, 1 fits width, 2
     * fits height, 3 fills the whole surface, 4 and 5 fit a fixed 16:9 or 4:3 box, and 6 uses the
     * native video size.
     */
    private static final int ASPECT_MODE_0 = 0;
    private static final int ASPECT_MODE_1 = 1;
    private static final int ASPECT_MODE_2 = 2;
    private static final int ASPECT_MODE_3 = 3;
    private static final int ASPECT_MODE_4 = 4;
    private static final int ASPECT_MODE_5 = 5;
    private static final int ASPECT_MODE_6 = 6;
    /**
     * Static, so every instance shares it; onConfigurationChanged sets it, and updateVideoLayout,
     * onClick and isLoginRequired read it.
     */
    static boolean isLandscape = false;
    KProgressHUD progressHud11;
    Activity activity;
    @BindView(R.id.bottom_control_view)
    RelativeLayout bottomControlView;
    @BindView(R.id.capture)
    ImageView capture1;
    @BindView(R.id.cell1)
    RelativeLayout cell1;
    @BindView(R.id.cell2)
    RelativeLayout cell2;
    @BindView(R.id.cell4)
    RelativeLayout cell4;
    @BindView(R.id.fullscreen_view)
    ImageView changeScreen;
    SwitchView audioSwitch;
    @BindView(R.id.landscape_capture_view)
    LinearLayout landscapeCaptureView;
    @BindView(R.id.player_surface_frame)
    FrameLayout mSurfaceFrameLayout;
    @BindView(R.id.device_text1)
    TextView movieQualityText;
    @BindView(R.id.play_video_btn)
    Button playBtn;
    @BindView(R.id.player_surface)
    SurfaceView playerSurface;
    @BindView(R.id.realTimeScrollView)
    ScrollView realTimeScrollView;
    @BindView(R.id.device_text2)
    TextView recordDurationText;
    @BindView(R.id.splash_view)
    RelativeLayout splashView;
    @BindView(R.id.frameLayout)
    RelativeLayout surfaceFrameLayout;
    @BindView(com.lzy.widget.R.id.title)
    TextView titleView;
    @BindView(R.id.toogleCamera)
    ImageView toogleCameraView;
    @BindView(R.id.tv_icon)
    ImageView tv_icon;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.video_loading)
    ProgressBar videoLoadingBar;
    private LibVLC libVlc;
    private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int sarNumerator;
    private int videoHeight;
    private int sarDenominator;
    private int visibleHeight;
    private int visibleWidth;
    /**
     * Starts at mode 0; updateLandscapeLayout switches it to 3 in landscape and back to 0 in
     * portrait.
     */
    private int aspectMode = ASPECT_MODE_0;
    /**
     * 重試次數
     */
    private int retryCount = 0;
    /**
     * Created only in playUrl and nulled in releasePlayer, always together with libVlc.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Scroll offset saved when entering fullscreen and restored, then reset to 0, when returning
     * to portrait.
     */
    private int scrollPosition = 0;
    private PowerManager.WakeLock wakeLock;
    /**
     * Inner listener, so it touches this fragment's views, handler and retryCount directly.
     */
    private MediaPlayer.EventListener mediaPlayerListener = new PlayerEventListener(this);
    private Handler uiHandler = new RealTimeHandler(this);
    /**
     * Receives the coalesced layout (3) and playing (2) messages, and runs statusRefreshTask.
     */
    Handler handler = new RealTimeMessageHandler(this);
    private Runnable statusRefreshTask = new RealTimeIconBlinker(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout parameters from the XML are not applied against
        // a container here.
        View view = inflater.inflate(R.layout.fragment_real_time, null);
        rootView = view;
        //将xml与该Activity绑定
        ButterKnife.bind(this, view);
        activity = getActivity();
        progressHud11 = KProgressHUD.create(getActivity(), KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud11.setLabel(getResources().getString(R.string.photo_captureing));
        progressHud11.setCancellable(false);
        this.surfaceHolder = playerSurface.getHolder();
        // Matches the RGBX_8888 format that surfaceChanged reports in its log.
        this.surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        // surfaceChanged on this callback is what stores the holder again after releasePlayer
        // nulls it.
        this.surfaceHolder.addCallback(this);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        playerSurface.setKeepScreenOn(true);
        realTimeScrollView.setOnTouchListener(new RealTimeTouchListener(this));
        capture1.setOnClickListener(this);
        landscapeCaptureView.setOnClickListener(this);
        changeScreen.setOnClickListener(this);
        toogleCameraView.setOnClickListener(this);
        RequestConfigManager requestConfigManager = RequestConfigManager.getSingleton();
        cell1.setOnClickListener(this);
        // The two settings rows are shown only when the device config says it supports that
        // command; onDeviceStatusChanged repeats this check.
        cell1.setVisibility(requestConfigManager.needShow(Const.WIFIAPP_CMD_VIDEOSIZE) ? View.VISIBLE : View.GONE);
        cell2.setOnClickListener(this);
        cell2.setVisibility(requestConfigManager.needShow(Const.MOVIE_CYCLICREC) ? View.VISIBLE : View.GONE);
        cell4.setOnClickListener(this);
        audioSwitch = (SwitchView) view.findViewById(R.id.check_audio);
        /**录像的声音开关*/
        audioSwitch.setState(DeviceSingleton.getSingleton().movie_audio == 1 ? 4 : 1);
        audioSwitch.setOnStateChangedListener(new RealTimeSwitchListener(this));
        playBtn.setOnClickListener(this);
        updateRecordStatusText();
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus throws on a second register of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback and status polling start only when the host activity reports position 1 as
        // selected; any other position leaves the player untouched.
        if (((FristMainActivity) getActivity()).getSelectedPosition() == 1) {
            videoLoadingBar.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.GONE);
            final DeviceSingleton deviceStatusSinleton = DeviceSingleton.getSingleton();
            RequestConfigManager configManager = RequestConfigManager.getSingleton();
            String quality = configManager.selectLocalStr(Const.WIFIAPP_CMD_VIDEOSIZE, deviceStatusSinleton.movie_size);
            String duration = configManager.selectLocalStr(Const.MOVIE_CYCLICREC, deviceStatusSinleton.cricle_time);
            movieQualityText.setText(quality);
            recordDurationText.setText(duration);
            /**录像的声音开关,*/
            audioSwitch.setState(DeviceSingleton.getSingleton().movie_audio == 1 ? 4 : 1);
            // A surviving libVlc means only the views were detached, so they are reattached and
            // the live stream restarted; without one, connectAndPlay starts over on a background
            // thread.
            if (libVlc != null) {
                final IVLCVout vlcVout = mediaPlayer.getVLCVout();
                if (!vlcVout.areViewsAttached()) {
                    vlcVout.setVideoView(playerSurface);
                    vlcVout.addCallback(this);
                    vlcVout.attachViews();
                    startLivePlayback();
                }
            } else {
                connectAndPlay();
            }
            MobclickAgent.onEvent(getActivity(), "menu_shishi");
            //开始界面状态刷新
            scheduleStatusRefresh();
            NetworkGet.begainRecording(new RealTimeNoopCallbackB(this));
        }
    }

    /**
     * Same player recovery as in onResume, without the text, switch and status-refresh updates; it
     * also asks the device to begin recording.
     */
    public void restartPlayback() {
        if (libVlc != null) {
            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            if (!vlcVout.areViewsAttached()) {
                vlcVout.setVideoView(playerSurface);
                vlcVout.addCallback(this);
                vlcVout.attachViews();
                startLivePlayback();
            }
        } else {
            connectAndPlay();
        }
        NetworkGet.begainRecording(new RealTimeNoopCallbackC(this));
    }

    @Override
    public void onDestroy() {
        // releasePlayer runs only inside this branch, so it depends on the fragment still being
        // registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            if (mediaPlayer != null) {
                releasePlayer();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelStatusRefresh();
    }

    /**
     * Shows a blocking progress HUD, then asks the device to stop recording; the callback receives
     * the requested audio value for both of its arguments.
     */
    void stopRecordingWithProgress(final int audio) {
        progressHud11.setLabel(getResources().getString(R.string.wait_along));
        progressHud11.show();
        NetworkGet.stopRecording(new RealTimeAudioSwitchCallback(this, audio, audio));
    }

    /**
     * 修改失敗
     */
    final void showModifyFailed() {
        Toast.makeText(getActivity(), getResources().getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * 设备状态有改变
     *
     * @param deviceStatusSinleton * 设备的状态信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChanged(DeviceSingleton deviceStatusSinleton) {
        // The posted object is replaced by the singleton, so values are always read from
        // DeviceSingleton.getSingleton().
        deviceStatusSinleton = DeviceSingleton.getSingleton();
        RequestConfigManager configManager = RequestConfigManager.getSingleton();
        String quality = configManager.selectLocalStr(Const.WIFIAPP_CMD_VIDEOSIZE, deviceStatusSinleton.movie_size);
        String duration = configManager.selectLocalStr(Const.MOVIE_CYCLICREC, deviceStatusSinleton.cricle_time);
        movieQualityText.setText(quality);
        recordDurationText.setText(duration);
        /**录像的声音开关*/
        audioSwitch.setState(DeviceSingleton.getSingleton().movie_audio == 1 ? 4 : 1);
        cell1.setVisibility(configManager.needShow(Const.WIFIAPP_CMD_VIDEOSIZE) ? View.VISIBLE : View.GONE);
        cell2.setVisibility(configManager.needShow(Const.MOVIE_CYCLICREC) ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketControlRecord(SocketControlRecord socketControlRecord) {
        // Does nothing unless a player already exists, because startLivePlayback needs both
        // mediaPlayer and libVlc.
        startLivePlayback();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordChangeBoard(RecordChangeBoard changeBoard) {
        updateRecordStatusText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeginRecordRequest(BegainRecordRequest request) {
        startLivePlayback();
    }

    /**
     * 根據設備的狀態
     * 更新錄像狀態文字
     */
    private void updateRecordStatusText() {
        // A non-zero storage status wins over the recording flag, so a storage problem shows the
        // no-card text even while recording.
        if (DeviceSingleton.getSingleton().storgeStatus != 0) {
            tv_time.setText(R.string.no_sdcard);
        } else if (DeviceSingleton.getSingleton().isRecording) {
            tv_time.setText(R.string.is_recording);
        } else {
            tv_time.setText(R.string.record_pause);
        }
    }

    @Override
    public boolean isLoginRequired() {
        // In landscape this forces portrait and returns true without asking the superclass; in
        // portrait the superclass decides.
        if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.isLoginRequired();
    }

    /**
     * 播放指定的URL
     */
    final void playUrl(String url) {
        // Tears down any previous player first, so at most one LibVLC and MediaPlayer pair exists
        // at a time.
        releasePlayer();
        try {
            libVlc = new LibVLC(VLCOptions.getLibOptions(getActivity()));
            libVlc.setOnHardwareAccelerationError(this);
            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener(mediaPlayerListener);
            final IVLCVout vlcVout = mediaPlayer.getVLCVout();
            vlcVout.setVideoView(playerSurface);
            vlcVout.addCallback(this);
            vlcVout.attachViews();
            Media m = new Media(libVlc, Uri.parse(url));
            // Sets VLC's network cache to 400 ms for this media, buffering less before the stream
            // starts.
            m.addOption(":network-caching=400");
            // Disables hardware decoding, so decoding runs in software for this media.
            m.setHWDecoderEnabled(false, false);
            mediaPlayer.setMedia(m);
            // The player keeps the media after setMedia, so the local reference can be released
            // before play.
            m.release();
            mediaPlayer.play();
        } catch (final Exception e) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new PlayerErrorToast(this, e));
        }
    }

    /**
     * Returns at once when libVlc is null, so it may be called repeatedly. Order: stop, unhook
     * callbacks, detach views, then release the player and LibVLC. mediaPlayer is cleared too, and
     * startLivePlayback refuses to run while libVlc is null.
     */
    private void releasePlayer() {
        if (libVlc == null)
            return;
        mediaPlayer.stop();
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        if (vlcVout.areViewsAttached())
            vlcVout.detachViews();
        // With the holder null, updateSurfaceSize returns early until surfaceChanged supplies a
        // holder again.
        surfaceHolder = null;
        mediaPlayer.release();
        mediaPlayer = null;
        libVlc.release();
        libVlc = null;
        // Zeroed sizes make updateVideoLayout log an invalid size and return until onNewLayout
        // reports real ones.
        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * 硬件加速错误
     */
    @Override
    public void eventHardwareAccelerationError() {
        Log.e(TAG, "Error with hardware acceleration");
        // The player is dropped entirely, so the next onResume or restartPlayback goes through
        // connectAndPlay.
        releasePlayer();
        Toast.makeText(getActivity(), "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A layout with zero width or height is ignored, leaving the last stored geometry in
        // place.
        if (width * height == 0)
            return;
        setVideoLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
    }

    private void updateSurfaceSize(int mVideoWidth, int mVideoHeight) {
        videoWidth = mVideoWidth;
        videoHeight = mVideoHeight;
        if (videoWidth * videoHeight <= 1 || surfaceHolder == null || playerSurface == null)
            return;
        int w = getActivity().getWindow().getDecorView().getWidth();
        int h = getActivity().getWindow().getDecorView().getHeight();
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if ((w > h && isPortrait) || (w < h && !isPortrait)) {
            int i = w;
            w = h;
            h = i;
        }
        float videoAR = (float) videoWidth / (float) videoHeight;
        float screenAR = (float) w / (float) h;
        // Keeps the video aspect inside the window: for a 1080x1920 window and 1280x720 video,
        // screenAR 0.5625 is below videoAR 1.78, so h becomes 1080 / 1.78 = 607.
        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else w = (int) (h * videoAR);
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        ViewGroup.LayoutParams lp = playerSurface.getLayoutParams();
        lp.width = w;
        lp.height = h;
        playerSurface.setLayoutParams(lp);
        playerSurface.invalidate();
    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {
        Log.i(TAG, "onSurfacesCreated");
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {
        Log.i(TAG, "onSurfacesDestroyed");
        // Losing the surfaces releases the whole player; onResume then rebuilds it through
        // connectAndPlay because libVlc is null.
        releasePlayer();
    }

    /**
     * 显示播放按钮
     */
    private void showPlayButton() {
        playBtn.setVisibility(View.VISIBLE);
        videoLoadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 开始实时预览
     */
    final void startLivePlayback() {
        // Does nothing until playUrl has created a player, so EventBus events and the play button
        // are ignored before that.
        if (mediaPlayer == null || libVlc == null) {
            return;
        }
        // Each call builds a new Media from the current address, so a changed livingAddress takes
        // effect on the next restart.
        String rtpUrl = DeviceSingleton.getSingleton().livingAddress();
        Media m = new Media(libVlc, Uri.parse(rtpUrl));
        m.setHWDecoderEnabled(false, false);
        mediaPlayer.setMedia(m);
        m.release();
        mediaPlayer.play();
        playBtn.setVisibility(View.GONE);
        videoLoadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 开始实时预览
     */
    private void connectAndPlay() {
        // The work runs on a new thread; this method only hides the play button, while the caller
        // shows the loading bar.
        new Thread(new RealTimeLivingAddressRunnable(this)).start();
        playBtn.setVisibility(View.GONE);
    }

    /**
     * 最多重試2次
     */
    private void retryPlayback() {
        // EndReached restarts at most twice in a row: the count goes 0 to 1, then 1 to 2, and a
        // third end resets it to 0 with no restart. A Playing event also resets it to 0.
        if (retryCount < 2) {
            retryCount++;
            startLivePlayback();
        } else {
            retryCount = 0;
        }
    }

    public void setVideoLayout(
            int width, int height, int visibleWidth, int visibleHeight,
            int sarNum, int sarDen) {
        this.videoHeight = height;
        this.videoWidth = width;
        this.visibleHeight = visibleHeight;
        this.visibleWidth = visibleWidth;
        this.sarNumerator = sarNum;
        this.sarDenominator = sarDen;
        // Removing a pending message before sending keeps at most one layout message queued,
        // however many layout callbacks arrive.
        handler.removeMessages(3);
        handler.sendEmptyMessage(3);
    }

    /**
     * 变换屏幕
     */
    final void updateVideoLayout() {
        if (getActivity() == null) {
            return;
        }
        int w = getActivity().getWindow().getDecorView().getWidth();
        int h = getActivity().getWindow().getDecorView().getHeight();
        // 旋转手机时宽度并不是按照实际情况改变,进行强制转换
        if ((w > h && !isLandscape) || (w < h && isLandscape)) {
            int i = w;
            w = h;
            h = i;
        }
        // Stops when either the window or the video has no area, for instance right after
        // releasePlayer zeroed the video size.
        if (w * h == 0 || videoWidth * videoHeight == 0) {
            Log.e(TAG, "Invalid surface size");
            return;
        }
        // compute the display aspect ratio
        double sar = (double) sarNumerator / sarDenominator;
        double dar = 0;
        // With square pixels the ratio comes from the visible size and is capped at 16:9; for
        // example, 2560x1080 visible gives 2.37, which is cut back to 1.78.
        if (sar == 1.0) {
            // no indication about the density, assuming 1:1
            dar = visibleWidth / (double) visibleHeight;
            double mMaxAspectRatio = (double) 16 / 9;
            Log.i(TAG, "maxRatio = " + mMaxAspectRatio + "ar = " + dar);
            if (dar > mMaxAspectRatio) {
                dar = mMaxAspectRatio;
            }
        } else {
            // use the specified aspect ratio
            dar = sar * visibleWidth / visibleHeight;
        }
        // compute the aspect ratio
        double surfaceAspectRatio = (double) w / h;
        int dw = w;
        int dh = h;
        // Example for mode 0 with a 1080x1920 window and a 1280x720 picture (dar 1.78):
        // surfaceAspectRatio 0.5625 is lower, so dw stays 1080 and dh becomes 607. Mode 3 keeps dw
        // and dh at the full window size.
        switch (aspectMode) {
            case ASPECT_MODE_0:
                if (surfaceAspectRatio < dar)
                    dh = (int) (dw / dar);
                else
                    dw = (int) (dh * dar);
                break;
            case ASPECT_MODE_1:
                dh = (int) (dw / dar);
                break;
            case ASPECT_MODE_2:
                dw = (int) (dh * dar);
                break;
            case ASPECT_MODE_3:
                break;
            case ASPECT_MODE_4:
                if (surfaceAspectRatio < ((double) 16 / 9))
                    dh = (int) (dw / ((double) 16 / 9));
                else
                    dw = (int) (dh * ((double) 16 / 9));
                break;
            case ASPECT_MODE_5:
                if (surfaceAspectRatio < ((double) 4 / 3))
                    dh = (int) (dw / ((double) 4 / 3));
                else
                    dw = (int) (((double) 4 / 3) * dh);
                break;
            case ASPECT_MODE_6:
                dh = videoHeight;
                dw = videoWidth;
                break;
        }
        // The buffer keeps the decoded video size while the layout params below scale the view.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        ViewGroup.LayoutParams lp = playerSurface.getLayoutParams();
        // Scales the full frame by how much the visible area was stretched; with a visible size
        // equal to the video size, 1280x720 and dw 1080 give 1280 * 1080 / 1280 = 1080 wide.
        lp.width = (int) Math.ceil(videoWidth * dw / visibleWidth);
        lp.height = (int) Math.ceil(videoHeight * dh / visibleHeight);
        playerSurface.setLayoutParams(lp);
        Log.i(TAG, "dw = " + dw + "dh = " + dh + "mVideoHeight = " + videoHeight + "mVideoVisibleHeight = " + visibleHeight);
        Log.i(TAG, "surface width = " + lp.width + "height = " + lp.height);
        lp = mSurfaceFrameLayout.getLayoutParams();
        // The frame takes the display box itself, and the cast assumes its parent is a
        // RelativeLayout.
        lp.width = dw;
        lp.height = dh;
        RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) lp;
        rparams.topMargin = 0;
        mSurfaceFrameLayout.setLayoutParams(rparams);
        playerSurface.invalidate();
    }

    /**
     * 拍照 拍照
     */
    private void takePhoto() {
        // Playback is paused while the capture runs, and the HUD stays up until a callback
        // dismisses it.
        progressHud11.show();
        progressHud11.setLabel(getResources().getString(R.string.photo_captureing));
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            //暂停播放
            mediaPlayer.pause();
        }
        NetworkGet.stopRecording(new RealTimeNoopCallback(this));
        MobclickAgent.onEvent(getActivity(), "device_take_photo");
        // The camera-mode command uses RealTimeCaptureCallback, which handles the capture result.
        NetworkGet.netword(activity, Const.photoModeChange, new RealTimeCaptureCallback(this));
    }

    /**
     * xml解析
     * 抓拍成功后拍照后反馈的XML
     */
    final void parseCaptureResult(String response) {
        // An empty or null response is skipped and no event is posted.
        if (!TextUtils.isEmpty(response)) {
            ByteArrayInputStream inStream = new ByteArrayInputStream(response.getBytes());
            XmlPullParser xmlPullParser = Xml.newPullParser();
            try {
                xmlPullParser.setInput(inStream, "UTF-8");
                int eventType = xmlPullParser.getEventType(); //产生第一个事件
                CaptureSuccess captureSuccess = new CaptureSuccess();
                Photo photo = null;
                while (eventType != XmlPullParser.END_DOCUMENT) { // 只要不是文档结束事件
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT: // 文档开始事件,可以进行xml文档的初始化工作
                            break;
                        case XmlPullParser.START_TAG: // 开始元素事件，获取元素的标签名
                            String tagName = xmlPullParser.getName();
                            // The status text is read and dropped, so its value doesn't affect the
                            // result.
                            if ("Status".equals(tagName)) {
                                xmlPullParser.nextText();
                            } else if ("NAME".equals(tagName)) {
                                // Each NAME tag creates a Photo stamped with the phone's current
                                // time and adds it to the shared pictureNamesList right away.
                                photo = new Photo();
                                String d = (String) DateFormat.format("yyyy/MM/dd hh:mm:ss", new Date());
                                photo.setTime(d);
                                //set the date and time to String
                                photo.setDate(formatRecordDate(d));
                                photo.setName(xmlPullParser.nextText());
                                DeviceSingleton.getSingleton().pictureNamesList.add(photo);
                            } else if ("FPATH".equals(tagName)) {
                                // FPATH goes onto the most recent Photo; an FPATH before any NAME
                                // throws a NullPointerException, which the catch below prints, and
                                // no event is posted.
                                photo.setFpath(xmlPullParser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG: // 结束元素事件
                            break;
                    }
                    eventType = xmlPullParser.next(); // 进入下一个元素并触发相应事件
                }
                //将抓拍下来的信息放入分组中
                if (photo != null) {
                    captureSuccess.setAddPhoto(photo);
                    //拍照成功后，发送EventBus
                    EventBus.getDefault().post(captureSuccess);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换摄像头
     */
    private void toggleCamera() {
        int nextCameraState;
        int state = DeviceSingleton.getSingleton().capture_state;
        // A negative capture_state sends no command and shows no HUD.
        if (state >= 0) {
            if (DeviceSingleton.getSingleton().isNewestDevice) {
                // On the newest devices the chain cycles 0 to 3 to 4 to 2 to 0; any other state,
                // such as 1, is sent unchanged.
                nextCameraState = state == 0 ? 3 : state;
                nextCameraState = state == 4 ? 2 : nextCameraState;
                nextCameraState = state == 2 ? 0 : nextCameraState;
                nextCameraState = state == 3 ? 4 : nextCameraState;
            } else {
                // Older devices step 0, 1, 2, 3 and wrap to 0; any state of 3 or more goes to 0.
                nextCameraState = state < 3 ? state + 1 : 0;
            }
            MobclickAgent.onEvent(getActivity(), "device_change_camera");
            progressHud11.show();
            progressHud11.setLabel(getResources().getString(R.string.camera_toogle));
            // The target state is appended straight to the command string, and the callback
            // receives it too.
            NetworkGet.netword(getActivity(), Const.toogleCapture + nextCameraState, new RealTimeCaptureStateCallback(this, nextCameraState));
        }
    }

    /**
     * 格式化时间(yyyy/MM/dd hh:mm:ss ==>yyyy年MM月dd日)
     *
     * @param time * 设备返回的时间字符串：yyyy/MM/dd hh:mm:ss
     * @return * yyyy年MM月dd日
     */
    private String formatRecordDate(String time) {
        String year, month, day;
        if (TextUtils.isEmpty(time)) {
            year = "1970";
            month = "1";
            day = "1";
        } else {
            try {
                // Takes fixed positions of a yyyy/MM/dd text, so a string shorter than 10
                // characters throws and falls back to the default year, month and day below.
                year = time.substring(0, 4);
                month = time.substring(5, 7);
                day = time.substring(8, 10);
            } catch (Exception e) {
                year = "1970";
                month = "1";
                day = "1";
            }
        }
        return year + getResources().getString(R.string.year)
                + month + getResources().getString(R.string.month)
                + day + getResources().getString(R.string.day);
    }

    final void switchToVideoMode() {
        NetworkGet.netword(activity, Const.videoModeChange, new RealTimeQueryCallback(this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Storing the holder here restores surfaceHolder after releasePlayer nulled it.
        this.surfaceHolder = holder;
        if (format == PixelFormat.RGBX_8888)
            Log.d(TAG, "Pixel format is RGBX_8888");
        else if (format == PixelFormat.RGB_565)
            Log.d(TAG, "Pixel format is RGB_565");
        else if (format == ImageFormat.YV12)
            Log.d(TAG, "Pixel format is YV12");
        else Log.d(TAG, "Pixel format is other/unknown");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int state = ToogleWifiTool.getInstance().netStatus;
        // Unless the network status is 3, every click only asks the parent to enable Wi-Fi, and
        // the cast assumes the parent is a SecondTabFragment.
        if (state != 3) {
            ((SecondTabFragment) getParentFragment()).enableWifiToggle();
        } else {
            switch (id) {
                case R.id.play_video_btn:
                    startLivePlayback();
                    break;
                case R.id.fullscreen_view:
                    Log.i(TAG, "当前手机方向:" + isLandscape);
                    // Fullscreen toggling is ignored unless the stream is playing.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying())
                        return;
                    if (isLandscape) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (scrollPosition > 0) {
                            realTimeScrollView.scrollTo(0, scrollPosition);
                            scrollPosition = 0;
                        }

                    } else {
                        MobclickAgent.onEvent(getActivity(), "device_video_fullscreen");
                        // Saves the scroll offset and scrolls to the top before rotating, so the
                        // video fills the landscape screen; the portrait branch restores the
                        // offset.
                        scrollPosition = realTimeScrollView.getScrollY();
                        realTimeScrollView.scrollTo(0, 0);
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case R.id.toogleCamera:
                    toggleCamera();
                    break;
                case R.id.capture:
                case R.id.landscape_capture_view:
                    takePhoto();
                    break;
                case R.id.cell1:
                    startActivity(new Intent(activity, VideoQualityActvity.class));
                    break;
                case R.id.cell2:
                    startActivity(new Intent(getActivity(), CyclicTimeActivity.class));
                    break;
                case R.id.cell4:
                    MobclickAgent.onEvent(getActivity(), "device_change_camera");
                    startActivity(new Intent(activity, SettingActivity.class));
                    break;
                case R.id.cell3:
                    Intent intent = new Intent(getActivity(), GSensorActivity.class);
                    intent.putExtra("parkDetection", true);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    // 更新全屏横屏时的样式
    private void updateLandscapeLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomControlView.getLayoutParams();
        if (isLandscape == false) { // 显示小视频
            titleView.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new RealOritation(false));
            setFullScreenFlag(false);
            landscapeCaptureView.setVisibility(View.GONE);
            // Pins the control bar to the bottom in portrait; the landscape branch removes this
            // rule.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomControlView.setLayoutParams(params);
            ((ViewGroup) changeScreen.getParent()).removeView(changeScreen);
            bottomControlView.addView(changeScreen);
            // 切换到正常的显示模式
            aspectMode = ASPECT_MODE_0;
        } else { // 因为横屏的缘故，隐藏控制部分的代码
            titleView.setVisibility(View.GONE);
            EventBus.getDefault().post(new RealOritation(true));
            setFullScreenFlag(true);
            landscapeCaptureView.setVisibility(View.VISIBLE);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomControlView.setLayoutParams(params);
            ((ViewGroup) changeScreen.getParent()).removeView(changeScreen);
            surfaceFrameLayout.addView(changeScreen);
            // Mode 3 makes updateVideoLayout fill the whole screen instead of letterboxing.
            aspectMode = ASPECT_MODE_3;
        }
    }

    /**
     * 屏幕旋转重新获取宽高
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 复原
            isLandscape = false;
        } else {
            // 最大化
            isLandscape = true;
        }
        // Reuses the stored geometry to queue a new layout, so the surface is resized for the new
        // orientation without waiting for VLC.
        setVideoLayout(videoWidth, videoHeight, visibleWidth, visibleHeight, sarNumerator, sarDenominator);
        updateLandscapeLayout();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 开始界面状态刷新
     */
    private void scheduleStatusRefresh() {
        // Removing first keeps only one pending run, even if onResume is called repeatedly.
        handler.removeCallbacks(statusRefreshTask);
        handler.postDelayed(statusRefreshTask, 500);
    }

    private void cancelStatusRefresh() {
        handler.removeCallbacks(statusRefreshTask);
    }

    /**
     * 状态栏设置
     *
     * @param fullScreen full screen
     */
    private void setFullScreenFlag(boolean fullScreen) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        System.out.println("fullScreen的值:" + fullScreen);
        if (fullScreen) {
            // Adds or clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS as a pair, so the status
            // bar hides and the layout extends under it only in landscape.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 获取电源锁
     */
    private void acquireWakeLock() {
        wakeLock.acquire();
    }

    /**
     * 释放设备电源锁
     */
    private void releaseWakeLock() {
        wakeLock.release();
    }

    /**
     * play视频录制的监听事件
     */
    private class PlayerEventListener implements MediaPlayer.EventListener {
        /**
         * Weak reference to the fragment that created the listener.
         */
        private WeakReference<RealTimeFragment> eventListener;

        public PlayerEventListener(RealTimeFragment eventEsStreamPlayFragment) {
            eventListener = new WeakReference<>(eventEsStreamPlayFragment);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            RealTimeFragment fragment = eventListener.get();
            switch (event.type) {
                case MediaPlayer.Event.EndReached:
                    Log.i(TAG, "MediaPlayerEndReached");
                    // The stream ended; retryPlayback decides whether to restart it.
                    retryPlayback();
                    break;
                case MediaPlayer.Event.Playing:
                    videoLoadingBar.setVisibility(View.INVISIBLE);
                    // Replaces any pending playing message with a new one, so only one is queued.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    retryCount = 0;
                    break;
                case MediaPlayer.Event.EncounteredError:
                    Log.i(TAG, "MediaPlayerEncounteredError");
                    // After an error the play button returns and the loading bar hides, leaving
                    // the restart to the user.
                    showPlayButton();
                    break;
                case MediaPlayer.Event.PositionChanged:
                    videoLoadingBar.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
