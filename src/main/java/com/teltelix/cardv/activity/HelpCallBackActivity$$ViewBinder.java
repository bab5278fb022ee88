/*
 * Binds HelpCallBackActivity's question list view from the layout, and unbind clears that field.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class HelpCallBackActivity$$ViewBinder<T extends com.teltelix.cardv.activity.HelpCallBackActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new HelpCallBackActivity$$ViewBinder.HelpCallBackBinding<>(target, finder, source);
    }

    protected static class HelpCallBackBinding<T extends com.teltelix.cardv.activity.HelpCallBackActivity> implements Unbinder {
        protected T target;

        protected HelpCallBackBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.questionList = finder.findRequiredViewAsType(source, R.id.question_listview, "field 'questionList'", ListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.questionList = null;

            this.target = null;
        }
    }
}
