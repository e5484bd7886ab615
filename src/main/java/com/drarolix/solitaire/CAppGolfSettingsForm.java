/*
 * Edits a three-way king rule for game type 5 and writes it into the shared user settings only on
 * Done. m_kingPosition is the working copy: AWFFORM_INIT loads it from the settings, gadget and
 * key events cycle it, and setPreferences maps it back to the two golf flags. On Done, a change is
 * applied at once only when neither an unwon open game nor a saved game of this type exists;
 * otherwise an alert form opens with this form as its data.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

public class CAppGolfSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable
{
	/**
	 * Gadget values shown for positions 0, 1 and 2.
	 */
	private int[] m_kingValues = new int[3];
	/**
	 * 0 means neither golf flag, 1 turning corner and 2 kings block play; 1 counts as the default.
	 */
	private int m_kingPosition;
	
	public CAppGolfSettingsForm()
	{	
		super();
		
		m_gameType = 5;
		
		m_kingValues[0] = 1299;
		m_kingValues[1] = 1298;
		m_kingValues[2] = 1297;
		
		m_kingPosition = 1;
		
		m_usingDefaults = false;
	}
	
	public AWStatusType initForm( int a_iFormId, Object a_userData )
	{
		CAppApplication app = ( CAppApplication )getApplication();
		
		CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm( 1190 );
		// m_settings is assigned first because the init handling in eventForm and every preference
		// method read it.
		m_settings = userForm.getSettings();
		
		AWStatusType status = super.initForm( a_iFormId, a_userData );
		
		if ( !status.isError() )
		{
			int colourSet = m_settings.m_colourSet;
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11] ) );
		
			status = AWStatusType.AWSTATUS_OK;
		}
		
		return( status );
	}
	
	public AWStatusType eventForm( AWFFormEventDataType a_event )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		CAWFResourceManager resourceManager;
		
		if( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			m_kingPosition = 0;
		
			// If both flags are set, kings block play wins and the position is 2.
			if( m_settings.m_golf.m_kingsBlockPlay ) 
			{
				m_kingPosition = 2;
			}
			else if( m_settings.m_golf.m_turningCorner )
			{
				m_kingPosition = 1;
			}
			
			setGadgetValue( 1354, m_kingValues[m_kingPosition] );
			
			//This text has a token in it.
			resourceManager = getResourceManager();
			String title = resourceManager.getString( 1146 );
			
			String game = resourceManager.getString( 1177 );
			
			// The "#" token in title text 1146 is replaced with game name text 1177.
			setTitle( AWBaseTools.replaceTokenInString( title, "#", game ) );
			
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return( status );
	}
	
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		CAppApplication app = ( CAppApplication )getApplication(); 
		
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		app.playGadgetClick();
		
		switch( a_event.id )
		{
			case 1443:
			{
				CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
			
				getFormHandler().initForm( 1442, helpForm, this );
				helpForm.init( m_gameType );
			
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			//Done
			case 1:
							
				CAppUserForm  userForm = (CAppUserForm)getFormHandler().getForm( 1190 );
				CAppGameForm gameForm = (CAppGameForm)getFormHandler().getForm( 1010 );
			
				// Recorded before the checks so the path that applies the change uses it.
				m_usingDefaults = usingDefaults();
			
				//If a game is in progress, ask before applying the changes.
				if( changedPreferences() )
				{
					// An open game form with an unwon game takes precedence over a saved game of
					// this type; in either case nothing is applied here and this form stays open
					// behind the alert.
					if( getFormHandler().getForm( 1010 ) != null && gameForm.getGame().isGameWon() == false )
					{
						getFormHandler().initForm( 1444, new CAppAlertForm(), this );
					}
					else if( userForm.isGameInProgress( m_gameType - 1 ) )
					{
						getFormHandler().initForm( 1250, new CAppAlertForm(), this );		
					}
					else
					{
						setPreferences();
					
						if( m_usingDefaults == false )
						{
							// Index m_gameType - 1, i.e. 4 here, marks whether this game type runs
							// non-standard rules.
							userForm.m_settingsNotStandard[m_gameType - 1] = true;
						}
						else
						{
							userForm.m_settingsNotStandard[m_gameType - 1] = false;
						}
					
						closeForm();
					
						if( gameForm != null )
						{
							// Restarts the game so the new rule takes effect immediately.
							gameForm.getGame().newGame( true );
						}
					}
				}
				else
				{
					closeForm();
				}
			
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			
			//Cancel
			case 2:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			//Reset
			case 6:
				CAWFResourceManager resourceManager = getResourceManager();
				Hashtable data = new Hashtable();
				data.put( "gameMode", resourceManager.getString( 1177 ) );
				// Reports the reset with the game name, then restores the default position on
				// screen only; the settings change only on Done.
				AWTools.reportEvent( "CustomizeReset", data );
				
				resetPreferences();
				break;
				
			//Kings
			case 1354:
				// 1354 and 1356 step forward, 1355 steps back.
				spinKings( true );
				break;
				
			case 1355:
				spinKings( false );
				break;
				
			case 1356:
				spinKings( true );
				break;			
			
			default:
				break;
		}
		return( status );
	}
	
	public AWStatusType eventKey( AWFKeyEventDataType a_event )
	{
		AWStatusType eventStatus = AWStatusType.AWSTATUS_IGNORED;
		
		switch( a_event.keyPressed )
		{
			case '\ue004':
				// The two keys cycle the kings only while gadget 1354 has focus.
				switch( m_gadgets.getSelectedGadgetId() )
				{
					case 1354:
						spinKings( true );
						eventStatus = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
		
			case '\ue003':
				switch( m_gadgets.getSelectedGadgetId() )
				{
					case 1354:
						spinKings( false );
						eventStatus = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
			
			default:
				break;
		}
		
		return( eventStatus );
	}
	
	public void setPreferences()
	{
		m_settings.m_updated = true;
		// At most one flag ends true; position 0 clears both.
		m_settings.m_golf.m_kingsBlockPlay = ( m_kingPosition == 2 );
		m_settings.m_golf.m_turningCorner = ( m_kingPosition == 1 );
	}
	
	public void resetPreferences()
	{
		m_kingPosition = 1;
		setGadgetValue( 1354, m_kingValues[m_kingPosition] );
	}
	
	public boolean usingDefaults()
	{
		return( m_kingPosition == 1 );
	}
	
	public boolean changedPreferences()
	{
		// Compares the working position with the stored flags: position 0 with turning corner
		// stored gives true, and position 1 checks only that turning corner is set.
		switch( m_kingPosition )
		{
			case 0:
				if( m_settings.m_golf.m_kingsBlockPlay || m_settings.m_golf.m_turningCorner )
					return( true );
				break;
			
			case 1:
				if( m_settings.m_golf.m_turningCorner == false )
					return( true );
				break;
			
			case 2:
				if( m_settings.m_golf.m_kingsBlockPlay == false )
					return( true );
				break;
		}
		return( false );
	}
	
	public void spinKings( boolean up )
	{
		if( up )
		{
			// Cycles 0, 1, 2, 0 forward and 0, 2, 1, 0 back, then shows the matching gadget value.
			if( m_kingPosition >= 2 )
			{
				m_kingPosition = 0;
			}
			else
			{
				m_kingPosition++;
			}
		}
		else
		{
			if( m_kingPosition == 0 )
			{
				m_kingPosition = 2;
			}
			else
			{
				m_kingPosition--;
			}
		}
		
		setGadgetValue( 1354, m_kingValues[m_kingPosition] );
	}
}
