/*
 * Checks each game's placement and play rules by starting a game with play, arranging cards with
 * helpers such as put and clearCards, then asserting on canTake answers or on where cards end up
 * after taps, drags and keys. Undo and redo are checked by comparing layout snapshots taken before
 * and after. Settings are changed after play and before the action they affect. Cards are named as
 * card(suit, rank), with 1 as the ace and 13 as the king.
 */
package com.drarolix.solitaire;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the play jobs rest on: what each game's piles take, stock limits, undo, automatic moves. */
public class GameRulesTest extends GameTestBase
{
	/**
	 * Presses 20 right and 8 down from the card's position so the press falls inside the card. It
	 * then drags to the target and calls settle so the move finishes before the caller asserts.
	 */
	private void dragCard(CAppCard a_card, int a_x, int a_y)
	{
		drag(a_card.getPosX() + 20, a_card.getPosY() + 8, a_x, a_y);
		settle();
	}

	@Test
	public void klondikeTableauBuildsDownAlternateColoursAndTakesOnlyKingsWhenEmpty()
	{
		play(1);
		CAppCardPile t = game().getTableauPile(0);
		// The pile is emptied first so that the empty-pile rule is what gets tested.
		t.clearCards();
		assertTrue(t.canTake(card(1, 13)));
		assertFalse(t.canTake(card(1, 12)));
		// With suit 2's queen on top, suits 1 and 3 count as the other colour and suit 0 as the
		// same colour. A ten is refused because it skips a rank.
		put(t, 2, 12);
		assertTrue(t.canTake(card(1, 11)));
		assertTrue(t.canTake(card(3, 11)));
		assertFalse(t.canTake(card(0, 11)));
		assertFalse(t.canTake(card(1, 10)));
		// A face-down top card blocks building even for a jack that otherwise fits.
		t.top().setFaceDown();
		assertFalse(t.canTake(card(1, 11)));
	}

	@Test
	public void klondikeFoundationStartsWithAceAndBuildsUpInSuit()
	{
		play(1);
		CAppCardPile f = game().getFoundationPile(0);
		assertTrue(f.canTake(card(0, 1)));
		assertFalse(f.canTake(card(0, 2)));
		put(f, 0, 1);
		assertTrue(f.canTake(card(0, 2)));
		assertFalse(f.canTake(card(1, 2)));
		assertFalse(f.canTake(card(0, 3)));
	}

	@Test
	public void autoMovesFollowAMoveAndOneUndoTakesThemBackWithIt()
	{
		play(1);
		// Automatic foundation moves let the ace leave as soon as tapping the jack away uncovers
		// it.
		settings().m_gamePrefs[0].m_autoMoveFoundations = 1;
		CAppCardPile t = pileOf(card(2, 11));
		CAppCard ace = put(t, 2, 1);
		CAppCard jack = put(t, 3, 11);
		// The tap and the automatic move after it must form one undo step: one U restores this
		// snapshot, and one R restores the layout after the move.
		String before = layout();
		tapCard(jack);
		settle();
		assertTrue(pileOf(ace) instanceof CAppFoundationPile);
		String after = layout();
		key(KeyEvent.KEYCODE_U);
		settle();
		assertEquals(before, layout());
		key(KeyEvent.KEYCODE_R);
		settle();
		assertEquals(after, layout());
	}

	@Test
	public void withSingleClickOffATapSelectsAndASecondTapPlaces()
	{
		play(1);
		// With single-click off, the first tap only lifts the jack into the in-hand pile. The
		// second tap drops it on the queen and clears the selection.
		settings().m_gamePrefs[0].m_singleClick = false;
		CAppCard jack = card(1, 11), queen = card(2, 12);
		tapCard(jack);
		settle();
		assertTrue(game().isCardSelectedForPlacement());
		assertSame(jack, game().getInHandPile().top());
		tapCard(queen);
		settle();
		assertSame(jack, pileOf(queen).top());
		assertFalse(game().isCardSelectedForPlacement());
	}

	@Test
	public void klondikeStockTurnsThreeAndRedealsThreeTimesOnly()
	{
		play(1);
		// Animation is off, so the stock taps in the loop need no settle between them.
		settings().m_gamePrefs[0].m_animatedMovement = false;
		// Eight taps of three cards each (8 × 3 = 24) empty the stock into the waste, and the
		// ninth tap redeals. The fourth pass's ninth tap must do nothing, so only three redeals
		// are allowed.
		for (int pass = 0; pass < 4; pass++)
		{
			for (int i = 0; i < 8; i++)
				tapStock();
			assertTrue(game().getStockPile().empty());
			assertEquals(24, game().getWastePile().getNumberOfCards());
			tapStock();
		}
		assertTrue(game().getStockPile().empty());
		assertEquals(24, game().getWastePile().getNumberOfCards());
	}

	@Test
	public void undoRevertsStockTurnsAndRedealExactly()
	{
		play(1);
		settings().m_gamePrefs[0].m_animatedMovement = false;
		String dealt = layout();
		// Nine taps empty the stock and redeal once. Then ten undos, one per tap including the
		// redeal, must return to the deal with no undo left.
		for (int i = 0; i < 9; i++)
			tapStock();
		String redealt = layout();
		tapStock();
		key(KeyEvent.KEYCODE_U);
		assertEquals(redealt, layout());
		for (int i = 0; i < 9; i++)
			key(KeyEvent.KEYCODE_U);
		assertEquals(dealt, layout());
		assertFalse(game().getGameState().undoAvailable());
	}

	@Test
	public void freecellCellTakesOneCardAndEmptySpacesSizeGroupMoves()
	{
		play(2);
		CAppCellPile cell = game().getCellPile(0);
		CAppCard first = game().getTableauPile(0).top();
		// A drag onto the empty cell succeeds. A second drag onto the now full cell is refused,
		// and that card stays on tableau 1.
		dragCard(first, cell.getPosX() + 20, cell.getPosY() + 8);
		assertSame(first, cell.top());
		CAppCard second = game().getTableauPile(1).top();
		dragCard(second, cell.getPosX() + 20, cell.getPosY() + 8);
		assertSame(second, game().getTableauPile(1).top());
		// With one cell used and no empty column the limit is 4. Emptying column 7 doubles it to
		// 8, while passing true leaves the empty column uncounted and gives 4.
		assertEquals(4, game().getMaxMoveableCards(false));
		game().getTableauPile(7).clearCards();
		assertEquals(8, game().getMaxMoveableCards(false));
		assertEquals(4, game().getMaxMoveableCards(true));
	}

	@Test
	public void spiderDealsOneToEachColumnButNotOverAnEmptyOne()
	{
		play(3);
		int stock = game().getStockPile().getNumberOfCards();
		int col = game().getTableauPile(0).getNumberOfCards();
		// One deal gives a card to each of the 10 columns. Once column 9 is empty, a tap deals
		// nothing and the stock stays at stock - 10.
		tapStock();
		assertEquals(stock - 10, game().getStockPile().getNumberOfCards());
		assertEquals(col + 1, game().getTableauPile(0).getNumberOfCards());
		game().getTableauPile(9).clearCards();
		tapStock();
		assertEquals(stock - 10, game().getStockPile().getNumberOfCards());
	}

	@Test
	public void spiderCompleteRunGoesToFoundation()
	{
		play(3);
		CAppCardPile t = game().getTableauPile(0);
		t.clearCards();
		for (int r = 13; r >= 1; r--)
			put(t, 1, r);
		t.setDirty(true);
		CAppCardPile f = game().getFoundationPile(0);
		// The card at index 12 is the last of the 13 put. Dragging it must carry the whole run to
		// foundation 0.
		CAppCard king = t.getCardIndex(12);
		dragCard(king, f.getPosX() + 20, f.getPosY() + 20);
		assertEquals(13, f.getNumberOfCards());
		assertTrue(t.empty());
	}

	@Test
	public void spiderTapPlacesOnTheLongerSameSuitRun()
	{
		play(3);
		clearTable();
		CAppCardPile shorter = game().getTableauPile(1), longer = game().getTableauPile(2);
		put(longer, 1, 10);
		CAppCard nine = put(longer, 1, 9);
		// Looks through the deck for a suit-1 nine other than nine and lays it face up alone on
		// shorter. The eight must then go to longer, where the nine sits on a ten.
		for (int i = 0; i < game().getNumberOfCards(); i++)
		{
			CAppCard c = game().getCardFromDeckPosition(i);
			if (c != nine && c.getSuit() == 1 && c.getRank() == 9)
			{
				c.setFaceUp();
				shorter.addCard(c);
				break;
			}
		}
		CAppCard eight = put(game().getTableauPile(0), 1, 8);
		tapCard(eight);
		settle();
		assertSame(longer, pileOf(eight));
	}

	@Test
	public void calculationFoundationsStepByTheirStartRankAndWrap()
	{
		play(4);
		for (int i = 0; i < 4; i++)
		{
			// The foundation started by the suit-0 card of rank i+1 steps by i+1. For example,
			// when i = 1, a 2 base takes a 4 and refuses a 5.
			CAppCardPile f = pileOf(card(0, i + 1));
			assertTrue(f.canTake(card(1, 2 * (i + 1))));
			assertFalse(f.canTake(card(1, 2 * (i + 1) + 1)));
		}
		CAppCardPile two = pileOf(card(0, 2));
		// After a queen, the step of 2 gives 12 + 2 = 14, which wraps to 1, so an ace fits.
		put(two, 1, 12);
		assertTrue(two.canTake(card(3, 1)));
	}

	@Test
	public void golfFoundationTakesOneUpOrDownAnySuitTurningTheCorner()
	{
		play(5);
		CAppCardPile f = game().getFoundationPile(0);
		// After a seven, a card one rank up or down of any suit fits, but a nine does not. After a
		// king, an ace fits.
		put(f, 0, 7);
		assertTrue(f.canTake(card(1, 8)));
		assertTrue(f.canTake(card(3, 6)));
		assertFalse(f.canTake(card(1, 9)));
		put(f, 0, 13);
		assertTrue(f.canTake(card(2, 1)));
		assertFalse(game().getTableauPile(0).canTake(card(2, 12)));
	}

	@Test
	public void idiotDiscardsLowerCardOfASuitShowingHigherButNeverAnAce()
	{
		play(6);
		CAppCard two = card(0, 2), ace = card(2, 1);
		CAppCardPile acePile = pileOf(ace);
		// At the deal the suit-0 two and four are each on top of their piles. The ace stays when
		// tapped, but the two goes to the waste.
		assertSame(two, pileOf(two).top());
		assertSame(card(0, 4), pileOf(card(0, 4)).top());
		tapCard(ace);
		settle();
		assertSame(acePile, pileOf(ace));
		tapCard(two);
		settle();
		assertSame(game().getWastePile(), pileOf(two));
	}

	@Test
	public void canfieldBuildsWrapAroundKingOnAce()
	{
		play(7);
		CAppCardPile t = game().getTableauPile(0);
		// On a suit-0 ace, a suit-1 king fits but a suit-2 king does not. The foundation wraps
		// from king to ace only within suit 3.
		put(t, 0, 1);
		assertTrue(t.canTake(card(1, 13)));
		assertFalse(t.canTake(card(2, 13)));
		CAppCardPile f = game().getFoundationPile(1);
		put(f, 3, 13);
		assertTrue(f.canTake(card(3, 1)));
		assertFalse(f.canTake(card(1, 1)));
	}

	@Test
	public void clockPileTakesOnlyItsOwnRank()
	{
		play(8);
		CAppReservePile p = game().getReservePile(2);
		int rank = p.getPileNumber() + 1;
		assertTrue(p.canTake(card(0, rank)));
		// rank % 13 + 1 is the next rank, and 13 wraps to 1. Any rank other than the pile's own is
		// refused.
		assertFalse(p.canTake(card(0, rank % 13 + 1)));
	}

	@Test
	public void yukonLiftsAnyFaceUpCardWithEverythingOnIt()
	{
		play(10);
		CAppCardPile t = pileOf(card(1, 10));
		CAppCard ten = card(1, 10);
		// Press, move and release are sent with pauses between them. While the card is held, the
		// in-hand pile holds the ten with two cards on it. After the drop, card(0,9) is on top of
		// the ten's old pile.
		touch(MotionEvent.ACTION_DOWN, ten.getPosX() + 20, ten.getPosY() + 8);
		waitMs(50);
		touch(MotionEvent.ACTION_MOVE, ten.getPosX() + 60, ten.getPosY() + 200);
		waitMs(50);
		assertEquals(3, game().getInHandPile().getNumberOfCards());
		touch(MotionEvent.ACTION_UP, ten.getPosX() + 60, ten.getPosY() + 200);
		settle();
		assertSame(card(0, 9), t.top());
	}

	@Test
	public void pyramidRemovesUncoveredPairsMakingThirteenOnly()
	{
		play(12);
		CAppCard jack = card(1, 11), two = card(1, 2), eight = card(3, 8), seven = card(2, 7);
		CAppCardPile eightPile = pileOf(eight);
		// Eight on seven makes 15 and is refused. Jack on two makes 11 + 2 = 13, so both go to
		// foundation 0.
		dragCard(eight, seven.getPosX() + 20, seven.getPosY() + 30);
		assertSame(eightPile, pileOf(eight));
		dragCard(jack, two.getPosX() + 20, two.getPosY() + 30);
		assertEquals(2, game().getFoundationPile(0).getNumberOfCards());
		assertSame(game().getFoundationPile(0), pileOf(two));
	}

	@Test
	public void pyramidFirstKeyWithThePyramidClearedStartsOnTheStock()
	{
		play(12);
		settings().m_pyramid.m_strictEndGame = true;
		// Clears every pile of type 5 among the first 40 slots, stopping at the first null slot.
		for (int p = 0; p < 40 && game().getPile(p) != null; p++)
			if (game().getPile(p).getPileType() == 5)
				game().getPile(p).clearCards();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(game().getStockPile().isHighlighted());
	}

	@Test
	public void fourCornersTableauBuildsDownAnySuitAceTakingKing()
	{
		play(9);
		CAppCardPile t = game().getTableauPile(0);
		// On a seven, a six of any suit fits but an eight does not. On an ace, a king fits.
		put(t, 0, 7);
		assertTrue(t.canTake(card(1, 6)));
		assertTrue(t.canTake(card(0, 6)));
		assertFalse(t.canTake(card(1, 8)));
		put(t, 0, 1);
		assertTrue(t.canTake(card(3, 13)));
	}

	@Test
	public void sultanAceGoesOnKingOfItsSuitAndTheReserveRefills()
	{
		play(11);
		CAppCardPile reserve = game().getReservePile(0);
		// Walks the reserves until one shows the suit-3 ace. The ace must land above that suit's
		// king on a foundation, and its reserve is left holding one card.
		for (int i = 1; reserve.top().getRank() != 1 || reserve.top().getSuit() != 3; i++)
			reserve = game().getReservePile(i);
		CAppCard ace = reserve.top();
		tapCard(ace);
		settle();
		assertTrue(pileOf(ace) instanceof CAppFoundationPile);
		assertEquals(3, pileOf(ace).getCardIndex(1).getSuit());
		assertEquals(13, pileOf(ace).getCardIndex(1).getRank());
		assertEquals(1, reserve.getNumberOfCards());
	}
}
