/*
 * Makes one tappable menu entry: a textured decal in a plane facing +z, with its four corners kept
 * for hit tests. The owning screen tests pick rays with isButtontouched and calls istouched on a
 * hit. From then on each render moves the decal toward the camera and spins it, and once its z
 * passes 40 it sets isdone on the owner linked by addthis or addlist.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import java.util.ArrayList;

public class MenuButton {
	KursMenu km;
	MolListe molliste;
	float time;

	TextureRegion pic=new TextureRegion();

	public ArrayList<Vector3> bounds = new ArrayList<Vector3>();

	boolean waschosen=false;
	Vector3 touchedPlanePoint = new Vector3(Vector3.Zero);
	boolean istouched=false,chosen=false;
	int rotation=0;
	 
	Vector3 abstand=new Vector3(Vector3.Zero);
	int ID;
	Decal decal;
	Plane plane;

	public MenuButton(int breite, int hoehe, TextureRegion r,boolean hasTransparency, PerspectiveCamera  cam, Vector3 pos, int ID_, boolean waschosen_) 
	{	
		waschosen = waschosen_; 
		
		// ID is one-based: the button built with index i reports i+1.
		ID = ID_+1;

		decal = Decal.newDecal( breite, hoehe, r,hasTransparency);
		decal.setRotation(Vector3.Z, Vector3.Y);  //hochkant oder flach
		decal.setPosition(pos.x,pos.y,pos.z);

		plane = new Plane(new Vector3(Vector3.Z),decal.getPosition());

		// Half sizes use integer division, so a 42x8 button gives corners (±21, ±4) before the
		// decal position is added. The corners stay fixed when render later moves the decal.
		bounds.add( new Vector3( (breite/2), (hoehe/2), 0) );
		bounds.add( new Vector3( (-breite/2), (hoehe/2), 0) );
		bounds.add( new Vector3( (-breite/2), (-hoehe/2), 0) );
		bounds.add( new Vector3( (breite/2), (-hoehe/2), 0) );
		for( Vector3 point : bounds )
		{
			point.add( decal.getPosition() );
		}


	}
 
	public boolean isButtontouched(Ray ray)
	{
		Intersector.intersectRayPlane(ray, plane, touchedPlanePoint);
		// The rectangle is tested as triangles 0-1-2 and 0-2-3 against the point where the ray
		// meets the button's plane.
		return (Intersector.isPointInTriangle(touchedPlanePoint, bounds.get(0), bounds.get(1), bounds.get(2)) || Intersector.isPointInTriangle(touchedPlanePoint,bounds.get(0), bounds.get(2), bounds.get(3)));
	}
	public void istouched()
	{
		time=0f;
		istouched=true;
		chosen=true;
	}
	public void reset()
	{
		istouched=false;
	}
	
	
	public void render(DecalBatch batch, PerspectiveCamera cam) 
	{
		time += Gdx.graphics.getDeltaTime();
		decal.setColor(1f,1f,1f,1f);
		if(waschosen)
		{decal.setColor(1f,0f,1f,1f);}

		if(istouched)
		{				 
			abstand=cam.position.cpy().sub(decal.getPosition());
			abstand.nor().mul(5f);
			decal.getPosition().add(abstand);
			
			
			// z is overwritten by rotation/20, an integer division. With rotation growing by 15
			// per frame, z first exceeds 40 at rotation 825, the 56th frame after the touch; this
			// only happens with an owner linked, since otherwise rotation stays 0.
			decal.setZ(rotation/20);
			decal.setColor(0f,1f,0f,1f);
			 
			if(km!=null)
			{
				if(decal.getPosition().z>40)
				{km.isdone=true;}
			}
			if(molliste!=null)
			{
				if(decal.getPosition().z>40)
				{molliste.isdone=true;}
			}
			 
			if(km!=null)
			{
				rotation += 15;
				decal.setRotationZ(rotation);
			}
			if(molliste!=null)
			{
				rotation += 15;
				decal.setRotationX(rotation);
			}
			
			
		}
		 
		batch.add(decal);
	}
	public void addthis(KursMenu kursMenu) 
	{
		km=kursMenu;
	}
	public void addlist(MolListe molliste_) 
	{
		molliste=molliste_;
	}
}
