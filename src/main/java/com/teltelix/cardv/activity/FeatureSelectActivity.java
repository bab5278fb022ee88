/*
 * Runs the device home screen: a looping, auto-advancing advertisement carousel, a recorder entry
 * whose two status icons show connection state, and a mall entry. onResume reads the registration
 * state from the default shared preferences. Only when it equals Connect.CARDV_REGISTER_OK does it
 * start a heartbeat check and register the Wi-Fi state receiver, which onPause unregisters under
 * the same test. The carousel update receiver is registered in onCreate and unregistered in
 * onDestroy. Clicks either open a connect dialog or brand selection, or open CarDvMallActivity or
 * ask the application for a Wi-Fi connection.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.teltelix.cardv.adapter.ImagePagerAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.cont.Connect;
import com.teltelix.cardv.entity.ActionImage;
import com.teltelix.cardv.entity.Images;
import com.teltelix.cardv.entity.XmlNode;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetWorkStatus;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv.view.CircleFlowIndicator;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.ViewFlow;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FeatureSelectActivity extends BaseActivity implements View.OnClickListener {

	public List<String> items;
	Intent launchIntent;
	LinearLayout carDvLayout;
	private final String TAG6 = "FeatureSelectActivity";

	public boolean isActive = true;
	int currentIndex = 0;
	/**
	 * Recorder connection flag, set only through getGridView and setConnected; the recorder and
	 * mall click handlers read it.
	 */
	boolean isConnected = false;
	/**
	 * Filled in onResume and read by onPause and showConnectDialog, so the receiver is
	 * unregistered under the same condition it was registered.
	 */
	private String registerState = "";
	/**
	 * Paths and links are parallel lists: index i of each describes the same carousel page.
	 */
	private ArrayList<String> advImagePaths = new ArrayList<String>();
	private ArrayList<String> advLinks = new ArrayList<String>();
	private ArrayList<String> advTexts = new ArrayList<String>();
	private ImageView statusIcon;
	private ImageView statusRightIcon;
	private LinearLayout wheelPressureLayout;
	private LinearLayout airPurifierLayout;
	private LinearLayout featureMallLayout;
	private ImageView mallIcon;
	private ViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;
	private ProgressDialog progressDialog3;
	/**
	 * Created in onCreate but registered only through registerNetworkReceiver.
	 */
	private NetworkChangeReceiver networkReceiver;
	private boolean handled = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feature_select);
		// Order matters: the lists must be filled and the views bound before setupViewFlow hands
		// them to the adapter.
		loadAdvImages();
		bindViews();
		setTitleText(getResources().getString(R.string.device));
		setupViewFlow();

		// 注册广播接收器,用于更新轮播图片
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.teltelix.cardv.update.adv");
		networkReceiver = new NetworkChangeReceiver();
		// 注册监听
		this.registerReceiver(updateReceiver, filter);
		CarDvApplication.instance.setFinishing(false);
		openNotificationUrl();
	}


	/**
	 * Loads allconfig.xml from assets into the RequestConfigManager singleton and runs one
	 * capture-size command; any exception, including a missing asset or a null node at the log
	 * line, is printed and swallowed.
	 */
	private void readAllConfig() {
		InputStream in;
		try {
			in = getAssets().open("allconfig.xml");
			RequestConfigManager requestConfigManager = RequestConfigManager.getSingleton();
			requestConfigManager.setInputStream(in);
			XmlNode node = requestConfigManager.findCmdNodeByKey("WIFIAPP_CMD_CAPTURESIZE");
			requestConfigManager.getMenuFromGroup("video");
			requestConfigManager.exeCmd("WIFIAPP_CMD_CAPTURESIZE", "PHOTO_SIZE_1M");
			Log.i("node name", node.nodeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long lastBackPressTime = 0;
	/**
	 * Back must be pressed twice within 2000 ms to exit: a press at t=0 shows the toast and is
	 * consumed, and a second press at t=1500 finishes all activities. A second press at t=2500
	 * only shows the toast again and restarts the window. The field starts at 0, so the first
	 * press always shows the toast.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(System.currentTimeMillis() - lastBackPressTime > 2000){
				Toast.makeText(FeatureSelectActivity.this, R.string.exit_application, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			CarDvApplication.instance.finishAllActivities(true);
			CarDvApplication.instance.initialized=true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 通过广播接收器刷新轮播页面
	private final BroadcastReceiver updateReceiver = new FeatureSelectReceiver(this);

	/**
	 * 接上一个Activity传递的url，直接打开，而不需要判断是否注册成功
	 */
	private void openNotificationUrl() {
		Bundle notification_data = getIntent().getBundleExtra("notification_data");
		if(notification_data!=null){
			// The key is read exactly as spelled; a missing or empty value falls back to
			// Const.defaultLink().
			String notification_url =notification_data.getString("noticifation_url");
			Intent intent = new Intent(this, CarDvMallActivity.class);
			intent.putExtra("adWebUrl",
					TextUtils.isEmpty(notification_url) ? Const.defaultLink() : notification_url);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
		SharedPreferences sp_registerState = PreferenceManager.getDefaultSharedPreferences(this);
		registerState = sp_registerState.getString("cardv_register", "");
		// A pending retry overrides the stored state, so the heartbeat runs even when the
		// preference is still "".
		if(CarDvApplication.instance.pendingRetry){
			registerState = Connect.CARDV_REGISTER_OK;
		}

		if (Connect.CARDV_REGISTER_OK.equals(registerState)) {
			checkHeartBeat(); // 检车记录仪的连接状态
			registerWifiReceiver();
		} else {
			// The default "" counts as unregistered, so the icons show disconnected and no Wi-Fi
			// receiver is registered.
			updateConnectionIcons(false);
		}

		updateMallIcon();

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must mirror the condition in onResume; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (Connect.CARDV_REGISTER_OK.equals(registerState)) {
			unregisterReceiver(wifiStateReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null)
			if (data.getBooleanExtra("socketErrorInfo", false)) {
				getGridView();
			}
	}

	// 无连接时
	public void getGridView() {
		// 连接失败
		isConnected = false;
		// Updates the stored flag as well as the icons, so later clicks see the recorder as
		// disconnected.
		updateConnectionIcons(isConnected);
	}

	// 有连接时
	public void setConnected() {
		// 连接成功
		isConnected = true;
		updateConnectionIcons(isConnected);
	}

	private void registerWifiReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens only for Wi-Fi enable/disable changes, not for connectivity changes.
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(wifiStateReceiver, filter);
	}

	private BroadcastReceiver wifiStateReceiver = new FeatureWifiStateReceiver(this);

	final void loadAdvImages() {
		ActionImage actionImage = CarDvApplication.getInstance().getActionImage();
		// Both lists are cleared first, so a reload replaces entries instead of appending; the
		// add(i, …) calls then act as appends.
		advImagePaths.clear();
		advLinks.clear();
		if(actionImage!=null&&actionImage.getAdv()!=null){
			List<Images> images = actionImage.getAdv().getImages();
			for(int i=0; i<images.size(); i++){
				// 优先使用缓存的广告连接
				if (new File(Const.CACHE_ADV_PATH
						+ Utils.getFileName(images.get(i).getImage())).exists()) {
					advImagePaths
							.add(i,Const.CACHE_ADV_PATH
									+ Utils.getFileName(images.get(i).getImage()));
				} else {
					Images imag = images.get(i);
					advImagePaths
							.add(i,imag.getImage());
				}
				advLinks.add(i, images.get(i).getUrl());
			}
		}else{
			// Without ActionImage data the entries are drawable names held as strings; a pending
			// retry turns "R.drawable.adw1" into "R.drawable.adw1_landscape".
			String adw1 = "R.drawable.adw1";
			String adw2 = "R.drawable.adw2";
			String adw3 = "R.drawable.adw3";
			if(CarDvApplication.instance.pendingRetry){
				adw1=adw1+"_landscape";
				adw2=adw2+"_landscape";
				adw3=adw3+"_landscape";
			}

			advImagePaths.add(0, adw1);
			advLinks.add(0, Const.defaultLink());
			// Only when this VersionInfo check holds are the second and third pages added;
			// otherwise the carousel has a single page.
			if(VersionInfo.isLenovo()){
				advImagePaths.add(1, adw2);
				advImagePaths.add(2, adw3);
				advLinks.add(1, Const.defaultLink());
				advLinks.add(2, Const.defaultLink());
			}
		}
	}

	final void setupViewFlow() {
		viewFlow.setAdapter(new ImagePagerAdapter(this, advImagePaths, advLinks, advTexts, new ShopItemClickListener(this)).setLooping(true));
		viewFlow.setmSideBuffer(advImagePaths.size());
		// The mall entry is shown only when the home page link is longer than
		// Const.showShoppingMallLimit.
		if(CarDvApplication.getInstance().getHomePageLink().length()<=Const.showShoppingMallLimit){
			featureMallLayout.setVisibility(View.GONE);
		}else{
			featureMallLayout.setVisibility(View.VISIBLE);
		}
		viewFlow.setFlowIndicator(flowIndicator);
		viewFlow.setTimeSpan(4500); // 自动轮播时间
		//设置开始时的selection参数 防止逆向滑动时初始页数为0页的问题
		viewFlow.setSelection(advImagePaths.size() * 1000);
		viewFlow.startAutoFlow();
		ScrollView sv = (ScrollView) findViewById(R.id.scroll);
		viewFlow.setScrollParent(sv);
	}

	private void bindViews() {
		carDvLayout = (LinearLayout) findViewById(R.id.car_dv);
		carDvLayout.setOnClickListener(this);
		statusIcon = (ImageView) findViewById(R.id.cardv_status_icon);
		statusRightIcon = (ImageView) findViewById(R.id.cardv_status_right);
		wheelPressureLayout = (LinearLayout) findViewById(R.id.wheel_pressure);
		wheelPressureLayout.setOnClickListener(this);
		airPurifierLayout = (LinearLayout) findViewById(R.id.air_purifier);
		// Both feature entries are hidden; only wheelPressureLayout gets a click listener.
		wheelPressureLayout.setVisibility(View.GONE);
		airPurifierLayout.setVisibility(View.GONE);
		featureMallLayout = (LinearLayout) findViewById(R.id.feature_mall);
		featureMallLayout.setOnClickListener(this);
		mallIcon = (ImageView) findViewById(R.id.mall_drawable);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		progressDialog3 = new ProgressDialog(this);
		progressDialog3.setMessage(getResources().getString(R.string.wait_along));
		// The wait dialog ignores outside touches; openMall and NetworkChangeReceiver hide it
		// before starting the mall.
		progressDialog3.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.car_dv:
					carDvLayout.setEnabled(false);
					showConnectDialog();
					// 禁用点击,避免多次点击
					new Handler().postDelayed(new RefreshEnableRunnable(this), 3000);
				break;
			case R.id.feature_mall:
					// With Wi-Fi off or the recorder connected, the application is asked for a
					// Wi-Fi connection. With Wi-Fi on and no recorder connection, the mall opens
					// only if the home page link exceeds the limit; otherwise the click does
					// nothing.
					if(!NetWorkStatus.isWifiEnabled(activity) || isConnected){
						openMall(false,null);
					}else{
						String url = CarDvApplication.getInstance().getHomePageLink();
						if(url.length()>Const.showShoppingMallLimit){
							openMall(true,url);
						}
					}
				break;
			default:
				break;
		}
	}

	private void showConnectDialog() {
		if (Connect.CARDV_REGISTER_OK.equals(registerState)) {
			// 已连接到记录仪
			if (!isConnected) {
				CustomerDialog dialog = new CustomerDialog(this);
				dialog.build().setTitle(getResources().getString(R.string.title_tip))
						.setMessage(getResources().getString(R.string.select_connect_content))
						.setCancelable(true)
						.setPositiveButton(getResources().getString(R.string.select_connect),
								new RecordToggleClickListener(this))
						.setNegativeButton(getResources().getString(R.string.select_local_files),
								new LocalResourceClickListener(this)).show();
			}
		} else {
			// 未连接到记录仪
			Intent intent = new Intent(this, SelectBrandActivity.class);
			startActivity(intent);
		}
	}

	// 打开记录仪商城页面
	void openMall(boolean networkAvailable,String adWebUrl) {
		if(networkAvailable){
			if (progressDialog3 != null) {
				progressDialog3.hide();
			}
			// 通过adWebUrl参数打开对应页面
			Intent intent = new Intent(activity, CarDvMallActivity.class);
			intent.putExtra("adWebUrl",
					TextUtils.isEmpty(adWebUrl) ? Const.defaultLink() : adWebUrl);
			startActivity(intent);
		}else{
			// When no network is available, the request is delegated to the application together
			// with this activity's handler instead of starting the mall.
			CarDvApplication.instance.requestWifiConnection(this, handler);
		}
	}

	@Override
	public void onNetTypeChanged(int netType) {
		super.onNetTypeChanged(netType);
		// Only netType 1 opens the mall, always with the default link.
		if (netType == 1) {
			// 通过adWebUrl参数打开对应页面
			Intent intent = new Intent(activity, CarDvMallActivity.class);
			intent.putExtra("adWebUrl",
					Const.defaultLink());
			startActivity(intent);
		}
	}

	private boolean isMallPending = false;
	// 注册网络状态变化广播接收器
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}

	// 网络广播接收器，手机移动数据网络或WiFi状态发生变化时被调用
	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// With neither mobile nor Wi-Fi connected, nothing happens and the receiver stays
			// registered.
			if (!(mobNetInfo != null && mobNetInfo.isConnected()) && !(wifiNetInfo != null && wifiNetInfo.isConnected())) {
			} else {
				if (isMallPending) {
					progressDialog3.hide();
					// 通过adWebUrl参数打开对应页面
					Intent mIntent = new Intent(context, CarDvMallActivity.class);
					mIntent.putExtra("adWebUrl", Const.defaultLink());
					startActivity(mIntent);
					// The flag is cleared and the receiver unregistered, so a pending mall request
					// opens at most one page.
					isMallPending = false;
					unregisterNetworkReceiver();
				}
			}
		}
	}

	// 检测记录仪的连接状态
	final void checkHeartBeat() {
		// Const.getSingleton() is called for its side effect before Const.heartBeat is read; the
		// outcome arrives through ConnectCheckCallback.
		Const.getSingleton();
		NetworkGet.netword(this, Const.heartBeat,
				new ConnectCheckCallback(this));
	}

	// 根据连接状态更新UI显示
	void updateConnectionIcons(boolean isConnected) {
		if (isConnected) {
			statusIcon.setImageResource(R.drawable.tachograph_connect);
			statusRightIcon.setImageResource(R.drawable.cardv_connect);
		} else {
			statusIcon.setImageResource(R.drawable.tachograph_disconnect);
			statusRightIcon.setImageResource(R.drawable.cardv_disconnect);
		}
	}

	// 记录仪商城图标
	private void updateMallIcon() {
			// Sets the same icon whatever the connection state.
			mallIcon.setImageResource(R.drawable.mall_connect);
	}
}
