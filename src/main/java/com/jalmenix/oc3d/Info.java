/*
 * Shows one full-screen page as a 3D card after a camera fly-in, and leaves for another menu when
 * the card or the top-left button is tapped. The constructor queues the page texture; draw polls
 * the asset manager each frame and, once it is ready, doneLoading builds the card through
 * createMenu. touchUp sets the exit flags, and isDone reads them to pick the next level from
 * myGdxGame.info.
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
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class Info extends GameScreen implements InputProcessor {
TextureRegion cardRegion;
Texture currentTexture;
ContentCard currentcard;

/**
 * Input is routed here at once, so touches arrive even while loading; until the texture is ready
 * the card list is empty and the back area is ignored, so taps do nothing.
 */
public Info(MyGdxGame myGdxGame){
	assets = myGdxGame.assetmanager;
	this.myGdxGame=myGdxGame;
	cam = new PerspectiveCamera(45, 80, 48);
	cam.position.set(camstartpos);
	cam.lookAt(0, 0, 0);
	spritebatch = new SpriteBatch();
	batch = new DecalBatch(new CameraGroupStrategy(cam));
	
	Gdx.input.setInputProcessor(this);
	rotation=cardpicked*180;
	if(!loading){
		loadTexture();
	}
	
}

final int anfang=1,ende=50;
int maxCards=50;
PerspectiveCamera cam;
float angleY=0f, angleX=0f;
float[] lightColor={1,1,1,0};
float[] lightPosition={2,5,10,0};
DecalBatch batch;
float touchStartX=0, touchStartY=0;
ArrayList<ContentCard> cards = new ArrayList<ContentCard>();
int cardpicked=1;
int cardsize = 16;
SpriteBatch spritebatch;
float time=0;
Vector3 camstartpos = new Vector3(40, 90, 0);
Vector3 camendpos = new Vector3(0, 0, 40);
final int STILL=0,INITIAL=3;
int deltaturn=1;
int STATUS=INITIAL;
int rotation=0;
int deltarotation=0;
boolean switchcards=false;
int i=1;


private boolean loading = false;
boolean intro=true;
boolean DRAGGED=false;
boolean back=false;
boolean isdone=false;
private AssetManager assets;
MyGdxGame myGdxGame;


private void createMenu(){
	cards.clear();
	Vector3 pos = new Vector3(0,0,1);
	// The card size is the region's pixel size divided by 15 in integer arithmetic, so the 800 by
	// 480 region gives a card of 53 by 32 world units.
	cards.add(new ContentCard(cardRegion.getRegionWidth()/15,cardRegion.getRegionHeight()/15,cardRegion,true,cam,pos,cardpicked));
	currentcard=cards.get(0);
}



@Override
public void draw(float delta) {
	GL10 gl = Gdx.graphics.getGL10();
	// update returns true only once every queued asset is loaded, and STATUS stays INITIAL, so the
	// card is built on the first finished poll; resetting loading stops further polls.
	if((loading)){
		if(assets.update()){
			if(STATUS==INITIAL){
				doneLoading();
			}}}
	
	
	if(intro){
		// Each frame the camera turns 2 degrees about Y and drops 2 units, so from (40, 90, 0) y
		// reaches 0 after 45 frames; once z passes 39.99 it is snapped to camendpos to drop
		// rounding error.
		cam.position.rotate(Vector3.Y, -2);
		cam.position.y+=-2;
		cam.lookAt(0,0,0);
		cam.up.set(Vector3.Y);
		if(cam.position.z>39.99f){
			cam.position.set(camendpos);
			intro=false;
		}}
	else{
		cam.lookAt(cam.position.x, 0, 0);
		}
	time+=Gdx.graphics.getDeltaTime();

	gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    gl.glEnable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_LIGHTING);
    gl.glEnable(GL10.GL_COLOR_MATERIAL);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glEnable(GL10.GL_BLEND);   
    
	// The fixed-function GL10 pipeline does not read the camera, so after update its projection
	// and view matrices are loaded by hand before the card is drawn.
	cam.normalizeUp();
	cam.update();
	

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glLoadMatrixf(cam.projection.val, 0);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(cam.view.val, 0);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0);
		
	gl.glPushMatrix();
	update(0);
	if(currentcard!=null){
		
		currentcard.setRotation(0);
		batch.add(currentcard.decal);
		batch.flush();
	}
	gl.glPopMatrix();

	gl.glDisable(GL10.GL_BLEND);
	gl.glEnable(GL10.GL_TEXTURE_2D);
	spritebatch.begin();
	spritebatch.setColor(1, 1, 1, 1);

	// The button is 64 by 64 pixels on an 800 by 480 layout, scaled to the real screen; the sprite
	// batch puts y 0 at the bottom, so subtracting its height places it at the top left.
	spritebatch.draw(Assets.finishButtonRegion, 0, Gdx.graphics.getHeight()-(Gdx.graphics.getHeight()*64/480),Gdx.graphics.getWidth()*64/800, (Gdx.graphics.getHeight()*64/480));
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
	touchStartX=x;
	DRAGGED=false;
	return false;
}

@Override
public boolean touchDragged(int x, int y, int pointer) {
	// Moving more than 3 pixels sideways since the previous drag event marks a drag; touchStartX
	// follows each event, so a drag that moves 3 pixels or less per event never counts.
	if((touchStartX-x)*(touchStartX-x)>9){
		DRAGGED=true;
	}
	touchStartX=x;
	return false;
}

@Override
public boolean touchUp(int x, int y, int pointer, int button) {
	if(!DRAGGED){
		Ray ray = cam.getPickRay(x, y);
		for(ContentCard card : cards){
			if(card.isButtontouched(ray)){
				card.istouched();
				isdone=true;
			}}}
	DRAGGED=false;

	// back button in the top left corner
	if((x<Gdx.graphics.getWidth()*70/800) && (y<Gdx.graphics.getHeight()*70/480) && (!loading)){
		// The hit area, 70 pixels square on 800x480, scales with the screen like the drawn button.
		back=true;
		isdone=true;
	}

	return false;
}

public boolean needsGL20() {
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
	assets.clear();
	currentTexture.dispose();
	batch.dispose();
	spritebatch.dispose();
}
@Override
public void update(float delta) {

}
@Override
public boolean isDone() {
	// Both flags lead to the same level, TOPMENU when myGdxGame.info is set and MAINMENU
	// otherwise; the back button also sets isdone, so true is returned for either exit.
	if(isdone){
		if(myGdxGame.info){
			myGdxGame.setLevel(MyGdxGame.TOPMENU);
		}
		else{
			myGdxGame.setLevel(MyGdxGame.MAINMENU);
		}
	}
	if(back){
		if(myGdxGame.info){
		myGdxGame.setLevel(MyGdxGame.TOPMENU);
		}
		else{
		myGdxGame.setLevel(MyGdxGame.MAINMENU);	
		}
	}
	return isdone;
}

String file="";

/**
 * The chosen path is kept in file because doneLoading must ask the asset manager for the same key.
 */
private void loadTexture() {
	if(myGdxGame.info){
	file = "pages/info.png";
	}
	else
	{
	file="pages/vollversion.png";
	}
	assets.load(file, Texture.class);
	loading = true;
}

private void doneLoading() {
	
	currentTexture = assets.get(file, Texture.class);
	cardRegion = new TextureRegion(currentTexture, 0, 0, 800, 480);
	createMenu();
	currentcard.setTextureRegion(cardRegion);
	loading = false;
}
}
