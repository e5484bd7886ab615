/*
 * Edits the Yukon-specific rules through one checkbox and three cyclic spinners. Each spinner is
 * driven by a position index into an array of string resource ids. On initialisation the form
 * takes the settings object from form 1190 and, on the INIT event, turns each stored rule code
 * into a spinner position. Arrow keys, spinner gadgets and reset then move the positions. On
 * commit, changedPreferences compares the positions with the stored codes. Only when they differ,
 * and no game is unfinished or in progress, does setPreferences write them back and start a new
 * game.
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

public class CAppYukonSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable {

	/**
	 * Index into m_tableauValues of the option currently shown; spinEmptyTableau keeps it within
	 * 0..2.
	 */
	private int m_tableauPosition;
	/**
	 * Spinning steps through this array in order, while setPreferences and changedPreferences
	 * decode the selected entry by its resource id rather than its index.
	 */
	private int[] m_tableauValues = new int[3];
	/**
	 * Index into m_faceupValues, kept within 0..3 by spinFaceup.
	 */
	private int m_faceupPosition;
	private int[] m_faceupValues = new int[4];
	/**
	 * Index into m_buildValues, kept within 0..2 by spinBuild.
	 */
	private int m_buildPosition;
	private int[] m_buildValues = new int[3];
	
	public CAppYukonSettingsForm() {

		// Used as a 1-based game number: eventGadget indexes the per-game arrays with m_gameType -
		// 1, slot 9 here, and the help form receives it unchanged.
		m_gameType = 10;

		// String resource ids shown by the empty tableau gadget
		m_tableauValues[0] = 1192;
		m_tableauValues[1] = 1191;
		m_tableauValues[2] = 1193;
		// Only a starting value; the INIT event overwrites all three positions from the stored
		// settings.
		m_tableauPosition = 0;

		// String resource ids shown by the face up gadget
		m_faceupValues[0] = 1195;
		m_faceupValues[1] = 1196;
		m_faceupValues[2] = 1218;
		m_faceupValues[3] = 1219;
		m_faceupPosition = 0;

		// String resource ids shown by the tableau build gadget
		m_buildValues[0] = 1204;
		m_buildValues[1] = 1205;
		m_buildValues[2] = 1206;
		m_buildPosition = 0;

		// Recomputed by usingDefaults() when the settings are committed.
		m_usingDefaults = false;
	}

	@Override
	public AWStatusType initForm(int a_formId, Object a_userData) {

		CAppApplication app = (CAppApplication)getApplication();

		CAppUserForm userForm = (CAppUserForm)(getFormHandler().getForm(1190));

		// Loaded before the base initForm so that later handlers here can read and write
		// m_settings.m_yukon.
		m_settings = userForm.getSettings();

		AWStatusType status = super.initForm(a_formId, a_userData);
	
		if (!status.isError()) {
	
			int colourSet = m_settings.m_colourSet;
	
			// Entries 9, 10 and 11 of the chosen colour set are passed as red, green and blue.
			setBackgroundColour(getGraphics().getColourFromRGB(
					app.m_colourSets[colourSet][9],
					app.m_colourSets[colourSet][10],
					app.m_colourSets[colourSet][11]));
	
			// A non-error status from the base class is reported as plain OK.
			status = AWStatusType.AWSTATUS_OK;
		}
	
		return status;
	}

	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event) {
	
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
	
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT) {
	
			// Checkbox gadget 1341 holds 1 when cards may be played from the foundation.
			setGadgetValue(1341, (m_settings.m_yukon.m_foundationPlayable ? 1 : 0));
	
			// Stored code to position: 0 gives 2, 1 gives 0 and 2 gives 1, so a stored 2 shows
			// m_tableauValues[1], id 1191. An unlisted code leaves the previous position.
			switch (m_settings.m_yukon.m_tableauAccept) {
			case 0:
				m_tableauPosition = 2;
				break;
			case 1:
				m_tableauPosition = 0;
				break;
			case 2:
				m_tableauPosition = 1;
				break;
			}
			setGadgetValue(1348, m_tableauValues[m_tableauPosition]);
	
			// Stored code to position: 0 gives 1, 2 gives 0, 3 gives 2 and 4 gives 3. Code 1 has
			// no case, so the position stays as it was.
			switch (m_settings.m_yukon.m_tableauFaceUp) {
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
			}
			setGadgetValue(1351, m_faceupValues[m_faceupPosition]);
	
			// Build codes map to the same position, 0..2.
			switch (m_settings.m_yukon.m_tableauBuild) {
			case 0:
				m_buildPosition = 0;
				break;
			case 1:
				m_buildPosition = 1;
				break;
			case 2:
				m_buildPosition = 2;
				break;
			}
			setGadgetValue(1357, m_buildValues[m_buildPosition]);
	
			String title = getResourceManager().getString(1146);
			String game = getResourceManager().getString(1184);
			// The '#' in title string 1146 is replaced with the game name string 1184.
			title = AWBaseTools.replaceTokenInString(title,"#",game);
			setTitle(title);
	
			status = AWStatusType.AWSTATUS_HANDLED;
		}
	
		return status;
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {

		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
		// The click sound plays for every gadget event, including ones that end up ignored.
		app.playGadgetClick();
	
		switch (a_event.id) {
	
			case 1: {
	
				CAppUserForm userForm = (CAppUserForm)(getFormHandler().getForm(1190));
				CAppGameForm gameForm = (CAppGameForm)(getFormHandler().getForm(1010));
	
				// Taken from the gadgets before anything is written, so it reflects the choices
				// being committed.
				m_usingDefaults = usingDefaults();
	
				if (changedPreferences()) {
	
					// An unfinished game on the open game form raises alert 1444 first. Otherwise
					// a stored in-progress game of this type raises alert 1250. In both cases
					// nothing is written and this form stays open as the alert's owner.
					if ((getFormHandler().getForm(1010) != null) && (!gameForm.getGame().isGameWon())) {
	
						getFormHandler().initForm(1444, new CAppAlertForm(), this);
					}
					else if (userForm.isGameInProgress(m_gameType - 1)) {
	
						getFormHandler().initForm(1250, new CAppAlertForm(), this);
					}
					else {
	
						// The not-standard flag for this game records whether the committed
						// choices differ from those set by resetPreferences.
						setPreferences();
	
						if (!m_usingDefaults) userForm.m_settingsNotStandard[m_gameType - 1] = true;
						else userForm.m_settingsNotStandard[m_gameType - 1] = false;
	
						closeForm();
	
						if (gameForm != null) {
							// A new game is started so the changed rules take effect.
							gameForm.getGame().newGame(true);
						}
					}
				}
				else {
					// Nothing differs from the stored settings, so the form just closes.
					closeForm();
				}
	
				status = AWStatusType.AWSTATUS_HANDLED;
			}
	
			break;
	
			case 2:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
	
			case 6: {
				
				// Reset reports a CustomizeReset event carrying the game name, then restores the
				// defaults in the gadgets only; nothing is stored until the next commit.
				CAWFResourceManager resourceManager = getResourceManager();
				Hashtable data = new Hashtable();
				data.put("gameMode", resourceManager.getString(1184));
				AWTools.reportEvent("CustomizeReset", data);
				
				resetPreferences();
			}
			
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
	
	
			// Gadgets 1348 and 1350 spin forward and 1349 spins backward; the other two spinners
			// follow the same pattern.
			case 1348:
			case 1350:
				spinEmptyTableau(true);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
	
			case 1349:
				spinEmptyTableau(false);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
	
			case 1351:
			case 1353:
				spinFaceup(true);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
	
			case 1352:
				spinFaceup(false);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
	
			case 1357:
			case 1359:
				spinBuild(true);
			break;
	
			case 1358:
				spinBuild(false);
			break;
	
			// The help form is registered with the form handler before it is given the game
			// number.
			case 1443: {
	
				CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
				getFormHandler().initForm(1442, helpForm, this);
				helpForm.init(m_gameType);
				status = AWStatusType.AWSTATUS_HANDLED;
			}
	
			break;
	
		}
	
		return status;
	}

	@Override
	public AWStatusType eventKey(AWFKeyEventDataType a_event) {
	
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
	
		switch (a_event.keyPressed) {
	
			case '\ue003':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1348:
						spinEmptyTableau(false);
						status = AWStatusType.AWSTATUS_HANDLED;
					break;
	
					case 1351:
						spinFaceup(false);
						status = AWStatusType.AWSTATUS_HANDLED;
					break;
	
					case 1357:
						spinBuild(false);
						status = AWStatusType.AWSTATUS_HANDLED;
					break;
	
				}
			break;
	
			case '\ue004':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1348:
						spinEmptyTableau(true);
						status = AWStatusType.AWSTATUS_HANDLED;
					break;
	
					case 1351:
						spinFaceup(true);
						status = AWStatusType.AWSTATUS_HANDLED;
					break;
	
					case 1357:
						spinBuild(true);
						status = AWStatusType.AWSTATUS_HANDLED;
					break;
				}
			break;
		}
	
		return status;
	}

	public void resetPreferences() {
	
		// Defaults: foundation not playable, tableau position 1 (1191), face-up position 0 (1195)
		// and build position 1 (1205). usingDefaults tests exactly these positions.
		setGadgetValue(1341, 0);
	
		m_tableauPosition = 1;
		setGadgetValue(1348, m_tableauValues[m_tableauPosition]);
	
		m_faceupPosition = 0;
		setGadgetValue(1351, m_faceupValues[m_faceupPosition]);
	
		m_buildPosition = 1;
		setGadgetValue(1357, m_buildValues[m_buildPosition]);
	}

	@Override
	public void setPreferences() {

		m_settings.m_updated = true;

		m_settings.m_yukon.m_foundationPlayable = (getGadgetValue(1341) == 1);

		// Inverse of the INIT mapping, keyed by resource id: 1191 gives 2, 1192 gives 1 and 1193
		// gives 0.
		switch (m_tableauValues[m_tableauPosition]) {
		case 1191:
			m_settings.m_yukon.m_tableauAccept = 2;
			break;
		case 1192:
			m_settings.m_yukon.m_tableauAccept = 1;
			break;
		case 1193:
			m_settings.m_yukon.m_tableauAccept = 0;
			break;
		}

		// 1195 gives 2, 1196 gives 0, 1218 gives 3 and 1219 gives 4.
		switch (m_faceupValues[m_faceupPosition]) {
		case 1195:
			m_settings.m_yukon.m_tableauFaceUp = 2;
			break;
		case 1196:
			m_settings.m_yukon.m_tableauFaceUp = 0;
			break;
		case 1218:
			m_settings.m_yukon.m_tableauFaceUp = 3;
			break;
		case 1219:
			m_settings.m_yukon.m_tableauFaceUp = 4;
			break;
		}


		switch (m_buildValues[m_buildPosition]) {
		case 1204:
			m_settings.m_yukon.m_tableauBuild = 0;
			break;
		case 1205:
			m_settings.m_yukon.m_tableauBuild = 1;
			break;
		case 1206:
			m_settings.m_yukon.m_tableauBuild = 2;
			break;
		}
	}

	public boolean changedPreferences() {

		// Returns true at the first field whose stored code differs from what setPreferences would
		// write. For example, position 0 (1192) with a stored tableauAccept of 1 counts as
		// unchanged.
		if (m_settings.m_yukon.m_foundationPlayable != (getGadgetValue(1341) == 1)) return (true);
	
		switch (m_tableauValues[m_tableauPosition]) {
		case 1191:
			if (m_settings.m_yukon.m_tableauAccept != 2) return (true);
			break;
		case 1192:
			if (m_settings.m_yukon.m_tableauAccept != 1) return (true);
			break;
		case 1193:
			if (m_settings.m_yukon.m_tableauAccept != 0) return (true);
			break;
		}

		switch (m_faceupValues[m_faceupPosition]) {
		case 1195:
			if (m_settings.m_yukon.m_tableauFaceUp != 2) return (true);
			break;
		case 1196:
			if (m_settings.m_yukon.m_tableauFaceUp != 0) return (true);
			break;
		case 1218:
			if (m_settings.m_yukon.m_tableauFaceUp != 3) return (true);
			break;
		case 1219:
			if (m_settings.m_yukon.m_tableauFaceUp != 4) return (true);
			break;
		}

		switch (m_buildValues[m_buildPosition]) {
		case 1204:
			if (m_settings.m_yukon.m_tableauBuild != 0) return (true);
			break;
		case 1205:
			if (m_settings.m_yukon.m_tableauBuild != 1) return (true);
			break;
		case 1206:
			if (m_settings.m_yukon.m_tableauBuild != 2) return (true);
			break;
		}
	
		return (false);
	}

	public boolean usingDefaults() {
	
		// True only when the checkbox is off and all three positions equal those set by
		// resetPreferences.
		return ((getGadgetValue(1341) != 1) &&
			(m_tableauPosition == 1) &&
			(m_buildPosition == 1) &&
			(m_faceupPosition == 0));
	}

	/**
	 * @brief Spins the Empty Tableau setting forward or backward.
	 * @param forward True to spin forward
	 */

	public void spinEmptyTableau(boolean forward) {

		// Wraps around: forward from 2 goes to 0 and backward from 0 goes to 2, so from position 1
		// two backward steps give 0 and then 2.
		if (forward) {

			if (m_tableauPosition >= 2) {
				m_tableauPosition = 0;
			}
			else {
				m_tableauPosition++;
			}
		}
		else {
			if (m_tableauPosition == 0) {
				m_tableauPosition = 2;
			}
			else {
				m_tableauPosition--;
			}
		}

		setGadgetValue(1348, m_tableauValues[m_tableauPosition]);
	}

	/**
	 * @brief Spins the Face Up setting forward or backward.
	 * @param forward True to spin forward
	 */

	public void spinFaceup(boolean forward) {

		// The same wrap-around over four options, 0..3.
		if (forward) {

			if (m_faceupPosition >= 3) {
				m_faceupPosition = 0;
			}
			else {
				m_faceupPosition++;
			}
		}
		else {
			if (m_faceupPosition == 0) {
				m_faceupPosition = 3;
			}
			else {
				m_faceupPosition--;
			}
		}

		setGadgetValue(1351, m_faceupValues[m_faceupPosition]);
	}

	/**
	 * @brief Spins the Tableau Build setting forward or backward.
	 * @param forward True to spin forward
	 */

	public void spinBuild(boolean forward) {

		// The same wrap-around over three options, 0..2.
		if (forward) {

			if (m_buildPosition >= 2) {
				m_buildPosition = 0;
			}
			else {
				m_buildPosition++;
			}
		}
		else {
			if (m_buildPosition == 0) {
				m_buildPosition = 2;
			}
			else {
				m_buildPosition--;
			}
		}

		setGadgetValue(1357, m_buildValues[m_buildPosition]);
	}
}
