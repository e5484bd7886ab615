/*
 * Plays deals through the game form using GameTestBase helpers. card and pileOf locate cards,
 * while tapCard, drag and tapStock send input at card positions. settle lets the moves finish, and
 * clearTable with put builds exact endgame tables. Results are read back as pile tops, card
 * counts, rendered table pixels and stats.
 */
package com.drarolix.solitaire;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Playing a deal through the game form (touch, toolbar, keys, menu). */
public class GamePlayJobsTest extends GameTestBase
{
	@Test
	public void klondikeTapDragAndStock()
	{
		play(1);
		CAppCard jack = card(1, 11);
		CAppCardPile jackPile = pileOf(jack);
		// Tapping the jack moves it onto the pile topped by card(2, 12), and the card it uncovers
		// turns face up.
		tapCard(jack);
		settle();
		assertSame(jack, pileOf(card(2, 12)).top());
		CAppCard freed = jackPile.top();
		assertTrue(freed.getFaceup());
		CAppCard seven = card(0, 7);
		// The drag runs from 20 px inside the seven to 20 by 30 px inside the freed card, and the
		// seven lands on the jack's old pile.
		drag(seven.getPosX() + 20, seven.getPosY() + 20, freed.getPosX() + 20, freed.getPosY() + 30);
		settle();
		assertSame(seven, jackPile.top());
		CAppCard two = card(1, 2);
		CAppCardPile twoPile = pileOf(two);
		CAppCard seven2 = card(2, 7);
		// The two is dropped on card(2, 7) but stays on top of its own pile, so that move is
		// refused.
		drag(two.getPosX() + 20, two.getPosY() + 20, seven2.getPosX() + 20, seven2.getPosY() + 30);
		settle();
		assertSame(two, twoPile.top());
		tapStock();
		// A single stock tap leaves 21 cards in the stock and 3 on the waste, with the top waste
		// card face up.
		assertEquals(21, game().getStockPile().getNumberOfCards());
		assertEquals(3, game().getWastePile().getNumberOfCards());
		assertTrue(game().getWastePile().top().getFaceup());
	}

	@Test
	public void undoAndRedoRestoreTheTable()
	{
		play(1);
		String dealt = layout();
		tapCard(card(1, 11));
		settle();
		String moved = layout();
		assertNotEquals(dealt, moved);
		assertTrue(game().getGameState().undoAvailable());
		// The toolbar button at (378, 27) undoes the move, and the R key redoes it.
		tap(378, 27);
		settle();
		assertEquals(dealt, layout());
		assertFalse(game().getGameState().undoAvailable());
		assertTrue(game().getGameState().redoAvailable());
		key(KeyEvent.KEYCODE_R);
		settle();
		assertEquals(moved, layout());
		assertFalse(game().getGameState().redoAvailable());
		assertFalse(userForm().m_noUndo);
	}

	@Test
	public void hintFromToolbarAndKey()
	{
		play(1);
		Bitmap plain = table();
		// The hint button at (154, 27) changes the rendered table and counts one hint; the H key
		// counts a second.
		tap(154, 27);
		waitMs(300);
		assertFalse(plain.sameAs(table()));
		assertEquals(1, game().m_hints.getNumberOfHintsUsed());
		assertFalse(userForm().m_noHints);
		key(KeyEvent.KEYCODE_H);
		assertEquals(2, game().m_hints.getNumberOfHintsUsed());
	}

	@Test
	public void peekShowsFaceDownCardsUntilNextTouch()
	{
		play(1);
		CAppCard down = pileOf(card(1, 2)).getCardIndex(1);
		assertFalse(down.getFaceup());
		// The sample point is the face-down card's position shifted by (30, -50); its colour
		// changes while peeking and comes back after the next key.
		int x = down.getPosX() + 30, y = down.getPosY() + 10 - 60;
		int back = table().getPixel(x, y);
		chooseMenu(1035);
		assertTrue(settings().m_peeking);
		assertNotEquals(back, table().getPixel(x, y));
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		// Any key press, here DPAD_DOWN, ends peeking.
		assertFalse(settings().m_peeking);
		assertEquals(back, table().getPixel(x, y));
	}

	@Test
	public void golfLastMoveEndsInGameOver()
	{
		play(5);
		// Foundation 0 receives 49 cards, every one except (0, 5), (0, 6) and (1, 13); then (0, 5)
		// goes on top of it, and tableau 0 holds (1, 13) under (0, 6).
		clearTable();
		for (int s = 0; s < 4; s++)
			for (int r = 1; r <= 13; r++)
				if (!((s == 0 && (r == 5 || r == 6)) || (s == 1 && r == 13)))
					put(game().getFoundationPile(0), s, r);
		put(game().getFoundationPile(0), 0, 5);
		put(game().getTableauPile(0), 1, 13);
		CAppCard six = put(game().getTableauPile(0), 0, 6);
		waitMs(200);
		tapCard(six);
		settle();
		assertSame(six, game().getFoundationPile(0).top());
		assertEquals(1380, top());
		assertTrue(game().isGameOver());
		// The tap at (240, 588) closes 1380 and leads back to 1000, with one loss and a current
		// streak of -1 in stats index 5.
		tap(240, 588);
		waitMs(500);
		closeAlerts();
		assertEquals(1000, top());
		assertEquals(1, userForm().getStats(5).m_totalLoss);
		assertEquals(-1, userForm().getStats(5).m_streakCurrent);
	}

	@Test
	public void klondikeLastKingWinsWithEndAnimation()
	{
		play(1);
		clearTable();
		// Every card except (0, 13) goes on the foundations, so tapping that king wins the game
		// while the end animation is still running.
		for (int s = 0; s < 4; s++)
			for (int r = 1; r <= 13; r++)
				if (s != 0 || r != 13)
					put(game().getFoundationPile(s), s, r);
		CAppCard king = put(game().getTableauPile(0), 0, 13);
		waitMs(200);
		tapCard(king);
		waitMs(300);
		assertTrue(game().isGameWon());
		closeAlerts();
		assertEquals(1010, top());
		assertFalse(game().isEndGameAnimFinished());
		// The tap at (240, 600) ends the animation and opens 1384. By then one win is counted and
		// the seed is 2; (347, 468) returns to 1000.
		tap(240, 600);
		waitMs(500);
		assertEquals(1384, top());
		assertEquals(1, userForm().getStats(1).m_totalWin);
		assertEquals(2, settings().m_currentSeed[0]);
		tap(347, 468);
		waitMs(500);
		assertEquals(1000, top());
	}
}
