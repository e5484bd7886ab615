/*
 * Fills list gadget 1211 with the user names from the application's preferences and lets the user
 * load, rename or create a user. initForm builds the list, selects the current user and saves that
 * user through form 1190. It also puts the name into the "#a" token of gadget 20 and sets the
 * background from the colour set. eventForm rebuilds the list each time the form is entered.
 * eventGadget dispatches button presses by gadget id. Loads go through loadSelectedUser, which
 * returns to form 1190, saves the outgoing user and then asks the application to restore the
 * chosen index.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFGadgetList;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetListEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Class for the "Select User" form, allowing you to select the current user from a list
 *
 */
public class CAppSelectUserForm extends CAWFForm implements CAWSerializable {
	private	byte pad;

	public AWStatusType initForm( final int formId, final Object aUserData )
	{
		AWStatusType status = super.initForm( formId, aUserData );
		if( !status.isError() )
		{
			CAppApplication app = ( CAppApplication )getApplication();
			int i = 0;
			int j = app.m_prefs.getCurrentUserIndex();
			StringBuffer tempUserName = new StringBuffer();
			CAWFGadgetList listGadget = ( CAWFGadgetList )this.getAGadget( 1211 );
			// getUserName returns false at the first index with no user, so the loop stops there.
			// Each list item's id is the user index, so a list position maps directly to a
			// preferences index.
			while( app.m_prefs.getUserName( i, tempUserName ) )
			{
				listGadget.addLabelItem( i, 0x01, 241, tempUserName.toString() );
				i++;
			}
			// A current index of -1 means there is no current user. The selection then falls back
			// to row 0 and no save through form 1190 takes place.
			if( j == -1 )
				j = 0;
			else
			{
				// Save the current user
				CAppUserForm userForm = ( CAppUserForm )getFormHandler().getForm( 1190 );
	
				// Save settings to the app
				if( userForm != null )
					userForm.saveUser();
			}
			listGadget.setSingleIndexSelected( j );

			// If index j has no user, for example with an empty list and j forced to 0, string
			// 1119 is shown in place of a name.
			if( !app.m_prefs.getUserName( j, tempUserName ) )
			{
				CAWFResourceManager resourceManager = getResourceManager();
				tempUserName = new StringBuffer( resourceManager.getString( 1119 ));
			}
		  
			replaceTokenInGadgetString( 20, "#a", tempUserName.toString() );
  
			// Background colour
			CAppUserForm userForm = ( CAppUserForm )getFormHandler().getForm( 1190 );
			int	colourSet;
			// Without form 1190, colour set 3 is used. Entries 9, 10 and 11 of the chosen set
			// become the red, green and blue of the background.
			if( userForm == null )
			{
				colourSet = 3;
			}
			else
			{
				colourSet = userForm.getSettings().m_colourSet;
			}
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9],
				app.m_colourSets[colourSet][10],
				app.m_colourSets[colourSet][11] ));
	  
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}

	/**
	 * Handle events coming from this form.
	 */
	public AWStatusType eventForm( final AWFFormEventDataType aEvent )
	{
		AWStatusType status;
		CAppApplication app = ( CAppApplication )getApplication();

		if( aEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
		{
			int		i = 0;
			int		j;
			StringBuffer	tempUserName = new StringBuffer();
			CAWFGadgetList listGadget = ( CAWFGadgetList )this.getAGadget( 1211 );
		
			j = app.m_prefs.getCurrentUserIndex();

			// The list is cleared before refilling, so entering the form again does not duplicate
			// the rows added by initForm or an earlier entry.
			listGadget.deleteItems();
		
			while( app.m_prefs.getUserName( i, tempUserName ))
			{
				listGadget.addLabelItem( i, 0x01, 241, tempUserName.toString() );
				i++;
			}
		
			if( j == -1 )
				j = 0;

			listGadget.setSingleIndexSelected( j );

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}

		return( status );
	}
	
	/**
	 * This method handles all the gadget events
	 */
	public AWStatusType eventGadget( final AWFGadgetEventDataType aEvent )
	{
		CAWFGadgetList listGadget;
		int		index;
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = ( CAppApplication )getApplication();

		// Get a handle to the list gadget
		listGadget = ( CAWFGadgetList )this.getAGadget( 1211 );

		app.playGadgetClick();

		switch( aEvent.type )
		{ 
			case 1:
				
				// Decide which button was pressed
				index = listGadget.getSingleIndexSelected();
		
				switch( aEvent.id )
				{ 
					// Change the current user
					case 1: 
						// With nothing selected (index -1), button 1 still reports handled.
						// Buttons 1200, 1201 and 1202 leave the status ignored in that case.
						if( index != -1 )
						{
							loadSelectedUser();
						}
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
		
					// Create a new user
					case 1207: 
					{
						// Go straight to the Create User form if there are no users, otherwise error.
						if( app.m_prefs.getNumUsers() < 1 )
							getFormHandler().initForm( 1195, new CAppCreateUserForm(), null );
						else
							app.setUserError( 8 );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}
					// Rename a user
					case 1200: 
						if( index != -1 )
						{
							// The selected list index, boxed as an Integer, is passed to the
							// rename form as its user data.
							getFormHandler().initForm( 1192, new CAppRenameUserForm(), new Integer(index) );
							status = AWStatusType.AWSTATUS_HANDLED;
						}
						break;
		
					// Delete a user (no action taken)
					case 1201: 
						if( index != -1 )
						{
							status = AWStatusType.AWSTATUS_HANDLED;
						}
						break;
		
					// Load the selected user
					case 1202: 
						if( index != -1 )
						{
							loadSelectedUser();
							status = AWStatusType.AWSTATUS_HANDLED;
						}
						break;
				}
				break;
				
			case 9:
				AWFGadgetListEventDataType listEvent = ( AWFGadgetListEventDataType )aEvent;
				// A tap on a row only moves the single selection; the status stays ignored.
				listGadget.setSingleIndexSelected( listEvent.itemIndex );
				break;
		}
		return status;
	}

	/**
	 * Load the currently-selected user into active memory
	 */
	AWStatusType loadSelectedUser()
	{
		CAppApplication app = ( CAppApplication )getApplication();
		CAppUserForm userForm = ( CAppUserForm )getFormHandler().getForm( 1190 );
		CAWFGadgetList listGadget = ( CAWFGadgetList )this.getAGadget( 1211 );
		// The index is read from this form's list before closeToForm returns to form 1190. The
		// outgoing user is saved before prepareForUserRestore takes the new index.
		int index = listGadget.getSingleIndexSelected();
		getFormHandler().closeToForm( 1190, false );
		userForm.saveUser();
		app.prepareForUserRestore( index, 1000 );
		return( AWStatusType.AWSTATUS_OK );
	}
  
}
