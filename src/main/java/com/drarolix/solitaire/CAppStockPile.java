package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFMetrics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * The stock pile. Tapping it deals from its top to the waste, the tableau or the first foundation,
 * as its StockPile settings say. When it is empty, tapping it takes the waste back while redeals
 * remain.
 */
public class CAppStockPile extends CAppCardPile implements CAWSerializable
{
	private int m_numberOfRedeals;	//Number of redeals done so far - counts upwards!
	private StockPile m_settings;	//Per game settings for this stock pile

	//******************************************************************************************
	//
	public CAppStockPile( CAWFObject a_parent )
	{
		//Call superclass constructor
		super( a_parent );

		m_pileType = 0;
	}

	//******************************************************************************************
	//
	void initSettings( StockPile settings )
	{
		// Must be called before initDeck, select or hasRemainingRedeals, which all read m_settings
		// without a null check.
		m_settings = settings;
	}

	//******************************************************************************************
	//
	public void initDeck( CAppCard[] orig_deck, int a_numberOfCards )
	{
		// Only the first a_numberOfCards entries of orig_deck are used. Every card starts at the
		// pile origin, and the game type 3 spread is set later by updateCardPositions.
		for ( int i = 0; i < a_numberOfCards; i++ )
		{
			CAppCard theCard = orig_deck[i];

			if ( m_settings.faceUp )
				theCard.setFaceUp();
			else
				theCard.setFaceDown();

            theCard.setPosX( m_posX );
            theCard.setPosY( m_posY );

			addCard( theCard );
		}

		// Resetting here means a new deal always starts with every redeal available.
		m_numberOfRedeals = 0;
	}

	//******************************************************************************************
	//
	public boolean includes( int a_x, int a_y )
	{
		CAppGame game = (CAppGame) getParent( 2005 );
		CAppInHandPile inHandPile = game.getInHandPile();

		//For game type 3 the stock cards are spread out, so the pile
		//widens by half an overlap for every ten cards
		int pileMinX = m_posX;
		int pileMaxX = m_posX + m_cardWidth;
		// The widening uses integer division. With 25 cards, 25 / 10 = 2, so the right edge moves
		// out by two half overlaps.
		if ( m_gameSettings.m_gameType == 3 )
			pileMaxX += ((m_numberOfCards / 10) * (SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP / 2));
		int pileMinY = m_posY;
		int pileMaxY = m_posY + m_cardHeight;

		boolean result;

		//Without a card in hand test the location, otherwise
		//test whether the card in hand overlaps us
		if ( inHandPile.empty() || game.isCardSelectedForPlacement() )
			result = ( a_x >= pileMinX && a_x <= pileMaxX ) &&
						( a_y >= pileMinY && a_y <= pileMaxY );
		else
		{
			//Get the card footprint
			int cardMinX = inHandPile.getMinX();
			int cardMaxX = inHandPile.getMaxX();
			int cardMinY = inHandPile.getMinY();
			int cardMaxY = inHandPile.getMaxY();

			//Now see if we have an overlap
			result = ( ( cardMinX >= pileMinX && cardMinX <= pileMaxX ) || ( cardMaxX >= pileMinX && cardMaxX <= pileMaxX ) ) &&
						( ( cardMinY >= pileMinY && cardMinY <= pileMaxY ) || ( cardMaxY >= pileMinY && cardMaxY <= pileMaxY ) );
		}

		return result;
	}

	//******************************************************************************************
	//
	public void select( int a_x, int a_y )
	{
		// An empty stock recycles the waste if redeals remain. Otherwise the top card is played,
		// picked up or dealt, depending on topCardPlayable and dealToPile.
		CAppGame game = (CAppGame) getParent( 2005 );
		CAppGameDefinition gameDefinition = game.getGameDefinition();
		CAppGameState gameState = game.getGameState();


		CAppWastePile wastePile = game.getWastePile();

		if ( empty() )
		{
			//If we have no redeals remaining then do nothing
			if ( hasRemainingRedeals() && !wastePile.empty() )
			{
				//Turn whole wastePile over into the stock pile
				game.getSoundPlayer().playStockRedealSound();
				// The move must be recorded before the loop empties the waste, because it reads
				// wastePile.top(). The second argument is the inverse of the faceUp setting.
				if ( m_settings.faceUp )
					game.getGameState().addMove( wastePile.top(), false, wastePile, 1, this, 0 );
				else
					game.getGameState().addMove( wastePile.top(), true, wastePile, 1, this, 0 );


				// Popping one card at a time reverses the waste. The waste's top card goes in
				// first and ends at the bottom of the stock.
				while ( !wastePile.empty() )
				{
					CAppCard tempCard = wastePile.pop();

					if ( !m_settings.faceUp )
						tempCard.setFaceDown();

					addCard( tempCard );
				}

				if ( m_settings.shuffleOnRedeal )
					;	//Shuffling on redeal is not implemented

				// Counted once per recycle, however many cards moved. hasRemainingRedeals compares
				// this against the redeals setting.
				m_numberOfRedeals++;

				wastePile.setDirty( true );
			}

		}
		else //There are cards to be turned
		{
			if ( m_settings.topCardPlayable )
			{
				// A card whose rank alone equals the matching total goes straight to the first
				// foundation instead of into the hand.
				if ( top().getRank() == gameDefinition.getMatchingPairs() )
				{
					//Move the one card on the stock pile to the foundation
					gameState.addMove( top(), false, this, 0, game.getFoundationPile( 0 ), 2 );

					CAppCard topCard = pop();

					// Captured before addCard, then restored, so the animation starts from the
					// stock and not from where the foundation placed the card.
					int origPosX = topCard.getPosX();
					int origPosY = topCard.getPosY();

					game.getFoundationPile( 0 ).addCard( topCard );

					//Animate the move
					if ( m_gameSettings.m_gamePrefs[ m_gameSettings.m_gameType - 1].m_animatedMovement )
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
					//Pick the top card up into the hand so it can be dragged,
					//returning it to this pile if it is dropped nowhere
					CAppInHandPile inHandPile = game.getInHandPile();
					inHandPile.setReturnPile( this, 0 );
					inHandPile.setPosX( top().getPosX() );
					inHandPile.setPosY( top().getPosY() );
					// The offsets keep the point that was touched under the pointer, so the card
					// does not jump when picked up.
					inHandPile.setXOffset( a_x - top().getPosX() );
					inHandPile.setYOffset( a_y - top().getPosY() );
					// The pop comes last because the lines above read positions from top().
					inHandPile.addCard( pop() );
					inHandPile.setDirty();
				}
			}
			else
			{
				// This runs before the fill-empty-tableau check, so the top card is marked
				// unmovable even when the deal below is blocked.
				top().setValidToMove( false );
				top().setDirty();

				CAWFMetrics metrics = getMetrics();

				//If the fill empty tableau before dealing setting is true and the piles are empty
				//then we can't deal
				if ( !m_settings.fillEmptyTableauBeforeDeal || game.emptyTableauFilled() )
				{
					int i;

					// m_gamePrefs is indexed from zero while game types start at one.
					boolean animate = m_gameSettings.m_gamePrefs[ m_gameSettings.m_gameType - 1].m_animatedMovement;

					switch ( m_settings.dealToPile )
					{
						// Deal to the waste. cards has three slots, so numberOfCardsToTurn must be
						// at most 3 here. If the stock runs out early, the remaining slots stay
						// null and are skipped below.
						case 0:
							// A single move records the whole batch, using the current top card as
							// its reference.
							game.getGameState().addMove( top(), true, this, 0, wastePile, 1 );

 							CAppCard[] cards = new CAppCard[ 3 ];
							cards[ 0 ] = null;
							cards[ 1 ] = null;
							cards[ 2 ] = null;
							for ( i = 0; i < m_settings.numberOfCardsToTurn; i++ )
							{
								cards[ i ] = top();
								wastePile.addCard( pop() );
								wastePile.setDirty( true );

								// With animation the cards are not turned here; the animation set
								// up below handles them.
								if ( !animate )
									wastePile.top().setFaceUp();

								if ( empty() )
									break;
							}

							if ( animate )
							{
								game.setAnimatingDeal();
								// Later-dealt cards start later. When turning 3, cards[2] starts
								// 50 ticks after now, cards[1] after 25 and cards[0] at once.
								for ( i = m_settings.numberOfCardsToTurn; i > 0; i-- )
								{
									if ( cards[ i - 1 ] != null )
									{
										cards[ i - 1 ].setPosX( m_posX );
										cards[ i - 1 ].setPosY( m_posY );
										cards[ i - 1 ].setMoving( metrics.getTicks() + (i - 1) * 25, 0, true );

										game.addAnimatingCard( cards[ i - 1 ] );
									}
								}
							}

							break;
						// Deal one card to each of the first numberOfCardsToTurn tableau piles.
						// localDeal has ten slots, so at most ten piles.
						case 1:
							CAppCard[] localDeal = new CAppCard[ 10 ];
							localDeal[ 0 ] = null;
							localDeal[ 1 ] = null;
							localDeal[ 2 ] = null;
							localDeal[ 3 ] = null;
							localDeal[ 4 ] = null;
							localDeal[ 5 ] = null;
							localDeal[ 6 ] = null;
							localDeal[ 7 ] = null;
							localDeal[ 8 ] = null;
							localDeal[ 9 ] = null;

							//Need for animation
							int currentX = top().getPosX();

							for ( i = 0; i < m_settings.numberOfCardsToTurn; i++ )
							{
								localDeal[ i ] = top();

								game.getTableauPile( i ).addCard( pop() );

								// Recorded after the card has moved, using the saved card because
								// top() already points at the next one.
								game.getGameState().addMove( localDeal[ i ], true, this, 0, game.getTableauPile( i ), 3 );

								//Don't turn up the card, if we need to animate it
								if ( !animate )
								{
									game.getTableauPile( i ).setDirty( true );
									localDeal[ i ].setFaceUp();
								}

 								if ( empty() )
									break;
							}

							if ( animate )
							{
								game.setAnimatingDeal();
								for ( i = 0; i < m_settings.numberOfCardsToTurn; i++ )
								{
									if ( localDeal[ i ] != null )
									{
										//Start from the stock pile and flip the card as it moves
										localDeal[ i ].setPosX( currentX );
										localDeal[ i ].setPosY( m_posY );
										// Tableau 0 moves first, and each following pile starts 25
										// ticks later. The tenth pile starts 225 ticks after now.
										localDeal[ i ].setMoving( metrics.getTicks() + i * 25, 100, false );
										localDeal[ i ].flip();

										game.addAnimatingCard( localDeal[ i ] );
									}
								}
							}
							break;
						// Deals exactly one card to the first foundation, whatever
						// numberOfCardsToTurn is.
						case 2:
							game.getGameState().addMove( top(), true, this, 0, game.getFoundationPile( 0 ), 2 );

							CAppCard topCard = pop();
							game.getFoundationPile( 0 ).addCard( topCard );
							game.getFoundationPile( 0 ).setDirty( true );

							//Dont animate
							if ( !animate )
								game.getFoundationPile( 0 ).top().setFaceUp();
							else
							{
								game.setAnimatingDeal();
								topCard.setPosX( m_posX );
								topCard.setPosY( m_posY );
								topCard.setMoving( metrics.getTicks(), 0, true );

								game.addAnimatingCard( topCard );
							}
							break;
					}

					//Manage the game state etc
					if ( !animate )
					{
						//Set something happened
						game.setSomethingHappened();
						game.doAfterMoveThings();
					}
				}
			}
		}

		// The stock is redrawn after every tap, even when nothing moved.
		setDirty( true );
	}

	//******************************************************************************************
	//
	//Returns true if this accepts the card to be deposited on the top of the pile
	public boolean canTake( CAppCard a_card )
	{
		// A card is accepted only onto a face-up top card, and only when the two ranks add up to
		// getMatchingPairs. A total of zero or less turns pairing off.
		CAppGame game = (CAppGame) getParent( 2005 );
		CAppGameDefinition gameDefinition = game.getGameDefinition();


		//Only move a card if the pile isn't empty, the top card of this pile is up
		//and the two cards are a match
		return !empty() && top().getFaceup() && gameDefinition.getMatchingPairs() > 0 &&
				!empty() && top().getRank() + a_card.getRank() == gameDefinition.getMatchingPairs();
	}

	//******************************************************************************************
	//
	public int getNumberOfDeals()
	{
		// For game type 3 this is the number of deals left. For example, 23 cards turning 3 at a
		// time gives 7, and the remainder is dropped. numberOfCardsToTurn must be nonzero. Other
		// game types return the redeals already done.
		if ( m_gameSettings.m_gameType == 3 )
			return m_numberOfCards / m_settings.numberOfCardsToTurn;
		else
			return m_numberOfRedeals;
	}

	//******************************************************************************************
	//
	public boolean hasRemainingRedeals()
	{
		//A redeals setting of 127 means unlimited redeals
		//Otherwise we can redeal while we still have flips to go
		if ( m_settings.redeals == 127 || ( m_numberOfRedeals < m_settings.redeals ) )
			return true;
		else
			return false;
	}

	//******************************************************************************************
	//
	public int getNumberOfCardsTurned()
	{
		return m_settings.numberOfCardsToTurn;
	}

	//******************************************************************************************
	//
	public void decrementRedeals()
	{
		//Decrement the number of times the stock has been recycled
		m_numberOfRedeals--;
	}

	//******************************************************************************************
	//
	public void incrementRedeals()
	{
		//Increment the number of times the stock has been recycled
		m_numberOfRedeals++;
	}

	//******************************************************************************************
	//
	public void setDirty( boolean updateCardPositions )
	{
		// The multiplier stays zero except for game type 3, where the marked area grows with every
		// ten cards.
		int multiplier = 0;

		if ( m_gameSettings.m_gameType == 3 )
			multiplier = m_numberOfCards / 10;

		if ( m_highlighted )
			getGraphics().setRectDirty( m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset,
										m_cardHighlightWidth + (SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP / 2) * multiplier + 2, m_cardHighlightHeight + 2 );
		else
			getGraphics().setRectDirty( m_posX, m_posY, m_cardWidth + SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP * multiplier + 2, m_cardHeight + 2 );
	}

	//******************************************************************************************
	//
	public boolean isDirty()
	{
		// Checks the same areas that setDirty marks.
		int multiplier = 0;

		if ( m_gameSettings.m_gameType == 3 )
			multiplier = m_numberOfCards / 10;

		return ( m_highlighted ) ? getGraphics().isRectDirty( m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset,
																m_cardHighlightWidth + (SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP / 2) * multiplier, m_cardHighlightHeight ) :
									getGraphics().isRectDirty( m_posX, m_posY, m_cardWidth + 2 + SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP * multiplier, m_cardHeight + 2 );
	}

	//******************************************************************************************
	//
	public void display()
	{
		CAWFGraphics graphics = getGraphics();

		//Draw the pile only if we need to
		if ( isDirty() )
		{
			// The frame is queued before the cards so they cover it; it shows on its own only when
			// the pile is empty.
			graphics.queueRectangle( m_posX + 2, m_posY + 2, m_cardWidth - 4, m_cardHeight - 4, 2, 255, graphics.getColourFromRGB( 255, 180, 180 ) );

			//Draw the card top (if any)
			if ( !empty() )
			{
				//For game type 3 draw every card in the pile
				if ( m_gameSettings.m_gameType == 3 )
				{
					for ( int i = m_cards.size() - 1; i >= 0; i-- )
					{
						CAppCard c = (CAppCard) m_cards.get( i );
						c.draw();
					}
				}

				//Currently always draw the top
				if ( top() != null )
					top().draw();
			}
			else
			{
				// On an empty pile the highlight takes priority over the move hint.
				if ( m_highlighted )
					graphics.queueBlob( m_card_highlight_base, m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, 0, 255 );
				else if ( m_validMove )
				{
					graphics.queueBlob( m_hintBase, m_posX, m_posY, 0, 125 );
					graphics.queueBlob( m_hintBase + 1, m_posX, m_posY, 0, 255 );
				}
			}
		}
	}

	//******************************************************************************************
    //
    public void updateCardPositions()
    {
        //For game type 3 set up the right card x positions
        if ( m_gameSettings.m_gameType == 3 && m_numberOfCards > 0 )
        {
            // Cards are visited from the last index down. With 25 cards, the first ten visited sit
            // at the pile x, the next ten one half overlap to the right, and the last five two
            // half overlaps to the right.
            int posX = getPosX();
            int counter = 0;

            for ( int i = m_cards.size() - 1; i >= 0; i-- )
            {
                CAppCard c = (CAppCard)m_cards.get( i );

                c.setPosX( posX );
                c.setPosY( m_posY );

                counter++;

                //Step across by half an overlap after every ten cards
                if ( counter % 10 == 0 )
                    posX += (SoftConstants.CARD_DISPLAY_WIDTH_OVERLAP / 2);
            }
        }
    }
    
    //******************************************************************************************
    //
    protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
    {
        
        //Add the number of redeals
        m_numberOfRedeals = a_theNode.addValue( "m_numberOfRedeals", m_numberOfRedeals, 0);

        super.xmlSerialise( a_theNode );
        
        return AWStatusType.AWSTATUS_OK;
    }
    


}
