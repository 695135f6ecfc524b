/*
 * Wraps one page as a decal in a plane of constant z, with a z-normal pick plane and four corner
 * points so camera rays can be tested against it. Content creates it once, swaps its page with
 * setTextureRegion and spins it every frame with setRotation.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class ContentCard {
	
	float time;
	TextureRegion pic= new TextureRegion();
	/**
	 * Corners in world space, set once at construction; they do not follow later rotation.
	 */
	public ArrayList<Vector3> bounds = new ArrayList<Vector3>();	// 4 entries
	
	Vector3 direction = new Vector3(Vector3.Z);
	Vector3 touchedPlanePoint = new Vector3(Vector3.Zero);		// Berührung
	boolean istouched = false;
	boolean chosen = false;
	
	int ID =0;
	
	Content content;

	Decal decal;
	Plane plane;
	
	public ContentCard(int breite, int hoehe, TextureRegion buttonRegion, boolean hasTransparency, PerspectiveCamera cam, Vector3 pos,int ID, Content content){

		this.content = content;
		this.ID = ID+1;
		decal = Decal.newDecal(breite,hoehe,buttonRegion,hasTransparency);

		decal.setRotation(Vector3.Z, Vector3.Y);
		decal.setPosition(pos.x, pos.y, pos.z);
		
		
	    plane = new Plane(new Vector3(Vector3.Z), decal.getPosition());
	    
		// Integer halving, e.g. a 53-wide card spans x from -26 to 26 around its position.
		bounds.add(new Vector3(breite/2,hoehe/2,0));		// Add Points to Check Touch
		bounds.add(new Vector3(-breite/2,hoehe/2,0));
		bounds.add(new Vector3(-breite/2,-hoehe/2,0));
		bounds.add(new Vector3(breite/2,-hoehe/2,0));
		
		for (Vector3 v : bounds)
			v.add(decal.getPosition());
	}
	
public ContentCard(int breite, int hoehe, TextureRegion buttonRegion, boolean hasTransparency, PerspectiveCamera cam, Vector3 pos,int ID){

		this.ID = 0;
		decal = Decal.newDecal(breite,hoehe,buttonRegion,hasTransparency);

		decal.setRotation(Vector3.Z, Vector3.Y);
		decal.setPosition(pos.x, pos.y, pos.z);
		
		
	    plane = new Plane(new Vector3(Vector3.Z), decal.getPosition());
	    
		bounds.add(new Vector3(breite/2,hoehe/2,0));		// Add Points to Check Touch
		bounds.add(new Vector3(-breite/2,hoehe/2,0));
		bounds.add(new Vector3(-breite/2,-hoehe/2,0));
		bounds.add(new Vector3(breite/2,-hoehe/2,0));
		
		for (Vector3 v : bounds)
			v.add(decal.getPosition());
	}
	
	
	public void setTextureRegion(TextureRegion reg){
		decal.setTextureRegion(reg);
	}
	
	public boolean isButtontouched(Ray ray) { // Button Berührt?
		Intersector.intersectRayPlane(ray, plane, touchedPlanePoint);

		// The rectangle 0-1-2-3 is split along the 0-2 diagonal into two triangles, and a hit in
		// either counts.
		return Intersector.isPointInTriangle(touchedPlanePoint, //abfragen
				bounds.get(0), 
				bounds.get(1), 
				bounds.get(2)) ||
				Intersector.isPointInTriangle(touchedPlanePoint, 
						bounds.get(0), 
						bounds.get(2), 
						bounds.get(3));
	}
	
	public void istouched(){
		time = 0;
		istouched = true;
		chosen = true;
	}

	/**
	 * direction is +Z turned about Y by the angle; when it points away (z<0), 180 is added so the
	 * front faces a camera on +z. E.g. 540 gives z=-1 and sets 720, while 720 gives z=1 and is
	 * kept.
	 */
	public void setRotation(int rotate) {
		direction.set(Vector3.Z);
		direction.rotate(Vector3.Y, rotate);
		if (direction.z < 0)
			decal.setRotationY(rotate + 180);
		else
			decal.setRotationY(rotate);
	}

}
