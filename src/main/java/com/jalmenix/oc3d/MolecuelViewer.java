/*
 * A viewer screen for the single model named by `MyGdxGame.getMol()`: it loads the model
 * asynchronously and draws it lit with fixed-function GL10. Dragging orbits the camera around the
 * origin, while dragging inside the right-hand strip moves it toward or away from the origin.
 * Releasing in the top-left corner sets `back` and `isdone`. `isDone` then routes to CONTENT or
 * MOLECULELIST depending on `isDirect()`.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.math.Vector3;

public class MolecuelViewer extends GameScreen implements InputProcessor {
	Model model = null;
	Vector3 focuspoint = new Vector3(Vector3.Zero);
	MeshPart part = new MeshPart();
	ColorAttribute ca;
	Color partcolor = new Color();
	Material mat = new Material();
	boolean button = false;
	int startX = -1, startY = -1;
	Vector3 drehachse = new Vector3(Vector3.Y);
	float delta = 0;
	Vector3 zoomCam = new Vector3(Vector3.Z);
	boolean back = false, isdone=false;
	MyGdxGame myGdxGame;
	Texture texture;
	TextureRegion region;
	SpriteBatch spritebatch;
	public PerspectiveCamera cam;
	public AssetManager assets;
	public boolean loading;

	public MolecuelViewer (MyGdxGame game) {
		myGdxGame = game;
		Gdx.input.setInputProcessor(this);

		texture = new Texture(64, 512, Pixmap.Format.RGBA8888);
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
		texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		region = new TextureRegion(texture, 0, 0, 64, 320);
		spritebatch = new SpriteBatch();

		cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The camera starts 8 units out on +z, looking at the origin it orbits and zooms around.
		cam.position.set(0, 0, 8f);
		cam.lookAt(focuspoint);
		cam.near = 0.1f;
		cam.far = 300.0f;
		cam.update();
		
		this.assets = game.assetmanager;
		// `doneLoading` rebuilds the same path, so `getMol()` must return the same entry until
		// loading completes.
		assets.load("molekuele/"+game.getMol().filename, Model.class);
		loading = true;

	}

	private void doneLoading () {
		model = assets.get("molekuele/" + myGdxGame.getMol().filename, Model.class);
		loading = false;
	}

	@Override
	public void draw (float delta) {
		// Only one asset is queued, so the first completed update yields the model.
		if (loading && assets.update()) doneLoading();
		GL10 g = Gdx.graphics.getGL10();

		g.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		g.glEnable(GL10.GL_DEPTH_TEST);
		g.glEnable(GL10.GL_LIGHTING);

		cam.lookAt(focuspoint);
		cam.update();
		g.glMatrixMode(GL10.GL_PROJECTION);
		g.glLoadIdentity();
		g.glLoadMatrixf(cam.projection.val, 0);
		g.glMatrixMode(GL10.GL_MODELVIEW);
		g.glLoadMatrixf(cam.view.val, 0);
		g.glEnable(GL10.GL_LIGHT0);
		g.glEnable(GL10.GL_LIGHT1);
		g.glEnable(GL10.GL_LIGHT2);
		g.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[] {0.0f, 0, 1, 1}, 0);
		g.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[] {.005f, .005f, .005f, 1}, 0);
		g.glLightfv(GL10.GL_LIGHT1, GL10.GL_DIFFUSE, new float[] {.9f, .9f, .7f, 1}, 0);
		g.glLightfv(GL10.GL_LIGHT2, GL10.GL_SPECULAR, new float[] {.9f, .9f, .7f, 1}, 0);
		// `back` hides the model and overlay as soon as the finish button is released, before the
		// game switches screens.
		if (model != null && !back) {
			for (int i = 0; i < model.meshParts.size; i++) {
				part = model.meshParts.get(i);
				
				// Each mesh part i needs a material i that has a diffuse ColorAttribute.
				ca = (ColorAttribute)model.materials.get(i).get(ColorAttribute.Diffuse);
				
				partcolor= ca.color;
				g.glColor4f(partcolor.r, partcolor.g, partcolor.b, partcolor.a);
				
				part.mesh.render(GL10.GL_TRIANGLES, part.indexOffset, part.numVertices);
			}
		}
		g.glDisable(GL10.GL_LIGHTING);
		g.glDisable(GL10.GL_DEPTH_TEST);

		g.glEnable(GL10.GL_TEXTURE_2D);
		spritebatch.begin();
		if (!back) {
			
			if (model == null) {
				spritebatch.draw(Assets.loadingRegion, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			} else {
				// The zoom strip spans the full height at the right edge. The drag zone in
				// `touchDragged` is a fixed 100 pixels and is not scaled.
				spritebatch.draw(Assets.zoomRegion, Gdx.graphics.getWidth() - Gdx.graphics.getHeight() * 32 / 480, 0,
					Gdx.graphics.getHeight() * 40 / 480, Gdx.graphics.getHeight());
				spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 64 / 480,
					Gdx.graphics.getWidth() * 64 / 800, Gdx.graphics.getHeight() * 64 / 480);
			}
		}
		spritebatch.end();
		g.glDisable(GL10.GL_TEXTURE_2D);
		g.glDisable(GL10.GL_BLEND);
		
		
	}

	@Override
	public void dispose () {
		assets.clear();
		texture.dispose();
		spritebatch.dispose();
	}

	public boolean needsGL20 () {
		return false;
	}

	@Override
	public void resume () {
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void pause () {
	}

	@Override
	public boolean keyDown (int keycode) {
		return false;
	}

	@Override
	public boolean keyUp (int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped (char character) {
		return false;
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int mouseButton) {
		// A press in the raw 50x50-pixel corner sets only `isdone`, so `isDone` reports completion
		// without choosing a level.
		if (x < 50 && y < 50) {
			isdone = true;
		}		
		startX = x;
		startY = y;
		button = true;
		return false;
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int mouseButton) {
		button = false;
		startX = -1;
		startY = -1;
		// A release in the top-left 70x70 reference-unit area counts only once loading has
		// finished.
		if (screenX<Gdx.graphics.getWidth()*70/800 && screenY<Gdx.graphics.getHeight()*70/480) {
			if(!loading){
				back = true;
				isdone = true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {
		if (button) {
			// Dragging along the right edge zooms, elsewhere it rotates the camera.
			if (screenX > Gdx.graphics.getWidth()-100) {
				zoom(screenY);
			} else {
				if (startX != screenX || startY != screenY) rotateCam(screenX, screenY);
			} 
			startX = screenX;
			startY = screenY;
		}
		return false;
	}

	private void zoom(int y) {
		// Steps only while the camera is more than 1 unit from the origin (squared length above 1)
		// and the drag moved more than 3 pixels vertically. Each step moves 0.1 units along the
		// direction from the origin.
		if (cam.position.len2() >  1 && (startY - y) * (startY - y) > 9) {
			zoomCam.x = cam.position.x;
			zoomCam.y = cam.position.y;
			zoomCam.z = cam.position.z;
			zoomCam.nor();
			zoomCam.scl(0.1f);
			// Screen y decreases when dragging up, so dragging up moves the camera toward the
			// origin.
			if (startY - y > 0) {
				cam.position.sub(zoomCam);
			} else {
				cam.position.add(zoomCam);
			}
		}
		// Pushes the camera back out by the last step once its squared length drops below 1.1. At
		// squared length 1.05, a step inward is undone.
		if (cam.position.len2() < 1.1) cam.position.add(zoomCam);
		
	}

	private void rotateCam (int screenX, int screenY) {		
		boolean up = false;
		drehachse.x = cam.up.x;
		drehachse.y = cam.up.y;
		drehachse.z = cam.up.z;
		// Uses the same rule as the quiz screen: the dominant drag axis picks the rotation axis,
		// and the angle is the pixel movement divided by 3.
		if ((screenX - startX) * (screenX - startX) < (screenY - startY) * (screenY - startY)) up = true;

		if (up) {
			drehachse.rotate(cam.position, 90f);
			delta = (screenY - startY);
		} else {
			delta = startX - screenX;
		}
		delta /= 3;
		cam.position.rotate(drehachse, delta);
	}

	@Override
	public boolean mouseMoved (int screenX, int screenY) {
		// Acts only while `button` is set, so hovering without a press leaves the camera alone.
		touchDragged(screenX, screenY, 0);
		return false;
	}

	@Override
	public boolean scrolled (int amount) {
		return false;
	}

	@Override
	public void update (float delta) {

	}

	@Override
	public boolean isDone () {
		if (back) {
			// Returns to the content screen when the viewer was opened directly, otherwise to the
			// molecule list.
			if (myGdxGame.isDirect()) myGdxGame.setLevel(MyGdxGame.CONTENT);
			else myGdxGame.setLevel(MyGdxGame.MOLECULELIST);
		}
		return isdone;
	}
	
	
	
	public void setisdone (boolean isdone) {
		
		
		this.isdone = isdone;
	}

	
  
}
