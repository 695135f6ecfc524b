/*
 * Shows the topic menu as a column of twelve cards that the user scrolls by dragging and picks by
 * tapping. The touch callbacks move the camera's y and pass taps to the cards as pick rays. draw
 * then updates and renders the cards and, when one reports jump, records its TARGET and sets
 * isdone. isDone turns that state into the next game level, and a tap in the top-left corner leads
 * back to the top menu instead.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class MainMenu extends GameScreen implements InputProcessor {

	MyGdxGame myGdxGame;

	Decal scrolling; 
	
	float angleY = 0, angleX = 0;
	float lightColor[] = new float[] { 1.0f, 1.0f, 1.0f, 0.0f };
	float touchStartX = 0, touchStartY = 0;

	PerspectiveCamera cam;
	DecalBatch batch;
	SpriteBatch spritebatch;
	
	
	ArrayList<Card> cards = new ArrayList<Card>();
 
	int cardpicked = -1;
	int cardsize = 16;
	float time=0;
	boolean DRAGGED=false;
	Quaternion nullquaternion=new Quaternion(1,0,0,0);
	/**
	 * Target of the last card tapped or jumped, Card.NONE until then; isDone compares it with
	 * Card.INFO.
	 */
	int TARGET=Card.NONE;
	
	
	
	
	boolean back=false;
	boolean isdone=false;


	
	public MainMenu(MyGdxGame myGdxGame) {

		this.myGdxGame = myGdxGame;

		// Field of view of 45 degrees over an 80 by 48 world-unit viewport, the same 5:3 shape as
		// an 800x480 screen.
		cam = new PerspectiveCamera(45, 80, 48);
		cam.position.set(0f, 0f, 40f);
		cam.lookAt(0,0,0);

		
		spritebatch = new SpriteBatch();

		// Touch events go from now on to this screen's callbacks below.
		Gdx.input.setInputProcessor(this);
		
		createCards();
		
		batch = new DecalBatch(new CameraGroupStrategy(cam));
		


	}
	
	/**
	 * Rebuilds the cards at their start positions; newMenu is not read.
	 */
	public void setMenu(int newMenu)
	{
		createCards();

		

	}
	
	private void createCards()
	{
		// Clearing first keeps repeated calls from stacking duplicates. Indices 0 to 2 are the
		// KURSMENU cards, and draw passes that index to setKursmenu; the rest are INFO. Rows step
		// 14 units down from y=7 to y=-91, alternating a centred card with a pair at x=±15 or ±16.
		cards.clear();
		cards.add(new Card( new Vector3(0,7,1), cam,  Assets.alkaneRegion, false, cardsize,Card.KURSMENU));
		cards.add(new Card( new Vector3(-15,-7,1), cam,  Assets.alkeneRegion, true, cardsize,Card.KURSMENU));
		cards.add(new Card( new Vector3(15,-7,1), cam,  Assets.alkineRegion, true, cardsize,Card.KURSMENU));
		
		cards.add(new Card( new Vector3(-16,-35,1), cam,  Assets.amineRegion, true, cardsize,Card.INFO));
		cards.add(new Card( new Vector3(16,-35,1), cam,  Assets.aldehydeRegion, true, cardsize,Card.INFO));
		cards.add(new Card( new Vector3(0,-21,1), cam,  Assets.alkoholeRegion, false, cardsize,Card.INFO));
		
		cards.add(new Card( new Vector3(-15,-63,1), cam,  Assets.carbonsaeurenRegion, true, cardsize,Card.INFO));
		cards.add(new Card( new Vector3(0,-49,1), cam,  Assets.aromateRegion, false, cardsize,Card.INFO));
		cards.add(new Card( new Vector3(15,-63,1), cam,  Assets.substitutionRegion, true, cardsize,Card.INFO));
		
		cards.add(new Card( new Vector3(-15,-91,1), cam,  Assets.polymereRegion, true, cardsize,Card.INFO));
		cards.add(new Card( new Vector3(0,-77,1), cam,  Assets.kohlenhydrateRegion, false, cardsize,Card.INFO));
		cards.add(new Card( new Vector3(15,-91,1), cam,  Assets.proteineRegion, true, cardsize,Card.INFO));

	}

	public void draw(float delta) {
		// Looking at x=0, z=0 at the camera's own height keeps the view straight along -z however
		// far touchDragged has scrolled.
		cam.lookAt(0,cam.position.y,0);
		
		time+=Gdx.graphics.getDeltaTime();
		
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
		gl.glLoadMatrixf(cam.projection.val, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(cam.view.val, 0);

		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0);

		
		
		gl.glPushMatrix();



		for(int i=0;i<cards.size();i++)
		{
			cards.get(i).update(Gdx.graphics.getDeltaTime());
			cards.get(i).render(gl,batch);
		}
		
		
		batch.flush();
		gl.glPopMatrix();

		gl.glDisable(GL10.GL_BLEND);
		
		// A card with jump set ends the screen. TARGET INFO is handled in isDone; any other target
		// passes the card's list index, so the order in createCards is significant.
		for(int i=0;i<cards.size();i++)
		{
			if(cards.get(i).jump)
			{
				isdone=true;
				TARGET=cards.get(i).TARGET;
				if(TARGET!=Card.INFO)
				{
					myGdxGame.setKursmenu(i);
				}
				
			}
			
			
			
		}
		

		gl.glEnable(GL10.GL_TEXTURE_2D);
		spritebatch.begin();
		// Scroll bar along the right edge, with width height*32/480 in integer arithmetic: on a
		// 480-pixel-high screen it is 32 pixels wide at x=width-32 and covers the full height.
		spritebatch.draw(Assets.scrollRegion, Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() * 32/ 480), 0.0f, Gdx.graphics.getHeight() * 32/ 480, Gdx.graphics.getHeight());
		// Finish button in the top-left corner, 64/800 of the width by 64/480 of the height (64x64
		// at 800x480). It lies inside the back area tested in touchUp.
		spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() * 64/ 480), Gdx.graphics.getWidth() * 64/ 800,  Gdx.graphics.getHeight()  * 64 / 480);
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
 

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		
		touchStartX = x;
		touchStartY = y;
		DRAGGED=false;
		
		
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		// A squared vertical distance over 9 means more than 3 pixels. touchStartY is overwritten
		// at the end of each call, so the test compares with the previous drag event, not with the
		// touch-down point.
		if((touchStartY - y)  *  (touchStartY - y)>(3  *  3))
		{	DRAGGED=true;}
		
		
		if(cam.position.y<1 && cam.position.y > -86 )
		{
			if(DRAGGED)
			{
				// Moves the camera by a tenth of the finger movement. Dragging up from y=200 to
				// y=150 lowers cam.y by 5, which scrolls the cards upward; the result is then
				// clamped to [-85, 0].
				cam.position.y -= (touchStartY - y)/10;
	
				if(cam.position.y>0)
				{cam.position.y=0;}
		
				if(cam.position.y<-85)
				{cam.position.y=-85;}
			}
			
		}
		touchStartY=y;
		return false;
	}
 
	public boolean touchMoved(int x, int y) {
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
		batch.dispose();
		spritebatch.dispose();
	}

	@Override
	public void update(float delta) 
	{
	}

	@Override
	public boolean isDone() {

		
		// Sets a level on every call, whether or not isdone is true: INFO only for a finished INFO
		// card, otherwise KURSMENU. TOPMENU overrides either one when back is set.
		if (isdone && TARGET==Card.INFO) 
		{
			myGdxGame.info = false;
			myGdxGame.setLevel(MyGdxGame.INFO);
		}
		else {myGdxGame.setLevel(MyGdxGame.KURSMENU);}
		if (back) 
		{
			myGdxGame.setLevel(MyGdxGame.TOPMENU);
		}
		
		return isdone;
	}

	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
		
		if(!DRAGGED)
		{
		// Pick ray through the touch point. Only active cards are tested, and if several are hit,
		// the last in list order sets TARGET.
		Ray ray=cam.getPickRay(x, y);
		
		for(Card card:cards)
		{
			if(card.isactiv)
			{
				if(card.isCardtouched(ray))
				{
					card.istouched();
					TARGET=card.TARGET;
					
				}
			}
		}
		}
		
		
		DRAGGED=false;

		// The top-left corner, 70x70 pixels on 800x480 and scaled like the button, means back. It
		// is checked even after a drag.
		if(x<Gdx.graphics.getWidth()*70/800&&y<Gdx.graphics.getHeight()*70/480)
		{
			back=true;
			isdone = true;
		}
		
		
		
		return false;
	}

	public boolean needsGL20() {
		return false;
	}
}
