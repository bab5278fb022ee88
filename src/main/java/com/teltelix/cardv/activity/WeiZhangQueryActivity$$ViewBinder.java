/*
 * Puts the query form's views into WeiZhangQueryActivity's fields and wires its three clickable
 * views to listeners, then undoes both in unbind. bind just builds an InnerUnbinder, whose
 * constructor does every lookup and assignment at once. The unbinder keeps its own references to
 * the three clicked views so that unbind can detach their listeners after the target's fields are
 * cleared. Because unbind clears the target last, a second call throws.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class WeiZhangQueryActivity$$ViewBinder<T extends WeiZhangQueryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WeiZhangQueryActivity> implements Unbinder {
    protected T target;

    private View prefixView;

    private View cityView;

    private View queryView;

    /**
     * Each lookup is a required one, so an id missing from the layout fails here rather than
     * leaving a null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.carPrefixView, "field 'carPrefixView' and method 'onClick'");
      target.carPrefixView = finder.castView(view, R.id.carPrefixView, "field 'carPrefixView'");
      prefixView = view;
      // Each of the three click listeners gets this unbinder and the target.
      view.setOnClickListener(new WeiZhangQueryFirstClickListener(this, target));
      target.carNumEdit = finder.findRequiredViewAsType(source, R.id.carNumEdit, "field 'carNumEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.queryCityView, "field 'queryCityView' and method 'onClick'");
      target.queryCityView = finder.castView(view, R.id.queryCityView, "field 'queryCityView'");
      cityView = view;
      view.setOnClickListener(new WeiZhangQuerySecondClickListener(this, target));
      target.engineLayout = finder.findRequiredViewAsType(source, R.id.engineLayout, "field 'engineLayout'", LinearLayout.class);
      target.engineEdit = finder.findRequiredViewAsType(source, R.id.engineEdit, "field 'engineEdit'", EditText.class);
      target.classLayout = finder.findRequiredViewAsType(source, R.id.classLayout, "field 'classLayout'", LinearLayout.class);
      target.classEdit = finder.findRequiredViewAsType(source, R.id.classEdit, "field 'classEdit'", EditText.class);
      // The query button has no field on the target; it is kept only so its listener can be
      // removed.
      view = finder.findRequiredView(source, R.id.queryBtn, "method 'onClick'");
      queryView = view;
      view.setOnClickListener(new WeiZhangQueryThirdClickListener(this, target));
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice is an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.carPrefixView = null;
      target.carNumEdit = null;
      target.queryCityView = null;
      target.engineLayout = null;
      target.engineEdit = null;
      target.classLayout = null;
      target.classEdit = null;

      // Detaching the listeners drops the views' references to the listeners, which hold this
      // unbinder and the target.
      prefixView.setOnClickListener(null);
      prefixView = null;
      cityView.setOnClickListener(null);
      cityView = null;
      queryView.setOnClickListener(null);
      queryView = null;

      this.target = null;
    }
  }
}
