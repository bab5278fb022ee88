/*
 * Connects the message settings layout to the activity. The two switch views go into the
 * activity's fields, and the two buttons get click listeners built from this unbinder and the
 * target. unbind clears the fields, removes both listeners and drops its view references, and it
 * throws if called a second time.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

public class MessageMangerActivity$$ViewBinder<T extends MessageMangerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MessageMangerUnbinder<>(target, finder, source);
  }

  protected static class MessageMangerUnbinder<T extends MessageMangerActivity> implements Unbinder {
    protected T target;

    /**
     * The button views are kept here rather than on the target, because unbind must detach the
     * listeners from the same views it attached them to.
     */
    private View notifyBtnView;

    private View pinglunBtnView;

    protected MessageMangerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.receiveSwitch = finder.findRequiredViewAsType(source, R.id.receiveSwitch, "field 'receiveSwitch'", SwitchView.class);
      target.pushNotifiSwitch = finder.findRequiredViewAsType(source, R.id.pushNotifiSwitch, "field 'pushNotifiSwitch'", SwitchView.class);

      notifyBtnView = finder.findRequiredView(source, R.id.nofity_btn, "method 'onClick'");
      notifyBtnView.setOnClickListener(new MessageMangerFirstClick(this, target));

      pinglunBtnView = finder.findRequiredView(source, R.id.pinglun_btn, "method 'onClick'");
      pinglunBtnView.setOnClickListener(new MessageMangerSecondClick(this, target));

    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.receiveSwitch = null;
      target.pushNotifiSwitch = null;

      notifyBtnView.setOnClickListener(null);
      notifyBtnView = null;
      pinglunBtnView.setOnClickListener(null);
      pinglunBtnView = null;

      this.target = null;
    }
  }
}
