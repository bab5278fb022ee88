/*
 * On global layout, marks MyPublishFragment visible and, if dataReady was set earlier, shows the
 * deferred state once: the network error when networkAvailable is set, otherwise the empty view,
 * then clears dataReady.
 */
package com.teltelix.cardv.fragment;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener
{		
  final MyPublishFragment fragment;
  LayoutReadyListener(MyPublishFragment fragment)
  {
    this.fragment=fragment;
  }
  @Override
  public void onGlobalLayout() {
      fragment.isVisible = true;
      if (fragment.dataReady) {
          if (fragment.networkAvailable) {
              fragment.networkAvailable = false;
              fragment.showNetworkError();
          } else {
              fragment.refreshView.enableEmptyView(true);
          }
          fragment . dataReady = false;
      }
  }
}
