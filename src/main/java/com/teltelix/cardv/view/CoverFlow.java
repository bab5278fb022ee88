/*
 * Gallery asks for a matrix per child on each layout, and this one builds it from the child's
 * distance to the gallery centre. That distance, clamped to one child width, sets how far back the
 * child is pushed and how far it turns.
 */
package com.teltelix.cardv.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery whose items turn away and shrink the further they are from the centre.
 */
public class CoverFlow extends Gallery {
    private static final int MAX_ROTATION = 60;
    private final Camera camera = new Camera();

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this Gallery never calls getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int centre = getWidth() / 2;
        int childCentre = child.getLeft() + child.getWidth() / 2;
        // Example: gallery width 800, child width 200, child centre 300 gives (400 - 300) / 200 =
        // 0.5. The zero-width guard avoids dividing by zero before layout.
        float offset = child.getWidth() == 0 ? 0
                : Math.max(-1f, Math.min(1f, (float) (centre - childCentre) / child.getWidth()));
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        camera.save();
        // At offset 0.5 the child moves 75 units away, which draws it smaller; the farthest push
        // is 150.
        camera.translate(0, 0, Math.abs(offset) * 150);
        camera.rotateY(offset * MAX_ROTATION);
        camera.getMatrix(matrix);
        // The camera is shared by all children, so restore undoes this child's moves before the
        // next.
        camera.restore();
        int w = child.getWidth() / 2;
        int h = child.getHeight() / 2;
        // Shifting before and after makes the turn happen about the child's centre, not its
        // top-left corner.
        matrix.preTranslate(-w, -h);
        matrix.postTranslate(w, h);
        return true;
    }
}
