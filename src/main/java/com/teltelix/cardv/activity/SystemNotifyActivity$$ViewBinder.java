/*
 * Assigns the activity's two view fields from views looked up by id in source, and clears them on
 * unbind. Binding keeps the target between the two calls; unbind nulls its own reference last, so
 * a second unbind finds null and throws IllegalStateException.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class SystemNotifyActivity$$ViewBinder<T extends SystemNotifyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SystemNotifyActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends SystemNotifyActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires a view of the given class under that id, and the quoted text names
      // the field in the error when it cannot be found.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.system_listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.listView = null;

      this.target = null;
    }
  }
}
