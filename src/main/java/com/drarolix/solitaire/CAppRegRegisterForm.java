/*
 * Shows a form whose buttons lead to the enter-code form or close this form. Its background is
 * taken from the user form's colour set, as in the other forms. Only gadget events of type 1 are
 * acted on. Form events are all reported handled with no further work, and key events are always
 * left ignored.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppRegRegisterForm extends CAWFForm implements CAWSerializable {

	CAppRegRegisterForm() {
		setObjectName("frmregreg"); //$NON-NLS-1$
	}
	
	@Override
	public AWStatusType initForm(int formID, Object userData) {
		AWStatusType status = super.initForm(formID, userData);

		if (!status.isError()) {
			CAppApplication app = (CAppApplication)getApplication();
			// Colour set 3 is used when no user form (1190) is open.
			int colourSet = 3;
			// 1190 is the user form
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
			if (userForm != null)
				colourSet = userForm.getSettings().m_colourSet;
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
			status = AWStatusType.AWSTATUS_OK;
		}

		return (status);
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
		app.playGadgetClick();
		// Gadget events of any type other than 1 are returned as ignored, even though the click
		// sound has already played.
		switch(a_event.type) {
			case 1:
				switch (a_event.id) {
					// Ids 1 and 102 both lead to the same action.
					case 1:
					case 102:
						
						// Bring up the enter code dialog
						getFormHandler().initForm(140, new CAppRegEnterCodeForm(), null);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;

					// Id 2 closes only this form.
					case 2:
						closeForm();
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
		}
		return (status);
	}

	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event) {
		CAppApplication app = (CAppApplication)getApplication();
		getGraphics();
        if (a_event.evtType == AWFFormEventType.AWFFORM_INIT) {
        } else if (a_event.evtType == AWFFormEventType.AWFFORM_ENTER) {
		}
        // Init and enter events both fall through to this shared handled result.
        return AWStatusType.AWSTATUS_HANDLED;
	}

	@Override
	public AWStatusType eventKey(AWFKeyEventDataType a_event) {
		// No key is acted on, so every key event is returned as ignored.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		return status;
	}

}
