/*
 * Binds the comment list activity's refresh container and list view by id, and clears both fields
 * on unbind. bind() only creates the unbinder, and its constructor does the lookups.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new CommentListActivity$$ViewBinder.CommentListUnbinder(target, finder, source);
  }

  protected static class CommentListUnbinder<T extends CommentListActivity> implements Unbinder {
    protected T target;

    protected CommentListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.comment_listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call throws rather than clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.listView = null;

      this.target = null;
    }
  }
}
