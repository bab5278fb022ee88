/*
 * Binds five views of LargeImagePagerActivity. bind returns a LargeImagePagerBinding, whose
 * constructor finds the pager, indicator, top bar, back button and store button in source by id
 * and assigns them to the target's fields, throwing if one is missing or has the wrong type.
 * unbind nulls every one of those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.teltelix.cardv.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv.adapter.HackyViewPager;
import com.teltelix.cardv4g.R;

public class LargeImagePagerActivity$$ViewBinder<T extends LargeImagePagerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new LargeImagePagerBinding<>(target, finder, source);
  }

  protected static class LargeImagePagerBinding<T extends LargeImagePagerActivity> implements Unbinder {
    protected T target;

    protected LargeImagePagerBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
      target.topBarView = finder.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", RelativeLayout.class);
      target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
      target.storeBtn = finder.findRequiredViewAsType(source, R.id.storeBtn, "field 'storeBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPager = null;
      target.indicator = null;
      target.topBarView = null;
      target.btnBack = null;
      target.storeBtn = null;

      this.target = null;
    }
  }
}
