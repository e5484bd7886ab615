/*
 * A single picture on a twelve-position dial that shows one game type and slides between screen
 * spots. A place along the dial's path is a value T from 0 to 100 that indexes app.m_coords, where
 * columns 0 and 1 give the small picture's x and y and columns 2 and 3 give the large picture's x
 * and y. setNewDialPosition picks the target T for a dial position and starts a timed move.
 * updatePosition, called repeatedly by the parent control, moves the item from m_startT toward
 * m_endT over m_timeToMove ticks. draw and includes both use the large picture at rest at position
 * 0 and the small one elsewhere.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.graphics.AWBlob;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppDialItem extends CAWFObject implements CAWSerializable
{
	private AWBlob m_smallBackBlob = null;		// small back of the item
	private AWBlob m_smallBlob = null;			// small blob of the item
	private AWBlob m_largeBlob = null;			// large blob of the item

	/**
	 * Set from the constructor's parent; draw reads its m_fullSpin so the large picture is not
	 * shown while a full spin runs.
	 */
	CAppDialControl				m_dialControl;	// pointer to parent.
	private int					m_gameType;		// the game type shown by this item
	private int					m_largeBlobID;	// id for the large front blob
	private int					m_smallBlobID;	// id for the small front blob
	private boolean				m_visible;		// is the item visible
	private boolean				m_needToPlayLock;	// need to play the card lock sound when movement stops
	
	private int					m_posX;			// positions x co-ordinate - small
	private int					m_posY;			// positions y co-ordinate - small
	private int					m_posXLarge;	// positions x co-ordinate - large
	private int					m_posYLarge;	// positions y co-ordinate - large
	private int					m_dialPosition;	// position on the dial, 0 is the current game
	private boolean				m_active;		// is the item currently active, i.e. clicked or tapped on
	private boolean				m_moving;		// is the item moving
	
	private int               m_startT;         // pointer to start pos in animation array
	private int               m_endT;           // pointer to end pos in animation array
	private long              m_currentTime;
	private int               m_startTime;      // time movement started
	/**
	 * Ticks one move takes, 50 by default; setSpinSpeed changes it and the control passes 25 for
	 * multi-turn rotations and 20 for a full spin.
	 */
	private int               m_timeToMove;     // time for the move to happen
	
	public CAppDialItem( CAWFObject a_parent )
	{
		super( a_parent );
		m_dialControl = ( CAppDialControl ) a_parent;
		m_gameType = 1;
		m_largeBlobID = 0;
		m_smallBlobID = 0;
		m_visible = false;
		m_needToPlayLock = false;
		m_posX = 0;
		m_posY = 0;
		m_posXLarge = 0;
		m_posYLarge = 0;
		m_dialPosition = 0;
		m_active = false;
		m_moving = false;
		m_startT = 0;
        m_endT = 0;
        m_currentTime = 0;
        m_startTime = 0;
        m_timeToMove = 50;
	} 

	/**
	 * Any game type outside 1 to 12 leaves both blob ids as they were, which is 0 after
	 * construction. draw uses each id plus one for the active look.
	 */
	public void init( int a_gameType )
	{
		m_gameType = a_gameType;
		
		switch ( a_gameType )
		{
  			case 1:
				m_largeBlobID = 863;
				m_smallBlobID = 865;
				break;
  			case 2:
				m_largeBlobID = 859;
				m_smallBlobID = 861;
				break;
  			case 3:
				m_largeBlobID = 891;
				m_smallBlobID = 893;
				break;
  			case 4:
				m_largeBlobID = 895;
				m_smallBlobID = 897;
				break;
  			case 5:
				m_largeBlobID = 879;
				m_smallBlobID = 881;
				break;
  			case 6:
				m_largeBlobID = 875;
				m_smallBlobID = 877;
				break;
  			case 7:
				m_largeBlobID = 887;
				m_smallBlobID = 889;
				break;
  			case 8:
				m_largeBlobID = 899;
				m_smallBlobID = 901;
				break;
  			case 9:
				m_largeBlobID = 883;
				m_smallBlobID = 885;
				break;
  			case 10:
				m_largeBlobID = 903;
				m_smallBlobID = 905;
				break;
  			case 11:
				m_largeBlobID = 867;
				m_smallBlobID = 869;
				break;
  			case 12:
				m_largeBlobID = 871;
				m_smallBlobID = 873;
				break;
		}
		
	} 
	
	public void setDirty()
	{
		// sets the correct screenrect dirty depending on whether moving or reasting
		
		CAWFGraphics graphics = getGraphics();
		
		// A moving item dirties the whole screen because its old and new spots differ from frame
		// to frame. A small item at rest dirties its rectangle grown by 2 pixels on every side.
		if ( m_moving )
			graphics.setScreenDirty();
		else if ( !m_moving && m_dialPosition == 0 )
			graphics.setRectDirty(  m_posXLarge, m_posYLarge, SoftConstants.DIALITEM_DW, SoftConstants.DIALITEM_DH );
		else				
			graphics.setRectDirty(  m_posX - 2, m_posY - 2, SoftConstants.DIALITEM_SMALL_DW + 4, SoftConstants.DIALITEM_SMALL_DH + 4 );
	}
	
	public boolean isDirty()
	{
		CAWFGraphics graphics = getGraphics();
		
		// This checks the small rectangle without the 2-pixel margin that setDirty adds.
		if ( !m_moving && m_dialPosition == 0 )
			return graphics.isRectDirty(  m_posXLarge, m_posYLarge, SoftConstants.DIALITEM_DW, SoftConstants.DIALITEM_DH );
				
		else				
			return graphics.isRectDirty(  m_posX, m_posY, SoftConstants.DIALITEM_SMALL_DW, SoftConstants.DIALITEM_SMALL_DH );
	}
	
	public void draw()
	{
		// decides which blob to draw
		
		CAWFGraphics graphics = getGraphics();
		
		if ( m_visible && isDirty() )
		{			
			// The large picture is drawn only at rest at position 0 with no full spin running;
			// every other case draws the small picture over its back blob.
			if ( m_dialPosition == 0 && !m_moving && !m_dialControl.m_fullSpin )
			{
				if ( m_active )
					graphics.queueBlob( m_largeBlobID + 1, m_posXLarge , m_posYLarge, 0, 255 );
				else
				{
					// The blob is looked up once and cached; while getBlob still returns null, the
					// blob is queued by id instead.
					if ( m_largeBlob == null )
						m_largeBlob = graphics.getBlob( m_largeBlobID );
						
					if ( m_largeBlob == null )
	                    graphics.queueBlob( m_largeBlobID, m_posXLarge , m_posYLarge, 0, 255 );
	                else
	                	graphics.queueBlob( m_largeBlob , m_posXLarge , m_posYLarge, 0, 255 );
				}
			}
			else
			{
                // do the back of picture
                if ( m_smallBackBlob == null )
					m_smallBackBlob = graphics.getBlob( 1377 );
                
				if ( m_smallBackBlob == null )
					graphics.queueBlob( 1377 , m_posX - SoftConstants.DIALITEM_SMALL_BACK_OFFSET_X, m_posY - SoftConstants.DIALITEM_SMALL_BACK_OFFSET_Y, 0, 170 );
				else
					graphics.queueBlob( m_smallBackBlob , m_posX - SoftConstants.DIALITEM_SMALL_BACK_OFFSET_X, m_posY - SoftConstants.DIALITEM_SMALL_BACK_OFFSET_Y, 0, 170 );
				
                if ( m_active )
					graphics.queueBlob( m_smallBlobID + 1, m_posX, m_posY, 0, 255 );
				else
				{
	                if ( m_smallBlob == null )
	                	m_smallBlob = graphics.getBlob( m_smallBlobID );
	                
	                if ( m_smallBlob == null )
	                	graphics.queueBlob( m_smallBlobID, m_posX, m_posY, 0, 255 );
	                else
	                	graphics.queueBlob( m_smallBlob, m_posX, m_posY, 0, 255 );
				}
			}
		}
	} 
	
	public void rotateDialPosition( int a_numberOfRotatons, boolean a_clockwise )
	{		
		// sets the dialposition to one clock or anti-clockwise depending on current position
		if ( a_clockwise )
		{
			while ( a_numberOfRotatons > 0 )
			{
				a_numberOfRotatons--;
				
				m_dialPosition++;
				
				// Clockwise steps wrap from 11 to 0.
				if ( m_dialPosition > 11 )
						m_dialPosition = 0;
				
				// Landing on 9 forces the stored end T to 100, so the move that setNewDialPosition
				// starts from it begins at T=100 whatever T the item held before.
				if ( m_dialPosition == 9 )
					m_endT = 100;
			}
		}
		else
		{
			while ( a_numberOfRotatons > 0 )
			{
				a_numberOfRotatons--;
				
				// Anticlockwise steps wrap from 0 to 11.
				if ( m_dialPosition == 0 )
					m_dialPosition = 11;
				else
					m_dialPosition--;
				
				// In the same way, landing on 3 anticlockwise makes the move start from T=0.
				if ( m_dialPosition == 3 )
					m_endT = 0;
			}
		}
		
		// setNewDialPosition copies the current m_endT into m_startT before choosing the new end.
		setNewDialPosition( m_dialPosition, true );
		
		// if moving between left and right then make invisible for the duration; updatePosition
		// shows it again when the move ends
		if ( m_startT == 100 && m_endT == 0 ||
			 m_startT == 0 && m_endT == 100 )
				m_visible = false;
	}
	
	public void setNewDialPosition( int a_dialPosition, boolean a_startAnimation )
	{
		CAppApplication app = ( CAppApplication ) getApplication();
		
		// moves to correct position on screen
		m_dialPosition = a_dialPosition;
		
		// Cleared on every call so only a move that ends at position 0 plays the lock sound.
		m_needToPlayLock = false;
		
		// positions 5 to 7 are hidden
		if ( a_dialPosition > 4  &&  a_dialPosition < 8 )
		{
			// No move starts here, and m_startT and m_endT keep their old values.
			m_visible = false;
			m_moving = false;
		}
		else
		{
			m_visible = true;
			m_moving = true;
			
			// The new move starts where the last target was.
			m_startT = m_endT;
			
			switch ( a_dialPosition )
			{
				case 0:
					m_endT = 50;
					m_needToPlayLock = true;
					break;     
				case 1:
					m_endT = SoftConstants.DIAL_HORIZ_T1;
					break;
				case 2:
					m_endT = SoftConstants.DIAL_HORIZ_T2;
					break;
				case 3:
					m_endT = SoftConstants.DIAL_HORIZ_T3;
					break;
				case 4:
					m_endT = 0;
					break;
				case 8:
					m_endT = 100;
					break;
				case 9:
					m_endT = SoftConstants.DIAL_VERT_T3;
					break;
				case 10:
					m_endT = SoftConstants.DIAL_VERT_T2;
					break;
				case 11:
					m_endT = SoftConstants.DIAL_VERT_T1;
					break;
			}
			
			m_startTime = getMetrics().getTicks();
				
			// With no animation, as when the control first lays out the dial, the item jumps to
			// its end coordinates and stops.
			if ( a_startAnimation )
				updatePosition();
			else
			{
				m_posX  = app.m_coords[m_endT][0];
				m_posY= app.m_coords[m_endT][1];

				m_posXLarge = app.m_coords[ m_endT ][2];
				m_posYLarge = app.m_coords[ m_endT ][3];
				
				m_moving = false;
			}
		}
	}                               
	                               
	public void updatePosition()                                 
	{                       
		CAppApplication app = ( CAppApplication ) getApplication();
		
		if ( m_moving )
		{
			// calculate the current position
			
			int timeTaken = getMetrics().getTicks() - m_startTime;
			// Integer percent of the move so far; with m_timeToMove 50 and 30 ticks gone this is
			// 60.
			int percentageThroughMove = ( timeTaken * 100 ) / m_timeToMove;
			
			// The move ends on the first call once more than m_timeToMove ticks have passed. The
			// item is made visible again there, which undoes the hiding set in rotateDialPosition.
			if ( percentageThroughMove > 100 )
			{
				percentageThroughMove = 100;
				m_moving = false;
				m_visible = true;
			}
			
			// Linear step between the two T values; from 0 to 50 at 60 percent, 0 - (-50 * 60) /
			// 100 gives 30.
			int currentT = m_startT - ( ( m_startT - m_endT  ) * percentageThroughMove ) / 100;
			
			m_posX  = app.m_coords[ currentT ][0];
			m_posY= app.m_coords[ currentT ][1];
			
			// Large coordinates always come from the end T, since the large picture is drawn only
			// when the item is at rest.
			m_posXLarge = app.m_coords[ m_endT ][2];
			m_posYLarge = app.m_coords[ m_endT ][3];
			
			// T 50 is position 0's spot, and at 100 percent currentT equals m_endT, so the lock
			// sound plays no later than the move's end. Clearing the flag keeps it to one play.
			if ( m_needToPlayLock && currentT == 50 )
			{
				m_needToPlayLock = false;
				app.m_audio.playSound( 4001 );
			}
		}
	}                                    
	                                   
	public boolean includes( int a_xCoord, int a_yCoord )
	{
		if ( m_visible )
		{
			// The bounds are strict, so points on an edge miss, and hidden items never match.
			if ( m_dialPosition == 0 )
				return ( a_xCoord > m_posXLarge && a_yCoord > m_posYLarge && a_xCoord < m_posXLarge + SoftConstants.DIALITEM_DW && a_yCoord < m_posYLarge + SoftConstants.DIALITEM_DH );
			else
				return ( a_xCoord > m_posX && a_yCoord > m_posY && a_xCoord < m_posX + SoftConstants.DIALITEM_SMALL_DW && a_yCoord < m_posY + SoftConstants.DIALITEM_SMALL_DH );
		}
		
		return false;
	}
	
	public void setActive( boolean a_active )
	{
		m_active = a_active;
	}
	
	public int getDialPosition()
	{
		return m_dialPosition;
	}
	
	public boolean isActive()
	{
		return m_active;
	}
	
	public boolean isVisible()
	{
		return m_visible;
	}
	
	public boolean isMoving()
	{
		return m_moving;
	}
	
	public boolean isCurrentGame()
	{
		return m_dialPosition == 0;
	}
	
	public int getGameType()
	{
		return m_gameType;
	}
	
	public void setSpinSpeed( int a_spinspeed )
	{
		m_timeToMove = a_spinspeed;
	}
}
