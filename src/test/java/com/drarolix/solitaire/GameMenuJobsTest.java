/*
 * Drives the deal, seed, game choice, option and rules flows through GameTestBase helpers. Each
 * test checks the form on top, the user settings and stats, and the layout string. In most flows a
 * confirm form opens whose left button at (133, 464) accepts. Some then show a screen that a tap
 * at (240, 700) dismisses before game form 1010 returns.
 */
package com.drarolix.solitaire;

import android.view.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Deals, seeds, game choice, leave, help, options and rules, driven through the toolbar, keys and menus. */
public class GameMenuJobsTest extends GameTestBase
{
	/** In the open seed form: replace the number in entry 1210 and press OK. */
	private void enterSeed(String a_seed)
	{
		assertEquals(1395, top());
		tap(240, 374);
		// Nine DEL presses clear the number already in the entry, up to nine characters, before
		// the new one is typed; the OK button sits at (133, 492).
		for (int i = 0; i < 9; i++)
			key(KeyEvent.KEYCODE_DEL);
		text(a_seed);
		tap(133, 492);
	}

	@Test
	public void restartDealGivesTheSameLayoutAndSeed()
	{
		play(1);
		String dealt = layout();
		long seed = game().getSeed();
		tapStock();
		assertNotEquals(dealt, layout());
		// The toolbar button at x 266 opens restart confirm 1423.
		tap(266, 27);
		assertEquals(1423, top());
		tap(133, 464);
		waitMs(500);
		tap(240, 700);
		waitMs(500);
		assertEquals(1010, top());
		assertEquals(dealt, layout());
		// Restarting keeps the seed, deals the same layout again and starts with an empty undo
		// history.
		assertEquals(seed, game().getSeed());
		assertFalse(game().getGameState().undoAvailable());
	}

	@Test
	public void restartAfterAWinDealsAPlayableGame()
	{
		play(1);
		clearTable();
		for (int s = 0; s < 4; s++)
			for (int r = 1; r <= 13; r++)
				put(game().getFoundationPile(s), s, r);
		// All 52 cards sit on the foundations before doGameWon, and the D key then opens the same
		// confirm 1423 as the toolbar button.
		game().doGameWon();
		closeAlerts();
		key(KeyEvent.KEYCODE_D);
		assertEquals(1423, top());
		tap(133, 464);
		waitMs(500);
		// After restarting from a won game, the game is no longer won and a stock tap changes the
		// layout, so the cards were really dealt.
		assertFalse(game().isGameWon());
		String dealt = layout();
		tapStock();
		assertNotEquals(dealt, layout());
	}

	@Test
	public void newDealAdvancesSeedAndRecordsLoss()
	{
		play(1);
		String dealt = layout();
		// The toolbar button at x 210 opens 1422. Accepting it sets the current seed to 2 and
		// counts one loss in stats index 1.
		tap(210, 27);
		assertEquals(1422, top());
		tap(133, 464);
		waitMs(500);
		tap(240, 700);
		waitMs(500);
		assertEquals(1010, top());
		assertEquals(2, settings().m_currentSeed[0]);
		assertEquals(1, userForm().getStats(1).m_totalLoss);
		assertNotEquals(dealt, layout());
	}

	@Test
	public void chooseSeedWarnsThenDealsThatSeed()
	{
		play(1);
		String dealt = layout();
		chooseMenu(1033);
		enterSeed("1234");
		// With a game running, entering a seed raises warning 1449. Accepting it counts the
		// running game as lost and deals seed 1234.
		assertEquals(1449, top());
		tap(133, 464);
		waitMs(500);
		assertEquals(1010, top());
		assertEquals(1234, settings().m_currentSeed[0]);
		assertEquals(1234, game().getSeed());
		assertEquals(1, userForm().getStats(1).m_totalLoss);
		assertNotEquals(dealt, layout());
	}

	@Test
	public void sameSeedGivesSameDealAndNoWarningWithoutGame()
	{
		play(1);
		// The S key opens the same seed form as menu item 1033.
		key(KeyEvent.KEYCODE_S);
		enterSeed("1234");
		tap(133, 464);
		waitMs(500);
		String dealt = layout();
		chooseMenu(1036);
		tap(133, 464);
		waitMs(500);
		assertEquals(1000, top());
		chooseMenu(1033);
		enterSeed("99");
		// With no game running, entering seed 99 shows no warning: the top stays 1000 and only the
		// stored seed changes.
		assertEquals(1000, top());
		assertEquals(99, settings().m_currentSeed[0]);
		assertFalse(userForm().isGameInProgress(0));
		chooseMenu(1033);
		enterSeed("1234");
		// Entering seed 1234 again reproduces exactly the layout dealt from it earlier.
		key(KeyEvent.KEYCODE_SPACE);
		waitMs(500);
		assertEquals(1010, top());
		assertEquals(dealt, layout());
	}

	@Test
	public void chooseGameFromGridSavesRunningGame()
	{
		play(1);
		chooseMenu(1040);
		assertEquals(1456, top());
		// The grid cell at (197, 291) picks game type 2 and sets gadget 20 of form 1456 to string
		// 1159; the tap at (133, 550) confirms the choice.
		tap(197, 291);
		assertEquals(string(1159), label(1456, 20));
		tap(133, 550);
		waitMs(500);
		assertEquals(2, settings().m_gameType);
		assertEquals(2, game().getGameType());
		// isGameInProgress(0) stays true, so the running deal was saved before the switch.
		assertTrue(userForm().isGameInProgress(0));
	}

	@Test
	public void leaveToTitleKeepsGameInProgress()
	{
		play(1);
		chooseMenu(1036);
		assertEquals(1220, top());
		tap(133, 464);
		waitMs(500);
		assertEquals(1000, top());
		assertTrue(userForm().isGameInProgress(0));
	}

	@Test
	public void rulesButtonShowsPagesOfCurrentGame()
	{
		play(1);
		tap(98, 27);
		assertEquals(1421, top());
		// Rules form 1421 shows page text in gadget 20. The button at (239, 658) moves from string
		// 1388 to string 1389, and the one at (381, 658) closes the form.
		assertEquals(string(1388), label(1421, 20));
		tap(239, 658);
		assertEquals(string(1389), label(1421, 20));
		tap(381, 658);
		assertEquals(1010, top());
	}

	@Test
	public void tutorialFromMenuPagesThrough()
	{
		play(1);
		chooseMenu(1010);
		assertEquals(1180, top());
		String first = label(1180, 1185);
		// Gadget 1185 of tutorial 1180 begins with the page number, "1/" and then "2/".
		assertTrue(first, first.startsWith("1/"));
		tap(239, 530);
		assertTrue(label(1180, 1185).startsWith("2/"));
		tap(381, 530);
		assertEquals(1010, top());
	}

	@Test
	public void firstDealShowsTutorialThenInstructionsOnce()
	{
		createUser("Bob");
		tap(240, 650);
		assertTrue(waitForTop(1180, 30000));
		// m_showTutorial is already false once the tutorial appears, so it shows only once.
		// Closing it opens instructions 1421, and m_played[0] is set by then.
		assertFalse(settings().m_showTutorial);
		tap(381, 530);
		assertEquals(1421, top());
		assertTrue(userForm().m_played[0]);
		tap(381, 658);
		key(KeyEvent.KEYCODE_N);
		tap(133, 464);
		waitMs(1000);
		tap(240, 700);
		waitMs(500);
		assertEquals(1010, top());
	}

	@Test
	public void gameOptionsAppliedToAllGames()
	{
		play(1);
		chooseMenu(15);
		assertEquals(1300, top());
		tap(50, 183);
		tap(240, 485);
		tap(97, 643);
		// After the toggles, the tap at (97, 643) opens 1454. Accepting it gives all 12 games
		// m_autoFlip false and m_autoMoveFoundations 1.
		assertEquals(1454, top());
		tap(133, 464);
		assertEquals(1010, top());
		for (int g = 0; g < 12; g++)
		{
			assertFalse(settings().m_gamePrefs[g].m_autoFlip);
			assertEquals(1, settings().m_gamePrefs[g].m_autoMoveFoundations);
		}
	}

	@Test
	public void gameOptionsNotAppliedToAllKeepsOtherGames()
	{
		play(1);
		chooseMenu(15);
		tap(50, 183);
		tap(97, 643);
		// Declining with the right button at (347, 464) leaves form 1300 on top and changes the
		// prefs of game index 0 only.
		tap(347, 464);
		assertEquals(1300, top());
		assertFalse(settings().m_gamePrefs[0].m_autoFlip);
		assertTrue(settings().m_gamePrefs[1].m_autoFlip);
	}

	@Test
	public void leftHandWhilePlayingWarnsThenRedeals()
	{
		play(1);
		chooseMenu(15);
		tap(50, 339);
		tap(97, 643);
		// While a game is playing, the left-hand toggle first opens warning 1451. m_leftPlay
		// changes only after accepting, and then 1454 follows.
		assertEquals(1451, top());
		assertFalse(settings().m_gamePrefs[0].m_leftPlay);
		tap(133, 464);
		assertTrue(settings().m_gamePrefs[0].m_leftPlay);
		assertEquals(1454, top());
	}

	@Test
	public void rulesChangeWhilePlayingWarnsAndRedealsWithNewRules()
	{
		play(1);
		chooseMenu(1011);
		assertEquals(1320, top());
		// On rules form 1320, the button at (400, 599) opens 1442, which (240, 539) closes. Then
		// (240, 283) and (79, 599) change the rules, and warning 1444 appears because a game is
		// running.
		tap(400, 599);
		assertEquals(1442, top());
		tap(240, 539);
		assertEquals(1320, top());
		tap(240, 283);
		tap(79, 599);
		assertEquals(1444, top());
		tap(133, 479);
		waitMs(500);
		assertEquals(1010, top());
		assertEquals(1, settings().m_klondike.m_numberOfCardsToTurn);
		assertTrue(userForm().m_settingsNotStandard[0]);
		tap(240, 700);
		tapStock();
		// The redeal uses the new rule, so one stock tap puts exactly one card on the waste.
		assertEquals(1, game().getWastePile().getNumberOfCards());
	}

	@Test
	public void rulesChangeWithoutGameAppliesToNextDeal()
	{
		createUser("Bob");
		chooseMenu(1011);
		tap(240, 283);
		tap(79, 599);
		// With no game, the rules change goes straight back to 1000 and takes effect on the next
		// deal.
		assertEquals(1000, top());
		assertEquals(1, settings().m_klondike.m_numberOfCardsToTurn);
		startGameFromDial();
		tapStock();
		assertEquals(1, game().getWastePile().getNumberOfCards());
	}

	@Test
	public void rulesChangeWithSavedGameWarnsAndDeletesIt()
	{
		play(1);
		chooseMenu(1036);
		tap(133, 464);
		assertTrue(userForm().isGameInProgress(0));
		chooseMenu(1011);
		tap(240, 283);
		tap(79, 599);
		// With only a saved game, warning 1250 appears, and accepting it deletes the saved game.
		assertEquals(1250, top());
		tap(133, 479);
		assertEquals(1000, top());
		assertEquals(1, settings().m_klondike.m_numberOfCardsToTurn);
		assertFalse(userForm().isGameInProgress(0));
	}

	@Test
	public void rulesMenuOpensTheFormOfEachGame()
	{
		// The rules form id for each game type, stored at index type - 1, for 12 types.
		int[] forms = { 1320, 1321, 1322, 1324, 1416, 1431, 1434, 1437, 1439, 1441, 1419, 1323 };
		createUser("Bob");
		boolean[] seen = new boolean[12];
		for (int i = 0; i < 12; i++)
		{
			int type = settings().m_gameType;
			seen[type - 1] = true;
			chooseMenu(1011);
			assertEquals(forms[type - 1], top());
			key(KeyEvent.KEYCODE_BACK);
			assertEquals(1000, top());
			// Each DPAD_RIGHT press plus 1.5 s turns the dial to another game; after 12 turns
			// every entry of seen must be true.
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
			waitMs(1500);
		}
		for (boolean b : seen)
			assertTrue(b);
	}
}
