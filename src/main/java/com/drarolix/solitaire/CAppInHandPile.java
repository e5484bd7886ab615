package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Holds the cards currently being dragged. It remembers the pile they came from and that pile's
 * type, so the cards can be sent back and the return pile auto-filled.
 */
class CAppInHandPile extends CAppCardPile implements CAWSerializable
{
	// Members
	private int				m_returnPileType;
	/**
	 * Offset of the grab point from the pile's top-left corner. It defaults to the centre of a
	 * card, and updateMove subtracts it from the pointer position.
	 */
	private int				m_xOffset = SoftConstants.CARD_HALF_WIDTH;
	private int				m_yOffset = SoftConstants.CARD_HALF_HEIGHT;
	private CAppCardPile	m_returnPile = null;
	private boolean			m_testing = false;
	/**
	 * Last position set through setPosX/setPosY, after clamping. returnToOriginalPosition moves
	 * the pile back here.
	 */
	private int				m_origX = 0;
	private int				m_origY = 0;


	public CAppInHandPile(CAWFObject a_parent)
	{
		super(a_parent);
		m_pileType = 6;
	}


	public void init(boolean useLargeCards)
	{
		if (!useLargeCards)
		{
			m_cardHeight 		= SoftConstants.BLOB_CARD_SMALL_DH;
			m_cardWidth 		= SoftConstants.BLOB_CARD_SMALL_DW;
			m_xOffset			= SoftConstants.BLOB_CARD_SMALL_DW/2;
			m_yOffset			= SoftConstants.BLOB_CARD_SMALL_DH/2;
		}
	}


	public void setReturnPile(CAppCardPile returnPile, int pileType)
	{
		m_returnPile = returnPile;
		m_returnPileType = pileType;
	}

	CAppCardPile getReturnPile()								{ return m_returnPile; }
	int getReturnPileType()										{ return m_returnPileType; }
	/**
	 * Clamped to [0, FORM_WIDTH - m_cardWidth] so the whole card stays on the form. The clamped
	 * value becomes the original position.
	 */
	public void setPosX(int posX) 								{ m_posX = posX; 
																  if(m_posX < 0)					m_posX = 0;
																  else if(m_posX > SoftConstants.FORM_WIDTH - m_cardWidth)		m_posX = SoftConstants.FORM_WIDTH - m_cardWidth; 
																  m_origX = m_posX; }
	/**
	 * Only one card height is kept on the form; the fanned stack below it may run past the bottom
	 * edge.
	 */
	public void setPosY(int posY) 								{ m_posY = posY;
																  if(m_posY < 0)					m_posY = 0;
																  else if(m_posY > SoftConstants.FORM_HEIGHT - m_cardHeight)	m_posY = SoftConstants.FORM_HEIGHT - m_cardHeight; 
																  m_origY = m_posY; }
	public void setTesting(boolean a_value)						{ m_testing = a_value; }
	public void setXOffset(int a_value)							{ m_xOffset = a_value; }
	public void setYOffset(int a_value)							{ m_yOffset = a_value; }
	public int getXOffset()										{ return m_xOffset; }
	public int getYOffset()										{ return m_yOffset; }
	public int getMinX()										{ return m_posX; }
	public int getMaxX()										{ return m_posX + m_cardWidth; }
	public int getMinY()										{ return m_posY; }
	/**
	 * Bottom of the fanned stack: three cards give posY + 2 * overlap + cardHeight. On an empty
	 * pile this is one overlap short of a single card height.
	 */
	public int getMaxY()										{ return m_posY + (SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP * (m_numberOfCards - 1)) + m_cardHeight; }


	/**
	 * addCard() - add a CAppCard to the pile
	 * 
	 * Add a card to the pile.
	 * 
	 * @param			a_card			The card
	 * 
	 * @return 			None
	 */
	public void addCard(CAppCard a_card)
	{
		CAppGame game = (CAppGame)getParent(2005);
		// While testing, the cards' animation, picked-up and selected state are left unchanged.
		if (!m_testing)
		{
			a_card.stopAnimation();
			a_card.setPickedUp(true);
			// if card was added using key, highlight in-hand pile
			if (game.isUsingKeys() && !game.isTesting())
			{
				a_card.setSelected(true);
				m_highlighted = true;
			}
		}

		super.addCard(a_card);
	}


	/**
	 * pop() - return and remove a CAppCard from the top of the pile
	 * 
	 * Remove the card from the top of the pile and return it to the caller. 
	 * 
	 * @param			None
	 * 
	 * @return 			The card previously at the top of the pile
	 */
	public CAppCard pop()
	{
		// The front of m_cards and m_cardIDs is the top card, and the two lists are kept in step.
		// The pile must not be empty, because the count is decremented unconditionally.
		CAppCard result = top();
		if (m_cards.size()!=0)
			m_cards.pop_front();
        if (m_cardIDs.size()!=0)
        	m_cardIDs.pop_front();
		m_numberOfCards--;
		// The card's highlight is cleared even while testing. The pile stays highlighted until its
		// last card has left.
		if (m_highlighted)
			result.setHighlighted(false);
		if (!m_testing)
		{
			result.setPickedUp(false);
			result.setSelected(false);
			if (empty())
				m_highlighted = false;
		}
		return result;
	}


	/**
	 * popBottom() - return and remove a CAppCard from the bottom of the pile
	 * 
	 * Remove the card from the bottom of the pile and return it to the caller. 
	 * 
	 * @param			None
	 * 
	 * @return 			The card previously at the bottom of the pile
	 */
	public CAppCard popBottom()
	{
		// The back of the lists is the bottom card. There is no size check, so the pile must not
		// be empty.
		CAppCard result = (CAppCard)m_cards.back();
		m_cards.pop_back();
        m_cardIDs.pop_back();
		m_numberOfCards--;
		if (m_highlighted)
			result.setHighlighted(false);
		if (!m_testing)
		{
			result.setPickedUp(false);
			result.setSelected(false);
			if (empty())
				m_highlighted = false;
		}
		return result;
	}


	/**
	 * updateMove () - request that pile be moved
	 * 
	 * Requests that the pile be moved on screen
	 * 
	 * @param			newX		New x position
	 * @param			newY		New y position
	 * 
	 * @return			None
	 */
	public void updateMove(int newX, int newY)
	{
		// Marked dirty both before and after the move, so the old area and the new area are both
		// redrawn.
		setDirty();
				
		// Pointer minus grab offset gives the top-left corner. For example, pointer (100,80) with
		// offsets (20,30) gives (80,50). Only the top of Y is clamped, and the original position
		// is not updated here.
		m_posX = newX - m_xOffset;
		if(m_posX < 0)
			m_posX = 0;
		else if(m_posX > SoftConstants.FORM_WIDTH - m_cardWidth)
			m_posX = SoftConstants.FORM_WIDTH - m_cardWidth;

		m_posY = newY - m_yOffset;
		if(m_posY < 0)
			m_posY = 0;

		// Dragging drops any key-driven selection.
		if (m_highlighted)
		{
			int size = m_cards.size();
			for (int i = 0; i < size; i++)
			{
				CAppCard c = (CAppCard)m_cards.get(i);
				c.setSelected(false);
			}
			m_highlighted = false;
		}

		setDirty();
		return;
	}

	/**
	 * placeOnFoundation() - drop the pile on a foundation pile
	 * 
	 * Add the pile to the given foundation pile and
	 * animate the movement of the cards(optional).
	 * 
	 * @param			tryPile			The intended foundation pile
	 * @param			animate			true = animate the move
	 * 
	 * @return			true == the move was successful
	 */
	public boolean placeOnFoundation(CAppFoundationPile tryPile, boolean animate)
	{
		// No acceptance check is made here and the result is always true, so the caller must have
		// validated the drop. m_returnPile must be non-null.
		CAppGame game = (CAppGame)getParent(2005);

		// Positions are refreshed first so that each popped card starts its animation from its
		// place in the held stack.
		updateCardPositions();
		setDirty();
		m_returnPile.setDirty(true);

		while (!empty())
		{
			CAppCard topCard;
			// game type 3 moves cards from the bottom of the pile
			if (game.getGameType() == 3)
				topCard = popBottom();
			else
				topCard = pop();
			// The target's addCard may reposition the card. The old position is restored so the
			// animation starts where the card was.
			int origPosX = topCard.getPosX();
			int origPosY = topCard.getPosY();
			tryPile.addCard(topCard);
			if (animate)
			{
				topCard.setPosX(origPosX);
				topCard.setPosY(origPosY);
				topCard.setMoving(game.getFastAnimateTime(), 50, false);
				game.addAnimatingCard(topCard);
			}
		}
		tryPile.setDirty(true);
		// Runs after the pile is emptied, because the return pile may now be empty.
		doAutoFill(animate);	// auto-fill the return pile if required
		return true;
	}


	/**
	 * placeOnTableau() - drop the pile on a tableau pile
	 * 
	 * Attempt to add the pile to the given tableau pile.
	 * If successful, animate the movement of the cards(optional).
	 * 
	 * @param			tryPile			The intended tableau pile
	 * @param			animate			true = animate the move
	 * 
	 * @return			true == the move was successful
	 */
	public boolean placeOnTableau(CAppTableauPile tryPile, boolean animate)
	{
		CAppGame game = (CAppGame)getParent(2005);
		setDirty();
		m_returnPile.setDirty(true);
		// The area is marked dirty even if the drop is refused. Only the top card is tested, and a
		// null target refuses the drop.
		if (tryPile==null || !tryPile.canTake(top()))
			return false;

		while (!empty())
		{
			CAppCard topCard = pop();
			int origPosX = topCard.getPosX();
			int origPosY = topCard.getPosY();
			tryPile.addCard(topCard);
			if (animate)
			{
				topCard.setPosX(origPosX);
				topCard.setPosY(origPosY);
				topCard.setMoving(game.getFastAnimateTime(), 50, false);
				game.addAnimatingCard(topCard);
			}
		}
		tryPile.setDirty(true);
		doAutoFill(animate);	// auto-fill the return pile if required
		return true;
	}


	/**
	 * placeOnCell() - drop the pile on a cell pile
	 * 
	 * Attempt to add the pile to the given cell pile.
	 * If successful, animate the movement of the cards(optional).
	 * 
	 * @param			tryPile			The intended cell pile
	 * @param			animate			true = animate the move
	 * 
	 * @return			true == the move was successful
	 */
	public boolean placeOnCell(CAppCellPile tryPile, boolean animate)
	{
		CAppGame game = (CAppGame)getParent(2005);
		setDirty();
		m_returnPile.setDirty(true);
		if ( (tryPile==null) || !tryPile.canTake(top()))
			return false;

		while (!empty())
		{
			CAppCard topCard = pop();
			int origPosX = topCard.getPosX();
			int origPosY = topCard.getPosY();
			tryPile.addCard(topCard);
			if (animate)
			{
				topCard.setPosX(origPosX);
				topCard.setPosY(origPosY);
				topCard.setMoving(game.getFastAnimateTime(), 50, false);
				game.addAnimatingCard(topCard);
			}
		}
		tryPile.setDirty(true);
		doAutoFill(animate);	// auto-fill the return pile if required
		return true;
	}


	/**
	 * placeOnPile() - place cards on a pile
	 * 
	 * Moves all cards of the pile onto the given pile
	 * 
	 * @param			tryPile			Pile to move cards to
	 * @param			animate			true = animate the move
	 * 
	 * @return			true
	 */
	public boolean placeOnPile(CAppCardPile tryPile, boolean animate)
	{
		// Always succeeds; tryPile and m_returnPile must be non-null.
		CAppGame game = (CAppGame)getParent(2005);
		setDirty();
		m_returnPile.setDirty(true);
		while (!empty())
		{
			CAppCard topCard = pop();
			int origPosX = topCard.getPosX();
			int origPosY = topCard.getPosY();
			tryPile.addCard(topCard);
			if (animate)
			{
				topCard.setPosX(origPosX);
				topCard.setPosY(origPosY);
				topCard.setMoving(game.getFastAnimateTime(), 50, false);
				game.addAnimatingCard(topCard);
			}
		}
		tryPile.setDirty(true);
		doAutoFill(animate);	// auto-fill the return pile if required
		return true;
	}


	/**
	 * returnToOriginal () - return pile to its original pile
	 * 
	 * Requests that the pile be returned to its original pile
	 * 
	 * @param			None
	 * 
	 * @return			None
	 */
	public void returnToOriginal()
	{
		// If m_returnPile is null the cards stay in hand. No move is recorded and no auto-fill is
		// done.
		if (empty())
			return;

		CAppGame game = (CAppGame)getParent(2005);		
		game.setDealing(true);
		setDirty();

		// Move all of the cards in the pile back to their original pile
		while (!empty() && (m_returnPile!=null) ) 
		{
			m_returnPile.addCard(pop());
		}
		
		if (m_returnPile!=null)
			m_returnPile.setDirty(true);

		game.setDealing(false);
		return;
	}

	public int getNumberOfCards() {return m_numberOfCards;}

	/**
	 * setDirty() - set the pile as dirty (requiring redisplay)
	 * 
	 * @param			None
	 * 
	 * @return			None
	 */
	public void setDirty()
	{
		// The height grows by one overlap per card, plus a 4-pixel margin. For example, 3 cards
		// give cardHeight + 3 * overlap + 4. isDirty must test the same rectangle.
		if (m_highlighted)
			getGraphics().setRectDirty(m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth+4, m_cardHighlightHeight+(m_numberOfCards*SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP)+4);
		else
			getGraphics().setRectDirty(m_posX, m_posY, m_cardWidth+4, m_cardHeight+(m_numberOfCards*SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP)+4);
	}


	/**
	 * isDirty() - is the pile as dirty (requiring redisplay)?
	 * 
	 * @param			None
	 * 
	 * @return			true == the pile's area is dirty
	 */
	public boolean isDirty()
	{
		return (m_highlighted)
						? getGraphics().isRectDirty(m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, m_cardHighlightWidth+4, m_cardHighlightHeight+(m_numberOfCards*SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP)+4)
						: getGraphics().isRectDirty(m_posX, m_posY, m_cardWidth+4, m_cardHeight+(m_numberOfCards*SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP)+4);
	}


	/**
	 * display() - display the pile on screen
	 * 
	 * Display the pile.
	 * 
	 * @param			None
	 * 
	 * @return			None
	 */
	public void display()
	{
		// Card i is placed at posY + i * overlap and drawn in list order, so later cards are drawn
		// over earlier ones.
		if (empty() || !isDirty())
			return;

		int currentY = m_posY;

		int size = m_cards.size();
		for (int i = 0; i < size; i++)
		{
			CAppCard c = (CAppCard)m_cards.get(i);
			c.setPosX(m_posX);
			c.setPosY(currentY);
			c.draw();
			currentY += SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;
		}
	}


	/**
	 * updateCardPositions() - recalculate card positions
	 * 
	 * Recalculate the (x,y) positions of all cards in the pile.
	 * 
	 * @param			None
	 * 
	 * @return			None
	 */
	public void updateCardPositions()
	{
		// Same layout as display, but without drawing.
		int size = m_cards.size();
		for (int i = 0; i < size; i++)
		{
			CAppCard c = (CAppCard)m_cards.get(i);
			c.setPosX(m_posX);
			c.setPosY(m_posY + (SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP * i));
		}
	}


	/**
	 * doAutoFill() - auto fill the return pile if necessary
	 * 
	 * Attempt to auto-fill the return pile if it is empty and auto-fill is on
	 * and if there are auto-fill cards available.
	 * The move is recorded in the game state.
	 * 
	 * @param			animate			true = animate the move
	 * 
	 * @return			None
	 */
	public void doAutoFill(boolean animate)
	{
		CAppGame game = (CAppGame)getParent(2005);
		CAppCardPile fromPile	= null;
		int fromPileType		= 0;
		boolean flipped			= false;

		// Reserve return piles draw from waste, then stock. Tableau return piles draw from reserve
		// 0, then waste, then stock. Other types are never filled. The casts require the type
		// given to setReturnPile to match the pile's class.
		if (m_returnPileType==5)
		{
			CAppReservePile returnPile = (CAppReservePile)m_returnPile;
			if (returnPile.empty() && returnPile.autoFill())
			{
				// look for cards in waste pile/stock pile
				CAppWastePile	wastePile	= game.getWastePile();
				CAppStockPile	stockPile	= game.getStockPile();
				if ((wastePile!=null) && !wastePile.empty())
				{
					fromPile = wastePile;
					fromPileType = 1;
				}
				else
				if ((stockPile!=null) && !stockPile.empty())
				{
					fromPile = stockPile;
					fromPileType = 0;
				}
			}
		}
		else 
		if (m_returnPileType==3)
		{
			CAppTableauPile returnPile = (CAppTableauPile)m_returnPile;
			if (returnPile.empty() && returnPile.autoFill())
			{
				// look for cards in reserve pile/waste pile/stock pile
				CAppReservePile	reservePile	= game.getReservePile(0);
				CAppWastePile	wastePile	= game.getWastePile();
				CAppStockPile	stockPile	= game.getStockPile();
				if ((reservePile!=null) && !reservePile.empty())
				{
					fromPile = reservePile;
					reservePile.setDirty(true);
					fromPileType = 5;
				}
				else
				if ((wastePile!=null) && !wastePile.empty())
				{
					fromPile = wastePile;
					fromPileType = 1;
				}
				else
				if ((stockPile!=null) && !stockPile.empty())
				{
					fromPile = stockPile;
					fromPileType = 0;
				}
			}
		}
		
		if (fromPile!=null)
		{
			// At most one card is moved per call.
			CAppCard topCard = fromPile.pop();
			fromPile.setDirty(true);
			int origPosX = topCard.getPosX();
			int origPosY = topCard.getPosY();

			// A face-down source card is turned up, and the flip is recorded with the move.
			if (!topCard.getFaceup())
			{
				flipped = true;
				topCard.flip();
			}
			m_returnPile.addCard(topCard);
			if (animate)
			{
				topCard.setPosX(origPosX);
				topCard.setPosY(origPosY);
				topCard.setMoving(game.getFastAnimateTime(), 50, false);
				game.addAnimatingCard(topCard);
			}

			game.getGameState().addMove(topCard, flipped, fromPile, fromPileType, m_returnPile, m_returnPileType);
		}
	}

	
	/**
	 * returnToOriginalPosition () - return pile to its original position
	 * 
	 * Moves the pile back to its original position and selects its cards
	 * 
	 * @param			None
	 * 
	 * @return			None
	 */
	public void returnToOriginalPosition()
	{
		setDirty();

		m_posX = m_origX;
		m_posY = m_origY;

		m_highlighted = true;

		int size = m_cards.size();
		for (int i = 0; i < size; i++)
		{
			CAppCard c = (CAppCard)m_cards.get(i);
			c.setSelected(true);
		}

		setDirty();
		return;
	}

}
