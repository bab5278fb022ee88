/*
 * Shows the cloud portal's home page in a pull-to-refresh WebView and watches how it loads.
 * onCreateView builds homeUrl from Tools.webViewUrlwidth() and the user id, binds the view and,
 * through initWebView, first loads a local error page and installs PageClient and a JavaScript
 * bridge. PageClient records currentUrl and hands outside http links to other apps. On each page
 * start it posts a ReloadTask that sends message 1 to handler unless onPageFinished cancels it
 * within LOAD_TIMEOUT. Becoming visible before any http page has finished schedules a refresh, and
 * toogleCallBack reacts to wifi toggle statuses by reloading currentUrl or falling back to the
 * error page.
 */
package com.teltelix.cardv.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.entity.RealOritation;
import com.teltelix.cardv.utils.MJsCallBack;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class HD_FirstFragment extends BaseFragment {
    private static final String TAG = "HD_FirstFragment";
    @BindView(R.id.mainpageWebview)
    PullToRefreshWebView mPullRefreshWebView;
    /**
     * Inner WebView taken from mPullRefreshWebView in onCreateView; all loadUrl calls in this
     * class go through it.
     */
    WebView webView;

    /**
     * Milliseconds allowed between onPageStarted and onPageFinished before ReloadTask fires, so
     * 10000 is ten seconds.
     */
    private final int LOAD_TIMEOUT = 10000;
    private ProgressDialog progressDialog;
    private String homeUrl; //主页链接
    private String errorPageUrl; //错误页链接
    /**
     * Last URL that shouldOverrideUrlLoading did not hand to another app, or homeUrl at start;
     * toogleCallBack reloads it once the network is back.
     */
    private String currentUrl;
    /**
     * Set only when a URL starting with "http" finishes, so the local file error page never sets
     * it and setUserVisibleHint keeps retrying until a portal page has loaded.
     */
    private boolean pageLoaded = false;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Timeout runnable for the page that is loading; null again once a page finished.
     */
    private ReloadTask loadTimeoutTask;
    /**
     * Both the timeout runnables and ReloadTask's message go through this one handler, so
     * removeCallbacks on it can cancel a pending timeout.
     */
    private Handler handler = new NetworkErrorHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hd_first_fragment, null);
        ButterKnife.bind(this, view);

        int screen = Tools.getScreenWidth();
        // 获取手机密度
        DisplayMetrics dm = Tools.getOutMetrice();
        float desity = dm.density;

        int dd = (int) desity;
        // value is the width in density-independent units, e.g. 1080 px at density 3.0 gives 360;
        // it is only logged.
        int value = (int) (screen / desity);
        Log.i(TAG, "screen = " + screen + "desity = " + desity + "screen = " + value);

        String userId;
        // Without a user id the URL carries uid=0.
        if (PersonModel.getSingleton().getUserId() == null) {
            userId = "0";
        } else {
            userId = PersonModel.getSingleton().getUserId();
        }

        // Example: with a width of 360 and user id 42, homeUrl is Const.cloudPortal followed by
        // /h/index.jsp?w=360&uid=42&t=0.
        homeUrl = Const.cloudPortal + "/h/index.jsp?w=" + Tools.webViewUrlwidth() + "&uid=" + userId + "&t=0";
        errorPageUrl = "file:///android_asset/testHtml/interact.html";
        // currentUrl starts as homeUrl, so a reload after a wifi toggle goes to the portal even
        // though initWebView shows the error page first.
        currentUrl = homeUrl;

        // Must be set before initWebView, which configures this WebView.
        webView = mPullRefreshWebView.getRefreshableView();

        Handler refreshHandler = new Handler();
        // The Handler is created on the calling main thread, so SetupRefreshRunnable runs there
        // 1.5 seconds later, after initWebView has started the first load.
        refreshHandler.postDelayed(new SetupRefreshRunnable(this), 1500);
        initWebView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Any open progress dialog is dismissed before the fragment goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can run before onCreateView, while mPullRefreshWebView is still null;
        // the refresh is only retried while no http page has finished loading.
        if (isVisibleToUser == true && pageLoaded == false && mPullRefreshWebView != null) {
            mPullRefreshWebView.setOnRefreshListener(new WifiRefreshListener2(this));
            scheduleRefresh();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initWebView() {
        webView.setVerticalScrollbarOverlay(true);
        WebSettings settings = webView.getSettings();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The bundled local page loads first; the portal URL is loaded elsewhere, for example when
        // toogleCallBack reloads currentUrl.
        webView.loadUrl(errorPageUrl);
        webView.setWebViewClient(new PageClient());

        MJsCallBack jsCallBack = new MJsCallBack(getActivity());
        // Page scripts reach the MJsCallBack methods under the JavaScript name "android".
        webView.addJavascriptInterface(jsCallBack, "android");
    }

    private void onPageStart(String url) {
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decision order: an http or https URL outside Const.cloudPortal + "/" opens through
            // an ACTION_VIEW intent and is consumed; any other URL becomes currentUrl, http, https
            // and one extra scheme load in this WebView (false), and the rest are consumed (true)
            // without loading. Example: cloudPortal + "/h/a.jsp" stays inside, while https to
            // another host leaves the app.
            if ((url.startsWith("http:") || url.startsWith("https:")) && !url.startsWith(Const.cloudPortal + "/")) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            currentUrl = url;
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("tmall:")) {
                return false;
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onPageStart(url);
            // Each page start replaces the previous timeout, so only the latest load can fire
            // ReloadTask and the 10-second window restarts.
            if (HD_FirstFragment.this.loadTimeoutTask != null) {
                handler.removeCallbacks(HD_FirstFragment.this.loadTimeoutTask);
            }
            HD_FirstFragment.this.loadTimeoutTask = new ReloadTask();
            handler.postDelayed(loadTimeoutTask, LOAD_TIMEOUT);

            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Cancelling here keeps ReloadTask from firing for a page that finished in time.
            if (HD_FirstFragment.this.loadTimeoutTask != null) {
                handler.removeCallbacks(HD_FirstFragment.this.loadTimeoutTask);
                HD_FirstFragment.this.loadTimeoutTask = null;
            }
            // Any URL starting with "http" counts, https included.
            if (url.startsWith("http")) {
                pageLoaded = true;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error switches to the local error page and posts RealOritation(false) on
            // the default EventBus.
            webView.loadUrl(errorPageUrl);
            RealOritation mOritation = new RealOritation(false);
            EventBus.getDefault().post(mOritation);

            Log.i(TAG, "webView load error = " + errorCode + "description = " + description);


        }
    }

    final void scheduleRefresh() {
        // A new Handler binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler refershHandler = new Handler();
        refershHandler.postDelayed(new RefreshRunnable(this), 100);
    }

    private void stopRefreshing() {
        // Acts only while a pull refresh is in progress, and ends it 800 ms later through
        // RefreshCompleteRunnable.
        if (mPullRefreshWebView.isRefreshing()) {
            Handler refreshCompletedHandler = new Handler();
            refreshCompletedHandler.postDelayed(new RefreshCompleteRunnable(this), 800);
        }
    }

    /**
     * Runs on handler after LOAD_TIMEOUT and turns the timeout into a message with what = 1.
     */
    private class ReloadTask implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }


    @Override
    public void toogleCallBack(int status) {
        // Status 3 replaces any dialog with an indeterminate progress dialog and keeps observing.
        // Statuses 8 and 9 end refreshing, show the network_wrong toast and the error page.
        // Statuses 1, 6 and 7 reload currentUrl when netStatus is 1 or 2 and otherwise fall back
        // like 8 and 9. Other values are ignored.
        switch (status) {
            case 3:
                //[START] try to require net by wifi
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The previous dialog was dismissed just above, so progressDialog tracks only this
                // one.
                progressDialog = ProgressDialog.show(getActivity(), getActivity().getResources().getString(R.string.wait_along),
                        getResources().getString(R.string.toogle_wifi), true);
                progressDialog.show();
                break;
            case 8:
            case 9:
                stopRefreshing();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                webView.loadUrl(errorPageUrl);
                // Removing the observer ends this toggle round; only status 3 keeps listening.
                ToogleWifiTool.getInstance().removeToogleObserver(this);

                break;
            case 1:
            case 6:
            case 7:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }


                // Example: status 6 with netStatus 2 reloads currentUrl, while status 6 with
                // netStatus 0 shows the toast and the error page.
                int netStatus = ToogleWifiTool.getInstance().netStatus;
                if (netStatus == 1 || netStatus == 2) {
                    webView.loadUrl(currentUrl);
                } else {
                    //网络获取失败，重启wifi后依然无网络
                    stopRefreshing();
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
                    webView.loadUrl(errorPageUrl);
                }


                ToogleWifiTool.getInstance().removeToogleObserver(this);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean isLoginRequired() {
        return super.isLoginRequired();
    }


}
