/*
 * Keeps a list of up to 50 cards that a player could usefully move, cycles through them on each
 * hint request, and runs the hint outline's fade-in, rotation and fade-out at the chosen card.
 * addHint fills the list, and clearHints empties it and stops any animation. showNextHint places
 * the outline at the next card, or at the stock pile when the list is empty, and starts the
 * fade-in. update advances the animation on a tick clock, setDirty marks its area for repaint, and
 * draw queues the current frame. init must run before showNextHint, because showNextHint
 * dereferences the user form that init looks up.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;

class CAppHints extends CAWFObject implements CAWSerializable {
	
    private int           	m_timeToAnimate;
    private int		       	m_timeToFade;
    private int           	m_currentFrame;	
    private int           	m_alpha;	
    private int           	m_hintX;
    private int           	m_hintY;
    private int				m_hint_offsetX;
    private int				m_hint_offsetY;
    private int				m_hint_base;
    
    private int            	m_currentUsefulMove;
    private int            	m_numberOfUsefulMoves;
    private CAppCard    	m_usefulMoves[];

    private int				m_numberOfRotations;
    
    private int				m_numberOfHintsUsed;

    private long          	m_lastFrameTime;
    private boolean			m_fadingIn;
    private boolean        	m_animating;
    private boolean        	m_fadingOut;
    
    private CAppUserForm	m_userForm;	

    //-----------------------------------------------------------------------------
    // Constructor.
    //-----------------------------------------------------------------------------
    CAppHints( final CAWFObject a_parent )
    {	
    	super(a_parent);
    	
        setObjectName("hints");
        
        // Fixed capacity of 50: addHint drops any card beyond this.
        m_usefulMoves = new CAppCard[ 50 /*MAX_NUMBER_OF_USEFUL_MOVES*/ ];

        for(int m = 0; m < 50/*MAX_NUMBER_OF_USEFUL_MOVES*/; m++)
    		m_usefulMoves[m] = null;
        
    	m_numberOfUsefulMoves = 0;
    	m_currentUsefulMove = 0;
    	
    	m_lastFrameTime = 0;
    	
    	m_timeToAnimate = 4/*HINT_ANIMATION_TIME*/;
    	m_timeToFade = 2/*HINT_FADE_TIME*/;
    	m_numberOfRotations = 0;
    	m_fadingIn = false;
    	m_animating = false;
    	m_fadingOut = false;
    	m_currentFrame = 0;
    	
    	m_alpha = 0;
    	
    	m_hintX = 0;
    	m_hintY = 0;

    	// Large-card offsets by default; init replaces them when small cards are in use.
    	m_hint_offsetX = SoftConstants.HINT_OFFSET_DX;
    	m_hint_offsetY = SoftConstants.HINT_OFFSET_DY;
    	
    	// First of the outline images; draw adds m_currentFrame (0 to 2) to pick the frame.
    	m_hint_base = 1391/*BLOB_CARD_HINT_OUTLINE_BASE*/;
    	
    	m_numberOfHintsUsed = 0;
    }

    public AWStatusType init( final boolean usingSmallCards )
    {
        m_userForm = (CAppUserForm)getFormHandler().getForm( 1190 );

    	if( usingSmallCards )
    	{
        	m_hint_offsetX = SoftConstants.HINT_SMALL_OFFSET_DX;
        	m_hint_offsetY = SoftConstants.HINT_SMALL_OFFSET_DY;
    	}       
    	
        return AWStatusType.AWSTATUS_OK;
    }

    //-----------------------------------------------------------------------------
    // Method: void addHint( CAppCard card )
    //
    //-----------------------------------------------------------------------------
    void addHint( CAppCard card )
    {
    	// Null cards and cards past the 50th are ignored, leaving the count unchanged.
    	if( (m_numberOfUsefulMoves < 50/*MAX_NUMBER_OF_USEFUL_MOVES*/) && (card != null) )
    	{
    		m_usefulMoves[m_numberOfUsefulMoves++] = card;
    	}
    }

    //-----------------------------------------------------------------------------
    // Method: void clearHints()
    //
    //-----------------------------------------------------------------------------
    void clearHints()
    {
    	// Runs before the flags are cleared: once they are false, setDirty marks nothing, and the
    	// old outline area would not be repainted.
    	setDirty();
    	for(int m = 0; m < 50/*MAX_NUMBER_OF_USEFUL_MOVES*/; m++)
    		m_usefulMoves[m] = null;
    	m_numberOfUsefulMoves = 0;
    	m_currentUsefulMove = 0;
    	m_currentFrame = 0;
    	m_fadingIn = false;
    	m_animating = false;
    	m_fadingOut = false;
    }

    //-----------------------------------------------------------------------------
    // Method: void showNextHint()
    //
    //-----------------------------------------------------------------------------
    void showNextHint()
    {
    	CAppApplication application = (CAppApplication)getApplication();

    	m_userForm.m_noHints = false;
    	
    	// Marks the previous outline area while the flags still reflect it; the call at the end
    	// marks the new position.
    	setDirty();

        if( m_numberOfUsefulMoves > 0 )
        {
        	// The outline sits right of the card by the x offset and above it by the y offset.
        	m_hintX = m_usefulMoves[m_currentUsefulMove].getPosX() + m_hint_offsetX;
        	m_hintY = m_usefulMoves[m_currentUsefulMove].getPosY() - m_hint_offsetY;
        	
        	m_currentFrame = 0;
        	m_alpha = 0;
        	
        	m_fadingIn = true;
        	m_animating = false;
        	m_fadingOut = false;
        	        	
        	// Wraps to the start, so with 3 useful moves successive hints show cards 0, 1, 2, 0,
        	// and so on.
        	m_currentUsefulMove++;
            if( m_currentUsefulMove >= m_numberOfUsefulMoves )
            {
                m_currentUsefulMove = 0;
            }
            
        	application.m_audio.playSound(4004);
        }
        else
        {
    	    CAppGame game = (CAppGame)getParent(2005);
    	    
            // Falls back to pointing at the stock pile only when it still has cards or redeals;
            // otherwise no outline is shown, though the hint count below still rises.
            if( game.getGameDefinition().hasStockPile() && ( !game.getStockPile().empty() || game.getStockPile().hasRemainingRedeals() ) )
            {
            	m_hintX = game.getStockPile().getPosX() + m_hint_offsetX;
            	m_hintY = game.getStockPile().getPosY() - m_hint_offsetY;
            	        	
            	m_currentFrame = 0;
            	m_alpha = 0;
            	
            	m_fadingIn = true;
            	m_animating = false;
            	m_fadingOut = false;
            	        	
            	application.m_audio.playSound(4004);
            }
        }
                	
    	setDirty();
    	
    	m_numberOfHintsUsed++;
    }
    
    //-----------------------------------------------------------------------------
    // Method: void update()
    //
    //-----------------------------------------------------------------------------
    void update()
    {
    	CAppApplication application = (CAppApplication)getApplication();

    	if( (m_fadingIn) || (m_animating) || (m_fadingOut) )
    	{
    	    application.resetFrameCounter();
    	
	    	long currentTime = getMetrics().getTicks();
	    	long timeDifference = (currentTime - m_lastFrameTime);
	    	
	    	// A step happens only when more than m_timeToAnimate (4) ticks have passed since the
	    	// last one, and each step also moves the outline on by one frame.
	    	if( timeDifference > m_timeToAnimate )
	    	{
	    		m_currentFrame++;
	    		
		    	m_lastFrameTime = currentTime;
	    		
	        	setDirty();
	    		
	            // Frames cycle 0, 1, 2; each completed cycle while animating is one rotation, and
	            // after 3 rotations the state switches to fading out. The fade-out block below
	            // then runs in the same step.
	            if( m_currentFrame == 3/*HINT_NUMBER_OF_FRAMES*/ )
	            {
	        		m_currentFrame = 0;
	            	if( m_animating )
	            	{
	            		m_numberOfRotations++;
	            		
	            		if( m_numberOfRotations >= 3/*HINT_NUMBER_OF_ROTATIONS*/ )
	            		{
	            			m_animating = false;
	            			m_fadingOut = true;
	            			m_numberOfRotations = 0;
	            		}
	            	}
	            }

	            if( m_fadingIn )
	            {
	            	// From 0, twelve steps reach 240, which is clamped to 255 and starts the
	            	// rotation phase.
	            	m_alpha += 20/*HINT_FADE_IN_STEP*/;
	            	if( m_alpha >= 240 )
	            	{
	            		m_alpha = 255/*MAX_ALPHA*/;
	            		m_fadingIn = false;
	            		m_animating = true;
	            	}
	            }

	            if( m_fadingOut )
	            {
	            	// From 255 the alpha runs 235, 215 and so on down to 35, then 15; at 15 it
	            	// drops to 0 and every state flag is cleared, ending the hint.
	            	m_alpha -= 20/*HINT_FADE_OUT_STEP*/;
	            	m_lastFrameTime = currentTime;
	            	if( m_alpha <= /*HINT_FADE_OUT_STEP*/20 )
	            	{
	            		m_alpha = 0;
	            		m_fadingOut = false;
	                	m_animating = false;
	                	m_fadingIn = false;
	            	}
	            }
	    	}
    	}
    }

	//-----------------------------------------------------------------------------
	// Method:void setDirty()
	//
	//-----------------------------------------------------------------------------
	void setDirty()
	{
		if( ( m_fadingIn ) || ( m_animating ) || ( m_fadingOut ) )
	    {
	    	// Only the outline's rectangle is marked, and only while one of the three phases is
	    	// active.
	    	getGraphics().setRectDirty(m_hintX, m_hintY, SoftConstants.BLOB_CARD_HINT_DW, SoftConstants.BLOB_CARD_HINT_DH);
	    }
	}

	//-----------------------------------------------------------------------------
	// Method:void draw()
	//
	//-----------------------------------------------------------------------------
	void draw()
	{
	    if( ( m_fadingIn ) || ( m_animating ) || ( m_fadingOut ) )
	    {
	    	// Queues the frame only when its rectangle has been marked dirty, passing m_alpha as
	    	// the blend level.
	    	if( getGraphics().isRectDirty(m_hintX, m_hintY, SoftConstants.BLOB_CARD_HINT_DW, SoftConstants.BLOB_CARD_HINT_DH) )
	    	{
	    		getGraphics().queueBlob(m_hint_base + m_currentFrame, m_hintX, m_hintY, 0, m_alpha);
	    	}
	    }		
	}

	//-----------------------------------------------------------------------------
	// Method: xmlSerialise
	//-----------------------------------------------------------------------------
	@Override
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		// The value returned replaces the field; 0 is passed as the default.
		m_numberOfHintsUsed = a_theNode.addValue( "m_numberOfHintsUsed", m_numberOfHintsUsed, 0);
		
		return AWStatusType.AWSTATUS_OK;
	}

	public int getNumberOfHintsUsed()
	{
		return m_numberOfHintsUsed;
	}
}
