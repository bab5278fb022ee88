/*
 * Splash screen that shows the logo and version, wipes the storage directory on first install,
 * makes sure the thumbnail cache directory exists, starts an update check and posts nextPageTask
 * on a static handler. VersionUpdateResult events from EventBus then change that schedule: status
 * 1 cancels the pending jump, 2 to 4 jump after 10 ms, and 5 marks an install as pending so
 * onResume jumps. requestUpdateCheck and handleUpdateResponse send the version code to the server,
 * parse the reply and either show the update dialog or schedule the jump. The back key is
 * swallowed unless the application's pendingRetry flag is set, in which case two presses within 2
 * seconds close every activity.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.VersionUpdateResult;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.CheckUpdateRequest;
import com.teltelix.cardv.utils.AutoUpdateManager;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.ViewFlow;
import com.teltelix.cardv4g.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 启动画面的Activity
 * 
 */
public class MainActivity extends InstrumentedActivity {
	/**
	 * Delay for scheduleJump(true) in milliseconds; scheduleJump(false) uses 10 ms instead.
	 */
	private static final long ONE_SECOND_DELAY_MS = 1200L;
	
	private ImageView logoImage;
	private TextView versionText;
	/**
	 * Static and replaced on each onCreate; scheduleJump and onVersionUpdate use it unchecked, so
	 * it must be set first.
	 */
	static Handler mainHandler;
	/**
	 * Time of the last back press, compared against the next one for the double-press exit.
	 */
	private long lastBackPressTime = 0L;// 用于实现退出应用时的提示信息
	private boolean firstInstall = false;
	private static final String TAG = "MainActivity";
	private static final String PREF_NAME = "first_pref";
	private static final int MSG_JUMP = 1;
	private static final int MSG_UPDATE_FAILED = 2;
	private static final int MSG_UPDATE_CHECK = 3;
	/**
	 * Set by installApk or by a status 5 event; onResume then schedules the jump.
	 */
	private boolean installPending;
	private static MainActivity instance;
	private static boolean sShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		inflater = LayoutInflater.from(this);
		logoImage = (ImageView) findViewById(R.id.logo_img);
		logoImage.setImageResource(R.mipmap.homepage);
		instance = this;
		// Created before initViews because initViews calls scheduleJump.
		mainHandler = new MainActivityHandler(this);
		// The check stops a second registration if onCreate runs again on a registered object.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVersionUpdate(VersionUpdateResult result) {
		// Status 1 cancels the jump posted in initViews; statuses 2 to 4 jump almost at once.
		switch (result.getStatus()) {
		case 1:
			mainHandler.removeCallbacks(nextPageTask);
			break;
		case 2:
		case 3:
		case 4:
			scheduleJump(false);
			break;
		case 5:
			installPending = true;
			break;
		}

	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Example: a press at t=0 shows the toast and records the time; a press at t=1500 ms is
		// within 2000 ms, so all activities finish and the key goes to super; a press after 2000
		// ms shows the toast again.
		if (CarDvApplication.instance.pendingRetry) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 当按下返回键时
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					Toast.makeText(MainActivity.this, R.string.exit_application,
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
					return true;
				} else {
					CarDvApplication.instance.finishAllActivities(true);
					CarDvApplication.instance.initialized = true;
					return super.onKeyDown(keyCode, event);
				}
			}
		} else {
			// Without pendingRetry the back key is consumed and the splash cannot be left.
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 当按下返回键时
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		if (installPending) {
			scheduleJump(false);
			return;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// The locale is applied before any string is read, so the version label uses the chosen
		// language.
		CarDvApplication.instance.applyLocaleLanguage();
		versionText = (TextView) findViewById(R.id.version_textview);
		String versionStr = getString(R.string.version_name)
				+ getVersionName();
		versionText.setText(versionStr);
		guideFlow = (ViewFlow) findViewById(R.id.guideViewflow);
		guideImages = new int[] { R.mipmap.guide1, R.mipmap.guide2,
				R.mipmap.guide3, R.mipmap.guide4, R.mipmap.guide5 };
		beginButton = (Button) findViewById(R.id.begainBtn);
		beginButton.setOnClickListener(new FinishClickListener(this));
		checkFirstRun();
		ensureCacheDir();
		AutoUpdateManager.getAutoUpdateManager().checkUpdate();
		scheduleJump(true);
		setFullScreen();

	}

	private void ensureCacheDir() {
		File cacheDir = new File(Const.CACHE_THUMBNAIL);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 设置全屏 *
	 */
	private void setFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 获取当前版本名
	 */
	public String getVersionName() {
		// Returns the empty string when the package lookup fails.
		String version = "";
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pi.versionName;

		} catch (Exception e) {
			version = "";
			e.printStackTrace();
		}
		return version;
	}

	public int getVersionCode() {
		// Stays 0 when the package lookup fails.
		int versioncode = 0;
		try {

			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versioncode = pi.versionCode;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return versioncode;
	}

	/**
	 * 首次安装时清空存储目录，并确保目录存在
	 */
	private void checkFirstRun() {
		SharedPreferences preferences = getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		// The key defaults to true, so only the first launch sees true; commit writes false
		// synchronously before the directory is deleted.
		firstInstall = preferences.getBoolean("cardv_install", true);
		File parentDir = new File(Const.STORE_DIRECTORY);

		if (firstInstall) {
			android.content.SharedPreferences.Editor editor = preferences
					.edit();
			editor.putBoolean("cardv_install", false);
			editor.commit();
			if (parentDir.exists()) {
				deleteRecursively(parentDir);
			}
		}

		if (!parentDir.exists()) {
			// mkdir creates only the last path level, so the parent of STORE_DIRECTORY must
			// already exist.
			parentDir.mkdir();
		}

	}

	/**
	 * Children are deleted before their directory, since File.delete does not remove a non-empty
	 * directory.
	 */
	private void deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File[] children = fileOrDirectory.listFiles();
				if (children != null) {
					for (File child : children) {
						deleteRecursively(child);
					}
				}
				fileOrDirectory.delete();
			}
		} else {
			System.out.println("所删除的文件不存在");
		}

	}

	private String getApkChannelSuffix() {
		String version;
		if (VersionInfo.singleVersion().getCurrentVersion() == VersionInfo.LenovoVerion) {
			version = "lenovo";
		} else {
			version = "pub";
		}
		// Gives "lenovo_apk" or "pub_apk".
		return version + "_apk";
	}

	private void requestUpdateCheck() {
		// The installed version code is sent as a decimal string.
		String responseStr = "" + getVersionCode();

		CheckUpdateRequest request = new CheckUpdateRequest(responseStr);
		CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST,
				new CheckUpdateCallback(this));

	}

	private Runnable timeoutTask = new DismissDialogRunnable(this);
	private Runnable nextPageTask = new StartMainRunnable(this);

	private void handleUpdateResponse(String response) {

		if (mainHandler != null) {
			// A reply arrived, so the timeout task is cancelled first.
			mainHandler.removeCallbacks(timeoutTask);
		}

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				// The server value is parsed as a float and compared with the int version code:
				// "12" against installed 11 stores the url and shows the dialog, while "11"
				// schedules the jump; an empty reply, bad JSON or a missing key sends
				// MSG_UPDATE_FAILED instead.
				float v = Float.parseFloat(json.getString("versionCode"));
				if (v > getVersionCode()) {// 版本更新
					downloadUrl = json.getString("url");
					// 显示用户选择界面
					showUpdateDialog();
				} else {// 版本无新版本
					scheduleJump(true);
				}

			} catch (Exception e) {
				if (mainHandler != null) {
					Message msg = new Message();
					msg.what = MSG_UPDATE_FAILED;
					mainHandler.sendMessage(msg);
				}
			}

		} else {
			if (mainHandler != null) {
				Message msg = new Message();
				msg.what = MSG_UPDATE_FAILED;
				mainHandler.sendMessage(msg);
			}
		}

	}

	String downloadUrl;

	final void showUpdateDialog() {

		// Not cancelable, so the user has to choose update or skip; each choice is handled by its
		// own listener.
		CustomerDialog dialog = new CustomerDialog(this)
				.build()
				.setTitle(getResources().getString(R.string.title_tip))
				.setMessage(
						getResources()
								.getString(R.string.check_update_info))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.update_conform),
						new ShowLastClickListener(this))
				.setNegativeButton(
						getResources().getString(R.string.skip_version),
						new HideDialogClickListener(this));
		dialog.show();

	}

	protected void downloadApk(String url) {
		// A horizontal, non-cancelable progress dialog is handed to the download thread, which
		// reports into it.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(getResources().getString(R.string.download_new_apk));
		dialog.setCancelable(false);
		dialog.show();
		new ApkDownloadThread(this, url, dialog).start();
	}

	protected void installApk(File file) {// 安装应用
		// Set before the installer opens, so coming back to this screen triggers the jump in
		// onResume.
		installPending = true;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 停顿时间
	 */

	void scheduleJump(boolean scheduled) {
		long delay = scheduled ? ONE_SECOND_DELAY_MS : 10;
		mainHandler.postDelayed(nextPageTask, delay);

	}

	private LayoutInflater inflater;
	int[] guideImages;

	class GuideViewHolder {
		ImageView image;
		Button button;
	}

	private ViewFlow guideFlow;

	/**
	 * Supplies one guide page per image in guideImages and shows the start button only on the last
	 * page; every item id is 0.
	 */
	class GuidePagerAdapter extends BaseAdapter {
		final MainActivity mainActivity = MainActivity.this;

		public GuidePagerAdapter() {
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GuideViewHolder holder;
			View view;
			// A reused view keeps its holder in the tag, so inflation and lookups happen only for
			// new views.
			if (convertView == null) {
				holder = new GuideViewHolder();
				view = inflater.inflate(R.layout.guide_view_layout, parent,
						false);
				holder.image = (ImageView) view
						.findViewById(R.id.guideImageView);
				holder.button = (Button) view.findViewById(R.id.begainBtn);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (GuideViewHolder) view.getTag();

			}

			int resid = guideImages[position];
			holder.image.setImageResource(resid);
			// With five images only position 4 shows the button.
			if (position == guideImages.length - 1) {
				holder.button.setVisibility(View.VISIBLE);
			} else {
				holder.button.setVisibility(View.GONE);
			}

			holder.button.setOnClickListener(new GoHomeClickListener(this));

			return view;
		}

	}

	private Button beginButton;

	/**
	 * Shows the guide flow and attaches a new page adapter to it.
	 */
	private void initGuideFlow() {
		guideFlow.setVisibility(View.VISIBLE);
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		guideFlow.setAdapter(adapter);

	}

}
