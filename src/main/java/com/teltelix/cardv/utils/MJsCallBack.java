/*
 * Exposes methods that JavaScript in a WebView can call to open app screens, show toasts and
 * launch a share dialog, all on top of the Activity given to the constructor. Most methods take
 * strings from the page, check them for null, put them into Intent extras and start an activity.
 * The login state in PersonModel decides whether the user screen or the login screen opens.
 * backMoreList reaches the activity only when it implements the nested JSInterface.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltelix.cardv.activity.LargeImagePagerActivity;
import com.teltelix.cardv.activity.LoginActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewPlayVideoActivity;
import com.teltelix.cardv.activity.PublishListActivity;
import com.teltelix.cardv.activity.UserInfoActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.entity.Video;

//js回调函数
public class MJsCallBack {

	/**
	 * Implemented by a hosting activity that wants backMoreList calls from the page passed on to
	 * it.
	 */
	public interface JSInterface {
		void backPress();
	}
	/**
	 * Context for every Intent, Toast and share dialog below, so each screen a method starts opens
	 * on top of this activity.
	 */
	Activity activity;
	public MJsCallBack(Activity activity){
		this.activity=activity;
	}
	
	@JavascriptInterface
	public void showUserInfo(int userID){
		// A logged-in user gets the target's screen, with the ID sent as a string extra, so 7
		// becomes "7". Otherwise the login screen opens and the ID is dropped.
		if(PersonModel.getSingleton().isLogin()){
			Intent intent = new Intent(activity, UserInfoActivity.class);
			intent.putExtra("userId", userID+"");
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}

	}
	
	@JavascriptInterface
	public String JsCallAndroid() {  
        Toast.makeText(activity, "JsCallAndroid", Toast.LENGTH_SHORT).show();  
        return "JS call Andorid";  
	}
	
	@JavascriptInterface
	public void playVedio(String message, final String videoUrl){
		if(videoUrl!=null){
			 final Activity activity2 = activity;
			 // Methods marked @JavascriptInterface are called on a WebView thread, not the UI
			 // thread, so the player is started through runOnUiThread. It gets a Video whose fpath
			 // is the given URL, with videoFromSever set to true.
			 activity.runOnUiThread(new Runnable() {  
			      
			        @Override  
			        public void run() {  
			            
			        	Intent intent = new Intent(MJsCallBack.this.activity, NewPlayVideoActivity.class);
						Bundle bundle = new Bundle();
						Video videoModel = new Video();
						videoModel.setFpath(videoUrl);
						bundle.putSerializable("videoModel", videoModel);
						bundle.putBoolean("videoFromSever", true);
						intent.putExtras(bundle);
						MJsCallBack.this.activity.startActivity(intent);
			        }  
			    });  
		}
	}
	
	@JavascriptInterface
	public void toastMsg(String msg) {
		// An empty string shows no toast.
		if (msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@JavascriptInterface
	public void showMore(String tagId){
		if (tagId != null) {
			Intent intent = new Intent(activity, PublishListActivity.class);
			intent.putExtra("tagId", tagId);
			activity.startActivity(intent);
		}
	}
	
	@JavascriptInterface
	public void shareMedia(final String shareContent, final String shareUrl, final String title, final String imgUrl) {
		// Nothing is shared unless imgUrl is non-null. Title, URL and image are set for every
		// platform, and the callback below changes them per platform.
		if (imgUrl != null) {

			ShareSDK.initSDK(activity);
			final OnekeyShare share = new OnekeyShare();

			// 关闭sso授权
			share.disableSSOWhenAuthorize();
			share.setSilent(false);

			share.setTitle(title);
			share.setUrl(shareUrl);
			share.setImageUrl(imgUrl);

			// 按平台调整分享内容
			share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					// WeChat Moments and Favorite share as a webpage. Sina Weibo gets the text
					// title + ":" + url, so "Trip" and "u" give "Trip:u". The QQ branch matches
					// when QQ.NAME ends with the platform name, and it sets the title link.
					if (WechatMoments.NAME.equals(platform.getName())
							|| WechatFavorite.NAME.equals(platform.getName())) {
						paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					} else if (SinaWeibo.NAME.equals(platform.getName())) {
						paramsToShare.setText(title + ":" + shareUrl);
					} else if (QQ.NAME.endsWith(platform.getName())) {
						paramsToShare.setTitleUrl(shareUrl);
					}
				}
			});
			share.show(activity);
		}
	}
	
	@JavascriptInterface
	public void backMoreList(){
		// Does nothing when the host activity does not implement JSInterface.
		if (activity instanceof JSInterface) {
			((JSInterface) activity).backPress();
		}
	}
	
	@JavascriptInterface
	public void showMediaDetail(String mediaUrl) {
		if (mediaUrl != null) {
			// The added text starts with "&", so it extends an existing query string: "…/m?id=5"
			// becomes "…/m?id=5&f=1".
			mediaUrl = mediaUrl + "&f=1";
			Intent intent = new Intent(activity, MediaDetailActivity.class);
			intent.putExtra("mediaUrl", mediaUrl);
			activity.startActivity(intent);
		}
	}
	
	@JavascriptInterface
	public void showBigImage(String message,String index) {
		// The URL list is passed on as one unparsed string. Integer.parseInt throws
		// NumberFormatException for a null or non-numeric index.
		if (message != null) {
			Intent intent = new Intent(activity, LargeImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("imageUrls", message);
			bundle.putInt("imageIndex", Integer.parseInt(index));
			intent.putExtras(bundle);
			activity.startActivity(intent);

		}
		
	}
	
}
