/*
 * On each measure pass, works out one uniform scale from the camera size to the space offered,
 * stores how much of the scene falls outside that space, and reports the enlarged size through the
 * view's measure proxy. The margins hold 0 until the first measure, so anything reading them, such
 * as ResourceManager.init, must run after layout.
 */
package com.cyvotia.puissance4.andengine.custom;

import android.view.View.MeasureSpec;

import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Scales the camera's world to cover the space given to the render view, keeping its ratio: the
 * view is measured larger than that space on one axis, and the parent crops the overflow evenly on
 * both sides. The margins are the cropped widths on each side, in scene units.
 */
public class CroppedResolutionPolicy extends BaseResolutionPolicy {

    private final float mCameraWidth;
    private final float mCameraHeight;
    private float mMarginHorizontal;
    private float mMarginVertical;

    public CroppedResolutionPolicy(float cameraWidth, float cameraHeight) {
        mCameraWidth = cameraWidth;
        mCameraHeight = cameraHeight;
    }

    @Override
    public void onMeasure(RenderSurfaceView renderSurfaceView, int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 1080 x 1920 gives a scale of 1.6, a 1440 x 1920 view and 112.5 units cropped
        // on the left and on the right.
        float scale = Math.max(width / mCameraWidth, height / mCameraHeight);
        // Never negative: the larger ratio is used, so width / scale is at most the camera width.
        // In the 1080 x 1920 example the vertical margin is 0.
        mMarginHorizontal = (mCameraWidth - width / scale) / 2;
        mMarginVertical = (mCameraHeight - height / scale) / 2;
        renderSurfaceView.setMeasuredDimensionProxy(Math.round(mCameraWidth * scale), Math.round(mCameraHeight * scale));
    }

    public float getMarginHorizontal() {
        return mMarginHorizontal;
    }

    public float getMarginVertical() {
        return mMarginVertical;
    }
}
