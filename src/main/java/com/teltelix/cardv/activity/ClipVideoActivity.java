/*
 * Runs a video clip-editing screen: it reads the video's length in whole seconds, takes a start
 * time from the file name, and draws a time scale whose width is split evenly across that length.
 * Dragging the bottom button maps its pixel position to a second, shows that wall-clock time and
 * loads the matching frame on a background task. Dragging the left and right cursor buttons maps
 * their line positions to beginSecond and endSecond, and refreshClipLabels then redraws the
 * duration text, the begin and end labels and the save button background. startTrim passes those
 * two seconds to TrimmVideo. onCreate must set durationSeconds, screenDensity and sidePadding
 * before any layout or label code runs, since every pixel-to-second conversion divides by widths
 * built from them.
 */
package com.teltelix.cardv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.TrimmVideo;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CoverFlow;
import com.teltelix.cardv.view.FrameImageView;
import com.teltelix.cardv4g.R;

import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.videolan.libvlc.LibVLC;

/***
 * 视频剪辑页面：在时间刻度上选择起止时间，预览对应帧并裁剪视频
 */
@SuppressLint("ResourceAsColor")
public class ClipVideoActivity extends BaseActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	public static final String TAG = "ClipVideoActivity";

	/**
	 * The single in-flight frame load; startFrameLoad cancels it before replacing it, and
	 * onDestroy cancels it.
	 */
	private LoadFrameTask loadFrameTask = null;
	private ImageView frameImageView = null;
	private Button storeClipButton = null;
	private TextView clipDurationTextView = null;
	private TextView locationTextView = null;
	private TextView beginTextView = null;
	private TextView endTextView = null;
	private ImageView leftCursorImageView = null;
	private ImageView rightCursorImageView = null;
	private ImageView leftCursorButton = null;
	private ImageView rightCursorButton = null;
	private ImageView centerCursorView = null;
	private ImageView topSingleView = null;
	private CoverFlow coverFlow = null;
	private FrameAdapter frameAdapter = null;
	private MediaMetadataRetriever metadataRetriever = null;
	/**
	 * Written by LoadFrameTask on its worker thread and read by showFrame on the UI thread.
	 */
	private Bitmap frameBitmap = null;
	private CursorTouchListener cursorTouchListener = null;
	//capture the background and the bottom
	private RelativeLayout backgroundLayout = null;
	private RelativeLayout bottomTextLayout = null;
	private ImageView bottomImageView = null;
	private Button dragButton = null;
	/**
	 * Clip start in seconds from the video start; it stays 0 until the left cursor moves.
	 */
	private int beginSecond;
	/**
	 * Clip end in seconds; onCreate sets it to the full length, and only the right cursor changes
	 * it.
	 */
	private int endSecond;
	/**
	 * Whole seconds, truncated by integer division: a length of 61500 ms gives 61.
	 */
	int durationSeconds;
	/**
	 * Scale pixels per second; moveCursor uses it as the smallest gap between the two cursors,
	 * which keeps them at least about one second apart.
	 */
	private int pixelsPerSecond;
	private String filePath;
	/**
	 * The time parsed from the file name, minus 1 ms; null when the name does not parse, and every
	 * label writer checks for that.
	 */
	private Date videoStartDate = null;
	/**
	 * Leftover scale width that does not fill a whole 60 dp block; half of it goes on each side.
	 */
	private int sidePadding; 
	private float screenDensity;
	private TrimmVideo trimmVideo;
	private final int maxClipSeconds = 15;
	private final String defaultOutputName = "1";
	
	/*libvlc 的参数*/
	private LibVLC libVlc;
	private SurfaceHolder surfaceHolder;
	private SurfaceView frameSurfaceView = null;
	/**
	 * Video geometry stored by setVideoParams and read by getGridView and onConfigurationChanged.
	 */
	private int videoHeight;
	private int videoWidth;
	private int sarNum;
	private int sarDen;
	private int displayWidth;
	private int displayHeight;

	/**
	 * Modes for scaleMode; getGridView switches on the matching numbers 0 to 6.
	 */
	private static final int SCALE_BEST_FIT = 0;
	private static final int SCALE_FIT_HEIGHT = 1;
	private static final int SCALE_FIT_WIDTH = 2;
	private static final int SCALE_ORIGINAL = 3;
	private static final int SCALE_16_9 = 4;

	private static final int SCALE_4_3 = 1;
	private static final int SCALE_CUSTOM_SIZE = 2;
	private static final int SCALE_ORIGINAL_ALT = 3;
	private static final int SCALE_16_9_ALT = 4;
	private static final int SCALE_FILL_ALT = 5;
	private static final int SCALE_FIT_ALT = 6;

	// the scale mode of player
	private int scaleMode = SCALE_BEST_FIT;

	private Handler handlerSetup;
	private Handler handlerRefresh;
	private Handler handlerSize;

	/**
	 * Builds the three handlers, each holding this activity; setVideoParams posts to handlerSetup.
	 */
	public ClipVideoActivity() {
		this.handlerSetup = new ClipVideoHandler(this);
		this.handlerRefresh = new ClipVideoMessageHandler(this);
		this.handlerSize = new ClipVideoEmptyHandler(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipvideo);
		initBackButton();
		ClipVideoActivity.this.setTitleText(ClipVideoActivity.this
				.getResources().getString(R.string.clip_title));
		filePath = Uri.parse(getIntent().getStringExtra("filePath")).getPath();
		metadataRetriever = new MediaMetadataRetriever();
		metadataRetriever.setDataSource(filePath);

		// The length string is in milliseconds; dividing by 1000 drops the fraction.
		durationSeconds = Integer.valueOf(metadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
				/ 1000;
		// The initial range covers the whole video.
		endSecond = durationSeconds;
		String strs[] = filePath.split("/");
		String nameString = strs[strs.length - 1]; // 截取video的名字
		// The file name should start with 16 characters in the form yyyy_MMdd_HHmmss (4+1+4+1+6).
		// A name that does not parse, such as a clip's "a.MOV", leaves videoStartDate null, and the
		// times are then left off the screen.
		String timeString = nameString.substring(0, Math.min(16, nameString.length())); // 截取出时间字符串
		// Both this parser and startTrim's formatter use the pattern of the name's leading
		// characters.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MMdd_HHmmss");
		try {
			videoStartDate = dateFormat.parse(timeString);
			// Moving the time 1 ms earlier changes what the labels show: a name of 12:00:05 gives
			// 12:00:04.999, so second 0 is shown as 12:00:04.
			if (videoStartDate != null) {
				Date date = new Date();
				date.setTime(videoStartDate.getTime() - 1);
				videoStartDate = date;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.i("ClipVideoActivity", "video path= " + filePath + "and name ="
				+ nameString);

		frameImageView = (ImageView) findViewById(R.id.frame_imageview);
		storeClipButton = (Button) findViewById(R.id.store_clip_btn);
		storeClipButton.setOnClickListener(new ClipVideoClickListener(this));
		clipDurationTextView = (TextView) findViewById(R.id.clip_duration);
		// refreshClipLabels below always replaces this placeholder with the real duration or with
		// "0:01".
		clipDurationTextView.setText(getResources().getString(
				R.string.clip_duration)
				+ "00:00"); // 默认显示的是时间间隔00:00

		locationTextView = (TextView) findViewById(R.id.select_time_view);
		// Shows the time at second 0; it does nothing when there is no start time.
		updateLocationText(0);
		beginTextView = (TextView) findViewById(R.id.begain_textview);
		endTextView = (TextView) findViewById(R.id.end_textview);
		// The begin and end labels stay hidden until a cursor button is pressed.
		beginTextView.setVisibility(View.INVISIBLE);
		endTextView.setVisibility(View.INVISIBLE);
		refreshClipLabels();
		//底部进度条按钮
		bottomImageView = (ImageView) findViewById(R.id.bottom_imageview);
		frameSurfaceView = (SurfaceView) findViewById(R.id.frame_surfaceview);
		
		leftCursorImageView = (ImageView) findViewById(R.id.left_cursor_imageview);
		rightCursorImageView = (ImageView) findViewById(R.id.right_cursor_imageview);
		cursorTouchListener = new CursorTouchListener();
		leftCursorButton = (ImageView) findViewById(R.id.left_cursor_button);
		leftCursorButton.setOnTouchListener(cursorTouchListener);
		rightCursorButton = (ImageView) findViewById(R.id.right_cursor_button);
		rightCursorButton.setOnTouchListener(cursorTouchListener);
		centerCursorView = (ImageView) findViewById(R.id.center_cursor_view);
		topSingleView = (ImageView) findViewById(R.id.top_single_view);
		dragButton = (Button) findViewById(R.id.drag_button);
		dragButton.setOnTouchListener(cursorTouchListener);
		backgroundLayout = (RelativeLayout) findViewById(R.id.background_view);
		bottomTextLayout = (RelativeLayout) findViewById(R.id.textview_bottom);
		// The screen density converts every dp constant below to pixels.
		screenDensity = Tools.getOutMetrice().density;
		// 刻度区放不下整块刻度的剩余宽度
		sidePadding  = (int) (((Tools.getScreenWidth() - 42 * screenDensity) % (15 * screenDensity * 4)));
		// This centres the scale: with the numbers above the margin is 63 + 27 = 90, which leaves
		// 900 px, or five 180 px blocks.
		int scaleletfMargin = (int) (21 * screenDensity  + sidePadding / 2);
		// Integer division: 900 px over 60 s gives 15 px per second.
		pixelsPerSecond = (Tools.getScreenWidth() - scaleletfMargin * 2) / durationSeconds;
		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) backgroundLayout
				.getLayoutParams();
		labelParams.leftMargin = scaleletfMargin;
		labelParams.rightMargin = scaleletfMargin;
		backgroundLayout.setLayoutParams(labelParams);
		// This needs sidePadding and screenDensity already set, because the tick count and the
		// label widths come from them.
		drawScaleLines();

		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) bottomImageView
				.getLayoutParams();
		imageParams.leftMargin = scaleletfMargin;
		bottomImageView.setLayoutParams(imageParams);

		RelativeLayout.LayoutParams dragParams = (RelativeLayout.LayoutParams) dragButton
				.getLayoutParams();
		// The drag button starts at the lower bound that moveDragButton enforces.
		dragParams.leftMargin = sidePadding / 2;
		dragButton.setLayoutParams(dragParams);

		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomTextLayout
				.getLayoutParams();
		bottomParams.leftMargin = scaleletfMargin;
		bottomParams.rightMargin = scaleletfMargin;
		bottomTextLayout.setLayoutParams(bottomParams);

		RelativeLayout.LayoutParams leftLineParams = (RelativeLayout.LayoutParams) leftCursorImageView
				.getLayoutParams();
		leftLineParams.leftMargin = scaleletfMargin;
		leftCursorImageView.setLayoutParams(leftLineParams);

		RelativeLayout.LayoutParams leftButtonParams = (RelativeLayout.LayoutParams) leftCursorButton
				.getLayoutParams();
		// Places the left cursor button 12 dp plus half the padding from the edge; the right
		// button mirrors this.
		leftButtonParams.leftMargin = (int) (12 * screenDensity + sidePadding / 2);
		leftCursorButton.setLayoutParams(leftButtonParams);

		RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerCursorView
				.getLayoutParams();
		centerParams.leftMargin =  scaleletfMargin;
		centerParams.rightMargin = scaleletfMargin;
		centerCursorView.setLayoutParams(centerParams);

		RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topSingleView
				.getLayoutParams();
		topParams.leftMargin = scaleletfMargin;
		topParams.rightMargin = scaleletfMargin;
		topSingleView.setLayoutParams(topParams);

		RelativeLayout.LayoutParams rightLineParams = (RelativeLayout.LayoutParams) rightCursorImageView
				.getLayoutParams();
		rightLineParams.rightMargin = scaleletfMargin;
		rightCursorImageView.setLayoutParams(rightLineParams);

		RelativeLayout.LayoutParams rightButtonParams = (RelativeLayout.LayoutParams) rightCursorButton
				.getLayoutParams();
		rightButtonParams.rightMargin =(int) (12 * screenDensity + sidePadding /2);
		rightCursorButton.setLayoutParams(rightButtonParams);

		// The adapter has one item per second of video.
		frameAdapter = new FrameAdapter(this);
		coverFlow = (CoverFlow) findViewById(R.id.cover_flow);
		coverFlow.setAdapter(frameAdapter);
		coverFlow.setCallbackDuringFling(false);
		coverFlow.setOnItemSelectedListener(new ClipFrameSelectListener(this));
		// Negative spacing makes neighbouring frames overlap in the cover flow.
		coverFlow.setSpacing(-25);
		coverFlow.setSelection(0, true);
		coverFlow.setAnimationDuration(1000);

	}

	
	
		//调整播放画面的尺寸
	final void getGridView() {
		int w = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		double ar = (double) videoWidth / videoHeight;
		double dar = (double) w / h;
		switch (scaleMode) {
		case 0:
			if (dar < ar)
				h = (int) (w / ar);
			else
				w = (int) (ar * h);
			break;
		case 1:
			h = (int) (w / ar);
			break;
		case 2:
			w = (int) (ar * h);
			break;
		case 3:
			break;
		case 4:
			if (dar < 16.0 / 9.0)
				h = (int) (w / (16.0 / 9.0));
			else
				w = (int) ((16.0 / 9.0) * h);
			break;
		case 5:
			if (dar < 4.0 / 3.0)
				h = (int) (w / (4.0 / 3.0));
			else
				w = (int) ((4.0 / 3.0) * h);
			break;
		case 6:
			h = videoHeight;
			w = videoWidth;
			break;
		default:
			break;
		}
		// The buffer keeps the video's own size, while the layout params below set the size on
		// screen.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) frameSurfaceView
				.getLayoutParams();
		lp.width = w;
		lp.height = h;
		frameSurfaceView.setLayoutParams(lp);
		frameSurfaceView.invalidate();
	}
	

	@Override
	public void onClick(View paramView) {
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (loadFrameTask != null) {
			loadFrameTask.cancel(true);
		}
		if (metadataRetriever != null) {
			try {
				metadataRetriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

//获得指定位置的帧视图
	public View getViewAt(int Index) {
		int fvp = coverFlow.getFirstVisiblePosition();
		int lvp = fvp + coverFlow.getChildCount() - 1;
		if (Index < fvp || Index > lvp) {
			return coverFlow.getAdapter().getView(Index, null, coverFlow);
		} else {
			return coverFlow.getChildAt(Index - fvp);
		}
	}

	/**
	 * Adds the scale's tick views, a horizontal line and five time labels to backgroundLayout.
	 * With the example width of 900 px at density 3, lineWidth is 45, giving 20 blocks: 21 upper
	 * ticks 45 px apart, and thick ones at 0, 5, 10, 15 and 20.
	 */
	private void drawScaleLines() {
		int lineWidth = (int) (15 * screenDensity);
		int totalWidth = (int) (Tools.getScreenWidth() - 42 * screenDensity - sidePadding);
		int totalLineNumber = totalWidth / lineWidth;
		// 画比例尺
		for (int i = 0; i < (totalLineNumber + 1); i++) {
			// This value is passed as the view's width, so it is the tick thickness, not its
			// height.
			int height = (int) (0.5 * screenDensity);
			int leftMargin = i * lineWidth;
			if (i == 0 || i == totalLineNumber / 4 || i == totalLineNumber / 2
					|| i == totalLineNumber * 3 / 4 || i == totalLineNumber) {
				height = (int) (2 * screenDensity);
			}
			View line = new View(this);
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
					height, (int) (56 * screenDensity));
			lineParams.topMargin = 1;
			// The last tick is shifted left by its own thickness so it stays inside the scale.
			if (i == totalLineNumber) {
				lineParams.leftMargin = lineWidth * i - lineParams.width;
			} else {
				lineParams.leftMargin = leftMargin;
			}
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(getResources().getColor(
					R.color.clip_line_color));
			backgroundLayout.addView(line);
		}
		// 画水平分隔线
		View line = new View(this);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				totalWidth - 2, (int) (2 * screenDensity));
		lineParams.topMargin = (int) (56 * screenDensity);
		lineParams.leftMargin = 1;
		lineParams.rightMargin = 1;
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(getResources().getColor(R.color.clip_line_color));
		backgroundLayout.addView(line);

		// The lower row has twice as many ticks, at half steps; i * lineWidth / 2 is evaluated
		// left to right, so 45 px steps give 0, 22, 45, 67 and so on.
		for (int i = 0; i < (2 * totalLineNumber + 1); i++) {
			int height = (int) (0.5 * screenDensity);
			int leftMargin = i * lineWidth / 2;
			if (i == 0 || i == totalLineNumber / 2 || i == totalLineNumber
					|| i == totalLineNumber * 3 / 2 || i == totalLineNumber * 2) {
				height = (int) (2 * screenDensity);
			}
			line = new View(this);
			lineParams = new RelativeLayout.LayoutParams(height,
					(int) (40 * screenDensity));
			lineParams.topMargin = (int) (56 * screenDensity);
			if (i == totalLineNumber * 2) {
				lineParams.leftMargin = leftMargin - lineParams.width;
			} else {
				lineParams.leftMargin = leftMargin;
			}
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(getResources().getColor(
					R.color.clip_line_color));
			backgroundLayout.addView(line);
		}
		// Five equal label slots; i == 0 keeps second 0 and left gravity, and slot 4 shows the
		// full length.
		int timeBlockWidth = totalWidth / 5;
		SimpleDateFormat formate = new SimpleDateFormat("HH:mm:ss");
		for (int i = 0; i < 5; i++) {
			TextView timeLable = new TextView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					timeBlockWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = timeBlockWidth * i;
			timeLable.setLayoutParams(params);
			timeLable.setGravity(Gravity.LEFT);
			Date date = new Date();
			int second = 0;
			if (i == 1) {
				timeLable.setGravity(Gravity.LEFT);
				second = durationSeconds / 4;
			} else if (i == 2) {
				timeLable.setGravity(Gravity.CENTER);
				second = durationSeconds / 2;
			} else if (i == 3) {
				timeLable.setGravity(Gravity.RIGHT);
				second = durationSeconds * 3 / 4;
			}
			if (i == 4) {
				timeLable.setGravity(Gravity.RIGHT);
				second = durationSeconds;
			}
			timeLable.setTextSize(12);
			timeLable.setTextColor(getResources().getColor(R.color.white));
			// Without a start time the labels are added with no text.
			if (videoStartDate != null) {
				date.setTime(videoStartDate.getTime() + second * 1000);
				timeLable.setText(formate.format(date));
			}
			bottomTextLayout.addView(timeLable);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int format,
			int width, int height) {
		surfaceHolder = surfaceholder;
		if (format == PixelFormat.RGBX_8888)
			Log.d("ClipVideoActivity", "Pixel format is RGBX_8888");
		else if (format == PixelFormat.RGB_565)
			Log.d("ClipVideoActivity", "Pixel format is RGB_565");
		else if (format == ImageFormat.YV12)
			Log.d("ClipVideoActivity", "Pixel format is YV12");
		else
			Log.d("ClipVideoActivity", "Pixel format is other/unknown");

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
	}

	/**
	 * Loads one preview frame: frameIndex is a second of video, and the value passed to execute is
	 * never read.
	 */
	private class LoadFrameTask extends
			AsyncTask<Integer, Integer, String> {

		private int frameIndex;

		public LoadFrameTask(int Index) {
			this.frameIndex = Index;
		}

		@Override
		protected String doInBackground(Integer... params) {
			return extractFrame(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showFrame(result);
		}

		protected String extractFrame(Integer... params) {

			/**
			 *获得当前的预览帧的Bitmap
			 */
			frameBitmap = metadataRetriever.getFrameAtTime(frameIndex * 1000L
					* 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			return "1";
		}

		/**
		 * Runs on the UI thread after the load finishes; a null bitmap leaves the previous frame
		 * showing.
		 */
		protected void showFrame(String result) {

			if (result == "1" && frameBitmap != null) {
				frameImageView.setImageBitmap(frameBitmap);
			}
		}
	}

	/**
	 * Shows the full date and time at a given second; a start of 12:00:04.999 plus 30 s shows
	 * 12:00:34.
	 */
	private void updateLocationText(int Second) {
		if (videoStartDate == null) {
			return;
		}
		Date date = new Date();
		date.setTime(videoStartDate.getTime() + Second * 1000);
		SimpleDateFormat formate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		locationTextView.setText(getResources().getString(
				R.string.current_location)
				+ ": " + formate.format(date));
	}

	//移动拖动按钮，更新当前时间和预览帧
	private void moveDragButton(float deltaX) {
		RelativeLayout.MarginLayoutParams marginParams = (RelativeLayout.MarginLayoutParams) dragButton
				.getLayoutParams();
		int leftPos_drag = dragButton.getLeft();
		int posL = leftPos_drag + (int) deltaX;
		if (posL >= sidePadding/2
				&& posL <= Tools.getScreenWidth() - marginParams.width - sidePadding/2) {
			marginParams.leftMargin = posL;
		}
		RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) bottomImageView
				.getLayoutParams();
		// The bottom marker follows the button's centre.
		bottomParam.leftMargin = marginParams.leftMargin
				+ marginParams.width / 2;
		bottomImageView.setLayoutParams(bottomParam);
		dragButton.setLayoutParams(marginParams);
		// 获取到真实的中间点的值
		int currentSecond = durationSeconds
				* (marginParams.leftMargin - sidePadding /2)
				/ (Tools.getScreenWidth() - marginParams.width - sidePadding);// 当前的秒钟
		updateLocationText(currentSecond);
		//更新当前帧对应的帧图片
		startFrameLoad(currentSecond);
	}

	/**
	 * Moves the left or right cursor button and derives its second from the line's position over
	 * the same travel range as the drag button, then stretches the centre and top views between
	 * the two lines. Cursor lines are clamped so the left and right ones stay at least
	 * pixelsPerSecond plus the line widths apart.
	 */
	private void moveCursor(ImageView cursorView, int deltaX) {
		ViewGroup.MarginLayoutParams leftButtonParams = (ViewGroup.MarginLayoutParams) leftCursorButton
				.getLayoutParams();
		RelativeLayout.LayoutParams leftLineparams = (RelativeLayout.LayoutParams) leftCursorImageView
				.getLayoutParams();
		RelativeLayout.LayoutParams rightLineparams = (RelativeLayout.LayoutParams) rightCursorImageView
				.getLayoutParams();
		RelativeLayout.LayoutParams rightButtonParams = (RelativeLayout.LayoutParams) rightCursorButton
				.getLayoutParams();

		RelativeLayout.LayoutParams beginTextParam = (RelativeLayout.LayoutParams) beginTextView
				.getLayoutParams();
		RelativeLayout.LayoutParams endTextParam = (RelativeLayout.LayoutParams) endTextView
				.getLayoutParams();
		final int screenWidth = Tools.getScreenWidth();
		final int dragButtonW = dragButton.getWidth();
		if (cursorView.equals(leftCursorButton)) {
			int posL = leftCursorButton.getLeft() + deltaX;
			//dragButton.getWidth()/2=video center point;leftButtonParams.width/2=leftBuuton center
			if (posL >= dragButton.getWidth() / 2 - leftButtonParams.width / 2+ sidePadding /2 ) {
				leftButtonParams.leftMargin = posL;
			}
			
			// Stops the left button before the right one; the bringToFront keeps it drawn on top
			// when the two meet.
			if (leftButtonParams.leftMargin>=Tools.getScreenWidth() - rightButtonParams.rightMargin - leftButtonParams.width-leftLineparams.width*2- pixelsPerSecond ){
				leftButtonParams.leftMargin = Tools.getScreenWidth() - rightButtonParams.rightMargin - leftButtonParams.width-leftLineparams.width*2- pixelsPerSecond ;
				leftCursorButton.bringToFront();
			}
			leftCursorButton.setLayoutParams(leftButtonParams);

			//left=leftA+leftw/2;left-textw
			leftLineparams.leftMargin = leftButtonParams.leftMargin
					+ leftButtonParams.width / 2;
			leftCursorImageView.setLayoutParams(leftLineparams);
			beginTextParam.leftMargin = leftLineparams.leftMargin
					- beginTextParam.width / 2;
			
			// The begin label must not pass the end label or the left padding.
			if (beginTextParam.leftMargin >= screenWidth
					- endTextParam.rightMargin - beginTextParam.width * 2) {
				beginTextParam.leftMargin = screenWidth
						- endTextParam.rightMargin - beginTextParam.width * 2;
			}
			if (beginTextParam.leftMargin <= sidePadding/2) {
				beginTextParam.leftMargin =sidePadding/2;
			}

			beginTextView.setLayoutParams(beginTextParam);
			//the startpoint = the left line's pos-leftB -videoCenterPos
			beginSecond =durationSeconds
					* (leftLineparams.leftMargin + leftLineparams.width-dragButtonW/2-sidePadding/2)
					/(screenWidth - dragButtonW-sidePadding); // 改变begainSecond
		}
		// Mirrors the left branch, measuring the margins from the right edge.
		if (cursorView.equals(rightCursorButton)) {
			int posL = rightCursorButton.getLeft() + deltaX;
			if (posL <= Tools.getScreenWidth() - dragButton.getWidth() / 2	+ rightButtonParams.width / 2+ sidePadding/2) {
				rightButtonParams.rightMargin = Tools.getScreenWidth() - posL+ sidePadding/2;
			}

			if (rightButtonParams.rightMargin>=Tools.getScreenWidth() -leftButtonParams.leftMargin - leftButtonParams.width-rightLineparams.width- pixelsPerSecond ){
				rightButtonParams.rightMargin = Tools.getScreenWidth() -leftButtonParams.leftMargin - leftButtonParams.width-rightLineparams.width- pixelsPerSecond ;
				rightCursorButton.bringToFront();
			}
			rightCursorButton.setLayoutParams(rightButtonParams);
			
			rightLineparams.rightMargin = rightButtonParams.rightMargin
					+ rightButtonParams.width / 2;
			rightCursorImageView.setLayoutParams(rightLineparams);
			endTextParam.rightMargin = rightLineparams.rightMargin
					- endTextParam.width / 2;
			if (endTextParam.rightMargin >= screenWidth
					- beginTextParam.leftMargin - beginTextParam.width * 2) {
				endTextParam.rightMargin = screenWidth
						- beginTextParam.leftMargin - beginTextParam.width * 2;
			}
			if (endTextParam.rightMargin <= 0) {
				endTextParam.rightMargin = 0;
			}
			endTextView.setLayoutParams(endTextParam);
			// 改变endSecond
			endSecond=durationSeconds
					* (Tools.getScreenWidth() - rightLineparams.rightMargin - rightLineparams.width
					-dragButtonW/2-sidePadding/2) / (screenWidth - dragButtonW-sidePadding);
		}
		RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerCursorView
				.getLayoutParams();
		centerParams.leftMargin = leftLineparams.leftMargin;
		centerParams.rightMargin = rightLineparams.rightMargin;
		centerCursorView.setLayoutParams(centerParams);

		RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topSingleView
				.getLayoutParams();
		topParams.leftMargin = leftLineparams.leftMargin;
		topParams.rightMargin = rightLineparams.rightMargin;
		topSingleView.setLayoutParams(topParams);
		refreshClipLabels();
	}

	/**
	 * If the range is over one second, shows its length, and the save button gets the highlighted
	 * background only when the range is shorter than the whole video; a range of one second or
	 * less shows "0:01" with the plain background. Example: 10 to 40 of 60 s shows 30 s and
	 * highlights the button, while 0 to 60 does not highlight it.
	 */
	@SuppressLint("NewApi")
	private void refreshClipLabels() {
		// 设置视频裁剪时间
		if (endSecond - beginSecond > 1) {
			String durationString = Utils.millisToString((endSecond-beginSecond)*1000);
			
			clipDurationTextView.setText(getResources().getString(
					R.string.clip_duration)
					+ durationString);
			if ((endSecond - beginSecond) < durationSeconds) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.store_clipvideovalide);
				storeClipButton.setBackground(drawable);
			} else {
				Drawable drawable = getResources().getDrawable(
						R.drawable.store_clipvideo);
				storeClipButton.setBackground(drawable);
			}
		} else {
			clipDurationTextView.setText(getResources().getString(
					R.string.clip_duration) + "0:01");
			Drawable drawable = getResources().getDrawable(
					R.drawable.store_clipvideo);
			storeClipButton.setBackground(drawable);
		}
		// The begin and end labels are HH:mm:ss times, offset from the start time parsed from the
		// file name.
		if (videoStartDate != null) {
			Date date = new Date();
			date.setTime(videoStartDate.getTime() + beginSecond * 1000);
			SimpleDateFormat formate = new SimpleDateFormat("HH:mm:ss");
			beginTextView.setText(formate.format(date));

			Date date2 = new Date();
			date2.setTime(videoStartDate.getTime() + endSecond * 1000);
			endTextView.setText(formate.format(date2));
		}
	}

	
	
		
		// 滑动重新加载帧图片
	private void startFrameLoad(int frameIndex) {

		if (loadFrameTask != null && !loadFrameTask.isCancelled()) {
			loadFrameTask.cancel(true);
		}
		// 创建任务更新帧
		loadFrameTask = new LoadFrameTask(frameIndex);
		// 启动后台任务加载帧图
		loadFrameTask.execute(0);
	}
	
	/**
	 * Shared by the drag button and both cursor buttons. The down point is stored in the view's
	 * own coordinates, so each move's x - downX is the finger's offset from where the view
	 * currently sits.
	 */
	class CursorTouchListener implements View.OnTouchListener {

		private int downX = 0;
		private int downY = 0;

		@Override
		public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

			int x = (int) paramMotionEvent.getX();
			int y = (int) paramMotionEvent.getY();
			switch (paramMotionEvent.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// 代表屏幕被按下
				downX = x;
				downY = y;
				// Only the cursor buttons show the begin and end labels, and only while pressed.
				if (paramView != dragButton) {
					beginTextView.setVisibility(View.VISIBLE);
					endTextView.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 按拖动的距离移动拖动按钮或左右游标
				int deltaX = x - downX;
				if (paramView == dragButton) {
					moveDragButton(deltaX);
				} else {
					moveCursor((ImageView) paramView, deltaX);
				}
				break;
			case MotionEvent.ACTION_UP:
				// 松开时隐藏起止时间
				if (paramView != dragButton) {
					beginTextView.setVisibility(View.INVISIBLE);
					endTextView.setVisibility(View.INVISIBLE);
				}
				break;
			}

			// Consuming every event keeps the later MOVE and UP events coming to this view.
			return true;
		}
	}
	

	
	//保存剪辑的视频片段
	final void startTrim() {
		if (endSecond > beginSecond) {
			String videoFilePath = filePath;
			Date tempDate = new Date();
			if (videoStartDate != null) {
				// Without a start time, tempDate stays at the current time.
				tempDate.setTime(videoStartDate.getTime() + (beginSecond-1) * 1000);
			}
			SimpleDateFormat formate = new SimpleDateFormat("yyyy_MMdd_HHmmss");
			String time = formate.format(tempDate);
			String outputPath = "a";
			Log.i(ClipVideoActivity.TAG,"begainsecond = "+beginSecond+""+"endSecond = "+endSecond+""+"outputPath = "+outputPath);
			trimmVideo = new TrimmVideo(this, videoFilePath, beginSecond,endSecond);
			trimmVideo.setCallBackTrimmVideo(new ClipVideoTrimmCallback(this));
			trimmVideo.setOutPutNameString(outputPath);
			trimmVideo.execute();

		} else {
			Toast.makeText(this,
					getResources().getString(R.string.clip_video_short),
					Toast.LENGTH_SHORT).show();
		}
	}

//活动页面的退出设置
	@Override
	public boolean isWifiRequired() {
		finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-sends the stored geometry so the surface is resized for the new configuration.
		setVideoParams(videoWidth, videoHeight, sarDen, sarNum, displayWidth, displayHeight);
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Stores the video geometry and queues message 3 on handlerSetup, first removing any message 3
	 * still pending, so rapid calls leave a single request.
	 */
	public void setVideoParams(int videoWidth,int videoHeight,int sarDen,int sarNum,int displayWidth,int displayHeight) {

		this.videoHeight = videoHeight;
		this.videoWidth = videoWidth;
		this.sarNum = sarNum;
		this.sarDen = sarDen;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		handlerSetup.removeMessages(3);
		handlerSetup.sendEmptyMessage(3);
		
	}
	
	/**
	 * Supplies one cover-flow item per second of video. Each getView call builds a new 600x400
	 * FrameImageView for the file and position and never reuses convertView.
	 */
	public class FrameAdapter extends BaseAdapter {
		int selectedIndex;
		private Context context;
		private FileInputStream fis;
		private Integer[] frameResIds = { R.drawable.adw1, R.drawable.adw2,
				R.drawable.adw3, R.drawable.adw1

		};
		private ImageView[] thumbnails;
		private ArrayList<ImageView> displayedViews;

		public FrameAdapter(Context context) {
			this.context = context;
			// Sized to the length in seconds; buildReflectedThumbnails writes four entries from
			// index 0, so it needs at least four slots.
			thumbnails = new ImageView[(int) durationSeconds];
			displayedViews = new ArrayList<ImageView>();
		}

		@Override
		public int getCount() {
			return (int) durationSeconds;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameImageView frameImageView = new FrameImageView(context,
					filePath, position);
			frameImageView.setLayoutParams(new Gallery.LayoutParams(600, 400));
			frameImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (!displayedViews.contains(frameImageView)) {
				displayedViews.add(frameImageView);
			}
			return frameImageView;
		}

		private class FrameHolder {
			public FrameImageView frameView;
		}

		/**
		 * Halves the scale for each step away from the centre: an offset of -2 gives 1 / 2^2 =
		 * 0.25. The result is never negative, so the max only sets a floor of 0.
		 */
		public float getScaleFactor(boolean paramBoolean, int paramInt) {
			float f1 = (float) Math.abs(paramInt); // r = moving picture number
			float f2 = 1.0F / (float) Math.pow(2.0, f1); // factor =
															// 1/(2^paraInt)
			return Math.max(0.0F, f2);
		}

		/**
		 * For each of the four resource images, draws the image, a 4 px band, and its lower half
		 * flipped below it, into a bitmap 1.5 times the image height. A DST_IN gradient then fades
		 * the alpha of the reflected part.
		 */
		public boolean buildReflectedThumbnails() {
			int index = 0;
			for (int i : this.frameResIds) {
				Bitmap originalImage = BitmapFactory.decodeResource(
						ClipVideoActivity.this.getResources(), i);
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();

				Matrix matrix = new Matrix();
				// A vertical scale of -1 flips the copied half upside down.
				matrix.preScale(1.0F, -1.0F);

				Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
						height / 2, width, height / 2, matrix, false);

				Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
						height + height / 2, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmapWithReflection);
				canvas.drawBitmap(originalImage, 0.0F, 0.0F, null);
				Paint defaultPaint = new Paint();
				canvas.drawRect(0.0F, height, width, height + 4, defaultPaint);
				canvas.drawBitmap(reflectionImage, 0.0F, height + 4, null);
				Paint paint = new Paint();
				LinearGradient shader = new LinearGradient(0.0F,
						originalImage.getHeight(), 0.0F,
						bitmapWithReflection.getHeight() + 4, 1895825407,
						16777215, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				paint.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.DST_IN));
				canvas.drawRect(0.0F, height, width,
						bitmapWithReflection.getHeight() + 4, paint);
				ImageView imageView = new ImageView(this.context);
				imageView.setImageBitmap(bitmapWithReflection);
				imageView.setLayoutParams(new Gallery.LayoutParams(120, 180));
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
				thumbnails[index++] = imageView;
			}

			return true;
		}
	}

}
