/*
 * Helpers for the play tests, built on AppTestBase. play() makes a user, turns the dial to a game
 * type, starts it and waits out the deal. The other helpers then find cards by suit and rank, find
 * their piles, force cards onto piles, and read the table as a string or bitmap. Every pile walk
 * stops at the first null pile or at index 40.
 */
package com.drarolix.solitaire;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.drarolix.AppLauncher;

import static org.junit.Assert.assertEquals;

/** Helpers of the game-play tests: reach a game of one type and read or set its cards. */
public abstract class GameTestBase extends AppTestBase
{
	/** New user, dial turned to a_type, the game started from the dial; deal done, first-time dialogs closed. */
	protected void play(int a_type)
	{
		createUser("Bob");
		// Presses right up to 12 times, 600 ms apart, until the dial's type matches. If it never
		// does, the getGameType assert below fails.
		for (int i = 0; i < 12 && settings().m_gameType != a_type; i++)
		{
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
			waitMs(600);
		}
		startGameFromDial();
		assertEquals(1010, top());
		// Waits up to 50 × 200 ms, 10 s, for the deal animation.
		for (int i = 0; i < 50 && game().getAnimatingDeal(); i++)
			waitMs(200);
		assertEquals(a_type, game().getGameType());
	}

	/** Every pile's cards (suit/rank, + face up) in pile order. */
	protected String layout()
	{
		StringBuilder b = new StringBuilder();
		// For example, a heart ace face up over a face-down diamond king gives "0/1+2/13-|", and
		// an empty pile gives just "|".
		for (int p = 0; p < 40 && game().getPile(p) != null; p++)
		{
			for (int c = 0; c < game().getPile(p).getNumberOfCards(); c++)
			{
				CAppCard k = game().getPile(p).getCardIndex(c);
				b.append(k.getSuit()).append('/').append(k.getRank()).append(k.getFaceup() ? '+' : '-');
			}
			b.append('|');
		}
		return b.toString();
	}

	protected void tapStock()
	{
		CAppStockPile s = game().getStockPile();
		tap(s.getPosX() + 20, s.getPosY() + 20);
		settle();
	}

	/** Lets moving cards land (a deal from the stock may take longer). */
	protected void settle()
	{
		// A fixed 1500 ms wait comes first. Then the loop waits up to 50 × 200 ms more, but only
		// while form 1010 exists and a deal is animating. The form check comes first, so game() is
		// read only while that form is open.
		waitMs(1500);
		for (int i = 0; i < 50 && forms().getForm(1010) != null && game().getAnimatingDeal(); i++)
			waitMs(200);
	}

	/** The first card of that suit and rank in the deck (suits: 0 hearts, 1 spades, 2 diamonds, 3 clubs). */
	protected CAppCard card(int a_suit, int a_rank)
	{
		// Returns the first match in deck order, or null when there is none (rank 0, for example).
		// With more than one deck, later copies are never returned.
		for (int i = 0; i < game().getNumberOfCards(); i++)
		{
			CAppCard c = game().getCardFromDeckPosition(i);
			if (c.getSuit() == a_suit && c.getRank() == a_rank)
				return c;
		}
		return null;
	}

	protected CAppCardPile pileOf(CAppCard a_card)
	{
		for (int p = 0; p < 40 && game().getPile(p) != null; p++)
			if (game().getPile(p).m_cards.contains(a_card))
				return game().getPile(p);
		return null;
	}

	/** Sets the deal through the game's own piles: takes the card from where it lies and lays it face up on a_pile. */
	protected CAppCard put(CAppCardPile a_pile, int a_suit, int a_rank)
	{
		// No canTake() check is made, so any position can be forced. m_cards, m_cardIDs and
		// m_numberOfCards are changed together at the same index so the source pile stays
		// consistent.
		CAppCard c = card(a_suit, a_rank);
		CAppCardPile from = pileOf(c);
		if (from != null)
		{
			int i = from.m_cards.indexOf(c);
			from.m_cards.remove(i);
			from.m_cardIDs.remove(i);
			from.m_numberOfCards--;
			from.setDirty(true);
		}
		c.setFaceUp();
		a_pile.addCard(c);
		a_pile.setDirty(true);
		return c;
	}

	/** Empties every pile (the cards stay in the deck for put()). */
	protected void clearTable()
	{
		for (int p = 0; p < 40 && game().getPile(p) != null; p++)
			game().getPile(p).clearCards();
		app().m_graphics.setScreenDirty();
	}

	/** Taps the middle of a card as it lies on the table. */
	protected void tapCard(CAppCard a_card)
	{
		tap(a_card.getPosX() + 20, a_card.getPosY() + 20);
	}

	/** The table below the toolbar as drawn now. */
	protected Bitmap table()
	{
		Bitmap b = AppLauncher.screen(m_controller.get());
		// Drops the top 60 rows of the screen bitmap, so the screen must be taller than 60 px.
		return Bitmap.createBitmap(b, 0, 60, b.getWidth(), b.getHeight() - 60);
	}
}
