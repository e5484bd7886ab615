/*
 * Shows an alert announcing an unlock, with a title, an info string and an image from a blob set
 * loaded for the alert's lifetime. The caller fills it through setUnlock, which loads the blob set
 * and records its id; a restore reloads that set and closing unloads it. Dismissing with gadget 1
 * closes the alert and awards special trophies through the settings form.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppUnlockAlertForm extends CAWFForm implements CAWSerializable
{
	// the blobset we're loading
	private int m_blobset;

	public CAppUnlockAlertForm()
	{
		initObject(1002);
		// 0 means no blob set is loaded, so restore and close skip loading and unloading.
		m_blobset = 0;
	}

	// Initialize the Unlock Alert Form
	/*
	 * @param a_formId The ID of this form
	 * @param a_userData optional user data
	 * @return AWStatusType result
	 */
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		AWStatusType status = super.initForm(a_formId, a_userData);

		// The background is set only when base initialisation succeeded, with the same fallback to
		// colour set 3.
		if (!status.isError())
		{
			CAppApplication	app = (CAppApplication)getApplication();
			
			CAppUserForm settingsForm = (CAppUserForm)getFormHandler().getForm(1190);

			int colourSet = 3;	//default value
			if (settingsForm != null)
				colourSet = settingsForm.getSettings().m_colourSet;
			setBackgroundColour(getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11] ));
			
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}
	
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
		app.playGadgetClick();

		switch(a_event.id)
		{
			case 1:
				{
					closeForm();
					CAppUserForm  settingsForm = (CAppUserForm)this.getFormHandler().getForm(1190);
					// Trophies are awarded only when the player dismisses the alert, after
					// closeForm has been called.
					settingsForm.awardSpecialTrophies();
					
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				break;

			default:
				break;
		}
		return status;
	}

	/*
	 * @param a_event AWFFormEventDataType
	 * @return AWStatusType
	 */
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		CAppApplication app = (CAppApplication)getApplication();
		// Every form event is reported as handled, including ones this method does nothing for.
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			app.m_audio.playSound(4010);
		}
		else if (a_event.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			// restore saved data, in this case, which blob set we were showing
			if (m_blobset != 0)
			{
				// The recorded id lets the same blob set be loaded again when the form is restored
				// from saved state.
				getGraphics().loadBlobSet(m_blobset);
			}
		}
		else if (a_event.evtType == AWFFormEventType.AWFFORM_CLOSE )
		{
			if (m_blobset != 0)
				getGraphics().unloadBlobSet(m_blobset);
		}

		return AWStatusType.AWSTATUS_HANDLED;
	}
	
	public void setUnlock(int stringTitle, int blobset, int blobsetBase, int stringInfo)
	{
		setTitle(stringTitle);
		
		// The id is kept so POSTRESTORE can reload it and CLOSE can unload it; without a call to
		// setUnlock it stays 0 and neither happens.
		m_blobset = blobset;
		getGraphics().loadBlobSet(m_blobset);

		// Gadget 20 gets the info string id and gadget 1429 the base image within the loaded blob
		// set.
		setGadgetValue(20,stringInfo);
		setGadgetValue(1429,blobsetBase);
	}
}
