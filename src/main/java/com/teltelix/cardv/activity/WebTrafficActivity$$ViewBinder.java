/*
 * Binds and releases the traffic screen's list view. bind returns an unbinder whose constructor
 * looks up the required list view in the source and stores it on the activity; unbind clears that
 * field and its own target.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class WebTrafficActivity$$ViewBinder<T extends WebTrafficActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WebTrafficUnbinder<>(target, finder, source);
  }

  protected static class WebTrafficUnbinder<T extends WebTrafficActivity> implements Unbinder {
    protected T target;

    protected WebTrafficUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.webTrafficListView = finder.findRequiredViewAsType(source, R.id.web_traffic_listview, "field 'webTrafficListView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webTrafficListView = null;

      this.target = null;
    }
  }
}
