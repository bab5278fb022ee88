/*
 * Binds the eight view fields of ExoMediaDetailActivity by looking each one up by resource id
 * through the Finder. It returns an unbinder that later clears the same fields. bind does no
 * lookups itself: the FieldUnbinder constructor finds every view in the given source and stores
 * them on the target. unbind sets each field back to null and then drops its own reference to the
 * target.
 */
package com.teltelix.cardv.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class ExoMediaDetailActivity$$ViewBinder<T extends ExoMediaDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding and building the unbinder happen in one step, because all the lookups run inside the
    // FieldUnbinder constructor.
    return new FieldUnbinder<>(target, finder, source);
  }

  protected static class FieldUnbinder<T extends ExoMediaDetailActivity> implements Unbinder {
    protected T target;

    protected FieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field in the error that is reported when the id is not found in
      // the source.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.detailListView = finder.findRequiredViewAsType(source, R.id.detailListView, "field 'detailListView'", ListView.class);
      target.commentEditView = finder.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", EditText.class);
      target.favoriteBtn = finder.findRequiredViewAsType(source, R.id.favoriteBtn, "field 'favoriteBtn'", ImageButton.class);
      target.sendBtn = finder.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", Button.class);
      // lineView is looked up without a type argument, since the field is declared as a plain
      // View.
      target.lineView = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
      target.bottomEditView = finder.findRequiredViewAsType(source, R.id.bottomEditView, "field 'bottomEditView'", RelativeLayout.class);
      target.bottomScrollView = finder.findRequiredViewAsType(source, R.id.bottomScrollView, "field 'bottomScrollView'", ScrollView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call left target as null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.detailListView = null;
      target.commentEditView = null;
      target.favoriteBtn = null;
      target.sendBtn = null;
      target.lineView = null;
      target.bottomEditView = null;
      target.bottomScrollView = null;

      // Clearing target last makes each FieldUnbinder usable for only one unbind.
      this.target = null;
    }
  }
}
