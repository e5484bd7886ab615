/*
 * Runs whole-app flows on ADMain using AppTestBase's simulated taps, keys and typed text, then
 * reads the state back from the form stack and the user preferences. The form on top marks the
 * screen reached: a first run shows 1195, a created user lands on 1000 and a started game on 1010.
 * restart drops the in-memory app data and rebuilds the activity, so any check made after it sees
 * only what was stored.
 */
package com.drarolix.solitaire;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.drarolix.AppLauncher;
import com.drarolix.awfj.CAWFStorageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Starting and restoring the app, creating a user, turning the dial, starting a game while the trial runs, resuming or starting fresh; driven through ADMain like a user. */
public class AppJobsTest extends AppTestBase
{
	@Test
	public void startAndRestoreAfterRestart()
	{
		assertEquals(1195, top());
		assertNotEquals(0, app().m_colourSets[8][9]);
		createUser("Ann");
		assertEquals(1000, top());
		startGameFromDial();
		assertEquals(1010, top());
		restart();
		assertEquals(1010, top());
		assertEquals(0, app().m_prefs.getCurrentUserIndex());
		CObjectTimer clock = game().getTimer();
		// The game clock is restored and keeps running: a reading taken 2 s later is larger.
		long saved = clock.getTime();
		waitMs(2000);
		assertTrue(clock.getTime() > saved);
	}

	@Test
	public void createUserRefusesEmptyName()
	{
		// Tapping Create with no name typed opens 1194, and its button at (240, 479) returns to
		// 1195 with no user stored.
		tap(133, 462);
		assertEquals(1194, top());
		tap(240, 479);
		assertEquals(1195, top());
		assertEquals(0, app().m_prefs.getNumUsers());
		createUser("Bea");
		assertEquals(1000, top());
		StringBuffer name = new StringBuffer();
		assertTrue(app().m_prefs.getUserName(0, name));
		assertEquals("Bea", name.toString());
	}

	@Test
	public void dialTurnsToAnotherGame()
	{
		createUser("Cy");
		assertEquals(1, userForm().getSettings().m_gameType);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		waitMs(1500);
		assertNotEquals(1, userForm().getSettings().m_gameType);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		waitMs(1500);
		assertEquals(1, userForm().getSettings().m_gameType);
	}

	@Test
	public void dialItemBroughtRoundShowsWhenItsMoveEnds()
	{
		createUser("Cid");
		// After the full spin the item that came round from the hidden part sits top left.
		Bitmap s = AppLauncher.screen(m_controller.get());
		assertNotEquals(s.getPixel(120, 299), s.getPixel(34, 299));
	}

	@Test
	public void startGameOnlyWhileTrialRuns()
	{
		createUser("Dan");
		startGameFromDial();
		assertEquals(1010, top());
		assertEquals(1, game().getGameType());
		chooseMenu(1036);
		tap(133, 464);
		assertEquals(1000, top());
		// A trial that began 31 days ago has run out; one that begins tomorrow (the clock set back) counts as run out too.
		for (long days : new long[] { -31, 1 })
		{
			// days is a long, so days * 24 * 3600 * 1000 cannot overflow; for -31 it gives a start
			// 2,678,400,000 ms before now.
			CAWFStorageTest.writeTrial(AppDefines.APPLICATION_ID + "-trial", System.currentTimeMillis() + days * 24 * 3600 * 1000, true);
			restart();
			tap(240, 650);
			waitMs(3000);
			assertEquals(1000, top());
		}
	}

	@Test
	public void resumeOrStartFresh()
	{
		createUser("Eve");
		startGameFromDial();
		chooseMenu(1036);
		tap(133, 464);
		// Leaving through menu 1036 and confirming keeps the game saved for user slot 0.
		assertTrue(userForm().isGameInProgress(0));
		tap(240, 650);
		// With a saved game, tapping the dial opens 1230. Its left button reaches 1010 and clears
		// the saved flag. The right button, on a second pass, also reaches 1010 and records one
		// loss in stats index 0.
		assertTrue(waitForTop(1230, 3000));
		tap(133, 464);
		assertEquals(1010, top());
		assertFalse(userForm().isGameInProgress(0));
		chooseMenu(1036);
		tap(133, 464);
		tap(240, 650);
		assertTrue(waitForTop(1230, 3000));
		tap(347, 464);
		assertTrue(waitForTop(1010, 3000));
		assertEquals(1, userForm().getStats(0).m_totalLoss);
	}
}
