/*
 * Looks up each view of the clip-editing layout by resource id, stores it in the matching
 * package-visible field of a ClipToVideoActivity, and clears those fields again on unbind. bind
 * hands the work to a ViewBinding, whose constructor does every lookup at once. The ViewBinding
 * keeps the target so that unbind can null the same fields; calling unbind again after that
 * throws.
 */
package com.teltelix.cardv.activity;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltelix.cardv4g.R;

/**
 * The returned Unbinder is the only object that can later clear the fields set here.
 */
public class ClipToVideoActivity$$ViewBinder<T extends ClipToVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ClipToVideoActivity$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the bound activity between binding and unbinding; a null target means the bindings were
   * already cleared.
   */
  protected static class ViewBinding<T extends ClipToVideoActivity> implements Unbinder {
    protected T target;

    protected ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required. The quoted field description lets the finder name the field when
      // the id is absent or has another type. Fields assigned before a failing lookup stay set.
      target.surfaceView = finder.findRequiredViewAsType(source, R.id.frame_surfaceview, "field 'surfaceView'", SurfaceView.class);
      target.editGo = finder.findRequiredViewAsType(source, R.id.edit_go, "field 'editGo'", TextView.class);
      target.backMusicRe = finder.findRequiredViewAsType(source, R.id.backMusic_re, "field 'backMusicRe'", RecyclerView.class);
      target.playVideoBtn = finder.findRequiredViewAsType(source, R.id.play_video_btn, "field 'playVideoBtn'", Button.class);
      target.thumbImageView = finder.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
      target.dataTextView = finder.findRequiredViewAsType(source, R.id.data_textview, "field 'dataTextView'", TextView.class);
      target.timeTextView = finder.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
      target.sizeTextView = finder.findRequiredViewAsType(source, R.id.videosize_textview, "field 'sizeTextView'", TextView.class);
      target.videoBackgroundView = finder.findRequiredViewAsType(source, R.id.surface_background, "field 'videoBackgroundView'", RelativeLayout.class);
      target.dragButtonLeft = finder.findRequiredViewAsType(source, R.id.drag_button_left, "field 'dragButtonLeft'", ImageButton.class);
      target.dragButtonRight = finder.findRequiredViewAsType(source, R.id.drag_button_right, "field 'dragButtonRight'", ImageButton.class);
      // The separator lines and both mask views are kept as plain View, so no type is requested
      // for them.
      target.topSingleView = finder.findRequiredView(source, R.id.top_single_line, "field 'topSingleView'");
      target.bottomSingleView = finder.findRequiredView(source, R.id.bottom_single_line, "field 'bottomSingleView'");
      target.frameLinearLayout = finder.findRequiredViewAsType(source, R.id.frame_linearlayout, "field 'frameLinearLayout'", LinearLayout.class);
      target.leftMaskView = finder.findRequiredView(source, R.id.left_mask_view, "field 'leftMaskView'");
      target.rightMaskView = finder.findRequiredView(source, R.id.right_mask_view, "field 'rightMaskView'");
      target.startTextView = finder.findRequiredViewAsType(source, R.id.start_textview, "field 'startTextView'", TextView.class);
      target.endTextView = finder.findRequiredViewAsType(source, R.id.end_textview, "field 'endTextView'", TextView.class);
      target.durationTextView = finder.findRequiredViewAsType(source, R.id.duration_textview, "field 'durationTextView'", TextView.class);
      target.leftPageBtn = finder.findRequiredViewAsType(source, R.id.left_page_indicator, "field 'leftPageBtn'", ImageButton.class);
      target.rightPageBtn = finder.findRequiredViewAsType(source, R.id.right_page_indicator, "field 'rightPageBtn'", ImageButton.class);
      target.agreeImageView = finder.findRequiredViewAsType(source, R.id.agreeImageView, "field 'agreeImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      // Reading the field into a local first lets a second unbind call fail with the exception
      // below instead of writing through a null target.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to its views, so code that runs after
      // unbind sees null rather than a detached view.
      target.surfaceView = null;
      target.editGo = null;
      target.backMusicRe = null;
      target.playVideoBtn = null;
      target.thumbImageView = null;
      target.dataTextView = null;
      target.timeTextView = null;
      target.sizeTextView = null;
      target.videoBackgroundView = null;
      target.dragButtonLeft = null;
      target.dragButtonRight = null;
      target.topSingleView = null;
      target.bottomSingleView = null;
      target.frameLinearLayout = null;
      target.leftMaskView = null;
      target.rightMaskView = null;
      target.startTextView = null;
      target.endTextView = null;
      target.durationTextView = null;
      target.leftPageBtn = null;
      target.rightPageBtn = null;
      target.agreeImageView = null;

      // Cleared last, after every field, so the null check above treats this binding as spent.
      this.target = null;
    }
  }
}
