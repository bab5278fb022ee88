/*
 * Butter Knife binder that fills ReportReasonActivity's reasonListView from the layout on bind and
 * clears it again on unbind.
 */
package com.teltelix.cardv.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teltelix.cardv4g.R;

public class ReportReasonActivity$$ViewBinder<T extends ReportReasonActivity> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ReasonListUnbinder<T>(target, finder, source);
    }

    protected static class ReasonListUnbinder<T extends ReportReasonActivity> implements Unbinder {
        protected T target;

        protected ReasonListUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Throws if the layout has no view with this id, so a missing list fails at bind time
            // rather than later.
            target.reasonListView = finder.findRequiredViewAsType(source, R.id.reasonListView, "field 'reasonListView'", ListView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.reasonListView = null;

            this.target = null;
        }
    }
}
