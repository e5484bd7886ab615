package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * The dial is a ring of twelve items, one per game type 1 to 12. The item at dial position 0 is
 * the current game, and positions 5 to 7 are hidden.
 */
public class CAppDialControl extends CAWFObject implements CAWSerializable
{
	private CAppDialItem[]	m_items;					// list of items making up the dial
	private boolean			m_active;					// is currently being operated
	public boolean			m_fullSpin;					// a full spin around is happening
	private int				m_fsCounter;				// no of steps taken during a full spin
	private int				m_numberOfTurns;			// no of turns to rotate if more than one
	private int				m_turnCounter;				// no of turns rotated counter
	private boolean			m_spinningClockwise;		// dial direction of spin
	
	public CAppDialControl( CAWFObject a_parent )
	{
		super( a_parent );
		
		initObject( 2006 );
		
		m_items = new CAppDialItem[ 12 ];
		
		for ( int i = 0; i < 12; i++ )
			m_items[i] = null;
			
		m_active = false;
		m_fullSpin = false;
		m_fsCounter = 0;
		m_numberOfTurns = 0;
		m_turnCounter = 0;
		m_spinningClockwise = true;
	}
	
	public void init( int a_gameType )
	{
		for ( int i = 0; i < 12; i++ )
		{
			int thisGame = i + 1;
			// Offsets each game from the chosen one so that the chosen game lands on position 0.
			// For example, with a_gameType 3, game 1 gives -2, which wraps to 10, and game 3 gives
			// 0. a_gameType is expected to be 1 to 12 so that every result is 0 to 11.
			int dialPosition = thisGame - a_gameType;
			
			if ( dialPosition < 0 )
				dialPosition += 12;
			
			m_items[i] = new CAppDialItem( this );
			m_items[i].init( thisGame );
			m_items[i].setNewDialPosition( dialPosition, false );
		}
	}
	
	public void setDirty()
	{
		for ( int i = 0; i < 12; i++ )
			m_items[i].setDirty();
	}
	
	public void update()
	{
		CAppApplication app = ( CAppApplication ) getApplication();
		CAppTitleForm form;

		// while the dial is spinning, move the items and continue any multi-turn rotation
		if ( isSpinning() )
		{
			for ( int i = 0; i < 12; i++ )
			{
				// update the position
				m_items[i].setDirty();
				m_items[i].updatePosition();
				m_items[i].setDirty();
			}	
			
			// if its not moving any more
			if ( !isSpinning() && m_numberOfTurns > 0 )
			{		
				// increment the counter
				m_turnCounter++;
				
				// all turns done, so go back to the normal spin speed
				if ( m_turnCounter >= m_numberOfTurns )
				{
					m_turnCounter = 0;
					m_numberOfTurns = 0;
					
					for ( int i = 0; i < 12; i++ )
						m_items[i].setSpinSpeed( 50 );
				} 
				else
				{
					for ( int i = 0; i < 12; i++ )
						m_items[i].rotateDialPosition( 1, m_spinningClockwise );
					
					// The title form shows the details of whichever game is at position 0 after
					// each intermediate step.
					form = ( CAppTitleForm ) getParent( 1002 );
					form.setGameDetails( getCurrentGame() );
				}
			}
			
			app.resetFrameCounter();
		}
		else if ( m_fullSpin )
		{
			for ( int i = 0; i < 12; i++ )
			{
				// update the position
				m_items[i].setDirty();
				m_items[i].updatePosition();
				m_items[i].setDirty();
			}
			
			m_fsCounter++;
			
			// doFullSpin makes step 1 and sets the counter to 1. Counts 2 to 12 each add a step,
			// and 13 ends the spin. That is twelve anticlockwise steps, which brings the same game
			// back to position 0.
			if ( m_fsCounter > 12 )
			{
				m_fullSpin = false;
				
				for ( int i = 0; i < 12; i++ )
					m_items[i].setSpinSpeed( 50 );
					
			} else
			{
				for ( int i = 0; i < 12; i++ )
					m_items[i].rotateDialPosition( 1, false );
			}
				
			app.resetFrameCounter();
		}
	}

	public void draw()
	{
		for ( int i = 0; i < 12; i++ )
			m_items[i].draw();
	}
	
	public boolean isSpinning()
	{
		for ( int i = 0; i < 12; i++ )
			if ( m_items[i].isMoving() )
				return true;
		
		return false;	
	}
	
	/**
	 * Input is ignored, and false is returned, while a full spin or any item movement is in
	 * progress. Multi-turn moves run at speed 25 instead of 50.
	 */
	public boolean rotate( int a_numberOfRotatons, boolean a_clockwise )
	{
		CAppApplication app = ( CAppApplication ) getApplication();		

		if ( !m_fullSpin && !isSpinning() )
		{
		
			if ( a_clockwise )
				app.m_audio.playSound( 4003 );
			else
				app.m_audio.playSound( 4003 );
				
			for ( int i = 0; i < 12; i++ )
			{
				m_items[i].setDirty();
				getGraphics().setScreenDirty();
				m_items[i].rotateDialPosition( 1, a_clockwise );
				
				if ( a_numberOfRotatons > 1 )
					m_items[i].setSpinSpeed( 25 );
			}
			
			// if we need to spin multiple times remember the number of turns and direction
			if ( a_numberOfRotatons > 1 )
			{
				m_numberOfTurns = a_numberOfRotatons;
				m_spinningClockwise = a_clockwise;
			}
			
			return true;
		}
		
		return false;
	}
	
	public int getCurrentGame()
	{
		// return which game corresponds with dial position 0
		for ( int i = 0; i < 12; i++ )
			if ( m_items[i].isCurrentGame() )
				return m_items[i].getGameType();
		
		// This is the fallback when no item is at position 0.
		return 1;
	}
	
	public boolean includes( int a_posX, int a_posY )
	{
		// returns true if co-ordinates 'on' any of the dial items
		if ( !m_fullSpin )
			for ( int i = 0; i < 12; i++ )
				if ( m_items[i].includes( a_posX, a_posY ) )
					return true;
					
		return false;
	}
	
	public void setActive( int a_posX, int a_posY )
	{
		// The dial is flagged active even when no item lies under the point.
		m_active = true;
		
		// work out which item has got the co-ordinates on, and set it to active
		for ( int i = 0; i < 12; i++ )
		{
			if ( m_items[i].includes( a_posX, a_posY ) )
			{
				m_items[i].setActive( true );
				m_items[i].setDirty();
			}
		}
	}
	
	public boolean isStillOnActiveItem( int a_posX, int a_posY )
	{
		// is the co-ordinate on the same active item as before ?
		for ( int i = 0; i < 12; i++ )
		{
			if ( m_items[i].isActive() && m_items[i].includes( a_posX, a_posY ) )
				return true;
		}
				
		return false;
	}
	
	public boolean isActive()
	{
		return m_active;
	}
	
	public void setInActive()
	{
		// set any of the items which are active to non-active
		m_active = false;
		for ( int i = 0; i < 12; i++ )
		{
			m_items[i].setActive( false );
			m_items[i].setDirty();
		}
	}
	
	public void select( int a_posX, int a_posY, boolean a_previouslyActive )
	{
		// has the mouse been released on an active icon ?
		
		CAppApplication app = ( CAppApplication ) getApplication();
		
		// don't do anything if full spin is happening
		if ( !m_fullSpin )
		{
			// if we do not have co-ordinates, then just start this game
			if ( a_posX == 0 && a_posY == 0 )
			{
				if ( a_previouslyActive )
					app.startGame();
			}
			else
			{
				for ( int i = 0; i < 12; i++ )
				{
					if ( m_items[i].includes( a_posX, a_posY ) )
					{
						// make item non-active
						m_items[i].setActive( false );
						
						// Taps on positions 1 and 2 step anticlockwise and taps on 10 and 11 step
						// clockwise, so the tapped item ends on 0. For example, 10 goes to 11 and
						// then to 0. Positions 3, 4, 8 and 9 are ignored.
						switch ( m_items[i].getDialPosition() )
						{
							case 0:
								if ( a_previouslyActive )
									app.startGame();
								break;
							
							case 1:
								rotate( 1, false );
								break;
									
							case 2:
								rotate( 2, false );
								break;
								
							case 10:
								rotate( 2, true );
								break;
								
							case 11:
								rotate( 1, true );
								break;
						}
						
						// Only the first item under the point, in index order, is handled.
						return;
					}
				}
			}
		}
	}
	
	public void doFullSpin()
	{
		// do a full spin
		m_fullSpin = true;
		m_fsCounter = 1;
		for ( int i = 0; i < 12; i++ )
		{
				m_items[i].setSpinSpeed( 20 );
				m_items[i].rotateDialPosition( 1, false );
		}
	}
}
