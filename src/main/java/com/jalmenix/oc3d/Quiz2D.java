/*
 * Runs one quiz page as a libGDX screen: a task decal and four answer cards cut from one image per
 * page, with an intro animation, a back button and a pulsing continue button. The constructor
 * queues the page image on the game's shared AssetManager, and draw polls it each frame until it
 * is loaded. doneLoading then slices the regions and createResponses builds the cards, and only
 * after that does the 3D scene render. Card picking waits until intro is false. The Done object is
 * shared with every card, and once its flag is set a tap on the pulsing button moves the game on
 * to the next page.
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

public class Quiz2D extends GameScreen implements InputProcessor {

	/**
	 * While true, draw runs the rotate-in and sweep animation, and touchDown ignores card picks.
	 */
	boolean intro=true;
	int fragewinkel=280;
	
	Model model=null;
	
	public AssetManager assets;
	public boolean loading;
	
	FlipCards2D antworten[]=new FlipCards2D[4];

	Vector3 focuspoint=new Vector3(Vector3.Zero);
	/**
	 * The question decal starts at x = -startx and the intro ends once it passes +startx.
	 */
	float startx=6;

	/**
	 * Pulse size for the continue button, in units of an 800x480 reference screen. Tracing the
	 * bounce from 100 with a step of 2, it swings between 98 and 152.
	 */
	int size=100, maxsize=150, minsize=100;
	int increase=2;
	
	int page=0;
	
	/**
	 * Keeps doneLoading to a single run, so regions and cards are built once per screen.
	 */
	boolean antwortengeladen=false;
	Texture antwortenTexture;
	TextureRegion[] antwortenRegion=new TextureRegion[4];
	TextureRegion aufgabeRegion;
	
	MyGdxGame myGdxGame;
	
	/**
	 * The same instance is given to all four cards, and its flag gates the continue button.
	 */
	public Done done=new Done();
	
	MeshPart part=new MeshPart();
	ColorAttribute ca;
	Color  partcolor=new Color();
	Material mat = new Material();
	
	/**
	 * Intro flip angle in degrees. It drops by 2 per frame from 90 to 0, which takes 45 frames.
	 */
	float drehung=90;
	
	boolean button=false;
	
	/**
	 * A value of -1 marks that no touch is held.
	 */
	int startX=-1;
	int startY=-1;
	
	Vector3 drehachse = new Vector3(Vector3.Y);
	float delta=0; //Muss global sein ?!?
	Vector3 zoomCam = new Vector3(Vector3.Z);
	
	Decal frage;
	Decal aufgabe;
	
	Texture texture;
	TextureRegion region;

	boolean back=false;
	boolean isdone=false;
	
	SpriteBatch spritebatch;
	
	public PerspectiveCamera cam;
	
	StarfieldBackground background;
	
	DecalBatch batch;
	
	/**
	 * Picks the page and builds the camera, batches and background. Cards exist only once the
	 * asset queued here finishes loading.
	 */
	public Quiz2D(MyGdxGame myGdxGame,int page) {
		
		this.page=page;
		this.myGdxGame=myGdxGame;
		
		frage = Decal.newDecal(1, 1, Assets.frageRegion, true);
		frage.setPosition(-startx, 0, 5);
		
		// This screen takes over all input, so earlier processors stop receiving events.
		Gdx.input.setInputProcessor(this);
		
		texture = new Texture(64, 512, Pixmap.Format.RGBA8888);
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
		texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		region = new TextureRegion(texture, 0, 0, 64, 320);
		
		spritebatch=new SpriteBatch();
		
		// The camera sits at z=10 looking at the origin, so cards at z=8 are close in front of it.
		cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.position.set(0,0, 10);
		cam.lookAt(focuspoint);
		cam.near = 0.1f;
		cam.far = 300;
		cam.update();
		
		loadAntworten();
		
		background=new StarfieldBackground(cam);
		
		batch = new DecalBatch(new CameraGroupStrategy(cam));
		
	}
	
	/**
	 * Only queues the load. The texture is fetched later in doneLoading, once assets.update()
	 * reports completion.
	 */
	private void loadAntworten(){
		loading=true;
		assets=myGdxGame.assetmanager;
		assets.load("fragen/q"+page+".png", Texture.class);
		}
	
	private void doneLoading(){
		if (!antwortengeladen){
			antwortengeladen=true;
			antwortenTexture = assets.get("fragen/q"+page+".png", Texture.class);
			
			// The image is read as a 512-wide task strip on top and a 2x2 grid of 256-pixel
			// answers below it, so it must be at least 512x768.
			aufgabeRegion=new TextureRegion(antwortenTexture,0,0,512,256);
			aufgabe=Decal.newDecal(2, 1, aufgabeRegion, true);
			
			// Column x fills slots 2x and 2x+1. Slot 0 is (0,256), slot 1 is (0,512), slot 2 is
			// (256,256) and slot 3 is (256,512).
			for (int x=0; x<2; x++){
				antwortenRegion[x*2]=new TextureRegion(antwortenTexture,x*256,256,256,256);
				antwortenRegion[x*2+1]=new TextureRegion(antwortenTexture,x*256,512,256,256);
			}
			createResponses();
			
			loading=false;
			return;
		}
	}
	
	private void createResponses(){
		
		// Card indexes 0 to 3 sit at (-1,1), (1,1), (-1,-1) and (1,-1), all on the plane z=8.
		Vector3 lu=new Vector3(-1, 1,8);
		float posbreite=1.55f,up=0.75f;
		
		// For pages not listed in correct(), the result is 9, so no card gets true here.
		antworten[0]=new FlipCards2D(lu,0,correct(page)==0,1,posbreite,up,antwortenRegion[0],done);
		
		Vector3 ru=new Vector3(1, 1, 8);
		
		antworten[1]=new FlipCards2D(ru,1,correct(page)==1,1,posbreite,up,antwortenRegion[1],done);
		
		Vector3 lo=new Vector3(-1, -1, 8);
		
		antworten[2]=new FlipCards2D(lo,2,correct(page)==2,1,posbreite,up,antwortenRegion[2],done);
		
		Vector3 ro=new Vector3(1, -1, 8);
		
		antworten[3]=new FlipCards2D(ro,3,correct(page)==3,1,posbreite,up,antwortenRegion[3],done);
	}
	
	@Override
	public void draw(float delta) {

		// assets.update() loads in steps and returns true only when the queue is empty.
		if (loading){if (assets.update()) doneLoading();}

		GL10 gl = Gdx.graphics.getGL10();

    	gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
    	gl.glEnable(GL10.GL_DEPTH_TEST);
    	gl.glEnable(GL10.GL_LIGHTING);
    	
    	cam.lookAt(focuspoint);
    	cam.update();
    	
    	gl.glMatrixMode(GL10.GL_PROJECTION);
    	gl.glLoadIdentity();
    	gl.glLoadMatrixf(cam.projection.val, 0);
    	
    	gl.glMatrixMode(GL10.GL_MODELVIEW);
    	gl.glLoadMatrixf(cam.view.val, 0);
    		
	    	gl.glEnable(GL10.GL_LIGHT0);
	    	gl.glEnable(GL10.GL_LIGHT1);
	    	gl.glEnable(GL10.GL_LIGHT2);
		    	gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, new float[] {0, 0, 1, 1},0);
		    	gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, new float[] {0.005f, 0.005f, 0.005f, 1},0);
		    	
		    	gl.glLightfv(GL10.GL_LIGHT1, GL10.GL_DIFFUSE, new float[] {0.9f, 0.9f, 0.7f, 1},0);
		    	gl.glLightfv(GL10.GL_LIGHT2, GL10.GL_SPECULAR, new float[] {0.9f, 0.9f, 0.7f, 1},0);

	    	gl.glDisable(GL10.GL_LIGHTING);
	    		
	    	if (!loading){
	    		
	    		renderBackground(gl);
	    		
	    		gl.glPushMatrix();
	
	    		// After the flip reaches 0, pages above 2 end the intro here. Pages 0 to 2 wait
	    		// for the question sweep below.
	    		if (intro&&drehung>0) drehung-=2;
		    	else{
		    	    if (page>2) intro=false;
		    	}
	    		
	    		for (int x=0;x<antworten.length;x++) {
					if (intro) antworten[x].render(gl,batch,cam,drehung,true);
					else antworten[x].render(gl,batch,cam);
				}

	    		// Places the task two direction lengths in front of the camera and turns it to
	    		// face the camera.
	    		Vector3 p=new Vector3(cam.position);
	    		p.add(cam.direction);
	    		p.add(cam.direction);
		    	aufgabe.setPosition(p.x, p.y, p.z);
		    	aufgabe.setRotation(cam.direction.cpy().mul(-1), cam.up);
		    	if (intro&&drehung>0) aufgabe.setRotationX(drehung);
		    	batch.add(aufgabe);
		    	
		    	
				if (intro){
					frage.setPosition(frage.getX()+0.1f, 0, 5);
					
					// The scale is startx minus the distance from 0. It grows from 0 to 6 at the
					// centre and shrinks back to 0 at the right edge.
					if (frage.getX()>0) frage.setScale(startx-frage.getX());
					else frage.setScale(startx+frage.getX());
					
					fragewinkel+=2;
					frage.setRotation(cam.direction, cam.up);
					frage.setRotationZ(fragewinkel+300);
					// Moving 0.1 per frame from -6, this is reached after about 120 frames.
					if (frage.getX()>startx) intro=false;
			    	frage.setColor(0, 0, 1, 1);
			    	if (page<3) batch.add(frage);
			    }

		    	batch.flush();
	    		
	    		gl.glPopMatrix();
	    	}
	    	
	    	//Zeichnen Sie den Rest des Bildschirms
	    	gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			
			spritebatch.begin();
			//Zurück Button
		    spritebatch.draw(Assets.finishButtonRegion,0, Gdx.graphics.getHeight()-Gdx.graphics.getHeight()*64/480, Gdx.graphics.getWidth()*64/800, Gdx.graphics.getHeight()*64/480);
			    	
			// Colour is set to green and not reset, so later draws in later frames are tinted as
			// well.
			if (done.done) {
				spritebatch.setColor(0, 1, 0, 1);
				
				// The check happens before the step, so size overshoots each bound by one step
				// before reversing.
				if(size>maxsize) increase*=-1;
				if(size<minsize) increase*=-1;
				size+=increase;
				
				// The button is centred on screen. touchUp hit-tests the same rectangle, so both
				// must change together.
				spritebatch.draw(Assets.weiterRegion, 
						Gdx.graphics.getWidth()/2 - size*Gdx.graphics.getWidth()/800/2, 
						Gdx.graphics.getHeight()/2 - size*Gdx.graphics.getHeight()/480/2, 
						size*Gdx.graphics.getWidth()/800, 
						size*Gdx.graphics.getHeight()/480);				
			}
			spritebatch.end();
			
	    	gl.glDisable(GL10.GL_TEXTURE_2D);
	    	gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void dispose() {
		// clear() unloads every asset in the manager, and this manager is shared with the game.
		assets.clear();
		batch.dispose();
		texture.dispose();
		spritebatch.dispose();
		background.dispose();
	}

	public boolean needsGL20() {
		return false;
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void resume() {}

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

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		if (!intro){
			// Every card hit by the ray is marked, so overlapping cards could all become CHOSEN.
			Ray ray=cam.getPickRay(x, y);
			for (FlipCards2D antwort:antworten){
				if (antwort.isCardtouched(ray))
					antwort.STATUS=FlipCards2D.CHOSEN;
			}
			startX=x;
			startY=y;
			this.button=true;
			return false;
		}

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		if (!intro){
			this.button=false;
		
			startX=-1;
			startY=-1;
		}
	    	// Touch y grows downward, so this is the top-left corner where the back button is
	    	// drawn. It is disabled during loading.
	    	if(x < Gdx.graphics.getWidth()*70/800 && y < Gdx.graphics.getHeight()*70/480 && !loading){
	        	back = true;
	        	isdone = true;
	        }
			if (done.done){
				if (x>Gdx.graphics.getWidth()/2 - size*Gdx.graphics.getWidth()/800/2 &&x<Gdx.graphics.getWidth()/2 + size*Gdx.graphics.getWidth()/800/2){
					if (y>Gdx.graphics.getHeight()/2 - size*Gdx.graphics.getHeight()/480/2 && y<Gdx.graphics.getHeight()/2 + size*Gdx.graphics.getHeight()/480/2){
						back = false;
						isdone = true;
						myGdxGame.setLevel(MyGdxGame.QUIZ);
						// The page is incremented before being passed on, so the game receives the
						// next page number.
						myGdxGame.setQPage(++page);
					}
				}
			}
	   return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		// Only updates the remembered position while a press that began after the intro is held.
		if (!intro&&button){
        	if (startX==x&&startY!=y) {
        		
        	}
			startX=x;
			startY=y;
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		
		// Desktop mouse motion is sent through the drag path, and it does nothing unless button is
		// set.
		if (!intro) this.touchDragged(x, y, 0);
		return false;
	}

	@Override
	public boolean isDone() {
    	// This is polled by the host, and choosing the menu happens as a side effect of the poll.
    	if(back)
    		myGdxGame.setLevel(MyGdxGame.TOPMENU);
        return isdone;
	}
	public void setisdone(boolean isdone) {
		this.isdone = isdone;
	}

	private void renderBackground(GL10 gl) {
		gl.glPushMatrix();
		background.render(cam);
		gl.glPopMatrix();
	}


	private int correct(int page){
		// 9 is returned for any page not listed, and it matches no card index.
		int rc=9;
		
		if (page==2) rc=1;
		else if (page==4) rc=1;
		else if (page==6) rc=2;
		else if (page==8) rc=3;
		else if (page==12) rc=0;
		else if (page==14) rc=2;
		else if (page==16) rc=3;
		else if (page==18) rc=0;
		else if (page==22) rc=1;
		else if (page==24) rc=2;
		else if (page==26) rc=3;
		else if (page==28) rc=2;
		else if (page==32) rc=0;
		else if (page==34) rc=0;
		else if (page==36) rc=3;
		else if (page==38) rc=3;
		else if (page==42) rc=1;
		else if (page==44) rc=3;
		else if (page==46) rc=3;
		else if (page==48) rc=2;
		
		return rc;
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
}
