/*
 * Binds the views of an ExoPlayVideoActivity by resource id and wires click handling for it. bind
 * creates a BindingUnbinder. Its constructor fills the activity's view fields in a fixed order and
 * sets a listener on ten clickable views. It keeps its own reference to each of those ten views so
 * that unbind can detach the listeners later, even after the activity's fields have been nulled.
 * unbind may run only once; a second call throws.
 */
package com.teltelix.cardv.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.teltelix.cardv4g.R;

/**
 * Entry point the binding library calls for a target activity; the returned Unbinder owns every
 * listener attached here, so it must be kept until unbind.
 */
public class ExoPlayVideoActivity$$ViewBinder<T extends ExoPlayVideoActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ExoPlayVideoActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the ten click-wired views between construction and unbind; all of its
   * work happens in the constructor and in unbind.
   */
  protected static class BindingUnbinder<T extends ExoPlayVideoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * Each view* field is a private handle on a view that received a click listener, kept apart
     * from the target's fields because close_btn and landscape_back_view have no field on the
     * activity.
     */
    private View viewPlayVideoBtn;

    private View viewControlView;

    private View viewEnlargeBtn;

    private View viewPlayControlBtn;

    private View viewStoreView;

    private View viewLandscapeStoreView;

    private View viewLandscapeDeleteView;

    private View viewDeleteView;

    private View viewCloseBtn;

    private View viewLandscapeBackView;

    protected BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequired* lookups fail when an id is absent from the inflated layout, and the
      // quoted description is what names the missing field in that failure.
      target.portraintTopView = finder.findRequiredViewAsType(source, R.id.portrait_top_view, "field 'portraintTopView'", RelativeLayout.class);
      target.portraitBottomView = finder.findRequiredViewAsType(source, R.id.portrait_bottom_view, "field 'portraitBottomView'", RelativeLayout.class);
      target.topLandscapeControl = finder.findRequiredViewAsType(source, R.id.top_landscape_control, "field 'topLandscapeControl'", RelativeLayout.class);
      target.playerSurface = finder.findRequiredViewAsType(source, R.id.player_surface, "field 'playerSurface'", SurfaceView.class);
      target.mSurfaceFrameLayout = finder.findRequiredViewAsType(source, R.id.player_surface_frame, "field 'mSurfaceFrameLayout'", AspectRatioFrameLayout.class);
      target.progressView = finder.findRequiredViewAsType(source, R.id.progress_overlay, "field 'progressView'", LinearLayout.class);
      target.timeView = finder.findRequiredViewAsType(source, R.id.time_current, "field 'timeView'", TextView.class);
      target.videoLenghtView = finder.findRequiredViewAsType(source, R.id.video_length, "field 'videoLenghtView'", TextView.class);
      target.mSeekbar = finder.findRequiredViewAsType(source, R.id.player_overlay_seekbar, "field 'mSeekbar'", SeekBar.class);
      target.videoProgressBar = finder.findRequiredViewAsType(source, R.id.video_loading, "field 'videoProgressBar'", ProgressBar.class);
      // For clickable views the raw View is looked up once, cast for the activity field, stored
      // locally, then given a listener built from this binder and the target; the description
      // names onClick as the bound method.
      view = finder.findRequiredView(source, R.id.play_video_btn, "field 'pauseBtn' and method 'onClick'");
      target.pauseBtn = (Button) finder.castView(view, R.id.play_video_btn, "field 'pauseBtn'");
      viewPlayVideoBtn = view;
      view.setOnClickListener(new PlayVideoClickListener1(this, target));
      view = finder.findRequiredView(source, R.id.controlView, "field 'controlView' and method 'onClick'");
      target.controlView = (RelativeLayout) finder.castView(view, R.id.controlView, "field 'controlView'");
      viewControlView = view;
      view.setOnClickListener(new PlayVideoClickListener2(this, target));
      view = finder.findRequiredView(source, R.id.enlargeBtn, "field 'enlargeBtn' and method 'onClick'");
      target.enlargeBtn = (ImageButton) finder.castView(view, R.id.enlargeBtn, "field 'enlargeBtn'");
      viewEnlargeBtn = view;
      view.setOnClickListener(new PlayVideoClickListener3(this, target));
      view = finder.findRequiredView(source, R.id.playControlBtn, "field 'playControlBtn' and method 'onClick'");
      target.playControlBtn = (ImageButton) finder.castView(view, R.id.playControlBtn, "field 'playControlBtn'");
      viewPlayControlBtn = view;
      view.setOnClickListener(new PlayVideoClickListener4(this, target));
      view = finder.findRequiredView(source, R.id.store_view, "field 'storeView' and method 'onClick'");
      target.storeView = (ImageButton) finder.castView(view, R.id.store_view, "field 'storeView'");
      viewStoreView = view;
      view.setOnClickListener(new PlayVideoClickListener5(this, target));
      // storeTextView and deletePriView receive fields only, with no listener.
      target.storeTextView =finder.findRequiredViewAsType(source, R.id.storeTextView, "field 'storeTextView'", TextView.class);
      target.deletePriView =finder.findRequiredViewAsType(source, R.id.deletePriView, "field 'deletePriView'", TextView.class);
      view = finder.findRequiredView(source, R.id.landscape_store_view, "field 'landscapeStoreView' and method 'onClick'");
      target.landscapeStoreView = (TextView) finder.castView(view, R.id.landscape_store_view, "field 'landscapeStoreView'");
      viewLandscapeStoreView = view;
      view.setOnClickListener(new PlayVideoClickListener6(this, target));
      view = finder.findRequiredView(source, R.id.landscape_delete_view, "field 'landscapeDeleteView' and method 'onClick'");
      target.landscapeDeleteView = (TextView) finder.castView(view, R.id.landscape_delete_view, "field 'landscapeDeleteView'");
      viewLandscapeDeleteView = view;
      view.setOnClickListener(new PlayVideoClickListener7(this, target));
      view = finder.findRequiredView(source, R.id.delete_view, "field 'deleteView' and method 'onClick'");
      target.deleteView = (ImageView) finder.castView(view, R.id.delete_view, "field 'deleteView'");
      viewDeleteView = view;
      view.setOnClickListener(new PlayVideoClickListener8(this, target));
      // close_btn has only a listener and no activity field, so the local handle is the only
      // reference to it.
      view = finder.findRequiredView(source, R.id.close_btn, "method 'onClick'");
      viewCloseBtn = view;
      view.setOnClickListener(new PlayVideoClickListener9(this, target));
      view = finder.findRequiredView(source, R.id.landscape_back_view, "method 'onClick'");
      viewLandscapeBackView = view;
      view.setOnClickListener(new PlayVideoClickListener10(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind; the target is cleared at the end of this method.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every bound activity field is nulled, so the activity must not touch these views after
      // unbind.
      target.portraintTopView = null;
      target.portraitBottomView = null;
      target.topLandscapeControl = null;
      target.playerSurface = null;
      target.mSurfaceFrameLayout = null;
      target.progressView = null;
      target.timeView = null;
      target.videoLenghtView = null;
      target.mSeekbar = null;
      target.videoProgressBar = null;
      target.pauseBtn = null;
      target.controlView = null;
      target.enlargeBtn = null;
      target.playControlBtn = null;
      target.storeView = null;
      target.storeTextView = null;
      target.deletePriView = null;
      target.landscapeStoreView = null;
      target.landscapeDeleteView = null;
      target.deleteView = null;

      // Listeners are removed through the locally held views, because the activity's fields were
      // already cleared above.
      viewPlayVideoBtn.setOnClickListener(null);
      viewPlayVideoBtn = null;
      viewControlView.setOnClickListener(null);
      viewControlView = null;
      viewEnlargeBtn.setOnClickListener(null);
      viewEnlargeBtn = null;
      viewPlayControlBtn.setOnClickListener(null);
      viewPlayControlBtn = null;
      viewStoreView.setOnClickListener(null);
      viewStoreView = null;
      viewLandscapeStoreView.setOnClickListener(null);
      viewLandscapeStoreView = null;
      viewLandscapeDeleteView.setOnClickListener(null);
      viewLandscapeDeleteView = null;
      viewDeleteView.setOnClickListener(null);
      viewDeleteView = null;
      viewCloseBtn.setOnClickListener(null);
      viewCloseBtn = null;
      viewLandscapeBackView.setOnClickListener(null);
      viewLandscapeBackView = null;

      // Clearing target last makes any later unbind call hit the guard at the top.
      this.target = null;
    }
  }
}
