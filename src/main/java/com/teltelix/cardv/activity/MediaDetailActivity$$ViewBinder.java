/*
 * Connects three views of the media detail layout to the activity's fields, and later disconnects
 * them. bind creates an unbinder whose constructor looks up each view by id and assigns it to the
 * target. unbind nulls those fields and the unbinder's own target, so it may run only once per
 * bind.
 */
package com.teltelix.cardv.activity;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class MediaDetailActivity$$ViewBinder<T extends MediaDetailActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MediaDetailUnbinder<>(target, finder, source);
  }

  protected static class MediaDetailUnbinder<T extends MediaDetailActivity> implements Unbinder {
    protected T target;

    protected MediaDetailUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
      // text names the field in that error.
      target.mWebView = finder.findRequiredViewAsType(source, R.id.detailWebView, "field 'mWebView'", WebView.class);
      target.commentEditView = finder.findRequiredViewAsType(source, R.id.commentEditView, "field 'commentEditView'", EditText.class);
      target.bottomEditView = finder.findRequiredViewAsType(source, R.id.bottomEditView, "field 'bottomEditView'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebView = null;
      target.commentEditView = null;
      target.bottomEditView = null;

      this.target = null;
    }
  }
}
