/*
 * Takes a new user name from text gadget 1210 and, when gadget 1206 is pressed, checks it and
 * registers it through the application's m_prefs. A name must be 1 to 10 characters long and not
 * already known to m_prefs; each failure reports an error code through setUserError. On success
 * the user is added and the application is told to prepare it, returning to form 1191 if that form
 * is open and to form 1000 otherwise.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppCreateUserForm extends CAWFForm implements CAWSerializable {

    /**
     * Constructor
     */
    public CAppCreateUserForm() {
        m_languageIndependant = true;
    }

    @Override
    public AWStatusType initForm(final int a_formId, final Object a_userData) {
        AWStatusType status = super.initForm(a_formId, a_userData);
        // Entries 9–11 of the colour set from user form 1190's settings give the background, or
        // set 3 when that form is not open.
        if (!status.isError()) {
            final CAppApplication app = (CAppApplication) getApplication();

            // Set backgound colour to match table in use.
            int colourSet = 3;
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
        @SuppressWarnings("unused")
        final CAppApplication application = ((CAppApplication) getApplication());

        // Only type-1 events are acted on, and each is reported HANDLED whatever its id; other
        // types return IGNORED.
        switch (a_event.type) {
            case 1:
                switch (a_event.id) {
                    case 2:
                        closeForm();
                        break;
                    case 1206:
                        // The form stays open when createUser reports an error, so the name can be
                        // corrected.
                        final AWStatusType createStatus = createUser();
                        if (!createStatus.isError()) {
                            closeForm();
                        }
                        break;
                    default:
                        break;
                }
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            default:
                break;
        }
        return status;
    }

    public AWStatusType createUser() {
        AWStatusType status = AWStatusType.AWSTATUS_OK;
        final CAppApplication app = (CAppApplication) getApplication();

        // Get the name the user has entered.
        final String text = getGadgetText(1210);
        // A null text or a missing user form 1190 gives BADREFERENCE without setting any user
        // error.
        if (text == null) {
            status = AWStatusType.AWSTATUS_BADREFERENCE;
        } else {
            // Get a pointer to the user form.
            final CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
            if (userForm == null) {
                status = AWStatusType.AWSTATUS_BADREFERENCE;
            }

            // Check the length of the new user name.
            else if (text.length() != 0 && text.length() < 11) {
                // userExists returns -1 when the name is not found; any other result is a
                // duplicate, reported as user error 7.
                if (app.m_prefs.userExists(text) != -1) {
                    app.setUserError(7);
                    status = AWStatusType.AWSTATUS_ERROR;
                } else {
                    // The current user index is captured before addUser and passed on as the
                    // previous user.
                    final int previousUser = app.m_prefs.getCurrentUserIndex();
                    final int userIndex = app.m_prefs.addUser(text);
                    // When addUser returns -1, user error 3 is set but the status stays OK, so
                    // eventGadget still closes the form.
                    if (userIndex != -1) {
                        int topFormId = 1000;
                        if (getFormHandler().getForm(1191) != null) {
                            topFormId = 1191;
                        }
                        app.prepareForUserCreate(new StringBuffer(text), userIndex, topFormId, previousUser);
                    } else {
                        app.setUserError(3);
                    }
                }
            } else {
                app.setUserError(6);
                status = AWStatusType.AWSTATUS_ERROR;
            }
        }
        return status;
    }
}
