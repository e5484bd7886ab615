/*
 * Manages a foundation pile whose rules come from a FoundationPile settings object supplied
 * through initSettings, which must run before initCards, canTake, display or isNextInPile read
 * m_settings. initCards digs a configured start card out of the stock. canTake and isNextInPile
 * decide whether a single card or a whole in-hand run may be built here, and select lifts the top
 * card into the game's in-hand pile. display queues the pile outline, start-rank label, hint blobs
 * and next-rank text, and plays a sound once the pile holds its full count. m_startingRank and the
 * sound flag are written to and read back from XML.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFMetrics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;

public class CAppFoundationPile extends CAppCardPile implements CAWSerializable {
	private FoundationPile		m_settings;
	/**
	 * Set once the completion sound plays so later redraws don't replay it; cleared only by
	 * resetSoundPlayed or by the value read back in xmlSerialise.
	 */
	private boolean				m_playedCompleteSound = false;
	/**
	 * Rank an empty pile accepts and labels; a value of 0 or below suppresses the label in
	 * display.
	 */
	private int					m_startingRank = 1;
	/**
	 * While true, game types 7 and 9 hide the start-rank label during the deal animation; display
	 * clears it the first time the label is drawn.
	 */
	private boolean				m_hideStartRank;
	
	public CAppFoundationPile ( CAWFObject a_parent) {
		super( a_parent );
		
		m_pileType = 2;
		m_hideStartRank = true;
	}

	public void initSettings( FoundationPile aSettings ) {
		m_settings = aSettings;
		// m_startingRank, not the settings object, is what canTake, display and the XML state use
		// for the start rank.
		m_startingRank = m_settings.startRank;
	}

	/**
	 * Method which deals a card on the foundation.
	 * @param a_deck The deck to deal from.
	 */
	public void initCards( CAppStockPile a_deck ) {
		// A start card rank of 0 means no card is dealt to this pile.
		if (m_settings.startCardRank != 0) {
			CAppCard tmpCard;
			CAppGame theGame = (CAppGame)getParent( 2005 );
			CAWFMetrics metrics = getMetrics();
			long ticks = metrics.getTicks();
			CAWVector tmpCards = new CAWVector();
			
			// Suit 4 matches any suit.
			tmpCard = a_deck.pop();
			// Non-matching cards are set aside, and the loop stops only when a matching card comes
			// off the deck, so the deck must contain one.
			while (tmpCard.getRank() != m_settings.startCardRank || (m_settings.startCardSuit != 4 && tmpCard.getSuit() != m_settings.startCardSuit)) {
				tmpCards.push_back( tmpCard );
				tmpCard = a_deck.pop();
			}
	
			// Set up the card, face up.
			tmpCard.setPilePosY( m_posY );
			tmpCard.setPilePosX( m_posX );
			tmpCard.setFaceUp();
			// With animated movement the card moves over the deal animation time and the game
			// tracks it; otherwise it is placed on the pile at once.
			if (m_gameSettings.m_gamePrefs[ m_gameSettings.m_gameType - 1 ].m_animatedMovement == true) {
				tmpCard.setMoving( theGame.getDealAnimateTime(), 100, false );
				theGame.addAnimatingCard( tmpCard );
			} else {
				tmpCard.setPosY( m_posY );
				tmpCard.setPosX( m_posX );
			}
	
			addCard( tmpCard );
			
			// Set-aside cards go back onto the deck in the order they were popped, the first one
			// popped being added first.
			while (tmpCards.isEmpty() == false) {
				tmpCard = (CAppCard) tmpCards.front();
				tmpCards.pop_front();
				a_deck.addCard( tmpCard );
			}
		}
	}


	/**
	 * Method to draw the foundation.
	 */
	public void display() {
		CAppApplication	theApp = (CAppApplication) getApplication();
		CAWFGraphics	graphics = getGraphics();
		CAppGameForm	theForm = (CAppGameForm) getParent( 1002 );

		if (isDirty()) {
			// Draw 'box'.
			graphics.queueRectangle( m_posX + 2, m_posY + 2, m_cardWidth - 4, m_cardHeight - 4, 2, 255, graphics.getColourFromRGB( 180, 180, 255 ));
	
			// Draw us.
			if (empty() == false) {
				int	i = 0;
	
				// Find the first card that isn't moving.
				for (i = 0; i < m_cards.size(); i++) {
					if (((CAppCard)m_cards.get(i)).getMoving() == false) {
						break;
					}
				}

				// Only one card is drawn: the first card from index 0 that is not moving; if every
				// card is still moving, none is drawn here.
				if (i != m_cards.size()) {
					((CAppCard)m_cards.get(i)).draw();
				}
								
				// The sound waits until the top card has stopped moving, and fires only when
				// numberOfCardsToTake exceeds 1 and the pile is full, for example 13 of 13.
				if (top().getMoving() == false) {
					if (m_playedCompleteSound == false) {
						if ( m_settings.numberOfCardsToTake > 1 && m_numberOfCards == m_settings.numberOfCardsToTake ) { // only if game has a multi-card build
							theApp.m_audio.playSound( 4006 );
							m_playedCompleteSound = true;
						}
					}
				}
			} else {
				if (m_highlighted) {
					graphics.queueBlob( m_card_highlight_base, m_posX - m_cardHighlightOffset, m_posY - m_cardHighlightOffset, 0, 255 );
				} else {
					if (m_validMove) {
						graphics.queueBlob( m_hintBase, m_posX, m_posY, 0, 125 );
						graphics.queueBlob( m_hintBase + 1, m_posX, m_posY, 0, 255 );
					}
				}
				// && binds tighter than ||, so the label shows when the game type is neither 7 nor
				// 9, when hiding is off, or when no deal is animating; drawing it clears
				// m_hideStartRank so it stays visible afterwards.
				if (m_startingRank > 0 && (m_gameSettings.m_gameType != 7 && m_gameSettings.m_gameType != 9 || m_hideStartRank == false || theForm.getGame().getAnimatingDeal() == false)) {
					String	cardNum = null;
					m_hideStartRank = false;
					
					// Ranks 1, 11, 12 and 13 get letters; any other rank prints as its number, so
					// 10 prints as "10".
					switch (m_startingRank) {
						case 1:
							cardNum = "A";
							break;
							
						case 11:
							cardNum = "J";
							break;
							
						case 12:
							cardNum = "Q";
							break;
							
						case 13:
							cardNum = "K";
							break;
						
						default:
							cardNum = new Integer( m_startingRank ).toString();
							break;
					}
					
					theForm.queueText( cardNum, m_posX, m_posY + m_cardHalfHeight - SoftConstants.FONT_MEDIUM_GEN_H, m_cardWidth, 1, 9, 250 );						
				}
			}
		}
		
		// Show the next required rank above the pile.
		if (m_gameSettings.m_gameType == 4 && m_gameSettings.m_calc.m_showNextCardValue && theForm.getGame().isGameOver() == false) {
			// A top card of rank 13 gets no next-rank text, and the text is queued only when its
			// area above the pile is dirty, which setDirty arranges for game type 4.
			if (empty() || top().getRank() < 13) {
				if (graphics.isRectDirty( m_posX, m_posY - SoftConstants.LINE_SPACE_H - SoftConstants.FONT_MEDIUM_GEN_H, m_cardWidth, SoftConstants.FONT_MEDIUM_GEN_H ) ) {
					int nextRank;
					String nextRankText;

					if (empty()) {
						nextRank = m_settings.startRank;
					} else {
						// Modulo 13 makes 0 stand for the King here: a top rank of 10 with
						// buildRankAmount 3 gives 13 % 13 = 0 and shows "K".
						nextRank = (top().getRank() + m_settings.buildRankAmount) % 13;
					}
		
					switch (nextRank) {
						case 0:
							nextRankText = "K";
							break;
					
						case 1:
							nextRankText = "A";
							break;
							
						case 11:
							nextRankText = "J";
							break;
							
						case 12:
							nextRankText = "Q";
							break;
							
						default:
							nextRankText = new Integer( nextRank ).toString();
							break;
					}
					theForm.queueText( nextRankText, m_posX, m_posY - SoftConstants.LINE_SPACE_H - SoftConstants.FONT_MEDIUM_GEN_H, m_cardWidth, 1, 9, 250 );
				}
			}
		}
	}

	/**
	 * Method to check if a card can be placed on the foundation.
	 * @param a_card Card to be checked.
	 * @returns TRUE if can be placed on.
	 */
	public boolean canTake( CAppCard a_card ) {

		// Game type 12 accepts nothing here, whatever the pile settings say.
		if ( m_gameSettings.m_gameType == 12 ) {
			return false;  // note that this is an override
		}
		 
		// A pile already holding numberOfCardsToTake cards takes no more.
		if (m_numberOfCards < m_settings.numberOfCardsToTake) {
			boolean ok = true;
			CAppGame theGame = (CAppGame)getParent( 2005 );
			CAppInHandPile inhand = theGame.getInHandPile();
	
			// When the hand holds at most one card, an empty pile needs the starting rank and,
			// unless startSuit is 4, the start suit, while a non-empty pile defers to
			// isNextInPile.
			if (m_settings.takeSingleCards && (inhand.getNumberOfCards() == 1 || inhand.empty())) {
				if (empty() == false) {
					ok = isNextInPile( top(), a_card );
				} else {
					if ((a_card != null) && (a_card.getRank() == m_startingRank) && (m_settings.startSuit == 4 || a_card.getSuit() == m_settings.startSuit)) {
						ok = true;
					} else {
						ok = false;
					}
				}
			} else if (inhand.getNumberOfCards() == m_settings.numberOfCardsToTake) {
				// More complex checking, so get cards and check individually.
				inhand.setTesting( true );
				// Popping reverses the hand, so index size - 1 holds the card that was at the
				// bottom of the in-hand pile; that card is checked against the start rank, and
				// each later card must follow the one before it via isNextInPile.
				CAWVector tempPile = new CAWVector();
				
				while (inhand.empty() == false) {
					tempPile.push_back( inhand.pop() );
				}
		
				int	i = tempPile.size() - 1;	// Points to first card.
		
				CAppCard	currCard = (i < 0 ? null : (CAppCard)tempPile.get( i ));
				if ((currCard.getRank() == m_startingRank) && (m_settings.startSuit == 4 || a_card.getSuit() == m_settings.startSuit)) {
					i--;
					while (i >= 0) {
						CAppCard	nextCard = (CAppCard)tempPile.get( i );

						if (isNextInPile( currCard, nextCard ) == false) {
							ok = false;
							break;
						} else {
							currCard = nextCard;
						}
						i--;
					}
				} else {
					ok = false;
				}
		
				// Now put cards back into hand pile.
				while (tempPile.isEmpty() == false) {
					// Taking from the back re-adds the bottom card first, restoring the hand's
					// original order before testing mode ends.
					CAppCard popCard = (CAppCard) tempPile.back();
					tempPile.pop_back();
					inhand.addCard( popCard );
				}
	
				inhand.setTesting( false );
			} else {
				ok = false;
			}
			
			return ok;
		} else {
			return false;
		}
	}

	public void addCard( CAppCard a_card ) {
		super.addCard( a_card );
	}

	public void setDirty( boolean updateCardPositions ) {
		// The argument is not used; the superclass always receives true.
		super.setDirty( true );

		// Also redraw the next-rank text area above the pile.
		if (m_gameSettings.m_gameType == 4) {
			getGraphics().setRectDirty( m_posX, m_posY - SoftConstants.LINE_SPACE_H - SoftConstants.FONT_MEDIUM_GEN_H, m_cardWidth, SoftConstants.FONT_MEDIUM_GEN_H );
		}
	}

	// Gets...
	int getStartingRank() { return m_startingRank; }
	
	/**
	 * True once the pile holds exactly numberOfCardsToTake cards.
	 */
	boolean isComplete() { return m_numberOfCards == m_settings.numberOfCardsToTake; }
	void setHideRank( boolean a_value ) { m_hideStartRank = a_value; }
	void resetSoundPlayed() { m_playedCompleteSound = false; }

	/* (non-Javadoc)
	 * @see com.drarolix.solitaire.CAppCardPile#select(int, int)
	 */
	public void select( int mouseX, int mouseY ) {
		// Only a non-empty, playable pile gives up a card; the in-hand pile records this pile as
		// its return target and keeps the pointer's offset from the pile corner so the card stays
		// under the grab point.
		if (empty() == false && m_settings.playable) {
			CAppGame 		theGame = (CAppGame)getParent( 2005 );
			CAppInHandPile 	inhand = theGame.getInHandPile();

			setDirty( true );

			inhand.setReturnPile( this, 2 );
			inhand.setPosX( m_posX );
			inhand.setPosY( m_posY );
			inhand.setXOffset( mouseX - m_posX );
			inhand.setYOffset( mouseY - m_posY );
			
			inhand.addCard( pop() );
		}
	}
	
	/**
	 * Checks whether a card may be built on another in this pile.
	 * @param	currentCard	The card currently on the pile.
	 * @param	nextCard	The card to be placed on it.
	 * @return	TRUE if nextCard may follow currentCard.
	 */
	public boolean isNextInPile( CAppCard currentCard, CAppCard nextCard ) {
		// Check the suit rule.
		switch( m_settings.buildSuit ) {
			// buildSuit 0 requires the same suit, 1 requires a different colour, and any other
			// value leaves suit unchecked.
			case 0:
				if (nextCard.getSuit() != currentCard.getSuit()) {
					return false;
				}
				break;

			case 1:
				if (nextCard.getColour() == currentCard.getColour()) {
					return false;
				}
				break;

			default:
				break;
		}

		// Kings don't build on King blocking built games.
		CAppGame theGame = (CAppGame)getParent( 2005 );
		// With game type 5 and kings-block-play on, nothing builds on a card of rank 13.
		if (theGame.getGameType() == 5 && m_gameSettings.m_golf.m_kingsBlockPlay == true && currentCard.getRank() == 13) {
			return false;
		}

		// Build rank-wise only if needed.
		if (m_settings.buildRankAmount > 0) {
			int nextRank;
			int nextRank2;
			
			// buildRank 0 builds up, 1 builds down and 2 accepts either direction; any other value
			// skips the rank check.
			switch( m_settings.buildRank ) {		
				case 0:
					if (m_settings.buildWrap && m_settings.buildRankAmount == 1 && currentCard.getRank() == 13)
						nextRank = 1;
					else {
						// Results are mapped into 1 to 13 by turning 0 into 13: rank 12 plus 1
						// gives 13 % 13 = 0, so a King is required.
						nextRank = (currentCard.getRank() + m_settings.buildRankAmount) % 13;
						if (nextRank == 0) {
							nextRank = 13;
						}
					}
					
					if (nextCard.getRank() != nextRank) {
						return false;
					}
					break;
			
				case 1:
					// With wrap and a step of 1, a card of rank 1 is followed by rank 13.
					if (m_settings.buildWrap && m_settings.buildRankAmount == 1 && currentCard.getRank() == 1) {
						nextRank = 13;
					} else {
						nextRank = (currentCard.getRank() - m_settings.buildRankAmount) % 13;
						if (nextRank == 0) {
							nextRank = 13;
						}
					}

					if (nextCard.getRank() != nextRank) {
						return false;
					}
					break;

				case 2:
					// With wrap, rank 1 and step 1 accept 2 or 13, the 0 from 0 % 13 being mapped
					// to 13; without wrap the same card accepts 2 or 0.
					if (m_settings.buildWrap) {
						nextRank = (currentCard.getRank() + m_settings.buildRankAmount) % 13;
						if (nextRank == 0) {
							nextRank = 13;
						}
					} else {
						nextRank = currentCard.getRank() + m_settings.buildRankAmount;
					}

					if (m_settings.buildWrap) {
						nextRank2 = (currentCard.getRank() - m_settings.buildRankAmount) % 13;
						if (nextRank2 == 0) {
							nextRank2 = 13;
						}
					} else {
						nextRank2 = currentCard.getRank() - m_settings.buildRankAmount;
					}
		
					if ((nextCard.getRank() != nextRank) && (nextCard.getRank() != nextRank2)) {
						return false;
					}
					break;

				default:
					break;
			}
		}
		return true;
	}

	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode ) {
		// Each field takes the value the node returns, with 0 and false as defaults, before the
		// base pile's state is handled.
		m_startingRank = a_theNode.addValue( "m_startingRank", m_startingRank, 0 );
		m_playedCompleteSound = a_theNode.addBoolean( "m_playedCompleteSound", m_playedCompleteSound, false );
		
		super.xmlSerialise( a_theNode );
		
		return AWStatusType.AWSTATUS_OK;
	}
}
