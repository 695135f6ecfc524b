/*
 * A quiz screen that loads a molecule model and a four-answer image for the current page, then
 * turns them into answer cards placed in front of the camera. Loading happens in two stages,
 * tracked by `loading` and `molekuelgeladen`: first the model, then the answer texture. Each
 * `draw` renders the lit model with fixed-function GL10, slides the cards in, and plays a
 * question-decal intro on early pages. It then overlays the finish button and, once `done.done` is
 * set, a pulsing continue button. Touch input picks cards through camera pick rays and orbits the
 * camera by dragging. Taps on the two buttons set `back`/`isdone` and change the level and page on
 * `MyGdxGame`, which the caller reads through `isDone`.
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
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public class MolQuiz extends GameScreen implements InputProcessor {
	boolean intro = true;
	/**
	 * Angle in degrees applied to the question decal on all three axes; it grows by 4 each intro
	 * frame.
	 */
	int fragewinkel = 280;
	/**
	 * Highest page that still advances; the next page number is `page + 1`, and every page between
	 * the multiples of five falls into the default branches of `matchpagewithmolecuele` and
	 * `correct`.
	 */
	final int maxquizpage = 50;
	Model model = null;
	FlipCards2D[] antworten = new FlipCards2D[4];
	Vector3 focuspoint = new Vector3(Vector3.Zero);
	int page = 0;
	boolean molekuelgeladen = false;
	TextureRegion[] antwortenRegion = new TextureRegion[4];
	public Done done = new Done();
	MeshPart part = new MeshPart();
	ColorAttribute ca;
	Color partcolor = new Color();
	Material mat = new Material();
	Vector3 move = new Vector3(Vector3.Zero);
	/**
	 * Slide-in offset for the cards: it starts at 1 and drops by 0.05 per frame, so the slide
	 * lasts about 20 frames.
	 */
	float movedist = 1f;

	/**
	 * The continue button's edge in 800x480 layout units, bounced between `minsize` and `maxsize`
	 * by `increase` each frame.
	 */
	int size = 100, maxsize = 150, minsize = 100, increase = 2;
	boolean button = false;
	/**
	 * -1 marks that no drag is in progress; `rotateCam` measures movement from these.
	 */
	int startX = -1, startY = -1;
	/**
	 * Reused rotation-axis vector, overwritten from `cam.up` on every `rotateCam` call.
	 */
	Vector3 drehachse = new Vector3(Vector3.Y);
	float delta = 0;
	/**
	 * `isdone` is what `isDone` reports; `back` additionally makes `isDone` route to the top menu.
	 */
	boolean back = false, isdone = false;
	MyGdxGame myGdxGame;
	public AssetManager assets;
	Decal frage;
	Texture texture, antwortenTexture;
	TextureRegion region;
	public PerspectiveCamera cam;
	SpriteBatch spritebatch;
	public boolean loading;
	DecalBatch batch;
	
	/**
	 * Registers this screen as the input processor, so it replaces whatever handler was active
	 * before. The DecalBatch is created after the camera because its `CameraGroupStrategy` sorts
	 * decals against that camera.
	 */
	public MolQuiz (MyGdxGame myGdxGame, int page) {
		this.page = page;
		this.myGdxGame = myGdxGame;
		this.assets = myGdxGame.assetmanager;
		frage = Decal.newDecal(1, 1, Assets.frageRegion, true);
		frage.setPosition(0, 0, -1);
		Gdx.input.setInputProcessor(this);

		texture = new Texture(64, 512, Pixmap.Format.RGBA8888);
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
		texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		region = new TextureRegion(texture, 0, 0, 64, 320);
		// The camera sits 10 units out on +z looking at the origin; the cards are placed at z = 8,
		// between the camera and the model.
		cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(0, 0, 10f);
		cam.lookAt(focuspoint);
		cam.near = 0.1f;
		cam.far = 300.0f;
		cam.update();
		spritebatch = new SpriteBatch();
		loadModel();
		
		batch = new DecalBatch(new CameraGroupStrategy(cam));
	}

	private void loadModel () {
		assets.load("molekuele/"+matchpagewithmolecuele(page)+".g3db", Model.class);
		loading = true;
	}
	
	private void loadAntworten () {
		assets.load("fragen/q"+page+".png", Texture.class);
	}

	// The model is loaded first, then the answer texture is queued and split into four cards.
	private void doneLoading () {
		// `assets.update()` returns true whenever the queue is empty, so this runs twice. The
		// first time it takes the model and queues the answer texture. The second time, once that
		// texture is loaded, it builds the cards.
		if (molekuelgeladen) {
			antwortenTexture = assets.get("fragen/q"+page+".png", Texture.class);
			// Cuts two rows of two 256x256 regions. With i = 0 it takes y = 0 for indices 0 and 1,
			// and with i = 1 it takes y = 256 for indices 2 and 3. The order is top-left,
			// top-right, bottom-left, bottom-right, matching the card positions in
			// `createResponses`.
			for (int i = 0; i < 2; i++) {
				antwortenRegion[i * 2] = new TextureRegion(antwortenTexture, 0, i * 256, 256, 256);
				antwortenRegion[i * 2 + 1] = new TextureRegion(antwortenTexture, 256, i * 256, 256, 256);
			}
			createResponses();
			// `loading` clears only after all four cards exist, so the card loop in `draw` never
			// meets a null entry.
			loading = false;
						
		} else {
			molekuelgeladen = true;
			model = assets.get("molekuele/"+matchpagewithmolecuele(page)+".g3db", Model.class);
			loadAntworten();
		}
	}

	private void createResponses () {
		float posbreite = 1.4f, up = 0.75f;
		Vector3 topLeft = new Vector3(-1, 1, 8);
		// A card is marked correct when its index equals `correct(page)`. For page 0, `correct`
		// returns 1, so only the top-right card is correct. For pages outside the table it returns
		// 9, so no card is marked correct.
		antworten[0] = new FlipCards2D(topLeft, 0, correct(page) == 0, 1, posbreite, up, antwortenRegion[0],done);
		Vector3 topRight = new Vector3(1, 1, 8);
		antworten[1] = new FlipCards2D(topRight, 1,correct(page)==1, 1, posbreite, up, antwortenRegion[1],done);
		Vector3 bottomLeft = new Vector3(-1, -1, 8);
		antworten[2] = new FlipCards2D(bottomLeft, 2,correct(page)==2, 1, posbreite, up, antwortenRegion[2],done);
		Vector3 bottomRight = new Vector3(1, -1, 8);
		antworten[3] = new FlipCards2D(bottomRight, 3,correct(page)==3, 1, posbreite, up, antwortenRegion[3],done);
	}

	@Override
	public void draw (float delta) {
				
		if (loading && assets.update()) doneLoading();
		GL10 g = Gdx.graphics.getGL10();
		
		g.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		g.glEnable(GL10.GL_DEPTH_TEST);
		g.glEnable(GL10.GL_LIGHTING);
		
		// After the intro the camera orbits 1 degree per frame around its up vector; during the
		// intro it stays still.
		if (!intro) cam.position.rotate(cam.up, 1);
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

		g.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[] {0f, 0, 1, 1}, 0);
		g.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[] {.005f, .005f, .005f, 1}, 0);

		g.glLightfv(GL10.GL_LIGHT1, GL10.GL_DIFFUSE, new float[] {.9f, .9f, .7f, 1}, 0);

		g.glLightfv(GL10.GL_LIGHT2, GL10.GL_SPECULAR, new float[] {.9f, .9f, .7f, 1}, 0);
		

		// The model is assigned before the answer texture finishes loading; checking `!loading`
		// keeps it hidden until the cards are ready too.
		if ((model != null) && !loading) {
			for (int i = 0; i < model.meshParts.size; i++) {
				part = model.meshParts.get(i);
				// Material i is taken to belong to mesh part i and must carry a diffuse
				// ColorAttribute, since its color is read without a check.
				ca = (ColorAttribute)model.materials.get(i).get(ColorAttribute.Diffuse);
				
				partcolor= ca.color;
				g.glColor4f(partcolor.r, partcolor.g, partcolor.b, partcolor.a);
				part.mesh.render(GL10.GL_TRIANGLES, part.indexOffset, part.numVertices);
			}
		}
		
		g.glDisable(GL10.GL_LIGHTING);
		g.glPushMatrix();
		if (!loading) {
			if (movedist > 0) movedist -= 0.05;
			for (int i = 0; i < antworten.length; i++) {				
				if (movedist > 0) {
					antworten[i].updatePos(cam);
					
					// The offset points outward on the side of each card's target position. For a
					// card with target x = -1 at movedist 0.5, the offset is -0.5 along x, and it
					// shrinks to zero as `movedist` runs down.
					if (antworten[i].targetposition.x < 1) move.x = -1 * movedist;
					else move.x = 1 * movedist;
					if (antworten[i].targetposition.y < 1) move.y = -1 * movedist;
					else move.y = 1 * movedist;
					
					antworten[i].pos.x += move.x;
					antworten[i].pos.y += move.y;
					antworten[i].decal.setPosition(antworten[i].pos.x, antworten[i].pos.y, antworten[i].pos.z);
					antworten[i].render(g,batch);
					
				} else {
					antworten[i].render(g,batch, cam);
					// On pages above 2 the intro ends as soon as the slide finishes; the question
					// decal is only added for pages below 3.
					if (page > 2) intro = false;
				}
			}
			if (intro) {
				// The decal starts at z = -1 and moves 0.1 toward the camera each frame. The intro
				// ends once it passes the camera's z, which is 10 because the camera does not
				// orbit during the intro, so after about 110 frames. Alpha is z/10, so the decal
				// fades in as it approaches and is drawn only while z > 0.
				frage.setPosition(0, 0, frage.getZ() + 0.1f); 
				fragewinkel += 4;
				frage.setRotation(cam.direction, cam.up);
				frage.setRotationZ(fragewinkel);
				frage.setRotationY(fragewinkel);
				frage.setRotationX(fragewinkel);
				if (frage.getZ() > cam.position.z) intro=false;
				if (frage.getZ() > 0) {
					frage.setColor(0, 1, 1, frage.getZ()/10);
					if (page < 3) batch.add(frage);	
				}
			}			
		}
		// Draws everything added to the decal batch this frame.
		batch.flush();
		g.glPopMatrix();
		g.glDisable(GL10.GL_BLEND);
		g.glDisable(GL10.GL_DEPTH_TEST);


		g.glEnable(GL10.GL_TEXTURE_2D);
		spritebatch.begin();
		if (model == null) {
			spritebatch.draw(Assets.loadingRegion, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		} else {
			// Sizes come from an 800x480 reference layout: a 64x64 button in the top-left corner,
			// with SpriteBatch y counting up from the bottom.
			spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight() - Gdx.graphics.getHeight() * 64 / 480,
				Gdx.graphics.getWidth() * 64 / 800, Gdx.graphics.getHeight() * 64 / 480);
		}
		if (done.done) {
			spritebatch.setColor(0,1,0,1);
			// Reverses when it leaves the range, so the edge cycles 100, 102 … 152, 150 … 98, 100.
			// The range check runs before the step, so each bound is overshot by one step.
			if (size > maxsize) increase *= -1;
			if (size < minsize) increase *= -1;
			size += increase;
			// Centred square scaled from the reference layout with integer arithmetic. On an
			// 800x480 screen at size 100 it spans (350,190) to (450,290).
			spritebatch.draw(Assets.weiterRegion, Gdx.graphics.getWidth() / 2 - size * Gdx.graphics.getWidth() / 800 / 2,
				Gdx.graphics.getHeight() / 2 - size * Gdx.graphics.getHeight() / 480 / 2, size * Gdx.graphics.getWidth() / 800,
				size * Gdx.graphics.getHeight() / 480);			
		}
		spritebatch.end();
		g.glDisable(GL10.GL_TEXTURE_2D);
		g.glDisable(GL10.GL_BLEND);


	}

	@Override
	public void dispose () {
		// `clear` unloads every asset in the shared AssetManager, not only the ones this screen
		// queued.
		assets.clear();
		batch.dispose();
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
		// All touches are ignored during the intro. Every card hit by the pick ray is set to
		// CHOSEN.
		if (!intro) {
			Ray pickRay = cam.getPickRay(x, y);
			for (FlipCards2D card:antworten) {
				if (card.isCardtouched(pickRay)) card.STATUS=FlipCards2D.CHOSEN;
			}
			startX = x;
			startY = y;
			button = true;
		}
		return false;
	}

	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int mouseButton) {
		if (!intro) {
			button = false;
			startX = -1;
			startY = -1;
			// Input y counts down from the top, so this is the top-left 70x70 area in reference
			// units, around the finish button. Taps are ignored while loading.
			if (screenX < Gdx.graphics.getWidth()*70/800 && screenY < Gdx.graphics.getHeight()*70/480) {
				if (!loading) {
					back = true;
					isdone = true;
				}
			}
			
			if (done.done) {
				// The hit test uses the current pulsing `size`, so the active area grows and
				// shrinks with the drawn button.
				if (screenX > Gdx.graphics.getWidth() / 2 - size * Gdx.graphics.getWidth() / 800 / 2
				  && screenX < Gdx.graphics.getWidth() / 2 + size * Gdx.graphics.getWidth() / 800 / 2
				  && screenY > Gdx.graphics.getHeight() / 2 - (size * Gdx.graphics.getHeight() / 480 / 2)
				  && screenY < Gdx.graphics.getHeight() / 2 + size * Gdx.graphics.getHeight() / 480 / 2) {
					back = false;
					isdone = true;
					myGdxGame.setLevel(MyGdxGame.QUIZ);
					// `++page` also updates this screen's field. After page 50 the stored page
					// wraps to 0, and `back` sends `isDone` to the top menu.
					if (page < maxquizpage) myGdxGame.setQPage(++page);
					else {
						myGdxGame.setQPage(0);
						back = true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {
		if (!intro) {
			if (button) {
				// Skips zero-length moves, which would otherwise still overwrite `delta`.
				if (startX != screenX || startY != screenY) rotateCam(screenX, screenY);
				startX = screenX;
				startY = screenY;
			}
		}
		return false;
	}

	private void rotateCam (int screenX, int screenY) {
		boolean up = false;
		drehachse.x = cam.up.x;
		drehachse.y = cam.up.y;
		drehachse.z = cam.up.z;
		// Whichever axis of the drag moved more decides the rotation. Vertical drags rotate about
		// `cam.up` turned 90 degrees around the position vector; horizontal drags rotate about
		// `cam.up`. A 9-pixel drag to the right gives delta = -9/3 = -3 degrees.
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
		// Forwards to `touchDragged`, which acts only while `button` is set by a touch-down.
		if (!intro) touchDragged(screenX, screenY, 0);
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
		// Has a side effect: every call made while `back` is set switches the level to TOPMENU.
		// The continue path sets QUIZ first, so on the wrap-around path this call overrides it.
		if (back) myGdxGame.setLevel(MyGdxGame.TOPMENU);
		return isdone;
	}

	public void setisdone (boolean isdone) {
		this.isdone = isdone;
	}

	/**
	 * Only multiples of five from 0 to 50 have their own file name; every other page loads the
	 * default.
	 */
	private String matchpagewithmolecuele(int pageNumber) {
		String molekuele = "";

		if (pageNumber==0) molekuele="methan";
		else if (pageNumber==5) molekuele="cyclopentan";
		else if (pageNumber==10) molekuele="propen";
		else if (pageNumber==15) molekuele="2methylpentan";
		else if (pageNumber==20) molekuele="cisbuten";
		else if (pageNumber==25) molekuele="neopentan";
		else if (pageNumber==30) molekuele="vinylchlorid";
		else if (pageNumber==35) molekuele="22dimethylbutan";
		else if (pageNumber==40) molekuele="transcycloocten";
		else if (pageNumber==45) molekuele="wanne";
		else if (pageNumber==50) molekuele="cyclohexen";
		else molekuele="methan"; 

		return molekuele;
	}

	/**
	 * 9 is the fallback because it matches none of the card indices 0 to 3.
	 */
	private int correct(int pageNumber) {
		int antwort=9; 
		
		if (pageNumber == 0)
			antwort=1;
		else if (pageNumber == 5)
			antwort=2;
		else if (pageNumber == 10)
			antwort=0;
		else if (pageNumber == 15)
			antwort=3;
		else if (pageNumber == 20)
			antwort=2;
		else if (pageNumber == 25)
			antwort=1;
		else if (pageNumber == 30)
			antwort=2;
		else if (pageNumber == 35)
			antwort=2;
		else if (pageNumber == 40)
			antwort=2;
		else if (pageNumber == 45)
			antwort=1;
		else if (pageNumber == 50)
			antwort=0;

	
		return antwort;
}
}
