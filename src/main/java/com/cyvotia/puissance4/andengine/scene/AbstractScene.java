/*
 * Base for game scenes, giving subclasses shared references to the activity, engine, vertex buffer
 * manager, resource manager and camera, plus one shared physics fixture definition. initialize
 * must run before those references are used, since only the resource manager has a default.
 * Subclasses implement the hooks for loading and unloading resources, building and tearing down
 * the scene, pausing, the back key and the scene being set.
 */
package com.cyvotia.puissance4.andengine.scene;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cyvotia.puissance4.andengine.resource.ResourceManager;
import com.cyvotia.puissance4.ui.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class AbstractScene extends Scene {

	/**
	 * Density 1, elasticity 0.5, friction 0.5; one static instance, so a change reaches every
	 * scene.
	 */
	public static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(
			1.0f, 0.5f, 0.5f);

	@SuppressWarnings("unused")
	private final static String LOG_TAG = AbstractScene.class.getSimpleName();

	// ===========================================================
	// Protected Members
	// ===========================================================
	protected GameActivity mActivity;
	protected Engine mEngine;
	protected VertexBufferObjectManager mVbom;
	protected ResourceManager mResourceManager = ResourceManager.getInstance();
	protected Camera mCamera;

	// ===========================================================
	// Public Methods
	// ===========================================================

	public void initialize(final GameActivity pActivity,
			final ResourceManager pResourceManager) {
		mResourceManager = pResourceManager;
		mActivity = pActivity;
		mVbom = pActivity.getVertexBufferObjectManager();
		mEngine = pActivity.getEngine();
		// Needs mEngine assigned on the line above.
		mCamera = mEngine.getCamera();
	}

	// ===========================================================
	// Abstract Methods
	// ===========================================================

	public abstract void loadResources();

	public abstract void create();

	public abstract void destroy();

	public abstract void unloadResources();

	public abstract void onPause();
	
	public abstract void onBackKeyPressed();
	
	public abstract void onSceneSetted();
}
