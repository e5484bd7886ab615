/*
 * Shows a form that takes the user's colour set and offers two actions. initForm runs the
 * base-class setup first and recolours only when that setup reports no error, taking the
 * colour-set index from the settings of form 1190. eventGadget plays the click sound for every
 * gadget event and then acts only on type-1 events: gadget 1 reads the text of gadget 141 and
 * reports the event handled while the form stays open, and gadget 2 closes the form.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/**********************************************************************
 * CAppRegEnterCodeForm - Class definition
 *
 **********************************************************************/
public class CAppRegEnterCodeForm extends CAWFForm implements CAWSerializable
{
    //**********************************************************************
    //  Members
    //**********************************************************************
    private byte pad;

    //**********************************************************************
    // CAppRegEnterCodeForm - Constructor
    //**********************************************************************
    CAppRegEnterCodeForm()
    {
        setObjectName( "frmentcde" );
    }

    //**********************************************************************
    // initForm
    //**********************************************************************
    public AWStatusType initForm( int a_formId, Object a_userData )
    {
        AWStatusType Status = super.initForm( a_formId, a_userData );
        // The recolouring runs only after a successful base-class setup; any error status from
        // super.initForm is passed back unchanged.
        if( Status.isError() == false )
        {
            
            // Force a backgound colour onto this form to match the user
            CAppApplication app = (CAppApplication) getApplication();
            CAppUserForm    userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
            
            // This index is replaced by the user's own colour set whenever getForm(1190) finds
            // that form. Entries 9, 10 and 11 of the selected row then become the red, green and
            // blue of the background.
            int         i_ColourSet = 3; // Set to default user.
            
            if( userForm != null )
            {
                CAppObjectSetting   settings = userForm.getSettings();

                i_ColourSet = settings.m_colourSet;
            }
            
            // Now set the colours
            setBackgroundColour( getGraphics().getColourFromRGB( 
                                            app.m_colourSets[ i_ColourSet ][ 9 ],
                                            app.m_colourSets[ i_ColourSet ][ 10 ],
                                            app.m_colourSets[ i_ColourSet ][ 11 ] ) );
            Status =  AWStatusType.AWSTATUS_OK;
        }
        return Status;
    }
    
    //**********************************************************************
    // eventGadget
    //**********************************************************************
    public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        
        CAppApplication app = (CAppApplication) getApplication();
        
        
        // The click sound comes before the event is sorted by type and id, so it also plays for
        // events that end up ignored.
        app.playGadgetClick();
        
        switch( a_event.type )
        {
        case 1:
            
            // Ids other than 1 and 2 fall through both switches and return IGNORED.
            switch (a_event.id)
            {
                // Activate: the entered code is read but not checked
                case 1:
                {
                    getGadgetText( 141 );
                    
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;
                }
                // Later
                case 2:
                {
                    // Id 2 only closes this form and stores nothing from gadget 141.
                    closeForm();
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;
                }
            }
            break;
        }
        
        return status;
    }
}
