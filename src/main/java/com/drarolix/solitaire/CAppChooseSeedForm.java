/*
 * Lets the user view, randomise and confirm the deal seed for the current game type, stored per
 * game type in the shared settings at index m_gameType-1. On form init the stored seed is shown in
 * text gadget 1210. OK parses and clamps that text, then either stores it and starts a new game or
 * opens an alert asking for confirmation. Cancel just closes the form.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppChooseSeedForm extends CAWFForm implements CAWSerializable
{
	private int					m_repeatDelay = 0;
	private long						m_delayTicksStart = 0;
	private boolean						m_penDown = false;
	private boolean						m_oldKeys;
	private CAppObjectSetting			m_settings;
	private long						m_currentSeed = 0;

	/**
	 * Initialise the form.  This sets up the variables.
	 */
	@Override
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		CAppApplication		app = (CAppApplication)getApplication();
		CAppUserForm		userForm = (CAppUserForm)getFormHandler().getForm(1190);
		m_settings = userForm.getSettings();
		AWStatusType result = super.initForm(a_formId,a_userData);

		if (!result.isError())
		{
			// Entries 9, 10 and 11 of the chosen colour set row give the red, green and blue of
			// the background.
			int colourID = userForm == null ? 3 : m_settings.m_colourSet;
			setBackgroundColour(getGraphics().getColourFromRGB(
					app.m_colourSets[colourID][9],
					app.m_colourSets[colourID][10],
					app.m_colourSets[colourID][11]));
			result = AWStatusType.AWSTATUS_OK;
		}

		return result;
	}
	/**
	 * Handle any form specific events.
	 */
	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		AWStatusType result = AWStatusType.AWSTATUS_IGNORED;
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			// Retrieve this from the settings.  This is switched every time the user changes game.
			m_currentSeed = m_settings.m_currentSeed[m_settings.m_gameType-1];
			setGadgetText(1210, (new Long(m_currentSeed)).toString());
			result = AWStatusType.AWSTATUS_HANDLED;

		}
		return result;
	}
	/**
	 * Handle any gadget specific events.
	 */
	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication		app = (CAppApplication)getApplication();
		AWStatusType			result = AWStatusType.AWSTATUS_IGNORED;

		app.playGadgetClick();

		switch (a_event.id)
		{
 			case 1:
			{
				CAppUserForm		userForm = (CAppUserForm)getFormHandler().getForm(1190);
				CAppGameForm		gameForm = (CAppGameForm)getFormHandler().getForm(1010);

				long				chosenSeed = 1;
				try
				{
					// Text that does not parse as a long, including empty text, falls back to seed
					// 1.
					chosenSeed = Long.parseLong(getGadgetText(1210));
				}
				catch (Exception e)
				{
					chosenSeed = 1;
				}

				// Clamp into 1..9999999: for example 12345678 becomes 9999999, and 0 or -5 becomes
				// 1.
				if (chosenSeed > 9999999)
				{
					chosenSeed = 9999999;
				}
				else if (chosenSeed < 1)
				{
					chosenSeed = 1;
				}

				// Only a changed seed needs action; re-entering the stored seed just closes the
				// form.
				if (m_settings.m_currentSeed[m_settings.m_gameType-1] != chosenSeed)
				{
					// With no game form open, or the current game already won, the seed may change
					// at once.
					if (gameForm == null || gameForm.getGame().isGameWon()) // old seed is allowed to change?
					{
						// setPreferences stores the clamped seed, then any saved in-progress game
						// for this game type is deleted.
						setPreferences();
						if (userForm.isGameInProgress(m_settings.m_gameType-1))
						{
							userForm.deleteGameInProgress(m_settings.m_gameType-1);
						}

						closeForm();

						if (gameForm != null)
						{
							gameForm.getGame().newGame(true);
						}
					}
					else // game in progress: ask for confirmation before changing the seed
					{
							// A game is in progress, so alert form 1449 is opened and the seed is
							// not stored here.
							getFormHandler().initForm(1449, new CAppAlertForm(),null);
					}
				}
				 // current seed already selected
				else
				{
				    closeForm();
				}

				result = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			case 2:
			{
				closeForm();
				result = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			case 1447:
			{
				long randomSeed = CAWFTools.random(9999999L - 1) + 1;
				// The random seed is only shown in the gadget; it is stored when OK is pressed.
				setGadgetText(1210, (new Long(randomSeed)).toString());
				result = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			default:
				break;
		}
		return result;
	}
	/**
	 * Setting the preferences.
	 */
	public void setPreferences()
	{
		// Uses the same parse fallback and 1..9999999 clamp as the OK handler, so the stored seed
		// equals the one compared there.
		long chosenSeed = 1;
		try
		{
			chosenSeed = Long.parseLong(getGadgetText(1210));
		}
		catch (Exception e)
		{
			chosenSeed = 1;
		}

		if (chosenSeed > 9999999)
		{
			chosenSeed = 9999999;
		}
		else if (chosenSeed < 1)
		{
			chosenSeed = 1;
		}
		// Set the seed.
		m_settings.m_currentSeed[m_settings.m_gameType-1] = chosenSeed;
	}
}
