/*
 * Extends the engine's button sprite so that two of its constructors can place a text label on the
 * button, centred on it; the other constructors pass their arguments straight to the parent. The
 * label's offset is worked out once, from the sprite's and the text's sizes at construction time.
 * The label therefore stays centred only while neither size changes. Touch events are handed to
 * the parent button's handling, and its result is returned.
 */
package com.cyvotia.puissance4.andengine.custom;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedButtonSprite extends ButtonSprite {
	// MEMBERS ----------------------------------------------
	private static final float SPEED_ANIM = 0.05f;
	/**
	 * Label drawn on top of the button. It is null when the button was built by a constructor that
	 * takes no text.
	 */
	private Text buttonText;
	/**
	 * Offset of the label in the button's local coordinates. It is computed in the constructor and
	 * not updated afterwards.
	 */
	private float textX = 0;
	private float textY = 0;

	// METHODES ----------------------------------------------
	public AnimatedButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pPressedTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}

	public AnimatedButtonSprite(float pX, float pY, ITextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, String pText, Font pFont, OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pOnClickListener);
		buttonText = new Text(0, 0, pFont, pText, pVertexBufferObjectManager);
		// Centring example: with a 300-wide button and 120-wide text, textX = (300 - 120) / 2 =
		// 90. A label wider than the button gets a negative offset and overhangs both sides
		// evenly.
		textX = (getWidth() - buttonText.getWidth()) / 2;
		textY = (getHeight() - buttonText.getHeight()) / 2;
		buttonText.setPosition(textX, textY);
		// As a child, the label is positioned relative to the button and is moved and drawn with
		// it.
		this.attachChild(buttonText);
	}

	public AnimatedButtonSprite(final float pX, final float pY, final ITextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedButtonSprite(final float pX, final float pY, final ITextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}

	public AnimatedButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener, String pText, Font pFont) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pOnClickListener);
		// Same centring as the other text constructor, here over a tiled texture region.
		buttonText = new Text(0, 0, pFont, pText, pVertexBufferObjectManager);
		textX = (getWidth() - buttonText.getWidth()) / 2;
		textY = (getHeight() - buttonText.getHeight()) / 2;
		buttonText.setPosition(textX, textY);
		this.attachChild(buttonText);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {

		}
		// The parent decides the pressed state and dispatches the click. Its boolean tells the
		// engine whether the touch was consumed.
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

}
