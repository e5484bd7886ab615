/*
 * Drives a four-page instructions form: the constructor fills the four page titles, initForm
 * colours the background from the player's colour set, and init picks the four page values for a
 * game type and shows page 0. Gadget events then close the form or call spinInstruction, which
 * moves the shared m_currentInstruction index and pushes the matching title and page into gadgets
 * 20 and 21. init must run before paging, because m_instructions holds zeros until a game type in
 * the switch is matched.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

class CAppInstructionsForm extends CAWFForm implements CAWSerializable
{
	/**
	 * The titles are fixed here and are the same for every game type; only m_instructions changes
	 * per game.
	 */
	private int[]			m_instructionTitle		= new int[4];
	private int[]			m_instructions			= new int[4];
	/**
	 * Page index kept in 0..3; it indexes both arrays, so it must never leave that range.
	 */
	private int				m_currentInstruction;


	public CAppInstructionsForm()
	{
		// Init the instruction page and title resources
		for (int i = 0; i < 4; i++)
			m_instructions[i] = 0;
		m_instructionTitle[0]			= 1388;
		m_instructionTitle[1]			= 1389;
		m_instructionTitle[2]			= 1390;
		m_instructionTitle[3]			= 1391;

		m_currentInstruction = 0;
	}

	
	public AWStatusType initForm(int a_formID, Object a_userData)
	{
		AWStatusType status = super.initForm(a_formID, a_userData);
		if (!status.isError())
		{
			CAppApplication app = (CAppApplication)getApplication();
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
			int colourSet;
			// With no form 1190 to read settings from, colour set 3 is used.
			if (userForm == null)
				colourSet = 3;
			else
				colourSet = userForm.getSettings().m_colourSet;

			// Entries 9, 10 and 11 of the chosen colour set are passed as the red, green and blue
			// components.
			setBackgroundColour(getGraphics().getColourFromRGB(
				app.m_colourSets[colourSet][9],
				app.m_colourSets[colourSet][10],
				app.m_colourSets[colourSet][11]));

			status = AWStatusType.AWSTATUS_OK;
		}
		
		return status;
	}


	public void init(int a_gameType)
	{
		getResourceManager();

		Hashtable data = new Hashtable();
		// The event carries the game's name under the "gameMode" key.
		data.put("gameMode", CAppUserForm.getGameName(a_gameType));
		AWTools.reportEvent("ViewedInstructions", data);

		// Init the instruction page resources for the game type
		switch (a_gameType)
		{
			case 1:
					m_instructions[0] = 1353;
					m_instructions[1] = 1354;
					m_instructions[2] = 1355;
					m_instructions[3] = 1356;
					break;
			case 2:
					m_instructions[0] = 1358;
					m_instructions[1] = 1359;
					m_instructions[2] = 1360;
					m_instructions[3] = 1361;
					break;
			case 3:
					m_instructions[0] = 1363;
					m_instructions[1] = 1364;
					m_instructions[2] = 1365;
					m_instructions[3] = 1366;
					break;
			case 4:
					m_instructions[0] = 1378;
					m_instructions[1] = 1379;
					m_instructions[2] = 1380;
					m_instructions[3] = 1381;
					break;
			case 5:
					m_instructions[0] = 1373;
					m_instructions[1] = 1374;
					m_instructions[2] = 1375;
					m_instructions[3] = 1376;
					break;
			case 6:
					m_instructions[0] = 1474;
					m_instructions[1] = 1475;
					m_instructions[2] = 1476;
					m_instructions[3] = 1477;
					break;
			case 7:
					m_instructions[0] = 1479;
					m_instructions[1] = 1480;
					m_instructions[2] = 1481;
					m_instructions[3] = 1482;
					break;
			case 8:
					m_instructions[0] = 1484;
					m_instructions[1] = 1485;
					m_instructions[2] = 1486;
					m_instructions[3] = 1487;
					break;
			case 9:
					m_instructions[0] = 1489;
					m_instructions[1] = 1490;
					m_instructions[2] = 1491;
					m_instructions[3] = 1492;
					break;
			case 10:
					m_instructions[0] = 1494;
					m_instructions[1] = 1495;
					m_instructions[2] = 1496;
					m_instructions[3] = 1497;
					break;
			case 11:
					m_instructions[0] = 1383;
					m_instructions[1] = 1384;
					m_instructions[2] = 1385;
					m_instructions[3] = 1386;
					break;
			case 12:
					m_instructions[0] = 1368;
					m_instructions[1] = 1369;
					m_instructions[2] = 1370;
					m_instructions[3] = 1371;
					break;
		}

		// Resetting to page 0 makes every call to init start on the first page. A game type not
		// matched by the switch leaves m_instructions as it was: zeros on a new form, or the
		// previous game's pages.
		m_currentInstruction = 0;
		setGadgetValue(20, m_instructionTitle[m_currentInstruction]);
		setGadgetValue(21, m_instructions[m_currentInstruction]);
	}


	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		// Only the init event is handled; every other form event is reported as ignored.
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
			return AWStatusType.AWSTATUS_HANDLED;

		return AWStatusType.AWSTATUS_IGNORED;
	}


	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication app = (CAppApplication)getApplication();
		
		AWStatusType Status = AWStatusType.AWSTATUS_IGNORED;
		// The click plays for every gadget event, including ids that the switch does not handle.
		app.playGadgetClick();

		switch (a_event.id)
		{
			case 1:
				closeForm();
				Status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 1427:
				spinInstruction(false);
				Status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 1388:
				spinInstruction(true);
				Status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}

		return Status;
	}


	public void spinInstruction(boolean a_forward)
	{
		// The index wraps at both ends: going forward from 3 gives 0, and going back from 0 gives
		// 3, so the four pages loop.
		if (a_forward)
		{
			if (m_currentInstruction >= 3)
				m_currentInstruction = 0;
			else
				m_currentInstruction += 1;
		}
		else
		{
			if (m_currentInstruction == 0)
				m_currentInstruction = 3;
			else
				m_currentInstruction -= 1;
		}

		setGadgetValue(20, m_instructionTitle[m_currentInstruction]);
		setGadgetValue(21, m_instructions[m_currentInstruction]);
		// on the last page select the done gadget, otherwise the forward gadget
		if (m_currentInstruction == 3)
			m_gadgets.setSelectedGadget(1);
		else
			m_gadgets.setSelectedGadget(1388);
	}

}
