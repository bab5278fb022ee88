/*
 * Wires the five @BindView fields of the detail activity to views found by id in a source, and
 * sets them back to null on unbind. bind hands back a FieldUnbinder that holds the target until
 * unbind runs.
 */
package com.teltelix.cardv.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv4g.R;

public class NewPlayMediaDetailActivity$$ViewBinder<T extends NewPlayMediaDetailActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the FieldUnbinder constructor, so every field is assigned by the time
    // this returns, and the returned object is the only way to clear them.
    return new FieldUnbinder<>(target, finder, source);
  }

  protected static class FieldUnbinder<T extends NewPlayMediaDetailActivity> implements Unbinder {
    protected T target;

    protected FieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
      // has another type, so every id here must exist in the source.
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
      target.detailListView = finder.findRequiredViewAsType(source, R.id.detailListView, "field 'detailListView'", ListView.class);
      target.commentEditView = finder.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", EditText.class);
      target.favoriteBtn = finder.findRequiredViewAsType(source, R.id.favoriteBtn, "field 'favoriteBtn'", ImageButton.class);
      target.sendBtn = finder.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each FieldUnbinder can be unbound
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.refreshView = null;
      target.detailListView = null;
      target.commentEditView = null;
      target.favoriteBtn = null;
      target.sendBtn = null;

      this.target = null;
    }
  }
}
