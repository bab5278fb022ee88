/*
 * Binds the detail screen: the constructor looks up six required text views and stores them in the
 * activity's fields, then finds the previous and next buttons and gives each its own click
 * listener built with this unbinder and the activity. unbind nulls the six fields, removes both
 * listeners, drops the button references and clears the target, so a second unbind throws. The
 * buttons are kept on the unbinder rather than the activity because only it needs them, to detach
 * their listeners.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class WeiZhangDetailActivity$$ViewBinder<T extends WeiZhangDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WeiZhangDetailUnbinder<>(target, finder, source);
  }

  protected static class WeiZhangDetailUnbinder<T extends WeiZhangDetailActivity> implements Unbinder {
    protected T target;

    private View lastButton;

    private View nextButton;

    protected WeiZhangDetailUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.weiAdressView = finder.findRequiredViewAsType(source, R.id.weiAddress, "field 'weiAdressView'", TextView.class);
      target.weiContentView = finder.findRequiredViewAsType(source, R.id.weiContent, "field 'weiContentView'", TextView.class);
      target.weiKoufenView = finder.findRequiredViewAsType(source, R.id.weiKoufen, "field 'weiKoufenView'", TextView.class);
      target.weiTimeView = finder.findRequiredViewAsType(source, R.id.weiTime, "field 'weiTimeView'", TextView.class);
      target.weiStatusView = finder.findRequiredViewAsType(source, R.id.weiStatus, "field 'weiStatusView'", TextView.class);
      target.weiMoneyView = finder.findRequiredViewAsType(source, R.id.weiMoney, "field 'weiMoneyView'", TextView.class);
      // The description string names the handler method and is used in the lookup's error message
      // when the view is missing.
      lastButton = finder.findRequiredView(source, R.id.queryLastBtn, "method 'Onclick'");
      lastButton.setOnClickListener(new WeiZhangDetailClickListener(this, target));
      nextButton = finder.findRequiredView(source, R.id.queryNextBtn, "method 'Onclick'");
      nextButton.setOnClickListener(new WeiZhangDetailTapListener(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.weiAdressView = null;
      target.weiContentView = null;
      target.weiKoufenView = null;
      target.weiTimeView = null;
      target.weiStatusView = null;
      target.weiMoneyView = null;

      // Listeners are removed before the references are dropped, so the buttons stop calling into
      // the activity once bindings are cleared.
      lastButton.setOnClickListener(null);
      lastButton = null;
      nextButton.setOnClickListener(null);
      nextButton = null;

      this.target = null;
    }
  }
}
