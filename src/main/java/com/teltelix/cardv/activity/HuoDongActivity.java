package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

/**
 * Events page of the "+" menu: the server's home page link in a web view, with a close button.
 */
public class HuoDongActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		findViewById(R.id.huodong_close).setOnClickListener(new HuoDongCloseClickListener(this));
		WebView webView = (WebView) findViewById(R.id.huodongWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(CarDvApplication.getInstance().getHomePageLink());
	}
}
