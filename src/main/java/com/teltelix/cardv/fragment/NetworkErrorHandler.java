/*
 * Handler through which HD_FirstFragment reports a network error on the handler's looper; only
 * messages whose what is 1 are acted on.
 */
package com.teltelix.cardv.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.teltelix.cardv.entity.RealOritation;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

class NetworkErrorHandler extends Handler
{
  final HD_FirstFragment fragment;
  
  NetworkErrorHandler(HD_FirstFragment fragment)
  {
     this.fragment=fragment;
  }
  
  @Override
  public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // For code 1, shows the network_wrong toast, loads the interact.html asset into the
      // fragment's WebView, posts RealOritation(false) on EventBus and sets pull-to-refresh to
      // PULL_FROM_START.
      if(msg.what == 1){
          Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
          fragment.webView.loadUrl("file:///android_asset/testHtml/interact.html");
          RealOritation reatOri = new RealOritation(false);
          EventBus.getDefault().post(reatOri);
          fragment.mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }
  }
}
