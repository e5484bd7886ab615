/*
 * Settings form for the game type 6 variant, exposing two toggles: easy mode (gadget 1366) and
 * whether empty tableau piles must be filled before dealing (gadget 1450). initForm takes the
 * shared settings object from the user form and colours the background, and the form's init event
 * copies those settings into the gadgets. Apply compares the gadgets with the stored settings.
 * When they differ and a game is unfinished, it opens a confirmation alert instead of applying;
 * otherwise it writes the settings, records whether they are the defaults, closes, and starts a
 * new game. Default only resets the gadgets, and Cancel closes without writing.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

public class CAppIdiotSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable {

	
	private byte pad;

	public CAppIdiotSettingsForm()
	{
		// m_gameType is one-based: per-game arrays are indexed with m_gameType - 1, which is 5
		// here.
		m_gameType = 6/*GAME_IDIOT*/;
		m_usingDefaults = false;
	}
	
    @Override
    public AWStatusType initForm( final int a_formId, final Object a_userData )
    {
    	CAppApplication application = (CAppApplication)getApplication();

    	CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm( 1190 );    	

    	// Apply later writes into the object returned here, so the gadget values reach the user
    	// form's settings.
    	m_settings = userForm.getSettings();

    	AWStatusType status = super.initForm( a_formId, a_userData );

    	if( !status.isError() )
    	{
	    	int colourSet = m_settings.m_colourSet;
	    	
	    	// Entries 9, 10 and 11 of the active colour set are passed as the red, green and blue
	    	// parts.
	    	setBackgroundColour( getGraphics().getColourFromRGB( application.m_colourSets[colourSet][9], application.m_colourSets[colourSet][10], application.m_colourSets[colourSet][11] ) );

	    	status = AWStatusType.AWSTATUS_OK;
    	}
        
    	return status;
    }

    
    @Override
    public AWStatusType eventForm( final AWFFormEventDataType a_event )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		if( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
		    	//-----------------------------------------------------------------------------
		    	// Set whether easy mode is enabled
		    	//-----------------------------------------------------------------------------
		    	setGadgetValue( 1366, m_settings.m_idiots.m_easyMode ? 1 : 0);
		    	
		    	//-----------------------------------------------------------------------------
		    	// Set whether empty tableau piles must be filled before dealing
		    	//-----------------------------------------------------------------------------
		    	setGadgetValue( 1450, m_settings.m_idiots.m_emptyTableauFilledBeforeDeal ? 1 : 0);		

		    	String title = getResourceManager().getString( 1146 );
		    	String gameText = getResourceManager().getString( 1179 );		
		    	// Replaces the "#" token in the title string with the game's name string.
		    	setTitle( AWBaseTools.replaceTokenInString( title, "#", gameText ) );
				status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return status;
	}
    
    @Override
    public AWStatusType eventGadget( final AWFGadgetEventDataType a_event )
    {
    	CAppApplication application = (CAppApplication)getApplication();

        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        
        // The click sound plays for every gadget event, including the ones left ignored below.
        application.playGadgetClick();
        
        switch( a_event.id )
        {
	    	case 1/*GID_APPLY*/:
	    	{
		    	CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm( 1190 );

		    	CAppGameForm gameForm = (CAppGameForm)getFormHandler().getForm( 1010 );

		    	// Read before the gadgets are applied, because setPreferences makes the stored
		    	// values match them.
		    	m_usingDefaults = usingDefaults();

		    	if( changedPreferences() )
		    	{
		    		//-----------------------------------------------------------------------------
			    	// If a Game is in progress then request a confirmation dialog before continuing
			    	//-----------------------------------------------------------------------------
			    	if( ( getFormHandler().getForm( 1010 ) != null ) && (!gameForm.getGame().isGameWon()) )
			    	{
						getFormHandler().initForm( 1444, new CAppAlertForm(), this);
			    	}
			    	else if( userForm.isGameInProgress( m_gameType - 1 ) )
			    	{
			    		getFormHandler().initForm( 1250, new CAppAlertForm(), this);
			    	}
			    	else
			    	{
				    	setPreferences();
 		
				    	//-----------------------------------------------------------------------------
				    	// Store away the fact that we have changed the card settings
				    	//-----------------------------------------------------------------------------
		        		if( !m_usingDefaults )
		        		{
	    		    		// Marks this game type (index 5) as using non-standard settings, which
	    		    		// usingDefaults reports as any gadget differing from its default.
	    		    		userForm.m_settingsNotStandard[m_gameType -1] = true;
		        		}
		        		else
		        		{
		        			userForm.m_settingsNotStandard[m_gameType -1] = false;
		        		}
		        		
		        		closeForm();						

			    		//-----------------------------------------------------------------------------
				    	// Start a new game when we apply new settings.
				    	//-----------------------------------------------------------------------------
				    	if( gameForm != null )
				    	{
				    		// Only a game form that exists is restarted; the settings are already
				    		// written by this point.
				    		gameForm.getGame().newGame( true );
				    	}
			    	}        		
		    	}
		    	else
		    	{
		    		// Nothing changed, so the form closes without writing the settings.
		    		closeForm();						
		    	}
		    			        
		    	status = AWStatusType.AWSTATUS_HANDLED;
	    		break;
	    	}
	    	
	    	case 2/*GID_CANCEL*/:
        	{
        		closeForm();
        				        
        		status = AWStatusType.AWSTATUS_HANDLED;
        		break;
        	}
	    	
	    	case 6/*GID_DEFAULT*/:
	    	{
		    	CAWFResourceManager resourceManager = getResourceManager();	

		    	//-----------------------------------------------------------------
	    		// Report the reset
		    	//-----------------------------------------------------------------
	    		Hashtable data = new Hashtable();
	    		data.put("gameMode", resourceManager.getString(1179));
	    		AWTools.reportEvent("CustomizeReset", data);

	    		// Only the gadgets change; nothing is stored until Apply, and status stays ignored
	    		// for this case.
	    		resetPreferences();
		    	break;
	    	}
	    	
	    	case 1443/*GID_CUSTOMISE_HELP*/:
	    	{
	    		CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
	    		getFormHandler().initForm( 1442, helpForm, this );		
	    		// Called after the form is registered, giving the help form the game type to
	    		// describe.
	    		helpForm.init( m_gameType );

				status = AWStatusType.AWSTATUS_HANDLED;
	    		break;
	    	}
        	
            default:
            	status = AWStatusType.AWSTATUS_IGNORED;
        }

        return status;
    }    

    public void resetPreferences()
    {
    	// Defaults: easy mode off, and empty tableau piles filled before dealing on.
    	setGadgetValue(1366,0);
    	setGadgetValue(1450,1);
    }

    public boolean usingDefaults()
    {		   
    	// True only when 1366 is not 1 and 1450 is not 0, i.e. both gadgets hold their reset
    	// values.
    	return ( ( getGadgetValue(1366) == 1 ) || ( getGadgetValue(1450) == 0 ) ) ? false : true;
    }

    @Override
    public void setPreferences()
    {
    	// Flags the settings object as changed in addition to copying both gadget values into it.
    	m_settings.m_updated = true;
    	
    	m_settings.m_idiots.m_easyMode = ( getGadgetValue(1366) == 1 );
    	m_settings.m_idiots.m_emptyTableauFilledBeforeDeal = ( getGadgetValue(1450) == 1 );
    }

    public boolean changedPreferences()
    {
	   	// A change in either toggle counts; a gadget value other than 1 counts as off.
	   	return ( ( m_settings.m_idiots.m_easyMode != ( getGadgetValue(1366) == 1 ) ) || ( m_settings.m_idiots.m_emptyTableauFilledBeforeDeal != ( getGadgetValue(1450) == 1 ) ) );
    }	
}
