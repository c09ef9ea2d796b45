// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/**
 * A plain view: the engine's resolution policy measures it, its first size tells the renderer
 * listener the surface exists, and its touches go to the engine.
 */
public class RenderSurfaceView extends View {

    private Engine mEngine;
    private IRendererListener mRendererListener;
    private boolean mSurfaceCreated;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        mEngine = pEngine;
        mRendererListener = pRendererListener;
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        if (mEngine == null) {
            super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
        } else {
            mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
        }
    }

    public void setMeasuredDimensionProxy(int pMeasuredWidth, int pMeasuredHeight) {
        setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
    }

    @Override
    protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
        // Only the first size counts, and the listener runs later on the UI thread; AndEngine
        // calls it from the GL thread each time the surface is created.
        if (!mSurfaceCreated && mRendererListener != null) {
            mSurfaceCreated = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mRendererListener.onSurfaceCreated();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        if (mEngine == null) {
            return super.onTouchEvent(pEvent);
        }
        mEngine.onTouch(this, pEvent);
        return true;
    }
}
