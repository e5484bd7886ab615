/*
 * Lets the user edit the m_freecell options in the shared user settings through three cycling
 * spinner gadgets and a gadget 1341 value. The constructor fills a value table for each spinner.
 * initForm takes m_settings from user form 1190, and the form init event turns those settings into
 * positions within the tables and shows them. The spin methods and keys move the positions in a
 * cycle. Gadget 1 compares the positions with the settings and then opens an alert form, writes
 * them back through setPreferences, or just closes.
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

public class CAppFreecellSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable {

	// *************************************************************************************************
	// VARIABLES
	// *************************************************************************************************

	private int[] m_tableauValues = new int[3];
	private int[] m_decksValues = new int[2];
	private int[] m_buildValues = new int[3];
	/**
	 * These indexes into the matching value tables are what setPreferences, changedPreferences and
	 * usingDefaults read, so each must stay within its table: 0..1 for decks and 0..2 for the
	 * others.
	 */
	private int m_decksPosition;
	private int m_tableauPosition;
	private int m_buildPosition;
																	
	// *************************************************************************************************
	// PUBLIC METHODS
	// *************************************************************************************************

	public CAppFreecellSettingsForm()
	{
		super();
		// With m_gameType set to 2, slot m_gameType - 1, which is 1, is used in the user form's
		// per-game arrays.
		m_gameType = 2;

		// Each table holds the gadget value shown for a position; decks position p stands for p+1
		// decks.
		m_decksValues[0] = 1201;
		m_decksValues[1] = 1202;
		m_decksPosition = 0;

		// This order fixes the mapping: position 0 shows 1192 (accept 1), position 1 shows 1191
		// (accept 2) and position 2 shows 1193 (accept 0), as eventForm and setPreferences expect.
		m_tableauValues[0] = 1192;
		m_tableauValues[1] = 1191;
		m_tableauValues[2] = 1193;
		m_tableauPosition = 0;

		m_buildValues[0] = 1204;
		m_buildValues[1] = 1205;
		m_buildValues[2] = 1206;
		m_buildPosition = 0;

		m_usingDefaults = false;
	}

	 @Override
	 public AWStatusType initForm(int a_formId, Object a_userData)
     {
         CAppApplication app = (CAppApplication)getApplication();
         // Get user data
         CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
         // m_settings is assigned before the base initForm runs, so it is already set when that
         // call is made.
         m_settings = userForm.getSettings();

         AWStatusType status = super.initForm(a_formId, a_userData);

         if (!status.isError())
         {
             // Background colour depends on game mode
             int colourSet = m_settings.m_colourSet;
             // Elements 9, 10 and 11 of the selected colour set are passed to getColourFromRGB as
             // its three components.
             setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
             status = AWStatusType.AWSTATUS_OK;
         }
         
         return status;
     }

	// *************************************************************************************************
	// EVENT CALLBACKS
	// *************************************************************************************************

	/**
	 *	Handler for form init events
	 *	Only method required is AWFORM_INIT
	 *
	 *	@param a_event AWFFormEventDataType
	 *
	 *	@return AWStatusType
	 */
	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{									
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// Only the init event is handled; every other form event returns IGNORED.
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
				// Set settings & defaults for game options
				setGadgetValue(1341, m_settings.m_freecell.m_foundationPlayable ? 1 : 0);
				
				// A deck count of 1 or 2 maps to position 0 or 1; for example, 2 decks gives
				// position 1 and shows 1202.
				m_decksPosition = m_settings.m_freecell.m_numberOfDecks - 1;
				setGadgetValue(1354, m_decksValues[m_decksPosition]);
				// An accept value outside 0..2 leaves the tableau position unchanged from before.
				switch (m_settings.m_freecell.m_tableauAccept)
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
				}
				setGadgetValue(1348, m_tableauValues[m_tableauPosition]);
				switch (m_settings.m_freecell.m_tableauBuild)
				{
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
				String game = getResourceManager().getString(1159);
				// The "#" token in string 1146 is replaced by string 1159 to build the title.
				setTitle(AWBaseTools.replaceTokenInString(title, "#", game));
				
				// Handled by us
				status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{

		CAppApplication app = (CAppApplication)getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// The click plays for every gadget event, including the ones that stay IGNORED.
		app.playGadgetClick();

		switch(a_event.id)
		{
			// Reset reports a "CustomizeReset" event with the mode string, then changes only the
			// gadgets and positions. The settings stay as they are until gadget 1 applies them,
			// and the status stays IGNORED.
			case 6:
				CAWFResourceManager resourceManager = getResourceManager();
				Hashtable data = new Hashtable();
				data.put("gameMode", resourceManager.getString(1159));
				AWTools.reportEvent("CustomizeReset", data);
				resetPreferences();
				break;

			case 1:
			{
				CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
				CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm(1010);
				// This is computed from the gadget state at confirm time, before any branch is
				// taken.
				m_usingDefaults = usingDefaults();

				if(changedPreferences()) {
					// If form 1010 exists, or a game of this type is in progress, an alert form
					// (1444 or 1250) is opened with this form passed to it, and nothing is saved
					// here.
					if(getFormHandler().getForm(1010) != null) {
						getFormHandler().initForm(1444,
												  new CAppAlertForm(),
												  this);
					} else if(userForm.isGameInProgress(m_gameType - 1)){
						getFormHandler().initForm(1250, new CAppAlertForm(), this);
					} else {
						// Otherwise the settings are written and the non-standard flag for slot
						// m_gameType - 1 is set from the defaults check before the form closes.
						setPreferences();
						if(!m_usingDefaults) {
							userForm.m_settingsNotStandard[(m_gameType - 1)] = true;
						} else {
							userForm.m_settingsNotStandard[(m_gameType - 1)] = false;
						}
						closeForm();
						if (gameForm != null) gameForm.getGame().newGame(true);
					}
				} else {
					closeForm();
				}

				status = AWStatusType.AWSTATUS_HANDLED;
			}
			break;

			case 2:
				// Gadget 2 closes the form without saving anything.
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
			break;

			// Gadget 1349 steps backward, while 1348 and 1350 step forward; the decks and build
			// gadgets follow the same pattern.
			case 1349:
				spinEmptyTableau(false);
			break;

			case 1348:
			case 1350:
				spinEmptyTableau(true);
			break;

			case 1355:
				spinDecks(false);
			break;

			case 1356:
			case 1354:
				spinDecks(true);
			break;

			case 1358:
				spinBuild(false);
			break;

			case 1359:
			case 1357:
				spinBuild(true);
			break;

			// Gadget 1341 needs no work here because its value is read directly later.
			case 1341:

			status = AWStatusType.AWSTATUS_HANDLED;
			break;
			
			case 1443:
			{
				// The help form is registered through initForm first and is then given the game
				// type.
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
	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	{									
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		switch (a_event.keyPressed)
		{
			// Both keys act only when one of the three spinner gadgets is selected; otherwise the
			// status stays IGNORED.
			case '\ue004':
				switch (m_gadgets.getSelectedGadgetId())
				{
					case 1348:
						spinEmptyTableau(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1354:
						spinDecks(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1357:
						spinBuild(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
			case '\ue003':
				switch (m_gadgets.getSelectedGadgetId())
				{
					case 1348:
						spinEmptyTableau(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1354:
						spinDecks(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1357:
						spinBuild(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
		}
		return status;
	}

	@Override
	public void setPreferences()
	{
		// The settings are flagged as updated before their fields are written.
		m_settings.m_updated = true;
		m_settings.m_freecell.m_foundationPlayable = (getGadgetValue(1341) == 1);
		m_settings.m_freecell.m_numberOfDecks = m_decksPosition+1;
		// This is the inverse of the mapping in eventForm; for example, position 2 holds 1193,
		// which stores accept 0.
		switch(m_tableauValues[m_tableauPosition])
		{
			case 1191:
				m_settings.m_freecell.m_tableauAccept = 2;
				break;
			case 1192:
				m_settings.m_freecell.m_tableauAccept = 1;
				break;
			case 1193:
				m_settings.m_freecell.m_tableauAccept = 0;
				break;
		}
		switch(m_buildValues[m_buildPosition])
		{
			case 1204:
				m_settings.m_freecell.m_tableauBuild = 0;
				break;
			case 1205:
				m_settings.m_freecell.m_tableauBuild = 1;
				break;
			case 1206:
				m_settings.m_freecell.m_tableauBuild = 2;
				break;
		}
	}

	public void resetPreferences()
	{
		// Gadget 1341 goes to 0 with 1 deck, tableau position 0 (1192) and build position 1
		// (1205), which is exactly the state usingDefaults accepts.
		setGadgetValue(1341, 0);
		m_decksPosition = 0;
		setGadgetValue(1354, m_decksValues[m_decksPosition]);
		m_tableauPosition = 0;
		setGadgetValue(1348, m_tableauValues[m_tableauPosition]);
		m_buildPosition = 1;
		setGadgetValue(1357, m_buildValues[m_buildPosition]);
	}

	public boolean usingDefaults()
	{
		// True only for the state that resetPreferences produces.
		if( (m_decksPosition == 0) &&
			(m_tableauPosition == 0) &&
			(m_buildPosition == 1) &&
			(getGadgetValue(1341) != 1) &&
			true)
		{
			return true;
		}
		return false;
	}


	public boolean changedPreferences()
	{
		boolean tempCheck;

		// Returns true at the first field that differs, using the same mappings as setPreferences,
		// so true means saving would change the stored settings.
		tempCheck = (getGadgetValue(1341) == 1);
		if(m_settings.m_freecell.m_foundationPlayable != tempCheck) {
			return true;
		}
		tempCheck = (getGadgetValue(1341) == 1);
		if(m_settings.m_freecell.m_foundationPlayable != tempCheck) {
			return true;
		}
		if(m_settings.m_freecell.m_numberOfDecks != m_decksPosition+1) {
			return true;
		}
		switch(m_tableauValues[m_tableauPosition])
		{
			case 1191:
				if(m_settings.m_freecell.m_tableauAccept != 2) {
					return true;
				}
				break;
			case 1192:
				if(m_settings.m_freecell.m_tableauAccept != 1) {
					return true;
				}
				break;
			case 1193:
				if(m_settings.m_freecell.m_tableauAccept != 0) {
					return true;
				}
				break;
		}
		switch(m_buildValues[m_buildPosition])
		{
			case 1204:
				if(m_settings.m_freecell.m_tableauBuild != 0) {
					return true;
				}
				break;
			case 1205:
				if(m_settings.m_freecell.m_tableauBuild != 1) {
					return true;
				}
				break;
			case 1206:
				if(m_settings.m_freecell.m_tableauBuild != 2) {
					return true;
				}
				break;
		}
		return false;
	}

	public void spinEmptyTableau(boolean forward)
	{
		if (forward)
		{
			// Forward from 2 wraps to 0 and backward from 0 wraps to 2, and the gadget then shows
			// the new value.
			if (m_tableauPosition >= 2) m_tableauPosition = 0;
			else m_tableauPosition++;
		}
		else
		{
			if (m_tableauPosition == 0) m_tableauPosition = 2;
			else m_tableauPosition--;
		}
		setGadgetValue(1348, m_tableauValues[m_tableauPosition]);
	}

	public void spinDecks(boolean forward)
	{
		if (forward)
		{
			// With only two values, either direction toggles between positions 0 and 1.
			if (m_decksPosition >= 1) m_decksPosition = 0;
			else m_decksPosition++;
		}
		else
		{
			if (m_decksPosition == 0) m_decksPosition = 1;
			else m_decksPosition--;
		}
		setGadgetValue(1354, m_decksValues[m_decksPosition]);
	}

	public void spinBuild(boolean forward)
	{
		if (forward)
		{
			// Uses the same three-step wrap as the tableau spinner, over the build values.
			if (m_buildPosition >= 2) m_buildPosition = 0;
			else m_buildPosition++;
		}
		else
		{
			if (m_buildPosition == 0) m_buildPosition = 2;
			else m_buildPosition--;
		}
		setGadgetValue(1357, m_buildValues[m_buildPosition]);
	}


};
