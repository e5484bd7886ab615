package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Plays the win animation by launching the remaining cards one at a time from the non-empty piles,
 * round robin. Room is fixed at 40 piles and 156 cards in flight.
 */
class CAppEndGameAnim extends CAWFObject implements CAWSerializable
{
	private CAppCardPile[]  m_piles;            // all of the piles in the game
	private CAppCard[]      m_animatingCards;   // cards that are currently being animated
	private int             m_endGameType = 1;  // endgame type
	private int             m_numberOfPiles;    // number of piles for this game
	private int             m_currentPile;      // pile currently being taken off
	private int             m_numberOfAnimatingCards;
	private long            m_timeOfLastCard;   // time of last card movement
	private int             m_timeBetweenCards; // time between taking cards from the piles
	private int             m_numberOfCardsLeft; // total number of cards to come from the piles
	private boolean         m_finished;         // have all the cards been removed from board
	
	public CAppEndGameAnim( CAWFObject a_parent )
	{
		super( a_parent );
		
		m_piles = new CAppCardPile[ 40 ];
		
		for ( int i = 0; i < 40; i++ )
			m_piles[i] = null;
		
		m_numberOfPiles = 0;
		m_currentPile = 0;
		
		m_animatingCards = new CAppCard[ 156 ];
		
		for ( int i = 0; i < 156; i++ )
			m_animatingCards[i] = null;
			
		m_numberOfAnimatingCards = 0;
		// The last-card time starts at 0, so the first card leaves once the tick count passes 800.
		m_timeOfLastCard = 0;
		m_timeBetweenCards = 800;
		m_numberOfCardsLeft = 0;
		m_finished = false;
	}
	
	void init( int a_endGameType )
	{
		CAppGame game = ( CAppGame ) getParent( 2005 );
		
		m_endGameType = a_endGameType;
		int pileCounter = 0;
		// put all non-empty piles in ...
		for ( int i = 0; i < 40; i++ )
			if ( game.getPile( i ) != null && ! ( game.getPile( i ).empty() ) )
				m_piles[pileCounter++] = game.getPile( i );
		
		m_numberOfPiles = pileCounter;
		m_numberOfCardsLeft = game.getNumberOfCards();
	}
	
	void update()
	{
		CAppGame game = ( CAppGame ) getParent( 2005 );
		
		// move a card if needed ...
		long currentTime = getMetrics().getTicks();
		
		long diff = currentTime - m_timeOfLastCard;
		
		if ( diff > m_timeBetweenCards  )
		{
			// The index advances before use, so with more than one pile the first card comes from
			// the second pile.
			m_currentPile++;
			
			if ( m_currentPile >= m_numberOfPiles  )
				m_currentPile = 0;
		
			// only do it if the pile is not empty
			if ( ! ( m_piles[m_currentPile].empty() ) )
			{
				m_numberOfCardsLeft--;
				
				m_timeOfLastCard = currentTime;
				
				CAppCard newCard = m_piles[m_currentPile].pop();
				
				// assign movement as per endgame type
				int newSpeedMX = 0;
				int newSpeedMY = 0;
				int newVelMX = 0;
				int newVelMY = 0;
				
				switch ( m_endGameType )
				{
					case 1:
					
						// The next gap is random and bounded by the cards left, so launches speed
						// up as the board empties.
						m_timeBetweenCards  = AWTools.random( m_numberOfCardsLeft );	
						newSpeedMX = AWTools.random( 10 ) - 5;
						newSpeedMY = AWTools.random( 3 );
						newVelMX = -1;
						newVelMY = 3;
						game.getSoundPlayer().playCardDriftSound();
						break;
						
					case 2:
					
						// A gap of 0 launches a card on every update.
						m_timeBetweenCards  = 0;	
						newSpeedMX = AWTools.random( 7 ) + 2;
						if ( AWTools.random( 2 ) == 1 )
						{
							// The same coin flip that reverses the speed also reverses the
							// velocity, on each axis.
							newSpeedMX = 0 - newSpeedMX;
							newVelMX = -1 - AWTools.random( 2 );
						}
						else
							newVelMX = AWTools.random( 2 ) + 1;
						
						newSpeedMY = AWTools.random( 6 ) + 2;
						if ( AWTools.random( 2 ) == 1 )
						{
							newSpeedMY = 0 - newSpeedMY;
							newVelMY = -1 - AWTools.random( 4 );
						}
						else
							newVelMY = AWTools.random( 4 ) + 1;
						
						game.getSoundPlayer().playAutomoveSound( AWTools.random( 5 ) );
						
						break;
				}
				
				// set the card as falling
				newCard.setEndGameMoving( newSpeedMX, newSpeedMY, newVelMX, newVelMY, m_endGameType );
				// add to the list of animating cards
				m_animatingCards[ m_numberOfAnimatingCards++ ] = newCard;
			}			
		}
		
		// update the current animating cards
		
		CAppCard[] stillAnimating = new CAppCard[156];
		int counter = 0;
		
		// reset the array just in case ...
		for ( int i = 0; i < 156; i++ )
			stillAnimating[i] = null;
			
		// With more than five cards in flight, the whole screen is redrawn rather than tracking
		// each card.
		if ( m_numberOfAnimatingCards > 5 )
			getApplication().m_graphics.setScreenDirty();
			
		for ( int i = 0; i < m_numberOfAnimatingCards; i++ )
		{
			if ( m_animatingCards[i].updateEndGameAnimation() )
			{
				// Cards whose animation reports done are dropped, and the survivors keep their
				// order.
				stillAnimating[ counter ] = m_animatingCards[i];
				
				counter++;
			}
		}
		
		if ( m_numberOfAnimatingCards != counter )
		{
			// copy the new pointers into the array and reset the number to animate
			for ( int i = 0; i < m_numberOfAnimatingCards; i++ )
				m_animatingCards[ i ] = stillAnimating[i];
				
			m_numberOfAnimatingCards = counter;
		}
		
		// check if finished ...
		if ( m_numberOfAnimatingCards == 0 )
		{
			m_finished = true;
			
			for ( int i = 0; i < m_numberOfPiles; i++ )
				if ( ! ( m_piles[i].empty() ) )
						m_finished = false;
		}
		
		CAppApplication app = ( CAppApplication ) getApplication();
		
		app.resetFrameCounter();
	}
	
	void draw()
	{
		// draw the current animating cards
		for ( int i = m_numberOfAnimatingCards; i > 0; i-- )
			m_animatingCards[ i - 1 ].draw();
	}
	
	public boolean isFinished()
	{
		return m_finished;
	}
	
	void setFinished() 
	{
		m_finished = true;
	}
}
