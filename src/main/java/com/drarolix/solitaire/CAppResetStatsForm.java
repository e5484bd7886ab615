package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

/**
 * 
 * Class for the "Reset Statistics" form
 */

public class CAppResetStatsForm extends CAWFForm implements CAWSerializable {

	private int	m_gameType = 0;			// Game type to reset
	private	int m_gameName = 0;			// Resource id of string name of game
	/**
	 * Initialize the form.
	 *
	 * @param formId the ID of the form.
	 * @param aUserData any associated data.
	 * @return the status of the operation.
	 */
	public AWStatusType initForm( int formId, Object aUserData )
	{
		AWStatusType status = super.initForm( formId, aUserData );
		if( !status.isError() )
		{
			CAppApplication app = ( CAppApplication )getApplication();

			// Background colour
			CAppUserForm userForm = (CAppUserForm )getFormHandler().getForm( 1190 );
			int	colourSet;
			if( userForm == null )
			{
				// Colour set 3 is the default when the user form has not been created.
				colourSet = 3;
			}
			else
			{
				colourSet = userForm.getSettings().m_colourSet;
			}
			// Entries 9, 10 and 11 of the colour set are the red, green and blue parts of the
			// background.
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9],
				app.m_colourSets[colourSet][10],
				app.m_colourSets[colourSet][11] ));
			status = AWStatusType.AWSTATUS_OK;
		}
		return( status );
	}

	/**
	 * Set the game type and title of the form
	 * 
	 * @param aGameType the type of game to be reset.
	 * @param aGameName string id of the name of the game to be reset.
	 */
	public void init( final int aGameType, final int aGameName )
	{
		m_gameType = aGameType;
		m_gameName = aGameName;
		// A game type of 0 leaves the form's default title untouched. Otherwise, title string 1566
		// is loaded and its "#" is replaced with the game name.
		if( aGameType > 0 )
		{
			// Format the form title
			setGadgetValue( 20, 1566 );
			CAWFResourceManager resourceManager = getResourceManager();
			String txt = resourceManager.getString( aGameName );
			replaceTokenInGadgetString( 20, "#", txt );
		}
	}

	/**
	 * This method handles all the gadget events
	 */
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication app = ( CAppApplication )getApplication();
		AWStatusType status;
		// The click sound plays for every gadget event, including ignored ones.
		app.playGadgetClick();

		switch( a_event.id )
		{
			// Yes, delete them!
			case 3:
			{
				CAppUserForm userForm = ( CAppUserForm )getFormHandler().getForm( 1190 );
				userForm.resetStats( m_gameType );
				// The stats form is refreshed so it no longer shows the cleared values once this
				// form closes.
				CAppStatsForm statsForm = ( CAppStatsForm )getFormHandler().getForm( 1386 );
				statsForm.setLabels();
				statsForm.markDirty();
				closeForm();
				
				// Report the reset event
				CAWFResourceManager resourceManager = getResourceManager();
				Hashtable data = new Hashtable();
				// The game name is looked up from the resource id stored by init().
				String txt = resourceManager.getString( m_gameName );
				data.put("gameMode",txt);
				AWTools.reportEvent("ResetStats", data);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			
			// No - don't delete them 
			case 4:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			// We don't process any other gadgets
			default:
				status = AWStatusType.AWSTATUS_IGNORED;
				break;
		}
		return status;
	}
}
