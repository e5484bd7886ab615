/*
 * Help dialog for one game's customisation options. After initForm colours the background, a
 * caller runs init with a game number 1–12. That number selects a game-name string and a help
 * resource id; the id becomes gadget 20's value, and the title is built by replacing "#" in string
 * 1524 with the game name. Only gadget 1 acts, closing the form.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppCustomiseHelpForm extends CAWFForm implements CAWSerializable {

    // Constructor

    /**
     * Constructor
     */
    public CAppCustomiseHelpForm() {
    }

    // CAWFForm methods

    @Override
    public AWStatusType initForm(final int a_formId, final Object a_userData) {
        AWStatusType status = super.initForm(a_formId, a_userData);
        // The background is set only when the base form initialised without error.
        if (!status.isError()) {
            final CAppApplication app = (CAppApplication) getApplication();

            // Set backgound colour to match table in use.
            int colourSet = 3;
            // The colour set index comes from the settings of user form 1190, or set 3 when that
            // form is not open.
            final CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
            if (userForm == null) {
                colourSet = 3;
            } else {
                colourSet = userForm.getSettings().m_colourSet;
            }
            // Entries 9, 10 and 11 of the chosen set are the red, green and blue of the
            // background.
            setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9],
                    app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11]));
            status = AWStatusType.AWSTATUS_OK;
        }

        return status;
    }

    /**
     * Initialise the help gadget with the help text for a particular game.
     *
     * @param a_game The game that the help information is for.
     */
    public void init(final int a_game) {
        final CAWFResourceManager resourceManager = getResourceManager();
        final String title = resourceManager.getString(1524);
        String game = "";

        // Each game number sets two things: the name shown in the title and the resource id stored
        // as gadget 20's value, e.g. game 3 gives name string 1165 and value 1527.
        switch (a_game) {
            case 1:
                game = resourceManager.getString(1153);
                setGadgetValue(20, 1525);
                break;
            case 2:
                game = resourceManager.getString(1159);
                setGadgetValue(20, 1526);
                break;
            case 3:
                game = resourceManager.getString(1165);
                setGadgetValue(20, 1527);
                break;
            case 4:
                game = resourceManager.getString(1182);
                setGadgetValue(20, 1528);
                break;
            case 5:
                game = resourceManager.getString(1177);
                setGadgetValue(20, 1529);
                break;
            case 6:
                game = resourceManager.getString(1179);
                setGadgetValue(20, 1530);
                break;
            case 7:
                game = resourceManager.getString(1180);
                setGadgetValue(20, 1531);
                break;
            case 8:
                game = resourceManager.getString(1181);
                setGadgetValue(20, 1532);
                break;
            case 9:
                game = resourceManager.getString(1183);
                setGadgetValue(20, 1533);
                break;
            case 10:
                game = resourceManager.getString(1184);
                setGadgetValue(20, 1534);
                break;
            case 11:
                game = resourceManager.getString(1178);
                setGadgetValue(20, 1535);
                break;
            case 12:
                game = resourceManager.getString(1171);
                setGadgetValue(20, 1536);
                break;
            // Any other number leaves gadget 20 as it was, and no game name is put into the title.
            default:
                break;
        }
        // Every "#" in the title string is replaced by the game name chosen above.
        setTitle(CAWFTools.replaceTokenInString(title, "#", game));
    }

// CAWFForm methods

    @Override
    public AWStatusType eventForm(final AWFFormEventDataType a_event) {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        // Only the init event is reported handled, and no work is done for it.
        if (a_event.evtType == AWFFormEventType.AWFFORM_INIT) {
            status = AWStatusType.AWSTATUS_HANDLED;
        }
        return status;
    }

    @Override
    public AWStatusType eventGadget(final AWFGadgetEventDataType a_event) {
        final CAppApplication application = ((CAppApplication) getApplication());
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        // The click sound plays for every gadget event, including ignored ones.
        application.playGadgetClick();

        // Gadget 1 closes the form; every other id is left IGNORED.
        switch (a_event.id) {
            case 1:
                closeForm();
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            default:
        }
        return status;
    }
}
