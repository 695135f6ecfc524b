/*
 * Shows one page card at a time as a textured decal that the user flips through with horizontal
 * swipes. Pages 1 to 50 load from pages/p<N>.png through the shared AssetManager. The constructor
 * and createMenu queue the first page. Each draw call polls the loader, runs the intro camera
 * sweep, steps the flip through update, and paints the card, a coloured frame and a back button. A
 * swipe changes cardpicked, saves it and queues the next texture; the STATUS machine then turns
 * the card 90 degrees, waits edge-on in SWITCH until doneLoading swaps the texture, and turns the
 * last 90. Taps set isdone or back, and isDone turns these into a level change chosen from the
 * direct table.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class Content extends GameScreen implements InputProcessor {
	
	Texture currentTexture;
	
	final int MAXROT = 5;
	final int anfang = 1;
	final int ende = 50;
	int maxCards = 50;
	
	float angleY = 0;
	float angleX = 0;
	
	float[] lightColor={1,1,1,0};
	float[] lightPosition ={2,5,10,0};

	float touchStartX = 0;
	float touchStartY = 0;

	/**
	 * Holds the single card built by createMenu, which clears the list before adding; currentcard
	 * is its first entry.
	 */
	ArrayList<ContentCard> cards = new ArrayList<ContentCard>();

	/**
	 * 1-based page number used as cardpicked-1 into mol and direct; swipes only move it while it
	 * stays within 1 to maxCards.
	 */
	int cardpicked = 1;
	int cardsize = 16;

	float time = 0;
	
	Vector3 camstartpos = new Vector3(40,90,0);
	Vector3 camendpos = new Vector3(0,0,40);

	final int STILL = 0;
	final int SWITCH =2;
	final int INITIAL =3;
	final int TURN = 1;
	int deltaturn = 1; // richtung der drehung

	/**
	 * Starts at INITIAL so the first finished load moves it to STILL; swipes are only accepted in
	 * STILL.
	 */
	int STATUS = INITIAL;

	/**
	 * Equals cardpicked*180 whenever the card is STILL, so a resting card always shows its front
	 * face.
	 */
	int rotation = 0; // aktueller gesamtdrehwinkel
	int deltarotation = 0; // aktuell während drehung

	boolean switchcards = false;

	int i = 1;

	private boolean loading = false;
	
	boolean intro = true;
	
	boolean DRAGGED=false;
	
	Quaternion nullquaternion = new Quaternion(1,0,0,0);
	
	MyGdxGame myGdxGame;
	
	boolean back = false;
	
	boolean isdone = false;
	
	/**
	 * Molecule for each page, indexed by cardpicked-1, passed on when the page's direct entry is
	 * 1.
	 */
	Molecule[] mol = {
			Molecule.NONE, //1
			Molecule.methan,
			Molecule.ethan,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.propan, //6
			Molecule.butan,
			Molecule.pentan,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE, //11
			Molecule.hexan,
			Molecule.trichlormethan,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE, //16
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.sessel, //21
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.lindan,
			Molecule.ethen, //26
			Molecule.ethen,
			Molecule.propen,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE, //31
			Molecule.NONE,
			Molecule.NONE,
			Molecule.cyclopropen,
			Molecule.NONE,
			Molecule.NONE, //36
			Molecule.NONE,
			Molecule.vinylchlorid,
			Molecule.tetrafluorethen,
			Molecule.NONE,
			Molecule.NONE, //41
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE,
			Molecule.NONE, //46
			Molecule.NONE,
			Molecule.ethin,
			Molecule.propin,
			Molecule.NONE,
	};
	
	
	/**
	 * Target for each page, indexed by cardpicked-1: 0 opens the molecule list, 1 opens the
	 * molecule from mol, 2 plays the page's video.
	 */
	int[] direct = {
			0, // 0 - 2D
			1, // 1 - 3D
			1,
			0,
			2, // 2 - Video
			1, //5
			1,
			1,
			0,
			0,
			0, //10
			1,
			1,
			0,
			0,
			2, //15
			2,
			2,
			0,
			0,
			1, //20
			0,
			2,
			0,
			1,
			1, //25
			1,
			1,
			0,
			0,
			0, //30
			0,
			0,
			1,
			0,
			0, //35
			0,
			1,
			1,
			0,
			2, //40
			2,
			2,
			2,
			2,
			2, //45
			0,
			1,
			1,
			0,
	}; 
	
	/**
	 * newfile is the path last queued; oldfile is the one currently shown and is unloaded when the
	 * next texture arrives, with NONE meaning nothing to unload yet.
	 */
	String newfile ="NONE";
	String oldfile ="NONE";

	private AssetManager assets;

	PerspectiveCamera cam;
	PlasmaBackground background;
	SpriteBatch spritebatch;
	DecalBatch batch;
	
	TextureRegion cardRegion;
	
	ContentCard currentcard;

	public Content(MyGdxGame myGdxGame, int page) {
		assets = myGdxGame.assetmanager;
		this.cardpicked = page;
		this.myGdxGame = myGdxGame;
		// An 80x48 viewport keeps the 5:3 ratio of the 800x480 page images.
		cam = new PerspectiveCamera(45, 80, 48); // 45 grad blickrichtung
		cam.position.set(camstartpos);
		cam.lookAt(0, 0, 0); // schaue auf null (mittelpunkt)
		
		background = myGdxGame.Pbackground;
		background.initwithCam(cam);
		background.setScale(3);
		background.setRotatewithcamera(true);
		spritebatch = new SpriteBatch();
		batch = new DecalBatch(new CameraGroupStrategy(cam));

	    Gdx.input.setInputProcessor(this); // reagiert auf eingaben
	    
	    // Each page rests at a multiple of 180 degrees, e.g. page 3 starts at 540.
	    rotation = cardpicked*180;

	    // Placeholder image shown until the page texture finishes loading.
	    cardRegion = new TextureRegion(Assets.infoTexture, 0,0,800,480);
	    createMenu();
	    currentcard = cards.get(0);
	}
	
	
	private void createMenu(){
		
		// Queue the page only if no load is already pending.
		if (loading==false){
			loadTexture();
		}
		cards.clear();
	    
	    Vector3 pos = new Vector3(0f,0f,1f);
		// Size comes from the region in integer division, 800/15 by 480/15, giving a 53 by 32 card
		// placed at z=1 just in front of the origin.
		cards.add(new ContentCard(cardRegion.getRegionWidth()/15, cardRegion.getRegionHeight()/15, cardRegion, true, cam, pos, cardpicked ));
		

	}

	@Override
	public void draw(float delta) {
		GL10 gl = Gdx.graphics.getGL10();
		
		// The loader is polled every frame, but the texture is only swapped in INITIAL or SWITCH,
		// so a load that finishes mid-turn waits until the card is edge-on.
		if (loading) {
			if (assets.update()) {
				if (STATUS==SWITCH||STATUS==INITIAL)
				doneLoading();
			}
		}
		
		
		// Intro: the camera circles 2° per frame and sinks 2 units from (40,90,0) until z reaches
		// 40 on the 45th frame (rounding may leave it a hair below), then it snaps to camendpos.
		if (intro == true){
		cam.position.rotate(Vector3.Y, -2);
		cam.position.y += -2;
		cam.lookAt(0, 0, 0); // schaue auf null (mittelpunkt)
		cam.up.set(Vector3.Y);
	    if (cam.position.z > 39.99f){
	    	cam.position.set(camendpos);
	    	intro = false;
	    }
		}
		else {
			// Looks parallel to the z axis at the camera's own x, so the view stays fixed once the
			// intro ends.
			cam.lookAt(cam.position.x, 0, 0);
		}

		time += Gdx.graphics.getDeltaTime();

		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // buffer reset

		gl.glEnable(GL10.GL_DEPTH_TEST);
		
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glEnable(GL10.GL_BLEND);

		// Re-orthogonalise up against the direction set by lookAt before the matrices are rebuilt.
		cam.normalizeUp();
		cam.update(); // matrix updaten
		

		// Hand the camera matrices to the fixed-function GL10 pipeline.
		gl.glMatrixMode(GL10.GL_PROJECTION); // view setzen
		gl.glLoadIdentity();
		gl.glLoadMatrixf(cam.projection.val, 0);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		

		gl.glLoadMatrixf(cam.view.val, 0);

		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0);

		
		gl.glPushMatrix();
		 
	
		// update ignores its argument, so each frame turns the card by a fixed deltaturn
		// regardless of frame time.
		update(0);

		currentcard.setRotation(rotation);
		batch.add(currentcard.decal);
		batch.flush();
		gl.glPopMatrix();
		
		gl.glDisable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		spritebatch.begin();	
		// Frame colour by page range: 1-25 blue, 26-46 green, 47 and up cyan; a later if overrides
		// an earlier one.
		if (cardpicked < 26) spritebatch.setColor(0, 0, 1, 1);
		if (cardpicked > 25) spritebatch.setColor(0f, 1f, 0f, 1f);
		if (cardpicked > 46) spritebatch.setColor(0f, 1f, 1f, 1f);
		spritebatch.draw(Assets.rahmenRegion, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spritebatch.end();
		spritebatch.flush();

		spritebatch.begin();
		// 64 px square on an 800x480 layout, scaled to the screen and drawn at the top-left
		// because SpriteBatch y grows upward; e.g. at 1600x960 it is 128 px wide at y=832.
		spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight()-Gdx.graphics.getHeight()*64/480, (Gdx.graphics.getWidth()*64)/800, (Gdx.graphics.getHeight()*64)/480);

		spritebatch.end();

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}


	@Override
	public boolean keyDown(int keycode) {
		return false;
	}


	@Override
	public boolean keyTyped(char character) {
		return false;
	}


	@Override
	public boolean keyUp(int keycode) {
		return false;
	}


	public boolean needsGL20() {
		return false;
	}
	
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Only x is tracked, so vertical movement never affects swipes.
		touchStartX = x;
		DRAGGED=false;
		return false;
	}


	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// More than 3 px of horizontal movement marks a drag, which stops touchUp from treating
		// the gesture as a tap.
		if ((touchStartX - x) * (touchStartX - x) > 3*3)
			DRAGGED=true;
		// A turn needs more than 10 px since the previous event, a finished intro, a resting card
		// and no pending load.
		if (((touchStartX - x) * (touchStartX - x) > 10*10) && (intro==false) && (STATUS==STILL) && DRAGGED==true&&loading==false) {
			STATUS = TURN;
			// Finger moving right (x increasing) goes to the next page, allowed while cardpicked
			// is below maxCards.
			if (touchStartX - x < 0){
				// nach rechts drehen
				if (rotation < maxCards*180){
					deltaturn=5;
				}
				else {
					STATUS = STILL;
				}
			} else {
				// nach links drehen
				if (rotation> 220){
					deltaturn=-5;
				}
				else {
					STATUS = STILL;
				}
			}
			// cardpicked changes at the start of the turn, so the new page is stored and requested
			// while the card is still turning toward edge-on.
			if(STATUS==TURN){
			if(deltaturn>0)cardpicked++;
			else cardpicked--;
			
			myGdxGame.setPage(cardpicked);
			myGdxGame.setsharedPrefs();
			
			loadTexture();
			}
		}
		// Each move is measured from the last event, so a slow drag under 10 px per event never
		// starts a turn.
		touchStartX = x;
		return false;
	}
	
	


	public boolean touchMoved(int x, int y) {
		return false;
	}


	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		//Button touched...
				if(DRAGGED==false){
					// A tap picks with the camera ray; a hit on the card sets isdone for isDone to
					// route.
					Ray ray = cam.getPickRay(x, y);
					for (ContentCard card : cards) {
					if (card.isButtontouched(ray)){
						card.istouched();
						isdone =true;
						}
				}}
				DRAGGED = false;
				
				// The hit area is 70 px square at the top-left on 800x480, scaled like the drawn
				// button, in y-down touch coordinates.
				if (x < Gdx.graphics.getWidth()*70/800 && y < Gdx.graphics.getHeight()*70/480 && loading==false){
					// The same page ranges as the frame colour choose course menu 0, 1 or 2.
					if (cardpicked < 26) myGdxGame.setKursmenu(0);
					if (cardpicked > 25) myGdxGame.setKursmenu(1);
					if (cardpicked > 46) myGdxGame.setKursmenu(2);
					// back and isdone together make isDone switch to KURSMENU.
					back = true;
					isdone =true;		
					}
				return false;
	}


	@Override
	public boolean scrolled(int amount) {
		return false;
	}


	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}


	@Override
	public void resize(int width, int height) {
	}


	@Override
	public void pause() {
	}


	@Override
	public void resume() {
	}


	@Override
	public void dispose() {
		// Clears every asset in the shared manager, not only this screen's page.
		assets.clear();
		currentTexture.dispose();
		batch.dispose();
		spritebatch.dispose();
		
	}

	@Override
	public void update(float delta) {
		
		
		// Each frame adds deltaturn (plus or minus 5) to both angles; once the half-turn passes 90
		// either way, the last step is undone, leaving exactly 90 degrees turned.
		if (STATUS == TURN) { // während der drehung
			rotation += deltaturn;
			deltarotation += deltaturn;
			if (deltarotation > 90 || deltarotation < -90) { // karten drehung

				rotation -= deltaturn;
				// Example: page 3 at 540 swiped right reaches 630, not a multiple of 180, so it
				// goes to SWITCH until the texture swaps; the second half ends at 720 = 4*180 and
				// sets STILL.
				if (rotation % 180 != 0) {
					STATUS = SWITCH;
				} else
					STATUS = STILL;
				deltarotation = 0;
			}
		}
	}


	@Override
	public boolean isDone() {
		
		// Returning from a video clears isdone and resets the level to CONTENT, so this screen
		// stays.
		if (myGdxGame.getLevel() == MyGdxGame.STOPVIDEO){
			isdone =false;
			myGdxGame.setLevel(MyGdxGame.CONTENT);
		}
		// Route by the current page's direct entry.
		if (isdone == true){
			if (directtomol() == 0) {
				myGdxGame.setLevel(MyGdxGame.MOLECULELIST);
				myGdxGame.setDirect(false);
			}
			if (directtomol() == 1) {
				myGdxGame.setLevel(MyGdxGame.MOLECULE);
				myGdxGame.setMol(getMol());
				myGdxGame.setDirect(true);
			}
			if (directtomol() == 2) {
				myGdxGame.setLevel(MyGdxGame.VIDEO);
				myGdxGame.setVideo(cardpicked);
			}
			
			if (directtomol() == 3) {
				isdone=false;		
			}
		}
		// Runs after the routing, so KURSMENU replaces any level set above.
		if (back == true){
			myGdxGame.setLevel(MyGdxGame.KURSMENU);
		}
		return isdone;
	}
	
	private Molecule getMol(){
		return mol[cardpicked-1];
	}
	
	private int directtomol(){
		return direct[cardpicked-1];
	}
	
	

	private void loadTexture() {
		// e.g. page 7 queues pages/p7.png; setting loading makes draw poll the manager.
		newfile = "pages/p"+cardpicked+".png";
		assets.load(newfile,
				Texture.class);
		loading = true;
	}

	private void doneLoading() {
		// Release the previous page texture before taking the new one.
		if (currentTexture != null)
		currentTexture.dispose();
		
		currentTexture = assets.get("pages/p"+cardpicked+".png",
					Texture.class);
			
		// Unload the previous page's file; NONE means this is the first load.
		if (!oldfile.equals("NONE")){
			assets.unload(oldfile);
		}
		
		oldfile = newfile;
		    
		cardRegion = new TextureRegion(currentTexture, 0,0,800,480);
		// The card keeps its decal and only gets the new region.
		currentcard.setTextureRegion(cardRegion);
		loading = false;
		// INITIAL finishes as STILL; SWITCH resumes as TURN for the second half of the flip.
		if (STATUS==INITIAL) STATUS = STILL;
		if(STATUS==SWITCH) STATUS = TURN;
	}


	

}
