/*
 * Shows a web page in a pull-to-refresh WebView. The page is the default link, or an ad URL from
 * the intent when that URL is a network URL. The back key steps back through the WebView history
 * before leaving. Leaving can first open FeatureSelectActivity when the intent asked for it.
 * Navigation filtering is done by UrlInterceptClient, which is the last client set on the WebView.
 */
package com.teltelix.cardv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

public class CarDvMallActivity extends BaseActivity {
	PullToRefreshWebView refreshWebView;

	private LinearLayout backButton;
	private ImageView backImageView2;
	private String url = Const.defaultLink();
	public static final String EXTRA_AD_WEB_URL = "adWebUrl";
	public static final String EXTRA_JUMP_FEATURE = "jump_feature";
	
	private boolean jumpToFeature = false;
	private  WebView webView ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		refreshWebView = (PullToRefreshWebView)findViewById(R.id.pull_refresh_webview);
		if(getIntent().getExtras() != null){
			String adUrl = getIntent().getExtras().getString(EXTRA_AD_WEB_URL);
			// Only http and https URLs pass URLUtil.isNetworkUrl, so any other ad link falls back
			// to the default page.
			if(!TextUtils.isEmpty(adUrl) && URLUtil.isNetworkUrl(adUrl)){
				url = adUrl;
			}
			jumpToFeature = getIntent().getExtras().getBoolean(EXTRA_JUMP_FEATURE, false);
		}
	    webView = refreshWebView.getRefreshableView();
		setupWebView();
		getGridView();
		setTitleText(getResources().getString(R.string.dv_mall));
	}


	/**
	 * Looks up the back button and back image once, and gives each its own click listener.
	 */
	private void getGridView() {

		if (backButton == null) {
			backButton = (LinearLayout) findViewById(R.id.btn_back);
			
		}
		backButton.setVisibility(View.VISIBLE);
		if (backButton != null) {

			backButton.setOnClickListener(new CarDvMallClickListener(this));
		}
		
		if (backImageView2 == null) {
			backImageView2 = (ImageView) findViewById(R.id.img_back);
			
		}
		if (backImageView2 != null) {

			backImageView2.setOnClickListener(new CarDvMallSecondClickListener(this));
		}
	}
	
	/**
	 * http, https and tmall URLs load in the WebView as usual (false). javascript, file, content
	 * and asset URLs are reported as handled, and nothing loads. Any other scheme is loaded
	 * directly with loadUrl and reported as handled.
	 */
	private class UrlInterceptClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean overridRervenPage = false;
			if (url.startsWith("http:") || url.startsWith("https:") ||url.startsWith("tmall:")) {
				overridRervenPage = false;
			} else if (URLUtil.isJavaScriptUrl(url) || URLUtil.isFileUrl(url)
					|| URLUtil.isContentUrl(url) || URLUtil.isAssetUrl(url)) {
				overridRervenPage = true;
			} else {
				view.loadUrl(url);
				overridRervenPage = true;
			}	
			return overridRervenPage;
					
		}
	}
	
	/**
	 * Optionally opens the feature screen, then always closes the mall.
	 */
	final void leaveMall(){
		if (jumpToFeature) {
			Intent intent = new Intent(this,FeatureSelectActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed here: it either goes back a page or calls leaveMall.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();// goBack()表示返回WebView的上一页面
			} else {
				leaveMall();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		webView.setVerticalScrollbarOverlay(true);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new CarDvMallWebViewClient(this));
		webView.loadUrl(url);
		
		// This replaces the client set just before loadUrl, since a WebView holds one client, so
		// UrlInterceptClient handles navigation from here on.
		webView.setWebViewClient(new UrlInterceptClient());
	}

	
}
