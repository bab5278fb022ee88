/*
 * Connects HomePageFragment to its layout: bind finds the required homepage_listView ListView and
 * refreshView XRefreshView and stores them in the fragment's fields. The unbinder returned by bind
 * clears both fields and its own target reference.
 */
package com.teltelix.cardv.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HomePageViewUnbinder<T>(target, finder, source);
  }

  protected static class HomePageViewUnbinder<T extends HomePageFragment> implements Unbinder {
    protected T target;

    protected HomePageViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both ids must be present in source, since each lookup uses the required-view variant.
      target.listView = finder.findRequiredViewAsType(source, R.id.homepage_listView, "field 'listView'", ListView.class);
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;
      target.refreshView = null;

      this.target = null;
    }
  }
}
