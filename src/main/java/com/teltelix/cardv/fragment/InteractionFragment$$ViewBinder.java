/*
 * Binds InteractionFragment's pull-to-refresh container and list view from the given source by id.
 * bind returns an unbinder that holds the fragment, and unbind sets both fields back to null.
 */
package com.teltelix.cardv.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class InteractionFragment$$ViewBinder<T extends InteractionFragment>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InteractionFragmentUnbinder<>(target, finder, source);
  }

  protected static class InteractionFragmentUnbinder<T extends InteractionFragment>
          implements Unbinder {
    protected T target;

    protected InteractionFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.interactionListView, "field 'listView'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing target on the first unbind makes any second call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.listView = null;

      this.target = null;
    }
  }
}
