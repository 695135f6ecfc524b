/*
 * Draws a starfield of moving line streaks with a ShapeRenderer, using the camera given to the
 * constructor; render's own camera argument is not read. The constructor creates 50 stars
 * staggered along z. Each render call advances them in updateSterne: every star moves against the
 * camera direction and is drawn as a line from its previous to its new position. Once its z passes
 * 0, the star is respawned at z=-200 with random x and y, rotated from -Z onto the camera's view
 * direction.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class StarfieldBackground {
	PerspectiveCamera cam;
	TextureRegion PlasmaTex;
	float count = 0;
	
	Random rnd = new Random();
	
	int flytoX = 0;
	int flytoY = 0;
	double warpZ = 5;
	
	int anzahlSterne = 50;
	int cycle = 0;
	float Z = 0.025f;
	
	ArrayList<Stern> stars = new ArrayList<Stern>();
	
	int width = 200;
	int heigth = 50;
	int bildebene = -50;
	
	Vector3 Himmelzentrum = new Vector3(0,0,-200);
	float [] lightColor = new float[]{1f, 1f, 1f, 0f};
	
	float time = 0;
	
	Quaternion q = new Quaternion();
	Matrix4 rotationMatrix = new Matrix4();
	Texture starTexture;
	TextureRegion starRegion;
	TextureRegion[] keyFrames;
	Animation starAnim;	
	ShapeRenderer line;	
	DecalBatch batch;
	
	Plane plane;

	public StarfieldBackground(PerspectiveCamera camera){
		cam = camera;
		
		 starTexture = new Texture(Gdx.files.internal("data/star.png"));
		 starRegion = new TextureRegion(starTexture);
		 starRegion.setRegion(0,0, 64, 64);
		 
		 keyFrames = getframes90(starTexture);
		 // 90 frames at 0.04 s each loop every 3.6 s.
		 starAnim = new Animation(0.04f, keyFrames );
		 starAnim.setPlayMode(Animation.LOOP);
		 
		 line = new ShapeRenderer();
		 
			
		initSternenhimmel();
		plane = new Plane(new Vector3(0,0,bildebene),new Vector3(1,0,bildebene),new Vector3(0,1,bildebene));
	}
	
	public void dispose(){
		starTexture.dispose();
		line.dispose();
	}
	
	public void render(PerspectiveCamera camera){
		time += Gdx.graphics.getDeltaTime();
		line.setProjectionMatrix(cam.combined);
		
		updateSterne();		
	}

	
	private void calculateRotationMatrix(){
		
		calculateQuaternion();
		rotationMatrix.set(q);
		rotationMatrix.toNormalMatrix();
	}
	
	// rotation that turns the -Z axis onto the camera direction
	private void calculateQuaternion(){
		
		Vector3 from = new Vector3(Vector3.Z.cpy().mul(-1));
		Vector3 to = new Vector3(cam.direction.cpy().nor());
		
		from.nor();
		to.nor();
		float dot = from.dot(to);
		
		//cpy() weil se, static irgendwo dazwischen is

		if (dot >= 1.00f){
			return;
		
		}
		if (dot < -.999999F) {
			return;
		} else {					
			// Shortest-arc form: the axis from×to is scaled by 1/sqrt(2(1+dot)) and w is half that
			// root. Looking along +X gives dot 0, cross (0,-1,0) and q ≈ (0,-0.707,0,0.707), a 90°
			// turn about -Y.
			float root = (float)Math.sqrt ((1 + dot) * 2);
			float invRoot = 1 / root;
			Vector3 cross = new Vector3(from.cpy().crs(to));
				
			q.x = cross.x * invRoot;
			q.y = cross.y * invRoot;
			q.z = cross.z * invRoot;
			q.w = root * .5f;
			q.nor();
		}
		
	}
	
	private static TextureRegion[] getframes90(Texture texture) {		
		
		TextureRegion[] keyFrames = new TextureRegion[90];
		
		int laenge = 1008;
		
		for (int i = 0; i < 90; i++) {
			// Frames are 72 px squares in rows of 1008 px, 14 per row; x is the row and y the
			// pixel column, so frame 15 sits at (72,72).
			int x = (i*72)/laenge;
			int y = i*72-x*laenge;			
			keyFrames[ i ] = new TextureRegion (texture,y, x*72, 72, 72);
		}		
		return keyFrames;
	}
	
	
	public void resetStern(Stern star){
		
		// Before the rotation, x spans [-100,100) and y spans [-125,125) after the warpZ factor,
		// at depth -200.
		star.newPosition.x = (float) (rnd.nextFloat()*width-width*0.5);
		star.newPosition.y = (float) ((rnd.nextFloat()*heigth-heigth*0.5)*warpZ);
		star.newPosition.z = Himmelzentrum.z  ;
		star.time = 0;
				
		calculateRotationMatrix();
		star.newPosition.rot(rotationMatrix);		
	}
		
	public void initSternenhimmel(){
		for(int i=0; i<anzahlSterne; i++) {				
		Stern stern = new Stern (starRegion,cam);
		resetStern(stern);
		// Overrides the spawn depth so the first stars are spread 3 units apart from 0 to -147
		// instead of all starting at -200.
		stern.newPosition.z = -i*3;		
		stars.add(stern);		
		}	
	}

	public void updateSterne(){
		float deltaTime = Gdx.graphics.getDeltaTime();
		for (Stern stern : stars ) {			
			stern.update(deltaTime,cam);				
			drawStern(stern);	
			
			// The reset comes after drawing, so a star's last streak still shows before it jumps
			// back to the far plane.
			if(stern.newPosition.z>0){
				resetStern(stern);
			}				
		}
	}

	private void drawStern(Stern stern) {	
		line.begin(ShapeRenderer.ShapeType.Line);		
		line.identity();
		setColor(stern);
		
		
		line.line(stern.newPosition.x, stern.newPosition.y, stern.newPosition.z,
				stern.oldPosition.x, stern.oldPosition.y, stern.oldPosition.z);	
		line.end();
	}

	private void setColor(Stern stern){
		if(stern.time<5f){	
			line.setColor(stern.time/5,	stern.time/5,stern.time/5,1f);
		}
		else 
			line.setColor(1f,1f,1f,1f);
		// This last call sets white after either branch, so every streak is drawn fully white.
		line.setColor(1f,1f,1f,1f);
		
	}
	
		
}
