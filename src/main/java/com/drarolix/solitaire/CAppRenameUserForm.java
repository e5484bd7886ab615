/*
 * Shows a form for renaming the user whose index arrives as the init user data. initForm puts that
 * user's current name in place of the "#a" token in gadget 20. The rename button (1204) runs
 * renameUser and then closes the form, and id 2 only closes it. renameUser reads the new name from
 * gadget 1209, checks its length and that no user already has it, and passes it to the
 * application.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppRenameUserForm extends CAWFForm implements CAWSerializable {

	@Override
	public AWStatusType initForm(int formID, Object userData) {
		AWStatusType status = super.initForm(formID, userData);

		if (!status.isError()) {
			CAppApplication app = (CAppApplication)getApplication();

			// userData must be an Integer, because the cast unboxes it: null throws
			// NullPointerException, and any other type throws ClassCastException.
			m_selectedIndex = (Integer)userData;

			StringBuffer userName  = new StringBuffer();
			// getUserName appends the stored name to the empty buffer.
			app.m_prefs.getUserName(m_selectedIndex, userName);
			replaceTokenInGadgetString(20, "#a", userName.toString()); //$NON-NLS-1$

			int colourSet = 3;
			// 1190 is the user form
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
			if (userForm != null)
				colourSet = userForm.getSettings().m_colourSet;
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
		app.playGadgetClick();
		switch(a_event.type) {
			case 1:
				switch (a_event.id) {
					case 1204:
						renameUser();
						// The form closes whatever renameUser returns, and any rejection is
						// reported only through setUserError.
						closeForm();
						break;

					case 2:
						closeForm();
						break;
				}
				// Every type 1 event is marked handled, including ids not matched above.
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return (status);
	}

	/**
	 * Returns BADREFERENCE when the text or the user form is missing, ERROR when the name is
	 * rejected, and OK once the rename is prepared.
	 */
	public AWStatusType renameUser() {
		AWStatusType status;

		String name  = getGadgetText(1209);
		if (name == null) {
			status = AWStatusType.AWSTATUS_BADREFERENCE;
		} else {
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
			if (userForm == null) {
				status = AWStatusType.AWSTATUS_BADREFERENCE;
			} else {
				CAppApplication app = (CAppApplication)getApplication();
				// Names must be 1 to 10 characters long
				if (name.length() == 0 || name.length() >= 11) {
					app.setUserError(6);
					status = AWStatusType.AWSTATUS_ERROR;
				} else {
					// userExists returns -1 when no user has the name, and any other result sets
					// user error 7.
					if (app.m_prefs.userExists(name) != -1) {
						app.setUserError(7);
	        			status = AWStatusType.AWSTATUS_ERROR;
					} else {
						app.prepareForUserRename(new StringBuffer(name), m_selectedIndex);
						status = AWStatusType.AWSTATUS_OK;
					}
				}
			}
		}
		return status;
	}

	/**
	 * Set by initForm from the user data, and read by renameUser as the index of the user to
	 * rename.
	 */
	private int m_selectedIndex;

}
