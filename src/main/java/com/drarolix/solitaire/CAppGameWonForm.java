/*
 * Shows the player's current win streak on a form coloured from the user's colour set, and offers
 * two actions: start another game or return to a new title form. initForm falls back to colour set
 * 3 and a streak of 1 when the form with id 1190 is absent.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

// **************************************************************************************************
//  class for CAppGameWonForm
// **************************************************************************************************
class CAppGameWonForm extends CAWFForm implements CAWSerializable
{
	private byte	pad;

	// **************************************************************************************************
	public CAppGameWonForm()
	{
	}

	// **************************************************************************************************
	//  OVERRIDE: initForm
	// **************************************************************************************************
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		AWStatusType status = super.initForm( a_formId, a_userData );
		if( !status.isError() )
		{
			CAppApplication app = ( CAppApplication )getApplication(); 
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm( 1190 );
			// Without the user form, colour set 3 is used; entries 9, 10 and 11 of the set give
			// the red, green and blue of the background.
			int i = (null == userForm) ? 3 : userForm.getSettings().m_colourSet;
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[i][9], app.m_colourSets[i][10], app.m_colourSets[i][11] ) );

			int streak = 1;
			if( null != userForm )
			{
				streak = userForm.getStats( userForm.getSettings().m_gameType ).m_streakCurrent;
			}
			
			// Resource text 1230, a space and the streak, e.g. a streak of 4 gives that text
			// followed by " 4".
			String	streakString = getResourceManager().getString( 1230 ) + " " + new Integer( streak ).toString();
			
			// set the current streak of victories
			setGadgetText( 21, streakString );
			
			status = AWStatusType.AWSTATUS_OK;
		}
		return( status );
	}

	// **************************************************************************************************
	//  OVERRIDE: eventForm
	// **************************************************************************************************
	public AWStatusType eventForm( AWFFormEventDataType a_event )
	{
		return( AWStatusType.AWSTATUS_IGNORED );
	}

	// **************************************************************************************************
	//  OVERRIDE: eventGadget
	// **************************************************************************************************
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = ( CAppApplication )getApplication(); 

		CAWFFormHandler handler = getFormHandler();
		CAppUserForm userForm = (CAppUserForm)handler.getForm( 1190 );
		CAppGameForm gameForm = (CAppGameForm)handler.getForm( 1010 );
		gameForm.getGame();

		// The click plays for every gadget event, including ids this form does not handle.
		app.playGadgetClick();

		switch( a_event.id )
		{
			case 1382:
				// Starts the game before closing this form, then reports the event to the user
				// form for the current game type.
				app.startGame();
				closeForm();
				userForm.reportGameEvent( userForm.getSettings().m_gameType, true, false );

				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 1383:
				// Unwinds back to form 1190, opens a new title form with id 1000, then closes this
				// one.
				handler.closeToForm( 1190 );
				handler.initForm( 1000, new CAppTitleForm(), null );
				closeForm();

				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}

		return( status );
	}

}
