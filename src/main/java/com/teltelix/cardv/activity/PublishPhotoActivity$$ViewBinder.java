/*
 * Binds the publish-photo screen's text box, photo grid and address label to the activity's
 * fields. The unbinder finds all three in its constructor and nulls them in unbind, which throws
 * if it runs a second time.
 */
package com.teltelix.cardv.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class PublishPhotoActivity$$ViewBinder<T extends PublishPhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new PublishPhotoUnbinder<>(target, finder,source);
  }

  protected static class PublishPhotoUnbinder<T extends PublishPhotoActivity> implements Unbinder {
    protected T target;

    protected PublishPhotoUnbinder(T target, Finder finder,Object source) {
      this.target = target;
      target.sendContent = finder.findRequiredViewAsType(source, R.id.send_content, "field 'sendContent'", EditText.class);
      target.photoGrid = finder.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGrid'", RecyclerView.class);
      // A required lookup: the quoted field name is used in the error raised when address_view is
      // missing from source.
      target.addressTextView = finder.findRequiredViewAsType(source, R.id.address_view, "field 'addressTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.sendContent = null;
      target.photoGrid = null;
      target.addressTextView = null;
      this.target = null;
    }
  }
}
