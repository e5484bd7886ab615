/*
 * Shows a form whose background follows the current user's colour set and which answers two of its
 * gadgets. initForm lets the base class build the form first and recolours only when that
 * succeeds, reading the colour-set index from the settings held by form 1190. eventGadget plays
 * the click sound for every gadget event but acts only on events of type 1: gadget 5 closes this
 * form and gadget 151 opens a CAppRegHelpForm as form 170.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

/**********************************************************************
 * CAppRegBadCodeForm - Class definition
 *
 **********************************************************************/
public class CAppRegBadCodeForm extends CAWFForm implements CAWSerializable
{
	//**********************************************************************
	//  Members
	//**********************************************************************
	private byte pad;

	//**********************************************************************
    // CAppRegBadCodeForm - Constructor
	//**********************************************************************
	CAppRegBadCodeForm()
	{
		setObjectName( "frmbadcde" );
	}

	//**********************************************************************
    // initForm
	//**********************************************************************
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
	    AWStatusType Status = super.initForm( a_formId, a_userData );
	    // On an error status the recolouring is skipped, so the base-class error is returned as it
	    // is instead of being replaced with OK.
	    if( Status.isError() == false )
	    {
	        
	        // Force a backgound colour onto this form to match the user
	        CAppApplication app = (CAppApplication) getApplication();
	        CAppUserForm    userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
	        
	        // Set 3 stays in use only when getForm(1190) returns null. Entries 9, 10 and 11 of the
	        // chosen row are later passed as the red, green and blue parts.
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
	    getFormHandler();
	    
	    // The click plays before the type is checked, so events this form ignores still make the
	    // sound.
	    app.playGadgetClick();
	    
	    switch( a_event.type )
	    {
	    // Other event types, and any type-1 id other than 5 or 151, leave the status as IGNORED.
	    case 1:
	        
	        switch (a_event.id)
	        {
	                // Cancelled
	            case 5:
	            {
	                this.closeForm();
	                status = AWStatusType.AWSTATUS_HANDLED;
	                break;
	            }
	            // Help
                case 151:
	            {
	                // The help form gets null user data, and this form is not closed here.
	                getFormHandler().initForm( 170, new CAppRegHelpForm(), null );
	                status = AWStatusType.AWSTATUS_HANDLED;
	                break;
	            }
	        }
	        break;
	    }
	    
		return status;
	}
}
