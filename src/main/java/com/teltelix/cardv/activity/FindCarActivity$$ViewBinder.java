/*
 * Binds FindCarActivity's map view and three buttons to its fields, and routes every button click
 * to the activity's single onClick method. bind creates a FindCarBinding, which looks up each
 * required view by id, stores it in the activity, and attaches a debouncing click listener. The
 * binding keeps its own references to the three button views so that unbind can detach their
 * listeners after it has nulled the activity's fields.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.teltelix.cardv4g.R;

public class FindCarActivity$$ViewBinder<T extends com.teltelix.cardv.activity.FindCarActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new FindCarActivity$$ViewBinder.FindCarBinding<>(target, finder, source);
    }

    protected static class FindCarBinding<T extends com.teltelix.cardv.activity.FindCarActivity> implements Unbinder {
        protected T target;

        /**
         * Button views held by the binding only so unbind can remove their click listeners; the
         * activity's own fields are cleared separately.
         */
        private View locationBtnView;

        private View weakUpBtnView;

        private View naviBtnView;

        protected FindCarBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with the quoted field description if the layout lacks
            // that id, so all four ids must exist in the inflated layout.
            target.mapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
            View view;
            view = finder.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onClick'");
            target.locationBtn = finder.castView(view, R.id.location_btn, "field 'locationBtn'");
            locationBtnView = view;
            // The debouncing listener ignores a repeat click that arrives before the previous one
            // has been handled on the main thread, then hands the view to the activity's onClick,
            // which switches on its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.weakup_btn, "field 'weakUpBtn' and method 'onClick'");
            target.weakUpBtn = finder.castView(view, R.id.weakup_btn, "field 'weakUpBtn'");
            weakUpBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.navi_btn, "field 'naviBtn' and method 'onClick'");
            target.naviBtn = finder.castView(view, R.id.navi_btn, "field 'naviBtn'");
            naviBtnView = view;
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
            // target is nulled at the end of the first unbind, so a second call throws instead of
            // touching views that were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mapView = null;
            target.locationBtn = null;
            target.weakUpBtn = null;
            target.naviBtn = null;

            locationBtnView.setOnClickListener(null);
            locationBtnView = null;
            weakUpBtnView.setOnClickListener(null);
            weakUpBtnView = null;
            naviBtnView.setOnClickListener(null);
            naviBtnView = null;

            this.target = null;
        }
    }
}
