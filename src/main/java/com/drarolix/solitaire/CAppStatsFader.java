/*
 * Cycles a form's game-stats title area through four stat captions, fading each in, holding it,
 * fading it out and then moving to the next. changeGame picks the four value texts for a game type
 * and restarts the cycle at the first one with a fade-in. The state machine in update() is driven
 * by the metrics tick count. It advances m_alpha and the phase flags and marks the stats rectangle
 * dirty while a fade runs. draw() queues text only when that rectangle is dirty, so redraws follow
 * from update's setDirty calls.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.util.CAWSerializable;

// CAppStatsFader

public class CAppStatsFader extends CAWFObject implements CAWSerializable
{
	/**
	 * Indexed by m_currentStat; draw pairs each entry with a fixed caption for that position.
	 */
	int				m_statsText[] = new int[4];
	int				m_currentStat;
	long			m_startTime;
	/**
	 * Ticks for a full fade across 0..255.
	 */
	int				m_timeToFade;
	/**
	 * Ticks the text stays at full alpha before fading out.
	 */
	int				m_timeToRead;
	/**
	 * When both flags are false the fader is in the hold phase.
	 */
	boolean			m_fadingIn, m_fadingOut;
	/**
	 * Current opacity, 0..255, handed to queueText for both lines of text.
	 */
	int				m_alpha;
	
	// CAppStatsFader
	
	public CAppStatsFader(CAWFObject a_parent)	
	{ 
		super(a_parent); 
		for ( int i=0; i<4; i++ )
			m_statsText[i] = 0;

		m_currentStat		= 0;
		m_startTime			= 0;
		m_timeToFade		= 1200;
		m_timeToRead		= 200;
		m_fadingIn			= false;
		m_fadingOut			= false;
		m_alpha				= 0;
	}
	
	public void init( int a_gameType )
	{
		changeGame( a_gameType );
	}
	
	// Picks the string resource IDs of the four stats shown for the given game type
	
	public void changeGame( int a_gameType )
	{
		// An unlisted game type leaves the previous IDs (zeros after construction) in place, but
		// the cycle below is still restarted.
		switch( a_gameType )
		{
			case 1:
				m_statsText[0] = 1302;
				m_statsText[1] = 1306;
				m_statsText[2] = 1301;
				m_statsText[3] = 1302;
				break;
			case 2:
				m_statsText[0] = 1302;
				m_statsText[1] = 1308;
				m_statsText[2] = 1305;
				m_statsText[3] = 1309;
				break;
			case 3:
				m_statsText[0] = 1302;
				m_statsText[1] = 1306;
				m_statsText[2] = 1305;
				m_statsText[3] = 1309;
				break;
			case 4:
				m_statsText[0] = 1302;
				m_statsText[1] = 1308;
				m_statsText[2] = 1303;
				m_statsText[3] = 1310;
				break;
			case 5:
				m_statsText[0] = 1311;
				m_statsText[1] = 1307;
				m_statsText[2] = 1301;
				m_statsText[3] = 1310;
				break;
			case 6:
				m_statsText[0] = 1311;
				m_statsText[1] = 1307;
				m_statsText[2] = 1301;
				m_statsText[3] = 1312;
				break;
			case 7:
				m_statsText[0] = 1302;
				m_statsText[1] = 1307;
				m_statsText[2] = 1301;
				m_statsText[3] = 1310;
				break;
			case 8:
				m_statsText[0] = 1311;
				m_statsText[1] = 1304;
				m_statsText[2] = 1301;
				m_statsText[3] = 1302;
				break;
			case 9:
				m_statsText[0] = 1302;
				m_statsText[1] = 1307;
				m_statsText[2] = 1302;
				m_statsText[3] = 1310;
				break;
			case 10:
				m_statsText[0] = 1302;
				m_statsText[1] = 1306;
				m_statsText[2] = 1302;
				m_statsText[3] = 1309;
				break;
			case 11:
				m_statsText[0] = 1302;
				m_statsText[1] = 1307;
				m_statsText[2] = 1301;
				m_statsText[3] = 1309;
				break;
			case 12:
				m_statsText[0] = 1302;
				m_statsText[1] = 1307;
				m_statsText[2] = 1301;
				m_statsText[3] = 1310;
				break;
		}
		// m_alpha is not reset, so the fade-in starts from whatever opacity is current.
		m_currentStat = 0;
		m_startTime = getMetrics().getTicks();
		m_fadingIn = true;
	}
	
	// Switch betwen fading in and fading out (and changes the current stat when completely faded)
	
	void update()
	{
		CAppApplication		app = (CAppApplication)getApplication();
		long				currentTime = getMetrics().getTicks();
		// Ticks not yet applied in the current phase, scaled to 0..255 over m_timeToFade. For example,
		// 600 ticks gives 600*255/1200 = 127. Multiplying before dividing keeps integer precision.
		int					changeAmount = (int)( ( ( currentTime - m_startTime ) * 255 ) / m_timeToFade );
		
		if ( m_fadingIn )
		{
			// Reaching 255 ends the fade-in, and resetting the start time makes the hold timer
			// count from now.
			if ( ( m_alpha + changeAmount ) >= 255 )
			{
				m_alpha = 255;
				m_fadingIn = false;
				m_startTime = currentTime;
			}
			else
			{
				m_alpha += changeAmount;
				// Only the ticks actually converted are consumed, and the rest carries over. For
				// example, 600 ticks gives 127, and the start moves 127*1200/255 = 597 ticks,
				// leaving 3 for the next update.
				m_startTime += ( (long)changeAmount * m_timeToFade ) / 255;
			}
			setDirty();
			app.resetFrameCounter();
		}
		else
		{
			if ( m_fadingOut )
			{
				if ( ( m_alpha - changeAmount ) <= 0 )
				{
					m_alpha = 0;
					m_fadingOut = false;
					m_startTime = currentTime;
					m_fadingIn = true;
					m_currentStat++;
					// Wraps after the fourth stat, so index 3 goes back to 0.
					if ( m_currentStat >= 4 )
						m_currentStat = 0;
				}
				else
				{
					m_alpha -= changeAmount;
					m_startTime += ( (long)changeAmount * m_timeToFade ) / 255;
				}
				setDirty();
				app.resetFrameCounter();
			}
			else
			{
				// During the hold there is no setDirty call, so nothing is redrawn until the
				// fade-out begins.
				if ( ( currentTime - m_startTime ) >= m_timeToRead )
				{
					m_fadingOut = true;
					m_startTime = currentTime;
				}
			}
		}
	}
	
	void setDirty()
	{
		// Marks only the stats rectangle of the ancestor form, so other form areas are not redrawn
		// for a fade step.
		CAWFForm	form = (CAWFForm)getParent( 1002 );
		
		form.setRectDirty( SoftConstants.FORM_TITLE_GAMESTATS_DX, SoftConstants.FORM_TITLE_GAMESTATS_DY, SoftConstants.FORM_TITLE_GAMESTATS_DW, SoftConstants.FORM_TITLE_GAMESTATS_DH );
	}
	
	// Draw

	void draw()
	{
		CAWFForm	form = (CAWFForm)getParent( 1002 );
		
		// Skips drawing when nothing has marked the stats area dirty.
		if ( form.isRectDirty( SoftConstants.FORM_TITLE_GAMESTATS_DX, SoftConstants.FORM_TITLE_GAMESTATS_DY, SoftConstants.FORM_TITLE_GAMESTATS_DW, SoftConstants.FORM_TITLE_GAMESTATS_DH ) )
		{
			String	txt = "", txt2;
			
			// The caption depends only on the position, while m_statsText supplies the
			// game-specific second line.
			switch ( m_currentStat )
			{
				case 0:
					txt = getResourceManager().getString( 1221 );
					break;
				case 1:
					txt = getResourceManager().getString( 1223 );
					break;
				case 2:
					txt = getResourceManager().getString( 1222 );
					break;
				case 3:
					txt = getResourceManager().getString( 1224 );
					break;
			}
			txt2 = getResourceManager().getString( m_statsText[m_currentStat] );
			form.queueText( txt, SoftConstants.FORM_TITLE_GAMESTATS_DX, SoftConstants.FORM_TITLE_GAMESTATS_DY, SoftConstants.FORM_TITLE_GAMESTATS_DW, 0, 9, m_alpha );
			// The value line sits one medium-font height below the caption, at the same alpha.
			form.queueText( txt2, SoftConstants.FORM_TITLE_GAMESTATS_DX, SoftConstants.FORM_TITLE_GAMESTATS_DY + SoftConstants.FONT_MEDIUM_GEN_H, SoftConstants.FORM_TITLE_GAMESTATS_DW, 0, 9, m_alpha );
		}
	}
}
