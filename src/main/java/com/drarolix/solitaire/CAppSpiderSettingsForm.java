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

/**
 * The CAppSpiderSettingsForm class
 */
public class CAppSpiderSettingsForm extends CAppSpecificGameSettingsForm
		implements CAWSerializable
{
	/**
	 * Each array holds the string IDs shown by one spinner gadget, and index 0 is the default. The
	 * matching position field indexes it and must stay within the array bounds.
	 */
	private int[] m_tableauValues = new int[3];
	private int[] m_faceupValues = new int[4];
	private int[] m_suitsValues = new int[3];
	private int[] m_pilesValues = new int[3];
	private int m_tableauPosition;
	private int m_faceupPosition;
	private int m_suitsPosition;
	private int m_pilesPosition;

	/**
	* Constructor of the class.
	*/
	public CAppSpiderSettingsForm()
	{
		super();

		m_gameType = 3;

		// Tableau Accept
		m_tableauValues[0] = 1192;
		m_tableauValues[1] = 1191;
		m_tableauValues[2] = 1193;
		m_tableauPosition = 0;

		// Cards Face Up
		m_faceupValues[0] = 1195;
		m_faceupValues[1] = 1196;
		m_faceupValues[2] = 1218;
		m_faceupValues[3] = 1219;
		m_faceupPosition = 0;

		// Number of suits
		m_suitsValues[0] = 1208;
		m_suitsValues[1] = 1209;
		m_suitsValues[2] = 1210;
		m_suitsPosition = 0;

		// Can move Piles
		m_pilesValues[0] = 1212;
		m_pilesValues[1] = 1213;
		m_pilesValues[2] = 1214;
		m_pilesPosition = 0;

		m_usingDefaults = false;
	}

	/**
	 * AW Form initialize. Loads the user settings and sets the background
	 * colour.
	 * 
	 * @param a_formId The ID of the form.
	 * @param a_userData The user data.
	 * @return AWStatusType The status of the form after initialization.
	 */
	@Override
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		CAppApplication app = (CAppApplication) getApplication();
		CAppUserForm userForm = (CAppUserForm) (getFormHandler()).getForm(
			1190);
		// m_settings is assigned from the user form before the parent initialisation, because the
		// form and gadget handlers read it.
		m_settings = userForm.getSettings();
		AWStatusType status = super.initForm(a_formId, a_userData);

		if (!status.isError())
		{
			//Set colour
			int colourSet = m_settings.m_colourSet;	
			setBackgroundColour(getGraphics().getColourFromRGB(
				app.m_colourSets[colourSet][9],
				app.m_colourSets[colourSet][10],
				app.m_colourSets[colourSet][11]));

			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	/**
	 * Handle all form events
	 * 
	 * @param a_event The event that occurred
	 * @return AWStatusType Returns AWSTATUS_HANDLED if handled. Otherwise
	 *         returns AWSTATUS_IGNORED.
	 */
	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// initialize form event
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			//Set down the settings

			switch (m_settings.m_spider.m_tableauAccept)
			{
				// Positions do not follow setting values: accept setting 1 is position 0, 2 is
				// position 1 and 0 is position 2. setPreferences and changedPreferences invert
				// this through the string IDs, so all three must change together.
				case 0:
				{
					m_tableauPosition = 2;
					break;
				}

				case 1:
				{
					m_tableauPosition = 0;
					break;
				}

				case 2:
				{
					m_tableauPosition = 1;
					break;
				}
				default:
					break;
			}
			setGadgetValue(
				1348,
				m_tableauValues[m_tableauPosition]);

			switch (m_settings.m_spider.m_tableauFaceUp)
			{
				// Face-up setting 1, and any value not listed, has no case, so the position keeps
				// its current value.
				case 0:
				{
					m_faceupPosition = 1;
					break;
				}

				case 2:
				{
					m_faceupPosition = 0;
					break;
				}

				case 3:
				{
					m_faceupPosition = 2;
					break;
				}

				case 4:
				{
					m_faceupPosition = 3;
					break;
				}
				default:
					break;
			}
			setGadgetValue(1351,
				m_faceupValues[m_faceupPosition]);

			switch (m_settings.m_spider.m_numberOfSuits)
			{
				case 1:
				{
					m_suitsPosition = 0;
					break;
				}

				case 2:
				{
					m_suitsPosition = 1;
					break;
				}

				case 4:
				{
					m_suitsPosition = 2;
					break;
				}
				default:
					break;
			}
			setGadgetValue(1360,
				m_suitsValues[m_suitsPosition]);

			switch (m_settings.m_spider.m_movePiles)
			{
				case 0:
				{
					m_pilesPosition = 0;
					break;
				}

				case 1:
				{
					m_pilesPosition = 1;
					break;
				}
				case 2:
				{
					m_pilesPosition = 2;
					break;
				}
				default:
					break;
			}
			setGadgetValue(
				1363,
				m_pilesValues[m_pilesPosition]);

			setGadgetValue(1450,
				((m_settings.m_spider.m_emptyTableauFilledBeforeDeal) ? (1)
					: 0));

			// Set title.
			String title = getResourceManager().getString(
				1146);

			String game = getResourceManager().getString(
				1165);

			// Replaces the "#" token in string 1146 with string 1165.
			setTitle(AWBaseTools.replaceTokenInString(title, "#",
				game));

			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}

	/**
	 * Handle gadget press events
	 * 
	 * @param a_event The event that occurred
	 * @return AWStatusType Returns AWSTATUS_HANDLED if handled. Otherwise
	 *         returns AWSTATUS_IGNORED.
	 */
	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication app = (CAppApplication) getApplication();
		CAWFResourceManager resManager;
		Hashtable data;
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Click Sound
		app.playGadgetClick();

		switch (a_event.id)
		{
			case 1:
			{
				// Done
				CAppUserForm userForm = (CAppUserForm) (getFormHandler())
					.getForm(1190);
				CAppGameForm gameForm = (CAppGameForm) (getFormHandler())
					.getForm(1010);

				// Nothing is saved unless a setting changed. An open game that is not won raises
				// alert 1444. Otherwise, a game in progress for this type raises alert 1250. Only
				// when neither applies are the settings written, the not-standard flag set at
				// index m_gameType - 1 (2 for Spider), and a new game started.
				m_usingDefaults = usingDefaults();

				// Are the settings different than the current ones?
				if (changedPreferences())
				{
					//Are we playing a game that is not won yet?
					if ((getFormHandler().getForm(1010) != null) && (!gameForm
						.getGame().isGameWon()))
					{
						getFormHandler().initForm(1444, new CAppAlertForm(), this);
					}
					else if (userForm.isGameInProgress(m_gameType - 1) == true)
					{
						// There is a game in progress.
						getFormHandler().initForm(
							1250, new CAppAlertForm(), this);
					}
					else
					{
						//Call a new game
						setPreferences();

						//Set / Update if settings are not the standard recommended
						if (!m_usingDefaults)
						{
							userForm.m_settingsNotStandard[m_gameType - 1] = true;
						}
						else
						{
							userForm.m_settingsNotStandard[m_gameType - 1] = false;
						}

						// The form closes before the new game starts. With no game form open, the
						// settings are stored but no game is started.
						closeForm();
						if (gameForm != null)
							gameForm.getGame().newGame(true);
					}
				}
				else
					closeForm();

				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			case 6:
			{
				// Reset Buttons/Scrollbars
				resManager = getResourceManager();
				data = new Hashtable();
				data.put("gameMode", resManager
					.getString(1165));
				AWTools.reportEvent("CustomizeReset", data);

				// Reset only moves the four spinners back to position 0. The checkbox and the
				// stored settings are left alone until Done writes them.
				resetPreferences();
				break;
			}
			case 2:
			{
				// Cancel
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			// Tapping the value gadget or its forward button spins forward, and the other button
			// spins backward. The three spinners below follow the same pattern.
			case 1348:
			case 1350:
			{
				//Spin Tableau Accept string
				spinEmptyTableau(true);
				break;
			}

			case 1349:
			{
				//Spin Tableau Accept string
				spinEmptyTableau(false);
				break;
			}

			case 1351:
			case 1353:
			{
				//Spin Face up string
				spinFaceup(true);
				break;
			}

			case 1352:
			{
				//Spin Face up string
				spinFaceup(false);
				break;
			}

			case 1360:
			case 1362:
			{
				//Spin Suits string
				spinSuits(true);
				break;
			}

			case 1361:
			{
				//Spin Suits string
				spinSuits(false);
				break;
			}

			case 1363:
			case 1365:
			{
				//Spin Move Piles string
				spinPiles(true);
				break;
			}

			case 1364:
			{
				//Spin Move Piles string
				spinPiles(false);
				break;
			}

			case 1443:
			{
				//Show Help
				CAppCustomiseHelpForm help = new CAppCustomiseHelpForm();
				// help.init runs after the handler has taken the form, and receives the game type.
				getFormHandler().initForm(
					1442, help, this);
				help.init(m_gameType);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

		}

		return status;
	}

	/**
	 * Handle keypress events.
	 * 
	 * @param a_event The event that occurred, of type AWFKeyEventDataType.
	 * @return AWStatusType Returns AWSTATUS_HANDLED if handled. Otherwise
	 *         returns AWSTATUS_IGNORED.
	 */
	@Override
	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	{
		// Only the left and right arrow keys are handled, and only when one of the four value
		// gadgets is selected. Anything else returns IGNORED.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// switch on the physical code of the key pressed
		switch (a_event.keyPressed)
		{
			// handle right arrow keys
			case '\ue004':
			{
				// get the active gadget
				switch (m_gadgets.getSelectedGadgetId())
				{
					case 1348:
					{
						// spin next empty tableau
						spinEmptyTableau(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					case 1351:
					{
						// spin next face up option
						spinFaceup(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					case 1360:
					{
						// spin next number of suits option
						spinSuits(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					case 1363:
					{
						// spin next move piles option
						spinPiles(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					default:
						break;
				}
				break;
			}

			// handle left arrow keys
			case '\ue003':
			{
				// get the active gadget
				switch (m_gadgets.getSelectedGadgetId())
				{
					case 1348:
					{
						// spin previous empty tableau
						spinEmptyTableau(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					case 1351:
					{
						// spin previous face up option
						spinFaceup(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					case 1360:
					{
						// spin previous number of suits option
						spinSuits(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					case 1363:
					{
						// spin previous move piles option
						spinPiles(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					}

					default:
						break;
				}
				break;
			}

			default:
				break;
		}
		return status;
	}

	/**
	 * Reset default preference values.
	 */
	public void resetPreferences()
	{
		//Reset to the initial values
		m_tableauPosition = 0;
		setGadgetValue(1348,
			m_tableauValues[m_tableauPosition]);

		m_faceupPosition = 0;
		setGadgetValue(1351,
			m_faceupValues[m_faceupPosition]);

		m_suitsPosition = 0;
		setGadgetValue(1360,
			m_suitsValues[m_suitsPosition]);

		m_pilesPosition = 0;
		setGadgetValue(1363,
			m_pilesValues[m_pilesPosition]);

		setGadgetValue(1450, 1);
	}

	/**
	 * Returns true if the current settings are the default ones
	 */
	public boolean usingDefaults()
	{
		//Are settings the default ones?

		if (((m_tableauPosition)!= 0) ||
        ((m_faceupPosition) != 0) ||
        ((m_suitsPosition) != 0) ||
        ((m_pilesPosition) != 0) ||
        ((getGadgetValue(1450) == 0)))
		        return false;//No we are not

		// Reached only when all four spinners are at position 0 and checkbox 1450 is set. An unset
		// checkbox alone counts as non-default.
		return true;
	}

	/**
	 * Sets the Spider specific preference values.
	 */
	@Override
	public void setPreferences()
	{
		//Update settings
		m_settings.m_updated = true;

		// Maps each selected string ID back to a stored value; an ID not listed leaves the stored
		// value unchanged. This must stay the inverse of the eventForm mapping.
		switch (m_tableauValues[m_tableauPosition])
		{
			case 1191:
			{
				m_settings.m_spider.m_tableauAccept = 2;
				break;
			}

			case 1192:
			{
				m_settings.m_spider.m_tableauAccept = 1;
				break;
			}

			case 1193:
			{
				m_settings.m_spider.m_tableauAccept = 0;
				break;
			}

			default:
				break;
		}

		switch (m_faceupValues[m_faceupPosition])
		{
			case 1195:
			{
				m_settings.m_spider.m_tableauFaceUp = 2;
				break;
			}

			case 1196:
			{
				m_settings.m_spider.m_tableauFaceUp = 0;
				break;
			}
			case 1218:
			{
				m_settings.m_spider.m_tableauFaceUp = 3;
				break;
			}

			case 1219:
			{
				m_settings.m_spider.m_tableauFaceUp = 4;
				break;
			}

			default:
				break;
		}

		switch (m_suitsValues[m_suitsPosition])
		{
			case 1208:
			{
				m_settings.m_spider.m_numberOfSuits = 1;
				break;
			}

			case 1209:
			{
				m_settings.m_spider.m_numberOfSuits = 2;
				break;
			}

			case 1210:
			{
				m_settings.m_spider.m_numberOfSuits = 4;
				break;
			}

			default:
				break;
		}

		switch (m_pilesValues[m_pilesPosition])
		{
			case 1212:
			{
				m_settings.m_spider.m_movePiles = 0;
				break;
			}

			case 1213:
			{
				m_settings.m_spider.m_movePiles = 1;
				break;
			}

			case 1214:
			{
				m_settings.m_spider.m_movePiles = 2;
				break;
			}

			default:
				break;
		}

		// Stored as true only for a gadget value of 1; any other value stores false.
		m_settings.m_spider.m_emptyTableauFilledBeforeDeal = (getGadgetValue(1450) == 1);
	}

	/**
	 * Returns true if the current settings are different than the ones selected
	 */
	public boolean changedPreferences()
	{
		//Check all the settings

		switch (m_tableauValues[m_tableauPosition])
		{
			// Returns true at the first difference found. Each case must test the same stored
			// value that setPreferences writes for that string ID, or Done would skip a real
			// change or report a false one.
			case 1191:
			{
				if (m_settings.m_spider.m_tableauAccept != 2)
					return true;

				break;
			}

			case 1192:
			{
				if (m_settings.m_spider.m_tableauAccept != 1)
					return true;

				break;
			}

			case 1193:
			{
				if (m_settings.m_spider.m_tableauAccept != 0)
					return true;

				break;
			}

			default:
				break;
		}

		switch (m_faceupValues[m_faceupPosition])
		{
			case 1195:
			{
				if (m_settings.m_spider.m_tableauFaceUp != 2)
					return true;

				break;
			}

			case 1196:
			{
				if (m_settings.m_spider.m_tableauFaceUp != 0)
					return true;

				break;
			}
			case 1218:
			{
				if (m_settings.m_spider.m_tableauFaceUp != 3)
					return true;

				break;
			}

			case 1219:
			{
				if (m_settings.m_spider.m_tableauFaceUp != 4)
					return true;

				break;
			}

			default:
				break;
		}

		switch (m_suitsValues[m_suitsPosition])
		{
			case 1208:
			{
				if (m_settings.m_spider.m_numberOfSuits != 1)
					return true;

				break;
			}

			case 1209:
			{
				if (m_settings.m_spider.m_numberOfSuits != 2)
					return true;

				break;
			}

			case 1210:
			{
				if (m_settings.m_spider.m_numberOfSuits != 4)
					return true;

				break;
			}

			default:
				break;
		}

		switch (m_pilesValues[m_pilesPosition])
		{
			case 1212:
			{
				if (m_settings.m_spider.m_movePiles != 0)
					return true;

				break;
			}

			case 1213:
			{
				if (m_settings.m_spider.m_movePiles != 1)
					return true;

				break;
			}

			case 1214:
			{
				if (m_settings.m_spider.m_movePiles != 2)
					return true;

				break;
			}

			default:
				break;
		}

		boolean tempCheck;

		if (getGadgetValue(1450) == 1)
			tempCheck = true;
		else
			tempCheck = false;

		if (m_settings.m_spider.m_emptyTableauFilledBeforeDeal != tempCheck)
			return true;

		return false;
	}

	/**
	 * Spin Tableau Accept string
	 * 
	 * @param forward Spin the string forwards if true, backwards if false.
	 */
	public void spinEmptyTableau(boolean forward)
	{
		if (forward == true)
		{
			// Wraps around: forward from the last position 2 goes to 0, and backward from 0 goes
			// to 2. The bound must equal the array length minus one.
			if (m_tableauPosition >= 2)
				m_tableauPosition = 0;
			else
				m_tableauPosition++;
		}
		else
		{
			if (m_tableauPosition == 0)
				m_tableauPosition = 2;
			else
				m_tableauPosition--;
		}

		setGadgetValue(1348,
			m_tableauValues[m_tableauPosition]);
	}

	/**
	 * Spin Face up strings
	 * 
	 * @param forward Spin the string forwards if true, backwards if false.
	 */
	public void spinFaceup(boolean forward)
	{
		if (forward == true)
		{
			// There are four face-up choices, so the wrap bound is 3: forward from 3 gives 0, and
			// backward from 0 gives 3.
			if (m_faceupPosition >= 3)
				m_faceupPosition = 0;
			else
				m_faceupPosition++;
		}
		else
		{
			if (m_faceupPosition == 0)
				m_faceupPosition = 3;
			else
				m_faceupPosition--;
		}

		setGadgetValue(1351,
			m_faceupValues[m_faceupPosition]);
	}

	/**
	 * Spin Number of suits string
	 * 
	 * @param forward Spin the string forwards if true, backwards if false.
	 */
	public void spinSuits(boolean forward)
	{
		if (forward == true)
		{
			// Same three-way wrap as spinEmptyTableau.
			if (m_suitsPosition >= 2)
				m_suitsPosition = 0;
			else
				m_suitsPosition++;
		}
		else
		{
			if (m_suitsPosition == 0)
				m_suitsPosition = 2;
			else
				m_suitsPosition--;
		}

		setGadgetValue(1360,
			m_suitsValues[m_suitsPosition]);
	}

	/**
	 * Spin Move Piles string
	 * 
	 * @param forward Spin the string forwards if true, backwards if false.
	 */
	public void spinPiles(boolean forward)
	{
		if (forward == true)
		{
			// Same three-way wrap as spinEmptyTableau.
			if (m_pilesPosition >= 2)
				m_pilesPosition = 0;
			else
				m_pilesPosition++;
		}
		else
		{
			if (m_pilesPosition == 0)
				m_pilesPosition = 2;
			else
				m_pilesPosition--;
		}

		setGadgetValue(1363,
			m_pilesValues[m_pilesPosition]);
	}
}
