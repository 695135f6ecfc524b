/*
 * Callback for the platform layer to show the video of one page.
 */
package com.jalmenix.oc3d;

public interface IActivityRequestHandler {
	public void showVideo(int page);
}
