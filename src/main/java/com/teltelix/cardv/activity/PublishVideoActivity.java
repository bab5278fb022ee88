/*
 * Lets the user preview a local video, tag it with text and a place, and publish it to the server.
 * onCreate reads the video path from the intent and the video's duration, starts a background grab
 * of one frame that is saved as a PNG thumbnail, builds a LibVLC player on the SurfaceView, and
 * looks up the last known location, which a background HTTP request turns into an address string.
 * Player events and layout changes are queued on two handlers, while the lifecycle callbacks
 * pause, reattach, resume and release the player. publish needs a logged-in user and non-empty
 * text, then uploads the video and thumbnail files under Const.CLIP_PATH, first running a
 * background conversion when those files are not both present; onDestroy deletes them.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.OkhttpupFile;
import com.teltelix.cardv.http.UpFile;
import com.teltelix.cardv.http.requestbean.PublishVideo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.ThumbnailVideoTask;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.VLCOptions;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class PublishVideoActivity extends BaseActivity implements SurfaceHolder.Callback, IVLCVout.Callback, LibVLC.HardwareAccelerationError {

    private SurfaceHolder surfaceHolder;
    private LibVLC libVlc;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPPED = 3;
    /**
     * These are the modes applyScaleMode switches on; scaleMode is private and only set at its
     * declaration, so SCALE_FIT_SCREEN is the mode it uses.
     */
    private static final int SCALE_FIT_SCREEN = 0;
    private static final int SCALE_FIT_HORIZONTAL = 1;
    private static final int SCALE_FIT_VERTICAL = 2;
    private static final int SCALE_FILL = 3;
    private static final int SCALE_16_9 = 4;
    private static final int SCALE_4_3 = 5;
    private static final int SCALE_ORIGINAL = 6;
    /**
     * Last layout reported by the video output, kept so onConfigurationChanged can send it again;
     * releasePlayer resets width and height to 0.
     */
    private int videoHeight;
    private int videoWidth;
    private int visibleHeight;
    private int visibleWidth;
    private int sarNumerator;
    private int sarDenominator;
    private String videoPath;
    private static final String TAG = "PublishVideoActivity";
    /**
     * Set on a worker thread by FrameExtractTask and written to thumbnailPath on the UI thread
     * once that task finishes.
     */
    private Bitmap frameBitmap;
    /**
     * Opened on the video in onCreate to read the duration, then reused by FrameExtractTask, which
     * releases it after grabbing its frame.
     */
    private MediaMetadataRetriever metadataRetriever;
    private FrameExtractTask frameExtractTask;
    private String localVideoPath;
    Context activityContext;
    /**
     * Video length in milliseconds, or 0 when the file or its duration key can't be read;
     * uploadVideo sends it in whole seconds.
     */
    private long durationMs;
    /**
     * Filled in by GeocodeTask when an address is parsed; uploadVideo puts the unknown-location
     * text here if it is still null.
     */
    private String address;
    boolean resumeRequested = false;
    /**
     * Set when playback reaches the end, so that startPlayback sets the media again before
     * playing.
     */
    boolean endReached = false;
    boolean autoPlay = true;
    @BindView(R.id.surfaceview)
    SurfaceView surfaceView;
    @BindView(R.id.send_content)
    EditText sendContent;
    @BindView(R.id.play_video_btn)
    Button playVideoBtn;
    @BindView(R.id.thumbImageView)
    ImageView thumbImageView;
    @BindView(R.id.sruface_bottomview)
    RelativeLayout surfaceBackground;
    @BindView(R.id.location_textview)
    TextView locationTextView;
    Location lastLocation;
    private LocationManager locationManager;
    private  String locationProvider;

    /**
     * FrameExtractTask returns this exact reference, and onPostExecute compares against it to
     * decide whether to save the frame.
     */
    private final String statusFlag = "1";


    private MediaPlayer mediaPlayer = null;
    private int scaleMode = SCALE_FIT_SCREEN;
    /**
     * These two temp files are what publish checks, uploadVideo sends and deleteTempFiles removes.
     */
    private String thumbnailPath = Const.CLIP_PATH + "a.png";
    private String compressedVideoPath = Const.CLIP_PATH + "a.mp4";
    /**
     * Playback position as LibVLC's fraction of the media, saved on pause and restored in
     * onResume; 0 means nothing to restore, and reaching the end resets it.
     */
    private float savedPlaybackPosition = 0;

    /**
     * Holds the activity weakly and reacts to Playing and EndReached events.
     */
    private MediaPlayer.EventListener playerEventListener = new PlayerEventListener(this);


    /**
     * Player callbacks post numbered messages here: message 2 after a Playing event, and message 3
     * after each new layout.
     */
    private Handler playbackHandler = new PublishVideoHandler2(this);
    private Handler layoutHandler = new PublishVideoHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_video);

        initBackButton();
        setTitleText(getResources().getString(R.string.publish_video_title));
        ButterKnife.bind(this);
        activityContext = this;

        //播放视频
        surfaceHolder = surfaceView.getHolder();
        // Asks for RGBX_8888 before the player attaches; surfaceChanged only logs whichever format
        // the surface actually gets.
        surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        surfaceHolder.addCallback(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        surfaceView.setKeepScreenOn(true);

        videoPath = getIntent().getStringExtra("path");
        LogUtils.i(videoPath+"========");
        localVideoPath = Uri.parse(videoPath).getPath();
        LogUtils.i(localVideoPath+"==========");
        metadataRetriever = new MediaMetadataRetriever();
        // Any failure here, including a missing duration key that makes Long.valueOf fail, leaves
        // durationMs at 0 and lets setup continue.
        try {
            metadataRetriever.setDataSource(localVideoPath);
            durationMs =  Long.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            durationMs = 0;
            e.printStackTrace();
        }

        // The thumbnail is later written into this directory, so it has to exist before the frame
        // task finishes.
        File file = new File(Const.CLIP_PATH);
        if(!file.exists()){
            file.mkdirs();
        }
        // Grabs the frame at 0 seconds; it relies on the retriever having been given the file just
        // above.
        extractThumbnail(0);
        // Must follow the holder setup, because the player's video output is attached to
        // surfaceView and initPlayer touches surfaceHolder.
        initPlayer();


        //获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics display = new DisplayMetrics();
        d.getMetrics(display);
        float logicalDensity = display.density;
        int thumbnailWidth = Tools.getScreenWidth();
        // The preview is the full screen width by 200 dp converted to pixels; for example, density
        // 3.0 gives 600 px.
        int thumbnailHeight = (int) (logicalDensity * 200);
        ThumbnailVideoTask thumbTask = new ThumbnailVideoTask(this, localVideoPath,thumbnailWidth, thumbnailHeight);
        // The callback is registered only after execute has been called.
        thumbTask.execute();
        thumbTask.setThumbnailCallBack(new ThumbnailListener(this));
        playVideoBtn.setVisibility(View.VISIBLE);
        playVideoBtn.setOnClickListener(new PublishVideoJClickListener(this));

       surfaceBackground.setOnClickListener(new PublishVideoKClickListener(this));

        final View activityRootView = findViewById(R.id.public_root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new PublishVideoKeyboardLayoutListener(this, activityRootView));


        // Must run before updateLocationDisplay, which reads locationProvider and locationManager.
        initLocationManager();
        ToogleWifiTool.getInstance().toogleWifi(false,this);
        updateLocationDisplay();//发布视频时实时更新位置信息

        locationTextView.setOnClickListener( new PublishVideoSubmitClickListener(this));
    }

    @Override
    public boolean isWifiRequired() {
        showExitDialog();
        return true;
    }

    /**
     * The back key is consumed here, so leaving by back always passes through the confirmation
     * dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Picks the provider once; a provider enabled later is only seen if this runs again.
     */
    private void initLocationManager() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //获取可用的位置提供器
       locationProvider = findLocationProvider(locationManager);
    }
    //弹对话框退出
    private void showExitDialog(){
        // Built on activityContext, which onCreate sets to this activity before any dialog can be
        // shown.
        CustomerDialog dialog = new CustomerDialog(activityContext).build();
        dialog.setTitle(activityContext.getString(R.string.tip))
                .setMessage(activityContext.getString(R.string.ask_end_edit))
                .setCancelable(true)
                .setPositiveButton(activityContext.getString(R.string.conform), new PublishVideoFinishClickListener(this))
                .setNegativeButton(activityContext.getString(R.string.cancel), new PublishVideoNoOpClickListener(this))
                .show();
    }
    /**
     * findLocationProvider这个方法并没有获取到真正可用的位置提供器，你还需要调用LocationManager的
     getLastKnownLocation()方法来获取Location对象，才能算是真正拿到了设备的位置信息
     return provider
     */
    private String findLocationProvider(LocationManager locationManager) {
        // Looks only at enabled providers and prefers network over GPS. When neither is enabled it
        // shows a toast and returns null, which updateLocationDisplay reports as a failure.
        String provider = null;
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            Toast.makeText(this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }
        return provider;
    }

    /**
     * Uses the provider's cached last fix, so the position may be stale. With a fix it shows a
     * progress text and starts the address lookup. With no fix it shows failure plus a retry hint,
     * and with no provider it shows failure alone. It is called from onCreate, onClick and
     * toogleCallBack.
     */
    final void updateLocationDisplay() {
        if (locationProvider != null) {
            lastLocation = locationManager.getLastKnownLocation(locationProvider);
            if (lastLocation != null) {
                locationTextView.setText(getResources().getString(R.string.is_location));
                requestAddress(lastLocation);
            } else {
                locationTextView.setText(getResources().getString(R.string.location_fail)+","+getResources().getString(R.string.location_repeat));
            }
        } else {
            locationTextView.setText(getResources().getString(R.string.location_fail));
        }
    }
    /**
     * Puts latitude before longitude in the query, with JSON output wrapped in a renderReverse
     * callback that parseAddress strips again; for example, 22.5 and 114.1 give
     * location=22.5,114.1.
     */
    public void requestAddress(Location l){
        String lat = l.getLatitude()+"";
        String lon = l.getLongitude()+"";
        String url = Const.cloudBaiduMap + "/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location="+lat+","+lon+"&output=json&pois=0";
        GeocodeTask geocodeTask = new GeocodeTask(url);
        // The request runs on a worker thread, and parseAddress updates the views later on the UI
        // thread.
        geocodeTask.execute();
    }

    /**
     * Tears down any earlier player first, then creates LibVLC, the player and its output on
     * surfaceView, and loads the media. Any exception only shows a toast, and later calls guard on
     * mediaPlayer being null.
     */
    private void initPlayer() {
        releasePlayer();
        try {
            libVlc = new LibVLC(VLCOptions.getLibOptions(this));
            libVlc.setOnHardwareAccelerationError(this);
            surfaceHolder.setKeepScreenOn(true);

            //Create media player
            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener(playerEventListener);

            //Set up video output
            final IVLCVout vlcOut = mediaPlayer.getVLCVout();
            vlcOut.setVideoView(surfaceView);
            vlcOut.addCallback(this);
            // attachViews starts output on the surface; onResume checks areViewsAttached and
            // repeats these steps when they have been undone.
            vlcOut.attachViews();
            loadMedia();
        } catch (Exception e) {
            Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();;
        }
    }
    private void loadMedia() {
        if (mediaPlayer != null) {
            Media media = new Media(libVlc, localVideoPath);
            // Turns hardware decoding on without forcing it.
            media.setHWDecoderEnabled(true, false);
            mediaPlayer.setMedia(media);
            // The player holds its own reference to the media once it is set, so this local handle
            // is released at once.
            media.release();
        }
    }

    /**
     * A null libVlc means there is no player, so a second call returns early. The order is: stop,
     * detach the output, release the player, then release LibVLC. surfaceHolder is cleared as
     * well, so updateSurfaceSize skips resizing until surfaceChanged hands in a holder again.
     */
    private void releasePlayer() {
        if (libVlc == null) {
            return;
        }
        mediaPlayer.stop();
        final IVLCVout vlcVout = mediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        vlcVout.detachViews();
        mediaPlayer.release();
        mediaPlayer = null;
        surfaceHolder = null;
        libVlc.release();
        libVlc = null;

        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * Drops the whole player on a hardware decoding error. It is not rebuilt here, so
     * startPlayback and pausePlayback return early on the null player afterwards.
     */
    @Override
    public void eventHardwareAccelerationError() {
        Log.e(TAG, "Error with hardware acceleration");
        this.releasePlayer();
        Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    /**
     * A zero width or height, and so a product of 0, means there is no video size yet, so the
     * layout is ignored.
     */
    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        if (width * height == 0) {
            return;
        }

        // store video size
        setVideoLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
    }

    // 按视频比例和屏幕方向调整SurfaceView尺寸
    private void updateSurfaceSize(int width, int height) {
        // Fits the video inside the decor view while keeping its aspect ratio. It does nothing
        // unless both sizes multiply to more than 1 and the holder and view are present.
        boolean isPortrait = true;
        videoWidth = width;
        videoHeight = height;
        if (videoWidth * videoHeight > 1 && surfaceHolder != null && surfaceView != null) {
            int screenWidth = getWindow().getDecorView().getWidth();
            int screenHeight = getWindow().getDecorView().getHeight();
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                isPortrait = false;
            }
            // In portrait this swaps when the decor is tall, and in landscape when it is wide, so
            // in the usual case screenHeight holds the decor width and screenWidth its height; the
            // layout params below swap them back.
            if ((screenWidth <= screenHeight || !isPortrait) && (screenWidth >= screenHeight || isPortrait)) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
            // Example: a 1080x1920 portrait decor and a 1280x720 video give a ratio of 1.78. Since
            // 1080/1920 = 0.5625 is smaller, screenWidth becomes 1080/1.78 = 607, and the view
            // ends up 1080 wide by 607 high.
            float ratio = (float) videoWidth / videoHeight;
            if ((float) screenHeight / screenWidth < ratio) {
                screenWidth = (int) (screenHeight / ratio);
            } else {
                screenHeight = (int) (screenWidth * ratio);
            }
            // The buffer stays at the video's pixel size; only the view's layout size changes.
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.width = screenHeight;
            lp.height = screenWidth;
            surfaceView.setLayoutParams(lp);
            surfaceView.invalidate();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Keeps the holder passed in, which replaces the one releasePlayer cleared; the format is only
     * logged.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder;
        // 获得surfaceView的格式信息
        if (format == PixelFormat.RGBX_8888) {
            Log.d(TAG, "Pixel format is RGBX_8888");
        } else if (format == PixelFormat.RGB_565) {
            Log.d(TAG, "Pixel format is RGB_565");
        } else if (format == ImageFormat.YV12) {
            Log.d(TAG, "Pixel format is YV12");
        } else {
            Log.d(TAG, "Pixel format is other/unknown");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

    private class PlayerEventListener implements MediaPlayer.EventListener {
        private WeakReference<PublishVideoActivity> activityRef;
        public PlayerEventListener(PublishVideoActivity mInstance) {
            super();
            activityRef = new WeakReference<>(mInstance);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            PublishVideoActivity activity = activityRef.get();
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    // Removing pending messages before sending keeps at most one message 2 queued
                    // when Playing fires repeatedly.
                    layoutHandler.removeMessages(2);
                    layoutHandler.sendEmptyMessage(2);
                    break;
                case MediaPlayer.Event.EndReached:
                    Log.i(TAG, "MediaPlayerEndReached");
                    endReached = true;
                    savedPlaybackPosition = 0;
                    playVideoBtn.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    //播放视频
    final void startPlayback() {
        // Returns early without a player. After the end has been reached, loadMedia sets a fresh
        // Media before play, and the play button and thumbnail are then hidden so the video shows.
        if (mediaPlayer == null) {
            return;
        }
        if (endReached) {
            loadMedia();
            endReached = false;
        }
        mediaPlayer.play();
        playVideoBtn.setVisibility(View.GONE);
        thumbImageView.setVisibility(View.GONE);
    }

    /**
     * Saves the position before pausing so onResume can seek back to it; the play button is shown
     * again.
     */
    final void pausePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        savedPlaybackPosition = mediaPlayer.getPosition();
        mediaPlayer.pause();
        playVideoBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Bound by the generated view binder to the local-address view; it rereads the last fix and
     * requests the address again.
     */
    @OnClick(R.id.local_addr)
    public void onClick() {
        updateLocationDisplay();
    }

    /**
     * Writes frameBitmap as a PNG to thumbnailPath, overwriting any earlier file. An unopenable
     * path only logs, and the finally block closes the stream on both paths.
     */
    private void saveThumbnail(){
        File file = new File(thumbnailPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            frameBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            Tools.closeQuietly(out);
        }
    }

    /**
     * Grabs one frame on a worker thread and saves it on the UI thread. The execute argument is
     * not read; the time comes from the constructor.
     */
    private class FrameExtractTask extends AsyncTask<Integer, Integer, String>{
        private int seconds;
        public FrameExtractTask(int seconds){
            this.seconds = seconds;
        }
        protected String doInBackground(Integer... a){
            LogUtils.i("backgroup==============");
            // Seconds become the microseconds getFrameAtTime expects, so 2 becomes 2,000,000;
            // OPTION_CLOSEST_SYNC takes the nearest key frame.
            frameBitmap = metadataRetriever.getFrameAtTime(seconds * 1000*1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            try {
                metadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.i(frameBitmap+ "============");
            return statusFlag;
        }
        protected void onPostExecute(String result){
            // When no frame could be decoded, frameBitmap is null and no thumbnail file appears,
            // so publish will take the conversion path.
            if(result == statusFlag){
                if(frameBitmap != null){
                    LogUtils.i("保存图片=======================");
                    saveThumbnail();
                }
            }
        }
    }

    /**
     * Pauses a playing video and keeps its position, so onResume can restart from there.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            savedPlaybackPosition = mediaPlayer.getPosition();
            pausePlayback();
        }
    }




    /**
     * Removes both temp files before releasing the player, so a later visit cannot upload
     * leftovers.
     */
    @Override
    protected void onDestroy() {
        deleteTempFiles();
        if(mediaPlayer != null){
            releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.setKeepScreenOn(false);
    }

    /**
     * If the output was detached, this reattaches it to surfaceView, sets the media again and
     * shows the thumbnail over the surface.
     */
    @Override
    protected void onResume() {
        if (mediaPlayer != null) {
            IVLCVout vlcVout = mediaPlayer.getVLCVout();
            if(!vlcVout.areViewsAttached()){
                vlcVout.setVideoView(surfaceView);
                vlcVout.addCallback(this);
                vlcVout.attachViews();
                loadMedia();
                thumbImageView.setVisibility(View.VISIBLE);
            }
           // A positive saved position with the player idle restarts playback and then seeks; for
           // example, 0.5 resumes at the midpoint.
           if(savedPlaybackPosition > 0&& !mediaPlayer.isPlaying()){
               startPlayback();
               mediaPlayer.setPosition(savedPlaybackPosition);
           }
        }
        super.onResume();
    }

    /**
     * Deletes each temp file that is present and ignores whether the delete succeeds.
     */
    final void deleteTempFiles() {
        LogUtils.i("delete======================");
        File f = new File(compressedVideoPath);
        if (f.isFile() || f.exists()) {
            f.delete();
        }
        f = new File(thumbnailPath);
        if (f.isFile() || f.exists()) {
            f.delete();
        }
    }

    /**
     * Keeps the task in a field; the seconds value sets which frame is grabbed.
     */
    private void extractThumbnail(int seconds){
        frameExtractTask = new FrameExtractTask(seconds);
        frameExtractTask.execute(0);
    }


    /**
     * Sends the last known layout again so the surface is resized for the new configuration; after
     * releasePlayer, the width and height sent are 0.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setVideoLayout(videoWidth, videoHeight, visibleWidth, visibleHeight, sarNumerator, sarDenominator);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores the size and sample aspect ratio, then queues message 3 after clearing any pending
     * one, so a burst of layout changes leaves a single message.
     */
    public void setVideoLayout(int width, int height, int visibleWidth, int visibleHeight, int sarNumerator, int sarDenominator) {

        // store video size
        this.videoHeight = height;
        this.videoWidth = width;
        this.visibleHeight = visibleHeight;
        this.visibleWidth = visibleWidth;
        this.sarNumerator = sarNumerator;
        this.sarDenominator = sarDenominator;
        layoutHandler.removeMessages(3);
        layoutHandler.sendEmptyMessage(3);
    }



    /**
     * Shows a spinner, then on a worker thread calls a(localVideoPath, compressedVideoPath) on the
     * transcoder object. When it finishes, it dismisses the spinner and uploads whatever is at
     * compressedVideoPath.
     */
    private class CompressVideoTask extends AsyncTask<Void, Void, Void> {
        private KProgressHUD progressDialog;
        protected Void doInBackground(Void... voids) {
            com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity ffmpeg = new com.leixiaohua1020.sffmpegandroidtranscoder.MainActivity();
            ffmpeg.a(localVideoPath,compressedVideoPath);
            return null;
        }
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            uploadVideo();
        }
        protected void onPreExecute() {
            progressDialog = KProgressHUD.create(activityContext, KProgressHUD.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel(activityContext.getResources().getString(R.string.is_compressing));
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * A user who is not logged in is sent to login and nothing is uploaded, and empty text shows a
     * toast. Otherwise, when both temp files already exist, for example from an earlier attempt in
     * this activity, the upload starts at once; if not, the conversion task runs first and uploads
     * when it is done.
     */
    public void publish(View view){
        if(!PersonModel.getSingleton().isLogin()){
            Intent p = new Intent(this,  LoginActivity.class);
            startActivity(p);
        }else {
            String sendContentS = sendContent.getText().toString();
            if(TextUtils.isEmpty(sendContentS)){
                ToastUtil.show(this, getResources().getString(R.string.public_content_empty));
            }else {
                if(getGridView()){
                    uploadVideo();
                }else{
                    CompressVideoTask compressTask = new CompressVideoTask();
                    compressTask.execute();
                }
            }
        }
    }

    //判断文件是否存在   压缩的文件
    public boolean getGridView(){
        // True only when the converted video and the thumbnail both exist; a missing thumbnail
        // alone sends publish through the conversion again.
        File f = new File(compressedVideoPath);
        File a = new File(thumbnailPath);
        boolean b = f.exists() && a.exists();
        return b;
    }

    //上传文件
    private void uploadVideo(){
        // Sends two file parts, file1 for the video and file2 for the PNG, plus the metadata
        // fields. The exists checks only log, so the files are attached even if they are missing.
        List<UpFile> upFileList = new ArrayList<>();

        UpFile upFile = new UpFile();
        String videoFileKey = "file1";
        upFile.setFileNamekey(videoFileKey);
        upFile.setFileName("a.mp4");
        File sendVideoFile = new File(compressedVideoPath);
        if(sendVideoFile.exists()){LogUtils.i("存在");}
        upFile.setFile(sendVideoFile);
        upFile.setType(OkhttpupFile.MEDIA_TYPE_VIDEO);
        upFileList.add(upFile);

        upFile = new UpFile();
        String imageFileKey = "file2";
        upFile.setFileNamekey(imageFileKey);
        upFile.setFileName("a.png");
        File thumbFile = new File(thumbnailPath);
        if(thumbFile.exists()){LogUtils.i("存在");}
            upFile.setFile(thumbFile);
        upFile.setType(OkhttpupFile.MEDIA_TYPE_PNG);
        upFileList.add(upFile);

        // Size is in whole kilobytes and duration in whole seconds, both truncated; for example,
        // 5,000,000 bytes and 12,345 ms give 4882 and 12.
        String fileSize = sendVideoFile.length() / 1024 + "";
        String totalDuration = durationMs / 1000    +"";
        String userId = PersonModel.getSingleton().getUserId();
        // Falls back to the unknown-location text when geocoding never succeeded; the field keeps
        // that text unless a later lookup replaces it.
        if(address == null){
            address = getResources().getString(R.string.unknow_location);
        }

        //发布视频基本信息
        Log.i(TAG, "publish filesize= "+fileSize +"kb"+" totalDuration = "+totalDuration);
        // The file names here match the names given to the two parts above.
        PublishVideo publishVideo = new PublishVideo("2005",userId,"a.mp4","a.png",fileSize,totalDuration,sendContent.getText().toString(),address);
        // Uploads through the shared OkhttpupFile instance, and PublishResultCallback receives the
        // outcome.
        OkhttpupFile.getInstant(activityContext).upfile(Const.cloudServer + "/upload/msdk.do",publishVideo,upFileList,new PublishResultCallback(this));
    }

    /**
     * Sizes the surface view from the display size, the video's aspect ratio and scaleMode. It
     * needs a non-zero video height and a live surfaceHolder. For example, a 1080x1920 display and
     * a 1280x720 video under FIT_SCREEN keep width 1080 and set height to 1080/1.78 = 607. FILL
     * and any unknown mode keep the full display, and ORIGINAL uses the video's pixels.
     */
    final void applyScaleMode() {
        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        double dw = w, dh = h;
        double videoRatio =  (double)videoWidth / videoHeight;
        double dSurfaceRetio = dw/dh;
        int width = w;
        int height = h;
        switch (scaleMode) {
            case SCALE_FIT_SCREEN:
                if(dSurfaceRetio < videoRatio){
                   height = (int)(dw / videoRatio);
                }else{
                    width = (int)(videoRatio * dh);
                }
                break;
            case SCALE_FIT_HORIZONTAL:
                height = (int)(dw / videoRatio);
                break;
            case SCALE_FIT_VERTICAL:
                width = (int)(videoRatio * dh);
                break;
            case SCALE_16_9:
                // A surface narrower than 16:9 keeps its width and gets a matching height, so 1080
                // wide gives 607 high; a wider one keeps its height.
                if (dSurfaceRetio < (16d/9d)) {
                    height = (int)(width / (16d / 9d));
                } else {
                    width = (int)(height * (16d / 9d));
                }
                break;
            case SCALE_4_3:
                if (dSurfaceRetio < (4d/3d)) {
                    height = (int)(width / (4d / 3d));
                } else {
                    width = (int)(height * (4d / 3d));
                }
                break;
            case SCALE_ORIGINAL:
                width = videoWidth;
                height = videoHeight;
                break;
            case SCALE_FILL:
            default:
                break;
        }

        // The buffer keeps the video's pixel size; the cast requires the surface's parent to be a
        // RelativeLayout.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        Log.d(TAG, "width = " + width + "height = " + height);
        surfaceView.setLayoutParams(lp);
        surfaceView.invalidate();
        // Keeps the title bar drawn above the resized surface.
        getTitleBar().bringToFront();
    }

    /**
     * After the base class handles it, values 1, 6 and 7 refresh the location; any other value
     * goes only to the base class.
     */
    @Override
    public void toogleCallBack(int typeValue) {
        super.toogleCallBack(typeValue);
        switch (typeValue) {
            case 1:
            case 6:
            case 7:
                updateLocationDisplay();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the reverse-geocoding response on a worker thread, then writes a formatted address
     * to locationTextView and the address field on the UI thread.
     */
    class GeocodeTask extends AsyncTask<Void,Void,Void> {

        String url = null;
        String responseBody = null;
        String errorMessage = null;
        OkHttpClient httpClient;

        public GeocodeTask(String requestUrl) {
            httpClient = new OkHttpClient();
            url = requestUrl;
        }
        /**
         * A non-2xx response closes the body and throws; on success, string() reads the body in
         * full and closes it.
         */
        String fetchResponse(String requestUrl) throws IOException {
            Request request = new Request.Builder().url(requestUrl).build();
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        }
        @Override
        protected Void doInBackground(Void[] params) {
            // Any IOException leaves responseBody null, which parseAddress then shows as a
            // location failure.
            try {
                responseBody = fetchResponse(url);
            } catch (IOException e) {
                // 请求失败时responseBody保持为null
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            parseAddress(aVoid);
        }

        /**
         * Strips the callback wrapper, so renderReverse&&renderReverse({...}) becomes {...}, then
         * reads province, city and street from result.addressComponent.
         */
        protected void parseAddress(Void result) {
            try {
                if (responseBody != null) {
                    responseBody = responseBody.replace("renderReverse&&renderReverse","");
                    responseBody = responseBody.replace("(","");
                    responseBody = responseBody.replace(")","");
                    JSONObject jsonObject1 = new JSONObject(responseBody);
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("result");
                    String s1 = jsonObject2.getString("formatted_address");
                    //获取位置描述语句
                    JSONObject jsonObject3 = jsonObject2.getJSONObject("addressComponent");
                    String city = jsonObject3.getString("city");//市
                    String province = jsonObject3.getString("province");//省
                    String street = jsonObject3.getString("street");//街道
                    // When city equals province the name appears once: province X and street Y
                    // give X.Y; otherwise the result is province, city, a dot, then street.
                    if(city.equals(province)){
                        s1 = province +"."+ street;
                    }else{
                        s1 = province + city + "."+street;
                    }
                    locationTextView.setText(s1);
                    address = s1;
                } else {
                    locationTextView.setText(getResources().getString(R.string.location_fail));
                }
            } catch (JSONException e) {
                // A missing key or a malformed body only logs, and the text view keeps its
                // progress message.
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
}
