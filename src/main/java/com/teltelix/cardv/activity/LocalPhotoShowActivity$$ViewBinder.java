/*
 * Binds the photo viewer's zoomable image view and its toolbar to the activity's fields, and
 * returns an Unbinder that clears them. Both lookups are required, so a layout missing either id
 * makes binding throw. Clearing target at the end makes a second unbind call throw instead of
 * running twice.
 */
package com.teltelix.cardv.activity;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv.view.touchImageView.TouchImageView;
import com.teltelix.cardv4g.R;

public class LocalPhotoShowActivity$$ViewBinder<T extends LocalPhotoShowActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ShowActivityBinding<>(target, finder, source);
    }

    protected static class ShowActivityBinding<T extends LocalPhotoShowActivity> implements Unbinder {
        protected T target;

        protected ShowActivityBinding(T target, Finder finder, Object source) {
            this.target = target;

            target.showImg = finder.findRequiredViewAsType(source, R.id.show_img, "field 'showImg'", TouchImageView.class);
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.showImg = null;
            target.toolbar = null;

            this.target = null;
        }
    }
}
