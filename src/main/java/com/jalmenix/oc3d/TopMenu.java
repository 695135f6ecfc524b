/*
 * Menu screen that draws three card decals in a perspective view and lets a tap on an active card
 * start that card's action. Each frame, draw updates and renders every card, then looks for a card
 * whose jump flag is set and records its TARGET and sets isdone. isDone hands that target to the
 * game through setLevel. The touch handlers tell a tap from a vertical drag: touchDown records the
 * start, touchDragged marks a drag, and touchUp casts a pick ray only when no drag happened.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class TopMenu extends GameScreen implements InputProcessor {
	Decal scrolling;
	/**
	 * RGBA colour used as the ambient term of LIGHT0 in draw: full white, alpha 0.
	 */
	float lightColor[]={1f,1f,1f,0f};
	
    //touch
    float touchStartX=0;
    float touchStartY=0;
	
    //The Cards
    ArrayList<Card> cards=new ArrayList<Card>();;
    int cardpicked=-1;
    /**
     * Passed to every Card constructor, so all three cards share this size.
     */
    int cardsize=16;
    
    /**
     * Starts as Card.NONE; draw copies a jumping card's target here and isDone forwards it with
     * setLevel.
     */
    private int TARGET=Card.NONE;
    float time=0;
    boolean DRAGGED=false;
    
    Quaternion nullquaternion=new Quaternion(1,0,0,0);
    
    /**
     * Set by draw as soon as any card reports jump; isDone returns it.
     */
    boolean isdone=false; //ist das Objekt fertig
    
	//MyGdxGame
	MyGdxGame myGdxGame;
    PerspectiveCamera cam;
    DecalBatch batch;
    
    public TopMenu(MyGdxGame myGdxGame)
    {
    	this.myGdxGame=myGdxGame;
    	
        // 45 degree field of view over an 80 by 48 unit viewport, 40 units in front of the cards,
        // which sit at z = 1.
        cam = new PerspectiveCamera(45, 80, 48);
        cam.position.set(0,0,40);
        cam.lookAt(0,0,0);
        
        // Makes this screen receive touch events, so touchDown, touchDragged and touchUp drive
        // card picking.
        Gdx.input.setInputProcessor(this);

        // Cards keep the camera they are given, so they have to be created after cam exists.
        createCards();
        
        //Batch
    	batch = new DecalBatch(new CameraGroupStrategy(cam));
    }
    /**
     * Ändere das Menu innerhalb dieses Views
     */
    public void setMenu(int newMenu)
    {
    	createCards();
    }
    
    private void createCards()
    {    cards.clear();
	    //Erstelle die Karten für das Menue
	    cards.add(new Card(new Vector3(-15,-5,1), cam, Assets.quizRegion, true, cardsize, Card.QUIZ));
	    // The cards are placed lower left, top centre and lower right; only this middle card gets
	    // false as its fourth argument.
	    cards.add(new Card(new Vector3(0,7,1), cam, Assets.inhaltRegion, false, cardsize, Card.MAINMENU));
	    cards.add(new Card(new Vector3(15,-5,1), cam, Assets.infoRegion, true, cardsize, Card.INFO));
   }
    
	@Override
	public void dispose() 
	{
		batch.dispose();
	}


	@Override
	public void update(float delta)
	{
		
	}
	
	@Override
	public void draw(float delta) 
	{
		// With the camera at x 0 and z 40, looking at (0, y, 0) keeps it pointed straight down the
		// z axis whatever its height.
		cam.lookAt(0,cam.position.y, 0);
		time += Gdx.graphics.getDeltaTime();
        GL10 gl = Gdx.graphics.getGL10();
        gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_LIGHTING);
        gl.glEnable(GL10.GL_COLOR_MATERIAL);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
       
        cam.update();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The fixed-function GL10 stacks get the camera's projection and view, so card geometry is
        // drawn in camera space.
        gl.glLoadMatrixf(cam.projection.val, 0);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadMatrixf(cam.view.val, 0);
        
        gl.glEnable(GL10.GL_LIGHT0);
        gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0 );
        gl.glPushMatrix();
        //render the Cameraview
 		int i;
 		
     	//Zeichne die Karten
     	for(i=0;i<cards.size();i++)
     	{
     		cards.get(i).update(Gdx.graphics.getDeltaTime());
     		cards.get(i).render(gl, batch);
     	}
     	
 		// Decals queued by the card render calls are drawn here in one batch, before the matrix
 		// pop.
 		batch.flush();
 		gl.glPopMatrix();
 		gl.glDisable(GL10.GL_BLEND);
 		
 		// Gucke ob sich was geändert hat
 		for(i=0;i<cards.size();i++)
 		{
 			// If several cards jump in the same frame, the last one in the list decides TARGET.
 			if(cards.get(i).jump)
 			{
 				isdone=true;
 				TARGET = cards.get(i).TARGET;
 			}
 		}
 		

	}

	public boolean needsGL20() 
	{
		return false;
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


	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		// Speichere die Startkoordinaten
        touchStartX=x;
        touchStartY=y;
        // Each new touch starts out as a possible tap.
        DRAGGED=false;
		return false;
	}


	@Override
	public boolean touchDragged(int x, int y, int pointer) 
	{
		//Wurde gezogen (drag)?
		if((touchStartY-y)*(touchStartY-y)>3*3)
			DRAGGED=true;
		
        touchStartY=y;
		return false;
	}


	public boolean touchMoved(int x, int y) 
	{
		return false;
	}


	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		
		// Only a tap picks; after a drag nothing is selected.
		if(!DRAGGED)
		{	
			//Wurde keine Karte gedragd dann suche getroffene Karte
			Ray  ray= cam.getPickRay(x, y);
		    
	 		// Every active card hit by the ray is touched, so overlapping cards can fire together.
	 		for(Card d: cards)
	 		{
	 			if(d.isactiv)
	 			{
		 			//Wenn eine Karte getroffen wurde dann wechsel setze den Text, starte die Animation
		 			if(d.isCardtouched(ray))
		 			{
		 				d.istouched();
		 			}
	 			}
	 		}
		}
		// Cleared so the next gesture starts as a tap.
		DRAGGED=false;
		return false;
	}


	@Override
	public boolean scrolled(int amount)
	{
		
		return false;
	}

	@Override
	public boolean mouseMoved (int screenX, int screenY) {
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
	public boolean isDone() 
	{
		// The level is set on every call with the current TARGET, which is NONE (0) until a card
		// jumps.
		// Target INFO also raises the info flag.
		if(TARGET==Card.INFO)
			myGdxGame.info=true;
		myGdxGame.setLevel(TARGET);
		return isdone;
	}
	

}
