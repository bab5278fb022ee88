/*
 * ButterKnife binder for DaySignActivity: bind returns an unbinder whose constructor looks up each
 * required view, casts it into the activity's field and wires the sign button's click listener.
 * unbind then clears those fields and that listener. Only the first unbind call succeeds; a later
 * one throws.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class DaySignActivity$$ViewBinder<T extends DaySignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DaySignUnbinder<T>(target, finder, source);
  }

  protected static class DaySignUnbinder<T extends DaySignActivity> implements Unbinder {
    protected T target;

    private View clickView;

    protected DaySignUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mediaGridView = finder.findRequiredViewAsType(source, R.id.mediaGridView, "field 'mediaGridView'", GridView.class);
      target.checkMoreView = finder.findRequiredViewAsType(source, R.id.checkMoreView, "field 'checkMoreView'", TextView.class);
      target.daySignTextView = finder.findRequiredViewAsType(source, R.id.daySignTextView, "field 'daySignTextView'", TextView.class);
      // Found untyped because the same view is kept as clickView so its listener can be removed;
      // the message names both the field and the click method.
      view = finder.findRequiredView(source, R.id.daySignBtn, "field 'daySignBtn' and method 'onClick'");
      target.daySignBtn = finder.castView(view, R.id.daySignBtn, "field 'daySignBtn'");
      clickView = view;
      view.setOnClickListener(new DaySignClickListener(this, target));
      target.totalTextView = finder.findRequiredViewAsType(source, R.id.totalTextView, "field 'totalTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mediaGridView = null;
      target.checkMoreView = null;
      target.daySignTextView = null;
      target.daySignBtn = null;
      target.totalTextView = null;

      // Removing the listener drops the button's reference to DaySignClickListener and, through
      // it, to the target.
      clickView.setOnClickListener(null);
      clickView = null;
      this.target = null;
    }
  }
}
