package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLVectorItemSaver;

/**
 * A pile of cards kept top-first: index 0 of m_cards is the top card and the back is the bottom.
 * m_cardIDs holds the deck position of the card at the same index, so every push or pop must touch
 * both vectors together. The base pile takes nothing and its move methods do nothing; subclasses
 * override them.
 */
public class CAppCardPile extends CAWFObject implements CAWXMLVectorItemSaver, CAWSerializable
{
	protected int m_posX;
	protected int m_posY;
	protected int m_numberOfCards;
	protected CAppCard m_currentCard;
	protected boolean m_highlighted;
	protected boolean m_validMove;
	protected int m_pileType;
	// Cached values
	protected int m_cardHeight;
	protected int m_cardWidth;
	protected int m_cardHalfHeight;
	protected int m_cardHalfWidth;
	protected int m_card_highlight_base;
	protected int m_cardHighlightWidth;
	protected int m_cardHighlightHeight;
	protected int m_cardHighlightOffset;
	protected int m_hintBase;

	protected CAppObjectSetting m_gameSettings;

	protected boolean m_selected;
	protected int m_pileNumber;

	// Match card to deck position and pile position.
	protected CAWVector m_cardIDs = new CAWVector();
	protected CAWVector m_cards = new CAWVector();

	/**
	 * Kept in meta units; init converts it to pixels through the application.
	 */
	protected int m_posMX; // original meta position of the pile
	protected int m_posMY;

	/**
	 * Default constructor
	 */
	public CAppCardPile(CAWFObject a_parent)
	{
		super(a_parent);

		initObject(2003);
		setObjectName("pile");

		m_posX = 0;
		m_posY = 0;
		m_numberOfCards = 0;
		m_currentCard = null;
		m_validMove = false;
		m_highlighted = false;
		m_pileType = 0;

		m_cardHeight = SoftConstants.BLOB_CARD_DH;
		m_cardWidth = SoftConstants.BLOB_CARD_DW;
		m_cardHalfHeight = m_cardHeight / 2;
		m_cardHalfWidth = m_cardWidth / 2;
		m_card_highlight_base = 1382;
		m_cardHighlightWidth = SoftConstants.BLOB_CARD_HIGHLIGHT_DW;
		m_cardHighlightHeight = SoftConstants.BLOB_CARD_HIGHLIGHT_DH;
		m_cardHighlightOffset = SoftConstants.BLOB_CARD_HIGHLIGHT_OFFSET;
		m_hintBase = 1384;

	}
	/**
	 * Initiialization method, should be called straight after constructor.
	 */
	public void init(int posX, int posY, boolean useLargeCards)
	{
		CAppApplication		app = (CAppApplication) getApplication();
		CAppUserForm		userForm = (CAppUserForm) getFormHandler().getForm(1190);
		m_gameSettings = userForm.getSettings();

		// Remember the meta-locations of this pile
		m_posMX = posX;
		m_posMY = posY;

		m_posX = app.meta2PixelX(posX);
		m_posY = app.meta2PixelY(posY);

		m_highlighted = false;
		// Small cards swap every cached size and both blob ids together, so init must run before
		// the pile is drawn or hit-tested.
		if (!useLargeCards)
		{
			m_cardHeight = SoftConstants.BLOB_CARD_SMALL_DH;
			m_cardWidth = SoftConstants.BLOB_CARD_SMALL_DW;
			m_cardHalfHeight = m_cardHeight / 2;
			m_cardHalfWidth = m_cardWidth / 2;
			m_card_highlight_base = 1387;
			m_cardHighlightWidth = SoftConstants.BLOB_CARD_SMALL_HIGHLIGHT_DW;
			m_cardHighlightHeight = SoftConstants.BLOB_CARD_SMALL_HIGHLIGHT_DH;
			m_cardHighlightOffset = SoftConstants.BLOB_CARD_SMALL_HIGHLIGHT_OFFSET;
			m_hintBase = 1389;
		}

	}
	/**
	 * Empty - is there any cards in the pile?
	 */
	public boolean empty()
	{
		return m_cards.isEmpty();
	}
	/**
	 * Obtain the X position of this pile.
	 */
	public int getPosX()
	{
		return m_posX;
	}
	/**
	 * Obtain the Y position of this pile.
	 */
	public int getPosY()
	{
		return m_posY;
	}
	/**
	 * Obtain the number of cards in this pile.
	 */
	public int getNumberOfCards()
	{
		return m_numberOfCards;
	}
	/**
	 * Obtain the pile ID.
	 */
	public int getPileNumber()
	{
		return m_pileNumber;
	}
	/**
	 * Set the pile ID.
	 */
	public void setPileNumber(int a_value)
	{
		m_pileNumber = a_value;
	}
	/**
	 * Obtain the current card.
	 */
	public CAppCard currentCard()
	{
		return m_currentCard;
	}
	/**
	 * This card pile is currently highlighted.
	 */
	public boolean isHighlighted()
	{
		return m_highlighted;
	}
	/**
	 * The pile needs to be drawn again.
	 */
	public void setDirty(boolean updateCardPositions)
	{
		CAWFGraphics		graphics = getGraphics();

		if (m_highlighted)
		{
			graphics.setRectDirty(m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth, m_cardHighlightHeight);
		}
		else
		{
			graphics.setRectDirty(m_posX, m_posY, m_cardWidth + 2, m_cardHeight + 2);	// getCardWidths are inclusive
		}
	}
	/**
	 * The pile needs to be drawn again?
	 */
	public boolean isDirty()
	{
		CAWFGraphics		graphics = getGraphics();
		return m_highlighted ?
			graphics.isRectDirty(m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth, m_cardHighlightHeight) :
			graphics.isRectDirty(m_posX, m_posY, m_cardWidth + 2, m_cardHeight + 2);	// getCardWidths are inclusive
	}
	/**
	 * Peek on the top card of the pile.
	 */
	public CAppCard top()
	{
		return (CAppCard)(m_cards.isEmpty() ? null : m_cards.front());
	}
	/**
	 * Peek at the bottom card of the pile.
	 */
	public CAppCard bottom()
	{
		return (CAppCard)(m_cards.isEmpty() ? null : m_cards.back());
	}
	/**
	 * Obtain the card at the given index, or null if out of range.
	 */
	public CAppCard getCardIndex(int index)
	{
		return m_cards.size() <= index ? null : (CAppCard)m_cards.get(index);
	}
	/**
	 * Pop the top card off the stack.
	 */
	public CAppCard pop()
	{
		CAppCard result = top();

		if (!m_cards.isEmpty())
		{
			m_cards.pop_front();
			m_cardIDs.pop_front();
		}
		m_numberOfCards--;

		if (m_highlighted)
		{
			result.setHighlighted(false);
		}
		CAppGame	pGame = (CAppGame)getParent(2005);
		// While the game is testing a move, the current card is left set so the trial does not
		// lose the selection.
		if (pGame.isTesting() == false)
		{
			m_currentCard = null;
		}
		return result;
	}
	/**
	 * Pop the bottom card off the pile.
	 */
	public CAppCard popBottom()
	{
		CAppCard result = (CAppCard)m_cards.back();
		m_cards.pop_back();
		m_cardIDs.pop_back();
		m_numberOfCards--;

		if (m_highlighted)
		{
			result.setHighlighted(false);
		}

		CAppGame	pGame = (CAppGame)getParent(2005);
		if (pGame.isTesting() == false)
		{
			m_currentCard = null;
		}
		return result;
	}
	/**
	 * Highlight the top card of the pile with a faint mask.
	 */
	public void highlight(boolean highlightMe)
	{
		if (highlightMe != m_highlighted)	// highlighting state changed ?
		{
			// Order matters: setDirty picks its rectangle from m_highlighted. Switching off marks
			// the wider highlight rectangle before the flag drops. Switching on raises the flag
			// first so the same wider rectangle is marked.
			if (!highlightMe)
			{
				setDirty(false);
				m_highlighted = highlightMe;

				if (m_numberOfCards>0 && m_currentCard != null)
				{
					m_currentCard.setDirty();
					m_currentCard.setHighlighted(highlightMe);
				}
			}
			else
			{
				m_highlighted = highlightMe;

				// Turning the highlight on always moves the current card to the top card.
				if (m_numberOfCards>0)
				{
					m_currentCard = top();
					m_currentCard.setHighlighted(highlightMe);
					m_currentCard.setDirty();
				}

				setDirty(false);
			}
		}
	}

	/**
	 * Highlight the top card of the pile with a faint mask for valid move mode.
	 */
	public void highlightMove(boolean highlightMe)
	{
		if (highlightMe != m_validMove)	// highlighting state changed ?
		{
			if (!highlightMe)
			{
				setDirty(true);
				m_validMove = highlightMe;

				if (m_numberOfCards>0)
				{
						top().setDirty();
						top().setValidToMove(highlightMe);
				}
			}
			else
			{
				m_validMove = highlightMe;

				if (m_numberOfCards>0)
				{
					top().setValidToMove(highlightMe);
					top().setDirty();
				}

				setDirty(true);
			}
		}
	}
	/**
	 * Pen coordinates inside the pile?
	 */
	public boolean	includes(int posX, int posY)
	{
		CAppGame			game = (CAppGame)getParent(2005);
		CAppInHandPile		inHandPile = game.getInHandPile();
		int					pileMinX = m_posX;
		int					pileMaxX = m_posX + m_cardWidth;
		int					pileMinY = m_posY;
		int					pileMaxY = m_posY + m_cardHeight;
		boolean				result;

		// Special case, if the in hand pile is NOT empty and not selected for placement - check to see if the card bounds
		// are hitting this pile
		if (!inHandPile.empty() && !game.isCardSelectedForPlacement())
		{
			int cardMinX = inHandPile.getMinX();
			int cardMaxX = inHandPile.getMaxX();
			int cardMinY = inHandPile.getMinY();
			int cardMaxY = inHandPile.getMaxY();

			result =((cardMinX >= pileMinX && cardMinX <= pileMaxX) || (cardMaxX >= pileMinX && cardMaxX <= pileMaxX)) &&
					 ((cardMinY >= pileMinY && cardMinY <= pileMaxY) || (cardMaxY >= pileMinY && cardMaxY <= pileMaxY));
		}
		else
		{
			// The move pile is not in play
			result = posX >= pileMinX && posX <= pileMaxX && posY >= pileMinY && posY <= pileMaxY;
		}
		return result;
	}

	/**
	 * Push a card onto the top of this pile
	 * (user selected a card or is dragging the move pile)
	 */
	public void addCard(CAppCard a_card)
	{
		a_card.setPilePosX(m_posX);
		a_card.setPilePosY(m_posY);

		// A card still animating keeps its drawn position; only its destination is updated. The
		// same rule applies in updateCardPositions.
		if (!a_card.getMoving()) //  Does this pile have a card moving onto it
		{
			a_card.setPosX(m_posX);
			a_card.setPosY(m_posY);
		}

		// push_front makes the new card the top, matching top() and pop().
		m_cards.push_front(a_card);
		m_cardIDs.push_front(new Integer(a_card.getDeckPosition()));
		m_numberOfCards++;
	}
	/**
	 * Display the pile and its cards
	 */
	public void display()
	{
		if (isDirty())
		{
			CAWFGraphics		graphics = getGraphics();

			graphics.queueRectangle(	m_posX + 2, m_posY + 2,
										m_cardWidth - 4, m_cardHeight - 4, 2, 255, graphics.getColourFromRGB(255, 180, 180));

			// Not Empty, Draw the bottom most card.  If a card was there before
			// this ensures that the top card is showing
			if (!empty())
			{
				bottom().draw();
			}
			else
			{
				if (m_highlighted)
				{
					graphics.queueBlob(m_card_highlight_base, m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, 0, 255);
				}
				else if (m_validMove)
				{
					graphics.queueBlob(m_hintBase, m_posX, m_posY, 0, 125);
					graphics.queueBlob(m_hintBase + 1, m_posX, m_posY, 0, 255);
				}
			}
		}
	}
	/**
	 * Can this pile take the card?
	 */
	public boolean canTake(CAppCard a_card)
	{
		return false;
	}
	/**
	 * Put the card on the move pile.
	 */
	public void select(int posX, int posY)
	{
	}
	/**
	 * Auto moves a card to the lowest foundation pile that doesn't have a move better home if one is available
	 */
	public boolean moveUp()
	{
		return false;
	}
	/**
	 * Auto moves a card to the freecell if one is available
	 */
	public boolean moveDown()
	{
		return false;
	}
	/**
	 * Sets the pos of all the cards.
	 */
	public void updateCardPositions()
	{
		int size = m_cards.size();
		for (int i = 0; i < size; ++i)
		{
			CAppCard card = (CAppCard)m_cards.get(i);
			card.setPilePosY(m_posY);
			card.setPilePosX(m_posX);
			if  (!card.getMoving()) //  Does this pile have a card moving onto it
			{
				card.setPosY(m_posY);
				card.setPosX(m_posX);
			}
		}
	}
	/**
	 * Auto fills the opposite color cards of a descending sequence
	 */
	boolean autoFill()
	{
		return false;
	}

	/**
	 * Empty the pile of any cards.
	 */
	public void clearCards()
	{
		m_cards.clear();
		m_cardIDs.clear();
		m_numberOfCards = 0;
	}
	/**
	 * Does this card exist in the pile?
	 */
	public boolean containsCard(int cardNumber)
	{
		// Matches on deck positions stored in m_cardIDs, not on card objects.
		int size = m_cardIDs.size();
		for (int i = 0; i < size; i++)
		{
			Integer value = (Integer)m_cardIDs.get(i);
			if (value.intValue() == cardNumber)
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Set the current card, clearing the highlight of the previous one
	 */
	public void setCurrentCard(CAppCard a_card)
	{
		// At most one card in the pile carries the current-card highlight.
		if (m_currentCard != null)
		{
			m_currentCard.setHighlighted(false);
			m_currentCard.setDirty();
		}
		m_currentCard = a_card;

		// Will be null on the setCurrentCard(null)
		if (m_currentCard != null)
		{
			m_currentCard.setHighlighted(true);
			m_currentCard.setDirty();
		}
	}
	/**
	 * Obtain the current card
	 */
	CAppCard getCurrentCard()
	{
		return m_currentCard;
	}
	/**
	 * Get the card below the current in the pile - returns null if the pile is empty or the current card wasn't in the pile
	 */
	public CAppCard getCardBeneath()
	{
		CAppCard result;

		// Find the card in the pile that matches
		if (!empty() && m_currentCard != null)
		{
			int size = m_cards.size();
			int i = 0;
			// Find the current card, or the end of the loop (current card not in pile)
			while (i < size && m_cards.get(i) != m_currentCard)
			{
				i++;
			}

			// if the current card was on the pile, then get the card beneath it
			if (i != size)
			{
				i++;
			}

			// If this is the last card in the pile, then return null,
			// otherwise return a card beneath.
			result = (i != size ? (CAppCard)m_cards.get(i) : null);
		}
		else
		{
			result = null;
		}

		return result;
	}
	/**
	 * Obtain the type of this pile.
	 */
	int getPileType()
	{
		return m_pileType;
	}
	/**
	 * Used as part of the xml stream interface.
	 */
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		// The card count is stored in its own field, not derived from the vector.
		m_numberOfCards = a_theNode.addValue("m_numberOfCards", m_numberOfCards, 0);
		m_pileNumber = a_theNode.addValue("m_pileNumber", m_pileNumber, 0);
		m_selected = a_theNode.addBoolean("m_selected", m_selected, false);
		// m_cards is emptied here and rebuilt in order by xmlVectorItemSave, once per entry of
		// m_cardIDs. The card positions are then refreshed from this pile.
		m_cards.clear();
		m_cardIDs.xmlInterface(a_theNode, "m_cardIDs", this);

		updateCardPositions();
		return AWStatusType.AWSTATUS_OK;
	}
	/**
	 * Used to serialize each card position and a datum.
	 */
	@Override
	public Object xmlVectorItemSave(CAWXMLNode node, Object item)
	{
		// In mode 0 the incoming item is dropped, so the handle comes only from the node. In both
		// modes the matching card is appended to m_cards.
		if (node.getMode() == 0)
		{
			item = null;
		}

		CAppApplication app =(CAppApplication)getApplication();
		CAppGameForm gameForm = (CAppGameForm)app.m_uiManager.m_formSystem.getForm(1010);
		CAppGame pGame = gameForm.getGame();

		// The object is just there to process, and track the handles.
		int handle = 0;
		if (item != null)
		{
			handle = ((Integer)item).intValue();
		}
		handle = node.addValue("m_deckPositionVECTOR", handle, 0);

		Integer intObject = new Integer(handle);

		CAppCard card = pGame.getCardFromDeckPosition(handle);
		m_cards.push_back(card);

		return intObject;
	}

}
