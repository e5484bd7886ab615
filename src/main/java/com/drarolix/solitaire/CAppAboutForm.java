package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppAboutForm extends CAWFForm implements CAWSerializable
{

	private byte pad;
	
	public CAppAboutForm()
	{
	}

	@Override
	public AWStatusType eventForm( AWFFormEventDataType formEvent )
	{
		if ( formEvent.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			// Check back colour set, set form back to that colour.
			CAppApplication app = (CAppApplication)getApplication();
			// 1190 is the user form holding the settings
			CAppUserForm 	userForm = (CAppUserForm) getFormHandler().getForm(1190);
			int				nColourSet;
			
			// When form 1190 isn't loaded, colour set 3 is used, so the dialog always gets a
			// background colour.
			if ( userForm == null)
				nColourSet = 3; //default colourset
			else
			{
				nColourSet = userForm.getSettings().m_colourSet;
			}
			// Entries 9, 10 and 11 of a colour set row give this background's red, green and blue.
			int r = app.m_colourSets[nColourSet][9];
			int g = app.m_colourSets[nColourSet][10];
			int b = app.m_colourSets[nColourSet][11];
			setBackgroundColour(getGraphics().getColourFromRGB(r, g, b));
			
			String gameTitle = getResourceManager().getString(1000);
			String gameVersion = getResourceManager().getString(1006);
			
			// Title and version are joined with no separator, so any spacing has to come from the
			// version string itself.
			setGadgetText(1101, gameTitle + gameVersion);
						
			// Set build date
			setGadgetText(1102, "26-11-09 09:26");
			
			String header		= m_rsrcManager.getString(1002);
			String copyright	= CAWFTools.buildCopyrightText(header, "2009");
				  
			replaceTokenInGadgetString(1105,
										"#a",
										copyright);
		}
		// Returns handled for every form event, not only init.
		return AWStatusType.AWSTATUS_HANDLED;
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType gadgetEvent)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Play sound for buttons
		CAppApplication app = (CAppApplication)getApplication();
		// The click plays before the id is checked, so gadgets other than 1 and 1106 also sound
		// while their event stays ignored.
		app.playGadgetClick();
		
		switch ( gadgetEvent.id )
		{
			case 1:		// OK button
				closeForm(); 
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			case 1106:	// close button
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return status;
	}

}
