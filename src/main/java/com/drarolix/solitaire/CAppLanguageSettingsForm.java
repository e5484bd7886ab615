/*
 * Lets the user choose the interface language, with one checkbox per AWLanguageID value and the
 * current language ticked on open. On OK, the ticks are compared with the language remembered at
 * open. A different ticked language is applied to the resource manager and followed by alert form
 * 1090.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWLanguageID;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/*****************************************************************************************************/
public class CAppLanguageSettingsForm extends CAWFForm implements CAWSerializable
/*****************************************************************************************************/
{
	/**
	 * Language active when the form opened; OK compares the ticks against it.
	 */
	private AWLanguageID m_oldSetting;

	/**********************************************************************************/
	public AWStatusType initForm(int a_formId, Object a_userData)
	/**********************************************************************************/
	{
		AWStatusType status = super.initForm(a_formId, a_userData);
		if( !status.isError() )
		{
			// set background colour
			CAppApplication app = (CAppApplication) getApplication();
			CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(
				1190);
			// Colour set 3 is used when no user form exists.
			int colourSet = ((userForm == null) ? 3 : userForm.getSettings().m_colourSet);
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
			// The language in use is ticked; checkboxes 1081-1086 follow the order of AWLanguageID.
			m_oldSetting = getResourceManager().getLanguage();
			setGadgetValue(1081 + m_oldSetting.ordinal(), 1);
			status = AWStatusType.AWSTATUS_OK;
		}
		return (status);
	}

	/**********************************************************************************/
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	/**********************************************************************************/
	{
		// OK keeps another ticked language and asks to restart (form 1090); the same one just closes.
		if( a_event.id != 1 )
			return (AWStatusType.AWSTATUS_IGNORED);
		// Languages are visited in AWLanguageID order. If several other languages are ticked, each
		// is set and gets its own alert, and the last in that order stays set.
		for( AWLanguageID language : AWLanguageID.values() )
		{
			if( language != m_oldSetting && getGadgetValue(1081 + language.ordinal()) == 1 )
			{
				getResourceManager().setLanguage(language);
				getFormHandler().initForm(1090, new CAppAlertForm(), null);
			}
		}
		closeForm();
		return (AWStatusType.AWSTATUS_HANDLED);
	}
}
