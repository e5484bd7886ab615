/*
 * Runs the settings dialog for game type 7. It has three checkbox flags and two spinner choices:
 * the number of cards turned, with three positions, and the number of redeals, with four. These
 * are copied from the user form's settings into gadgets when the form opens and written back when
 * the player confirms. Each spinner keeps its index in m_nocPosition or m_redealPosition. The
 * click and key handlers cycle these indexes, and setPreferences, changedPreferences and
 * usingDefaults read them. initForm must run first, because it sets m_settings for all later
 * events. A change is saved only when no unfinished game blocks it; otherwise an alert form opens
 * instead.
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

public class CAppCanfieldSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable
{
	/**
	 * Gadget values for 1, 2 and 3 cards turned, indexed by m_nocPosition.
	 */
	private int[] m_nocValues = new int[3];
	/**
	 * Gadget values for the redeal choices, indexed by m_redealPosition; stored redeal counts 0,
	 * 1, 3 and 127 map to positions 0 to 3 in that order.
	 */
	private int[] m_redealValues = new int[4];
	private int m_nocPosition;
	private int m_redealPosition;

	public CAppCanfieldSettingsForm()
	{
		this.m_gameType = 7;
		m_nocValues[0] = 1186;
		m_nocValues[1] = 1187;
		m_nocValues[2] = 1188;

		m_nocPosition = 0;

		m_redealValues[0] = 1198;
		m_redealValues[1] = 1570;
		m_redealValues[2] = 1199;
		m_redealValues[3] = 1200;

		m_redealPosition = 0;
		
		m_usingDefaults = false;
	}
	@Override
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		// get the preferences
		CAppApplication app = (CAppApplication)this.getApplication();
		CAppUserForm userForm = (CAppUserForm) this.getFormHandler().getForm(1190);
		// m_settings must be set before any event runs, because every handler and setPreferences
		// reads it without a null check.
		m_settings = userForm.getSettings();

		AWStatusType status = super.initForm(a_formId,a_userData);
		if( !status.isError())
		{
			int colourSet = m_settings.m_colourSet;
			// Entries 9, 10 and 11 of the current colour set give the red, green and blue parts of
			// the background.
			setBackgroundColour(getGraphics().getColourFromRGB(
					app.m_colourSets[colourSet][9],
					app.m_colourSets[colourSet][10],
					app.m_colourSets[colourSet][11]));
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}
	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			this.setGadgetValue(1420,
					(m_settings.m_canfield.m_autofillTableau ? 1 : 0));

			this.setGadgetValue(1366,
					(m_settings.m_canfield.m_expandReserve ? 1 : 0));

			this.setGadgetValue(1436,
					(m_settings.m_canfield.m_moveCompletePiles ? 1 : 0));

			// The number of cards to turn is stored counting from 1, and the position counts from
			// 0, so it must be 1 to 3 for the lookup to stay inside m_nocValues. For example, 3
			// cards gives position 2.
			m_nocPosition = m_settings.m_canfield.m_numberOfCardsToTurn - 1;
			this.setGadgetValue(1342, m_nocValues[m_nocPosition]);

			// A stored redeal count other than 0, 1, 3 or 127 leaves m_redealPosition at its
			// earlier value.
			switch (m_settings.m_canfield.m_numberOfRedeals)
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
			this.setGadgetValue(1345, m_redealValues[m_redealPosition]);
			// Set the title
			// Get the game name.
			String title = this.getResourceManager().getString(1146);
			String game = this.getResourceManager().getString(1180);
			title = AWBaseTools.replaceTokenInString(title, "#", game);
			this.setTitle(title);
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		return status;
	}
	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication app = (CAppApplication)this.getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		app.playGadgetClick();
		switch (a_event.id)
		{
		case 1443:
			{
				CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
				this.getFormHandler().initForm(1442,helpForm,this);
				helpForm.init(m_gameType);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
		case 1:
		{
			CAppUserForm userForm = (CAppUserForm) this.getFormHandler().getForm(1190);
			CAppGameForm gameForm = (CAppGameForm) this.getFormHandler().getForm(1010);
			// Worked out from the gadgets before saving, so it reflects the edited values.
			m_usingDefaults = usingDefaults();
		
			// With no change the form just closes. With a change, saving is blocked by alert 1444
			// while a game form exists whose game is not won. It is also blocked by alert 1250
			// while the user form reports a game in progress in slot m_gameType - 1 (slot 6 here).
			if (changedPreferences())
			{
				if ((this.getFormHandler().getForm(1010) != null) && !gameForm.getGame().isGameWon())
				{
					this.getFormHandler().initForm
					(1444,new CAppAlertForm(),this);
				}
				else if (userForm.isGameInProgress(m_gameType - 1))
				{
					this.getFormHandler().initForm
					(1250,new CAppAlertForm(),this);
				}	
				else
				{
					// After saving, the not-standard flag for slot 6 is recorded, the form closes
					// and, if a game form exists, a new game is started.
					setPreferences();
					if (!m_usingDefaults)
						userForm.m_settingsNotStandard[m_gameType - 1] = true;
					else
						userForm.m_settingsNotStandard[m_gameType - 1] = false;
					this.closeForm();
					if (gameForm != null)
						gameForm.getGame().newGame(true);
				}
			}
			else
				this.closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		break;
		
		case 6:
		{
			CAWFResourceManager resourceManager = this.getResourceManager();
			
			// Reports a reset event tagged with the game name, then restores the defaults in the
			// gadgets only; m_settings is untouched until the player confirms.
			Hashtable data = new Hashtable();
			data.put("gameMode", resourceManager.getString(1180));
			AWTools.reportEvent("CustomizeReset", data);
			
			resetPreferences();
			break;
		}
		
		case 2:
			this.closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		// Gadgets 1347 and 1345 step redeals forward and 1346 steps back; gadgets 1344 and 1342
		// step the cards choice forward and 1343 steps back. Status stays ignored for all of them.
		case 1347:
		case 1345:
			spinRedeals(true);
			break;
		case 1346:
			spinRedeals(false);
			break;
		case 1344:
		case 1342:
			spinNumberOfCards(true);
			break;
		case 1343:
			spinNumberOfCards(false);
			break;
		default:
			break;
		}
		return status;
	}
	@Override
	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		switch(a_event.keyPressed)
		{
		// Each key steps a spinner only while that spinner's own gadget, 1342 or 1345, is
		// selected; otherwise the key is ignored.
		case '\ue003':
			switch (m_gadgets.getSelectedGadgetId())
			{
			case 1342:
				spinNumberOfCards(false);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1345:
				spinRedeals(false);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			break;
	    case '\ue004':
			switch (m_gadgets.getSelectedGadgetId())
			{
			case 1342:
				spinNumberOfCards(true);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1345:
				spinRedeals(true);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			break;
		}
		return status;
	}
	/**
	 * Defaults: 1420 on, 1366 off, 1436 on, cards position 2 (3 cards) and redeal position 3;
	 * usingDefaults tests these same values.
	 */
	public void resetPreferences()
	{
		this.setGadgetValue(1420, 1);
		this.setGadgetValue(1366, 0);
		this.setGadgetValue(1436, 1);
		m_nocPosition = 2;
		this.setGadgetValue(1342, m_nocValues[m_nocPosition]);
		m_redealPosition = 3;
		this.setGadgetValue(1345, m_redealValues[m_redealPosition]);
	}
	@Override
	public void setPreferences()
	{
		m_settings.m_updated = true;

		m_settings.m_canfield.m_expandReserve = (this.getGadgetValue(1366) == 1);
		m_settings.m_canfield.m_autofillTableau = (this.getGadgetValue(1420) == 1);
        m_settings.m_canfield.m_moveCompletePiles = (this.getGadgetValue(1436) == 1);

		// Position 0 to 2 becomes 1 to 3 cards.
		m_settings.m_canfield.m_numberOfCardsToTurn = m_nocPosition + 1;
		// Maps the redeal position back to the stored counts 0, 1, 3 or 127.
		switch (m_redealValues[m_redealPosition])
		{
		case 1198:
			m_settings.m_canfield.m_numberOfRedeals = 0;
			break;
		case 1570:
			m_settings.m_canfield.m_numberOfRedeals = 1;
			break;
		case 1199:
			m_settings.m_canfield.m_numberOfRedeals = 3;
			break;
		case 1200:
			m_settings.m_canfield.m_numberOfRedeals = 127;
			break;
		}
	}
	public boolean changedPreferences()
	{
		boolean tempCheck;

		tempCheck = (this.getGadgetValue(1366) == 1);
		if (m_settings.m_canfield.m_expandReserve != tempCheck)
		{
			return true;
		}
        tempCheck = (this.getGadgetValue(1436) == 1);
		if (m_settings.m_canfield.m_moveCompletePiles != tempCheck)
		{
			return true;
		}
		tempCheck = (this.getGadgetValue(1420) == 1);
		if (m_settings.m_canfield.m_autofillTableau != tempCheck)
		{
			return true;
		}

		// Uses the same conversion from position to count as setPreferences, so position 1 matches
		// a stored value of 2.
		if (m_settings.m_canfield.m_numberOfCardsToTurn != m_nocPosition + 1)
			return true;

		// The redeal choice counts as changed when its stored count differs from the one the
		// current position maps to.
		switch (m_redealValues[m_redealPosition])
		{
		case 1198:
			if (m_settings.m_canfield.m_numberOfRedeals != 0)
				return true;
			break;
		case 1570:
			if (m_settings.m_canfield.m_numberOfRedeals != 1)
				return true;
			break;
		case 1199:
			if (m_settings.m_canfield.m_numberOfRedeals != 3)
				return true;
			break;
		case 1200:
			if (m_settings.m_canfield.m_numberOfRedeals != 127)
				return true;
			break;
		}
		return false;
	}
	public boolean usingDefaults()
	{
    	// True only when all five controls hold the values resetPreferences sets.
    	return ((m_nocPosition == 2) && (m_redealPosition == 3) && (this.getGadgetValue(1420) != 0) 
    			&& (this.getGadgetValue(1366) != 1)
        		&& (this.getGadgetValue(1436) != 0));
	}
	
	/**
	 * Wraps around in both directions (forward from 2 goes to 0, back from 0 goes to 2), then
	 * shows the new value in gadget 1342.
	 */
	public void spinNumberOfCards(boolean forward)
	{
		
		if (forward)
		{
			if (m_nocPosition >= 2)
				m_nocPosition = 0;
			else
				m_nocPosition++;
		}
		else
		{
			if (m_nocPosition == 0)
				m_nocPosition = 2;
			else
				m_nocPosition--;
		}
		this.setGadgetValue(1342, m_nocValues[m_nocPosition]);
	}
	/**
	 * Wraps around in both directions (forward from 3 goes to 0, back from 0 goes to 3), then
	 * shows the new value in gadget 1345.
	 */
	public void spinRedeals(boolean forward)
	{

		if (forward)
		{
			if (m_redealPosition >= 3)
				m_redealPosition = 0;
			else
				m_redealPosition++;
		}
		else
		{
			if (m_redealPosition == 0)
				m_redealPosition = 3;
			else
				m_redealPosition--;
		}
		this.setGadgetValue(1345, m_redealValues[m_redealPosition]);
	}
	
}
