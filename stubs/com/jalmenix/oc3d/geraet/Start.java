package com.jalmenix.oc3d.geraet;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalmenix.oc3d.MyGdxGame;
import com.jalmenix.oc3d.Preferences;
import com.jalmenix.oc3d.Settings;

/**
 * The start: Robolectric stands in for Android, the host that starts ViewControl. It prints what
 * shows, then plays the touch script named by -Dskript (one step a line: tap x y, swipe x1 y1 x2
 * y2, doubletap, longpress, back, videoend, wait seconds, restart; # starts a comment) and prints
 * the game's screen, level, page and qpage after each step. With no script it ends the intro and
 * runs until the top menu is up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	Host host;

	@Test
	public void start() throws IOException {
		host = new Host();
		zeigen("start");
		if (!DesktopNatives.laden()) {
			System.out.println(DesktopNatives.FEHLT);
			return;
		}
		String skript = System.getProperty("skript", "");
		if (skript.isEmpty()) {
			schritt("doubletap");
			schritt("wait 2");
			return;
		}
		for (String zeile : Files.readAllLines(Paths.get(skript))) {
			zeile = zeile.trim();
			if (zeile.isEmpty() || zeile.startsWith("#"))
				continue;
			schritt(zeile);
			if (host.beendet()) {
				System.out.println("process ended");
				return;
			}
		}
	}

	private void schritt(String zeile) {
		String[] w = zeile.split("\\s+");
		View sichtbar = host.videoSichtbar() ? host.video : host.spielView();
		switch (w[0].toLowerCase()) {
		case "tap":
			Touchscreen.tippen(sichtbar, f(w[1]), f(w[2]));
			break;
		case "swipe":
			Touchscreen.wischen(sichtbar, f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			break;
		case "doubletap":
			Touchscreen.doppeltTippen(sichtbar);
			break;
		case "longpress":
			Touchscreen.langDruecken(sichtbar);
			break;
		case "back":
			Touchscreen.zurueck(host.activity);
			break;
		case "videoend":
			shadowOf(host.video).getOnCompletionListener().onCompletion(null);
			break;
		case "wait":
			host.gl.sekunden(f(w[1]));
			break;
		case "restart":
			host.neustart();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + zeile);
		}
		host.gl.frames(2);
		zeigen(zeile);
	}

	private void zeigen(String schritt) {
		StringBuilder s = new StringBuilder(schritt + " ->");
		if (host.videoSichtbar())
			s.append(" video " + shadowOf(host.video).getVideoURIString());
		MyGdxGame spiel = host.spiel();
		if (host.spielView().getVisibility() == View.VISIBLE && spiel.getScreen() != null) {
			Settings settings = Settings.getInstance();
			s.append(" screen " + spiel.getScreen().getClass().getSimpleName() + ", level "
					+ settings.getSharedPreferences(Preferences.pref.level) + ", page "
					+ settings.getSharedPreferences(Preferences.pref.page) + ", qpage "
					+ settings.getSharedPreferences(Preferences.pref.qpage));
		}
		System.out.println(s);
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
