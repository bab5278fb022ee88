/*
 * ButterKnife view binder for FristMainActivity: bind creates a finder object whose constructor
 * looks up five views by id, assigns them to the activity's package-visible fields and installs
 * click listeners on menuLayout and add. unbind reverses that, nulling the fields and removing
 * both listeners. The object keeps its own references to the two clickable views because the
 * target's fields are cleared before the listeners are removed.
 */
package com.teltelix.cardv;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

/**
 * Binds FristMainActivity's views and the clicks on add and menuLayout.
 */
public class FristMainActivity$$ViewBinder<T extends FristMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivityViewFinder<T>(target, finder, source);
  }

  protected static class MainActivityViewFinder<T extends FristMainActivity> implements Unbinder {
    protected T target;

    private View addView;

    private View menuView;

    protected MainActivityViewFinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The string is the description the finder puts in its error when the view is missing from
      // the layout.
      target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
      target.vpContent = finder.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
      view = finder.findRequiredView(source, R.id.menuLayout, "field 'menuLayout' and method 'onClick'");
      target.menuLayout = view;
      menuView = view;
      view.setOnClickListener(new MainButterKnifeClickListener2(this, target));
      target.arcLayout = finder.findRequiredViewAsType(source, R.id.arcLayout, "field 'arcLayout'", ViewGroup.class);
      view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
      // The same view is kept in addView so unbind can remove its click listener after target.add
      // is nulled.
      target.add = finder.castView(view, R.id.add, "field 'add'");
      addView = view;
      view.setOnClickListener(new MainButterKnifeClickListener(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabLayout = null;
      target.vpContent = null;
      target.menuLayout = null;
      target.arcLayout = null;
      target.add = null;

      menuView.setOnClickListener(null);
      menuView = null;
      addView.setOnClickListener(null);
      addView = null;
      this.target = null;
    }
  }
}
