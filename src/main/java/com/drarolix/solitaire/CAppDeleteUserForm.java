/*
 * The index of the user to remove arrives as the form's user data. initForm stores it in
 * m_selectedIndex, looks up that user's name and puts it in gadget 20's text in place of the "#a"
 * token. Gadget 1205 calls deleteUser and then closes the form; gadget 2 just closes it.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * This form presents a confirmation dialog before deleting a user.
 */
public class CAppDeleteUserForm extends CAWFForm implements CAWSerializable {

    // Members

    private int m_selectedIndex;

    // Constructor

    /**
     * Constructor
     */
    public CAppDeleteUserForm() {
    }

    // CAWFForm methods

    @Override
    public AWStatusType initForm(final int a_formId, final Object a_userData) {
        AWStatusType status = super.initForm(a_formId, a_userData);
        // The index, name and background are set only when the base form initialised without
        // error.
        if (!status.isError()) {
            final CAppApplication app = (CAppApplication) getApplication();

            // a_userData must be an Integer: a null makes the intValue call throw a
            // NullPointerException, and any other type makes the cast throw a ClassCastException.
            m_selectedIndex = ((Integer) a_userData).intValue();

            // Set the name within the confirmation string.
            final StringBuffer nameText = new StringBuffer();
            // getUserName fills the buffer passed in rather than returning the name.
            app.m_prefs.getUserName(m_selectedIndex, nameText);
            // The "#a" token in gadget 20's text is replaced with the name.
            replaceTokenInGadgetString(20, "#a", nameText.toString());

            // Set backgound colour to match table in use.
            int colourSet = 3;
            // The background comes from entries 9–11 of the colour set in user form 1190's
            // settings, or set 3 when that form is not open.
            final CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
            if (userForm == null) {
                colourSet = 3;
            } else {
                colourSet = userForm.getSettings().m_colourSet;
            }
            setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9],
                    app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
            status = AWStatusType.AWSTATUS_OK;
        }

        return status;
    }

    @Override
    public AWStatusType eventGadget(final AWFGadgetEventDataType a_event) {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        final CAppApplication app = ((CAppApplication) getApplication());

        // The click sound plays for every gadget event, whatever its type.
        app.playGadgetClick();

        // Every type-1 event ends as HANDLED, even for unknown ids; other types stay IGNORED.
        switch (a_event.type) {
            case 1:
                switch (a_event.id) {
                    case 2:
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1205:
                        // The status returned by deleteUser is not checked; the form closes in
                        // either case.
                        deleteUser();
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    default:
                }
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            default:
        }
        return status;
    }

    /**
     * Called to delete the selected user; performs no action.
     *
     * @return the status of the operation.
     */
    public AWStatusType deleteUser() {
        return AWStatusType.AWSTATUS_OK;
    }
}
