package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

/**
 * Settings form for game type 8, a single on/off gadget, 1438, for the clock layout; 1 is the
 * default.
 */
public class CAppClockSettingsForm extends CAppSpecificGameSettingsForm implements CAWSerializable
{
	private byte							pad;

	public CAppClockSettingsForm()
	{
		m_gameType = 8;
		m_usingDefaults = false;
	}

	@Override
	public AWStatusType initForm(int a_formId,Object a_userData)
	{
		CAppApplication		app = (CAppApplication)getApplication();
		CAppUserForm		userForm = (CAppUserForm)getFormHandler().getForm(1190);
		m_settings = userForm.getSettings();

		AWStatusType result = super.initForm(a_formId,a_userData);

		if (!result.isError())
		{
			int colourSet = m_settings.m_colourSet;
			// Set the background colour of the form.
			setBackgroundColour(getGraphics().getColourFromRGB(
					app.m_colourSets[colourSet][9],
					app.m_colourSets[colourSet][10],
					app.m_colourSets[colourSet][11]));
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
		AWStatusType		 result = AWStatusType.AWSTATUS_IGNORED;

		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			setGadgetValue(1438, m_settings.m_clock.m_clockLayout ? 1 : 0);
			String		title = getResourceManager().getString(1146);
			String		game  = getResourceManager().getString(1181);
			setTitle(AWBaseTools.replaceTokenInString(title, "#", game));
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

				// was this a non default set of settings chosen ??
				m_usingDefaults = usingDefaults();

				// were there changes to the last preferences?
				if (changedPreferences())
				{
					// An unfinished game on the open game form blocks the change; alert 1444 gets
					// this form as its data.
					if (getFormHandler().getForm(1010)!= null && !gameForm.getGame().isGameWon()) // old settings allowed to change?
					    // in progress old game can not be reset unless it is finished
					{
						getFormHandler().initForm(1444, new CAppAlertForm(), this);
					}
					else if (userForm.isGameInProgress(m_gameType-1))
					// is there a suspended game, that has to be trashed?
					{
						// alert the user about the above
						this.getFormHandler().initForm(1250, new CAppAlertForm(), this);
					}
					else
					{
						setPreferences();
						if (!m_usingDefaults) // some settings changed from default ?
						{
							// A non-default layout flags the game type as non-standard, which a
							// later warning relies on.
							userForm.m_settingsNotStandard[m_gameType-1] = true; // remember to pop up the
							// warning on starting the game for the first time with custom~made settings
						}
						else // standard settings ?
						{
							userForm.m_settingsNotStandard[m_gameType-1] = false; // don't bother people with warnings any longer
						}

						closeForm();

						if (gameForm != null)
						{
							gameForm.getGame().newGame(true);
						}
					}

				}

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
			case 1443:
			{
				CAppCustomiseHelpForm helpForm = new CAppCustomiseHelpForm();
				getFormHandler().initForm(1442,helpForm,this);
				helpForm.init(m_gameType);
				result = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			case 6:		// reset to default values
			{
				// Report the customise reset event
				CAWFResourceManager rsm = getResourceManager();
				Hashtable<String, String> data = new Hashtable<String, String>();
				data.put("gameMode", rsm.getString(1181));
				AWTools.reportEvent("CustomizeReset",data);

				resetPreferences();
				break;
			}

			default:
				break;
		}

		return result;
	}
	/**
	 * Method to set the gadgets to the defaults.
	 */
	public void resetPreferences()
	{
		setGadgetValue(1438, 1);
	}
	/**
	 * Function checks whether user chosen settings are equal to default.
	 */
	public boolean usingDefaults()
	{
		return (getGadgetValue(1438) != 0);
	}
	/**
	 * Set the preference values in the Clock settings of the parent ptr
	 */
	@Override
	public void setPreferences()
	{
		// Inform the settings form that we have changed a preference.
		m_settings.m_updated = true;
		// m_updated is raised first so the change is treated as pending.
		m_settings.m_clock.m_clockLayout = (getGadgetValue(1438) == 1 ? true : false);
	}

	/**
	 * True when the gadget differs from the stored layout; gadget value 1 stands for true.
	 */
	public boolean changedPreferences()
	{
		boolean tempCheck = false;
		if (getGadgetValue(1438) == 1)
		{
			tempCheck = true;
		}
		return (m_settings.m_clock.m_clockLayout != tempCheck);
	}
}
