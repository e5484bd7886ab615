package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.AWLanguageID;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/*****************************************************************************************************/
public class CAppLanguageSettingsForm extends CAWFForm implements CAWSerializable
/*****************************************************************************************************/
{
	private AWLanguageID m_oldSetting;

	/**********************************************************************************/
	public AWStatusType initForm(int a_formId, Object a_userData)
	/**********************************************************************************/
	{
		// The background is set only when the base init succeeds. On an error, the status is
		// returned unchanged.
		AWStatusType status = super.initForm(a_formId, a_userData);
		if( !status.isError() )
		{
			// set background colour
			CAppApplication app = (CAppApplication) getApplication();
			CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(
				1190);
			// Colour set 3 is used when no user form is registered under 1190.
			int colourSet = ((userForm == null) ? 3 : userForm.getSettings().m_colourSet);
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
			status = AWStatusType.AWSTATUS_OK;
		}
		return (status);
	}
}
