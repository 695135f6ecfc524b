package com.jalmenix.oc3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The top menu, the main menu and the course menus, touched as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MenueTest {

	@Test
	public void topMenuKartenOeffnenIhrZiel() {
		// card 0 is Quiz, 1 Inhalt, 2 Info; the quiz is the one of the stored qpage
		Object[][] faelle = { { 0, 5, MolQuiz.class }, { 0, 4, Quiz2D.class }, { 0, 7, Quiz3.class },
				{ 1, 0, MainMenu.class }, { 2, 0, Info.class } };
		for (Object[] fall : faelle) {
			Bedienung b = new Bedienung(1, 1, (Integer) fall[1]);
			TopMenu top = b.warteAuf(TopMenu.class);
			b.tippe(top.cam, top.cards.get((Integer) fall[0]));
			GameScreen ziel = b.warteAuf((Class<GameScreen>) fall[2]);
			if (ziel instanceof Info)
				assertEquals("pages/info.png", ((Info) ziel).file);
		}
	}

	@Test
	public void mainMenuScrolltUndOeffnetKurseVollversionUndTopMenu() {
		for (int kurs = 0; kurs < 3; kurs++) {
			Bedienung b = new Bedienung(2, 1, 0);
			MainMenu main = b.warteAuf(MainMenu.class);
			b.tippe(main.cam, main.cards.get(kurs));
			KursMenu km = b.warteAuf(KursMenu.class);
			assertEquals(kurs, b.host.spiel().getKursmenu());
			assertEquals(new int[] { 25, 21, 4 }[kurs], km.menuitemRegion.length);
		}
		Bedienung b = new Bedienung(2, 1, 0);
		assertEquals("pages/vollversion.png", b.vollversion().file);

		b = new Bedienung(2, 1, 0, 1280, 720);
		b.warteAuf(MainMenu.class);
		b.ecke();
		b.warteAuf(TopMenu.class);
		assertEquals(1, Bedienung.prefs().getInt("level", 0));
	}

	/** from the main menu, the Alkene course menu once it has flown in and loaded */
	static KursMenu alkene(Bedienung b) {
		MainMenu main = b.warteAuf(MainMenu.class);
		b.tippe(main.cam, main.cards.get(1));
		KursMenu km = b.warteAuf(KursMenu.class);
		b.warteBis(() -> !km.intro && !km.loading);
		return km;
	}

	@Test
	public void kursMenuOeffnetSeiteUeberAlleMenuesGezaehltUndGehtZurueck() {
		Bedienung b = new Bedienung(2, 1, 0, 1280, 720);
		alkene(b);
		b.ecke();
		KursMenu alkene = alkene(b);
		// each item shows its strip of the menu image
		for (int i = 0; i < alkene.menu.size(); i++) {
			TextureRegion r = alkene.menu.get(i).decal.getTextureRegion();
			assertEquals(i * 76, r.getRegionY());
			assertEquals(690, r.getRegionWidth());
			assertEquals(76, r.getRegionHeight());
		}
		// the second item of the Alkene menu is page 25 + 2
		b.tippe(alkene.cam, alkene.menu.get(1).decal.getPosition());
		Content c = b.warteAuf(Content.class);
		assertEquals(27, c.cardpicked);
		assertEquals(27, Bedienung.prefs().getInt("page", 0));
		assertEquals(4, Bedienung.prefs().getInt("level", 0));
	}
}
