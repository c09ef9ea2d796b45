// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * onCreate: onCreateEngineOptions, onCreateEngine, onSetContentView. When the render view has its
 * first size: onCreateResources, onCreateScene, onPopulateScene, each from the previous one's
 * callback. The game (and so the engine) resumes with the activity once created, and pauses with it.
 */
public abstract class BaseGameActivity extends FragmentActivity implements IGameInterface, IRendererListener {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;
    private boolean mGamePaused = true;
    private boolean mActivityResumed;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Applies none of the engine options to the window and starts no update thread, unlike
        // AndEngine, which does both here.
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
    }

    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public void onSurfaceCreated() {
        // Runs on the UI thread, where AndEngine runs this chain on the GL thread and reloads
        // resources when the surface is recreated.
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                onCreateScene(new OnCreateSceneCallback() {
                    @Override
                    public void onCreateSceneFinished(Scene pScene) {
                        mEngine.setScene(pScene);
                        onPopulateScene(pScene, new OnPopulateSceneCallback() {
                            @Override
                            public void onPopulateSceneFinished() {
                                mGameCreated = true;
                                if (mActivityResumed) {
                                    onResumeGame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityResumed = true;
        if (mGameCreated && mGamePaused) {
            onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityResumed = false;
        if (!mGamePaused) {
            onPauseGame();
        }
    }

    @Override
    public void onResumeGame() {
        mGamePaused = false;
        mEngine.start();
    }

    @Override
    public void onPauseGame() {
        mGamePaused = true;
        mEngine.stop();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }
}
