/*
 * Connects HD_FirstFragment to its layout: bind looks up the required mainpageWebview view as a
 * PullToRefreshWebView and stores it in the fragment's field, and the returned unbinder later
 * clears that field and drops its own target reference.
 */
package com.teltelix.cardv.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.teltelix.cardv4g.R;

public class HD_FirstFragment$$ViewBinder<T extends HD_FirstFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HdViewUnbinder<T>(target, finder, source);
  }

  protected static class HdViewUnbinder<T extends HD_FirstFragment> implements Unbinder {
    protected T target;

    protected HdViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPullRefreshWebView = finder.findRequiredViewAsType(source, R.id.mainpageWebview, "field 'mPullRefreshWebView'", PullToRefreshWebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPullRefreshWebView = null;

      this.target = null;
    }
  }
}
