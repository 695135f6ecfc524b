/*
 * Shows one of three scrolling lists of items, each item a strip cut from one texture, and records
 * the tapped item as the game's page. The constructor finds which item was chosen before and
 * queues the list texture; draw polls loading, then doneLoading slices the texture and createMenu
 * builds one MenuButton per strip. After a camera fly-in, vertical drags scroll long lists,
 * touchUp turns a tapped item into a global page number, and isDone switches level after the back
 * button.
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

public class KursMenu extends GameScreen implements InputProcessor {
public KursMenu(MyGdxGame myGdxGame){
	assets = myGdxGame.assetmanager;
	this.myGdxGame=myGdxGame;
	Kursmenu=myGdxGame.getKursmenu();
	menuitemRegion  = new TextureRegion[menus[Kursmenu]];
	// pages of all preceding menus come before this one
	for(int i = 0 ; i < Kursmenu ; i++){
		if(Kursmenu>i)
			pagewaschosen+=menus[i];
	}
	pagewaschosen=myGdxGame.getPage()-pagewaschosen-1;
	cam = new PerspectiveCamera(45, 80, 48);
	cam.position.set(camstartpos);
	cam.lookAt(0,0,0);
	background = new PlasmaBackground();
	background.initwithCam(cam);
	background.setScale(3);
	background.setRotatewithcamera(true);
	spritebatch = new SpriteBatch();
	batch = new DecalBatch(new CameraGroupStrategy(cam));
	Gdx.input.setInputProcessor(this);
	loadMenu();
}

public boolean loading;
float angleY=0f, angleX=0f;
float[] lightColor={1,1,1,0};
float[] lightPosition={2,5,10,0};
DecalBatch batch;
float touchStartX=0, touchStartY=0;
ArrayList<MenuButton> menu = new ArrayList<MenuButton>();
PerspectiveCamera cam;
PlasmaBackground background;
int cardpicked=-1;
int currentmenu=0;
/**
 * Item counts per list, indexed by Kursmenu; they size the regions, the button loop, the scroll
 * range and the page offset.
 */
int[] menus={25,21,4};
int cardsize = 16;
SpriteBatch spritebatch;
float time=0;
Vector3 camstartpos = new Vector3(40, 90, 0);
Vector3 camendpos = new Vector3(0, 0, 40);

private int Kursmenu=0;
private int pagewaschosen=0;

boolean menugeladen=false;
boolean intro=true;
boolean DRAGGED=false;
boolean back=false;
boolean isdone=false;
public AssetManager assets;
MyGdxGame myGdxGame;

private void loadMenu() {
	loading = true;
	assets.load(getmenu(), Texture.class);
}

private String getmenu() {
	return Kursmenu==0?"themamenu/alkanemenu.png":Kursmenu==1?"themamenu/alkenemenu.png":Kursmenu==2?"themamenu/alkinemenu.png":null;
}

private void doneLoading() {
	if(!menugeladen){
	menugeladen=true;
	menuTexture = assets.get(getmenu(), Texture.class);
	for(int i = 0 ; i < menus[Kursmenu] ; i++){
		// Items are stacked in the texture as 690 by 76 pixel strips, so item 3 starts at y 228.
		menuitemRegion[i]=new TextureRegion(menuTexture,0,i*76,690,76);	
	}
	createMenu();
	loading = false;
	}
}

private void createMenu(){
	Vector3 pos = new Vector3(Vector3.Zero);
	for(int i = 0 ; i < menus[Kursmenu] ; i++){
		// Items step 5 units down from y 10, so the last of 25 sits at y -110; each button is 46
		// by 5 units, as 690 and 76 are divided by 15 in integers.
		pos.set(0,(i*-5)+10,1);
		menu.add(new MenuButton(menuitemRegion[i].getRegionWidth()/15,menuitemRegion[i].getRegionHeight()/15,menuitemRegion[i],true,cam,pos,i, pagewaschosen==i));
		menu.get(i).addthis(this);
		}
}

Texture menuTexture;
TextureRegion menuitemRegion[];

public void setMenu(int neu){
	currentmenu=neu;
}

@Override
public void draw(float delta) {
	if((loading)&&(assets.update())){
			doneLoading();
			}
	// The fly-in starts only after loading, since buttons are not rendered before then.
	if((intro)&&(!loading)){
		cam.position.rotate(Vector3.Y, -2);
		cam.position.y+=-2;
		cam.lookAt(0,0,0);
		cam.up.set(Vector3.Y);
		if(cam.position.z>39.99f){
			cam.position.set(camendpos);
			intro=false;
		}}
	else{
		// After the intro the target shares the camera's y, so scrolling moves the view straight
		// up and down the list without tilting it.
		cam.lookAt(0, cam.position.y, 0);
		}
	time+=Gdx.graphics.getDeltaTime();
	GL10 gl = Gdx.graphics.getGL10();
	gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	
    gl.glEnable(GL10.GL_DEPTH_TEST);
    gl.glEnable(GL10.GL_LIGHTING);
    gl.glEnable(GL10.GL_COLOR_MATERIAL);
    gl.glEnable(GL10.GL_TEXTURE_2D);
    gl.glEnable(GL10.GL_BLEND);  
    
	cam.normalizeUp();
	cam.update();
	

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glLoadMatrixf(cam.projection.val, 0);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(cam.view.val, 0);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightColor, 0);
    if(!(intro)&&(!loading)) background.render(cam,gl);
		
	gl.glPushMatrix();
	if(!loading){
		for(MenuButton menuitem:menu){
			menuitem.render(batch, cam);
		}
		batch.flush();
	}
	gl.glPopMatrix();

	gl.glDisable(GL10.GL_BLEND);
	gl.glEnable(GL10.GL_TEXTURE_2D);
	spritebatch.begin();

	// The bar, 32 pixels wide on a 480-pixel-high layout along the right edge, shows only for
	// lists longer than 6 items, the same limit that allows scrolling.
	if(menus[Kursmenu]>6){
	spritebatch.draw(Assets.scrollRegion, Gdx.graphics.getWidth()-(Gdx.graphics.getHeight()*32/480), 0,Gdx.graphics.getHeight()*32/480, Gdx.graphics.getHeight());
	}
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
	touchStartY=y;
	DRAGGED=false;
	return false;
}

@Override
public boolean touchDragged(int x, int y, int pointer) {
	if((touchStartY-y)*(touchStartY-y)>9){
		DRAGGED=true;
	}
	// Scrolling needs a drag, a finished intro, currentmenu 0 and more than 6 items; the camera
	// moves a tenth of the finger's travel, clamped between 0 and -4 per item (-100 for 25), so
	// raising the finger 20 pixels lowers the camera 2 units.
	if((cam.position.y<1)&&(cam.position.y>(-menus[Kursmenu]*4)-1)&&(currentmenu==0)&&(!intro)&&(DRAGGED)&&(menus[Kursmenu]>6)){
	cam.position.y-=(touchStartY-y)/10;
	if(cam.position.y>0)cam.position.y=0;
	if(cam.position.y<-menus[Kursmenu]*4)cam.position.y=-menus[Kursmenu]*4;}
	touchStartY=y;
	return false;
}

@Override
public boolean touchUp(int x, int y, int pointer, int button) {
	if(!DRAGGED){
		Ray ray = cam.getPickRay(x, y);
		for(MenuButton menuitem : menu){
			if(menuitem.isButtontouched(ray)){
				menuitem.istouched();
				int page=0;
				// The same offset as in the constructor turns the item index into a global page,
				// so item 3 of list 1 becomes page 28.
				for(int i = 0 ; i < Kursmenu ; i++){
					if(Kursmenu>i)
						page+=menus[i];
				}
			myGdxGame.setPage(menuitem.ID+page);
			}}}
	DRAGGED=false;

	// back button in the top left corner
	if((x<Gdx.graphics.getWidth()*70/800) && (y<Gdx.graphics.getHeight()*70/480) && (!loading)){
		// Touch y grows downward, so the test covers the top-left area, 70 pixels square on 800 by
		// 480 and scaled with the screen.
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
	menuTexture.dispose();
	batch.dispose();
	spritebatch.dispose();
}
@Override
public void update(float delta) {
}
@Override
public boolean isDone() {
	// Only the back button sets these flags here, and it sets both, so setLevel receives CONTENT
	// and then MAINMENU in one call.
	if(isdone){
			myGdxGame.setLevel(MyGdxGame.CONTENT);
	}
	if(back){
		myGdxGame.setLevel(MyGdxGame.MAINMENU);
	}
	return isdone;
}
}
