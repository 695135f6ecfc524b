/*
 * Draws an animated plasma texture on a 20 by 20 decal that turns to face the camera. Four random
 * floats choose sine or cosine for four wave terms, whose sum fills a per-pixel index table once.
 * Each fillPixmap call then maps index plus a rising paletteShift into a mirrored palette, writes
 * the pixmap and uploads it to the texture, so the motion comes from cycling colours rather than
 * recomputing waves. initwithCam must run before render, which redraws on alternate frames, then
 * places, scales and flushes the decal.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class PlasmaBackground {
	
	
	
	DecalBatch batch;
	int counter=0;
	
	int laenge=64;
	int w=laenge;
	int h=laenge;
	int paletteShift = 0 ; 
	Vector3 position = new Vector3(0,0,0);
	float scale = 1f;
	Random rnd = new Random();
	
	
	boolean initializeCalculation = true;
	boolean rotatewithcamera=false;
	
	// parameters for the wave inputs
	float A = rnd.nextFloat();
	float B = rnd.nextFloat();
	float C = rnd.nextFloat();
	float D = rnd.nextFloat();
	
	/**
	 * Field initializers run in textual order, so w, h and A to D are set before the palette and
	 * lookup table are built and before the constructor calls fillPixmap.
	 */
	Pixmap pixmap = new Pixmap(laenge,laenge, Pixmap.Format.RGB888);
	
	int[] colorPalette = generateColorPalette(256, Color.rgb888(Color.BLUE), Color.rgb888(Color.CYAN));
	
	int[] colorIndecesLookupTable = generateLookUpTable();
	
	
	Texture texture = new Texture(laenge,laenge, Pixmap.Format.RGB888);
	TextureRegion region;
	Decal back;

	public PlasmaBackground()
	{
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
		texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		fillPixmap();

		region = new TextureRegion(texture,0,0,laenge,laenge);
		back=Decal.newDecal(20, 20, region);

	}
	public void initwithCam(PerspectiveCamera cam){
		
		batch = new DecalBatch(new CameraGroupStrategy(cam));
		
	}
	
	public void setPosition(int x, int y, int z) {
		position.set(x,y,z);
		
	}
	public void setRotatewithcamera(boolean yesorno){
		rotatewithcamera=yesorno;
	}
	public void setScale(float size) {
		scale=size;
		
	}

	private void fillPixmap() {
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// Table values lie in 0..1024 and the palette has 512 entries, so the index wraps;
				// e.g. a table value of 743 with paletteShift 0 picks entry 231.
				int color = colorPalette[(colorIndecesLookupTable[w * y + x] + paletteShift) % colorPalette.length];
					color+=3;
				// drawPixel takes RGBA8888: the packed RGB moves up a byte, under full alpha.
				pixmap.drawPixel(x,y,(color<<8)|0xff);
			}
		}
		texture.draw(pixmap, 0, 0);
		paletteShift++;
		
		
	}
	
	public void render(PerspectiveCamera camera,GL10 gl){
		gl.glPushMatrix();
		

		// the plasma is redrawn every second frame
		counter++;
		if(counter>1)
		{
		fillPixmap();
		counter=0;
		}
	
			// Following the camera copies only its x and y; z always comes from position.
			if(rotatewithcamera){
				back.setPosition(camera.position.x, camera.position.y, position.z);
				back.setScale(scale);
			}else{
				back.setPosition(position.x, position.y, position.z);
				back.setScale(scale);
			}
			back.lookAt(camera.position, camera.up);
			batch.add(back);
			batch.flush();
			
		gl.glPopMatrix();
		
		
	}
	private int[] generateLookUpTable() {
		int[]  colorIndeceslookupTable = new  int[w * h]; 
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				colorIndeceslookupTable[w * y + x] = calculation(x, y);
			}
		}
		return colorIndeceslookupTable;
	}
	private int calculation(int x, int y) {
		
		// Each wave term lies in -1..1 and the four constant 128s add 512, so results fall between
		// 0 and 1024; the cast truncates.
		return (int) (getA(x)* 128 + 128 + 128 + getB(y) * 128 + 128 + getC(x, y) * 128 + 128  + getD(x, y) * 128 );
	}
	private double getD(int x, int y) {
		// Ripples by distance from the top-left pixel, while getC uses distance from the centre
		// (w/2, h/2); both advance one radian per 8 pixels.
		return D < 0.5f? Math.cos(Math.sqrt(x * x+ y * y) / 8) : Math.sin(Math.sqrt(x * x+ y * y) / 8) ;
	}
	private double getC(int x, int y) {
		return C < 0.5f? Math.cos(Math.sqrt((x - w / 2.0) * (x - w / 2.0) + (y - h / 2.0) * (y - h / 2.0)) / 8) : Math.sin(Math.sqrt((x - w / 2.0) * (x - w / 2.0) + (y - h / 2.0) * (y - h / 2.0)) / 8);
	}
	private double getB(int y) {
		return B < 0.5f? Math.sin(y / 32.0) : Math.cos(y / 32.0);
	}
	private double getA(int x) {
		return A < 0.5f? Math.sin(x / 16.0) : Math.cos(x / 16.0);
	}
	private int[] generateColorPalette(int colors, int start, int end) {
		// The array holds 2*colors entries: the first half climbs from start in steps of
		// (end-start)/colors, and the second half mirrors it. With 256 colors, entries 0 and 511
		// are both start, so the cycle has no jump.
		int[] palette = new int[colors * 2];
		int colorShift = (end - start) / colors;
		for (int i = 0; i < colors; i++) {
			int color = start+ i * colorShift;
			palette[i] = color;
			palette[colors * 2 - i - 1] = color;
		}
		return palette;
	}
}
