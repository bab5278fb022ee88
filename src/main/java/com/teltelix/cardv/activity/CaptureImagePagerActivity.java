/*
 * Shows a swipeable pager of photos, each either a local file or an image on the camera's server,
 * opening at the index passed in the intent. The top bar shows the photo name and a
 * share-or-download button, and the bottom bar holds delete. Sharing first asks ToogleWifiTool to
 * switch wifi, and toogleCallBack then opens the share sheet. A server photo not yet in the album
 * is copied from the image loader's disk cache on a worker thread. Deleting asks for confirmation,
 * then removes the local file or sends a delete request. onPhotoDeleted rebuilds the pager and
 * picks a valid index. currentIndex is the photo that the label, icon and share act on.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.teltelix.cardv.adapter.HackyViewPager;
import com.teltelix.cardv.adapter.ImageFragmentAdapter;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.fragment.ImageDetailFragment.ImageActionListener;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class CaptureImagePagerActivity extends FragmentActivity implements ImageActionListener,ToogleWifiTool.NetToogleCallBack {

	public static final String EXTRA_IMAGE_INDEX = "imageIndex";
	public static final String EXTRA_IMAGE_MODEL = "imageModel";

	
	/**
	 * Recycled in onDestroy if set.
	 */
	Bitmap bitmap;
	/**
	 * Position in photos used by updateLeftImage, the share branch and sharephoto. onPhotoDeleted
	 * resets it.
	 */
	int currentIndex;
	KProgressHUD progressHud;
	
	@BindView(R.id.pager) HackyViewPager mPager;
	@BindView(R.id.indicator) TextView indicator;
	@BindView(R.id.top_bar_view) RelativeLayout topBarView;
	@BindView(R.id.bottom) LinearLayout bottomView;
	@BindView(R.id.btn_back) LinearLayout btnBack;
	
	@BindView(R.id.local_shared)ImageView leftImageView;

	private ArrayList<Photo> photos;
	private ImageFragmentAdapter pagerAdapter;
	private boolean barsHidden = false;
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_image_pager);

		ButterKnife.bind(this);
		btnBack 	= (LinearLayout)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new CaptureImageBackClickListener(this));
		
		Bundle bundle = getIntent().getExtras();
		// The extras must carry a non-empty photo list and an index inside it, because
		// updateLeftImage reads photos.get(currentIndex) right away.
		photos = (ArrayList<Photo>) bundle.getSerializable(EXTRA_IMAGE_MODEL);
		currentIndex = bundle.getInt(EXTRA_IMAGE_INDEX, 0);
		// The adapter must be set before setCurrentItem, or the pager has no pages to move to.
		refreshPager();
		mPager.setOnPageChangeListener(new CaptureImagePageChangeListener(this));
		mPager.setCurrentItem(currentIndex );

		updateLeftImage();
		// The progress HUD can't be dismissed by the user. It is closed only by code paths such as
		// toogleCallBack and deletePhoto.
		progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false);
	}
	
	/**
	 * Shows the share icon when the photo is local or already copied to the album, and the
	 * download icon otherwise. It also sets the name label.
	 */
	final void updateLeftImage(){
		Photo photo = photos.get(currentIndex );
		indicator.setText(photo.getName());
		if(photo.isLocalPhoto){
			leftImageView.setImageResource(R.drawable.shared);
		}else if(isDownloaded(photo)){
			leftImageView.setImageResource(R.drawable.shared);
		}else{
			leftImageView.setImageResource(R.drawable.download);
		}
	}
	
	/**
	 * A photo counts as downloaded when a file with exactly its name is in the album folder. If
	 * the folder doesn't exist, list() returns null and the result is false.
	 */
	private boolean isDownloaded(Photo photo){
		boolean isDownloaded = false;
		String[] list = new File(Const.ALBUM_PATH).list();
		if (list != null) {
			for (String fileName : list) {
				if (photo.getName().equals(fileName)) {
					isDownloaded = true;
					break;
				}
			}
		}
		return isDownloaded;
	}

	@OnClick({R.id.local_shared, R.id.local_imgdel})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.local_shared:
			Photo photo = photos.get(currentIndex);
			// For local or already-copied photos, sharing waits on the wifi switch; toogleCallBack
			// calls sharephoto when it reports success.
			if (photo.isLocalPhoto  ) {
				ToogleWifiTool.getInstance().toogleWifi(false, this);
			} else{
				if (isDownloaded(photo)) {
					ToogleWifiTool.getInstance().toogleWifi(false, this);
				}else{
					// Looks up the cached file under the same server path that refreshPager passes
					// to the image loader, so a photo already viewed in the pager is on disk.
					String downLoadedFileName = ImageLoader.getInstance()
							.getDiskCache().get(photo.pathOnSever()).getPath();
					File file = new File(downLoadedFileName);
					String destFile = Const.ALBUM_PATH +photo.getName();
					
					// Copies only when the cached file exists. Otherwise the only feedback is the
					// already-downloaded toast, shown if the album copy exists.
					if (file.exists()) {
						File albumDir = new File(Const.ALBUM_PATH);
						if (!albumDir.exists()) {
							albumDir.mkdirs();
						}
						if (new File(destFile).exists()) {
							Toast.makeText(this, getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
						}else{
							// The HUD is shown before the copy thread starts, so the copy runs off
							// the UI thread behind a blocking spinner.
							progressHud.setLabel(getResources().getString(R.string.isdownloading_photo));
							progressHud.show();
							Thread t = new Thread(new CopyPhotoTask(this, downLoadedFileName, destFile,
									photo));

							t.start();
						}
					}else {
						if (new File(destFile).exists()) {
							Toast.makeText(this, getResources().getString(R.string.already_download), Toast.LENGTH_SHORT).show();
						}
					}	
				}
			}
			break;
		case R.id.local_imgdel:
			new CustomerDialog(this).build()
			.setTitle(getResources().getString(R.string.delete_pic_title))
			.setMessage(getResources().getString(R.string.delete_pic_content))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.conform), new CaptureImageDeleteClickListener(this))
			.setNegativeButton(getResources().getString(R.string.cancel), new CaptureImageNoOpClickListener(this))
			.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the pager's current item rather than currentIndex. A local file is deleted at once; a
	 * server photo gets a request with del=1, and its result goes to DeletePhotoCallback.
	 */
	final void deletePhoto(){
		Photo photo = photos.get(mPager.getCurrentItem());
		if (photo.isLocalPhoto) {
			File file = new File(photo.getFpath());
			progressHud.dismiss();
			if (file.delete()) {
				onPhotoDeleted(photo);
			}else{
				Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_LONG).show();
			}
		}else{
			NetworkGet.netword(this, photo.pathOnSever() +"?del=1", new DeletePhotoCallback(this,photo));
		}
	}
	
	/**刷新ViewPager显示的图片
	 * 
	 */
	private void refreshPager(){
		// Builds one source string per photo, in list order. Local paths are wrapped in the image
		// loader's file scheme so they load from disk; server photos keep their server path. A new
		// adapter replaces the old one on each call.
		String[] paths =new String[photos.size()];
		for (int i = 0; i <photos.size(); i++) {
			Photo photo =photos.get(i) ;
			if (photo.isLocalPhoto) {
				paths[i]=  ImageDownloader.Scheme.FILE.wrap(photo.getFpath());
			} else {
				paths[i] = photo.pathOnSever();
			}
		}
		pagerAdapter = new ImageFragmentAdapter(getSupportFragmentManager(),paths );
		mPager.setAdapter(pagerAdapter);	
	}

	
	/**
	 * The index is taken before removal. With 5 photos, deleting index 4 leaves 4 photos, and
	 * min(max(4, 0), 3) = 3 shows the previous photo. Deleting index 2 keeps 2, which now holds
	 * the next photo. An index of -1 is clamped to 0. An empty list closes the screen.
	 */
	void onPhotoDeleted(Photo photo){
		Toast.makeText(this, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
		FileOperationTool tool = new FileOperationTool(photo, 0);
		// A FileOperationTool built with 0 is posted on the default EventBus so that subscribers
		// learn of the deletion.
		EventBus.getDefault().post(tool);
		
		int index = photos.indexOf(photo);
		photos.remove(photo);
		refreshPager();
		
		if (photos.size() == 0) {
			finish();
		} else {
			currentIndex = Math.min(Math.max(index, 0), photos.size() - 1);
			mPager.setCurrentItem(currentIndex);
			updateLeftImage();
		}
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
	
	/**
	 * Both bars hide and show together, and barsHidden tracks their shared state.
	 */
	public void toggleBars() {
        barsHidden = !barsHidden;
        if(barsHidden){
        	 topBarView.setVisibility(View.GONE);
             bottomView.setVisibility(View.GONE);
        }else{
        	topBarView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);	
        }
    }
	
	// Tool bar visibility toggle listener
	@Override
	public void onAction() {
		toggleBars();
	}
	/**
	 * Shares the file path of the photo at currentIndex.
	 */
	private void sharephoto() {
		String path = photos.get(currentIndex ).getFpath();
		showShare(path);
	}
	private void showShare(String imagePath) {
		// The share SDK is initialised on every share, before the OnekeyShare sheet is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setSilent(false);
		oks.setImagePath(imagePath);
		BitmapFactory.decodeFile(imagePath, null);
		
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this)); 
		// 启动分享GUI
		oks.show(this);
	}
	@Override
	public void toogleCallBack(int callCode) {
		
		// Codes 1, 6, 7 and 8 share the photo, close the HUD and stop observing. Code 9 shows the
		// failure toast only while the HUD is up, and keeps observing. Code 3 shows the
		// wifi-switching HUD. Any other code closes the HUD and stops observing.
		switch (callCode) {
	      case 1:
	      case 6:
	      case 7:
	      case 8:
	    	  sharephoto();
			if (progressHud.isShowing()) {
				progressHud.dismiss();
			}
			ToogleWifiTool.getInstance().removeToogleObserver(this);
		    break;
		  case 9:
			  if (progressHud.isShowing()) {
				  progressHud.dismiss();
				  Toast.makeText(this, getResources().getString(R.string.toogle_wifi_failed), Toast.LENGTH_SHORT).show();
			  }
			break;
		  case 3:
			  progressHud.setLabel(getResources().getString(R.string.toogle_wifi));
			  progressHud.show();
			  break; 
		  default:
			  if (progressHud.isShowing()) {
					progressHud.dismiss();
			  }

			ToogleWifiTool.getInstance().removeToogleObserver(this);
			break;
		}
		
	}
	
}
