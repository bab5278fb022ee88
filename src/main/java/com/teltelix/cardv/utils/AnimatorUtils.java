/*
 * Builds float PropertyValuesHolder objects for the standard View properties rotation,
 * translationX, translationY, scaleX and scaleY; each factory pairs one property-name constant
 * with the caller's keyframe values, giving holders suited to an ObjectAnimator.
 */
package com.teltelix.cardv.utils;

import android.animation.PropertyValuesHolder;

public class AnimatorUtils {
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    /**
     * The private constructor keeps this a static-only helper.
     */
    private AnimatorUtils() {
    }

    /**
     * 旋转，单位为度
     */
    public static PropertyValuesHolder rotation(float... value) {
        // The values are keyframes in order; for example rotation(0f, 360f) turns the target one
        // full turn.
        return PropertyValuesHolder.ofFloat(ROTATION, value);
    }
    
    /**
     * translationX，单位为px
     */
    public static PropertyValuesHolder translationX(float... value) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, value);
    }
    
    /**
     * translationY，单位为px
     */
    public static PropertyValuesHolder translationY(float... value) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, value);
    }
    
    /**
     * scaleX
     */
    public static PropertyValuesHolder scaleX(float... value) {
        return PropertyValuesHolder.ofFloat(SCALE_X, value);
    }
    
    /**
     * scaleY
     */
    public static PropertyValuesHolder scaleY(float... value) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, value);
    }
}
