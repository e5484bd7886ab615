/*
 * Edits the Klondike rules: one checkbox and four spinner gadgets show the stored values, and OK
 * writes them back. Each spinner keeps a position index into a fixed array of display values.
 * eventForm turns the stored settings into positions, while the spin methods and eventKey move
 * positions with wrap-around. setPreferences, changedPreferences and usingDefaults read the
 * positions back. m_settings is fetched from user form 1190 in initForm, and saving is refused
 * through an alert while a game is unfinished.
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

public class CAppKlondikeSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable {
	
	/*********************** Fields ***********************/

	private int[] m_nocValues = new int[3]; // ( 1, 2, 3 )
	private int[] m_redealValues = new int[4]; // ( 0, 1, 3, unlimited )
	/**
	 * Display values for the empty-tableau spinner; setPreferences maps positions 0, 1 and 2 to
	 * stored accept codes 1, 2 and 0.
	 */
	private int[] m_tableauValues = new int[3];
	/**
	 * Display values for the face-up spinner; setPreferences maps positions 0 to 3 to stored codes
	 * 2, 0, 3 and 4.
	 */
	private int[] m_faceupValues = new int[4];
	/**
	 * Index into m_nocValues; the stored card count is this index plus one.
	 */
	private int m_nocPosition;
	/**
	 * Each position indexes its matching value array, and the spin methods keep it in range by
	 * wrapping.
	 */
	private int m_redealPosition;
	private int m_tableauPosition;
	private int m_faceupPosition;

	/**********************************************************************************/
	public CAppKlondikeSettingsForm()
	/**********************************************************************************/
	{
		// This is the klondike game constant - used for settings purposes
		m_gameType = 1;

		// In this class these codes are only passed to setGadgetValue and matched in switches, so
		// the order within each array fixes the spinner order.
		m_nocValues[0] = 1186;
		m_nocValues[1] = 1187;
		m_nocValues[2] = 1188;
		m_nocPosition = 0;

		m_redealValues[0] = 1198;
		m_redealValues[1] = 1570;
		m_redealValues[2] = 1199;
		m_redealValues[3] = 1200;
		m_redealPosition = 0;

		m_tableauValues[0] = 1192;
		m_tableauValues[1] = 1191;
		m_tableauValues[2] = 1193;
		m_tableauPosition = 0;

		m_faceupValues[0] = 1195;
		m_faceupValues[1] = 1196;
		m_faceupValues[2] = 1218;
		m_faceupValues[3] = 1219;
		m_faceupPosition = 0;

		// Recomputed from the gadgets each time OK is pressed.
		m_usingDefaults = false;
	}

	/**********************************************************************************/
	public AWStatusType initForm(int a_formId, Object a_userData)
	/**********************************************************************************/
	{
		CAppApplication app = (CAppApplication) getApplication();
		// m_settings must be loaded before eventForm handles the init event, because that handler
		// reads every Klondike field from it.
		CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(
			1190);
		m_settings = userForm.getSettings();

		AWStatusType status = super.initForm(a_formId, a_userData);
		if( !status.isError() )
		{
			// set background colour
			int colourSet = m_settings.m_colourSet;
			// Entries 9, 10 and 11 of the chosen colour set are used as red, green and blue.
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}

	/**********************************************************************************/
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	/**********************************************************************************/
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// init
		if( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			// Init copies the stored settings into the gadgets; the checkbox is 1 exactly when
			// m_foundationPlayable is set.
			setGadgetValue(1341,
				(m_settings.m_klondike.m_foundationPlayable) ? 1 : 0);

			// The stored count is used as 1 to 3, so it becomes positions 0 to 2; e.g. 3 cards
			// gives position 2 and shows m_nocValues[2].
			m_nocPosition = m_settings.m_klondike.m_numberOfCardsToTurn - 1;
			setGadgetValue(1342, m_nocValues[m_nocPosition]);

			// Stored redeal counts 0, 1, 3 and 127 map to positions 0 to 3. Any other count leaves
			// the position as it was, which is 0 from the constructor on first use.
			switch(m_settings.m_klondike.m_numberOfRedeals)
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
				default:
					break;
			}
			setGadgetValue(1345, m_redealValues[m_redealPosition]);

			// The accept codes map out of order (1 to position 0, 2 to 1, 0 to 2), the inverse of
			// setPreferences; an unknown code keeps the old position.
			switch(m_settings.m_klondike.m_tableauAccept)
			{
				case 0:
					m_tableauPosition = 2;
					break;
				case 1:
					m_tableauPosition = 0;
					break;
				case 2:
					m_tableauPosition = 1;
					break;
				default:
					break;
			}
			setGadgetValue(1348,
				m_tableauValues[m_tableauPosition]);

			// Face-up codes 2, 0, 3 and 4 map to positions 0 to 3; code 1 or any other code leaves
			// the old position.
			switch(m_settings.m_klondike.m_tableauFaceUp)
			{
				case 0:
					m_faceupPosition = 1;
					break;
				case 2:
					m_faceupPosition = 0;
					break;
				case 3:
					m_faceupPosition = 2;
					break;
				case 4:
					m_faceupPosition = 3;
					break;
				default:
					break;
			}
			setGadgetValue(1351, m_faceupValues[m_faceupPosition]);
			
			// Set the title for this form.
			String title = getResourceManager().getString(1146);
			// The title string has its "#" token replaced by the game-name string.
			String game = getResourceManager().getString(1153);
			setTitle(AWBaseTools.replaceTokenInString(title, "#", game));

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		return (status);
	}

	/**********************************************************************************/
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	/**********************************************************************************/
	{
		CAppApplication app = (CAppApplication) getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		// The click sound plays for every gadget event, even ones this form ignores.
		app.playGadgetClick();
		switch(a_event.id)
		{
			case 2:
				// Closes without writing any settings.
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 6:
				
				// Report custom setting reset events to the analytics service.
				CAWFResourceManager			resourceManager = getResourceManager();
				Hashtable<String, String>	data = new Hashtable<>();
				data.put("gameMode", resourceManager.getString(1153));
			
				AWTools.reportEvent("CustomizeReset", data);
				
				// Reset changes only the gadgets; nothing is stored until OK, and the status stays
				// ignored.
				resetPreferences();
				break;

			case 1:
				CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
				// The game form is checked for null below, since it may not exist.
				CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm(1010);

				// Taken from the gadgets before saving, so it describes the new choice rather than
				// the stored one.
				m_usingDefaults = usingDefaults();

				if( changedPreferences() )
				{
					// An unwon game on the game form blocks saving: alert 1444 opens with this
					// form as its data, and the settings stay untouched.
					if( (gameForm != null) && !(gameForm.getGame().isGameWon()) )
					{
						getFormHandler().initForm(1444,
							new CAppAlertForm(), this);
					}
					else if( userForm.isGameInProgress(m_gameType - 1) )
					{
						// Next, a game the user form records as in progress blocks saving with
						// alert 1250; m_gameType - 1 is index 0 for Klondike.
						getFormHandler().initForm(1250,
							new CAppAlertForm(), this);
					}
					else
					{
						// With no game in the way, the settings are written, the non-standard flag
						// is set from the defaults check, the form closes and a new game starts.
						setPreferences();

						if( !m_usingDefaults )
						{
							userForm.m_settingsNotStandard[m_gameType - 1] = true;
						}
						else
						{
							userForm.m_settingsNotStandard[m_gameType - 1] = false;
						}

						closeForm();
						if( gameForm != null )
						{
							gameForm.getGame().newGame(true);
						}
					}
				}
				else
				{
					closeForm();
				}

				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			// Gadgets 1342 and 1344 step forward and 1343 steps back, and the other three spinners
			// follow the same pattern; status stays ignored for all of these.
			case 1342:
			case 1344:
				spinNumberOfCards(true);
				break;

			case 1343:
				spinNumberOfCards(false);
				break;

			case 1345:
			case 1347:
				spinRedeals(true);
				break;

			case 1346:
				spinRedeals(false);
				break;

			case 1348:
			case 1350:
				spinEmptyTableau(true);
				break;

			case 1349:
				spinEmptyTableau(false);
				break;

			case 1351:
			case 1353:
				spinFaceup(true);
				break;

			case 1352:
				spinFaceup(false);
				break;

			case 1443:
				CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
				// The help form is opened first and only then given the game type.
				getFormHandler().initForm(1442, helpForm, this);
				helpForm.init(m_gameType);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:
				break;
		}
		return (status);
	}

	/**********************************************************************************/
	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	/**********************************************************************************/
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// The two private-use key codes step whichever of the four spinner display gadgets is
		// selected, the first backward and the second forward. Other gadgets and keys are ignored.
		switch(a_event.keyPressed)
		{
			case '\ue003':
				switch(m_gadgets.getSelectedGadgetId())
				{
					case 1342:
						spinNumberOfCards(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1345:
						spinRedeals(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1348:
						spinEmptyTableau(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1351:
						spinFaceup(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default:
						break;
				}
				break;

			case '\ue004':
				switch(m_gadgets.getSelectedGadgetId())
				{
					case 1342:
						spinNumberOfCards(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1345:
						spinRedeals(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1348:
						spinEmptyTableau(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1351:
						spinFaceup(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default:
						break;
				}
				break;
		}
		return (status);
	}

	/**********************************************************************************/
	void resetPreferences()
	/**********************************************************************************/
	{
		// Puts the gadgets into exactly the state usingDefaults tests for: checkbox off, tableau
		// position 1 and face-up position 0, alongside the card and redeal positions.
		setGadgetValue(1341, 0);

		m_nocPosition = 2; // 3 cards
		setGadgetValue(1342, m_nocValues[m_nocPosition]);

		m_redealPosition = 2; // 3 redeals
		setGadgetValue(1345, m_redealValues[m_redealPosition]);

		m_tableauPosition = 1;
		setGadgetValue(1348,
			m_tableauValues[m_tableauPosition]);

		m_faceupPosition = 0;
		setGadgetValue(1351, m_faceupValues[m_faceupPosition]);
	}

	/**********************************************************************************/
	void setPreferences()
	/**********************************************************************************/
	{
		m_settings.m_updated = true;

		m_settings.m_klondike.m_foundationPlayable = 
				(getGadgetValue(1341) == 1);

		// Adding one inverts eventForm's minus one; e.g. position 0 stores 1 card.
		m_settings.m_klondike.m_numberOfCardsToTurn = m_nocPosition + 1;

		// The count is chosen from the displayed value, not the position; e.g. position 1 holds
		// 1570, which stores 1. An unmatched value leaves the setting unchanged.
		switch(m_redealValues[m_redealPosition])
		{
			case 1198:
				m_settings.m_klondike.m_numberOfRedeals = 0;
				break;
			case 1200:
				m_settings.m_klondike.m_numberOfRedeals = 127;
				break;
			case 1570:
				m_settings.m_klondike.m_numberOfRedeals = 1;
				break;
			case 1199:
				m_settings.m_klondike.m_numberOfRedeals = 3;
				break;
			default:
				break;
		}

		// Same value-to-code mapping that eventForm inverts when filling the gadgets.
		switch(m_tableauValues[m_tableauPosition])
		{
			case 1192:
				m_settings.m_klondike.m_tableauAccept = 1;
				break;
			case 1191:
				m_settings.m_klondike.m_tableauAccept = 2;
				break;
			case 1193:
				m_settings.m_klondike.m_tableauAccept = 0;
				break;
			default:
				break;
		}

		switch(m_faceupValues[m_faceupPosition])
		{
			case 1195:
				m_settings.m_klondike.m_tableauFaceUp = 2;
				break;
			case 1196:
				m_settings.m_klondike.m_tableauFaceUp = 0;
				break;
			case 1218:
				m_settings.m_klondike.m_tableauFaceUp = 3;
				break;
			case 1219:
				m_settings.m_klondike.m_tableauFaceUp = 4;
				break;
			default:
				break;
		}
	}

	/**********************************************************************************/
	boolean changedPreferences()
	/**********************************************************************************/
	{
		// Returns true at the first field whose gadget state differs from the stored setting,
		// using the same value-to-code mapping as setPreferences. E.g. redeal position 2 holds
		// 1199, which counts as a change unless 3 redeals are stored.
		boolean foundationPlayableChecked = false;

		if( getGadgetValue(1341) == 1 )
		{
			foundationPlayableChecked = true;
		}

		if( m_settings.m_klondike.m_foundationPlayable != foundationPlayableChecked )
		{
			return (true);
		}
		else if( m_settings.m_klondike.m_numberOfCardsToTurn != (m_nocPosition + 1) )
		{
			return (true);
		}

		else
		{
			switch(m_redealValues[m_redealPosition])
			{
				case 1198:
					if( m_settings.m_klondike.m_numberOfRedeals != 0 )
					{
						return (true);
					}
					break;
				case 1200:
					if( m_settings.m_klondike.m_numberOfRedeals != 127 )
					{
						return (true);
					}
					break;
				case 1570:
					if( m_settings.m_klondike.m_numberOfRedeals != 1 )
					{
						return (true);
					}
					break;
				case 1199:
					if( m_settings.m_klondike.m_numberOfRedeals != 3 )
					{
						return (true);
					}
					break;
				default:
					break;
			}

			switch(m_tableauValues[m_tableauPosition])
			{
				case 1192:
					if( m_settings.m_klondike.m_tableauAccept != 1 )
					{
						return (true);
					}
					break;
				case 1191:
					if( m_settings.m_klondike.m_tableauAccept != 2 )
					{
						return (true);
					}
					break;
				case 1193:
					if( m_settings.m_klondike.m_tableauAccept != 0 )
					{
						return (true);
					}
					break;
				default:
					break;
			}

			switch(m_faceupValues[m_faceupPosition])
			{
				case 1195:
					if( m_settings.m_klondike.m_tableauFaceUp != 2 )
					{
						return (true);
					}
					break;
				case 1196:
					if( m_settings.m_klondike.m_tableauFaceUp != 0 )
					{
						return (true);
					}
					break;
				case 1218:
					if( m_settings.m_klondike.m_tableauFaceUp != 3 )
					{
						return (true);
					}
					break;
				case 1219:
					if( m_settings.m_klondike.m_tableauFaceUp != 4 )
					{
						return (true);
					}
					break;
				default:
					break;
			}
		}

		return (false);
	}

	/**********************************************************************************/
	boolean usingDefaults()
	/**********************************************************************************/
	{
		// True only for the state resetPreferences produces; the checkbox counts as default
		// whenever its value is anything but 1.
		return ((m_nocPosition == 2) && // 3 cards
				(m_redealPosition == 2) && // 3 redeals
				(getGadgetValue(1341) != 1)
				&& (m_tableauPosition == 1) &&
				(m_faceupPosition == 0));
	}

	/**********************************************************************************/
	void spinNumberOfCards(boolean forward)
	/**********************************************************************************/
	{
		// Forward steps up and wraps from 2 to 0, and backward wraps from 0 to 2. The >= test also
		// sends any larger position back to 0.
		if( forward )
		{
			if( m_nocPosition >= 2 )
			{
				m_nocPosition = 0;
			}
			else
			{
				m_nocPosition++;
			}
		}
		else
		{
			if( m_nocPosition == 0 )
			{
				m_nocPosition = 2;
			}
			else
			{
				m_nocPosition--;
			}
		}

		// The gadget is refreshed from the new position on every step, so the display follows the
		// index.
		setGadgetValue(1342, m_nocValues[m_nocPosition]);
	}

	/**********************************************************************************/
	void spinRedeals(boolean forward)
	/**********************************************************************************/
	{
		// Wraps over four positions: forward from 3 gives 0, and backward from 0 gives 3.
		if( forward )
		{
			if( m_redealPosition >= 3 )
			{
				m_redealPosition = 0;
			}
			else
			{
				m_redealPosition++;
			}
		}
		else
		{
			if( m_redealPosition == 0 )
			{
				m_redealPosition = 3;
			}
			else
			{
				m_redealPosition--;
			}
		}

		setGadgetValue(1345, m_redealValues[m_redealPosition]);
	}

	/**********************************************************************************/
	void spinEmptyTableau(boolean forward)
	/**********************************************************************************/
	{
		// Three positions, wrapping like spinNumberOfCards.
		if( forward )
		{
			if( m_tableauPosition >= 2 )
			{
				m_tableauPosition = 0;
			}
			else
			{
				m_tableauPosition++;
			}
		}
		else
		{
			if( m_tableauPosition == 0 )
			{
				m_tableauPosition = 2;
			}
			else
			{
				m_tableauPosition--;
			}
		}

		setGadgetValue(1348,
			m_tableauValues[m_tableauPosition]);
	}

	/**********************************************************************************/
	void spinFaceup(boolean forward)
	/**********************************************************************************/
	{
		// Four positions, wrapping like spinRedeals.
		if( forward )
		{
			if( m_faceupPosition >= 3 )
			{
				m_faceupPosition = 0;
			}
			else
			{
				m_faceupPosition++;
			}
		}
		else
		{
			if( m_faceupPosition == 0 )
			{
				m_faceupPosition = 3;
			}
			else
			{
				m_faceupPosition--;
			}
		}

		setGadgetValue(1351, m_faceupValues[m_faceupPosition]);
	}
}
