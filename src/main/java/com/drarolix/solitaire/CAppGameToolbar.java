/*
 * Draws and drives a row or column of six touchscreen buttons for a card game, plus an optional
 * clock and battery gauge. init must run first: it finds the owning CAppGameForm, caches the game
 * and its state, picks the layout and sets the button order from preferences. Touch input goes
 * through includes, then buttonPress to choose a slot and buttonRelease to act on it, while
 * keyPress and selectNextButton choose slots from keys. Changes mark screen rectangles dirty
 * through the graphics object, and draw repaints only dirty rectangles, so a state change without
 * a matching dirty call never shows.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Calendar;

public class CAppGameToolbar extends CAWFObject implements CAWSerializable
{
	/**
	 * Copied from the application in init; when false the buttons are neither drawn nor hit by
	 * includes.
	 */
	boolean m_hasTouchscreen;
	final int m_numberOfButtons = 6;
	/**
	 * Each slot holds a blob id, drawn as is or plus one when highlighted, and the same id selects
	 * the action in performButtonAction; the constructor's order is replaced by updateButtonOrder
	 * in init.
	 */
	private int[] m_buttons = new int[ m_numberOfButtons ];
	/**
	 * Hours and minutes of the clock, rebuilt in init and in every update while the clock display
	 * is on.
	 */
	private String m_timeString = "";
	
	private CAppGame m_game = null;
	private CAppGameState m_gameState = null;
	
	/**
	 * Whether the selected slot is drawn with its highlighted blob.
	 */
	private boolean m_active = false;
	/**
	 * Slot index into m_buttons; selectNextButton wraps it within 0 to 5, and buttonPress assigns
	 * it only for positions inside the strip.
	 */
	private int m_selectedButton = 0;
	private boolean m_horizontal;
	
	/**
	 * Last undo and redo availability seen; update compares these against the game state so the
	 * toolbar repaints only when one flips.
	 */
	private boolean m_undoActive;
	private boolean m_redoActive;
	
	public CAppGameToolbar( CAWFObject a_parent )
	{
		super( a_parent );
		m_buttons[0] = 830;
		m_buttons[1] = 833;
		m_buttons[2] = 836;
		m_buttons[3] = 842;
		m_buttons[4] = 839;
		m_buttons[5] = 848;
		m_horizontal = true;
		
		//Defaulted inactive.
		m_undoActive = false;
		m_redoActive = false;
	}
	
	public void init()
	{
		// The ancestor with id 1002 is cast to CAppGameForm; m_game and m_gameState stay null
		// until this runs, and update, performButtonAction and updateButtonOrder dereference them.
		CAppGameForm gameForm = (CAppGameForm)getParent( 1002 );
		m_game = gameForm.getGame();
		m_gameState = m_game.getGameState();
		
		m_undoActive = m_gameState.undoAvailable();
		m_redoActive = m_gameState.redoAvailable();
		
		// Retrieve system device parameters
		m_hasTouchscreen = getApplication().getHasTouchscreen();

		// A positive vertical start offset switches to a column layout, which changes how hits,
		// dirty rectangles and draw positions advance.
		if( SoftConstants.TOOLBAR_BUTTON_DY > 0 )
		{
			m_horizontal = false;
		}
	
		// Reads preferences through m_game, so it must follow the assignments above.
		updateButtonOrder();
		
		//We ignore the seconds.
		if( AppDefines.TOOLBAR_CLOCK_DISPLAY )
		{
			java.util.Calendar c = java.util.Calendar.getInstance();
			
			int hours = c.get( java.util.Calendar.HOUR_OF_DAY );
			int minutes = c.get( java.util.Calendar.MINUTE );
			
			//Pad out with zeros
			if( minutes < 10 )
				m_timeString = hours + ":0" + minutes;
			else
				m_timeString = hours + ":" + minutes;
			
			getGraphics().setRectDirty( SoftConstants.TOOLBAR_TIME_DX, SoftConstants.TOOLBAR_TIME_DY, SoftConstants.TOOLBAR_TIME_DW, SoftConstants.FONT_MEDIUM_GEN_H );
		}
	}
	
	
	public boolean includes( int posX, int posY )
	{
		boolean inside = true;
		
		if( m_hasTouchscreen == false )
		{
			inside = false;
		}
		else
		{
			if( m_horizontal == true )
			{
				// In a row, a point must lie within the toolbar height and strictly between the
				// strip start and the start plus six times the button width plus spacing.
				if( posY <= SoftConstants.TOOLBAR_DH && posX > SoftConstants.TOOLBAR_BUTTON_START_DX && posX < SoftConstants.TOOLBAR_BUTTON_START_DX + (SoftConstants.TOOLBAR_BUTTON_DW + SoftConstants.TOOLBAR_BUTTON_SPACING)*m_numberOfButtons)
				{
				}
				else
				{
					inside = false;
				}
			}
			else
			{
				// In a column, a point must lie right of the start offset and strictly within six
				// times the button height plus spacing below the vertical start.
				if( posX > SoftConstants.TOOLBAR_BUTTON_START_DX && posY > SoftConstants.TOOLBAR_BUTTON_DY && posY < SoftConstants.TOOLBAR_BUTTON_DY + (SoftConstants.TOOLBAR_BUTTON_DH + SoftConstants.TOOLBAR_BUTTON_SPACING)*m_numberOfButtons )
				{
				}
				else
				{
					inside = false;
				}
			}
		}
		
		return inside;
	}
	
	public void activate( boolean active )
	{
		m_active = active;
		// Dirtying the selected slot makes the highlight change visible on the next draw.
		setCurrentButtonDirty();
	}
	
	public void keyPress( int key )
	{
		// Keys are numbered from 1, so key 1 selects and fires slot 0.
		m_selectedButton = key - 1;
		m_active = true;
		setCurrentButtonDirty();
		
		performButtonAction( key-1 );
	}
	
	public void selectNextButton( boolean right )
	{
		// The old slot is dirtied before moving and the new one after, so both the unhighlight and
		// the highlight are redrawn; moves wrap, e.g. right from 5 gives 0 and left from 0 gives
		// 5.
		setCurrentButtonDirty();
		
		if( right )
		{
			m_selectedButton++;
		
			if( m_selectedButton >= m_numberOfButtons )
			{
				m_selectedButton = 0;
			}
		}
		else
		{
			if( m_selectedButton == 0 )
			{
				m_selectedButton = m_numberOfButtons-1;
			}
			else
			{
				m_selectedButton--;
			}
		}
		
		setCurrentButtonDirty();
	}
	
	public void buttonPress( int posX, int posY )
	{
		//The selected button changes here.
		if( m_horizontal )
		{
			if( posX > SoftConstants.TOOLBAR_BUTTON_START_DX && posX < SoftConstants.TOOLBAR_BUTTON_START_DX + (SoftConstants.TOOLBAR_BUTTON_DW + SoftConstants.TOOLBAR_BUTTON_SPACING)*m_numberOfButtons )
			{
				setCurrentButtonDirty();
				// Integer division by the button pitch gives the slot; with a start of 10, width
				// 40 and spacing 8, x = 115 gives (115-10)/48 = 2, and a point in a gap counts
				// toward the slot on its left.
				m_selectedButton = (posX-SoftConstants.TOOLBAR_BUTTON_START_DX)/(SoftConstants.TOOLBAR_BUTTON_DW + SoftConstants.TOOLBAR_BUTTON_SPACING);
				setCurrentButtonDirty();
			}
		}
		else
		{
			if( posY > SoftConstants.TOOLBAR_BUTTON_DY && posY < SoftConstants.TOOLBAR_BUTTON_DY + (SoftConstants.TOOLBAR_BUTTON_DH + SoftConstants.TOOLBAR_BUTTON_SPACING)*m_numberOfButtons  )
			{
				setCurrentButtonDirty();								
				m_selectedButton = (posY-SoftConstants.TOOLBAR_BUTTON_DY)/(SoftConstants.TOOLBAR_BUTTON_DH + SoftConstants.TOOLBAR_BUTTON_SPACING);
				setCurrentButtonDirty();
			}
		}
	}
	
	public void buttonRelease()
	{
		setCurrentButtonDirty();
		//We use the selected button.
		
		performButtonAction( m_selectedButton );
	}
	
	public void update()
	{
		//We need to update the currently active button images.
		if( m_undoActive != m_gameState.undoAvailable() )
		{
			m_undoActive = m_gameState.undoAvailable();
			setDirty();
		}		
		
		if( m_redoActive != m_gameState.redoAvailable() )
		{
			m_redoActive = m_gameState.redoAvailable();
			setDirty();
		}
		
		//Update the clock.
		if( AppDefines.TOOLBAR_CLOCK_DISPLAY )
		{
			// The clock area is dirtied only when the metrics report elapsed seconds, although the
			// string below is rebuilt on every call.
			if( getMetrics().getDeltaSeconds() != 0 )
			{
				getGraphics().setRectDirty( SoftConstants.TOOLBAR_TIME_DX, SoftConstants.TOOLBAR_TIME_DY, SoftConstants.TOOLBAR_TIME_DW, SoftConstants.FONT_MEDIUM_GEN_H );
			}
			
			//We ignore the seconds.
			java.util.Calendar c = java.util.Calendar.getInstance();
	    	
	    	int hours = c.get( java.util.Calendar.HOUR_OF_DAY );
			int minutes = c.get( java.util.Calendar.MINUTE );
			
			//Pad out with zeros
			if( minutes < 10 )
				m_timeString = hours + ":0" + minutes;
			else
				m_timeString = hours + ":" + minutes;
		}
	}
	
	public void draw()
	{
		CAWFGraphics graphics = getGraphics();
		
		//Draw the battery rectangle. We scale this with the level of battery.
		if( AppDefines.TOOLBAR_BATTERY_INDICATOR )
		{
			if( graphics.isRectDirty( SoftConstants.TOOLBAR_BATTERY_DX, SoftConstants.TOOLBAR_BATTERY_DY, SoftConstants.TOOLBAR_BATTERY_DW, SoftConstants.TOOLBAR_BATTERY_DH ) )
			{
				int batteryPercent = AWBaseTools.getRemainingBatteryPercent();
				// Integer scaling of the gauge: a width of 30 at 47 percent gives 1410/100 = 14
				// pixels.
				int width = (SoftConstants.TOOLBAR_BATTERY_WIDTH*batteryPercent)/100;

				graphics.queueBlob( 851, SoftConstants.TOOLBAR_BATTERY_DX, SoftConstants.TOOLBAR_BATTERY_DY, 0, 255);
				graphics.queueFilledRectangle( SoftConstants.TOOLBAR_BATTERY_DX+SoftConstants.TOOLBAR_BATTERY_OFFSET_X, SoftConstants.TOOLBAR_BATTERY_DY+SoftConstants.TOOLBAR_BATTERY_OFFSET_Y, width, SoftConstants.TOOLBAR_BATTERY_HEIGHT, 0, 255, graphics.getColourFromRGB( 0, 255, 0 ) );
			}
		}
		
		if( AppDefines.TOOLBAR_CLOCK_DISPLAY )
		{
			if( graphics.isRectDirty( SoftConstants.TOOLBAR_TIME_DX, SoftConstants.TOOLBAR_TIME_DY, SoftConstants.TOOLBAR_TIME_DW, SoftConstants.FONT_MEDIUM_GEN_H ) )
			{
				CAppGameForm pForm = (CAppGameForm)getParent( 1002 );
			
				pForm.queueText( m_timeString, SoftConstants.TOOLBAR_TIME_DX, SoftConstants.TOOLBAR_TIME_DY, SoftConstants.TOOLBAR_TIME_DW, 1, 10, 255 );
			}
		}

		if( m_hasTouchscreen )
		{
			// Slots step x by width plus spacing in a row or y by height plus spacing in a column,
			// matching the hit and dirty arithmetic.
			int posX = SoftConstants.TOOLBAR_BUTTON_START_DX;
			int posY = SoftConstants.TOOLBAR_BUTTON_DY;
			
			for( int i=0; i<m_numberOfButtons; i++ )
			{
				if( graphics.isRectDirty( posX, posY, SoftConstants.TOOLBAR_BUTTON_DW, SoftConstants.TOOLBAR_BUTTON_DH ) )
				{
					//We pick the blob based on which one is selected.
					if( i == m_selectedButton && m_active )
					{
						graphics.queueBlob( m_buttons[i] + 1, posX, posY, 0, 255 );
					}
					else
					{
						graphics.queueBlob( m_buttons[i], posX, posY, 0, 255 );
					}
					
					//Grey out undo / redo when they are not available.
					if( m_buttons[i] == 830 && !m_undoActive )
					{
						graphics.queueFilledRectangle( posX, posY, SoftConstants.TOOLBAR_BUTTON_DW, SoftConstants.TOOLBAR_BUTTON_DH, 0, 100, graphics.getColourFromRGB( 100, 100, 100 ) );	
					}
					else if( m_buttons[i] == 833 && !m_redoActive )
					{
						graphics.queueFilledRectangle( posX, posY, SoftConstants.TOOLBAR_BUTTON_DW, SoftConstants.TOOLBAR_BUTTON_DH, 0, 100, graphics.getColourFromRGB( 100, 100, 100 ) );	
					}
				}
				
				if( m_horizontal )
				{
					posX += SoftConstants.TOOLBAR_BUTTON_DW + SoftConstants.TOOLBAR_BUTTON_SPACING;
				}
				else
				{
					posY += SoftConstants.TOOLBAR_BUTTON_DH + SoftConstants.TOOLBAR_BUTTON_SPACING;
				}
			}
		}
	}
	
	public void performButtonAction( int buttonID )
	{
		// buttonID is a slot index, so the same index runs different actions depending on the
		// current order in m_buttons.
		switch( m_buttons[buttonID] )
		{
			case 839:
				CAppInstructionsForm instructionsForm = new CAppInstructionsForm();
				
				// Opens the instructions form under id 1421, then hands it the current game type.
				getFormHandler().initForm( 1421, instructionsForm, null );
				instructionsForm.init( m_game.getGameType() );
				break;
				
			case 830:
				// Undo, redo and hint do nothing once the game is over; move displays are hidden
				// before the state changes, then the game is told something happened and runs its
				// after-move handling.
				if( m_game.isGameOver() == false )
				{
					m_game.showCardMoveData( false );
					m_game.showMoveData( false );
					// Goes through m_game.getGameState() rather than the cached m_gameState.
					m_game.getGameState().undo();
					m_game.setSomethingHappened();
					m_game.doAfterMoveThings();
				}
				break;
				
			case 833:
				if( m_game.isGameOver() == false )
				{
					m_game.showCardMoveData( false );
					m_game.showMoveData( false );
					m_game.getGameState().redo();
					m_game.setSomethingHappened();
					m_game.doAfterMoveThings();
				}
				break;
			
			case 842:
				if( m_game.isGameOver() == false )
				{
					m_game.m_hints.showNextHint();
				}
				break;

			case 848:
				CAppAlertForm newGameForm = new CAppAlertForm();
				
				getFormHandler().initForm( 1422, newGameForm, null );
				break;
				
			case 836:
				CAppAlertForm alertForm = new CAppAlertForm();
				
				getFormHandler().initForm( 1423, alertForm, null );
				break;
		}
		
	}
	
	public void setDirty()
	{
		// The whole toolbar band from the top of the screen.
		getGraphics().setRectDirty( SoftConstants.TOOLBAR_DX, 0, SoftConstants.TOOLBAR_DW, SoftConstants.TOOLBAR_DH );
	}
	
	public void setCurrentButtonDirty()
	{
		if( m_horizontal )
		{
			// Row slots are measured from y 0 and offset along x by pitch times index; column
			// slots are offset along y from the vertical start.
			getGraphics().setRectDirty( SoftConstants.TOOLBAR_BUTTON_START_DX + (SoftConstants.TOOLBAR_BUTTON_DW + SoftConstants.TOOLBAR_BUTTON_SPACING)*m_selectedButton, 0, SoftConstants.TOOLBAR_BUTTON_DW, SoftConstants.TOOLBAR_BUTTON_DH );		
		}
		else
		{
			getGraphics().setRectDirty( SoftConstants.TOOLBAR_BUTTON_START_DX, SoftConstants.TOOLBAR_BUTTON_DY + (SoftConstants.TOOLBAR_BUTTON_DH + SoftConstants.TOOLBAR_BUTTON_SPACING)*m_selectedButton, SoftConstants.TOOLBAR_BUTTON_DW, SoftConstants.TOOLBAR_BUTTON_DH );		
		}
	}
	
	public void updateButtonOrder()
	{
		//We need to change the order of the buttons depending on what's been set in preferences.
		if( m_game.m_settings.m_gamePrefs[m_game.m_settings.m_gameType - 1].m_mirrorToolbar )
		{
			m_buttons[0] = 830;
			m_buttons[1] = 833;
			m_buttons[2] = 836;
			m_buttons[3] = 848;
			m_buttons[4] = 842;
			m_buttons[5] = 839;
		}
		else
		{
			m_buttons[0] = 839;
			m_buttons[1] = 842;
			m_buttons[2] = 848;
			m_buttons[3] = 836;
			m_buttons[4] = 833;
			m_buttons[5] = 830;
		}
	}
	
	public boolean isActive()
	{
		return m_active;
	}
	
	public void resetGameState()
	{
		// update reads availability from this cached state, so call this whenever
		// m_game.getGameState() returns a different object.
		m_gameState = m_game.getGameState();
	}
}
