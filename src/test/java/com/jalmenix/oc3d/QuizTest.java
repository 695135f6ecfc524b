/*
 * Plays the quizzes from a stored qpage: level 5 opens a quiz directly, while level 1 reaches
 * MolQuiz through top menu card 0. The tests check that only the right answer finishes a question
 * and that a tap then opens the next page and stores qpage. They also cover that after MolQuiz
 * page 50 the top menu returns with qpage 0, that the corner leads to the top menu, and where the
 * info and full version pages lead.
 */
package com.jalmenix.oc3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The quizzes and the info page. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	@Test
	public void nurDieRichtigeAntwortZeigtWeiterZurNaechstenFrage() {
		// qpage 2 opens a Quiz2D at page 2.
		Bedienung b = new Bedienung(5, 2, 2);
		Quiz2D quiz = b.warteAuf(Quiz2D.class);
		b.warteBis(() -> !quiz.loading && !quiz.intro);
		// tiles A to D: (0,256), (0,512), (256,256), (256,512)
		for (int i = 0; i < 4; i++) {
			// Example for tile D, i = 3: x is (3 / 2) * 256 = 256 and y is 256 + (3 % 2) * 256 =
			// 512.
			TextureRegion r = quiz.antworten[i].decal.getTextureRegion();
			assertEquals((i / 2) * 256, r.getRegionX());
			assertEquals(256 + (i % 2) * 256, r.getRegionY());
		}
		// on page 2 answer 1 is right
		b.tippe(quiz.cam, quiz.antworten[0].pos);
		// The tile flips before its face changes, so the face is only checked once rotate has
		// reached 180.
		b.warteBis(() -> quiz.antworten[0].rotate == 180);
		assertSame(Assets.incorrectRegion, quiz.antworten[0].decal.getTextureRegion());
		assertFalse(quiz.done.done);
		b.tippe(quiz.cam, quiz.antworten[1].pos);
		b.warteBis(() -> quiz.antworten[1].rotate == 180);
		assertSame(Assets.correctRegion, quiz.antworten[1].decal.getTextureRegion());
		assertTrue(quiz.done.done);
		// With the question done, a tap anywhere goes on: page 3 is a Quiz3, and qpage 3 is
		// stored.
		b.tippe(400, 240);
		assertEquals(3, b.warteAuf(Quiz3.class).page);
		assertEquals(3, Bedienung.prefs().getInt("qpage", 0));
	}

	@Test
	public void eckeFuehrtZumTopMenu() {
		// on 1280x720 the back button is drawn past the 70 pixels of 800x480
		Bedienung b = new Bedienung(5, 1, 3, 1280, 720);
		Quiz3 quiz = b.warteAuf(Quiz3.class);
		b.warteBis(() -> !quiz.loading);
		b.ecke();
		b.warteAuf(TopMenu.class);

		// Each quiz type is checked on its own, since each draws and hit-tests its own back
		// button.
		b = new Bedienung(5, 1, 2, 1280, 720);
		Quiz2D quiz2D = b.warteAuf(Quiz2D.class);
		b.warteBis(() -> !quiz2D.loading);
		b.ecke();
		b.warteAuf(TopMenu.class);

		b = new Bedienung(1, 1, 5, 1280, 720);
		TopMenu top = b.warteAuf(TopMenu.class);
		b.tippe(top.cam, top.cards.get(0));
		MolQuiz molQuiz = b.warteAuf(MolQuiz.class);
		b.warteBis(() -> !molQuiz.loading && !molQuiz.intro);
		b.ecke();
		b.warteAuf(TopMenu.class);
	}

	@Test
	public void nachDerLetztenMolQuizSeiteKommtDasTopMenu() {
		// qpage 50 is the last MolQuiz page; this test relies on answer 0 finishing the question
		// there.
		Bedienung b = new Bedienung(1, 1, 50);
		TopMenu top = b.warteAuf(TopMenu.class);
		b.tippe(top.cam, top.cards.get(0));
		MolQuiz quiz = b.warteAuf(MolQuiz.class);
		assertEquals(50, quiz.page);
		b.warteBis(() -> !quiz.loading && !quiz.intro);
		b.tippe(quiz.cam, quiz.antworten[0].pos);
		b.warteBis(() -> quiz.done.done);
		b.tippe(400, 240);
		b.warteAuf(TopMenu.class);
		// The default of -1 keeps a missing key from passing as 0.
		assertEquals(0, Bedienung.prefs().getInt("qpage", -1));
		assertEquals(1, Bedienung.prefs().getInt("level", 0));
	}

	@Test
	public void infoFuehrtZumTopMenuVollversionZumMainMenu() {
		// Pass 0 taps the middle of the info page, pass 1 taps the corner; both must lead to the
		// top menu.
		for (int ecke = 0; ecke < 2; ecke++) {
			Bedienung b = new Bedienung(6, 1, 0);
			assertEquals("pages/info.png", b.offenesInfo().file);
			if (ecke == 0)
				b.tippe(400, 240);
			else
				b.ecke();
			b.warteAuf(TopMenu.class);
		}
		Bedienung b = new Bedienung(2, 1, 0);
		assertEquals("pages/vollversion.png", b.vollversion().file);
		// From the full version page a tap in the middle goes back to the main menu, since
		// vollversion starts by waiting for MainMenu; the corner does the same.
		b.tippe(400, 240);
		b.vollversion();
		b.ecke();
		b.warteAuf(MainMenu.class);
	}
}
