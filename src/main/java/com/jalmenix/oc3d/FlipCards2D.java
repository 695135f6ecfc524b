/*
 * A quiz answer card drawn as a decal pinned to the screen. Each camera render calls updatePos,
 * which places it two steps of cam.direction ahead of the camera, shifts it up or down and
 * sideways from position, and rebuilds its corners and pick plane. After isCardtouched registers a
 * hit, every later updatePos turns it 10 degrees, shows the correct or incorrect texture past 90,
 * and sets the shared Done flag at 180 when correct.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class FlipCards2D {
	float time = 0;
	
	int STATUS = STILL;
	static final int STILL = 0;
	static final int CHOSEN = 1;
	
	/**
	 * Filled only by updatePos, so isCardtouched needs a camera render first.
	 */
	public ArrayList<Vector3> bounds = new ArrayList<Vector3>();
	
	int rotate = 0;
	float posbreite = 0;
	float up = 0;
	
	Vector3 v1 = new Vector3(Vector3.Zero);
	Vector3 v2 = new Vector3(Vector3.Zero);
	Vector3 v3 = new Vector3(Vector3.Zero);
	Vector3 v4 = new Vector3(Vector3.Zero);
	Vector3 pos = new Vector3(Vector3.Zero); // berechnet decalposition

	boolean istouched = false; // is the card touched
	Vector3 touchedPlanePoint = new Vector3(Vector3.Zero);

	public Vector3 position;
	public Vector3 targetposition;

	private boolean correct;

	Plane plane;
	
	Decal decal;

	public Done done;
	
	public FlipCards2D(Vector3 pos, int id, boolean correct, int size, float posb, float up) { // Konstruktor
		this.up = up;
		posbreite= posb;
		position = pos;
		targetposition = pos;
		this.correct = correct;

		plane = new Plane(new Vector3(Vector3.Z), Vector3.Zero);
	}

	public FlipCards2D(Vector3 pos, int id, boolean correct, int size, float posb, float up, TextureRegion reg, Done done) { // Konstruktor
		this.done = done;
		this.up = up;
		posbreite= posb;
		position = pos;
		targetposition = pos;
		this.correct = correct;
		
		decal = Decal.newDecal(size,size,reg,true);
		plane = new Plane(new Vector3(Vector3.Z), Vector3.Zero);
	}

	public void render(GL10 gl, DecalBatch batch, PerspectiveCamera cam) {
		
		updatePos(cam);

		batch.add(decal);
	}
	
	public void render(GL10 gl, DecalBatch batch) {

		batch.add(decal);
	}

	public void render(GL10 gl, DecalBatch batch, PerspectiveCamera cam, float drehung, boolean drehungumY) {
		updatePos(cam);
	
		if (drehungumY) decal.setRotationY(drehung);
		else decal.setRotationX(drehung);
		
		batch.add(decal);
	}

	public void updatePos(PerspectiveCamera cam) { 
		// Position immer auf dem Bildschirm 
		
		this.pos.set(cam.position);

	
		// cam.up dient als orientierung
	
			pos.add(cam.direction);
			pos.add(cam.direction);

		// auf/ab
		if (position.y>0)	pos.add(cam.up.cpy().mul(up));
		else pos.add(cam.up.cpy().mul(-up));
		
		// position.x picks a column: plus or minus 1 shifts by posbreite along up rotated 90
		// degrees either way about the view direction, plus or minus 0.5 by posbreite-1.1, and any
		// other x stays centred.
		if (position.x == 1){
			pos.add(cam.up.cpy().rotate(cam.direction, 90).mul(posbreite));
		}
		if (position.x == 0.5f){
			pos.add(cam.up.cpy().rotate(cam.direction, 90).mul(posbreite-1.1f));
		}
		if (position.x == -1){
			pos.add(cam.up.cpy().rotate(cam.direction, -90).mul(posbreite));
		}
		if (position.x == -0.5f){
			pos.add(cam.up.cpy().rotate(cam.direction, -90).mul(posbreite-1.1f));
		}
		
		// The turn angle is applied before rotate is stepped, so each update shows the previous
		// value.
		if (istouched && rotate < 91){ decal.setRotation(cam.direction.cpy().mul(-1).rotate(cam.up, rotate), cam.up);
		}
		
		if (istouched && rotate > 90){ 
			if (correct)
				decal.setTextureRegion(Assets.correctRegion);
			else
				decal.setTextureRegion(Assets.incorrectRegion);
			
			decal.setRotation(cam.direction.cpy().mul(-1).rotate(cam.up, rotate), cam.up);
		}
		// rotate climbs 0, 10 up to 180 over 18 updates; past 90, alpha grows as 0.75*rotate/180,
		// e.g. 0.42 at 100.
		if (istouched && rotate < 180) {
			rotate=rotate+10; 
			if (rotate > 90) decal.setColor(1, 1, 1, 0.75f*rotate/180);
		}
		// Reached on the update that steps rotate to 180 and on every later one, leaving the card
		// at 0.9 alpha facing along cam.direction.
		if (istouched && rotate == 180) {
			if (correct){
				done.done=true;
			}
			decal.setColor(1, 1, 1, 0.9f);
			decal.setRotation(cam.direction, cam.up);
		}
		
		decal.setPosition(pos.x, pos.y, pos.z);

		// An untouched card always faces back at the camera.
		if (!istouched) decal.setRotation(cam.direction.cpy().mul(-1), cam.up);

		v1.set(pos);
		v2.set(pos);
		v3.set(pos);
		v4.set(pos);
		
		// Corners sit 0.75 from the centre at 45-degree offsets around the view axis, a square of
		// side about 1.06.
		v1.add(cam.up.cpy().rotate(cam.direction, 45).mul(0.75f));
		v2.add(cam.up.cpy().rotate(cam.direction, 135).mul(0.75f));
		v3.add(cam.up.cpy().rotate(cam.direction, 225).mul(0.75f));
		v4.add(cam.up.cpy().rotate(cam.direction, 315).mul(0.75f));
		bounds.clear();
		bounds.add(v1);
		bounds.add(v2);
		bounds.add(v3);
		bounds.add(v4);

		// A plane through a corner facing the camera, rebuilt each update to follow it.
		plane.set(v1,cam.direction.cpy().mul(-1));

	}
	
	
	
public boolean isCardtouched(Ray ray) { // Button Berührt?
		
		// Only the first hit counts; afterwards the card ignores rays and returns false.
		if (!istouched){
			Intersector.intersectRayPlane(ray, plane, touchedPlanePoint);

			boolean touched =  Intersector.isPointInTriangle(touchedPlanePoint,
					bounds.get(0), bounds.get(1), bounds.get(2))
					|| Intersector.isPointInTriangle(touchedPlanePoint,
							bounds.get(0), bounds.get(2), bounds.get(3));
			if (touched) istouched=true;
			return touched;
		}
		else return false;
	}

}
