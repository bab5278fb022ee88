/*
 * Binds the two views of LocalVideoListActivity for ButterKnife. bind creates a BoundViews, which
 * looks up video_recyler and empty_view in the source and writes them into the target's fields.
 * unbind clears those fields again.
 */
package com.teltelix.cardv.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class LocalVideoListActivity$$ViewBinder<T extends LocalVideoListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViews<>(target, finder, source);
  }

  protected static class BoundViews<T extends LocalVideoListActivity> implements Unbinder {
    protected T target;

    protected BoundViews(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if either id is missing from the layout, naming the field in
      // its message.
      target.videoRecyler = finder.findRequiredViewAsType(source, R.id.video_recyler, "field 'videoRecyler'", RecyclerView.class);
      target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.videoRecyler = null;
      target.emptyView = null;

      this.target = null;
    }
  }
}
