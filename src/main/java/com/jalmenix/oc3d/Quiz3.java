/*
 * Runs one quiz page. The constructor queues the page image "fragen/q<page>.png" on the game's
 * shared asset manager, and draw polls that load every frame until doneLoading cuts the image into
 * a question decal and four answer cards. After that, draw renders the plasma background, the
 * cards and the question in 3D. During the intro the cards get a shrinking angle, and on pages
 * below 3 a question decal falls through the view. On top it draws a 2D finish button and, once
 * the Done object shared with the cards is set, a pulsing next button. touchUp sets back and
 * isdone, which isDone reports to the game.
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

public class Quiz3  extends GameScreen implements InputProcessor{
		MyGdxGame myGdxGame; 
		Decal frage;
		Texture texture;
		TextureRegion region;
		SpriteBatch spritebatch;
		public PerspectiveCamera cam;
		/**
		 * While true, touchDown ignores touches and the cards get the intro angle. It ends once
		 * drehung reaches 0 on pages above 2; on other pages it ends when the falling question
		 * drops below -starty.
		 */
		boolean intro = true;
		int fragewinkel = 280;
		Model model = null;
		FlipCards2D[] antworten = new FlipCards2D[4];
		Vector3 focuspoint = new Vector3(Vector3.Zero);
		PlasmaBackground background;
		ColorAttribute ca;
		
		/**
		 * size is the next button's edge in 800x480 reference units. increase flips sign after
		 * size passes maxsize or minsize, so size bounces between 98 and 152 (100, 102 … 150, 152,
		 * then 150 … 100, 98, 100 …).
		 */
		int size = 100, maxsize = 150, minsize = 100,increase = 2;
		DecalBatch batch;
		int page = 0;
		/**
		 * Start height of the falling question. Its scale is starty minus its distance from y=0,
		 * so it grows from 0 at y=6 to 6 at y=0 and shrinks back to 0 at y=-6, taking about 120
		 * frames at 0.1 per frame.
		 */
		float starty = 6;
		boolean antwortengeladen = false;
		
		Texture antwortenTexture;
		TextureRegion[] antwortenRegion = new TextureRegion[4];
		public AssetManager assets;
		/**
		 * Set by loadAntworten and cleared at the end of doneLoading. While it is set, draw skips
		 * every 3D step, since aufgabe and the cards are created only in doneLoading.
		 */
		public boolean loading;
		public Done done = new Done();
		MeshPart part = new MeshPart();
		Color partcolor = new Color();
		Material mat = new Material();
		/**
		 * Intro angle in degrees, lowered by 2 per frame from 90, so it reaches 0 after 45 frames.
		 */
		float drehung = 90;
		Vector3 drehachse = new Vector3(Vector3.Y);
		public Quiz3(MyGdxGame myGdxGame,int page) {
			this.page = page;
			this.myGdxGame = myGdxGame;
			frage = Decal.newDecal(1,1,Assets.frageRegion,true);
			frage.setPosition(0,starty,5);
			Gdx.input.setInputProcessor(this);
			texture = new Texture(64,512,Pixmap.Format.RGBA8888);
			texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
			texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
			region = new TextureRegion(texture,0,0,64,320);
			spritebatch = new SpriteBatch();
			cam = new PerspectiveCamera(67,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			cam.position.set(0,0,10);
			cam.lookAt(focuspoint);
			cam.near = 0.1f;
			cam.far = 300;
			cam.update();
			loadAntworten();
			background = new PlasmaBackground();
			background.initwithCam(cam);
			background.setScale(3);
			background.setRotatewithcamera(true);
			batch = new DecalBatch(new CameraGroupStrategy(cam));
		}		
		
		
		private void loadAntworten(){
			loading = true;
			assets = myGdxGame.assetmanager;
			// This only queues the load; doneLoading fetches the texture with the same path once
			// assets.update reports completion.
			assets.load("fragen/q"+page+".png",Texture.class);
		}
		
		private void doneLoading(){
			// Builds the regions and cards only once, even if update reports completion again in a
			// later frame.
			if(antwortengeladen)return;
			antwortengeladen = true;
			antwortenTexture = assets.get ("fragen/q"+page+".png", Texture.class);
			// The page image holds the question in its top 512x256 and the four answers as 256x256
			// tiles below it, so it must be at least 512 wide and 768 high.
			aufgabeRegion = new TextureRegion (antwortenTexture, 0, 0, 512, 256);
			aufgabe = Decal.newDecal(2,1,aufgabeRegion,true);
			
			for(int i=0; i<2;i++){
				// i is the column, and the rows sit at y=256 and y=512. So i=0 fills index 0
				// (0,256) and index 1 (0,512), and i=1 fills index 2 (256,256) and index 3
				// (256,512).
				antwortenRegion[i*2] = new TextureRegion (antwortenTexture, i*256,256, 256, 256);
				antwortenRegion[i*2+1] = new TextureRegion (antwortenTexture, i*256,512, 256, 256);
			}
			// The regions must exist before the cards are built, and loading is cleared last so
			// draw never renders half-built state.
			createResponses();
			loading = false;
		}
		
		private void createResponses(){
			Vector3 v;
			float posbreite = 1.65f;
			float up = 0.6f;
			// Cards sit 2 units in front of the camera at y=-1; x is -1, 0.5, -0.5 and 1 for
			// indices 0 to 3.
			v = new Vector3(-1,-1,8);
			// Each card learns whether its index is the page's correct answer; on pages missing
			// from correct(), the value 9 matches no card.
			antworten[0] = new FlipCards2D(v, 0, correct(page)==0, 1, posbreite,up, antwortenRegion[0],done);
			v = new Vector3(0.5f,-1,8);
			antworten[1] = new FlipCards2D(v, 0, correct(page)==1, 1, posbreite,up, antwortenRegion[1],done);
			v = new Vector3(-0.5f,-1,8);
			antworten[2] = new FlipCards2D(v, 0, correct(page)==2, 1, posbreite,up, antwortenRegion[2],done);		
			v = new Vector3(1,-1,8);
			antworten[3] = new FlipCards2D(v, 0, correct(page)==3, 1, posbreite,up, antwortenRegion[3],done);
		}
		
		
		float delta = 0;
		Vector3 zoomCam = new Vector3(Vector3.Z);
		boolean back = false;
		boolean isdone = false;
		TextureRegion aufgabeRegion;
		Decal aufgabe;
		@Override
		public void draw(float delta) {
			// Loading advances one step per frame here, and doneLoading runs in the frame where
			// update reports everything loaded.
			if(loading){
				if(assets.update()){
					doneLoading();
				}	
			}
			final GL10 gl = Gdx.graphics.getGL10();							
			gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());		
	        gl.glClear (GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);	
	        gl.glEnable(GL10.GL_DEPTH_TEST);
	        gl.glEnable(GL10.GL_LIGHTING);
	        cam.lookAt(focuspoint);
	        cam.update();
	        
	        gl.glMatrixMode (GL10.GL_PROJECTION);
	        gl.glLoadIdentity ();
	        gl.glLoadMatrixf (cam.projection.val, 0);
	        gl.glMatrixMode (GL10.GL_MODELVIEW);
	        gl.glLoadMatrixf (cam.view.val, 0);
	        
	        gl.glEnable( GL10.GL_LIGHT0 );
	        gl.glEnable( GL10.GL_LIGHT1 );
	        gl.glEnable( GL10.GL_LIGHT2 );
	        
	        //Spiegel Licht
	        gl.glLightfv( GL10.GL_LIGHT0, GL10.GL_POSITION, new float[] { 0,0,1,1 }, 0 );
	        gl.glLightfv( GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[] { 0.005f, 0.005f, 0.005f, 1.0f }, 0 );				
	        
	        gl.glLightfv( GL10.GL_LIGHT1, GL10.GL_DIFFUSE, new float[] { 0.9f, 0.9f, 0.7f, 1.0f }, 0 );
	        gl.glLightfv( GL10.GL_LIGHT2, GL10.GL_SPECULAR, new float[] { 0.9f, 0.9f, 0.7f, 1.0f }, 0 );	
	        
	        gl.glDisable(GL10.GL_LIGHTING);
	        
	        
	        
	        if(!loading){
	        	
	        background.render(cam,gl);
	        
	        gl.glPushMatrix();
	        if(intro&&(drehung>0))	drehung-=2;
			else {
				if(page>2) intro = false;
			}
	        for(int i = 0;i<antworten.length;i++){	
	        	if(intro){
	        		antworten[i].render(gl,batch,cam,drehung,false);
	        	}
	        	else antworten[i].render(gl,batch,cam);
	        }
	        // The question decal is kept 2 units ahead of the camera and 0.6 units up, facing back
	        // at it, so it follows the view.
	        Vector3 aufgabePos = new Vector3(cam.position);
	        aufgabePos.add(cam.direction);
	        aufgabePos.add(cam.direction);
	        aufgabePos.add(cam.up.cpy().mul(0.6f));
	        aufgabe.setPosition(aufgabePos.x,aufgabePos.y,aufgabePos.z);
	        aufgabe.setRotation(cam.direction.cpy().mul(-1), cam.up);
	        if(intro&&(drehung>0)) aufgabe.setRotationX(drehung);
	        batch.add(aufgabe);
	        
			if(intro){
				// Each intro frame the question drops 0.1 and turns 2 degrees further about Z.
				frage.setPosition(0, frage.getY()-0.1f, 5);
				if(frage.getY()>0)frage.setScale(starty-frage.getY());
				else frage.setScale(starty+frage.getY());
				fragewinkel+=2;
				frage.setRotation( cam.direction, cam.up );
				frage.setRotationZ(fragewinkel+300);
				if(frage.getY()<-starty)intro = false;
				frage.setColor(0, 1, 0, 1);
				if(page<3)
				batch.add( frage );
			}
			batch.flush();
			gl.glPopMatrix();
	        }
			gl.glDisable(GL10.GL_BLEND);
	        gl.glDisable(GL10.GL_DEPTH_TEST);
			
			gl.glEnable(GL10.GL_TEXTURE_2D);
			spritebatch.begin();
			// Finish button, 64x64 in 800x480 reference pixels at the top-left. SpriteBatch y
			// grows upward, so the top edge is the screen height; on 1600x960 it is 128x128 at (0,
			// 832).
			spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight()- Gdx.graphics.getHeight()*64/480
					, Gdx.graphics.getWidth()*64/800, Gdx.graphics.getHeight()*64/480);
			if(done.done){
				spritebatch.setColor(0, 1, 0, 1);
				if(size>maxsize)increase = increase * -1;
				if(size<minsize)increase = increase * -1;
				size += increase;
				// Centred and scaled per axis with integer maths; at 1600x960 and size 100 it is
				// 200x200 at (700, 380).
				spritebatch.draw(Assets.weiterRegion,
						Gdx.graphics.getWidth()/2 - size*Gdx.graphics.getWidth()/800/2,
						Gdx.graphics.getHeight()/2 - size* Gdx.graphics.getHeight()/480/2,
						size*Gdx.graphics.getWidth()/800, size* Gdx.graphics.getHeight()/480);
			}
			spritebatch.end();
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisable(GL10.GL_BLEND);
			
		}
				
		@Override
		public void dispose() {
			// Clears the game's shared asset manager, unloading the page image along with
			// everything else it holds.
			assets.clear ();
			batch.dispose();
			texture.dispose();
			spritebatch.dispose();
		}
		
		public boolean needsGL20() {
			return false;
		}
	
		@Override
		public void resume() {
		
		}

		@Override
		public void resize(int width, int height) {
		
		}

		@Override
		public void pause() {
			
		}

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}
		
		boolean button = false;
		int startX = -1,startY = -1;
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {		
			// Touches are ignored while the intro runs. Every card the pick ray hits becomes CHOSEN.
			if(!intro){
				Ray ray = cam.getPickRay(x, y);
				for (FlipCards2D antwort : antworten) {
					if(antwort.isCardtouched(ray))
						antwort.STATUS = FlipCards2D.CHOSEN;
				}
				// touchDragged reads the start position and the button flag, comparing each drag
				// position with the last one.
				startX = x;
				startY = y;
				this.button=true;
			}
			return false;
		}
		
		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			if(!intro){
				this.button=false;
				startX = -1;
				startY = -1;
			}
			// Hit area is 70x70 pixels at the top-left on 800x480, scaled like the drawn button, in
			// touch coordinates where y grows downward.
			if(x<Gdx.graphics.getWidth()*70/800&&y<Gdx.graphics.getHeight()*70/480 && (!loading)){
				back = true;
				isdone = true;
			}
			// The accepted area reaches half of size reference units either side of the centre, as
			// far as the button is drawn.
			if(done.done && x >(Gdx.graphics.getWidth()/2 - size* Gdx.graphics.getWidth()/800/2)&&
					x<(Gdx.graphics.getWidth()/2 + size * Gdx.graphics.getWidth()/800/2 )&&
					y >(Gdx.graphics.getHeight()/2 - size* Gdx.graphics.getHeight()/480/2)&&
					y<(Gdx.graphics.getHeight()/2 + size * Gdx.graphics.getHeight()/480/2)){
				back = false;
				isdone = true;
				// The next quiz screen opens on the following page.
				myGdxGame.setLevel(MyGdxGame.QUIZ);
				// Pre-increment, so this screen's page also advances and the game gets the new
				// value, e.g. page 3 becomes 4.
				myGdxGame.setQPage(++page);
				
			}
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			if(!intro){
				if(button){
					if(startX == x&&startY!=y){ // if up, down
					}
					startX = x;
					startY = y;
				}
			}
			return false;
		}

		@Override
		public boolean mouseMoved( int x,  int y) {
			if(!intro){
				touchDragged(x, y, 0);
			}
			return false;
		}

		@Override
		public boolean scrolled(int amount) {			
			return false;
		}
		
		
		@Override
		public void update(float delta) {
			
		}

		@Override
		public boolean isDone() {
			// Each call while back is set switches the game to the top menu, then returns isdone.
			if(back)myGdxGame.setLevel(MyGdxGame.TOPMENU);
			return isdone;
		}
		
		public void setisdone(boolean done){
			isdone = done;
		}
		
		// index of the correct answer for quiz page p, 9 for pages without one
		private int correct(int p){
			int antwort =9;
			if(p == 1) antwort=3;
			if(p == 3) antwort=0;
			if(p == 7) antwort=1;
			if(p == 9) antwort=2;
			if(p == 11) antwort=2;
			if(p == 13) antwort=0;
			if(p == 17) antwort=3;
			if(p == 19) antwort=2;
			if(p == 21) antwort=3;
			if(p == 23) antwort=1;
			if(p == 27) antwort=0;
			if(p == 29) antwort=0;
			if(p == 31) antwort=3;
			if(p == 33) antwort=1;
			if(p == 37) antwort=1;
			if(p == 39) antwort=0;
			if(p == 41) antwort=0;
			if(p == 43) antwort=1;
			if(p == 47) antwort=1;
			if(p == 49) antwort=1;
			return antwort;
		}
		
	}
