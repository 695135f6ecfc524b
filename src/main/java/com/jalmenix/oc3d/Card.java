/*
 * A square textured decal flies in from a random starting spot toward its anchor position and
 * settles there. It answers pick rays by testing where a ray meets a Z-facing plane through the
 * anchor, split into two triangles. Once touched, it also draws a Wellen ripple at an offset from
 * the decal. Each frame, update moves the decal and render draws it, and ripples appear only after
 * istouched has been called.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;
import java.util.Random;

public class Card {
	Wellen ripples;
	TextureRegion pic = new TextureRegion();
	TextureRegion response = new TextureRegion();
	boolean istouched = false;
	Vector3 targetpos = new Vector3(Vector3.Zero);
	Vector3 actualPos = new Vector3(Vector3.Zero);
	Vector3 Rippleposition = new Vector3(Vector3.Zero);
	int laenge = 10;
	public ArrayList<Vector3> bounds = new ArrayList<Vector3>();
	Vector3 touchedPlanePoint = new Vector3(Vector3.Zero);
	static final int NONE = 0;
	static final int MAINMENU = 2;
	static final int KURSMENU = 3;
	static final int QUIZ = 5;
	static final int INFO = 6;
	public int TARGET = NONE;
	Random rnd = new Random();
	boolean chosen = false;
	Vector3 diff_actual_target = new Vector3(Vector3.Zero);
	Quaternion q = new Quaternion(1, 0, 0, 0);
	Vector3 ripplepos = new Vector3(Vector3.Zero);
	
	
	PerspectiveCamera cam;
	Plane plane;
	Decal decal;
	public Card(Vector3 position, PerspectiveCamera cam, TextureRegion pic, boolean correct, int laenge, int target){
		TARGET = target;
		this.laenge = laenge;
		this.pic = pic;
		this.correct = correct;
		this.cam = cam;
		this.targetpos.set(position);
		// The plane has normal +Z and passes through the anchor. Hit tests therefore check the
		// anchor square, not the decal while it is still moving.
		plane = new Plane(new Vector3(Vector3.Z), targetpos);
		decal = Decal.newDecal(laenge, laenge, pic, true);
		decal.setRotation(cam.direction, cam.up);
		this.createRipples();
		ripplepos.set(targetpos);
		
		// The corners use integer halves, so laenge 7 gives ±3 and a hit square 6 wide. The
		// corners run around the square in order, so triangles 0-1-2 and 0-2-3 cover it.
		this.bounds.add(new Vector3(laenge / 2,laenge / 2, 0));
		this.bounds.add(new Vector3(-laenge / 2,laenge / 2,0));
		this.bounds.add(new Vector3(-laenge / 2,-laenge / 2,0));
		this.bounds.add(new Vector3(laenge / 2,-laenge / 2,0));
		
		for(Vector3 point : this.bounds ){
			point.add(targetpos);
		}
		this.initPos();
	}
	
	private void initPos(){
		actualPos.set(Vector3.Y.cpy());
		actualPos.rotate(Vector3.Z, rnd.nextInt(360));
		// The start point is mirrored to the anchor's side of the X axis. For example, angle 0
		// with an anchor y of -20 turns (0,1,0) into (0,-1,0), which later becomes (0,-100,180).
		if(((targetpos.y < 0) && (actualPos.y > 0)) || ((targetpos.y > 0) && (actualPos.y < 0))){ //Wenn die Position verschieden vom Ankerpunkt ist
			actualPos.y = actualPos.y*-1;
		}
		actualPos.mul(100f);
		actualPos.z = 180;
		// An anchor above the axis always starts at y 500, whatever the random angle was.
		if(targetpos.y > 0)actualPos.y = 500;
	}
	
	
	public void render(GL10 gl, DecalBatch batch) {
		decal.setPosition(actualPos.x,actualPos.y,actualPos.z);
		batch.add(decal);
		
		// Flushing here sends the decal to the batch before the ripples are drawn with GL.
		batch.flush();
      if(istouched){
            this.renderRipples(gl);
      }
	}
	
	boolean correct = false;
	public boolean isactiv = false;
	boolean jump = false;
	float rippleTime = 0;
	public void update(float time){
		// This is a reference comparison. After the snap below, actualPos is the same object as
		// targetpos, so the block is skipped from then on.
		if(actualPos != targetpos){
			diff_actual_target = targetpos.cpy().sub(actualPos);
			if(diff_actual_target.len()<0.1){
				actualPos = targetpos;
			}else{
				// Each call moves the decal by 5 times time of the remaining gap. At a time of
				// 0.02 that is 10 percent, so the motion slows as the decal nears the anchor.
				actualPos.add(diff_actual_target.cpy().mul(5*time));
				decal.setRotationZ(diff_actual_target.z *10);
				decal.rotateY(180);
			}
			// This runs only on the call that snaps the decal into place, because isactiv then
			// stays true.
			if(isactiv == false && actualPos == targetpos){
				isactiv = true;
				decal.setRotationX(0);
				decal.rotateY(180);
			}
		}
	}
	private void renderRipples(GL10 gl) {
		rippleTime += Gdx.graphics.getDeltaTime();
		// jump becomes true once the ripples have been drawn for more than one second in total.
		// reset does not clear it.
		if(rippleTime > 1){
			jump = true;
		}
		
		this.q.set(this.decal.getRotation());

		ripples.setPositionandRotation(this.Rippleposition, q);
		// The push and pop keep the ripple's matrix changes from affecting later drawing.
		gl.glPushMatrix();
		ripples.render(gl, this.cam, false);
		gl.glPopMatrix();
	}
	public void istouched() {
		this.istouched  = true; 
		ripples.touchScreen(cam, 0, 0);
		decal.setTextureRegion(pic);
		chosen = true;
		Rippleposition.set(decal.getPosition());
		// The integer offset -laenge/2 is -5 for laenge 10. The ripple is shifted half a side
		// along the negated up vector and along up rotated -90 degrees about the view direction.
		Rippleposition.add(cam.up.cpy().mul(-laenge / 2));
		Rippleposition.add(cam.up.cpy().rotate(cam.direction, -90).mul(-laenge / 2));
	}

	private void createRipples() {
		ripples = new Wellen(0, 0, 0, (short) laenge, (short) laenge, pic);
	}

	public boolean isCardtouched(Ray ray) {
		// The intersection result is not checked. The stored point is then tested against both
		// triangles.
		Intersector.intersectRayPlane(ray, plane, touchedPlanePoint);
		if(Intersector.isPointInTriangle(touchedPlanePoint, bounds.get(0),bounds.get(1),bounds.get(2)) ){
			return true;
		}
		if(Intersector.isPointInTriangle(touchedPlanePoint, bounds.get(0),bounds.get(2),bounds.get(3)) ){
			return true;
		}
		return false;
	}

	/**
	 * Only istouched is cleared here. chosen, rippleTime and jump keep their values.
	 */
	public void reset() {
		this.istouched = false;
	}
	
	
}
