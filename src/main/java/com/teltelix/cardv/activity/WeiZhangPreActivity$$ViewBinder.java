/*
 * Binds and releases the picker screen's list view. bind returns an unbinder whose constructor
 * looks up the required list view and stores it on the activity; unbind clears that field and its
 * own target.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class WeiZhangPreActivity$$ViewBinder<T extends WeiZhangPreActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WeiZhangPreUnbinder<>(target, finder, source);
  }

  protected static class WeiZhangPreUnbinder<T extends WeiZhangPreActivity> implements Unbinder {
    protected T target;

    protected WeiZhangPreUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.listView = finder.findRequiredViewAsType(source, R.id.carPrefixView, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;

      this.target = null;
    }
  }
}
