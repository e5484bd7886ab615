/*
 * Edits one game type's settings (m_gameType 11) through three spinner gadgets and one checkbox.
 * initForm takes the shared settings object from form 1190, and every other method reads or writes
 * it, so initForm must run first. On AWFFORM_INIT the stored values become spinner positions; the
 * spin methods then cycle those positions and write the value at each position to its gadget. Done
 * compares the positions with the stored settings and either raises an alert form or, through
 * setPreferences, writes them back, closes the form and starts a new game.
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

public class CAppSultanSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable
{
	/**
	 * Index into m_nocValues, 0 to 2; setPreferences stores position + 1 as the number of cards to
	 * turn, so position 2 means 3 cards.
	 */
	private int m_nocPosition;
	private int[] m_nocValues = new int[3];

	/**
	 * Index into m_redealValues, 0 to 3; through the switches in eventForm and setPreferences the
	 * positions map to stored redeal counts 0, 1, 3 and 127.
	 */
	private int m_redealPosition;
	private int[] m_redealValues = new int[4];

	/**
	 * Index into m_buildValues, 0 or 1; the positions map to stored foundation build values 0 and
	 * 2.
	 */
	private int m_buildPosition;
	private int[] m_buildValues = new int[2];

	//******************************************************************************************
	//
	public CAppSultanSettingsForm()
	{
		//Call superclass constructor
		super();

		// One less than this, 10, is the slot used for isGameInProgress and
		// userForm.m_settingsNotStandard.
		m_gameType = 11;

		m_nocValues[0] = 1186;
		m_nocValues[1] = 1187;
		m_nocValues[2] = 1188;
		m_nocPosition = 0;

		m_redealValues[0] = 1198;
		m_redealValues[1] = 1570;
		m_redealValues[2] = 1199;
		m_redealValues[3] = 1200;
		m_redealPosition = 0;

		m_buildValues[0] = 1204;
		m_buildValues[1] = 1206;
		m_buildPosition = 0;

		//Set that the user settings are not default
		m_usingDefaults = false;
	}

	//**************************************************************************
	//
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		CAppApplication app = (CAppApplication)getApplication();
		// m_settings is assigned here, so eventForm, setPreferences and changedPreferences depend
		// on initForm having run.
		CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm( 1190 );
		m_settings =  userForm.getSettings();

		AWStatusType status = super.initForm( a_formId, a_userData );

		if ( !status.isError() )
		{
			int colourSet = m_settings.m_colourSet;
			// Entries 9, 10 and 11 of the chosen colour set row give the red, green and blue of
			// the background.
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11] ) );

			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}


	//**************************************************************************
	//
	public AWStatusType eventForm( AWFFormEventDataType a_event )
	{
		// set default event handling status
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;


		if ( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			//Synch up controls with the current setting
			m_nocPosition = m_settings.m_sultan.m_numberOfCardsToTurn - 1;
			// The stored count is expected to be 1 to 3, so subtracting 1 lands inside
			// m_nocValues; a stored 2 selects position 1.
			setGadgetValue( 1342, m_nocValues[m_nocPosition] );


			// A stored redeal count other than 0, 1, 3 or 127 matches no case, leaving
			// m_redealPosition at its earlier value.
			switch ( m_settings.m_sultan.m_numberOfRedeals )
			{
				case 0:
					m_redealPosition = 0;
					break;
				case 1:
					m_redealPosition = 1;
					break;
				case 3:
					m_redealPosition = 2;
					break;
				case 127:
					m_redealPosition = 3;
					break;
			}
			setGadgetValue( 1345, m_redealValues[m_redealPosition] );

			// As with redeals, a stored build value other than 0 or 2 leaves m_buildPosition
			// unchanged.
			switch ( m_settings.m_sultan.m_foundationBuild )
			{
				case 0:
					m_buildPosition = 0;
					break;
				case 2:
					m_buildPosition = 1;
					break;
			}
			setGadgetValue( 1357, m_buildValues[m_buildPosition] );

			// Checkbox 1420 is written as 1 when autofill is on, 0 when off.
			int temp = 1;
			if ( !m_settings.m_sultan.m_autofillReserves )
				temp = 0;
			setGadgetValue( 1420, temp );

			CAWFResourceManager resourceManager = getResourceManager();
			String format = resourceManager.getString( 1146 );
			String subType = resourceManager.getString( 1178 );

			//Replace the '#' in the title with the game name
			format = AWBaseTools.replaceTokenInString( format, "#", subType );	//$NON-NLS-1$

			setTitle( format );


			//Set event handling state
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		// return event handling status
		return status;
	}

	//**************************************************************************
	//
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		CAppApplication app = (CAppApplication)getApplication();

		//Default to ignored
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		app.playGadgetClick();

		switch ( a_event.id )
		{
			//If the done button, save the current settings if different
			case  1:
				//Get the user and game forms
				CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
				CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm( 1010 );

				//Determine if we are using the default settings
				m_usingDefaults = usingDefaults();

				//If the settings have changed, check whether they can be applied
				if ( changedPreferences() )
				{
					//If no game is being played on the game form, check for a saved game in progress
					if ( getFormHandler().getForm( 1010 ) == null || gameForm.getGame().isGameWon() )
					{
						// A saved game of this type in progress blocks the change: alert 1250
						// opens and m_settings is left unwritten.
						if ( userForm.isGameInProgress( m_gameType - 1 ) )
							getFormHandler().initForm( 1250, new CAppAlertForm(), this );
						else
						{
							//Change the settings
							setPreferences();

							//if this is not a chosen game, show it as custom
							if ( m_usingDefaults==false )
								userForm.m_settingsNotStandard[m_gameType-1] = true;
							else
								userForm.m_settingsNotStandard[m_gameType-1] = false;

							//Close the form, and start the a new game
							closeForm();
							// gameForm is null when form 1010 does not exist; only then is the new
							// game skipped after the settings are saved.
							if ( gameForm != null )
								gameForm.getGame().newGame( true );
						}
					}
					else
						getFormHandler().initForm( 1444, new CAppAlertForm(), this );
				}
				else
					closeForm();

				//Set event handling state
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 2:
					closeForm();
					//Set event handling state
					status = AWStatusType.AWSTATUS_HANDLED;
	      break;

			// Each spinner answers to three ids: 1342 and 1344 step forward, 1343 back; the redeal
			// (1345/1347, 1346) and build (1357/1359, 1358) groups follow the same pattern. These
			// cases leave status as ignored.
			case 1344:
			case 1342:
					spinNumberOfCards( true );
			  	break;
			case 1343:
					spinNumberOfCards( false );
			  	break;

			case 1347:
			case 1345:
					spinRedeals( true );
					break;
			case 1346:
					spinRedeals( false );
					break;

			case 1359:
			case 1357:
					spinBuild( true );
					break;
			case 1358:
					spinBuild( false );
					break;

			// Reset reports a "CustomizeReset" event carrying the game mode string, then only
			// restores the gadgets; m_settings changes only when Done applies them.
			case 6:
					CAWFResourceManager resourceManager = getResourceManager();
					Hashtable data = new Hashtable();
					data.put( "gameMode", resourceManager.getString( 1178 ) );
					AWTools.reportEvent( "CustomizeReset", data );
     			resetPreferences();
   			  break;  
   			case 1443:
   				// The help form is registered with the form handler before init receives the game
   				// type.
   				CAppCustomiseHelpForm custHelpForm = new CAppCustomiseHelpForm();
	   			getFormHandler().initForm( 1442, custHelpForm, this );
					custHelpForm.init( m_gameType );
				//Set event handling state
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
		}

		return status;
	}

	//**************************************************************************
	//
	public AWStatusType eventKey( AWFKeyEventDataType a_event )
	{
		// set default event handling status
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// handle key event if supported for this form
		switch ( a_event.keyPressed )
		{
			case '\ue003':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 1342:
						spinNumberOfCards( false );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1345:
						spinRedeals( false );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1357:
						spinBuild( false );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;

			case '\ue004':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 1342:
						spinNumberOfCards( true );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1345:
						spinRedeals( true );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1357:
						spinBuild( true );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
		}

		// return event handling status
		return status;

	}

	//*******************************************************************************************
	//
	public void resetPreferences()
	{
		// These defaults (checkbox on, positions 0, 2 and 0) are exactly what usingDefaults tests,
		// so the two methods must change together.
		setGadgetValue( 1420, 1 );

		m_nocPosition = 0;
		setGadgetValue( 1342, m_nocValues[m_nocPosition] );

		m_redealPosition = 2;
		setGadgetValue( 1345, m_redealValues[m_redealPosition] );

		m_buildPosition = 0;
		setGadgetValue( 1357, m_buildValues[m_buildPosition] );

	}


	//*******************************************************************************************
	//
	public boolean usingDefaults()
	{
		// Any nonzero checkbox value counts as checked here, while setPreferences and
		// changedPreferences test for exactly 1.
		return  m_nocPosition == 0 &&
				m_redealPosition == 2 &&
				m_buildPosition == 0 &&
				( (getGadgetValue( 1420 )!=0) ? true : false );
	}


	//*******************************************************************************************
	//
	public void setPreferences()
	{
		// Flags the shared settings object as changed; the checkbox is on only when the gadget
		// value is exactly 1.
		m_settings.m_updated = true;
		m_settings.m_sultan.m_autofillReserves = (getGadgetValue( 1420 )==1) ? true : false;
		// Position 0 stores 1 card, position 2 stores 3.
		m_settings.m_sultan.m_numberOfCardsToTurn = m_nocPosition + 1;

		// The switch reads the gadget value at the current position, not the position itself, so
		// m_redealValues and these cases must stay in step.
		switch ( m_redealValues[m_redealPosition] )
		{
			case 1198: //(no re-deals)
				m_settings.m_sultan.m_numberOfRedeals = 0;
				break;
			case 1570: //(1 re-deal)
				m_settings.m_sultan.m_numberOfRedeals = 1;
				break;
			case 1199: //(3 re-deals)
				m_settings.m_sultan.m_numberOfRedeals = 3;
				break;
			case 1200: //(unlimited)
				m_settings.m_sultan.m_numberOfRedeals = 127;
				break;
		}

		// Position 0 gives 1204 and stores build 0; position 1 gives 1206 and stores build 2.
		switch ( m_buildValues[m_buildPosition] )
		{
			case 1204:
				m_settings.m_sultan.m_foundationBuild = 0;
				break;
			case 1206:
				m_settings.m_sultan.m_foundationBuild = 2;
				break;
		}
	}

	//**************************************************************************
	//
	public boolean changedPreferences()
	{
		//Variable needed to return a value at the end of the method
		boolean changedPrefs;

		//Holds value of autofill reserve checkbox gadget
		boolean tempCheck;

		//Get value of gadget and set temp
		if ( getGadgetValue( 1420 )==1 )
			tempCheck = true;
		else
			tempCheck = false;

		//Determine is preferences have changed
		 	if ( m_settings.m_sultan.m_autofillReserves != tempCheck )
		 		changedPrefs = true;
		 	else if ( m_settings.m_sultan.m_numberOfCardsToTurn != (m_nocPosition + 1) )
				changedPrefs = true;
			else
			{
				//Determine number of redeals allowed for changes
				switch ( m_redealValues[m_redealPosition] )
				{
					// A mismatch in any redeal case returns true at once; a match falls through to
					// the build check. For example position 2 yields 1199, and a stored count of 3
					// counts as unchanged.
					case 1198: //(no re-deals)
						if ( m_settings.m_sultan.m_numberOfRedeals != 0 )
							return true;
						break;
					case 1570: //(1 re-deal)
						if ( m_settings.m_sultan.m_numberOfRedeals != 1 )
							return true;
						break;
					case 1199: //(3 re-deals)
						if ( m_settings.m_sultan.m_numberOfRedeals != 3 )
							return true;
						break;
					case 1200: //(unlimited)
						if ( m_settings.m_sultan.m_numberOfRedeals != 127 )
							return true;
						break;
				}
				//Determine if the foundation build setting changed
				switch ( m_buildValues[m_buildPosition] )
				{
					// Reached only when checkbox, card count and redeals all match; a build
					// mismatch returns true, otherwise changedPrefs becomes false.
					case 1204:
						if ( m_settings.m_sultan.m_foundationBuild != 0 )
							return true;
						break;
					case 1206:
						if ( m_settings.m_sultan.m_foundationBuild != 2 )
							return true;
						break;
				}
				//If all cases fail, then no changes where made
				changedPrefs = false;
			}
		//Return the value determined above
		return changedPrefs;
	}


	//*******************************************************************************************
	//
	public void spinNumberOfCards( boolean a_right )
	{
		// Positions wrap: forward from 2 goes to 0, backward from 0 goes to 2.
		if ( a_right )
		{
			if ( m_nocPosition >= 2 )
				m_nocPosition = 0;
			else
				m_nocPosition++;
		}
		else
		{
			if ( m_nocPosition == 0 )
				m_nocPosition = 2;
			else
				m_nocPosition--;
		}

		setGadgetValue( 1342, m_nocValues[m_nocPosition] );
	}


	//*******************************************************************************************
	//
	public void spinRedeals( boolean a_right )
	{
		// Wraps over four positions: forward from 3 goes to 0, backward from 0 goes to 3.
		if ( a_right )
		{
			if ( m_redealPosition >= 3 )
				m_redealPosition = 0;
			else
				m_redealPosition++;
		}
		else
		{
			if ( m_redealPosition == 0 )
				m_redealPosition = 3;
			else
				m_redealPosition--;
		}

		setGadgetValue( 1345, m_redealValues[m_redealPosition] );
	}


	//*******************************************************************************************
	//
	public void spinBuild( boolean a_right )
	{
		// With two positions each press toggles between 0 and 1, whichever the direction.
		if ( a_right )
		{
			if ( m_buildPosition >= 1 )
				m_buildPosition = 0;
			else
				m_buildPosition++;
		}
		else
		{
			if ( m_buildPosition == 0 )
				m_buildPosition = 1;
			else
				m_buildPosition--;
		}

		setGadgetValue( 1357, m_buildValues[m_buildPosition] );
	}

}
