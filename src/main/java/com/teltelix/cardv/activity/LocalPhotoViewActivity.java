/*
 * Shows one photo from local storage and lets the user share or delete it; the photo's path
 * arrives in the IMG_PATH_EXTRA extra. initViews reads that path, decodes it once into bitmap, and
 * passes the same path to ImageLoader, which draws the photo. The decoded bitmap only decides
 * whether a share tap goes on, and onDestroy recycles it. A share tap calls ToogleWifiTool with
 * this activity. share() itself runs from toogleCallBack or onNetTypeChanged.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.touchImageView.TouchImageView;
import com.teltelix.cardv4g.R;

public class LocalPhotoViewActivity extends BaseActivity implements View.OnClickListener {
	public static final String IMG_PATH_EXTRA = "imgPath";
	private ImageView photoView;
	View rootView;
	String imagePath = "";
	/**
	 * Decoded only to check that the file is a readable image before sharing, since the visible
	 * copy comes from ImageLoader. It is recycled and nulled in onDestroy.
	 */
	Bitmap bitmap;
	ProgressDialog progressDialog4;
	private CustomerDialog deleteDialog;
	private LocalPhotoViewActivity.NetworkChangeReceiver networkReceiver;
	/**
	 * Must be true for NetworkChangeReceiver to hide the progress dialog and unregister itself.
	 */
	private boolean waitingForNetwork = false;
	/**
	 * Set to true inside unregisterNetworkReceiver just before it unregisters, so that method acts
	 * at most once.
	 */
	private boolean receiverRegistered = false;
	private CustomerDialog connectDialog;
	private boolean pendingShare = false;
	String fileName;
	private ImageView shareButton;
	private ImageView deleteButton;
	public static final String PHOTO_NAME_EXTRA = "photo_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_localpicview, null);
		setContentView(rootView);
		initViews();
		initBackButton();
		setTitleText(getResources().getString(R.string.tupian));
		// Taps outside will not dismiss it. NetworkChangeReceiver hides it once a network connects
		// while waitingForNetwork is set.
		progressDialog4 = new ProgressDialog(this);
		progressDialog4.setMessage(getResources().getString(R.string.wait_along));
		progressDialog4.setCanceledOnTouchOutside(false);
		networkReceiver = new NetworkChangeReceiver();
		connectDialog = new CustomerDialog(this)
				.build()
				.setTitle(getResources().getString(R.string.title_tip))
				.setMessage(getResources().getString(R.string.select_connect_content))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.select_connect), new PhotoViewActionListener(this))
				.setNegativeButton(getResources().getString(R.string.cancel), new PhotoViewToggleListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void initViews() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagePath = extras.getString(IMG_PATH_EXTRA);
			fileName = Utils.getFileName(imagePath);
		}
		photoView = (TouchImageView) rootView.findViewById(R.id.localpic);
		shareButton = ((ImageView) rootView.findViewById(R.id.local_shared));
		deleteButton = ((ImageView) rootView.findViewById(R.id.local_imgdel));
		// Full-size decode of the file. It gives null when the file is missing or is not a
		// decodable image, and onClick then shows a toast instead of sharing.
		bitmap = BitmapFactory.decodeFile(imagePath, null);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 1920x1080 photo takes
		// about 4.1 MB rather than 8.3 MB. The default photo drawable shows while loading and on
		// failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_photo)
		.showImageOnFail(R.drawable.default_photo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath), photoView, options);
	}

	@Override
	protected boolean shouldRemoveOnFail() {
		return false;
	}
	public class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获得网络连接服务
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Either mobile data or Wi-Fi being connected counts. Each NetworkInfo may be null on
			// a device that does not support that network type.
			if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
				if(waitingForNetwork) {
					progressDialog4.hide();
					unregisterNetworkReceiver();
				}
			}
		}
	}

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() {
		if(networkReceiver != null && !receiverRegistered) {
			receiverRegistered = true;
			unregisterReceiver(networkReceiver);
		}
	}

	private void share() {
		ShareSDK.initSDK(LocalPhotoViewActivity.this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		// imagePath是图片的本地路径
		oks.setImagePath(imagePath);
		// 设置自定义的外部回调
		oks.setShareContentCustomizeCallback(new ShareCustomizeCallback2(LocalPhotoViewActivity.this));
		// 启动分享视图
		oks.show(LocalPhotoViewActivity.this);
	}

	@Override
	public void onNetTypeChanged(int netType) {
		super.onNetTypeChanged(netType);
		// Only a change to Wi-Fi starts a share; the base class still sees every network type.
		if (netType == ConnectivityManager.TYPE_WIFI) {
			share();
		}
	}

	private void showToast(int res) {
		Toast.makeText(this, getResources().getString(res), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_shared:
			// A failed decode means there is nothing to share, so the Wi-Fi tool is never reached.
			if(bitmap==null){
				Toast.makeText(LocalPhotoViewActivity.this, getResources().getString(R.string.share_image_notexit), Toast.LENGTH_SHORT).show();
			}
			else{
				// Sharing does not start here; share() is reached through toogleCallBack or
				// onNetTypeChanged.
				ToogleWifiTool.getInstance().toogleWifi(false, this);	
			}
			break;
		case R.id.local_imgdel:
			new CustomerDialog(this)
			.build()
			.setTitle(getResources().getString(R.string.delete_pic_title))
			.setMessage(getResources().getString(R.string.delete_pic_content))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.conform), new DeletePhotoClickListener(this))
			.setNegativeButton(getResources().getString(R.string.cancel), new EmptyPhotoViewClickListener(this))
			.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void toogleCallBack(int status) {
		super.toogleCallBack(status);
		switch (status) {
		// Statuses 1, 6 and 7 all lead to share(). Any other status is ignored after the base
		// class has seen it.
		case 1:
		case 6:
		case 7:
			share();
			break;
		default:
			break;
		}
	}
}
