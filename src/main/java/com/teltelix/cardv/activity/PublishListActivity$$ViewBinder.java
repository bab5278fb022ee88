/*
 * Binds the publish-list screen's three views to the activity's fields and clears them again. bind
 * hands back an unbinder that does the lookups in its constructor, so the fields are set as soon
 * as bind returns.
 */
package com.teltelix.cardv.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class PublishListActivity$$ViewBinder<T extends PublishListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PublishListUnbinder<>(target, finder,source);
  }

  protected static class PublishListUnbinder<T extends PublishListActivity> implements Unbinder {
    protected T target;

    protected PublishListUnbinder(T target, Finder finder,Object source) {
      this.target = target;
      // Each lookup is a required one, and the quoted text names the field in the error raised
      // when the id is not found in source.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.publishListView = finder.findRequiredViewAsType(source, R.id.publishListView, "field 'publishListView'", ListView.class);
      target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works once: it nulls the three views and then target, so a second call fails here
      // instead of quietly passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.refreshView = null;
      target.publishListView = null;
      target.emptyView = null;
      this.target = null;
    }
  }
}
