/*
 * Binds the two views of JiFenHistoryActivity. bind returns a JiFenHistoryBinding, whose
 * constructor finds refreshView and listView in source by id and assigns them to the target,
 * throwing if either is missing or has the wrong type. unbind nulls both fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class JiFenHistoryActivity$$ViewBinder<T extends JiFenHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new JiFenHistoryBinding<>(target, finder, source);
  }

  protected static class JiFenHistoryBinding<T extends JiFenHistoryActivity> implements Unbinder {
    protected T target;

    protected JiFenHistoryBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.jifen_listview, "field 'listView'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.listView = null;

      this.target = null;
    }
  }
}
