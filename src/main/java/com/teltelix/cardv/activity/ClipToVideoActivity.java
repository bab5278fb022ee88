/*
 * Previews a recorded video with LibVLC and lets the user pick a 5 to 30 second range by dragging
 * two handles over a strip of frame thumbnails. The user also chooses a background track and
 * whether to drop the original audio, and the result goes to a trim, audio-mix or audio-removal
 * task, or straight to PublishVideoActivity. onCreate reads the duration with
 * MediaMetadataRetriever, sets up the surface and player, starts the thumbnail tasks and builds
 * the music list. The drag handlers turn handle margins into clipStartMs and clipEndMs, which
 * exportClip reads. Player size changes come in through onNewLayout and are queued to a handler,
 * while the lifecycle methods pause, save and restore the playback position and release the
 * player, the retriever and the music player.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.adapter.BackGroupMusicAdapter;
import com.teltelix.cardv.entity.BackGroupMusic;
import com.teltelix.cardv.entity.CloseActivity;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.MixAudioTask;
import com.teltelix.cardv.utils.RemoveAudioTask;
import com.teltelix.cardv.utils.ThumbnailVideoTask;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.TrimmVideo;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.utils.VLCOptions;
import com.teltelix.cardv.view.DoubleSeekBar;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;

/**
 * 裁剪
 */
public class ClipToVideoActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener, IVLCVout.Callback, LibVLC.HardwareAccelerationError {

	// 打印日志的标签
	private static final String TAG4 = "ClipToVideoActivity";

	// 帧的缩略图
	private ArrayList<Bitmap> thumbnails;
	// 提取缩略图
	private ThumbnailTask frameTask;

	// 视频文件的地址
	private String videoPath;
	// 背景音乐文件的地址
	String musicPath;
	// 缩略图管理器
	private MediaMetadataRetriever metadataRetriever;
	// 视频裁剪到时长的起始时间点和结束时间点
	private int clipStartMs;
	/**
	 * Both bounds are milliseconds from the start of the video. clipStartMs keeps its default 0
	 * until the left handle moves, and clipEndMs is set to the full duration in onCreate, so an
	 * untouched range covers the whole file.
	 */
	private int clipEndMs;
	// 视频的时长
	private String durationText;
	/**
	 * Parsed from the retriever's duration string; it is 0 when that key is missing or does not
	 * parse, and then the drag formulas give a zero-length range.
	 */
	private int videoDurationMs;
	// 裁剪视频的任务
	private TrimmVideo trimmTask;
	/**
	 * Filled by buildMusicList with one entry per name resource; each entry's id equals its list
	 * index.
	 */
	private List<BackGroupMusic> musicList;
	@BindView(R.id.backMusic_re)
	RecyclerView backMusicRe;
	@BindView(R.id.play_video_btn)
	Button playVideoBtn;
	@BindView(R.id.frame_surfaceview)
	SurfaceView surfaceView;
	@BindView(R.id.thumbImageView)
	ImageView thumbImageView;
	@BindView(R.id.data_textview)
	TextView dataTextView;
	@BindView(R.id.time_textview)
	TextView timeTextView;
	@BindView(R.id.videosize_textview)
	TextView sizeTextView;
    DoubleSeekBar seekBar;
	@BindView(R.id.edit_go)
	TextView editGo;
	@BindView(R.id.duration_textview)
	TextView durationTextView;
    @BindView(R.id.surface_background)
    RelativeLayout videoBackgroundView;

	/**********定义音乐按钮*********/
    @BindView(R.id.left_page_indicator)
    ImageButton leftPageBtn;
    @BindView(R.id.right_page_indicator)
    ImageButton rightPageBtn;
    private LinearLayoutManager musicLayoutManager;

    @BindView(R.id.drag_button_left)
    ImageButton dragButtonLeft;
    /**
     * Captured once in getGridView and then changed in place by the drag methods, so each drag
     * starts from the margins the previous one left. The right handle's params below work the same
     * way.
     */
    FrameLayout.LayoutParams leftDragParams;
    @BindView(R.id.drag_button_right)
    ImageButton dragButtonRight;
    FrameLayout.LayoutParams rightDragParams;

    @BindView(R.id.top_single_line)
    View topSingleView;
    @BindView(R.id.bottom_single_line)
    View bottomSingleView;

    @BindView(R.id.frame_linearlayout)
    LinearLayout frameLinearLayout;
    @BindView(R.id.left_mask_view)
    View leftMaskView;
    @BindView(R.id.right_mask_view)
    View rightMaskView;
    @BindView(R.id.start_textview)
    TextView startTextView;
    @BindView(R.id.end_textview)
    TextView endTextView;

	/**
	 * Created in initMusicList; onStop calls into it, so it must exist before the activity can
	 * stop.
	 */
	BackGroupMusicAdapter musicAdapter;
    /**
     * Time of the last invalid-range toast, used to show that toast at most once a minute.
     */
    private long lastToastTime = 0;

    /**
     * Set by the player listener when playback hits the end, and cleared by startPlayback after it
     * reloads the media.
     */
    boolean endReached = false;
    boolean autoStart = true;

    private int frameRate = 30;

	/**
	 * libVlc and vlcPlayer are created together in initPlayer and both set to null in
	 * releasePlayer; the other methods test vlcPlayer for null before using it.
	 */
	private LibVLC libVlc;
	/**
	 * Replaced with the latest holder by surfaceChanged and set to null by releasePlayer, after
	 * which updateVideoSize returns early.
	 */
	private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int videoHeight;
	private int visibleWidth;
	private int visibleHeight;
    /**
     * Overwritten in getGridView with the display density cast to int, so a density of 2.75 is
     * stored as 2.
     */
    private int density = 1;

    /**
     * Picks the branch taken in applyScaleMode; only this initial value is assigned here.
     */
    private int scaleMode = SCALE_BEST_FIT;

	/**
	 * Sample aspect ratio from the last layout, stored so onConfigurationChanged can replay the
	 * same layout.
	 */
	private int sarNum;
	private int sarDen;

    private static final int SCALE_BEST_FIT = 0;
    private static final int SCALE_FIT_HORIZONTAL = 1;
    private static final int SCALE_FIT_VERTICAL = 2;
    private static final int SCALE_FILL = 3;
    private static final int SCALE_16_9 = 4;
    private static final int SCALE_4_3 = 5;
    private static final int SCALE_ORIGINAL = 6;

    private org.videolan.libvlc.MediaPlayer vlcPlayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_clip_to_video);
		// 注册到ButterKnife
		ButterKnife.bind(this);
		initBackButton();
		// 页面的头部提示
		setTitleText(this.getResources().getString(R.string.edit_video_title));
		// 获取媒体的本地地址，即媒体的Uri
		videoPath = Uri.parse(getIntent().getStringExtra("filePath")).getPath();
		// The retriever stays open while the screen lives: loadThumbnails queues frame tasks that
		// read from it, and onDestroy releases it.
		metadataRetriever = new MediaMetadataRetriever();

		metadataRetriever.setDataSource(videoPath);

		// 视频的时长
		durationText = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// Falls back to 0 when the metadata has no duration or the value does not parse as an int.
		if (durationText != null){
			try{
				videoDurationMs = Integer.valueOf(durationText);
			} catch (NumberFormatException e){
				videoDurationMs = 0;
			}
		} else {
			durationText = "0";
			videoDurationMs = 0;
		}
		// 裁剪的结束点默认为视频的结尾
		clipEndMs = videoDurationMs;

		endTextView.setText(Utils.millisToString(clipEndMs));
		// 配置surface
		surfaceHolder = surfaceView.getHolder();
		// RGBX_8888 requests a 32-bit buffer; surfaceChanged logs which format the surface
		// actually got.
		surfaceHolder.setFormat(PixelFormat.RGBX_8888);
		// The callback and the holder field are set before initPlayer, which calls setKeepScreenOn
		// on this holder.
		surfaceHolder.addCallback(this);
		// 初始化播放器
		initPlayer(videoPath);
		// 获取屏幕的密度
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float density = dm.density;
		// 缩略图的宽度为屏幕宽度，高度为 200 * density
		int picW = Tools.getScreenWidth();
		// The cast applies to the product, so a density of 2.75 gives a height of 550.
		int picH = (int) (density * 200);
		// 异步计算缩略图
		ThumbnailVideoTask thumbnailVideoTask = new ThumbnailVideoTask(ClipToVideoActivity.this, videoPath, picW, picH);
		// 开始计算缩略图
		thumbnailVideoTask.execute();
		// 注册回调
		thumbnailVideoTask.setThumbnailCallBack(new ClipThumbnailCallback(ClipToVideoActivity.this));
		// 如果移动的文件没有播放，则显示播放按钮
		playVideoBtn.setVisibility(View.VISIBLE);

		// 加载缩略图
		loadThumbnails();
        // 按钮的点击事件
        editGo.setOnClickListener(this);
        playVideoBtn.setOnClickListener(this);
        videoBackgroundView.setOnClickListener(this);
		initMusicList();

		getGridView();
		agreeImageView.setOnClickListener(this);
		// The guard avoids registering twice. The subscription is what lets a CloseActivity event
		// finish this screen.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// Creates bgMusicPlayer, which onPause, onDestroy and exportClip use directly, so it has
		// to run before any of them.
		initMusicPlayer();
		// 初始化左右按钮的点击事件
		leftPageBtn.setOnClickListener(this);
		rightPageBtn.setOnClickListener(this);
	}

	/**
	 * 重新关联Surface，并恢复之前的播放位置
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 视频播放
		if (vlcPlayer != null) {
			// Views are attached again only if they were detached in the meantime. A fresh attach
			// is followed by loadMedia, and the thumbnail is shown over the surface again.
			final IVLCVout vlcVout = vlcPlayer.getVLCVout();
			// 关联Surface
			if (!vlcVout.areViewsAttached()) {
				vlcVout.setVideoView(surfaceView);
				vlcVout.addCallback(this);
				vlcVout.attachViews();
				// 加载视频
                loadMedia();
				// 显示缩略图
                thumbImageView.setVisibility(View.VISIBLE);
			}
			// savedPosition is the fraction of the media reached when onStop paused it, such as
			// 0.4 for 40 percent. Playback restarts, seeks back to that point once, and the value
			// is then reset.
			if (savedPosition > 0 && !vlcPlayer.isPlaying()) {
				startPlayback();
				vlcPlayer.setPosition(savedPosition);
				savedPosition = 0.0F;
			}
		}
	}
	@Override
    protected void onDestroy() {
		// Frees the music player, then the retriever (a failure there is only printed), then the
		// VLC player, and finally drops the EventBus subscription.
		bgMusicPlayer.release();
		try {
			metadataRetriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (vlcPlayer != null) {
			releasePlayer();
		}
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
        super.onDestroy();
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Only the background music is paused here; video playback is paused in onStop, which also
		// records its position.
		if (bgMusicPlayer.isPlaying()) {
			bgMusicPlayer.pause();
		}
	}

	@Override
    protected void onStop() {
    	super.onStop();
        // Stops the adapter's rotation; if the video is playing, its position is kept for onResume
        // before it is paused.
        musicAdapter.stopRotation();
        if (vlcPlayer != null && vlcPlayer.isPlaying()) {
            savedPosition = vlcPlayer.getPosition();
            pausePlayback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseActivity(CloseActivity activity) {
        // The subscription's thread mode delivers this on the main thread, so finish is called
        // from the UI thread.
        finish();
    }

	/**
	 * Wires both drag handles to one shared touch listener and caches their layout params for the
	 * drag methods. It also reads the display density and shows the full duration when the video
	 * is no longer than maxClipMs.
	 */
	private void getGridView() {
		DragTouchListener dragTouchListener = new DragTouchListener();
		dragButtonLeft.setOnTouchListener(dragTouchListener);
        dragButtonRight.setOnTouchListener(dragTouchListener);
        leftDragParams = (FrameLayout.LayoutParams)dragButtonLeft.getLayoutParams();
        rightDragParams = (FrameLayout.LayoutParams)dragButtonRight.getLayoutParams();

        if (Tools.getOutMetrice() != null) {
			density = (int) Tools.getOutMetrice().density;
		}
		// 视频的时长在这里生效
		if (videoDurationMs <= maxClipMs) {
			// For a video longer than 30 seconds the duration label is not set here.
			durationTextView.setText(Utils.millisToString(videoDurationMs));
		}
    }

    /**
     * Limits in milliseconds for the exported range: exportClip rejects anything under 5 s or over
     * 30 s.
     */
    private static int minClipMs = 5 * 1000;
    private static int maxClipMs = 30 * 1000;

    // 播放的入口
    private void initPlayer(String video) {
        // Frees any earlier player; on the first call libVlc is still null, so it returns at once.
        releasePlayer();
        try {
            // Any exception while creating the library or the player, or while attaching the
            // surface, is caught below. vlcPlayer can then be null, and the null checks elsewhere
            // skip playback.
            libVlc =  new LibVLC(VLCOptions.getLibOptions(this));
            libVlc.setOnHardwareAccelerationError(this);
            surfaceHolder.setKeepScreenOn(true);

                vlcPlayer = new org.videolan.libvlc.MediaPlayer(libVlc);
                vlcPlayer.setEventListener(playerListener);
                final IVLCVout vlcVout = vlcPlayer.getVLCVout();
                vlcVout.setVideoView(surfaceView);
				vlcVout.addCallback(this);
                vlcVout.attachViews();
				loadMedia();
        } catch (Exception e) {
            Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a new Media from videoPath on each call, so it is also used to start over after the
     * end was reached. setMedia keeps its own reference, so the local one is released right away.
     */
    private void loadMedia(){
		if (vlcPlayer != null) {
			final Media media;
                media = new Media(libVlc,videoPath);
				// Hardware decoding is enabled without being forced, so libVLC may still choose
				// software decoding.
				media.setHWDecoderEnabled(true, false);
				vlcPlayer.setMedia(media);
				media.release();
		}
    }

	private void releasePlayer() {
		// libVlc serves as the guard because it is set and cleared together with vlcPlayer.
		if (libVlc == null)
			return;
		// The player is stopped and its views detached before it is released; the library is
		// released last.
		vlcPlayer.stop();
        final IVLCVout vlcVout = vlcPlayer.getVLCVout();
		vlcVout.removeCallback(this);
		vlcVout.detachViews();
		surfaceHolder = null;
		vlcPlayer.release();
		vlcPlayer = null;
		libVlc.release();
		libVlc = null;

		// Zeroed so that a later layout pass does not start from a stale video size.
		videoWidth = 0;
		videoHeight = 0;
	}

	@Override
	public void eventHardwareAccelerationError() {
		// Handle errors with hardware acceleration
		Log.e(TAG4, "Error with hardware acceleration");
		// On a hardware decoding error the whole player is torn down, so video stays off until
		// initPlayer runs again.
		this.releasePlayer();
		Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNewLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
		// A zero width or height means no usable frame size yet, so the layout is left alone.
		if (width * height == 0)
			return;
		// store video size
		setVideoLayout(width, height, visibleWidth, visibleHeight, sarNum, sarDen);
	}

	/**
	 * Fits the video inside the window while keeping its aspect ratio. Example: a 1280x720 video
	 * (ratio 1.78) in a 1080x1920 portrait window has a screen ratio of 0.56, which is smaller, so
	 * the surface becomes 1080 wide and 1080 / 1.78 = 607 high.
	 */
	private void updateVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		// A product of 0 or 1 means there is no real size yet; the holder must also be present,
		// and releasePlayer sets it to null.
		if (videoWidth * videoHeight <= 1 || surfaceHolder == null || surfaceView == null) {
			return;
		}
		// get screen size
            int w = getWindow().getDecorView().getWidth();
            int h = getWindow().getDecorView().getHeight();
            // getWindow().getDecorView() doesn't always take orientation into
            // account, we have to correct the values
            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (w > h && isPortrait || w < h && !isPortrait) {
                int i = w;
                w = h;
                h = i;
            }

            float videoAR = videoWidth / (float) videoHeight;
            float screenAR = w / (float) h;

            // A window narrower than the video keeps its width and shrinks the height; otherwise
            // it keeps its height and shrinks the width.
            if (screenAR < videoAR)
                h = (int) (w / videoAR);
            else
                w = (int) (h * videoAR);

            // force surface buffer size
			surfaceHolder.setFixedSize(videoWidth, videoHeight);

            // set display size
            android.view.ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            // The buffer stays at video resolution while these view sizes decide how large it is
            // drawn.
            lp.width = w;
			lp.height = h;
			surfaceView.setLayoutParams(lp);
			surfaceView.invalidate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Check if the orientation is different
		setVideoLayout(videoWidth, videoHeight, visibleWidth, visibleHeight, sarNum, sarDen);
		// The stored size is replayed before the superclass handles the change, so a refresh is
		// queued for the new orientation.
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Only stores the new geometry and asks refreshHandler to act on it; no view is resized inside
	 * this method.
	 */
	public void setVideoLayout(int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen){
		videoHeight = height;
		videoWidth = width;
		this.visibleHeight = visibleHeight;
		this.visibleWidth = visibleWidth;
		this.sarNum = sarNum;
		this.sarDen = sarDen;

		// Removing any pending message 3 first means a burst of layout changes queues a single
		// refresh.
		refreshHandler.removeMessages(3);
		refreshHandler.sendEmptyMessage(3);
		return;
	}

	@Override
	public void onSurfacesCreated(IVLCVout vlcVout) {
	}

	@Override
	public void onSurfacesDestroyed(IVLCVout vlcVout) {
	}

	private Handler uiHandler = new ClipVideoLegacyHandler(this);

	private Handler refreshHandler = new ClipToVideoHandler(this);

	/**
	 * Sizes the surface view from the display size, the video size and scaleMode. Example for
	 * SCALE_BEST_FIT: a 640x480 video (ratio 1.33) on a 1920x1080 display (ratio 1.78) takes the
	 * else branch, giving a height of 1080 and a width of 1080 x 1.33 = 1440.
	 */
	void applyScaleMode() {
		int sw = getWindowManager().getDefaultDisplay().getWidth();
		int sh = getWindowManager().getDefaultDisplay().getHeight();
		int videoWidth = this.videoWidth;
		int videoHeight = this.videoHeight;
		double videoRatio, screenRatio;
		int surfaceWidth, surfaceHeight;

		videoRatio = (double)videoWidth / videoHeight;
		screenRatio = (double)sw / sh;

		switch(scaleMode) {
			case SCALE_BEST_FIT:
				if(screenRatio < videoRatio) {
					surfaceWidth = sw;
					surfaceHeight = (int)(sw / videoRatio);
				} else {
					surfaceHeight = sh;
					surfaceWidth = (int)(sh * videoRatio);
				}
				break;
			case SCALE_FIT_HORIZONTAL:
				surfaceWidth = sw;
				surfaceHeight = (int)(sw / videoRatio);
				break;
			case SCALE_FIT_VERTICAL:
				surfaceHeight = sh;
				surfaceWidth = (int)(sh * videoRatio);
				break;
			case SCALE_FILL:
				surfaceWidth = sw;
				surfaceHeight = sh;
				break;
			case SCALE_16_9:
				// The fixed-ratio modes ignore the video's own ratio and fit a 16:9 or 4:3 box
				// inside the display, the same way best fit does.
				if(screenRatio < 16.0 / 9.0) {
					surfaceWidth = sw;
					surfaceHeight = (int)(sw / (16.0 / 9.0));
				} else {
					surfaceHeight = sh;
					surfaceWidth = (int)(sh * (16.0 / 9.0));
				}
				break;
			case SCALE_4_3:
				if(screenRatio < 4.0 / 3.0) {
					surfaceWidth = sw;
					surfaceHeight = (int)(sw / (4.0 / 3.0));
				} else {
					surfaceHeight = sh;
					surfaceWidth = (int)(sh * (4.0 / 3.0));
				}
				break;
			case SCALE_ORIGINAL:
				// Uses the video's pixel size as it is, so the result can be larger than the
				// display.
				surfaceWidth = videoWidth;
				surfaceHeight = videoHeight;
				break;
			default:
				surfaceWidth = sw;
				surfaceHeight = sh;
				break;
		}
		// As in updateVideoSize, the buffer keeps the video size and only the layout params scale
		// it; the cast expects the view's parent to be a RelativeLayout.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		lp.width = surfaceWidth;
		lp.height = surfaceHeight;
		surfaceView.setLayoutParams(lp);
		surfaceView.invalidate();

	}

	@Override public void surfaceCreated(SurfaceHolder holder) { }

	// surface改变的回调
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Keeps the holder passed to this callback so later size changes use the current surface;
		// the format checks below only log.
		surfaceHolder = holder;
		if (format == PixelFormat.RGBX_8888)
			Log.d(TAG4, "Pixel format is RGBX_8888");
		else if (format == PixelFormat.RGB_565)
			Log.d(TAG4, "Pixel format is RGB_565");
		else if (format == ImageFormat.YV12)
			Log.d(TAG4, "Pixel format is YV12");
		else
			Log.d(TAG4, "Pixel format is other/unknown");
	}
	@Override public void surfaceDestroyed(SurfaceHolder holder) {}

	// 播放视频的监听器 只处理播放结束的事件
	private org.videolan.libvlc.MediaPlayer.EventListener playerListener = new PlayerEventListener(this);

	/**
	 * Plays the chosen background track for preview; it is created in initMusicPlayer.
	 */
	MediaPlayer bgMusicPlayer;
	/**
	 * 加载背景音乐
	 */
	final void playBackgroundMusic() {
		// A null musicPath means no track is selected, so nothing is played.
		if (musicPath != null) {
			File backgroundMediaFile = new File(musicPath);
			// reset returns the player to its idle state, which setDataSource requires when a
			// track was loaded before. A track that cannot be read leaves the player reset and
			// silent.
			bgMusicPlayer.reset();
			try {
				bgMusicPlayer.setDataSource(backgroundMediaFile.getAbsolutePath());
				bgMusicPlayer.prepare();
				bgMusicPlayer.start();
			} catch (IOException e) {
			}
		}
	}


	/**
	 * Sets the completion and error listeners, then copies the bundled "music" asset folder to
	 * Const.MUSIC_PATH each time this screen is created.
	 */
	private void initMusicPlayer() {
		bgMusicPlayer = new MediaPlayer();
		bgMusicPlayer.setOnCompletionListener(new ClipVideoCompletionListener(this));
		bgMusicPlayer.setOnErrorListener(new ClipVideoErrorListener(this));
		copyAssetDir(this, "music", Const.MUSIC_PATH);
	}

	/**
	 * Deletes a directory tree depth-first: files first, then each subdirectory, then the
	 * directory itself, because File.delete removes only empty directories. A path that is missing
	 * or is not a directory is ignored.
	 */
	public void deleteRecursively(String dir) {
		File directory = new File(dir);
		if (directory == null || !directory.exists() || !directory.isDirectory()) {
			return;
		} else {
			for (File file : directory.listFiles()) {
				if (file.isFile()) {
					file.delete(); // 删除所有文件
				} else if (file.isDirectory()) {
					deleteRecursively(file.getPath()); // 递规的方式删除文件夹
				}
			}
			directory.delete(); // 删除目录本身
		}
	}

    int selectedMusicIndex = -1;

	@Override
	public void onClick(View v) {
		// The video area pauses and the play button resumes. The audio icon flips removeAudioFlag,
		// the export text starts exportClip, and the page arrows jump to the first or last music
		// entry.
		switch (v.getId()) {
			case R.id.surface_background:
				pausePlayback();
				break;
			case R.id.play_video_btn:
				startPlayback();
				break;
			case R.id.agreeImageView:
				removeAudioFlag = !removeAudioFlag;
                if (removeAudioFlag) {
                    agreeImageView.setImageResource(R.mipmap.audio_remove);
                } else {
                    agreeImageView.setImageResource(R.mipmap.audio_store);
                }
                break;
			case R.id.edit_go:
				exportClip();
				break;
            case R.id.left_page_indicator:
				scrollMusicTo(0);
                break;
            case R.id.right_page_indicator:
                // Index 8 is the last of the nine music entries built from musicNameRes.
                scrollMusicTo(8);
                break;
		}
	}

	/**
	 * Chooses how to bring an entry into view based on the visible range. A position at or before
	 * the first visible item, or after the last one, uses scrollToPosition. A visible position is
	 * found among the current children at index position - firstPosition, and its top offset is
	 * passed to scrollBy.
	 */
	private void scrollMusicTo(int position) {
	    int firstPosition = musicLayoutManager.findFirstVisibleItemPosition();
		int lastPosition = musicLayoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
			backMusicRe.scrollToPosition(position);
		} else if (position <= lastPosition) {
			int top = backMusicRe.getChildAt(position - firstPosition).getTop();
			backMusicRe.scrollBy(0, top);
		} else {
			backMusicRe.scrollToPosition(position);
		}
    }

	/**
	 * 移动文件暂停了视频
	 */
	private void pausePlayback() {
		// Without a player nothing happens; otherwise the play button is shown again whether or
		// not the video was playing.
		if (vlcPlayer == null) {
			return;
		}
		if (vlcPlayer.isPlaying()) {
			vlcPlayer.pause();
		}

		// 显示播放按钮
		playVideoBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 移动文件开始播放视频
	 */
	private void startPlayback() {
		if (vlcPlayer == null) {
			return;
		}
		// After the end was reached, the media is set again before play so that playback starts
		// over.
		if (endReached) {
            // 加载视频
            loadMedia();
            endReached = false;
		}
		vlcPlayer.play(); // 开始或继续播放播放器内容
		playVideoBtn.setVisibility(View.GONE);
		thumbImageView.setVisibility(View.GONE);
	}

	/**
	 * Names and icons are parallel arrays read by the same index in buildMusicList, so both must
	 * keep the same length and order.
	 */
	private int[] musicNameRes = {
			R.string.edit_video_music0,
			R.string.edit_video_music1,
			R.string.edit_video_music2,
			R.string.edit_video_music3,
			R.string.edit_video_music4,
			R.string.edit_video_music5,
			R.string.edit_video_music6,
			R.string.edit_video_music7,
			R.string.edit_video_music8};

	@butterknife.BindView(R.id.agreeImageView)
	ImageView agreeImageView;

	private int[] musicIconRes = {
			R.mipmap.edit_none,
			R.mipmap.edit_happy,
			R.mipmap.edit_grace,
			R.mipmap.edit_easy,
			R.mipmap.edit_rock,
			R.mipmap.edit_anger,
			R.mipmap.edit_funny,
			R.mipmap.edit_nervous,
			R.mipmap.edit_suspense};

    /**
     * savedPosition holds a fraction of the media from getPosition, so 0 means there is nothing to
     * restore.
     */
    private boolean playedOnce = false;
    // 停止时的播放位置，用于恢复播放
    private float savedPosition = 0.0F;
	/**
	 * 初始化音乐列表
	 */
	private void initMusicList() {
		// Builds the entries, attaches the adapter with a horizontal layout, and routes item
		// clicks to MusicSelectListener.
		musicList = buildMusicList();
		musicAdapter = new BackGroupMusicAdapter(musicList, this);
		backMusicRe.setAdapter(musicAdapter);
		musicLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		backMusicRe.setLayoutManager(musicLayoutManager);
		musicAdapter.setClickListener(new MusicSelectListener(this));
	}

	private List<BackGroupMusic> buildMusicList(){
		List<BackGroupMusic> musicList = new ArrayList<>();

		for (int i = 0; i < musicNameRes.length; i++){
			BackGroupMusic music = new BackGroupMusic();
			// The id equals the list index, which is also the index into both resource arrays.
			music.setId(i);
			music.setName(this.getResources().getString(musicNameRes[i]));
			music.setSrcImg(musicIconRes[i]);
			musicList.add(music);
		}
		return musicList;
	}

	/**
	 * 加载缩略图 默认加载10张
	 */
	private void loadThumbnails() { // Now we load a few thumbnails
		// 视频缩略图收集起
		thumbnails = new ArrayList<Bitmap>();

		// 拿一些缩略图
		int THUMBNAIL_COUNT = 10;
		// Spacing in whole seconds between ten frames, computed as duration in ms / 10 000. For a
		// 45 000 ms video tsep is 4, so frames are taken at 0, 4, ..., 36 s. A video under 10 s
		// gives 0, and all ten frames come from the start.
		int tsep = (int) (Long.parseLong(durationText) / (THUMBNAIL_COUNT * 1000));
		int time;
		for (int i = 0; i < THUMBNAIL_COUNT; i++) {
			time = i * tsep;
			loadThumbnailAt(time);
		}
	}

	/**
	 * toast提示
	 */
	private void showInvalidToast() {
		// Shows the message only when more than 60 000 ms have passed since the last one.
		if (System.currentTimeMillis() - lastToastTime > 60 * 1000) {
			lastToastTime = System.currentTimeMillis();
			Toast.makeText(ClipToVideoActivity.this, this.getResources().getString(R.string.clip_video_inValide), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * load a thumbnail
	 * @param timeSec time of the frame in seconds
	 */
	private void loadThumbnailAt(int timeSec) {

		// Each call starts its own task; frameTask keeps only the most recent one.
		frameTask = new ThumbnailTask(timeSec);
		frameTask.execute(0);
	}

	private int lastPlayState = 0;

	private static final int SCALE_HORIZONTAL_ALT = 2;
	private static final int SCALE_VERTICAL_ALT = 3;
	private static final int SCALE_BEST_FIT_ALT = 1;

	// 左右拖动按钮的触摸监听器
    class DragTouchListener implements View.OnTouchListener{
		/**
		 * Down position in the touched button's own coordinates; it is not updated on move.
		 */
		private int startX;
		private int startY;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
			// getX is relative to the button, so as the button moves under the finger, its local x
			// drifts back toward startX and each move applies only the remaining offset.
			int endX = (int)motionEvent.getX();
			int endY = (int)motionEvent.getY();

			int dX;

			switch (motionEvent.getAction()){
				case MotionEvent.ACTION_DOWN:
					startX = endX;
					startY = endY;
					break;
				case MotionEvent.ACTION_MOVE:
					dX = endX - startX;
					// Any view other than the left handle is treated as the right one, since only
					// the two handles use this listener.
					if (view == dragButtonLeft) {
						moveLeftDragBy(dX);
					} else {
						moveRightDragBy(dX);
					}
					break;
				case MotionEvent.ACTION_UP:

					break;
			}
            // Returning true claims the whole gesture, so move events keep arriving.
            return true;
        }
    }


	/**
	 * Moves the left handle by offset pixels within [0, maxX], aligns the top and bottom lines and
	 * the left mask with it, recomputes clipStartMs and seeks the video there.
	 */
	private void moveLeftDragBy(int offset){
		int screenWidth = Tools.getScreenWidth(this);

		int targetX = leftDragParams.leftMargin + offset;
		// maxX is the widest left margin that still leaves room for both handle widths and the
		// right handle's margin.
		int maxX = screenWidth - (rightDragParams.rightMargin + rightDragParams.width + leftDragParams.width);

		// A move past either bound is dropped, but the lines, mask and times below are still
		// recomputed from the unchanged margin.
		if (targetX >= 0 && targetX <= maxX){
			leftDragParams.leftMargin = targetX;
			dragButtonLeft.setLayoutParams(leftDragParams);
		}

		FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams)topSingleView.getLayoutParams();
		topParams.leftMargin = leftDragParams.leftMargin + leftDragParams.width;
		topSingleView.setLayoutParams(topParams);

		FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams)bottomSingleView.getLayoutParams();
		bottomParams.leftMargin = leftDragParams.leftMargin + leftDragParams.width;
		bottomSingleView.setLayoutParams(bottomParams);

		FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams)leftMaskView.getLayoutParams();
		maskParams.width = leftDragParams.leftMargin;
		leftMaskView.setLayoutParams(maskParams);

		// Maps the gap between the handles to time, counting back from clipEndMs. Example: screen
		// 1080, both handles 60 wide and right margin 0, so maxX and the track width are both 960.
		// With a 60 000 ms video and a left margin of 240, clipStartMs = 60 000 - 720 x 60 000 /
		// 960 = 15 000.
		clipStartMs = clipEndMs - (maxX - leftDragParams.leftMargin) * videoDurationMs / (screenWidth - 2 * leftDragParams.width);
		startTextView.setText(Utils.millisToString(clipStartMs));
		durationTextView.setText(Utils.millisToString(clipEndMs - clipStartMs));

		// just drag
		if (vlcPlayer == null) {
			// Without a player only the labels change.
			return;
		}
		// A paused video is started first so the seek shows a frame, and the play button and
		// thumbnail are hidden as in startPlayback.
		if (vlcPlayer.isPlaying()) {
			vlcPlayer.setTime(clipStartMs);
		} else {
			vlcPlayer.play();
			vlcPlayer.setTime(clipStartMs);
			playVideoBtn.setVisibility(View.GONE);
			thumbImageView.setVisibility(View.GONE);
		}

	}

	/**
	 * Mirror of moveLeftDragBy for the right handle, driven by its right margin. A drag to the
	 * right lowers that margin, so offset is subtracted. The video is not seeked here.
	 */
	private void moveRightDragBy(int offset){
		int screenWidth = Tools.getScreenWidth(this);

		int targetX = rightDragParams.rightMargin - offset;
		// maxX is the widest right margin that still leaves room for the left handle's margin and
		// both handle widths.
		int maxX = screenWidth - (leftDragParams.leftMargin + leftDragParams.width + rightDragParams.width);

		if (targetX >= 0 && targetX <= maxX){
			rightDragParams.rightMargin = targetX;
			dragButtonRight.setLayoutParams(rightDragParams);
		}

		FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams)topSingleView.getLayoutParams();
		topParams.rightMargin = rightDragParams.rightMargin + rightDragParams.width;
		topSingleView.setLayoutParams(topParams);

		FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams)bottomSingleView.getLayoutParams();
		bottomParams.rightMargin = rightDragParams.rightMargin + rightDragParams.width;
		bottomSingleView.setLayoutParams(bottomParams);

		FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams)rightMaskView.getLayoutParams();
		maskParams.width = rightDragParams.rightMargin;
		rightMaskView.setLayoutParams(maskParams);

		// Counted forward from clipStartMs. Example: screen 1080, both handles 60 wide and left
		// margin 0, so maxX is 960. With a 60 000 ms video, clipStartMs 0 and a right margin of
		// 240, clipEndMs = 720 x 60 000 / 960 = 45 000.
		clipEndMs = clipStartMs + (maxX - rightDragParams.rightMargin) * videoDurationMs / (screenWidth - 2 * rightDragParams.width);

		endTextView.setText(Utils.millisToString(clipEndMs));
		durationTextView.setText(Utils.millisToString(clipEndMs - clipStartMs));
	}

	// 是否去除原视频的音轨
	boolean removeAudioFlag = false;

	/**
	 * 裁剪视频
	 */
	private void exportClip() {
		// Only a range from 5 000 to 30 000 ms is exported; anything else gets a toast naming the
		// limit it broke.
		int durationMs = clipEndMs - clipStartMs;

		if (durationMs < minClipMs) {
			Toast.makeText(ClipToVideoActivity.this, this.getResources().getString(R.string.min_clip_video), Toast.LENGTH_LONG).show();
		} else if (durationMs > maxClipMs) {
            Toast.makeText(ClipToVideoActivity.this, this.getResources().getString(R.string.max_clip_video), Toast.LENGTH_LONG).show();
        } else if (durationMs < minClipMs || durationMs > maxClipMs) {
			Toast.makeText(ClipToVideoActivity.this, this.getResources().getString(R.string.clip_video_inValide), Toast.LENGTH_LONG)
					.show();
		} else {

            // Every export path reads the original file at videoPath.
            String videoFile = videoPath;

            // start transcode
            if (bgMusicPlayer.isPlaying()) {
                // The preview music is stopped before any task starts.
                bgMusicPlayer.stop();
            }

            // 开始解析
            boolean trimm = (clipEndMs - clipStartMs) != videoDurationMs;
            // 路线 有音乐 音乐合并 去音轨 默认路线
            if (trimm) {
                // 如果是裁剪片段
                trimmTask = new TrimmVideo(ClipToVideoActivity.this, videoFile,
                        clipStartMs / 1000, clipEndMs / 1000);
                // The range is passed in whole seconds, truncated, so 15 500 to 45 900 ms becomes
                // 15 to 45. The result goes to ClipTrimmCallback, with "a" set as the output name
                // string.
                trimmTask.setCallBackTrimmVideo(new ClipTrimmCallback(ClipToVideoActivity.this));
                trimmTask.setOutPutNameString("a");
                trimmTask.execute();
            } else {
                // When the range is the whole video, no trim runs. A chosen track is mixed in,
                // keeping the original audio unless removeAudioFlag is set. Without a track, the
                // flag alone strips the audio, and with neither the file goes straight to
                // PublishVideoActivity.
                if (musicPath != null) {
                    MixAudioTask task = new MixAudioTask(ClipToVideoActivity.this,
                            videoFile, musicPath);
                    task.setNeedStoreOldMusic(!removeAudioFlag);
                    task.setMixAudioCallBack(new ClipMixAudioCallback(ClipToVideoActivity.this));
                    task.execute();
                } else if (removeAudioFlag) {
                    RemoveAudioTask task = new RemoveAudioTask(ClipToVideoActivity.this,
                            videoFile);
                    task.setRemoveAudioCallBack(new ClipRemoveAudioCallback(ClipToVideoActivity.this));
                    task.execute();
                } else {
                    Intent intent = new Intent(
                            ClipToVideoActivity.this,
                            PublishVideoActivity.class);
                    // The path is sent under the key "path" as a URI built by the image loader's
                    // file-scheme helper.
                    intent.putExtra("path", ImageDownloader.Scheme.FILE.wrap(videoFile));
                    startActivity(intent);
                }
            }
        }
	}
	
	/**
	 * Copies an asset path to newPath recursively. A name whose listing has children is treated as
	 * a directory and created; any other name is opened as a file and copied in 1 KB chunks. An
	 * exception is printed and ends only the entry whose own call threw it.
	 */
	public void copyAssetDir(Context context,String oldPath,String newPath){
        try{
            String fileNames[]=context.getAssets().list(oldPath);

            if(fileNames.length>0){// directory
                File file=new File(newPath);

                file.mkdirs();
                for(String fileName:fileNames){
                    copyAssetDir(context, oldPath+"/"+fileName, newPath+"/"+fileName);
                }
            }else{// file
                InputStream inputStream=context.getAssets().open(oldPath);
                OutputStream outputStream=null;
                try{
                    outputStream=new FileOutputStream(new File(newPath));
                    int length=-1;
                    byte[] buffer=new byte[1024];
                    while((length=inputStream.read(buffer))!=-1){
                        outputStream.write(buffer,0,length);
                    }
                    outputStream.flush();
                }finally{
                    // The nested finally blocks close the input stream even when closing the
                    // output throws.
                    try{
                        if(outputStream!=null){
                            outputStream.close();
                        }
                    }finally{
                        inputStream.close();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Decodes one frame on a background thread, then on the main thread appends it to the
	 * thumbnail strip; time is in seconds.
	 */
	private class ThumbnailTask extends AsyncTask<Integer, String, Bitmap> {

		private int time;

		public ThumbnailTask(int time) {
			this.time = time;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {

			return decodeFrame(params);
		}

		protected Bitmap decodeFrame(Integer... params) {
			// 时间单位是微秒，取某个帧为缩略图
			// A task still queued when onDestroy released the retriever gets no frame.
			try {
				// The 1000L makes the product a long, so 4 s becomes 4 000 000 without int
				// wrap-around. OPTION_CLOSEST_SYNC returns the nearest sync frame, which may not
				// fall exactly on the requested second.
				return metadataRetriever.getFrameAtTime(time * 1000L * 1000,
						MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			} catch (IllegalStateException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			addThumbnail(bitmap);
		}

		/**
		 * add a thumbnail
		 *
		 * @param bitmap the decoded frame, may be null
		 */
		protected void addThumbnail(Bitmap bitmap) {
			// A null frame is skipped. Otherwise the strip is rebuilt from scratch with one
			// stretched image per collected frame, in the order the tasks finished.
			if (bitmap != null) {
				frameLinearLayout.removeAllViews();
				thumbnails.add(bitmap);

				for (int i = 0; i < thumbnails.size(); i++) {

					ImageView imageView = new ImageView(ClipToVideoActivity.this);
					imageView.setImageBitmap(thumbnails.get(i));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Equal weights split the strip's width evenly among the frames.
					layoutParams.weight = 1;
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(layoutParams);
					frameLinearLayout.addView(imageView);
				}
			}
		}
	}

	/**
	 * Only EndReached is handled: it flags the end for startPlayback and shows the play button
	 * again.
	 */
	private class PlayerEventListener implements org.videolan.libvlc.MediaPlayer.EventListener{
		private WeakReference<ClipToVideoActivity> activityRef;
		public PlayerEventListener(ClipToVideoActivity activity){
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onEvent(org.videolan.libvlc.MediaPlayer.Event event) {
			ClipToVideoActivity self = activityRef.get();
			switch (event.type) {
				case org.videolan.libvlc.MediaPlayer.Event.EndReached:
					Log.i(TAG4, "MediaPlayerEndReached");
					endReached = true;
					playVideoBtn.setVisibility(View.VISIBLE);
					break;
			}
		}
	}
}
