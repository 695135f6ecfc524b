/*
 * Animated ripple surface that distorts a texture on a grid mesh. The last and curr arrays hold
 * two successive wave height fields, one entry per grid corner. render advances the field in fixed
 * 30 ms steps and swaps the arrays after each step. updateVertices then interpolates between the
 * two fields and writes positions and texture coordinates into the mesh, using differences between
 * neighbouring heights to shift the texture. touchWater presses a cosine-shaped dent into the grid
 * centre, and setPositionandRotation stores the translation and rotation that render applies.
 */
package com.jalmenix.oc3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class Wellen {
	static final short zellgroesse=9;
	///# Foam Section #///
	final float daempfung=.9f;
	/**
	 * Set in the constructor to -width*3/4 in integer arithmetic (width 8 gives -6). touchWater
	 * uses it both as the dent depth and as the clamp range [versatz, -versatz].
	 */
	float versatz=0;
	/**
	 * Simulation step length in seconds, about 33 steps per second.
	 */
	final float ping=0.030f;

	final int halberdurchschnitt=2;
	final int breite=8;
	final int hoehe=4;
		
	/**
	 * Frame time not yet consumed by simulation steps; after render's loop it lies in (0, ping],
	 * so alpha lies in (0, 1].
	 */
	float anhaeufung;
	
	///# Rest #///
	float[][] last;
	/**
	 * Indexed [x][y], with x from 0 to width and y from 0 to height.
	 */
	float[][] curr;
	
	/**
	 * Both are set to 0 by the constructor, so vertex x and y run from 0 to width and 0 to height
	 * in local units.
	 */
	float posx;
	float posy;
	
	float zVertiefung;
	/**
	 * Four corners, starting at the top right and going counter-clockwise; render rebuilds them on
	 * every call.
	 */
	public ArrayList<Vector3> bounds=new ArrayList<Vector3>();
	public ArrayList<Vector3> boundsstart=new ArrayList<Vector3>();
	
	short width=0;
	short height=0;
	TextureRegion pic=new TextureRegion();
	
	Mesh mesh;
	/**
	 * True only while touchWater is writing into curr.
	 */
	boolean  computingTouchArray; // true if we are currently iterating over the water array
	 /**
	  * Five floats per vertex: x, y, z, then u, v.
	  */
	 float[] vertices;
	 
	/**
	 * Translation applied with glTranslatef on each render.
	 */
	Vector3 newPosition = new Vector3(Vector3.Zero);
	Vector3 ZAchse = new Vector3(Vector3.Zero);
	Quaternion q = new Quaternion();
	/**
	 * Built from q on each render and applied to the mesh with transform.
	 */
	Matrix4 rotationMatrix = new Matrix4();
	Plane plane;
	Vector3 point3 = new Vector3();
	Vector2 point2 = new Vector2();
 	public Wellen(float xpos, float ypos, float zpos, short width, short height, TextureRegion pic)
 	{
 		super();
 		this.pic=pic;
 		posx=0;
 		posy=0;
 		this.zVertiefung=zpos;
 		this.width=width;
 		this.height=height;
 		versatz=-width*3/4;
 		// These first corners are offset by ypos; render replaces them with corners based on posy.
 		bounds.add(new Vector3(posx+width,height+ypos,zVertiefung));
 		bounds.add(new Vector3(posx,height+ypos,zVertiefung));
 		bounds.add(new Vector3(posx,ypos,zVertiefung));
 		bounds.add(new Vector3(posx+width,ypos,zVertiefung));
 		 plane=new Plane(new Vector3(0,-1,0), new Vector3(0,0,0), new Vector3(-1f,-1f,0));
 		 
        // create the array of water droplets
        this.last = new float[width + 1][height + 1];
        this.curr = new float[width + 1][height + 1];
 
        // Two triangles of three indices per cell; width 8 and height 4 give 192 indices and 45
        // vertices. The indices are shorts, so the vertex count must stay within the short range.
        int nIndices = width*height*6;
        int nVertices = (width+1)*(height+1);
        mesh = new Mesh( true, nVertices, nIndices, 
                         new VertexAttribute( VertexAttributes.Usage.Position, 3, "a_position" ),
                         new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0")
                        );            
 
 
        // Create an index buffer with the indices for 2 triangles per "pixel" on the water.
        short[] indices = new short[nIndices];
        int idx = 0;
        for (int y = 0; y < height; y++) {
                // Index of the first vertex in row y; each row holds width+1 vertices.
                short vidx = (short)((width+1)*y);
                for (int x = 0; x < width; x++) {
                        // For cell (0,0) with width 8 this emits triangles 0,1,9 and 1,10,9.
                        indices[idx++] = vidx;
                        indices[idx++] = (short)(vidx + 1);
                        indices[idx++] = (short)((width+1) + vidx);
 
                        indices[idx++] = (short)(vidx + 1);
                        indices[idx++] =  (short)((width+1) + vidx + 1);
                        indices[idx++] =  (short)((width+1) + vidx);
                        // At the end of a row the extra corner vertex is skipped, because the next
                        // row recomputes vidx.
                        vidx += 1;
                }
        }                
 
        // Set the indices in the mesh object
        mesh.setIndices(indices);
        // Create an array of vertices, all values start at 0.
        this.vertices = new float[nVertices * 5];
        idx = 0;
        for (int y = 0; y <= height; y++) {
                for (int x = 0; x <= width; x++) {      
                        vertices[idx++] = 0;
                        vertices[idx++] = 0;
                        vertices[idx++] = 0;
                        vertices[idx++] =0;
                        vertices[idx++] =0;
 
                }
        }
        // Uploads zeros so the buffer has its size; updateVertices overwrites it right away.
        mesh.setVertices(vertices);
        
                // Initialise the mesh vertices
        updateVertices(curr, 0.0f);
 	}
        // helper function for interpolation
        float interpolate(float alpha, int x, int y) {
                // alpha 1 returns last, alpha 0 returns curr. After render's swap, last holds the
                // most recently computed field.
                return last[x][y] * alpha + (1.0f - alpha) * curr[x][y];
        }
 
 
        // Updates all the vertices, based on the 2 water droplet arrays; alpha is 
        // a value indicating where in time we are.
        void updateVertices(float[][] curr, float alpha) {
                int idx = 0;
                for (int y = 0; y <= height; y++) {
                        for (int x = 0; x <= width; x++) {
                            float xOffset = 0;
                            float yOffset = 0;
                            // Only interior vertices get offsets, so the texture stays pinned
                            // along the grid border.
                            if (x > 0 && x < width && y > 0 && y < height) {
                                float c1 = interpolate(alpha, x - 1, y);
                                float c2 = interpolate(alpha, x+ 1, y);
                                float c3 = interpolate(alpha, x, y - 1);
                                float c4 = interpolate(alpha, x, y + 1);
                                xOffset = c1 - c2;
                                yOffset = c3 - c4;
                            }
 
                                vertices[idx++] = x+posx;
                                vertices[idx++] = y+posy;
                                vertices[idx++] = zVertiefung;
                                
                                //Normalisiere die Coordinaten
                                float u2 = (x + xOffset)*((float)pic.getRegionWidth()/width) / pic.getRegionWidth() ;
                                float v2 = 1.0f - ((y + yOffset)*((float)pic.getRegionHeight()/height)) / pic.getRegionHeight();
                                
                                vertices[idx++] = u2;
                                vertices[idx++] = v2;
                        }
                }
                // Re-uploads the whole vertex array every frame.
                mesh.setVertices(vertices);
        }
 
        // Touch-Funktion
        void touchWater(Vector2 point) {
                computingTouchArray = true;
                // The dent centre comes only from the grid size: (4, 2) for an 8 by 4 grid.
                float px=width/2;
                float py=height/2;
                
                    // Covers up to 4 by 4 cells, from centre-2 to centre+1, clipped to the grid;
                    // for 8 by 4 that is x 2..5 and y 0..3.
                    for (int y = Math.max(0, (int)py - 2); y < Math.min(height, (int)py + 2); y++) {               // ensure that we're not at the edge of the map!
                        for (int x = Math.max(0, (int)px - 2); x < Math.min(width, (int)px + 2); x++) { 
                                float dx = (x-px);
                                float dy = (y-py);
                                float dst2 = dx * dx + dy * dy;
                                // The weight is 1 at the centre and drops to 0 at distance 2. With
                                // versatz -6 the centre cell falls by 6 and a cell at distance 1
                                // by about 4.24, and the result is then clamped to [-6, 6].
                                float val = curr[x][y] + versatz*Math.max(0.0f, (float)Math.cos(Math.PI/2 * Math.sqrt(dst2)/2));
                                if (val < versatz)
                                        val = versatz;
                                else if (val > -versatz)
                                        val = -versatz;
                                curr[x][y] = val;
                        }
                }
                computingTouchArray = false;
        }
        
       
        public void touchScreen(Camera camera, int x, int y) {
                // Hands point3's x and y to touchWater.
                touchWater(point2.set(point3.x, point3.y));
                }

        public void setPositionandRotation(Vector3 naP,Quaternion quaternion)
        {
        	// Keeps a reference to the caller's quaternion, so later changes to it alter the
        	// rotation; the position is copied.
        	q=quaternion;
        	this.newPosition.set(naP);
        }
        
        
        public void render(GL10 gl,Camera camera, boolean firstOne) {
        	//Update Bounds
        	bounds.clear();
        	// The bounds use only posx, posy and zVertiefung, without the translation or rotation.
        	bounds.add(new Vector3(posx+width,posy+height,zVertiefung));
     		bounds.add(new Vector3(posx,posy+height,zVertiefung));
     		bounds.add(new Vector3(posx,posy,zVertiefung));
     		bounds.add(new Vector3(posx+width,posy,zVertiefung));

     		// Nothing here pushes or pops the matrix, so translations from successive calls add up
     		// unless the caller restores the matrix.
     		gl.glTranslatef(newPosition.x, newPosition.y, newPosition.z);
     		
     		rotationMatrix.set(q);
     	
                	
                // Disable blending
        	Gdx.gl.glDisable(GL10.GL_BLEND);
        		Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);                      
        	Gdx.gl.glLineWidth(1);
	                        // We have a fixed ping rate, independent of movement speed. Only when enough
	                        // time has elapsed for one ping do we update the droplet field. Note: for multiplayer
	                        // games, ping should read the time since last update for determinism
	                        anhaeufung += Gdx.graphics.getDeltaTime();
	                        // Fixed-step update: a 0.07 s frame runs two steps (0.07 to 0.04 to
	                        // 0.01) and leaves alpha at about 0.33.
	                        while (anhaeufung > ping) {
	                                for (int y = 0; y <= height; y++) {
	                                        for (int x = 0; x <= width; x++) {
	                                                if (x > 0 && x < width && y > 0 && y < height) {
	                                                        // The new height is the average of the four
	                                                        // neighbours in last minus this cell's older value.
	                                                        // Border cells are never recomputed, only damped.
	                                                        curr[x][y] = (last[x-1][y] + last[x+1][y] + 
	                                                                 last[x][y+1] + last[x][y-1]) / 4.0f - curr[x][y];
	                                                }
	                                                curr[x][y] *= daempfung;
	                                        }
	                                }
	                                // After the swap, last holds the field just computed, and the
	                                // next step uses it as its neighbour source.
	                                float[][] tmp = curr;
	                                curr = last;
	                                last = tmp;
	                                anhaeufung -= ping;
	                        }
	                       
	                       
	                       // calculate alpha (where we are distance wise between 2 pings)
	                        float alpha = anhaeufung / ping;
	                        updateVertices(curr, alpha);
                        
                    
                    // draw the mesh
                    Gdx.gl.glActiveTexture(GL10.GL_TEXTURE0);
                    Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);
                    // transform rewrites the mesh's vertex positions in place; because
                    // updateVertices re-uploads the untransformed vertices each frame, the
                    // rotation does not build up.
                    mesh.transform(rotationMatrix);
                    // Draws the grid as indexed triangles with the currently bound texture.
                    mesh.render(GL10.GL_TRIANGLES);                
        }
}
