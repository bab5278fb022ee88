/*
 * Binds the edit field of the modify screen into the activity and sets a click listener, built
 * from this unbinder and the target, on the confirm button. unbind clears the field, removes the
 * listener and drops the view reference; a second call throws because the target has already been
 * nulled.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class ModifyNickActivity$$ViewBinder<T extends ModifyNickActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ModifyNickUnbinder<>(target, finder, source);
  }

  protected static class ModifyNickUnbinder<T extends ModifyNickActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    private View confirmModifyView;

    protected ModifyNickUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.editText = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'editText'", EditText.class);

      confirmModifyView = finder.findRequiredView(source, R.id.confrimModify, "method 'onClick'");
      confirmModifyView.setOnClickListener(new ModifyNickClickAction(this, target));

    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editText = null;

      confirmModifyView.setOnClickListener(null);
      confirmModifyView = null;

      this.target = null;
    }
  }
}
