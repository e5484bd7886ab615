/*
 * Runs the settings dialog for game type 4. It has two checkbox flags and a four-way tableau build
 * choice, copied from the user form's settings into gadgets when the form opens and written back
 * when the player confirms. The build choice is kept as m_buildPosition, an index into
 * m_buildValues. The spin buttons and two keys cycle that index, and setPreferences and
 * changedPreferences decode it. initForm must run before any event, because it sets m_settings,
 * which every other method reads.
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

public class CAppCalcSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable {

	private int m_buildPosition;
	/**
	 * Gadget values for the four build choices, indexed by m_buildPosition from 0 to 3; position 3
	 * is the one resetPreferences and usingDefaults treat as the default.
	 */
	private int[] m_buildValues = new int[4];

	public CAppCalcSettingsForm() {
		this.m_gameType = 4;
		m_buildValues[0] = 1204;
		m_buildValues[1] = 1205;
		m_buildValues[2] = 1206;
		m_buildValues[3] = 1207;
		m_buildPosition = 0;
		m_usingDefaults = false;
	}

	@Override
	public AWStatusType initForm(int a_formId, Object a_userData) {
		// get the preferences
		CAppApplication app = (CAppApplication) this.getApplication();
		// m_settings must be set here, because the event handlers, setPreferences and
		// changedPreferences all read it without a null check.
		CAppUserForm userForm = (CAppUserForm) this.getFormHandler().getForm(1190);
		m_settings = userForm.getSettings();

		AWStatusType status = super.initForm(a_formId, a_userData);
		if (!status.isError()) {
			int colourSet = m_settings.m_colourSet;
			// Entries 9, 10 and 11 of the current colour set give the red, green and blue parts of
			// the background.
			this.setBackgroundColour(getGraphics().getColourFromRGB(
					app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10],
					app.m_colourSets[colourSet][11]));
				
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}

	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event) {

		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT) {

			this.setGadgetValue(1341, (m_settings.m_calc.m_foundationPlayable ? 1 : 0));
			this.setGadgetValue(1453, (m_settings.m_calc.m_showNextCardValue ? 1 : 0));

			// Turns the stored build and rank into a spinner position: build 2 with rank 1 gives
			// position 2, and build 2 with any other rank gives 3. A build value outside 0 to 2
			// leaves m_buildPosition as it was.
			switch (m_settings.m_calc.m_tableauBuild) {
			case 0:
				m_buildPosition = 0;
				break;
			case 1:
				m_buildPosition = 1;
				break;
			case 2:
				if (m_settings.m_calc.m_tableauBuildRank == 1)
					m_buildPosition = 2;
				else
					m_buildPosition = 3;
				break;
			}
			this.setGadgetValue(1357, m_buildValues[m_buildPosition]);
			// Set the title
			// Get the game name.
			String title = this.getResourceManager().getString(1146);
			String game = this.getResourceManager().getString(1182);
			title = AWBaseTools.replaceTokenInString(title, "#", game);
			this.setTitle(title);
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {
		CAppApplication app = (CAppApplication) this.getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		app.playGadgetClick();
		switch (a_event.id) {

		case 1443: {
			CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
			this.getFormHandler().initForm(1442, helpForm, this);
			helpForm.init(m_gameType);
			status = AWStatusType.AWSTATUS_HANDLED;
		}
			break;

		case 1: {
			CAppUserForm userForm = (CAppUserForm) this.getFormHandler().getForm(1190);
			CAppGameForm gameForm = (CAppGameForm) this.getFormHandler().getForm(1010);
			// Worked out from the gadgets before anything is saved, so it reflects the edited
			// values rather than the stored ones.
			m_usingDefaults = usingDefaults();

			// With no change the form just closes. With a change, saving is blocked by alert 1444
			// while the game form exists and its game is not won. It is also blocked by alert 1250
			// while the user form reports a game in progress in slot m_gameType - 1 (slot 3 here).
			if (changedPreferences()) {
				if ((gameForm != null) && !gameForm.getGame().isGameWon()) {
					this.getFormHandler().initForm(1444, new CAppAlertForm(), this);
				} else if (userForm.isGameInProgress(m_gameType - 1)) {
					this.getFormHandler().initForm(1250, new CAppAlertForm(), this);
				} else {
					// After saving, the not-standard flag for this game type is recorded, the form
					// closes and, if a game form exists, a new game is started.
					setPreferences();
					if (!m_usingDefaults)
						userForm.m_settingsNotStandard[m_gameType - 1] = true;
					else
						userForm.m_settingsNotStandard[m_gameType - 1] = false;
					this.closeForm();
					if (gameForm != null)
						gameForm.getGame().newGame(true);
				}
			} else
				this.closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
			break;

		case 6: {
			CAWFResourceManager resourceManager = this.getResourceManager();
			
			// Reports a reset event tagged with the game name, then restores the defaults in the
			// gadgets only; nothing reaches m_settings until the player confirms.
			Hashtable data = new Hashtable();
			data.put("gameMode", resourceManager.getString(1182));
			AWTools.reportEvent("CustomizeReset", data);
			
			resetPreferences();
		}
			break;

		case 2:
			this.closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		// Gadgets 1359 and 1357 step the build choice forward and 1358 steps it back; status stays
		// ignored for these.
		case 1359:
		case 1357:
			spinBuild(true);
			break;

		case 1358:
			spinBuild(false);
			break;

		default:
			break;
		}
		return status;
	}

	@Override
	public AWStatusType eventKey(AWFKeyEventDataType a_event) {

		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_event.keyPressed) {
		// The two keys step the build choice only while gadget 1357 is selected; any other
		// selection leaves the key ignored.
		case '\ue003':
			switch (m_gadgets.getSelectedGadgetId()) {
			case 1357:
				spinBuild(false);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			break;
		case '\ue004':
			switch (m_gadgets.getSelectedGadgetId()) {
			case 1357:
				spinBuild(true);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			break;
		}
		return status;
	}

	@Override
	public void setPreferences() {
		m_settings.m_updated = true;

		m_settings.m_calc.m_foundationPlayable = (this.getGadgetValue(1341) == 1);
		m_settings.m_calc.m_showNextCardValue =   (this.getGadgetValue(1453) == 1);

		// Each position writes both build and rank, so positions 0 and 1 also set the rank to 1.
		switch (m_buildValues[m_buildPosition]) {
		case 1204:
			m_settings.m_calc.m_tableauBuild = 0;
			m_settings.m_calc.m_tableauBuildRank = 1;
			break;
		case 1205:
			m_settings.m_calc.m_tableauBuild = 1;
			m_settings.m_calc.m_tableauBuildRank = 1;
			break;
		case 1206:
			m_settings.m_calc.m_tableauBuild = 2;
			m_settings.m_calc.m_tableauBuildRank = 1;
			break;
		case 1207:
			m_settings.m_calc.m_tableauBuild = 2;
			m_settings.m_calc.m_tableauBuildRank = 0;
			break;
		}
	}

	/**
	 * Restores the defaults in the gadgets and m_buildPosition only: flag 1341 off, flag 1453 on
	 * and build position 3, which are exactly the values usingDefaults tests.
	 */
	public void resetPreferences() {
		this.setGadgetValue(1341, 0);
		this.setGadgetValue(1453, 1);
		m_buildPosition = 3;
		this.setGadgetValue(1357, m_buildValues[m_buildPosition]);
	}

	public boolean changedPreferences() {
		boolean tempCheck;

		tempCheck = (this.getGadgetValue(1341) == 1);
		if (m_settings.m_calc.m_foundationPlayable != tempCheck) {
			return true;
		}
		
		tempCheck = (this.getGadgetValue(1453) == 1);
		if (m_settings.m_calc.m_showNextCardValue != tempCheck) {
			return true;
		}

		// For positions 0 and 1 only the build is compared, so a difference in rank alone counts
		// as no change.
		switch (m_buildValues[m_buildPosition]) {
		case 1204:
			if (m_settings.m_calc.m_tableauBuild != 0)
				return true;
			break;
		case 1205:
			if (m_settings.m_calc.m_tableauBuild != 1)
				return true;
			break;
		case 1206:
			if ((m_settings.m_calc.m_tableauBuild != 2)
					|| (m_settings.m_calc.m_tableauBuildRank != 1))
				return true;
			break;
		case 1207:
			if ((m_settings.m_calc.m_tableauBuild != 2)
					|| (m_settings.m_calc.m_tableauBuildRank != 0))
				return true;
			break;
		}

		return false;
	}

	/**
	 * True only when all three controls hold the values resetPreferences sets.
	 */
	public boolean usingDefaults() {
		return ((m_buildPosition == 3) && (this.getGadgetValue(1341) != 1) 
	 			&& (this.getGadgetValue(1453) != 0));
	}


	/**
	 * Wraps around in both directions (forward from 3 goes to 0, back from 0 goes to 3), then
	 * shows the new choice in gadget 1357.
	 */
	public void spinBuild(boolean forward) {

		if (forward) {
			if (m_buildPosition >= 3)
				m_buildPosition = 0;
			else
				m_buildPosition++;
		} else {
			if (m_buildPosition == 0)
				m_buildPosition = 3;
			else
				m_buildPosition--;
		}
		this.setGadgetValue(1357, m_buildValues[m_buildPosition]);
	}
}
