/*
 * Binds the local photo list screen's views to the activity's fields and sets a click listener on
 * the right-hand title text. It returns an Unbinder that clears both. bind creates
 * ListActivityBinding, whose constructor does every lookup at once. unbind may be called once; a
 * second call finds target cleared and throws.
 */
package com.teltelix.cardv.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class LocalPhotoListActivity$$ViewBinder<T extends LocalPhotoListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ListActivityBinding<>(target, finder, source);
    }

    protected static class ListActivityBinding<T extends LocalPhotoListActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can detach the listener from the same view it was set on.
         */
        private View txtRight;

        protected ListActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.photoList = finder.findRequiredViewAsType(source, R.id.photo_list, "field 'photoList'", RecyclerView.class);
            target.photoDirectoryListView = finder.findRequiredViewAsType(source, R.id.photoDirectoryListView, "field 'photoDirectoryListView'", ListView.class);
            target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
            // Required lookup: it throws if the layout has no view with this id, and the message
            // names the click method.
            this.txtRight = finder.findRequiredView(source, R.id.txt_right, "method 'onClick'");
            txtRight.setOnClickListener(new ButterKnifeClickListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.photoList = null;
            target.photoDirectoryListView = null;
            target.emptyView = null;

            // The listener was built with this binding and the target, so removing it stops the
            // view from holding on to both.
            txtRight.setOnClickListener(null);
            txtRight = null;

            this.target = null;
        }
    }
}
