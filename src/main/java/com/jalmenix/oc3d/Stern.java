/*
 * One star of the starfield. update re-reads the camera direction and saves the current position
 * as oldPosition. It then moves newPosition by the reversed direction times 1000 times
 * deltaTime/10, giving the segment drawn as its streak.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector3;

public class Stern {

	float distance =0;
	public float time=0;
	
	Vector3 newPosition = new Vector3(0,0,0);
	Vector3 oldPosition = new Vector3(0,0,0);
	Vector3 richtung = new Vector3(0,0,0);
	Decal Sternbild;
	
	public Stern(TextureRegion Startexture,PerspectiveCamera cam){
		this.setDirection(cam);
		Sternbild = Decal.newDecal(20 , 20, Startexture,true);
	}

	public void setSternTextur(TextureRegion Startexture){
		Sternbild.setTextureRegion(Startexture);
	}
	
	/**
	 * Distance from the z axis, ignoring depth.
	 */
	public float getDistance(){
		return (float) Math.sqrt((newPosition.x)*(newPosition.x)+(newPosition.y)*(newPosition.y));
	}
	
	public void update(float deltaTime, PerspectiveCamera cam){
		this.setDirection(cam);
		// time is replaced each frame, not accumulated.
		time = deltaTime/10;
		oldPosition.set(newPosition);		
		newPosition.add(richtung.cpy().mul(time));
	}
	
	public void setDirection(PerspectiveCamera cam){
		richtung.set( cam.direction.cpy().nor().mul(-1000));
	}
}
