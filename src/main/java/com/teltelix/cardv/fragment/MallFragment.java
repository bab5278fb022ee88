/*
 * Shows the page from CarDvApplication.getHomePageLink() in a pull-to-refresh WebView.
 * onCreateView sets url, configures the WebView and starts loading, then checkNetworkAndLoad acts
 * only while the camera socket is connected: it turns Wi-Fi off and tries to enable mobile data.
 * If that works, NetworkChangeReceiver reloads the page on the first connected broadcast and
 * NetworkTimeoutRunnable reports after 2.5 seconds if still waiting; otherwise a dialog asks the
 * user to open the network. waitingForNetwork and receiverUnregistered link these steps and
 * onStop.
 */
package com.teltelix.cardv.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.utils.NetWorkStatus;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

public class MallFragment extends Fragment{

	private PullToRefreshWebView refreshWebView;
	private WebView webView;
	private String url;
    private ImageView returnButton;
    ProgressDialog progressDialog;
    /**
     * Set once mobile data was switched on and the receiver registered; the receiver, onStop and
     * NetworkTimeoutRunnable all read it.
     */
    boolean waitingForNetwork=false;
    private CustomerDialog networkDialog;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Starts false; unregisterNetworkReceiver is only reached after registerNetworkReceiver has
     * run, through waitingForNetwork or the receiver itself.
     */
    private boolean receiverUnregistered=false;
    
    
    @Override
    public void onStop() {
    	super.onStop();
    	// The receiver is registered only when waitingForNetwork is set, so only then is there
    	// anything to unregister.
    	if(waitingForNetwork)
    	{
    		unregisterNetworkReceiver();
    	}
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall, container, false);
        initViews(rootView);
        // url must be set before initWebView, which loads it straight away.
        url=CarDvApplication.getInstance().getHomePageLink();
        initWebView();
 
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setMessage(this.getResources().getString(R.string.wait_along));
        progressDialog.setCanceledOnTouchOutside(false);
        
        networkReceiver = new NetworkChangeReceiver();

        checkNetworkAndLoad();
		return rootView;
	}

	/**
	 * Returns true only for KEYCODE_BACK while the WebView has history, after stepping back one
	 * page; otherwise false so the caller handles the key.
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event){
		boolean consumeBackKey=false;
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			consumeBackKey=true;
		}
		return consumeBackKey;
	}
	
	public void initViews(View rootView){
		refreshWebView = (PullToRefreshWebView) rootView.findViewById(R.id.pull_refresh_webview);
		webView = refreshWebView.getRefreshableView();
		returnButton = (ImageView)rootView.findViewById(R.id.ibtn_return);
		returnButton.setOnClickListener(new ReturnClickListener(this));
	}

	
	/**
	 * Enables wide viewport with overview mode, zoom with built-in controls, JavaScript and window
	 * opening, app cache, DOM storage and single-column layout, then loads url and installs
	 * UrlLoadClient.
	 */
	@SuppressWarnings("deprecation")
	private void initWebView(){
		webView.setVerticalScrollbarOverlay(true);
		WebSettings webSettings=webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl(url);
		webView.setWebViewClient(new UrlLoadClient());
	}
	
    private class UrlLoadClient extends WebViewClient{
    	// http, https and tmall links take the default handling; any other scheme is loaded here
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		boolean ret=false;
    		if(url.startsWith("http:") || url.startsWith("https:") ||url.startsWith("tmall:"))
    		{
    			ret= false;
    		}
    		else
    		{
    			view.loadUrl(url);
    			ret=true;
    		}
    	    return ret;
    	}
    }
    
    // While connected to the camera, leave its Wi-Fi and switch to mobile data to reach the page
    private void checkNetworkAndLoad() {
        if (CarDvApplication.instance.isSocketConnected())
        {
    	
			CarDvApplication.instance.setSuppressDisconnect(true);
			
			NetWorkStatus.toggleWiFi(this.getActivity(), false);
			// setDataConnectionState reports whether mobile data could be switched on; true starts
			// the wait for a connectivity broadcast, false opens the dialog.
			if(NetWorkStatus.setDataConnectionState(this.getActivity(), true))
			{
				waitingForNetwork=true;
				registerNetworkReceiver();
				// The Handler uses the looper of the thread running onCreateView, the main thread,
				// so the timeout can hide the dialog and show a toast.
				Handler handler=new Handler();
				handler.postDelayed(new NetworkTimeoutRunnable(this), 2500);
			}
			else
			{
				if(progressDialog!=null)
				{
					progressDialog.hide();
				}
				
				networkDialog = new CustomerDialog(this.getActivity());
				networkDialog.build()
			        .setTitle(this.getResources().getString(R.string.open_network_title))
			        .setMessage(this.getResources().getString(R.string.open_network_content))
			        .setCancelable(false).
					setPositiveButton(this.getResources().getString(R.string.conform), new ConfirmClickListener(this)).
					setNegativeButton(this.getResources().getString(R.string.cancel), new CancelClickListener(this)).show();
			}
        }
		
    }
	private void registerNetworkReceiver()
	{
	 	IntentFilter intentFilter = new IntentFilter();
 		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
 		this.getActivity().registerReceiver(networkReceiver, intentFilter);
 		receiverUnregistered=false;
	}
	/**
	 * The flag is set before unregisterReceiver, so a second call from onStop or onReceive returns
	 * without unregistering again, which Android rejects with IllegalArgumentException.
	 */
	private void unregisterNetworkReceiver()
	{
		if(networkReceiver!=null && !receiverUnregistered)
		{
			receiverUnregistered=true;
			this.getActivity().unregisterReceiver(networkReceiver);
		}
	}
	
	/**
	 * On each connectivity broadcast, once mobile data or Wi-Fi reports connected while
	 * waitingForNetwork is set, hides the progress dialog, reloads url and unregisters itself, so
	 * the reload happens once per registration.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Either network type may be unsupported, in which case getNetworkInfo returns null;
			// hence the null tests.
			NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if((dataNetworkInfo != null && dataNetworkInfo.isConnected()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()))
			{
				if(MallFragment.this.waitingForNetwork)
				{
					progressDialog.hide();
					webView.loadUrl(url);
					MallFragment.this.unregisterNetworkReceiver();						
				}
			}
		 }
       	 
    }

	
}
