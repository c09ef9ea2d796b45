// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its update handlers, then the scene (its handlers, modifiers and children), then the
 * camera, in fixed steps on the main thread's looper while started, so the looper's clock drives it.
 */
public class Engine {

    private final EngineOptions mEngineOptions;
    private final float mStepMillis;
    /**
     * Updates run on the main thread's looper here; AndEngine runs them on its own update thread
     * and renders on a GL thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;
    private float mPendingMillis;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            mPendingMillis += now - mLastTick;
            mLastTick = now;
            while (mRunning && mPendingMillis >= mStepMillis) {
                mPendingMillis -= mStepMillis;
                onUpdate(mStepMillis / 1000f);
            }
            if (mRunning) {
                mHandler.postDelayed(this, (long) mStepMillis);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        // A plain Engine takes 60 fixed steps a second here; AndEngine's Engine instead passes
        // each frame's measured elapsed time.
        this(pEngineOptions, 60);
    }

    Engine(EngineOptions pEngineOptions, int pStepsPerSecond) {
        mEngineOptions = pEngineOptions;
        mStepMillis = 1000f / pStepsPerSecond;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTick = SystemClock.uptimeMillis();
            mPendingMillis = 0;
            mHandler.postDelayed(mTick, (long) mStepMillis);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
            handler.onUpdate(pSecondsElapsed);
        }
        if (mScene != null) {
            mScene.onUpdate(pSecondsElapsed);
        }
        getCamera().onUpdate(pSecondsElapsed);
    }

    /** A touch on the view, mapped through the camera's visible area to scene coordinates. */
    public void onTouch(RenderSurfaceView pView, MotionEvent pEvent) {
        if (mRunning && mScene != null) {
            Camera camera = getCamera();
            float x = camera.getXMin() + pEvent.getX() * camera.getWidth() / pView.getWidth();
            float y = camera.getYMin() + pEvent.getY() * camera.getHeight() / pView.getHeight();
            mScene.onSceneTouchEvent(new TouchEvent(x, y, pEvent.getActionMasked()));
        }
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public Camera getCamera() {
        return mEngineOptions.getCamera();
    }

    public EngineOptions getEngineOptions() {
        return mEngineOptions;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }
}
