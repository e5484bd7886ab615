/*
 * Runs the menu jobs and the statistics and trophy rules through the app. Forms are opened with
 * chooseMenu(), driven with taps at fixed screen points, and checked through top(), label() and
 * the saved settings. Game results are fed straight to userForm().addGameOver() instead of
 * playing. restart() and startApp() show what persists in stored files. Some tests depend on
 * trophies earned by earlier calls in the same test, so the order of those calls matters.
 */
package com.drarolix.solitaire;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics, trophies and unlocks, display/sound/language options, user, info, exit and saving on suspend. */
public class OptionsJobsTest extends AppTestBase
{
	// ------------------------------------------------------------ helpers

	/** Value of a gadget of an open form (checkbox 0/1, slider 0..100). */
	private int value(int a_form, int a_gadget)
	{
		// The value comes back through gadget() and is cast to Integer.
		return (Integer) gadget("getGadgetValue", a_form, a_gadget);
	}

	/** A game of a_type ends (as the game form reports it); the trophy alerts it raises are confirmed. */
	private void finishGame(int a_type, boolean a_win, long a_time)
	{
		// closeAlerts() confirms the trophy alerts raised by the result, so the next call starts
		// with none open.
		userForm().addGameOver(a_type, a_win, a_time, 0, 0);
		closeAlerts();
	}

	// ------------------------------------------------------------ jobs

	@Test
	public void statisticsShownAndReset()
	{
		createUser("Sam");
		// One loss and one win of type 1 give 2 and 1 in labels 29 and 31.
		finishGame(1, false, 5000);
		finishGame(1, true, 3000);
		chooseMenu(1012);
		assertEquals(1386, top());
		assertEquals("2", label(1386, 29));
		assertEquals("1", label(1386, 31));
		// The first pass through form 1448 backs out, leaving the 2 games in the overall stats.
		// The second pass confirms: type 1 drops to 0 and label 29 shows "0".
		tap(133, 593);
		assertEquals(1448, top());
		tap(347, 464);
		assertEquals(2, userForm().getStats(0).m_totalGames);
		tap(133, 593);
		tap(133, 464);
		assertEquals(1386, top());
		assertEquals("0", label(1386, 29));
		assertEquals(0, userForm().getStats(1).m_totalGames);
		tap(347, 593);
		assertEquals(1000, top());
	}

	@Test
	public void trophyDetailsTellEarnedFromUnearned()
	{
		createUser("Tia");
		finishGame(1, false, 1000);
		// A single 1000 ms loss is enough to earn trophy 43.
		assertTrue(userForm().m_trophies[43]);
		chooseMenu(1013);
		assertEquals(1426, top());
		touch(MotionEvent.ACTION_DOWN, 169, 360);
		waitMs(200);
		// Label 22 follows the finger. Pressing one slot shows string 1436, and sliding to the
		// next shows 1463.
		assertEquals(string(1436), label(1426, 22));
		touch(MotionEvent.ACTION_MOVE, 201, 357);
		waitMs(200);
		assertEquals(string(1463), label(1426, 22));
		touch(MotionEvent.ACTION_UP, 201, 357);
		waitMs(200);
		// Back closes the trophies form without finishing the activity.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(1000, top());
		assertFalse(m_controller.get().isFinishing());
	}

	@Test
	public void trophyArrowsMoveAcrossRowsAndWrap()
	{
		createUser("Tom");
		chooseMenu(1013);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(string(1393 + 25), label(1426, 23));
	}

	@Test
	public void secondTrophyAlertKeepsItsCardPicture()
	{
		createUser("Uma");
		// A long loss: trophy 43, then 47 on its OK, both cards of blob set 85.
		userForm().addGameOver(1, false, 3600000, 0, 0);
		tap(240, 494);
		assertEquals(1428, top());
		tap(240, 513);
		assertEquals(1428, top());
		assertTrue(app().m_graphics.blobsetLoaded(85));
	}

	@Test
	public void earnedTrophyUnlocksCardBack()
	{
		createUser("Ugo");
		chooseMenu(1015);
		// The card-back slot is still locked here, so error form 1194 opens. It is closed, and the
		// choice is cancelled.
		tap(422, 287);
		tap(148, 355);
		assertEquals(1194, top());
		tap(240, 479);
		tap(347, 543);
		finishGame(6, true, 1000);
		assertTrue(userForm().m_trophies[5]);
		// Moving the seed makes the second win a different deal (the trophy 13 test shows wins on
		// the same seed don't add up). Its alerts 1428 and 1432 are confirmed one at a time.
		userForm().increaseSeed(5);
		userForm().addGameOver(6, true, 1000, 0, 0);
		assertEquals(1428, top());
		tap(240, 513);
		assertEquals(1432, top());
		tap(240, 513);
		assertEquals(1000, top());
		chooseMenu(1015);
		tap(422, 287);
		tap(148, 355);
		// With trophy 5 earned, the same slot opens 1390 instead of the error, and confirming sets
		// category 1, position 1.
		assertEquals(1390, top());
		tap(133, 543);
		assertEquals(1, settings().m_cardBackCategory);
		assertEquals(1, settings().m_cardBackPosition);
	}

	@Test
	public void colourThemeChosen()
	{
		createUser("Val");
		assertEquals(3, settings().m_colourSet);
		chooseMenu(1034);
		tap(122, 306);
		// The cancel button leaves the default colour set 3. The OK button on the second pass sets
		// both colour sets to 0.
		tap(347, 531);
		assertEquals(3, settings().m_colourSet);
		chooseMenu(1034);
		tap(122, 306);
		tap(133, 531);
		assertEquals(1000, top());
		assertEquals(0, settings().m_colourSet);
		assertEquals(0, settings().m_backgroundColourSet);
	}

	@Test
	public void cardBackChosen()
	{
		createUser("Wes");
		chooseMenu(1015);
		tap(204, 355);
		// Cancelling leaves position 0; confirming stores category 0, position 2.
		tap(347, 543);
		assertEquals(0, settings().m_cardBackPosition);
		chooseMenu(1015);
		tap(204, 355);
		tap(133, 543);
		assertEquals(1000, top());
		assertEquals(0, settings().m_cardBackCategory);
		assertEquals(2, settings().m_cardBackPosition);
	}

	@Test
	public void cardFrontChosenTrophyDeckLocked()
	{
		createUser("Xan");
		chooseMenu(1016);
		// The first slot is locked and gives error 1194. After that is closed, the other slot and
		// OK set blobset 92.
		tap(306, 362);
		assertEquals(1194, top());
		tap(240, 479);
		tap(232, 362);
		tap(133, 488);
		assertEquals(1000, top());
		assertEquals(92, settings().m_cardFrontBlobset);
	}

	@Test
	public void backgroundChosenLockedRefused()
	{
		createUser("Yan");
		chooseMenu(1017);
		// The locked slot is refused. The next two taps pick the background at 132,336 and the
		// tile at 422,492, and OK stores plane 2 and colour set 4.
		tap(232, 336);
		assertEquals(1194, top());
		tap(240, 479);
		tap(132, 336);
		tap(422, 492);
		tap(133, 604);
		assertEquals(1000, top());
		assertEquals(2, settings().m_backgroundPlaneID);
		assertEquals(4, settings().m_backgroundColourSet);
	}

	@Test
	public void soundSettingsKept()
	{
		createUser("Zoe");
		chooseMenu(1004);
		assertEquals(1040, top());
		tap(135, 309);
		// The tap on the slider sets a volume strictly between 100 and 160. The mute and the
		// volume must both survive restart().
		tap(50, 359);
		tap(240, 553);
		assertEquals(1000, top());
		assertTrue(app().m_audio.getEffectsMuted());
		int volume = app().m_audio.getEffectsVolume();
		assertTrue(volume > 100 && volume < 160);
		restart();
		assertTrue(app().m_audio.getEffectsMuted());
		assertEquals(volume, app().m_audio.getEffectsVolume());
	}

	@Test
	public void languageChosenKeptAfterRestart()
	{
		createUser("Ada");
		chooseMenu(1006);
		// Gadget 1082 is the one checked at first; OK with no change leaves form 1000 on top.
		assertEquals(1, value(1080, 1082));
		tap(240, 571);
		assertEquals(1000, top());
		chooseMenu(1006);
		tap(50, 411);
		tap(240, 571);
		// A real change asks to confirm on form 1090. The 5 s wait lets the strings reload, and
		// string 1085 then reads "Langue" even after restart, with gadget 1084 checked.
		assertEquals(1090, top());
		tap(133, 464);
		waitMs(5000);
		assertEquals("Langue", string(1085));
		restart();
		assertEquals("Langue", string(1085));
		chooseMenu(1006);
		assertEquals(1, value(1080, 1084));
	}

	@Test
	public void renameUserKeptAfterRestart()
	{
		createUser("Bob");
		startGameFromDial();
		chooseMenu(1036);
		tap(133, 464);
		// A game is left in progress, so the rename must keep it.
		assertTrue(userForm().isGameInProgress(0));
		chooseMenu(1014);
		assertEquals(1192, top());
		assertEquals("Rename user Bob:", label(1192, 20));
		tap(240, 404);
		text("Zed");
		tap(133, 462);
		waitMs(2000);
		assertEquals(1000, top());
		restart();
		StringBuffer name = new StringBuffer();
		assertTrue(app().m_prefs.getUserName(0, name));
		assertEquals("Zed", name.toString());
		// One user after restart, so the rename replaced the name instead of adding a user.
		assertEquals(1, app().m_prefs.getNumUsers());
		assertTrue(userForm().isGameInProgress(0));
	}

	@Test
	public void errorBoxForTakenName()
	{
		createUser("Cat");
		chooseMenu(1014);
		tap(240, 404);
		text("Cat");
		// The user's own name counts as taken: error 1194 with string 1281 opens, and OK closes
		// it.
		tap(133, 462);
		waitMs(500);
		assertEquals(1194, top());
		assertEquals(string(1281), label(1194, 20));
		tap(240, 479);
		assertFalse(top() == 1194);
	}

	@Test
	public void aboutShowsVersionAndCopyright()
	{
		createUser("Dee");
		chooseMenu(1007);
		assertEquals(1100, top());
		// Label 1101 must be string 1000 followed directly by string 1006.
		assertEquals(string(1000) + string(1006), label(1100, 1101));
		assertEquals("26-11-09 09:26", label(1100, 1102));
		assertTrue(label(1100, 1105).contains("2009"));
		tap(347, 525);
		assertEquals(1000, top());
	}

	@Test
	public void creditsAndSupport()
	{
		createUser("Eli");
		chooseMenu(1008);
		assertEquals(1110, top());
		tap(240, 600);
		assertEquals(1000, top());
		chooseMenu(1009);
		assertEquals(1120, top());
		tap(240, 562);
		assertEquals(1000, top());
	}

	@Test
	public void getMoreGamesOpensBrowser()
	{
		createUser("Fay");
		chooseMenu(1041);
		// Robolectric records activities started from the app, so the browser intent can be read
		// without opening one. Form 1000 stays on top.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("http"));
		assertEquals(1000, top());
	}

	@Test
	public void exitClosesTheApp()
	{
		createUser("Gus");
		chooseMenu(1001);
		assertTrue(m_controller.get().isFinishing());
	}

	@Test
	public void suspendSavesTheGame()
	{
		createUser("Hal");
		startGameFromDial();
		assertEquals(1010, top());
		// Pause then stop, as when the app goes to the background. startApp() then builds a new
		// app that sees only the stored files, and it must reopen the game form.
		m_controller.pause().stop();
		waitMs(0);
		// The process dies in the background: a new one starts from the stored files only.
		startApp();
		assertEquals(1010, top());
	}

	@Test
	public void suspendAndResumeKeepWhatIsOpen()
	{
		createUser("Hil");
		startGameFromDial();
		chooseMenu(1036);
		tap(133, 464);
		// This path leaves form 1230 on top within 3 s. Pause and resume keep it open, and after
		// it is closed they keep the game form 1010.
		tap(240, 650);
		assertTrue(waitForTop(1230, 3000));
		m_controller.pause().resume();
		waitMs(200);
		assertEquals(1230, top());
		tap(133, 464);
		m_controller.pause().resume();
		waitMs(200);
		assertEquals(1010, top());
	}

	// ------------------------------------------------------------ rules

	@Test
	public void statisticsCountWinsLossesAndStreaksPerGameAndOverall()
	{
		createUser("Ian");
		// Type 1 goes W W L L L, and type 2 has one win.
		finishGame(1, true, 100);
		finishGame(1, true, 100);
		finishGame(1, false, 100);
		finishGame(1, false, 100);
		finishGame(1, false, 200);
		finishGame(2, true, 600);
		Stats k = userForm().getStats(1);
		// Two wins then three losses: longest win run 2, longest losing run 3, and the current
		// streak is -3, where a negative value counts losses. The average time is (100 + 100 + 100
		// + 100 + 200) / 5 = 120.
		assertEquals(5, k.m_totalGames);
		assertEquals(2, k.m_totalWin);
		assertEquals(3, k.m_totalLoss);
		assertEquals(2, k.m_streakWin);
		assertEquals(3, k.m_streakLoss);
		assertEquals(-3, k.m_streakCurrent);
		assertEquals(120, k.m_avgTime);
		Stats all = userForm().getStats(0);
		// Overall: 6 games, and the last one, the type 2 win, makes the current streak +1. The
		// total time is 600 + 600 = 1200.
		assertEquals(6, all.m_totalGames);
		assertEquals(1, all.m_streakCurrent);
		assertEquals(1200, all.m_totalTime);
		// The reset clears type 1 only; the overall count of 6 and type 2's single game remain.
		userForm().resetStats(1);
		assertEquals(0, userForm().getStats(1).m_totalGames);
		assertEquals(6, userForm().getStats(0).m_totalGames);
		assertEquals(1, userForm().getStats(2).m_totalGames);
	}

	@Test
	public void trophiesNeedDistinctWinsAndLongLosing()
	{
		createUser("Jo");
		startGameFromDial();
		userForm().addGameOver(1, true, 100, 0, 0);
		// With a game open, the first win raises alert 1464.
		assertEquals(1464, top());
		closeAlerts();
		assertTrue(userForm().m_trophies[0]);
		// Three wins on the same seed do not earn trophy 13. After two seed changes, wins on three
		// different seeds do.
		finishGame(1, true, 100);
		finishGame(1, true, 100);
		assertFalse(userForm().m_trophies[13]);
		userForm().increaseSeed(0);
		finishGame(1, true, 100);
		userForm().increaseSeed(0);
		finishGame(1, true, 100);
		assertTrue(userForm().m_trophies[13]);
		// The two losses make 359999 + 1 = 360000 ms. Trophy 47 comes only with the second, so a
		// time total, not the length of one game, earns it. The game form stays on top through all
		// the alerts.
		finishGame(1, false, 359999);
		assertFalse(userForm().m_trophies[47]);
		finishGame(1, false, 1);
		assertTrue(userForm().m_trophies[47]);
		assertFalse(userForm().m_trophies[43]);
		assertEquals(1010, top());
	}

	@Test
	public void lockedItemsOpenOnlyWithTheirTrophies()
	{
		createUser("Kim");
		// As if earned: every-game trophy 12 and the all-trophies card 51.
		userForm().m_trophies[12] = true;
		userForm().m_trophies[51] = true;
		chooseMenu(1017);
		// Trophies 12 and 51 still leave the slot at 332,336 refused. The slot at 232,336, refused
		// in backgroundChosenLockedRefused, now sets plane 3.
		tap(332, 336);
		assertEquals(1194, top());
		tap(240, 479);
		tap(232, 336);
		tap(133, 604);
		assertEquals(1000, top());
		assertEquals(3, settings().m_backgroundPlaneID);
		chooseMenu(1016);
		// The card front slot refused in cardFrontChosenTrophyDeckLocked now sets blobset 82.
		tap(306, 362);
		tap(133, 488);
		assertEquals(1000, top());
		assertEquals(82, settings().m_cardFrontBlobset);
	}
}
