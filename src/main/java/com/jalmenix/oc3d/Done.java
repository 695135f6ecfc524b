/*
 * Mutable flag that FlipCards2D sets once a correct card finishes flipping.
 */
package com.jalmenix.oc3d;

class Done {
	public boolean done = false;
}
