/*
 * Plays a video stream and drives its overlay controls. onCreate reads the FilePath and FileName
 * extras, builds the title, wires the listeners and sends the cmd=4005 media info request to
 * filePath. initPlayer registers the player listeners and starts Const.LiveAddress.
 * updateTimeDisplay combines mediaInfo's duration with the player position to refresh the seek bar
 * and time labels, and sends cmd=6001 through sendPlaybackRange at the end. controlsHandler hides
 * the overlays after a delay, and onConfigurationChanged resizes the video and overlays for each
 * orientation. Playback pauses and resumes with the activity and is released in onStop only after
 * a back press.
 */
package com.teltelix.cardv.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorletro.rtspplayer.IjkVideoView;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.MediaInfoModel;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

import java.lang.reflect.Method;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJkMediaPlayerActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG8 = IJkMediaPlayerActivity.class.getSimpleName();
    /**
     * Serves as the only touch state and as the value that revealControls and onTouchEvent compare
     * with getScreenOrientation. ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE is also 0, so those
     * checks pass only when the screen is reported as landscape.
     */
    private static final int STATE_NORMAL = 0;
    private static final double ASPECT_4_3 = 4.0/3.0;
    boolean playbackLocked = false;
    private boolean isPortrait = true;

    private View overlayHeader, progressOverlay;
    private RelativeLayout playerOverlay;
    private TextView titleDate;
    private TextView titleTime;
    ImageButton playButton;
    private FrameLayout surfaceFrame;
    ProgressBar loadingBar;
    private String filePath;
    private String fileName;
    int videoWidth, videoHeight;
    double aspectRatio;
    TextView currentTimeView;
    private TextView lengthView;
    SeekBar seekBar;
    private LinearLayout backButton;
    private ImageView stretchButton;
    IjkVideoView videoView;
    private ProgressDialog captureDialog;
    boolean destroyed = false;
    private int touchState;
    private boolean exitRequested;
    MediaInfoModel mediaInfo;
    /**
     * Delay in milliseconds before the overlays hide after revealControls, used as the
     * MSG_HIDE_CONTROLS delay.
     */
    private static final int CONTROLS_TIMEOUT_MS = 4000;
    private static final int MSG_HIDE_CONTROLS = 1;
    /**
     * Starts true, so the first showControls call leaves visibility alone and only schedules the
     * hide. showControls and hideControls keep it in step with the three overlay views.
     */
    private boolean controlsVisible = true;
    private int lastPosition = 0;
    private final View.OnClickListener timeClickListener = new PlayPauseClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ijkmedia_player);
        Intent intent = getIntent();
        // FileName must be present, because lastIndexOf below is called on it without a null
        // check. FilePath is the base to which every cmd query is appended.
        filePath = intent.getStringExtra("FilePath");
        fileName = intent.getStringExtra("FileName");
        overlayHeader = findViewById(R.id.media_player_overlay_header);
        progressOverlay = findViewById(R.id.media_progress_overlay);
        titleDate = (TextView) findViewById(R.id.media_title_date);
        titleTime = (TextView) findViewById(R.id.media_title_time);
        String fileNameWithoutExt = fileName;
        // Strips the extension for the title, e.g. "clip.mp4" becomes "clip" and titleTime gets
        // Utils.paserTime of "clip". A name with no dot is shown whole, and titleTime is not set
        // here.
        int extPos = fileNameWithoutExt.lastIndexOf('.');
        if (extPos != -1) {
            fileNameWithoutExt = fileNameWithoutExt.substring(0, extPos);
            titleTime.setText(Utils.paserTime(this, fileNameWithoutExt));
        }
        titleDate.setText(fileNameWithoutExt);

        currentTimeView = (TextView) findViewById(R.id.media_time_current);
        currentTimeView.setOnClickListener(timeClickListener);
        lengthView = (TextView) findViewById(R.id.media_player_overlay_length);
        lengthView.setOnClickListener(timeClickListener);
        playButton = (ImageButton) findViewById(R.id.media_player_overlay_play);
        playButton.setOnClickListener(playClickListener);
        playerOverlay = (RelativeLayout) findViewById(R.id.media_player_overlay);
        loadingBar = (ProgressBar) findViewById(R.id.media_video_loading);
        // Stays hidden until initPlayer makes it visible while the stream is set up.
        loadingBar.setVisibility(View.GONE);

        backButton = (LinearLayout) findViewById(R.id.media_action_back);
        backButton.setOnClickListener(new BackClickListener(this));
        captureDialog = new ProgressDialog(this);
        captureDialog.setMessage(getResources().getString(R.string.photo_captureing));
        captureDialog.setCancelable(false);
        stretchButton = (ImageView) findViewById(R.id.media_new_play_stretch);
        stretchButton.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.media_player_overlay_seekbar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        surfaceFrame = (FrameLayout) findViewById(R.id.media_surface_frame);

        videoView = (IjkVideoView) findViewById(R.id.video_view);
        // Only the media info request is sent here; the player is configured and started in
        // initPlayer, not in onCreate.
        requestMediaInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which starts the view again whenever it is not playing, so leaving
        // and returning resumes the same stream.
        if (videoView.isPlaying()){
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!videoView.isPlaying()){
            videoView.start();
        }

    }

    @Override
    public void onBackPressed() {
        // Marks a deliberate exit so that onStop releases the player. When the activity is merely
        // stopped, for example because another activity covers it, the player is kept and only
        // paused.
        exitRequested = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (exitRequested) {
            videoView.stopPlayback();
			videoView.release(true);
        }
        // Runs on every stop, whether or not the player was released, and closes the profiling
        // that initPlayer opens with native_profileBegin.
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        Log.i(TAG8, "IJkMediaPlayerActivity onDestroy !!! ");
    }

    private void requestMediaInfo() {
        NetworkGet.netword(this, filePath + "?custom=1&cmd=4005",
                new MediaInfoXmlCallback(this));
    }

    /**
     * Shows progressHud and sends cmd=6001 with both numbers joined by a comma, e.g. position 30
     * and total 120 give "?custom=1&cmd=6001&str=30,120". PlayerCommandCallback receives the reply
     * along with position.
     */
    void sendPlaybackRange(int position, int total) {
        progressHud.show();
        NetworkGet.netword(this, filePath + "?custom=1&cmd=6001&str="
                        + position + "," + total,
                new PlayerCommandCallback(this, position));
    }

    /**
     * Does nothing until mediaInfo is set. Lengths are shown as minutes:seconds with no hours
     * field, e.g. 125 s gives "02:05" and 3725 s gives "62:05". With no duration, the label shows
     * "--:--" and the bar maximum is 1.
     */
    final void updateTimeDisplay() {
        if (mediaInfo != null) {
            int total = mediaInfo.getDurationSec();
            if (total > 0) {
                seekBar.setMax(total);
                lengthView.setText(String.format("%02d:%02d",
                        (int)(total/60), (int)(total%60)));
            } else {
                lengthView.setText("--:--");
                seekBar.setMax(1);
            }

            // The player position divided by 1000 gives the seconds used for the bar and the
            // current-time label; a position that is not positive puts the bar at 0.
            int position = Math.round(videoView.getCurrentPosition() / 1000);
            if (position > 0) {
                seekBar.setProgress(position);
            } else {
                seekBar.setProgress(0);
            }
            currentTimeView.setText(String.format("%02d:%02d",
                    (int)(position/60), (int)(position%60)));
            // Once the position reaches a known duration, playback is stopped if it is running and
            // cmd=6001 is sent with -3,1 through sendPlaybackRange. With an unknown duration
            // (total 0) this never triggers.
            if (position >= total && total > 0) {
                if(videoView.isPlaying()){
                    videoView.stopPlayback();
                }
                sendPlaybackRange(-3, 1);
            }
        }
    }

    /**
     * Shows the loading bar, loads the ijkplayer native libraries and starts native profiling. It
     * then registers the listeners before playLiveStream opens the stream, so they are in place
     * for the first player events.
     */
    final void initPlayer() {
        loadingBar.setVisibility(View.VISIBLE);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        videoView.setOnInfoListener(new NoOpInfoListener(this));
        videoView.setOnCompletionListener(new PlayerCompletionListener(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));


        playLiveStream();
    }

    private void playLiveStream() {
        // With no Const.LiveAddress, nothing is started here.
        if (Const.LiveAddress != null) {
            videoView.setVideoPath(Const.LiveAddress);
            videoView.start();
        }
    }

    /**
     * Stops and releases the player and ends native profiling, the same teardown that onStop
     * performs after a back press. The null check skips it when videoView has not been bound.
     */
    private void releasePlayer(){
        if (videoView != null){
            videoView.stopPlayback();
			videoView.release(true);
            IjkMediaPlayer.native_profileEnd();
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener2(this);

    /**
     * Receives the delayed MSG_HIDE_CONTROLS messages that showControls schedules.
     */
    Handler controlsHandler = new ControlsHandler(this);

    Runnable playerRunnable = new ProgressUpdateRunnable(this);

    /**
     * Re-shows the overlays with the 4 s auto-hide only when getScreenOrientation returns 0
     * (landscape). The play button icon is refreshed in every orientation.
     */
    final void revealControls() {
        int orientation = getScreenOrientation();
        if (orientation == STATE_NORMAL) {
            showControls(CONTROLS_TIMEOUT_MS);
        }
        updatePlayButton();
    }

    final void updatePlayButton() {
        playButton.setBackgroundResource(videoView.isPlaying() ?
                R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Makes the header, control overlay and progress overlay visible if they are hidden, then
     * replaces any pending hide with a new one after timeout ms. A timeout of 0 schedules nothing
     * and leaves an earlier pending hide in place.
     */
    void showControls(int timeout) {
        if (! controlsVisible) {
            controlsVisible = true;

            overlayHeader.setVisibility(View.VISIBLE);
            playerOverlay.setVisibility(View.VISIBLE);
            progressOverlay.setVisibility(View.VISIBLE);
        }

        Message message = controlsHandler.obtainMessage(MSG_HIDE_CONTROLS);
        if (timeout != 0) {
            controlsHandler.removeMessages(MSG_HIDE_CONTROLS);
            controlsHandler.sendMessageDelayed(message, timeout);
        }
    }

    /**
     * Runs the fade-out animations only when the argument is false; the tap path passes true, so a
     * tap hides the overlays at once. The views become INVISIBLE, so the layout keeps their space.
     */
    void hideControls(boolean fade) {
        if (controlsVisible) {
            if (!fade) {
                overlayHeader.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                progressOverlay.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                playButton.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            }
            overlayHeader.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.INVISIBLE);
            playerOverlay.setVisibility(View.INVISIBLE);
            controlsVisible = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = STATE_NORMAL;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == STATE_NORMAL && getScreenOrientation() == STATE_NORMAL) {
                    if (!controlsVisible) {
                        revealControls();
                    } else {
                        hideControls(true);
                    }
                }
                break;
        }
        return (touchState != STATE_NORMAL);
    }

    private final View.OnClickListener playClickListener = new PlayPauseListener(this);

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final int getScreenOrientation() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int orientation = STATE_NORMAL;
        int rotation = getDisplayRotation();
        boolean isLandscape = display.getWidth() > display.getHeight();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            isLandscape = !isLandscape;
        }
        if (isLandscape) {
            // Natural orientation is landscape
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    }
                    break;
                case Surface.ROTATION_270:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    break;
            }
        } else {
            // Natural orientation is portrait
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    } else {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }
                    break;
                case Surface.ROTATION_270:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                    break;
            }
        }
        return orientation;
    }

    /**
     * Calls Display.getRotation through reflection on Froyo and later, and getOrientation before
     * that. Any reflection failure leaves 0, which reads as ROTATION_0.
     */
    private int getDisplayRotation() {
        WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int rotation = 0;

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
            try {
                Method getRotation = defaultDisplay.getClass().getDeclaredMethod( "getRotation", new Class[] {} );
                rotation = (Integer) getRotation.invoke( defaultDisplay);
            } catch (Exception ex) {}
        } else {
            rotation = defaultDisplay.getOrientation();
        }
        return rotation;
    }

    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes, and FLAG_LAYOUT_NO_LIMITS
     * through the window flags, so that in landscape the window also covers the status bar area.
     */
    private void setFullScreen(boolean fullScreen)
    {
        final WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
        System.out.println("fullScreen的值:" + fullScreen);
        if (fullScreen)
        {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(attrs);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	    Log.i(TAG8, "MediaPlayerActivity onConfigurationChanged !");
	    boolean fullScreen = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	    setFullScreen(fullScreen);
	    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    isPortrait = true;
	    }
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		    isPortrait = false;
	    }
	    // A configuration that is neither portrait nor landscape leaves isPortrait as it was, for
	    // example as toggleOrientation set it.
	    if (isPortrait) {
            controlsVisible = true;
		    RelativeLayout.LayoutParams surfaceFrameParams = (RelativeLayout.LayoutParams) surfaceFrame.getLayoutParams();
		    surfaceFrameParams.topMargin = (int) getResources().getDimension(R.dimen.video_margin_top);
		    surfaceFrame.setLayoutParams(surfaceFrameParams);
		    RelativeLayout.LayoutParams playerOverlayParams = (RelativeLayout.LayoutParams) playerOverlay.getLayoutParams();
	        playerOverlayParams.bottomMargin = (int)getResources().getDimension(R.dimen.playcontrol_margin_bottom);
	        playerOverlay.setLayoutParams(playerOverlayParams);
            adjustProgressMargin(false);
		    stretchButton.setBackgroundResource(R.mipmap.screen_enlarge);
            overlayHeader.setVisibility(View.VISIBLE);
            playerOverlay.setVisibility(View.VISIBLE);
	    } else {
	        RelativeLayout.LayoutParams surfaceFrameParams = (RelativeLayout.LayoutParams) surfaceFrame.getLayoutParams();
		    surfaceFrameParams.topMargin = 0;
	        surfaceFrame.setLayoutParams(surfaceFrameParams);
		    RelativeLayout.LayoutParams playerOverlayParams = (RelativeLayout.LayoutParams) playerOverlay.getLayoutParams();
		    playerOverlayParams.bottomMargin = (int)getResources().getDimension(R.dimen.bj_10dp);
		    playerOverlay.setLayoutParams(playerOverlayParams);
            adjustProgressMargin(true);
            overlayHeader.setVisibility(View.VISIBLE);
            playerOverlay.setVisibility(View.VISIBLE);
		    stretchButton.setBackgroundResource(R.mipmap.screen_narrow);
	    }
        // Cancels any pending auto-hide, so the overlays made visible above stay shown after
        // rotation.
        controlsHandler.removeMessages(MSG_HIDE_CONTROLS);
	    updateVideoLayout();
	    super.onConfigurationChanged(newConfig);
    }

    // Called before the new layout pass, so the decor view still has the previous orientation's size
    private void updateVideoLayout() {
	    // The decor view still has the old size, so its height becomes the new width in both
	    // branches, e.g. turning from landscape 1920x1080 to portrait gives width 1080.
	    final int width = getWindow().getDecorView().getWidth();
	    final int height = getWindow().getDecorView().getHeight();
	    final float density = Tools.getOutMetrice().density;
	    ViewGroup.LayoutParams vlayoutParams = videoView.getLayoutParams();
	    if (isPortrait) {
		    // E.g. width 1080 with aspectRatio 16/9 gives 1080 / 1.78 ≈ 607 for the height.
		    vlayoutParams.width = height;
		    vlayoutParams.height = (int) (height / aspectRatio);
	    } else {
		    // Swaps the old portrait sides, so the video takes the new landscape width and height.
		    vlayoutParams.width = height;
		    vlayoutParams.height = width;
	    }
	    videoView.setLayoutParams(vlayoutParams);
	    surfaceFrame.invalidate();
    }
    /**
     * Landscape moves the progress overlay down by the 30dp dimension. Portrait uses the 0.5dp
     * dimension and also forces the overlay visible.
     */
    private void adjustProgressMargin(boolean landscape) {
        RelativeLayout.LayoutParams surfaceFrameParams = (RelativeLayout.LayoutParams) progressOverlay.getLayoutParams();
        if (landscape) {
            surfaceFrameParams.topMargin = (int) getResources().getDimension(R.dimen.bj_30dp);
        } else {
            progressOverlay.setVisibility(View.VISIBLE);
            surfaceFrameParams.topMargin = (int) getResources().getDimension(R.dimen.bj_0_5dp);
        }
        progressOverlay.setLayoutParams(surfaceFrameParams);
    }
    /**
     * Sets isPortrait before the rotation happens and requests a fixed orientation, which holds
     * until the next toggle. onConfigurationChanged then re-derives isPortrait from the new
     * configuration.
     */
    final void toggleOrientation() {
	    if (isPortrait) {
		    isPortrait = false;
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    } else {
		    isPortrait = true;
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    }
    }

    @Override
    public void onClick(View v) {
        // Only the stretch button is handled; any other view passed here is ignored.
        switch (v.getId()) {
            case R.id.media_new_play_stretch:
                toggleOrientation();
                break;
            default:
                break;
        }
    }
}
