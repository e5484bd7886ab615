/*
 * Edits the options of game type 9 through four gadgets: a redeal spinner and three on/off values.
 * On the init event the stored settings are copied into the gadgets, with m_redealPosition
 * indexing m_redealValues for the spinner. Spin buttons and two key codes move that index, and the
 * reset button restores default gadget values. On the OK gadget, changedPreferences compares the
 * gadgets with the settings, and only when they differ and no game blocks it does setPreferences
 * write them back, after which the form records whether they differ from defaults, closes and
 * starts a new game.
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

public class CAppFourCornersSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable {

	/**
	 * Gadget values shown by the redeal spinner, one per position; positions 0 to 3 correspond to
	 * 0, 1, 3 and 127 redeals in eventForm and setPreferences.
	 */
	private int[] m_redealValues;
	private int m_redealPosition;
	
	public CAppFourCornersSettingsForm() {
		m_gameType = 9;
		
		m_redealValues = new int[4];
		m_redealValues[0] = 1198;
		m_redealValues[1] = 1570;
		m_redealValues[2] = 1199;
		m_redealValues[3] = 1200;
		
		m_redealPosition = 0;
		m_usingDefaults = false;
	}
	
	public AWStatusType initForm( int theForm, Object data ) {
		CAppApplication theApp = (CAppApplication)getApplication();
		CAppUserForm theUserForm = (CAppUserForm)getFormHandler().getForm( 1190 );
		
		m_settings = theUserForm.getSettings();
		AWStatusType okOrNot = super.initForm( theForm, data );
		
		if (okOrNot.isError() == false) {
			final int colourIndex = m_settings.m_colourSet;

			// The background colour uses entries 9, 10 and 11 of the chosen colour set as red,
			// green and blue.
			setBackgroundColour( getGraphics().getColourFromRGB( theApp.m_colourSets[colourIndex][9], theApp.m_colourSets[colourIndex][10], theApp.m_colourSets[colourIndex][11] ) );
			okOrNot = AWStatusType.AWSTATUS_OK;
		}
		
		return okOrNot;
	}

	public AWStatusType eventForm( AWFFormEventDataType data ) {
		AWStatusType theStatus = AWStatusType.AWSTATUS_IGNORED;
		
		// A stored redeal count other than 0, 1, 3 or 127 leaves m_redealPosition as it was, which
		// is 0 on a fresh form.
		if (data.evtType == AWFFormEventType.AWFFORM_INIT) {
			// Set redeals.
			switch (m_settings.m_fourcorners.m_numberOfRedeals) {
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

				default:
					break;
			}
			setGadgetValue( 1345, m_redealValues[ m_redealPosition ] );

			// Set Tableau fill.
			setGadgetValue( 1420, (m_settings.m_fourcorners.m_autofillTableau == true) ? 1 : 0 );

			// Set stock playable.
			setGadgetValue( 1368, (m_settings.m_fourcorners.m_stockPlayable == true) ? 1 : 0 );

			// Set random foundation start.
			setGadgetValue( 1440, (m_settings.m_fourcorners.m_randomFoundationStart == true) ? 1 : 0 );

			String windowTitle = getResourceManager().getString( 1146 );
			String gameName = getResourceManager().getString( 1183 );
			
			// The # token in the title string is replaced with the game's name.
			setTitle( AWBaseTools.replaceTokenInString(windowTitle, "#", gameName) );
			theStatus = AWStatusType.AWSTATUS_HANDLED;
		}

    	return theStatus;
	}

	public AWStatusType eventGadget( AWFGadgetEventDataType data ) {
		CAppApplication theApp = (CAppApplication)getApplication();
		AWStatusType theStatus = AWStatusType.AWSTATUS_IGNORED;

		// The click sound plays for every gadget event, including ones this form ignores.
		theApp.playGadgetClick();
		switch (data.id) {
			case 1347:
			case 1345:
				spinRedeals( true );
				break;
			
			case 1346:
				spinRedeals( false );
				break;

			case 1:
				{
				CAppUserForm theUserForm = (CAppUserForm)getFormHandler().getForm( 1190 );
				CAppGameForm theGameForm = (CAppGameForm)getFormHandler().getForm( 1010 );

				// Whether the gadgets match the defaults is captured before the change check, so
				// m_settingsNotStandard reflects the values being saved.
				m_usingDefaults = usingDefaults();
				if (changedPreferences() == true) {
					// An open game form with an unwon game shows alert 1444 and saves nothing;
					// otherwise a game in progress for this type shows alert 1250; only when
					// neither applies are the settings saved and a new game started.
					if (getFormHandler().getForm( 1010 ) != null && theGameForm.getGame().isGameWon() == false) {
						getFormHandler().initForm( 1444, new CAppAlertForm(), this );
					} else {
						// Is the game already in progress? If so alert the user that they must finish/quit this game first.
						if (theUserForm.isGameInProgress( m_gameType - 1 )) {
							getFormHandler().initForm( 1250, new CAppAlertForm(), this );
						} else {
							// Update preferences.
							setPreferences();

							if (m_usingDefaults == false) {
								// m_gameType is 9, so the flag is stored at index 8.
								theUserForm.m_settingsNotStandard[m_gameType - 1] = true;
							} else {
								theUserForm.m_settingsNotStandard[m_gameType - 1] = false;
							}

							closeForm();

							if (theGameForm != null) {
								theGameForm.getGame().newGame( true );
							}
						}
					}
				} else {
					// Close the form with the values unchanged.
					closeForm();
				}
				theStatus = AWStatusType.AWSTATUS_HANDLED;
				}
				break;

			case 2:
				// Close the form with the values unchanged.
				closeForm();
				theStatus = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 6:
				// Report the reset, then restore defaults.
				CAWFResourceManager resourceManager = getResourceManager();
				Hashtable eventData = new Hashtable();
				eventData.put( "gameMode", resourceManager.getString( 1183 ) );
				// The reset is reported with the game's name before the gadgets are reset.
				AWTools.reportEvent( "CustomizeReset", eventData );
				resetPreferences();
				break;

			case 1443: {
					CAppCustomiseHelpForm theNewForm = new CAppCustomiseHelpForm();
					
					getFormHandler().initForm( 1442, theNewForm, this );
					// init runs after the help form has been opened, passing this form's game
					// type.
					theNewForm.init( m_gameType );
					theStatus = AWStatusType.AWSTATUS_HANDLED;
				}
				break;
			default:
				break;
		}

		return theStatus;
	}

	public AWStatusType eventKey( AWFKeyEventDataType data ) {
		AWStatusType theStatus = AWStatusType.AWSTATUS_IGNORED;
		
		switch (data.keyPressed) {
			// Two key codes step the redeal spinner backward or forward, but only while gadget
			// 1345 has the selection; other keys and gadgets leave the event ignored.
			case '\ue003':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1345:
						spinRedeals( false );
						theStatus = AWStatusType.AWSTATUS_HANDLED;
						break;
						
					default:
						break;
				}
				break;
				
			case '\ue004':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1345:
						spinRedeals( true );
						theStatus = AWStatusType.AWSTATUS_HANDLED;
						break;
						
					default:
						break;
				}
				break;
				
			default:
				break;
		}
		
		return theStatus;
	}

	public void resetPreferences() {
		// Restore the default settings.
		setGadgetValue( 1420, 0 );
		setGadgetValue( 1368, 1 );
		setGadgetValue( 1440, 1 );
		
		m_redealPosition = 0;
		setGadgetValue( 1345, m_redealValues[ m_redealPosition ] );
	}

	/**
	 * Mirrors resetPreferences: redeal position 0, gadget 1420 off, and gadgets 1368 and 1440 on.
	 */
	public boolean usingDefaults() {
		return m_redealPosition == 0 &&
			 getGadgetValue( 1420 ) != 1 &&
			 getGadgetValue( 1368 ) != 0 &&
			 getGadgetValue( 1440 ) != 0;
	}

	public void setPreferences() {
		m_settings.m_updated = true;
		m_settings.m_fourcorners.m_autofillTableau = getGadgetValue( 1420 ) == 1;
		m_settings.m_fourcorners.m_stockPlayable = getGadgetValue( 1368 ) == 1;
		m_settings.m_fourcorners.m_randomFoundationStart = getGadgetValue( 1440 ) == 1;

 		// The stored redeal count is chosen from the spinner value, not the position, so
 		// m_redealValues and these cases must stay in step.
 		switch (m_redealValues[m_redealPosition]) {
 			case 1198:
 				m_settings.m_fourcorners.m_numberOfRedeals = 0;
 				break;

 			case 1570:
 				m_settings.m_fourcorners.m_numberOfRedeals = 1;
 				break;

 			case 1199:
 				m_settings.m_fourcorners.m_numberOfRedeals = 3;
 				break;

 			case 1200:
 				m_settings.m_fourcorners.m_numberOfRedeals = 127;
 				break;
 				
 			default:
 				break;
		}
	}

	/**
	 * Returns true at the first gadget that differs from its stored setting; value is only ever
	 * false, so reaching the end means nothing changed.
	 */
	public boolean changedPreferences() {
		boolean value = false;
		boolean tempCheck = false;

		if (getGadgetValue( 1420 ) == 1) {
 			tempCheck = true;
 		}

		if (m_settings.m_fourcorners.m_autofillTableau != tempCheck) {
 			return true;
 		}

		if (getGadgetValue( 1368 ) == 1) {
 			tempCheck = true;
		} else {
			tempCheck = false;
		}

		if (m_settings.m_fourcorners.m_stockPlayable != tempCheck) {
 			return true;
		}

		if (getGadgetValue( 1440 ) == 1) {
 			tempCheck = true;
		} else {
			tempCheck = false;
		}
		
		if (m_settings.m_fourcorners.m_randomFoundationStart != tempCheck) {
 			return true;
		}

		// And the redeals.
		switch (m_redealValues[m_redealPosition]) {
			case 1198:
				value = false;
				if (m_settings.m_fourcorners.m_numberOfRedeals != 0) {
					return true;
				}
				break;
				
			case 1570:
				value = false;
				if (m_settings.m_fourcorners.m_numberOfRedeals != 1) {
					return true;
				}
				break;
				
			case 1199:
				value = false;
				if (m_settings.m_fourcorners.m_numberOfRedeals != 3) {
					return true;
				}
				break;

			case 1200:
				value = false;
				if (m_settings.m_fourcorners.m_numberOfRedeals != 127) {
					return true;
				}
				break;

			default:
				break;
		}
		
		return value;
	}

	public void spinRedeals( boolean forward ) {
		if (forward) {
			// Clockwise
			if (m_redealPosition >= 3) {
				m_redealPosition  = 0;
			} else {
				m_redealPosition++;
			}
		} else {
			// Anti-Clockwise
			if (m_redealPosition == 0) {
				m_redealPosition  = 3;
			} else {
				m_redealPosition--;
			}
		}
		// The gadget is updated after every spin so its displayed value matches m_redealPosition.
		setGadgetValue( 1345, m_redealValues[m_redealPosition] );
	}
}
