/*
 * Single-method callback for requesting that a video be shown.
 */
package com.jalmenix.oc3d;

public interface ShowVideo {
	void showVideo();
}
