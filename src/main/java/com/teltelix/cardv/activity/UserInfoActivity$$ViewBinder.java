/*
 * Fills fourteen view fields of UserInfoActivity from views found by id in source, and sets every
 * one of them back to null on unbind. The Binding object holds the target between the two calls.
 * unbind clears its own reference last, so a repeated unbind sees null and throws
 * IllegalStateException instead of touching the activity again.
 */
package com.teltelix.cardv.activity;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.lzy.widget.HeaderViewPager;
import com.teltelix.cardv.view.touchImageView.SViewPager;
import com.teltelix.cardv4g.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new UserInfoActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends UserInfoActivity> implements Unbinder {
    /**
     * Holds the activity whose fields were filled so that unbind can reach them later; it is null
     * once unbind has run.
     */
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required and typed: the id must resolve in source to a view of the named
      // class, and the quoted text names the target field in the error if it does not. Each id
      // matches the @BindView annotation on the activity's field, for example R.id.viewPager to
      // mViewpager.
      target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewpager'", SViewPager.class);
      target.normalBtn = finder.findRequiredViewAsType(source, R.id.normal_btn, "field 'normalBtn'", Button.class);
      target.funcBtn = finder.findRequiredViewAsType(source, R.id.function_btn, "field 'funcBtn'", Button.class);
      target.topHeadView = finder.findRequiredViewAsType(source, R.id.topHeadView, "field 'topHeadView'", LinearLayout.class);
      target.scrollableLayout = finder.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", HeaderViewPager.class);
      target.showIconView = finder.findRequiredViewAsType(source, R.id.showIconView, "field 'showIconView'", RelativeLayout.class);
      target.showBigImageView = finder.findRequiredViewAsType(source, R.id.showBigImageView, "field 'showBigImageView'", ImageView.class);
      target.fansView = finder.findRequiredViewAsType(source, R.id.fansView, "field 'fansView'", LinearLayout.class);
      target.guanzuView = finder.findRequiredViewAsType(source, R.id.guanzuView, "field 'guanzuView'", LinearLayout.class);
      target.fansPopView = finder.findRequiredViewAsType(source, R.id.fansPopView, "field 'fansPopView'", RelativeLayout.class);
      target.fansBottomView = finder.findRequiredViewAsType(source, R.id.fansBottomView, "field 'fansBottomView'", RelativeLayout.class);
      target.fansGridView = finder.findRequiredViewAsType(source, R.id.fansGridView, "field 'fansGridView'", GridView.class);
      target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", XRefreshView.class);
    }

    @Override
    public void unbind() {
      // Copies the field into a local so the null check and the clearing work on the same
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewpager = null;
      target.normalBtn = null;
      target.funcBtn = null;
      target.topHeadView = null;
      target.scrollableLayout = null;
      target.showIconView = null;
      target.showBigImageView = null;
      target.fansView = null;
      target.guanzuView = null;
      target.fansPopView = null;
      target.fansBottomView = null;
      target.fansGridView = null;
      target.titleView = null;
      target.refreshView = null;

      this.target = null;
    }
  }
}
