/*
 * Binds PersonContentFragment to its layout. bind returns a FragmentUnbinder, whose constructor
 * looks up each view in source, stores nine display views into the fragment's fields and attaches
 * a click listener to fourteen views. It keeps its own references to those clickable views so that
 * unbind can detach their listeners. unbind may run only once: it clears the fragment's fields and
 * listeners and then nulls target, so a second call throws.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class PersonContentFragment$$ViewBinder<T extends PersonContentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder must be kept by the caller, because only its unbind clears the fields
    // and listeners set here.
    return new FragmentUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target plus one reference per clickable view. Buttons that have no field in the
   * fragment are reachable only through these references.
   */
  protected static class FragmentUnbinder<T extends PersonContentFragment> implements Unbinder {
    protected T target;

    private View avatarView;
    private View descripView;
    private View growthClickView;
    private View userBackgroundClickView;
    private View messageButton;
    private View everydayButton;

    private View deviceSetButton;
    private View weizhangButton;
    private View helpButton;
    private View aboutButton;
    private View clearCacheButton;
    private View logoutButton;
    private View shoppingMallButton;
    private View liuliangButton;

    /**
     * findRequiredView fails when an id is absent from source, so the layout must contain all
     * fourteen clickable ids and the other bound ids.
     */
    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is used only in the failure message when the view is missing.
      view = finder.findRequiredView(source, R.id.avter_image, "field 'avterImageView' and method 'onClick'");
      // castView converts the found view to the field's type. descripTextView is a Button in the
      // fragment, so the layout view must be compatible with that.
      target.avterImageView = finder.castView(view, R.id.avter_image, "field 'avterImageView'");
      avatarView = view;
      // Each clickable view gets its own listener instance, built from this unbinder and the
      // target.
      view.setOnClickListener(new PersonContentClick1(this, target));
      target.nameTextView = finder.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);

      view = finder.findRequiredView(source, R.id.descripTextView, "field 'descripTextView' and method 'onClick'");
      target.descripTextView = finder.castView(view, R.id.descripTextView, "field 'descripTextView'");
      descripView = view;
      view.setOnClickListener(new PersonContentClick2(this, target));
      target.cacheTextView = finder.findRequiredViewAsType(source, R.id.cacheTextView, "field 'cacheTextView'", TextView.class);

      view = finder.findRequiredView(source, R.id.growthView, "field 'growthView' and method 'onClick'");
      target.growthView = finder.castView(view, R.id.growthView, "field 'growthView'");
      growthClickView = view;
      view.setOnClickListener(new PersonContentClick3(this, target));
      target.zanView = finder.findRequiredViewAsType(source, R.id.zanView, "field 'zanView'", TextView.class);

      target.shareView = finder.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", TextView.class);

      target.smallSexView = finder.findRequiredViewAsType(source, R.id.smallSexView, "field 'smallSexView'", ImageView.class);

      view = finder.findRequiredView(source, R.id.userBackgroundView, "field 'userBackgroundView' and method 'onClick'");
      target.userBackgroundView = finder.castView(view, R.id.userBackgroundView, "field 'userBackgroundView'");
      userBackgroundClickView = view;
      view.setOnClickListener(new PersonContentClick4(this, target));

      // From here on the views only get listeners; the fragment has no fields for them.
      view = finder.findRequiredView(source, R.id.message_btn, "method 'onClick'");
      messageButton = view;
      view.setOnClickListener(new PersonContentClick5(this, target));

      view = finder.findRequiredView(source, R.id.everyday_btn, "method 'onClick'");
      everydayButton = view;
      view.setOnClickListener(new PersonContentClick6(this, target));

      view = finder.findRequiredView(source, R.id.device_set_btn, "method 'onClick'");
      deviceSetButton = view;
      view.setOnClickListener(new PersonContentClick7(this, target));

      view = finder.findRequiredView(source, R.id.weizhang_btn, "method 'onClick'");
      weizhangButton = view;
      view.setOnClickListener(new PersonContentClick8(this, target));

      view = finder.findRequiredView(source, R.id.help_btn, "method 'onClick'");
      helpButton = view;
      view.setOnClickListener(new PersonContentClick9(this, target));

      view = finder.findRequiredView(source, R.id.about_btn, "method 'onClick'");
      aboutButton = view;
      view.setOnClickListener(new PersonContentClick10(this, target));

      view = finder.findRequiredView(source, R.id.clearcache_btn, "method 'onClick'");
      clearCacheButton = view;
      view.setOnClickListener(new PersonContentClick11(this, target));

      view = finder.findRequiredView(source, R.id.logout_btn, "method 'onClick'");
      logoutButton = view;
      view.setOnClickListener(new PersonContentClick12(this, target));

      view = finder.findRequiredView(source, R.id.shooping_mall_btn, "method 'onClick'");
      shoppingMallButton = view;
      view.setOnClickListener(new PersonContentClick13(this, target));

      view = finder.findRequiredView(source, R.id.liuliang_btn, "method 'onClick'");
      liuliangButton = view;
      view.setOnClickListener(new PersonContentClick14(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a completed unbind, so this marks a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields keeps the fragment from holding views after unbinding.
      target.avterImageView = null;
      target.nameTextView = null;
      target.descripTextView = null;
      target.cacheTextView = null;
      target.growthView = null;
      target.zanView = null;
      target.shareView = null;
      target.smallSexView = null;
      target.userBackgroundView = null;

      // Each listener is removed before its reference is dropped, so the views no longer point
      // back at listeners tied to the target.
      avatarView.setOnClickListener(null);
      avatarView = null;
      descripView.setOnClickListener(null);
      descripView = null;
      growthClickView.setOnClickListener(null);
      growthClickView = null;
      userBackgroundClickView.setOnClickListener(null);
      userBackgroundClickView = null;
      messageButton.setOnClickListener(null);
      messageButton = null;
      everydayButton.setOnClickListener(null);
      everydayButton = null;
      deviceSetButton.setOnClickListener(null);
      deviceSetButton = null;
      weizhangButton.setOnClickListener(null);
      weizhangButton = null;
      helpButton.setOnClickListener(null);
      helpButton = null;
      aboutButton.setOnClickListener(null);
      aboutButton = null;
      clearCacheButton.setOnClickListener(null);
      clearCacheButton = null;
      logoutButton.setOnClickListener(null);
      logoutButton = null;
      shoppingMallButton.setOnClickListener(null);
      shoppingMallButton = null;
      liuliangButton.setOnClickListener(null);
      liuliangButton = null;

      // Clearing target last arms the repeated-call check above.
      this.target = null;
    }
  }
}
