/*
 * Connects RealTimeFragment's view fields to views found by id in a layout source, and later
 * clears them. bind hands the work to a ViewUnbinder, whose constructor looks up each of the
 * twenty views and assigns it to the matching package-private field of the target. Its unbind
 * nulls the same twenty fields and may run only once per binding.
 */
package com.teltelix.cardv.fragment;

import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

/**
 * Entry point for ButterKnife.bind: all lookups happen in the ViewUnbinder constructor, and the
 * returned Unbinder is the only handle that can release them.
 */
public class RealTimeFragment$$ViewBinder<T extends RealTimeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound fragment until unbind; a null target marks the binding as cleared.
     */
    protected static class ViewUnbinder<T extends RealTimeFragment> implements Unbinder {
        protected T target;

        /**
         * Every lookup uses findRequiredViewAsType, so the layout must contain each id with a
         * compatible view class. A missing id or a wrong class makes ButterKnife throw, and
         * binding stops at that field.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.playerSurface = finder.findRequiredViewAsType(source, R.id.player_surface, "field 'playerSurface'", SurfaceView.class);
            target.playBtn = finder.findRequiredViewAsType(source, R.id.play_video_btn, "field 'playBtn'", Button.class);
            target.mSurfaceFrameLayout = finder.findRequiredViewAsType(source, R.id.player_surface_frame, "field 'mSurfaceFrameLayout'", FrameLayout.class);
            target.changeScreen = finder.findRequiredViewAsType(source, R.id.fullscreen_view, "field 'changeScreen'", ImageView.class);
            target.toogleCameraView = finder.findRequiredViewAsType(source, R.id.toogleCamera, "field 'toogleCameraView'", ImageView.class);
            target.capture1 = finder.findRequiredViewAsType(source, R.id.capture, "field 'capture1'", ImageView.class);
            target.videoLoadingBar = finder.findRequiredViewAsType(source, R.id.video_loading, "field 'videoLoadingBar'", ProgressBar.class);
            target.cell1 = finder.findRequiredViewAsType(source, R.id.cell1, "field 'cell1'", RelativeLayout.class);
            target.cell2 = finder.findRequiredViewAsType(source, R.id.cell2, "field 'cell2'", RelativeLayout.class);
            target.cell4 = finder.findRequiredViewAsType(source, R.id.cell4, "field 'cell4'", RelativeLayout.class);
            target.landscapeCaptureView = finder.findRequiredViewAsType(source, R.id.landscape_capture_view, "field 'landscapeCaptureView'", LinearLayout.class);
            target.bottomControlView = finder.findRequiredViewAsType(source, R.id.bottom_control_view, "field 'bottomControlView'", RelativeLayout.class);
            target.movieQualityText = finder.findRequiredViewAsType(source, R.id.device_text1, "field 'movieQualityText'", TextView.class);
            target.recordDurationText = finder.findRequiredViewAsType(source, R.id.device_text2, "field 'recordDurationText'", TextView.class);
            target.realTimeScrollView = finder.findRequiredViewAsType(source, R.id.realTimeScrollView, "field 'realTimeScrollView'", ScrollView.class);
            target.splashView = finder.findRequiredViewAsType(source, R.id.splash_view, "field 'splashView'", RelativeLayout.class);
            target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
            target.tv_icon = finder.findRequiredViewAsType(source, R.id.tv_icon, "field 'tv_icon'", ImageView.class);
            target.surfaceFrameLayout = finder.findRequiredViewAsType(source, R.id.frameLayout, "field 'surfaceFrameLayout'", RelativeLayout.class);
            // This id comes from com.lzy.widget's R class rather than the app's own R, so the
            // title view must be defined by that library's layout inside the inflated tree.
            target.titleView = finder.findRequiredViewAsType(source, com.lzy.widget.R.id.title, "field 'titleView'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same object throws instead of silently doing nothing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Clearing the target before nulling the fields makes any later unbind hit the check
            // above, even if a field assignment below fails.
            this.target = null;

            // Nulling each field leaves the fragment holding no view references after its view
            // hierarchy is gone; code that runs afterwards sees null here.
            target.playerSurface = null;
            target.playBtn = null;
            target.mSurfaceFrameLayout = null;
            target.changeScreen = null;
            target.toogleCameraView = null;
            target.capture1 = null;
            target.videoLoadingBar = null;
            target.cell1 = null;
            target.cell2 = null;
            target.cell4 = null;
            target.landscapeCaptureView = null;
            target.bottomControlView = null;
            target.movieQualityText = null;
            target.recordDurationText = null;
            target.realTimeScrollView = null;
            target.splashView = null;
            target.tv_time = null;
            target.tv_icon = null;
            target.surfaceFrameLayout = null;
            target.titleView = null;
        }
    }
}
