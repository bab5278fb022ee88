/*
 * Binds and releases the list view of the saved-query screen. bind returns an unbinder whose
 * constructor looks up the required list view and stores it on the activity; unbind clears that
 * field and its own target.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class WeiZhangActivity$$ViewBinder<T extends WeiZhangActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WeiZhangUnbinder<>(target, finder, source);
  }

  protected static class WeiZhangUnbinder<T extends WeiZhangActivity> implements Unbinder {
    protected T target;

    protected WeiZhangUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.listView = finder.findRequiredViewAsType(source, R.id.weizhang_listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;

      this.target = null;
    }
  }
}
