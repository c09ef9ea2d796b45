/*
 * A single shared manager holds the current scene and forwards destroy, unload and pause calls to
 * it. showScene first puts up a LoadingScene at once. About 0.1 s later a one-shot timer
 * instantiates the requested class and runs initialize, loadResources, create and onSceneSetted in
 * that order. It then makes the new scene current, shows it, and destroys and unloads the loading
 * scene.
 */
package com.cyvotia.puissance4.andengine.scene;

import com.cyvotia.puissance4.andengine.resource.ResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class SceneManager {
    private static final String LOG_TAG = SceneManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SceneManager sInstance = new SceneManager();
    private AbstractScene currentScene;
    ResourceManager mResourceManager = ResourceManager.getInstance();

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        return sInstance;
    }

    public AbstractScene getCurrentScene() {
        return currentScene;
    }

    /**
     * These forwarding methods need showScene to have run at least once, because currentScene
     * starts null.
     */
    public void onDestroy() {
        currentScene.destroy();
    }

    public void unloadResources() {
        currentScene.unloadResources();
    }

    public void onPause() {
        currentScene.onPause();
    }

    final void setCurrentScene(AbstractScene scene) {
        currentScene = scene;
    }

    public void showScene(final Class<? extends AbstractScene> aClass) {
        
        final LoadingScene splash = new LoadingScene();
        setCurrentScene(splash);
        splash.loadResources();
        splash.create();
        mResourceManager.mEngine.setScene(splash);

        final long start = System.currentTimeMillis();

        // Builds the requested scene once the loading scene has been shown
        mResourceManager.mEngine.registerUpdateHandler(new TimerHandler(.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                mResourceManager.mEngine.unregisterUpdateHandler(pTimerHandler);
                AbstractScene scene;

                try {
                    // Needs an accessible no-argument constructor. If creation fails, the stack
                    // trace is printed and the loading scene stays on screen.
                    scene = aClass.newInstance();
                    scene.initialize(mResourceManager.mActivity, mResourceManager);
                    scene.loadResources();
                    scene.create();
                    scene.onSceneSetted();
                    setCurrentScene(scene);
                    mResourceManager.mEngine.setScene(scene);
                    // The splash is torn down only after the engine shows the new scene, so some
                    // scene is always set.
                    splash.destroy();
                    splash.unloadResources();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }));

       
    }

}
