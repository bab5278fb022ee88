package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

/**
 * Events page of the "+" menu: the server's home page link in a web view, with a close button.
 */
public class HuoDongActivity extends BaseActivity {

	private WebView webView;
	private boolean waiting;

	// The app announces fresh home page data with this broadcast once it is cached.
	private final BroadcastReceiver homePageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			webView.loadUrl(CarDvApplication.getInstance().getHomePageLink());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		findViewById(R.id.huodong_close).setOnClickListener(new HuoDongCloseClickListener(this));
		webView = (WebView) findViewById(R.id.huodongWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		String link = CarDvApplication.getInstance().getHomePageLink();
		if (link.isEmpty()) {
			// No home page data yet: fetch it, as the splash does.
			waiting = true;
			registerReceiver(homePageReceiver, new IntentFilter("com.teltelix.cardv.update.adv"));
			CarDvApplication.getInstance().requestHomePage();
		} else {
			webView.loadUrl(link);
		}
	}

	@Override
	protected void onDestroy() {
		if (waiting) {
			unregisterReceiver(homePageReceiver);
		}
		super.onDestroy();
	}
}
