/*
 * Shows a help form coloured to match the current user. initForm leaves the base-class setup in
 * charge and recolours only after it succeeds, using the colour-set index stored in the settings
 * of form 1190. eventGadget plays the click sound for every gadget event, and any type-1 event,
 * whichever gadget sent it, asks the form handler to close back to form 130. eventForm reports
 * every form event handled.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/**********************************************************************
 * CAppRegHelpForm - Class definition
 *
 **********************************************************************/
public class CAppRegHelpForm extends CAWFForm implements CAWSerializable
{
	//**********************************************************************
	//  Members
	//**********************************************************************
	private byte pad;

	//**********************************************************************
    // CAppRegHelpForm - Constructor
	//**********************************************************************
	CAppRegHelpForm()
	{
		setObjectName( "frmreghlp" );
	}

	//**********************************************************************
    // initForm
	//**********************************************************************
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
	    AWStatusType status = super.initForm( a_formId, a_userData );
	    // When the base-class setup fails, its error status is returned as it is and no colour is
	    // applied.
	    if( status.isError() == false )
	    {
	        
            // Force a backgound colour onto this form to match the user
            CAppApplication app = (CAppApplication) getApplication();
            CAppUserForm    userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
            
            // Colour set 3 applies only if getForm(1190) returns null. Otherwise the user's index
            // is used, and entries 9, 10 and 11 of that row supply red, green and blue.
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
            status =  AWStatusType.AWSTATUS_OK;
        }
	    return status;
	}
	
	//**********************************************************************
    // eventGadget
	//**********************************************************************
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

	    
	    CAppApplication app = (CAppApplication) getApplication();
	    getFormHandler();
	    
	    app.playGadgetClick();
	    
	    // Only the event type is tested; a_event.id is never read, so every gadget on this form
	    // has the same effect.
	    switch( a_event.type )
	    {
	    case 1:
	    	// closeToForm is passed form 130 and true.
	    	getFormHandler().closeToForm(130, true);

	    	status = AWStatusType.AWSTATUS_HANDLED;
			break;
	        
	        
	    }
	    
		return status;
	}

	public AWStatusType eventForm( AWFFormEventDataType a_event ) 
	{

	    CAppApplication app = (CAppApplication) getApplication();
	    if (a_event.evtType == AWFFormEventType.AWFFORM_INIT) 
	    {
		    
	    }
      
	    // HANDLED is returned for every form event type, not just AWFFORM_INIT, so none of them is
	    // left as IGNORED.
	    return AWStatusType.AWSTATUS_HANDLED;
	}
	

}
