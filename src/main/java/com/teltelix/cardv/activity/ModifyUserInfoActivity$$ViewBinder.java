/*
 * Connects ModifyUserInfoActivity to its layout. The returned binding looks up six required views
 * by resource id and stores them in the activity's fields. It then finds four required buttons and
 * gives each a debouncing click listener that passes the clicked view to the activity's onClick.
 * The binding keeps its own references to those buttons so that unbind can detach their listeners,
 * null the activity's view fields and drop the target. A second unbind call throws, because the
 * first call clears target.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class ModifyUserInfoActivity$$ViewBinder<T extends ModifyUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All binding happens in the binding's constructor, so the returned Unbinder already holds
    // every view and listener; the caller keeps it so it can call unbind later.
    return new ModifyUserInfoBinding<>(target, finder, source);
  }

  protected static class ModifyUserInfoBinding<T extends ModifyUserInfoActivity> implements Unbinder {
    protected T target;

    /**
     * The four button views are kept only so that unbind can remove their click listeners; the
     * activity has no fields for them.
     */
    private View changeAvatarView;

    private View nicknameSetView;

    private View sexSetView;

    private View descripSetView;

    protected ModifyUserInfoBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
      // the string names the field in that failure message.
      target.avterImageView = finder.findRequiredViewAsType(source, R.id.avter_imageview, "field 'avterImageView'", ImageView.class);
      target.nickTextView = finder.findRequiredViewAsType(source, R.id.nickname_textview, "field 'nickTextView'", TextView.class);
      target.sexTextView = finder.findRequiredViewAsType(source, R.id.sex_textview, "field 'sexTextView'", TextView.class);
      target.uidTextView = finder.findRequiredViewAsType(source, R.id.userId_textview, "field 'uidTextView'", TextView.class);
      target.descripTextView = finder.findRequiredViewAsType(source, R.id.descripTextView, "field 'descripTextView'", TextView.class);
      target.sexImageView = finder.findRequiredViewAsType(source, R.id.sex_imageview, "field 'sexImageView'", ImageView.class);
      view = finder.findRequiredView(source, R.id.change_avter_btn, "method 'onClick'");
      changeAvatarView = view;
      // All four buttons forward to the same target.onClick, which tells them apart by view id;
      // the debouncing base class drops rapid repeat clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.nickname_set_btn, "method 'onClick'");
      nicknameSetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.sex_set_btn, "method 'onClick'");
      sexSetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.descrip_set_btn, "method 'onClick'");
      descripSetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: the constructor sets it and the last line here nulls it,
      // so only the first unbind succeeds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.avterImageView = null;
      target.nickTextView = null;
      target.sexTextView = null;
      target.uidTextView = null;
      target.descripTextView = null;
      target.sexImageView = null;

      // The listeners are removed before the references are nulled, so the views no longer hold
      // the anonymous listeners that reference target.
      changeAvatarView.setOnClickListener(null);
      changeAvatarView = null;
      nicknameSetView.setOnClickListener(null);
      nicknameSetView = null;
      sexSetView.setOnClickListener(null);
      sexSetView = null;
      descripSetView.setOnClickListener(null);
      descripSetView = null;

      this.target = null;
    }
  }
}
