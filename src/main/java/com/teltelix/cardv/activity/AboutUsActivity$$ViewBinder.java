/*
 * Wires AboutUsActivity's views for ButterKnife. bind returns a ViewUnbinder. Its constructor
 * looks up the version text view and four buttons in the source and attaches a click listener to
 * each button. Its unbind later detaches those listeners and drops every reference, so each bind
 * is matched by exactly one unbind.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder(target, finder, source);
    }

    /**
     * Keeps the four button views so unbind can detach the same listeners attached at bind time.
     * target also acts as a flag: it becomes null once the bindings are cleared.
     */
    protected static class ViewUnbinder<T extends AboutUsActivity> implements Unbinder {
        protected T target;
        private View deviceSetButton;
        private View weizhangButton;
        private View helpButton;
        private View aboutButton;

        protected ViewUnbinder(T activity, Finder finder, Object source) {
            this.target = activity;

            // The findRequired lookups fail with an exception rather than return null when an id
            // is missing from the layout, so every field is non-null after construction. The
            // quoted text is only used in that failure message.
            activity.versiontextView = finder.findRequiredViewAsType(source, R.id.version_textview, "field 'versiontextView'", TextView.class);
            this.deviceSetButton = finder.findRequiredView(source, R.id.device_set_btn, "method 'onClick'");
            this.deviceSetButton.setOnClickListener(new AboutUsClickListener(this, activity));
            this.weizhangButton = finder.findRequiredView(source, R.id.weizhang_btn, "method 'onClick'");
            this.weizhangButton.setOnClickListener(new AboutUsClickListener2(this, activity));
            this.helpButton = finder.findRequiredView(source, R.id.help_btn, "method 'onClick'");
            this.helpButton.setOnClickListener(new AboutUsClickListener3(this, activity));
            this.aboutButton= finder.findRequiredView(source, R.id.about_btn, "method 'onClick'");
            this.aboutButton.setOnClickListener(new AboutUsClickListener4(this, activity));
        }

        @Override
        public void unbind() {
            AboutUsActivity aboutUsActivity = target;
            // A second unbind finds target already null and throws instead of repeating the
            // cleanup.
            if (aboutUsActivity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            aboutUsActivity.versiontextView = null;
            this.deviceSetButton.setOnClickListener(null);
            this.deviceSetButton = null;
            this.weizhangButton.setOnClickListener(null);
            this.weizhangButton = null;
            this.helpButton.setOnClickListener(null);
            this.helpButton = null;
            this.aboutButton.setOnClickListener(null);
            this.aboutButton = null;

            target = null;
        }
    }
}
