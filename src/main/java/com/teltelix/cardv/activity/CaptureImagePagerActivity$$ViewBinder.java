/*
 * Binds the image pager activity's views by id into its fields, and gives the share and delete
 * buttons their click listeners. bind() only creates the unbinder, whose constructor does all the
 * lookups at once. unbind() reverses every step and clears target, so the bindings can be released
 * only once.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv.adapter.HackyViewPager;
import com.teltelix.cardv4g.R;

public class CaptureImagePagerActivity$$ViewBinder<T extends CaptureImagePagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new CaptureImagePagerActivity$$ViewBinder.CaptureImagePagerUnbinder(target, finder, source);
  }

  protected static class CaptureImagePagerUnbinder<T extends CaptureImagePagerActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can detach the share button's listener. The share view is also stored in
     * target.leftImageView, but that field is nulled first.
     */
    private View viewLocalShared;

    /**
     * The delete view has no target field, so this reference is the only way unbind() can reach
     * it.
     */
    private View viewLocalImgdel;

    protected CaptureImagePagerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
      target.topBarView = finder.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", RelativeLayout.class);
      target.bottomView = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottomView'", LinearLayout.class);
      target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
      View view;
      // A single lookup serves both the leftImageView field and the click listener. The
      // description string names both, so a missing view reports both uses.
      view = finder.findRequiredView(source, R.id.local_shared, "field 'leftImageView' and method 'onClick'");
      target.leftImageView = (ImageView) finder.castView(view, R.id.local_shared, "field 'leftImageView'");
      viewLocalShared = view;
      view.setOnClickListener(new CaptureImageBindingClick(this,target));
      // Only a click listener is attached here. No field of the activity receives this view.
      view = finder.findRequiredView(source, R.id.local_imgdel, "method 'onClick'");
      viewLocalImgdel = view;
      view.setOnClickListener(new CaptureImagePagerClickListener(this,target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of this method, so a second call throws here instead of
      // touching views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPager = null;
      target.indicator = null;
      target.topBarView = null;
      target.bottomView = null;
      target.btnBack = null;
      target.leftImageView = null;

      // Listeners are removed before the references are dropped, so the views no longer refer to
      // the activity after unbind.
      viewLocalShared.setOnClickListener(null);
      viewLocalShared = null;
      viewLocalImgdel.setOnClickListener(null);
      viewLocalImgdel = null;

      this.target = null;
    }
  }
}
