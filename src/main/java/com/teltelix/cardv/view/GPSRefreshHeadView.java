/*
 * Serves as the pull-to-refresh header for the com.andview.refreshview library through
 * IHeaderCallBack. It inflates gps_refresh_header_view and updates its title and image as the
 * library reports each state. The title moves through pull, release, refreshing and finished. The
 * image spins from the ready state through refreshing and stops, with its matrix reset, on finish.
 * show and hide only toggle visibility.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltelix.cardv4g.R;

public class GPSRefreshHeadView extends FrameLayout implements com.andview.refreshview.callback.IHeaderCallBack {
    /**
     * 日志标签
     */
    private static final String TAG = "GPSRefreshHeadView";

    /**
     * 720 degrees in 1200 ms means two full linear turns per cycle. The spin repeats until
     * onStateFinish(boolean) clears it.
     */
    static final int REFRESH_DURATION = 1200;
    /**
     * One shared linear interpolator gives the spin a constant speed.
     */
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();


    private TextView titleText;
    protected ImageView pullImage;
    protected ProgressBar progressBar;
    private Matrix arrowMatrix;

    private FrameLayout innerLayout;

    private Animation rotateAnimation;
    private TextView subText;

    public GPSRefreshHeadView(Context context) {
        super(context);
        initView(context);
    }

    public GPSRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GPSRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Context context;
    private float pullOffsetY;
    private float pullOffsetX;
    private boolean refreshing;

    /**
     * 初始化控件
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;

        // Inflates into this FrameLayout, so the layout's root becomes a child; later lookups
        // start from fl_inner.
        LayoutInflater.from(context).inflate(R.layout.gps_refresh_header_view, this);
        innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        titleText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
        progressBar = (ProgressBar) innerLayout.findViewById(R.id.pull_to_refresh_progress);
        subText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        pullImage = (ImageView) innerLayout.findViewById(R.id.pull_to_refresh_image);
        // With the MATRIX scale type the image is drawn through arrowMatrix rather than fitted;
        // the identity matrix leaves it at its own size, aligned top-left.
        pullImage.setScaleType(ImageView.ScaleType.MATRIX);
        //箭头
        arrowMatrix = new Matrix();
        pullImage.setImageMatrix(arrowMatrix);

        //旋转动画
        rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(REFRESH_DURATION);
        // RESTART jumps back to 0 degrees each cycle; 720 is a whole number of turns, so the jump
        // does not show.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

    }

    @Override
    public void hide() {
        this.setVisibility(GONE);


    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onStateNormal() {
        titleText.setText(R.string.refresh_pull);
    }

    @Override
    public void onStateReady() {
        titleText.setText(R.string.refresh_release);
        // onStateReady and onStateRefreshing start the same animation. Starting it again restarts
        // from 0 degrees.
        pullImage.startAnimation(rotateAnimation);
    }

    @Override
    public void onStateRefreshing() {
        titleText.setText(R.string.is_refresh);

        pullImage.startAnimation(rotateAnimation);

    }

    @Override
    public void onStateFinish(boolean b) {
        titleText.setText(R.string.refresh_end);
        // clearAnimation returns the image to its unrotated pose, and resetMatrix then restores
        // the identity matrix.
        pullImage.clearAnimation();
        resetMatrix();
    }

    /**
     * arrowMatrix is non-null once initView has run, and every constructor runs it.
     */
    private void resetMatrix() {
        if (arrowMatrix != null) {
            arrowMatrix.reset();
            pullImage.setImageMatrix(arrowMatrix);
        }
    }

    @Override
    public void onHeaderMove(double v, int offsetY, int deltaY) {

    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void setRefreshTime(long time) {

    }
}
