/*
 * Connects MyInfoActivity's refresh container and sticky-header list to their layout views by id.
 * The returned binding keeps the activity so that unbind can null both fields; only the first
 * unbind succeeds, and a second call throws.
 */
package com.teltelix.cardv.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new MyInfoBinding<>(target, finder, source);
  }

  protected static class MyInfoBinding<T extends MyInfoActivity> implements Unbinder {
    protected T target;

    protected MyInfoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Both views are required; a missing id or a view of a different class makes the lookup fail
      // here.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.headersListView = finder.findRequiredViewAsType(source, R.id.stickyListView, "field 'headersListView'", StickyListHeadersListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.headersListView = null;

      this.target = null;
    }
  }
}
