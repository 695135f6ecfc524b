/*
 * Drives the course pages through Bedienung as a user would: each test starts the app from a
 * stored level, page and qpage, waits for the screen to settle, then swipes or taps. It then
 * checks which screen follows, which page cardpicked holds and what was written to the
 * preferences. The helpers bereit and liste block until a Content or MolListe screen has finished
 * its fly-in, so touches land on a screen at rest; SpielstartTest reuses bereit.
 */
package com.jalmenix.oc3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/** The course pages, what a tap on a page opens, the molecule lists and the molecule viewer. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * Waits until Content is the current screen, its intro is over and STATUS equals STILL, which
	 * is how a finished page turn shows.
	 */
	static Content bereit(Bedienung b) {
		Content c = b.warteAuf(Content.class);
		b.warteBis(() -> !c.intro && c.STATUS == c.STILL);
		return c;
	}

	/**
	 * Waits until MolListe is current, its intro is over and its entries are no longer loading.
	 */
	static MolListe liste(Bedienung b) {
		MolListe liste = b.warteAuf(MolListe.class);
		b.warteBis(() -> !liste.intro && !liste.loading);
		return liste;
	}

	@Test
	public void wischenBlaettertZwischenErsterUndLetzterSeiteUndSpeichert() {
		Bedienung b = new Bedienung(4, 1, 0);
		Content c = bereit(b);
		// a swipe to the left goes back, but not before page 1
		b.wische(600, 240, 200, 240);
		// A refused swipe gives no change to wait for, and STATUS may already be STILL, so a fixed
		// 40 frames (about 640 ms at 16 ms each) give a page turn time to show before cardpicked
		// is checked.
		b.host.gl.frames(40);
		assertEquals(1, c.cardpicked);
		// A swipe to the right goes forward, 1 to 2, and the new page is stored while the level
		// stays 4.
		b.wische(200, 240, 600, 240);
		b.warteBis(() -> c.STATUS == c.STILL);
		assertEquals(2, c.cardpicked);
		assertEquals(2, Bedienung.prefs().getInt("page", 0));
		assertEquals(4, Bedienung.prefs().getInt("level", 0));

		// Page 50 is the last page, so here a swipe to the right is refused and one to the left
		// turns to 49; the larger display also checks that swipes and the corner tap still work
		// when scaled.
		b = new Bedienung(4, 50, 0, 1280, 720);
		Content ende = bereit(b);
		b.wische(200, 240, 600, 240);
		b.host.gl.frames(40);
		assertEquals(50, ende.cardpicked);
		b.wische(600, 240, 200, 240);
		b.warteBis(() -> ende.STATUS == ende.STILL);
		assertEquals(49, ende.cardpicked);
		assertEquals(49, Bedienung.prefs().getInt("page", 0));
		// the corner goes back to the course menu of the page: 47 to 50 are the Alkine
		b.ecke();
		KursMenu km = b.warteAuf(KursMenu.class);
		// Course menu 2 has 4 items, the same count MenueTest expects for its third course.
		assertEquals(2, b.host.spiel().getKursmenu());
		assertEquals(4, km.menuitemRegion.length);
	}

	@Test
	public void tippenOeffnetListeMolekuelOderVideo() {
		Bedienung b = new Bedienung(4, 1, 0);
		Content c = bereit(b);
		// A tap in the middle of the 800x480 display; page 1 opens molecule list 0, page 2 the
		// viewer with methan, page 5 the video v5.
		b.tippe(400, 240);
		MolListe liste = b.warteAuf(MolListe.class);
		assertEquals(0, liste.menunummer);

		b = new Bedienung(4, 2, 0);
		bereit(b);
		b.tippe(400, 240);
		b.warteAuf(MolecuelViewer.class);
		assertSame(Molecule.methan, b.host.spiel().getMol());

		b = new Bedienung(4, 5, 0);
		c = bereit(b);
		b.tippe(400, 240);
		// Each frame also runs the UI thread's looper, so these frames let the request to show the
		// video reach the VideoView.
		b.host.gl.frames(2);
		assertTrue(b.host.videoSichtbar());
		assertEquals("android.resource://com.jalmenix.oc3d/raw/v5", shadowOf(b.host.video).getVideoURIString());
		// Ending the video must bring back the same Content object at level 4, page 5.
		shadowOf(b.host.video).getOnCompletionListener().onCompletion(null);
		b.host.gl.frames(5);
		assertFalse(b.host.videoSichtbar());
		assertSame(c, b.screen());
		assertEquals(4, b.host.spiel().getLevel());
		assertEquals(5, c.cardpicked);
	}

	@Test
	public void molListeOeffnetMolekuelUndGehtZurueck() {
		Bedienung b = new Bedienung(7, 15, 0);
		MolListe liste = liste(b);
		// Each entry shows its strip of the list image: entry 2, for example, starts at y 256 and
		// is 640 wide.
		for (int i = 0; i < liste.menu.size(); i++) {
			TextureRegion r = liste.menu.get(i).decal.getTextureRegion();
			assertEquals(i * 128, r.getRegionY());
			assertEquals(640, r.getRegionWidth());
		}
		// page 15 lists chlormethan, dichlormethan, trichlormethan, tetrachlormethan
		b.tippe(liste.cam, liste.menu.get(2).decal.getPosition());
		b.warteAuf(MolecuelViewer.class);
		assertSame(Molecule.trichlormethan, b.host.spiel().getMol());

		b = new Bedienung(7, 15, 0, 1280, 720);
		liste(b);
		b.ecke();
		assertEquals(15, b.warteAuf(Content.class).cardpicked);
	}

	@Test
	public void molekuelViewerLaedtDrehtZoomtUndGehtZurueck() {
		Bedienung b = new Bedienung(4, 2, 0);
		bereit(b);
		b.tippe(400, 240);
		MolecuelViewer v = b.warteAuf(MolecuelViewer.class);
		// The swipes are checked against the camera, so the model must be loaded first.
		b.warteBis(() -> v.model != null);
		Vector3 vorher = v.cam.position.cpy();
		// A 100 pixel horizontal drag must move the camera by more than 0.5 while its distance
		// from the origin stays within 0.01, so the camera orbits rather than moves away.
		b.wische(300, 240, 400, 240);
		assertFalse(vorher.epsilonEquals(v.cam.position, 0.5f));
		assertEquals(vorher.len(), v.cam.position.len(), 0.01f);
		float abstand = v.cam.position.len();
		// A drag up along the right edge, from y 400 to y 100, must bring the camera at least 0.5
		// closer.
		b.wische(780, 400, 780, 100);
		assertTrue(v.cam.position.len() < abstand - 0.5f);
		// opened from its page, the corner goes back to the page
		b.ecke();
		assertEquals(2, b.warteAuf(Content.class).cardpicked);

		// Level 7, page 1 opens a list; a viewer opened from a list goes back to the list, not to
		// a page.
		b = new Bedienung(7, 1, 0, 1280, 720);
		MolListe liste = liste(b);
		b.tippe(liste.cam, liste.menu.get(0).decal.getPosition());
		MolecuelViewer ausListe = b.warteAuf(MolecuelViewer.class);
		b.warteBis(() -> !ausListe.loading);
		b.ecke();
		b.warteAuf(MolListe.class);
	}
}
