package com.jalmenix.oc3d;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;
import com.jalmenix.oc3d.geraet.DesktopNatives;
import com.jalmenix.oc3d.geraet.Host;
import com.jalmenix.oc3d.geraet.Touchscreen;

/** Drives the app as a user does: stored preferences, the intro's end, touches on the game view. */
class Bedienung {

	final Host host;

	/** starts the app from the given stored state and ends its intro; needs libGDX's natives */
	Bedienung(int level, int page, int qpage) {
		this(level, page, qpage, 800, 480);
	}

	/** the same on a display of the given size */
	Bedienung(int level, int page, int qpage, int breite, int hoehe) {
		assumeTrue(DesktopNatives.FEHLT, DesktopNatives.laden());
		speichern(level, page, qpage);
		host = new Host();
		host.gl.breite = breite;
		host.gl.hoehe = hoehe;
		introBeenden();
	}

	void introBeenden() {
		shadowOf(host.video).getOnCompletionListener().onCompletion(null);
		host.gl.frames(2);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ViewControl", Context.MODE_PRIVATE);
	}

	static void speichern(int level, int page, int qpage) {
		prefs().edit().putInt("level", level).putInt("page", page).putInt("qpage", qpage).commit();
	}

	GameScreen screen() {
		return host.spiel().getScreen();
	}

	void warteBis(BooleanSupplier bedingung) {
		for (int i = 0; i < 1000 && !bedingung.getAsBoolean(); i++)
			host.gl.frame();
		assertTrue("not reached in time", bedingung.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	<T extends GameScreen> T warteAuf(Class<T> screen) {
		warteBis(() -> screen.isInstance(screen()));
		return (T) screen();
	}

	void tippe(float x, float y) {
		Touchscreen.tippen(host.spielView(), x, y);
		host.gl.frames(2);
	}

	/** a tap where the camera shows the world point */
	void tippe(PerspectiveCamera cam, Vector3 welt) {
		Vector3 p = welt.cpy();
		cam.project(p);
		tippe(p.x, Gdx.graphics.getHeight() - p.y);
	}

	/** a tap on a menu card once it has flown in */
	void tippe(PerspectiveCamera cam, Card karte) {
		warteBis(() -> karte.isactiv);
		tippe(cam, karte.targetpos);
	}

	void wische(float x1, float y1, float x2, float y2) {
		Touchscreen.wischen(host.spielView(), x1, y1, x2, y2);
		host.gl.frames(2);
	}

	Info offenesInfo() {
		Info info = warteAuf(Info.class);
		warteBis(() -> info.currentcard != null && !info.intro);
		return info;
	}

	/** from the main menu: a drag up the column of cards, then a tap on a topic of the full version */
	Info vollversion() {
		MainMenu main = warteAuf(MainMenu.class);
		warteBis(() -> main.cards.get(5).isactiv);
		wische(400, 400, 400, 200);
		assertTrue("scrolled", main.cam.position.y < -10);
		tippe(main.cam, main.cards.get(5).targetpos);
		return offenesInfo();
	}

	/** a tap near the far corner of the back button, which is drawn 64x64 on 800x480 and scaled */
	void ecke() {
		tippe(host.gl.breite * 60 / 800, host.gl.hoehe * 60 / 480);
	}
}
