package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Helper class for visual representation of Reserve piles
 */
class CAppReservePile extends CAppCardPile implements CAWSerializable
{
	private ReservePile m_settings;		// Pointer to settings within Game

	private int m_currentOverlap;	// Vertical overlap step for expanding piles

	/**
	 * constructor
	 * @param aParent the form on which this pile is constructed.
	 */
	public CAppReservePile(final CAWFObject aParent)
	{
		super(aParent);
		m_pileType = 5;
		m_currentOverlap = SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;
	}

	/**
	 * Set the pile back-end object
	 */
	public void initSettings(final ReservePile aSettings)
	{
		m_settings = aSettings;
	}

	/**
	 * Return the flag indicating whether the pile auto fills or not
	 */
	public boolean autoFill()
	{
		return m_settings.autoFill;
	}

	/**
	 * Initialize cards on the the pile when the game starts.
	 */
	public void initCards(final CAppStockPile theDeck)
	{
		// Sets each dealt card's face, optional deal animation and stacking offset. Cards come off
		// theDeck one per iteration, so the deck must hold at least numberOfCards cards.
		CAppGame game = ( CAppGame )getParent( 2005 );
		// Starts false, so in alternating mode the first card is dealt face down.
		boolean alternator = false;
		int posY = m_posY;
		int posX = m_posX;
		if( m_settings.numberOfCards > 1 )
		{
			// Spread the cards over the space below the pile, capped at the normal overlap. For
			// example, 200 pixels free and 5 cards gives 200 / 4 = 50 per step, with integer
			// division rounding down. The "> 1" guard keeps the divisor non-zero.
			m_currentOverlap = SoftConstants.GAME_AREA_HEIGHT - m_posY - m_cardHeight;
			m_currentOverlap /= (m_settings.numberOfCards - 1);
			if( m_currentOverlap > SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP )
				m_currentOverlap = SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;
		}

		for( int i = 0; i < m_settings.numberOfCards; i++ )
		{
			CAppCard card = theDeck.pop();
			card.setPilePosY( posY );
			card.setPilePosX( posX );

			// 0: face up, 1: face down, 2: only the last card face up, 3: alternating
			switch (m_settings.faceUp) {
				case 0:
					card.setFaceUp();
					break;
				case 1:
					card.setFaceDown();
					break;
				case 2:
					if (i == m_settings.numberOfCards - 1) {
						card.setFaceUp();
					} else {
						card.setFaceDown();
					}
					break;
				case 3:
					if (alternator) {
						card.setFaceUp();
					} else {
						card.setFaceDown();
					}
					break;
			}

			// Animate the deal if animated movement is enabled
			if( m_gameSettings.m_gamePrefs[m_gameSettings.m_gameType - 1].m_animatedMovement )
			{
				// setMoving comes before addCard, so addCard sees a moving card and keeps its
				// current screen position instead of snapping it into the pile.
				card.setMoving( game.getDealAnimateTime(), 100, false );
				game.addAnimatingCard( card );
			}

			addCard( card );

			// Offset subsequent cards
			switch( m_settings.expand )
			{
				case 1:
					posY += m_currentOverlap;
					break;
			}

			// Flips once per card, giving the down, up, down pattern used by mode 3.
			if( !alternator )
				alternator = true;
			else
				alternator = false;
		}
	}

	/**
	 * Add cards to the pile.
	 * Essentially all the cards arrive here
	 */
	public void addCard( final CAppCard a_card )
	{
		// Index 0 of m_cards is the top card. m_cardIDs is kept in the same order as m_cards, so
		// every insertion must touch both lists the same way.
		CAppGame game = ( CAppGame )getParent( 2005 );
		int posX = m_posX;
		int posY = m_posY;

		switch( m_settings.expand )
		{
			case 1:
				// m_numberOfCards has not been incremented yet, so it equals the new card's index
				// in the column.
				posY += (m_currentOverlap * m_numberOfCards);
				break;
		}

		a_card.setPilePosX( posX );
		a_card.setPilePosY( posY );

		if( !a_card.getMoving() )
		{
			a_card.setPosX( posX );
			a_card.setPosY( posY );
		}
		// In game type 8, a card added outside the deal goes underneath the pile rather than on
		// top.
		if( m_gameSettings.m_gameType == 8 && !game.isDealing() )
		{
			// The card goes to the back of the list
			m_cards.push_back( a_card );
			m_cardIDs.push_back( new Integer( a_card.getDeckPosition() ));
			
			// Turn over the next face-down card
			if( !game.getGameState().m_changingState )
			{
				// If the pile's top is face down, it is flipped. Otherwise the next reserve pile
				// with a face-down top is flipped. The flip is recorded as a move so undo can
				// reverse it.
				if( !top().getFaceup() )
				{
					top().flip();
					game.addAnimatingCard( top() );
					game.getGameState().addMove( top(), true, this, 5, this, 5 );
				}
				else if( m_pileNumber < 12 )
				{
					int counter = m_pileNumber;
					CAppCard tempCard = null;

					// Walks upward through pile numbers, up to pile 12, until it finds a top card
					// that is not face up.
					while( counter < 12 && ( tempCard == null || tempCard.getFaceup() ) )
					{
						counter++;
						tempCard = game.getReservePile( counter ).top();
					}

					if( tempCard != null && !tempCard.getFaceup() )
					{
						tempCard.flip();
						game.addAnimatingCard( tempCard );
						game.getGameState().addMove( tempCard, true, this, 5, this, 5 );
					}
				}
			}
		}
		// When changing state without putting on top, add it to the end of the list.
		else if( game.getGameState() != null && game.getGameState().m_changingState && !game.getGameState().m_putOnTop )
		{
			m_cards.push_back( a_card );
			m_cardIDs.push_back( new Integer( a_card.getDeckPosition() ));
		}
		else
		{
			m_cards.push_front( a_card );
			m_cardIDs.push_front( new Integer( a_card.getDeckPosition() ));
		}

		m_numberOfCards++;
		setDirty( true );
	}


	/**
	 * Update the card positions if the cards have changed position.
	 */
	public void updateCardPositions()
	{
		CAppCard	thisCard;
		if( m_numberOfCards > 0 )
		{
			// Adjust the current overlap
			if( m_numberOfCards > 1 )
			{
				m_currentOverlap = SoftConstants.GAME_AREA_HEIGHT - m_posY - m_cardHeight;
				m_currentOverlap /= (m_numberOfCards - 1);
				if( m_currentOverlap > SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP )
					m_currentOverlap = SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;
			}
			else
				m_currentOverlap = SoftConstants.CARD_DISPLAY_HEIGHT_OVERLAP;

			// Back to front
			int posY = m_posY;
			int i;

			// Walks from the bottom card (last index) toward the top, stepping down the column.
			// Index 0 is handled separately and takes the final offset.
			for( i = m_cards.size() - 1; i > 0; i-- )
			{
				thisCard = ( CAppCard )m_cards.get( i );
				thisCard.setPilePosY( posY );
				thisCard.setPilePosX( m_posX );

				if( !thisCard.getMoving() )
				{
					thisCard.setPosY( posY );
					thisCard.setPosX( m_posX );
				}
				switch( m_settings.expand )
				{
					case 1:
						posY += m_currentOverlap;
						break;
				}
			}
			// Top card is a different case!
			if( m_cards.size() != 0 )
			{
				thisCard = ( CAppCard )m_cards.get( 0 );
				thisCard.setPilePosY( posY );
				thisCard.setPilePosX( m_posX );

				if( !thisCard.getMoving() )
				{
					thisCard.setPosY( posY );
					thisCard.setPosX( m_posX );
				}
			}
		}
	}

	/**
	 * Determine if the card can be placed on the pile
	 */
	public boolean canTake( final CAppCard a_card )
	{
		boolean result;
		if( m_gameSettings.m_gameType == 12 )
		{
			// Game type 12 is Pyramid - special rules for moving
			CAppGame game = ( CAppGame )getParent( 2005 );
			CAppGameDefinition gameDefinition = game.getGameDefinition();
			result = isUncovered() && gameDefinition.getMatchingPairs() > 0 && !this.empty() && (this.top().getRank() + a_card.getRank() == gameDefinition.getMatchingPairs());
		}
		else if( m_gameSettings.m_gameType == 8 )
		{
			// Accepts only cards whose rank is pileNumber + 1, and never once the pile is
			// complete. Pile 13 also requires its top card to be face up.
			result = a_card.getRank() == m_pileNumber + 1 && !this.isComplete() && (m_pileNumber != 13 || this.top().getFaceup());
		}
		else
		{
			// Any other game accepts a card only on an empty pile, and only when acceptWhenEmpty
			// is 1.
			result = empty() && m_settings.acceptWhenEmpty == 1;
		}
		return result;
	}

	/**
	 * Inherited from CAppCardPile, adjusted for expanding piles
	 * 
	 * @param posX the x-coordinate of the point
	 * @param posY the y-coordinate of the point
	 * 
	 */
	public boolean includes( final int posX, final int posY )
	{
		CAppGame game = ( CAppGame )getParent( 2005 );
		CAppInHandPile inHandPile = game.getInHandPile();
		CAppGameDefinition gameDefinition = game.getGameDefinition();
		boolean result;

		// When matching pairs, an empty pile is ignored so that another
		// pile can be found instead.
		if( gameDefinition.getMatchingPairs() > 0 && this.empty() )
		{
			result = false;
		}
		else
		{
			int pileMinX = m_posX;
			int pileMaxX = m_posX + m_cardWidth;
			int pileMinY = m_posY;
			int pileMaxY = m_posY + m_cardHeight;
			// For an expanding pile, the hit area grows downward with the number of cards.
			if( m_settings.expand == 1 )
			{
				pileMaxY += (m_numberOfCards * m_currentOverlap);
			}

			// While a card is being dragged, the test uses the held card's bounds instead of the
			// touch point. It matches when an X edge and a Y edge of the held card both fall
			// within the pile area.
			if( !inHandPile.empty() && !game.isCardSelectedForPlacement() )
			{
				int cardMinX = inHandPile.getMinX();
				int cardMaxX = inHandPile.getMaxX();
				int cardMinY = inHandPile.getMinY();
				int cardMaxY = inHandPile.getMaxY();
				result = ((cardMinX >= pileMinX && cardMinX <= pileMaxX) || (cardMaxX >= pileMinX && cardMaxX <= pileMaxX)) && ((cardMinY >= pileMinY && cardMinY <= pileMaxY) || (cardMaxY >= pileMinY && cardMaxY <= pileMaxY));
			}
			else
			{
				result = posX >= pileMinX && posX <= pileMaxX && posY >= pileMinY && posY <= pileMaxY;
			}
		}
		return result;
	}

	/**
	 * Remove a card from the pile.
	 * 
	 * @param posX the x-coordinate of the selection point
	 * @param posY the y-coordinate of the selection point
	 */
	public void select( final int posX, final int posY )
	{
		if( !this.empty() && this.isUncovered() )
		{
			CAppGame game = ( CAppGame )getParent( 2005 );
			CAppGameDefinition gameDefinition = game.getGameDefinition();
			CAppGameState gameState = game.getGameState();
			this.setDirty( true );
			// A card whose rank alone equals the matching total goes straight to the foundation
			if( gameDefinition.getMatchingPairs() > 0 && top().getRank() == gameDefinition.getMatchingPairs() )
			{
				// The move is recorded before pop(), while the card is still on this pile.
				gameState.addMove( top(), false, this, 5, game.getFoundationPile( 0 ), 2 );

				CAppCard topCard = pop();
				// addCard repositions a card that is not moving, so the old position is saved and
				// restored to make the animation start from this pile.
				int origPosX = topCard.getPosX();
				int origPosY = topCard.getPosY();

				game.getFoundationPile( 0 ).addCard( topCard );
				if( m_gameSettings.m_gamePrefs[m_gameSettings.m_gameType - 1].m_animatedMovement )
				{
					game.resetAnimStartTime( true );
					topCard.setPosX( origPosX );
					topCard.setPosY( origPosY );
					topCard.setMoving( game.getFastAnimateTime(), 50, false );
					game.addAnimatingCard( topCard );
				}
				game.getFoundationPile( 0 ).setDirty( true );
			}
			else
			{
				// A completed pile in game type 8 is locked and cannot be picked up from.
				if( m_gameSettings.m_gameType == 8 && isComplete() )
					return;

				// Only a touch inside the face-up top card's rectangle picks it up.
				if( top().getFaceup() && posX >= top().getPosX() && posX <= top().getPosX() + m_cardWidth && posY >= top().getPosY() && posY <= top().getPosY() + m_cardHeight )
				{
					// Select a card
					CAppInHandPile inHandPile = game.getInHandPile();
					inHandPile.setReturnPile( this, 5 );
					inHandPile.setPosX( top().getPosX() );
					inHandPile.setPosY( top().getPosY() );
					// The grab offset keeps the card at the same spot under the finger while it is
					// dragged.
					inHandPile.setXOffset( posX - top().getPosX() );
					inHandPile.setYOffset( posY - top().getPosY() );
					inHandPile.addCard( pop() );
				}
			}
		}
	}

	/**
	 * Checks that a pile is 'uncovered', ie that cards above it have been removed
	 */
	public boolean isUncovered()
	{
		boolean result;
		if( !m_settings.checkForOverlap )
			result = true;
		// Game type 12 is Pyramid - special rules for moving
		else if( m_gameSettings.m_gameType == 12 )
		{
			CAppGame game = ( CAppGame )getParent( 2005 );
			// Positions are numbered row by row: 0 is the apex, 1-2 the second row, 3-5 the third,
			// and so on up to 21 and beyond for the bottom row. A position is covered by the two
			// positions r and r + 1 ahead of it, where r is its row's length. For example, 1 is
			// covered by 3 and 4.
			int pileNumber = getPileNumber() - 2;
			// 99 matches no position, so with nothing held in hand only empty piles count.
			int InHandPileNumber = 99;
			int returnPileType = game.getInHandPile().getReturnPileType(); 
			if( returnPileType == 5 )
			{
				InHandPileNumber = game.getInHandPile().getReturnPile().getPileNumber() -2;
			}
			// Unless in easy mode, a card held in hand still covers the piles beneath it
			boolean easyMode = m_gameSettings.m_pyramid.m_inHandFreesCardsBeneath; 
			if( pileNumber > 20 )
				result = true;
			else if( pileNumber > 14 )
				result = 	game.getReservePile( pileNumber + 6 ).empty() && (easyMode || InHandPileNumber != pileNumber+6) && 
										game.getReservePile( pileNumber + 7 ).empty() && (easyMode || InHandPileNumber != pileNumber+7);
			else if( pileNumber > 9 )
				result = 	game.getReservePile( pileNumber + 5 ).empty() && (easyMode || InHandPileNumber != pileNumber+5) && 
										game.getReservePile( pileNumber + 6 ).empty() && (easyMode || InHandPileNumber != pileNumber+6);
			else if( pileNumber > 5 )
				result = 	game.getReservePile( pileNumber + 4 ).empty() && (easyMode || InHandPileNumber != pileNumber+4) && 
										game.getReservePile( pileNumber + 5 ).empty() && (easyMode || InHandPileNumber != pileNumber+5);
			else if( pileNumber > 2 )
				result = 	game.getReservePile( pileNumber + 3 ).empty() && (easyMode || InHandPileNumber != pileNumber+3) && 
										game.getReservePile( pileNumber + 4 ).empty() && (easyMode || InHandPileNumber != pileNumber+4);
			else if( pileNumber > 0 )
				result = 	game.getReservePile( pileNumber + 2 ).empty() && (easyMode || InHandPileNumber != pileNumber+2) && 
										game.getReservePile( pileNumber + 3 ).empty() && (easyMode || InHandPileNumber != pileNumber+3);
			else
				result = 	game.getReservePile( 1 ).empty() && (easyMode || InHandPileNumber != 1) && 
										game.getReservePile( 2 ).empty() && (easyMode || InHandPileNumber != 2);
		}

		// All other game types
		else
			result = true;
		return result;
	}

	/**
	 * Mark a pile dirty and update display start position
	 */
	public void setDirty( final boolean updateCardPositions )
	{
		if( updateCardPositions )
			updateCardPositions();

		// Any pile that expands needs to be smart about positioning
		switch( m_settings.expand )
		{
			case 1:
				// The rectangle covers the whole expanded column plus a 2-pixel margin.
				getGraphics().setRectDirty( m_posX, m_posY, m_cardWidth + 2, m_cardHeight + (m_numberOfCards * m_currentOverlap) + 2 );
				break;
			case 4:
				super.setDirty( true );
				break;
		}
	}

	/**
	 * Check if pile is marked dirty
	 */
	public boolean isDirty()
	{
		boolean rectDirty = false;

		// Any pile that expands needs to be smart about positioning
		switch( m_settings.expand )
		{
			case 1:
				rectDirty = getGraphics().isRectDirty( m_posX, m_posY, m_cardWidth + 2, m_cardHeight + (m_numberOfCards * m_currentOverlap) + 2 );
				break;
			case 4:
				rectDirty = super.isDirty();
				break;
		}
		return rectDirty;
	}

	/**
	 * Draw the pile
	 */
	public void display()
	{
		if( isDirty() )
		{
			CAWFGraphics graphics = getGraphics();
			CAppGame game = ( CAppGame )getParent( 2005 );
			CAppGameDefinition gameDefinition = game.getGameDefinition();

			// The empty-pile outline is drawn only when the game does not match pairs.
			if( gameDefinition.getMatchingPairs() == 0 )
	 			graphics.queueRectangle( m_posX + 2, m_posY + 2, m_cardWidth - 4, m_cardHeight - 4, 2, 0xff, graphics.getColourFromRGB( 180, 180, 255 ));
			if( !empty() )
			{
				// Back to front
				int i;

				CAppCard	c;

				// Drawn from the last index to index 0, so the top card is painted last and
				// appears over the others.
				for( i = m_cards.size() - 1; i >= 0; i-- )
				{
					c = ( CAppCard )m_cards.get( i );
					c.draw();
				}
			}
			else
			{
				if( m_highlighted )
				{
					// Just draw the highlight
					graphics.queueBlob( m_card_highlight_base, m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, 0, 0xff );
				}
				else if( m_validMove )
				{
					graphics.queueBlob( m_hintBase, m_posX, m_posY, 0, 0x7d );
					graphics.queueBlob( m_hintBase + 1, m_posX, m_posY, 0, 0xff );
				}
			}
		}
	}

	/**
	 * Determine if the pile holds four face-up cards of its own rank.
	 * 
	 */
	public boolean isComplete()
	{
		// Requires exactly four cards, all face up and all of rank pileNumber + 1.
		if( m_numberOfCards == 4 )
		{
			CAppCard c;
			int size = m_cards.size();
			for( int i = 0; i < size; i++ )
			{
				c = ( CAppCard )m_cards.get( i );
				if( !c.getFaceup() || c.getRank() != m_pileNumber + 1 )
					return false;
			}
		}
		else
			return false;
			
		return true;
	}
}
