package com.jalmenix.oc3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game opens where it was left: the stored level, page and qpage, across restarts. */
@RunWith(RobolectricTestRunner.class)
public class SpielstartTest {

	@Test
	public void gespeicherterStandOeffnetSeinenBildschirm() {
		// level, page, qpage, the screen that opens
		Object[][] faelle = { { 4, 7, 0, Content.class }, { 5, 1, 4, Quiz2D.class }, { 5, 1, 7, Quiz3.class },
				{ 5, 1, 10, TopMenu.class }, { 3, 1, 0, MainMenu.class }, { 6, 1, 0, Info.class },
				{ 7, 9, 0, MolListe.class } };
		for (Object[] fall : faelle) {
			Bedienung b = new Bedienung((Integer) fall[0], (Integer) fall[1], (Integer) fall[2]);
			assertEquals(fall[3], b.screen().getClass());
		}
		assertEquals(7, ((Content) new Bedienung(4, 7, 0).screen()).cardpicked);
		assertEquals(2, ((MolListe) new Bedienung(7, 9, 0).screen()).menunummer);
	}

	@Test
	public void geblaetterteSeiteUndVerlassenerBildschirmBleibenNachNeustart() {
		Bedienung b = new Bedienung(4, 10, 0);
		Content c = ContentTest.bereit(b);
		b.wische(200, 240, 600, 240);
		b.warteBis(() -> c.STATUS == c.STILL);
		b.host.neustart();
		b.introBeenden();
		Content wieder = ContentTest.bereit(b);
		assertEquals(11, wieder.cardpicked);
		// left for its course menu, the game opens at the main menu
		b.ecke();
		b.warteAuf(KursMenu.class);
		b.host.neustart();
		b.introBeenden();
		assertEquals(MainMenu.class, b.screen().getClass());
	}
}
