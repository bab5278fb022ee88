/*
 * Connects NewPlayVideoActivity's view fields and click handling to the inflated layout, and later
 * undoes it. bind hands off to ViewUnbinder, whose constructor does all the work at once: it looks
 * up each required view by id in the source through the Finder, casts it and stores it on the
 * target. Ten of those views also get a click listener. The unbinder keeps those ten views so that
 * unbind can detach their listeners and clear the target's fields, and unbind may run only once.
 */
package com.teltelix.cardv.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

public class NewPlayVideoActivity$$ViewBinder<T extends NewPlayVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the unbinder's constructor, so the returned object is already bound.
    // It is the handle the caller keeps to release the views later.
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each view that received a click listener, because those listeners are the
   * only state set on views that unbind must reverse.
   */
  protected static class ViewUnbinder<T extends NewPlayVideoActivity> implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that as the marker for a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the other fields ending in View
     * below serve the same purpose.
     */
    private View playVideoBtnView;

    private View controlViewView;

    private View enlargeBtnView;

    private View playControlBtnView;

    private View storeViewView;

    private View landscapeStoreViewView;

    private View landscapeDeleteViewView;

    private View deleteViewView;

    private View closeBtnView;

    private View landscapeBackViewView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
      // or the view has another type, so a layout missing any of these views stops binding here.
      target.portraintTopView = finder.findRequiredViewAsType(source, R.id.portrait_top_view, "field 'portraintTopView'", RelativeLayout.class);
      target.portraitBottomView = finder.findRequiredViewAsType(source, R.id.portrait_bottom_view, "field 'portraitBottomView'", RelativeLayout.class);
      target.topLandscapeControl = finder.findRequiredViewAsType(source, R.id.top_landscape_control, "field 'topLandscapeControl'", RelativeLayout.class);
      target.playerSurface = finder.findRequiredViewAsType(source, R.id.player_surface, "field 'playerSurface'", SurfaceView.class);
      target.mSurfaceFrameLayout = finder.findRequiredViewAsType(source, R.id.player_surface_frame, "field 'mSurfaceFrameLayout'", FrameLayout.class);
      target.progressView = finder.findRequiredViewAsType(source, R.id.progress_overlay, "field 'progressView'", LinearLayout.class);
      target.timeView = finder.findRequiredViewAsType(source, R.id.time_current, "field 'timeView'", TextView.class);
      target.videoLenghtView = finder.findRequiredViewAsType(source, R.id.video_length, "field 'videoLenghtView'", TextView.class);
      target.mSeekbar = finder.findRequiredViewAsType(source, R.id.player_overlay_seekbar, "field 'mSeekbar'", SeekBar.class);
      target.videoProgressBar = finder.findRequiredViewAsType(source, R.id.video_loading, "field 'videoProgressBar'", ProgressBar.class);
      // Views that are both fields and click targets are found untyped first and then cast
      // separately. Each is remembered for unbind and given a listener built from this unbinder
      // and the target.
      view = finder.findRequiredView(source, R.id.play_video_btn, "field 'pauseBtn' and method 'onClick'");
      target.pauseBtn = (Button) finder.castView(view, R.id.play_video_btn, "field 'pauseBtn'");
      playVideoBtnView = view;
      view.setOnClickListener(new PlayVideoClickListener12(this, target));
      view = finder.findRequiredView(source, R.id.controlView, "field 'controlView' and method 'onClick'");
      target.controlView = (RelativeLayout) finder.castView(view, R.id.controlView, "field 'controlView'");
      controlViewView = view;
      view.setOnClickListener(new PlayVideoClickListener32(this, target));
      view = finder.findRequiredView(source, R.id.enlargeBtn, "field 'enlargeBtn' and method 'onClick'");
      target.enlargeBtn = (ImageButton) finder.castView(view, R.id.enlargeBtn, "field 'enlargeBtn'");
      enlargeBtnView = view;
      view.setOnClickListener(new PlayVideoClickListener42(this, target));
      view = finder.findRequiredView(source, R.id.playControlBtn, "field 'playControlBtn' and method 'onClick'");
      target.playControlBtn = (ImageButton) finder.castView(view, R.id.playControlBtn, "field 'playControlBtn'");
      playControlBtnView = view;
      view.setOnClickListener(new PlayVideoClickListener52(this, target));
      view = finder.findRequiredView(source, R.id.store_view, "field 'storeView' and method 'onClick'");
      target.storeView = (ImageButton) finder.castView(view, R.id.store_view, "field 'storeView'");
      storeViewView = view;
      view.setOnClickListener(new PlayVideoClickListener62(this, target));
      target.storeTextView = finder.findRequiredViewAsType(source, R.id.storeTextView, "field 'storeTextView'", TextView.class);
      target.deletePriView = finder.findRequiredViewAsType(source, R.id.deletePriView, "field 'deletePriView'", TextView.class);
      view = finder.findRequiredView(source, R.id.landscape_store_view, "field 'landscapeStoreView' and method 'onClick'");
      target.landscapeStoreView = (TextView) finder.castView(view, R.id.landscape_store_view, "field 'landscapeStoreView'");
      landscapeStoreViewView = view;
      view.setOnClickListener(new PlayVideoClickListener72(this, target));
      view = finder.findRequiredView(source, R.id.landscape_delete_view, "field 'landscapeDeleteView' and method 'onClick'");
      target.landscapeDeleteView = (TextView) finder.castView(view, R.id.landscape_delete_view, "field 'landscapeDeleteView'");
      landscapeDeleteViewView = view;
      view.setOnClickListener(new PlayVideoClickAction1(this, target));
      view = finder.findRequiredView(source, R.id.delete_view, "field 'deleteView' and method 'onClick'");
      target.deleteView = (ImageView) finder.castView(view, R.id.delete_view, "field 'deleteView'");
      deleteViewView = view;
      view.setOnClickListener(new PlayVideoClickAction2(this, target));
      // close_btn and landscape_back_view only receive a listener; the target has no field for
      // them, so unbind only clears their listeners.
      view = finder.findRequiredView(source, R.id.close_btn, "method 'onClick'");
      closeBtnView = view;
      view.setOnClickListener(new PlayVideoClickAction3(this, target));
      view = finder.findRequiredView(source, R.id.landscape_back_view, "method 'onClick'");
      landscapeBackViewView = view;
      view.setOnClickListener(new PlayVideoClickListener22(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping the target's references lets the views be collected even if the activity outlives
      // them.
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

      // Detaching each listener breaks the link from the view back to this unbinder and the
      // target.
      playVideoBtnView.setOnClickListener(null);
      playVideoBtnView = null;
      controlViewView.setOnClickListener(null);
      controlViewView = null;
      enlargeBtnView.setOnClickListener(null);
      enlargeBtnView = null;
      playControlBtnView.setOnClickListener(null);
      playControlBtnView = null;
      storeViewView.setOnClickListener(null);
      storeViewView = null;
      landscapeStoreViewView.setOnClickListener(null);
      landscapeStoreViewView = null;
      landscapeDeleteViewView.setOnClickListener(null);
      landscapeDeleteViewView = null;
      deleteViewView.setOnClickListener(null);
      deleteViewView = null;
      closeBtnView.setOnClickListener(null);
      closeBtnView = null;
      landscapeBackViewView.setOnClickListener(null);
      landscapeBackViewView = null;

      // Cleared last so that a repeated call reaches the guard above.
      this.target = null;
    }
  }
}
