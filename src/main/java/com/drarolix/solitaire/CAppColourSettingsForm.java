/*
 * Lets the user edit nine colour components of colour set 0 in the application's shared
 * m_colourSets table through gadgets 1401–1409, with numeric readouts in text gadgets 20–28. On
 * form init the stored 0–255 values are scaled to 0–100 for the gadgets. Gadget events scale them
 * back, either only to refresh the readouts (updateText) or to write them into the table and
 * recolour the core graphics (setPreferences). The form background comes from entries 9–11 of the
 * colour set named in user form 1190's settings, falling back to set 3 when that form is not open.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppColourSettingsForm extends CAWFForm implements CAWSerializable
{

// Constructor

    /**
     * Constructor.
     */
    public CAppColourSettingsForm()
    {
    }

// CAWFForm methods

    @Override
	public AWStatusType initForm( final int a_formId, final Object a_userData )
    {
        // The background is set only when the base form initialised without error; an error status
        // is returned unchanged.
        AWStatusType status = super.initForm( a_formId, a_userData );
        if ( !status.isError() )
        {
            CAppApplication app = (CAppApplication) getApplication();

            // Set backgound colour to match table in use.
            int           colourSet = 3;
            // The colour set index comes from the settings of user form 1190 if it is open;
            // otherwise set 3 is used.
            CAppUserForm  userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
            if ( userForm == null )
                colourSet = 3;
            else
                colourSet = userForm.getSettings().m_colourSet;
            // Entries 9, 10 and 11 of the chosen colour set are passed as red, green and blue for
            // the form background.
            setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9],
                                                                 app.m_colourSets[colourSet][10],
                                                                 app.m_colourSets[colourSet][11] ) );
            status = AWStatusType.AWSTATUS_OK;
        }

        return status;
    }

    @Override
	public AWStatusType eventForm( final AWFFormEventDataType a_event )
    {
        final CAppApplication   app = (CAppApplication) getApplication();
        AWStatusType            status = AWStatusType.AWSTATUS_IGNORED;

        // Only the init event does work, loading colour set 0 into the controls; every other form
        // event returns IGNORED.
        if ( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
        {
            int planeTopRed = app.m_colourSets[0][0];
            int planeTopGreen = app.m_colourSets[0][1];
            int planeTopBlue = app.m_colourSets[0][2];
            int planeBottomRed = app.m_colourSets[0][3];
            int planeBottomGreen = app.m_colourSets[0][4];
            int planeBottomBlue = app.m_colourSets[0][5];
            int blobRed = app.m_colourSets[0][6];
            int blobGreen = app.m_colourSets[0][7];
            int blobBlue = app.m_colourSets[0][8];

            // Scales 0–255 to 0–100 with integer division, e.g. 200 * 100 / 255 = 78; the fraction
            // is dropped, so saving 78 back gives 78 * 255 / 100 = 198, not 200.
            setGadgetValue( 1401, planeTopRed * 100 / 255 );
            setGadgetValue( 1402, planeTopGreen * 100 / 255 );
            setGadgetValue( 1403, planeTopBlue * 100 / 255 );
            setGadgetValue( 1404, planeBottomRed * 100 / 255 );
            setGadgetValue( 1405, planeBottomGreen * 100 / 255 );
            setGadgetValue( 1406, planeBottomBlue * 100 / 255 );
            setGadgetValue( 1407, blobRed * 100 / 255 );
            setGadgetValue( 1408, blobGreen * 100 / 255 );
            setGadgetValue( 1409, blobBlue * 100 / 255 );
            // The first six readouts show the stored 0–255 values, not the scaled gadget values.
            setGadgetText( 20, new Integer( planeTopRed ).toString() );
            setGadgetText( 21, new Integer( planeTopGreen ).toString() );
            setGadgetText( 22, new Integer( planeTopBlue ).toString() );
            setGadgetText( 23, new Integer( planeBottomRed ).toString() );
            setGadgetText( 24, new Integer( planeBottomGreen ).toString() );
            setGadgetText( 25, new Integer( planeBottomBlue ).toString() );
            // The three blob readouts are shown offset by -127, so a stored 127 reads 0, 255 reads
            // 128 and 0 reads -127.
            blobRed -= 127;
            setGadgetText( 26, new Integer( blobRed ).toString() );
            blobGreen -= 127;
            setGadgetText( 27, new Integer( blobGreen ).toString() );
            blobBlue -= 127;
            setGadgetText( 28, new Integer( blobBlue ).toString() );

            status = AWStatusType.AWSTATUS_HANDLED;
        }
        return status;
    }

    @Override
	public AWStatusType eventGadget( final AWFGadgetEventDataType a_event )
    {
        AWStatusType        status = AWStatusType.AWSTATUS_IGNORED;
        final CAppApplication app = (CAppApplication) getApplication();

        // The click sound plays for every gadget event, before the id is checked.
        app.playGadgetClick();

        switch( a_event.id )
        {
        // Gadget 1 writes the gadget values into the table and then closes the form; gadget 2
        // closes without writing, so slider changes are dropped.
        case 1:
            setPreferences();
            closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
        case 2:
            closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
        // Gadget 6 writes the values but keeps the form open, marking the whole screen dirty so it
        // is redrawn in the new colours.
        case 6:
            setPreferences();
            getGraphics().setScreenDirty();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
        // Any other gadget only refreshes the readouts from the current gadget values, and the
        // event is still reported as IGNORED.
        default:
            updateText();
            break;
        }

        return status;
    }

    /**
     * Writes the nine gadget values back into colour set 0 scaled by 255/100 (78 gives 198, 100
     * gives 255), then re-applies the background by the same rule as initForm.
     */
    void setPreferences()
    {
        CAppApplication app = (CAppApplication) getApplication();
        app.m_colourSets[0][0] = getGadgetValue( 1401 ) * 255 / 100;
        app.m_colourSets[0][1] = getGadgetValue( 1402 ) * 255 / 100;
        app.m_colourSets[0][2] = getGadgetValue( 1403 ) * 255 / 100;
        app.m_colourSets[0][3] = getGadgetValue( 1404 ) * 255 / 100;
        app.m_colourSets[0][4] = getGadgetValue( 1405 ) * 255 / 100;
        app.m_colourSets[0][5] = getGadgetValue( 1406 ) * 255 / 100;
        app.m_colourSets[0][6] = getGadgetValue( 1407 ) * 255 / 100;
        app.m_colourSets[0][7] = getGadgetValue( 1408 ) * 255 / 100;
        app.m_colourSets[0][8] = getGadgetValue( 1409 ) * 255 / 100;
        // Comes after the nine writes so the recolour uses the new values.
        app.recolourCoreGraphics();

        // Set backgound colour to match table in use.
        int          colourSet = 3;
        CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
        if ( userForm == null )
            colourSet = 3;
        else
            colourSet = userForm.getSettings().m_colourSet;
        setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9],
                                                             app.m_colourSets[colourSet][10],
                                                             app.m_colourSets[colourSet][11] ) );
    }

    /**
     * Recomputes the readouts from the gadgets with the same 255/100 scaling and -127 blob offset
     * as the init path, without touching m_colourSets; e.g. a blob slider at 50 gives 50 * 255 /
     * 100 = 127, shown as 0.
     */
    void updateText()
    {
        int planeTopRed = getGadgetValue( 1401 ) * 255 / 100;
        int planeTopGreen = getGadgetValue( 1402 ) * 255 / 100;
        int planeTopBlue = getGadgetValue( 1403 ) * 255 / 100;
        int planeBottomRed = getGadgetValue( 1404 ) * 255 / 100;
        int planeBottomGreen = getGadgetValue( 1405 ) * 255 / 100;
        int planeBottomBlue = getGadgetValue( 1406 ) * 255 / 100;
        int blobRed = getGadgetValue( 1407 ) * 255 / 100;
        int blobGreen = getGadgetValue( 1408 ) * 255 / 100;
        int blobBlue = getGadgetValue( 1409 ) * 255 / 100;

        setGadgetText( 20, new Integer( planeTopRed ).toString() );
        setGadgetText( 21, new Integer( planeTopGreen ).toString() );
        setGadgetText( 22, new Integer( planeTopBlue ).toString() );
        setGadgetText( 23, new Integer( planeBottomRed ).toString() );
        setGadgetText( 24, new Integer( planeBottomGreen ).toString() );
        setGadgetText( 25, new Integer( planeBottomBlue ).toString() );
        setGadgetText( 26, new Integer( blobRed - 127 ).toString() );
        setGadgetText( 27, new Integer( blobGreen - 127 ).toString() );
        setGadgetText( 28, new Integer( blobBlue - 127 ).toString() );
    }
}
