/*
 * Attaches a PublishVideoActivity's view fields and its click handler to views looked up in a
 * given source, and can later detach them. bind hands the work to BindingHolder. Its constructor
 * finds each required view by id, stores it in the matching field of the target, and wires the
 * local-address view's click to the target's onClick. unbind reverses all of that and may run only
 * once per holder.
 */
package com.teltelix.cardv.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class PublishVideoActivity$$ViewBinder<T extends PublishVideoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new PublishVideoActivity$$ViewBinder.BindingHolder(target, finder, source);
    }

    /**
     * Keeps the target and the clicked view so that unbind can reach them after binding; a null
     * target marks a holder that has already been unbound.
     */
    protected static class BindingHolder<T extends PublishVideoActivity> implements Unbinder {
        private View localAddrView;
        protected T target;

        protected BindingHolder(final T target, Finder finder, Object source) {
            this.target = target;
            target.surfaceView = finder.findRequiredViewAsType(source, R.id.surfaceview, "field \'surfaceView\'", SurfaceView.class);
            target.sendContent = finder.findRequiredViewAsType(source, R.id.send_content, "field \'sendContent\'", EditText.class);
            target.playVideoBtn = finder.findRequiredViewAsType(source, R.id.play_video_btn, "field \'playVideoBtn\'", Button.class);
            target.thumbImageView = finder.findRequiredViewAsType(source, R.id.thumbImageView, "field \'thumbImageView\'", ImageView.class);
            target.surfaceBackground = finder.findRequiredViewAsType(source, R.id.sruface_bottomview, "field \'surfaceBackground\'", RelativeLayout.class);
            target.locationTextView = finder.findRequiredViewAsType(source, R.id.location_textview, "field \'locationTextView\'", TextView.class);
            // This view is needed only for its click, so it is kept on the holder rather than on
            // the target, which lets unbind remove the listener later.
            View view = finder.findRequiredView(source, R.id.local_addr, "method \'onClick\'");
            this.localAddrView = view;
            // The click is forwarded through doClick; the constructor's target parameter is final
            // so that this anonymous class can call onClick on it.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws rather than clearing fields
            // again.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.surfaceView = null;
                target.sendContent = null;
                target.playVideoBtn = null;
                target.thumbImageView = null;
                target.surfaceBackground = null;
                target.locationTextView = null;
                // Removing the listener drops the anonymous class's hold on the target before both
                // references are cleared.
                this.localAddrView.setOnClickListener(null);
                this.localAddrView = null;
                this.target = null;
            }
        }
    }
}
