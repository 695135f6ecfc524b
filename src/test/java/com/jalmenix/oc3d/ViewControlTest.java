/*
 * Checks the activity without the game's screens: startup with the intro video and the stored
 * settings, every way of ending the video, and how the video view fits wide and tall displays. It
 * also covers which video showVideo plays and that pausing, or Back in the game, ends the process.
 * Each test builds its own Host and drives the VideoView's shadow, the Back key and the looper
 * directly.
 */
package com.jalmenix.oc3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import com.jalmenix.oc3d.geraet.Host;
import com.jalmenix.oc3d.geraet.Touchscreen;

/** The Android side: intro video, its end, the video view's size, leaving. Runs on every processor. */
@RunWith(RobolectricTestRunner.class)
public class ViewControlTest {

	/**
	 * The URI the VideoView reports while the intro plays.
	 */
	static final String INTRO = "android.resource://com.jalmenix.oc3d/raw/intro";

	@Test
	public void startZeigtIntroUndLaedtSettings() {
		// Written before Host is built, so the activity reads these values at startup;
		// soundEnabled stored as 0 must read as false.
		Bedienung.prefs().edit().putInt("level", 4).putInt("page", 7).putInt("qpage", 3).putInt("soundEnabled", 0).commit();
		Host host = new Host();
		assertEquals(View.VISIBLE, host.video.getVisibility());
		assertEquals(View.GONE, host.spielView().getVisibility());
		assertEquals(INTRO, shadowOf(host.video).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(host.video).getCurrentVideoState());
		assertEquals(4, Settings.level);
		assertEquals(7, Settings.page);
		assertEquals(3, Settings.qpage);
		assertFalse(Settings.soundEnabled);
	}

	@Test
	public void gestenTasteUndEndeBeendenDasVideo() {
		// Double tap, long press, the Back key and the video's own end must each hide the video,
		// show the game view, stop playback and leave the process running.
		for (int art = 0; art < 4; art++) {
			Host host = new Host();
			if (art == 0)
				Touchscreen.doppeltTippen(host.video);
			if (art == 1)
				Touchscreen.langDruecken(host.video);
			if (art == 2)
				Touchscreen.zurueck(host.activity);
			if (art == 3)
				shadowOf(host.video).getOnCompletionListener().onCompletion(null);
			assertEquals("art " + art, View.GONE, host.video.getVisibility());
			assertEquals("art " + art, View.VISIBLE, host.spielView().getVisibility());
			assertEquals("art " + art, ShadowVideoView.STOP, shadowOf(host.video).getCurrentVideoState());
			assertFalse("art " + art, host.beendet());
		}
	}

	@Test
	public void einfacherTippBeendetDasVideoNicht() {
		// A single tap followed by half a second, which is 32 frames of 16 ms, must leave the
		// intro playing, so only the gestures in the test above end it.
		Host host = new Host();
		Touchscreen.tippen(host.video, 400, 240);
		host.gl.sekunden(0.5);
		assertTrue(host.videoSichtbar());
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp")
	public void videoBreitBildWirdSeitlichBegrenzt() {
		Host host = new Host();
		// Idling the main looper runs the layout pass, so the measured size and position are
		// final.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1200, host.video.getMeasuredWidth());
		assertEquals(720, host.video.getMeasuredHeight());
		assertEquals(40f, host.video.getX(), 0f);
		assertEquals(0f, host.video.getY(), 0f);
	}

	@Test
	@Config(qualifiers = "w800dp-h600dp")
	public void videoHochBildWirdObenUndUntenBegrenzt() {
		Host host = new Host();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(800, host.video.getMeasuredWidth());
		assertEquals(480, host.video.getMeasuredHeight());
		assertEquals(0f, host.video.getX(), 0f);
		assertEquals(60f, host.video.getY(), 0f);
	}

	@Test
	public void unbekanntesVideoSpieltDasIntro() {
		Host host = new Host();
		// The intro is ended first, so the videos below start from the game.
		shadowOf(host.video).getOnCompletionListener().onCompletion(null);
		host.activity.showVideo(46);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("android.resource://com.jalmenix.oc3d/raw/v46", shadowOf(host.video).getVideoURIString());
		// For 6 the intro's URI is played, and the video view shows over the hidden game view.
		host.activity.showVideo(6);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(INTRO, shadowOf(host.video).getVideoURIString());
		assertTrue(host.videoSichtbar());
		assertEquals(View.GONE, host.spielView().getVisibility());
	}

	@Test
	public void pausierenBeendetVideoUndProzess() {
		Host host = new Host();
		// Pausing stops and hides the video and ends the process.
		host.activity.onPause();
		assertEquals(ShadowVideoView.STOP, shadowOf(host.video).getCurrentVideoState());
		assertEquals(View.GONE, host.video.getVisibility());
		assertTrue(host.beendet());
	}

	@Test
	public void zurueckImSpielBeendetDenProzess() {
		Host host = new Host();
		shadowOf(host.video).getOnCompletionListener().onCompletion(null);
		Touchscreen.tippen(host.spielView(), 400, 240);
		// Once the game has been touched, Back ends the process, while Back during the intro only
		// ends the video.
		Touchscreen.zurueck(host.activity);
		assertTrue(host.beendet());
	}
}
