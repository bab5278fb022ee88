/*
 * Binds MyPublishFragment's pull-to-refresh container and its sticky list view from the given
 * source by id. bind returns an unbinder that holds the fragment, and unbind sets both fields back
 * to null.
 */
package com.teltelix.cardv.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.view.StickyListView;
import com.teltelix.cardv4g.R;

public class MyPublishFragment$$ViewBinder<T extends MyPublishFragment>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MyPublishFragmentUnbinder<>(target, finder, source);
  }

  protected static class MyPublishFragmentUnbinder<T extends MyPublishFragment>
          implements Unbinder {
    protected T target;

    protected MyPublishFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.publishListView, "field 'listView'", StickyListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind clears target, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.listView = null;

      this.target = null;
    }
  }
}
