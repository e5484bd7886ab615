/*
 * Shows a form with one action: any gadget event of type 1 closes it. Unless form 1000 is then the
 * top form, the stack is closed back to the user form and a new title form is opened. The
 * background colour comes from the user form's colour set, with set 3 as the fallback.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppRegRegisteredForm extends CAWFForm implements CAWSerializable {

	CAppRegRegisteredForm() {
		setObjectName("frmregrgd"); //$NON-NLS-1$
	}
	
	@Override
	public AWStatusType initForm(int formID, Object userData) {
		AWStatusType status = super.initForm(formID, userData);

		if (!status.isError()) {
			CAppApplication app = (CAppApplication)getApplication();
			int colourSet = 3;
			// 1190 is the user form
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
			if (userForm != null)
				colourSet = userForm.getSettings().m_colourSet;
			// Entries 9, 10 and 11 of the set are passed as red, green and blue.
			int colour = getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]);

			setBackgroundColour(colour);
			status = AWStatusType.AWSTATUS_OK;
		}

		return (status);
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
	    CAWFFormHandler formHandler = getFormHandler();

		app.playGadgetClick();
		switch(a_event.type) {
			case 1:
				// The top-form check runs after this form has been closed.
				closeForm();
				// Return to the title form (1000) unless it is already on top
				if (formHandler.getTopForm() != 1000) {
					// Closing back to user form 1190 first means the title form opens directly
					// above it.
					formHandler.closeToForm(1190);
					formHandler.initForm(1000, new CAppTitleForm(), null);
				}
				break;
		}
		// status is never changed in this method, so every gadget event, including type 1, is
		// returned as ignored.
		return (status);
	}

	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_event) {
		CAppApplication app = (CAppApplication)getApplication();

		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT) {
		} else if (a_event.evtType == AWFFormEventType.AWFFORM_ENTER) {
		}

		// Every form event is reported handled.
		return AWStatusType.AWSTATUS_HANDLED;
	}

}
