package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

/**
 * Customisation form for Pyramid. It edits three checkboxes and a redeal spinner, and the spinner
 * shows one of four string ids.
 */
public class CAppPyramidSettingsForm extends CAppSpecificGameSettingsForm
                                      implements CAWSerializable
{
	/**********************************************************************/
	// Members
	/**********************************************************************/

	// This array stores the string ids of the possible numbers of redeals
    private int[] m_redealValues = new int[4];
    
    // This variable stores which number of redeals has been selected
    private int m_redealPosition;
	
	/**********************************************************************
	 * Constructor    
	 **********************************************************************/
	public CAppPyramidSettingsForm()
	{
		// Per-game arrays on the user form are indexed by m_gameType - 1, so 11 for this form.
		m_gameType = 12;
		
        // Populate the values array.
        m_redealValues[0] = 1198;
        // The order here must match the position mapping in eventForm and the id mapping in
        // setPreferences. Positions 0 to 3 stand for 0, 1, 3 and 127 redeals.
        m_redealValues[1] = 1570;
        m_redealValues[2] = 1199;
        m_redealValues[3] = 1200;
        
        // Position 0 counts as the default in usingDefaults and resetPreferences.
        m_redealPosition = 0;
        
        m_usingDefaults = false;
	}
	
	/**********************************************************************
	 * initForm    
	 **********************************************************************/
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		// Force a backgound colour onto this form to match the user
        CAppApplication app = (CAppApplication) getApplication();
        // m_settings is taken from the user form before super.initForm runs.
        CAppUserForm    userForm = (CAppUserForm) getFormHandler().getForm( 1190 );

        m_settings = userForm.getSettings();
        
        AWStatusType    Status = super.initForm( a_formId, a_userData );
        
        if( Status.isError() == false )
        {
            // Entries 9, 10 and 11 of the user's colour set row are passed as red, green and blue
            // for the background.
            int     i_ColourSet = m_settings.m_colourSet;

            // Now set the colours
            setBackgroundColour( getGraphics().getColourFromRGB( 
                                        app.m_colourSets[ i_ColourSet ][ 9 ],
                                        app.m_colourSets[ i_ColourSet ][ 10 ],
                                        app.m_colourSets[ i_ColourSet ][ 11 ] ) );
            Status = AWStatusType.AWSTATUS_OK;
        }
        return Status;
	}

	/**********************************************************************
	 * eventForm   
	 **********************************************************************/
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			
			// Set the checkboxes.
            //   InHand frees cards beneath.
            setGadgetValue( 1366, (m_settings.m_pyramid.m_inHandFreesCardsBeneath) ? 1 : 0 );
         // Strict end game.
            setGadgetValue( 1367, (m_settings.m_pyramid.m_strictEndGame) ? 1 : 0 );
         // Stock playable.
            setGadgetValue( 1368, (m_settings.m_pyramid.m_stockPlayable) ? 1 : 0 );
            
            // Set the spinner text.

        	  switch( m_settings.m_pyramid.m_numberOfRedeals )
              {
              // This maps the stored redeal count to a spinner position. Any count not listed
              // leaves m_redealPosition as it already was.
              case 0:
                  m_redealPosition = 0;                           // Set the position according to number  
                  break;
              case 1:
                  m_redealPosition = 1;
                  break;
              case 3:
                  m_redealPosition = 2;
                  break;
              case 127:
                  m_redealPosition = 3;
                  break;
              }
        	  
           // The spinner is given the string id for the position, not the count itself.
           setGadgetValue(1345, m_redealValues[m_redealPosition]);
			
           // Set the title of the form to have the appropriate name of the game.
            String  title = getResourceManager().getString( 1146 );
            String  game = getResourceManager().getString( 1171 );
            // The "#" token in the title string is replaced with the game name string.
            setTitle( AWBaseTools.replaceTokenInString( title, "#", game ) );
            status = AWStatusType.AWSTATUS_HANDLED;
		}
		return status;
	}

	/**********************************************************************
	 * eventGadget
	 **********************************************************************/
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication) getApplication();
		// The click sound plays for every gadget event, including ids that are not handled.
		app.playGadgetClick();
		switch (a_event.id)
		{

			// The user clicked the OK button
			case 1:
			{
				// Get a pointer to the user form.
                CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm( 1190 );               
                // Both forms may be fetched as null. gameForm.getGame() is only reached after the
                // null check, because && short-circuits.
                CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm( 1010 );
                
                // Store whether we are using any customisation.
                m_usingDefaults = usingDefaults();
                
                // Check if we have changed any settings
                if (changedPreferences())
                {
                    // Check if there is a game in progress
                    //   Game form is not null and the game is not won
                    if (getFormHandler().getForm( 1010 )!= null && gameForm.getGame().isGameWon() == false )
                    {
                        // Ask the user if they want to continue
                        getFormHandler().initForm( 1444, new CAppAlertForm(), this );
                    }                     //   User form says a game is in progress
                    else if( userForm.isGameInProgress( m_gameType - 1) )
                    {
                        
                     // Ask the user if they want to continue
                        getFormHandler().initForm( 1250, new CAppAlertForm(), this );
                    }
                    else        // No game in progress so setPreferences and start a new game
                    {
                        // Set the new preferences
                        setPreferences(); 
                        
                        // Set the non-standard flag for this preference appropriately
                        if (!m_usingDefaults)
                        {
                           // Records, at this game's index, whether the new settings differ from
                           // the defaults.
                           userForm.m_settingsNotStandard[ m_gameType - 1 ] = true;
                        }
                        else
                        {
                           userForm.m_settingsNotStandard[ m_gameType - 1 ] = false;
                        }
                        
                        // Close this form.
                        closeForm();

                        // Start a new game if user gameForm is not null.
                        if (gameForm != null)
                        {
                            // Runs after closeForm, so the new game uses the settings just stored.
                            gameForm.getGame().newGame( true );
                        }
                    }
                } 
                else
                {
                    // Simply close this form.
                    closeForm();
                }
                status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}

			// The user clicked the Cancel button
			case 2:
				// Gadget changes are discarded. m_settings is never written on cancel.
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			// The user clicked the Help button.
			case 1443:
                CAppCustomiseHelpForm customiseHelp = new CAppCustomiseHelpForm();
                
                // The help form is shown first and then told which game type to describe.
                getFormHandler().initForm( 1442, customiseHelp, this );
                customiseHelp.init( m_gameType );
                status = AWStatusType.AWSTATUS_HANDLED;                
				break;
                
			// The user clicked the reset button.
			case 6:
			    {
                    CAWFResourceManager resourcemanager = getResourceManager();
                    Hashtable           attributesTable = new Hashtable();

                    attributesTable.put("gameMode", resourcemanager.getString(1171));
                    // The event carries the game name. Reset only changes the gadgets; the stored
                    // settings change only when OK is pressed.
                    AWTools.reportEvent("CustomizeReset", attributesTable);
                    
				    this.resetPreferences();
				}
				break;
				
            // The user used the spinner.
			case 1345:
			// 1345 and 1347 both advance the spinner, while 1346 moves it back.
			case 1347:
			    spinRedeals(true);
			    break;
			    
            // The user spun the redeals backwards.
            case 1346:
                spinRedeals(false);
                break;
                
            default:
                break;
			    
		}
		return status;
	}

	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	{
	    
	    AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
	    
            switch( a_event.keyPressed )
            {
            // Right key.
            case 0xe004:
                // The left and right keys only act when the redeal spinner is the selected gadget.
                // Every other case returns IGNORED.
                switch( m_gadgets.getSelectedGadgetId() )
                {
                // Redeal spinner.
                case 1345:
                    spinRedeals(true);
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;
                }
                break;
            // Left key.
            case 0xe003:
                switch( m_gadgets.getSelectedGadgetId() )
                {
                case 1345:
                    spinRedeals(false);
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;
                }
                break;                
            }
            return status;
	}
    
    /**********************************************************************
     * setPreferences    
     **********************************************************************/
	 public void setPreferences()
	 {
        // Set the form as updated, so it is re-read 
        m_settings.m_updated = true;

        // Set the check boxes.
        //   In Hand frees cards beneath.
        m_settings.m_pyramid.m_inHandFreesCardsBeneath = (getGadgetValue( 1366 ) == 1);
        
        // Strict end game.
        m_settings.m_pyramid.m_strictEndGame = (getGadgetValue(1367) == 1);
        
        // Stock Playable.                                                                                
        m_settings.m_pyramid.m_stockPlayable = (getGadgetValue(1368) == 1);
        
      // Set redeal spinner.
        switch(m_redealValues[m_redealPosition])
        {
        // This maps the displayed string id back to a redeal count. It is the inverse of the
        // switch in eventForm.
        case 1198:
            m_settings.m_pyramid.m_numberOfRedeals = 0;
            break;
        case 1570:
            m_settings.m_pyramid.m_numberOfRedeals = 1;
            break;
        case 1199:
            m_settings.m_pyramid.m_numberOfRedeals = 3;
            break;
        case 1200:
            m_settings.m_pyramid.m_numberOfRedeals = 127;           
            break;
        }  
	}

    /**********************************************************************
     * resetPreferences    
     **********************************************************************/
    public void resetPreferences()
    {
        // These values match exactly what usingDefaults treats as the defaults: all boxes
        // unchecked and position 0.
        setGadgetValue(1366, 0);
        setGadgetValue(1367, 0);
        setGadgetValue(1368, 0);
        m_redealPosition = 0;
        setGadgetValue(1345,m_redealValues[m_redealPosition]);
    }    

    /**********************************************************************
     * usingDefaults - Returns true if using the default preferences
     **********************************************************************/
    public boolean usingDefaults()
    {
        boolean     bDefaults = false;

        // Defaults means zero redeals and all three checkboxes unchecked.
        if (    m_redealPosition == 0 &&
                (getGadgetValue( 1366 ) != 1) &&
                (getGadgetValue( 1367 ) != 1) &&
                (getGadgetValue( 1368 ) != 1))
        {
            bDefaults = true;
        }
        return bDefaults;
    }    
    
    /**********************************************************************
     * changedPreferences
     **********************************************************************/
    public boolean changedPreferences()
    {
        // The checks stop at the first setting that differs. For example, stored count 3 with the
        // spinner on 1199 (position 2) counts as unchanged.
        boolean bPreferencesChanged = false;
        boolean tempCheck;

        //   In Hand frees cards beneath.
        if( (getGadgetValue( 1366 ) == 1) ){
            tempCheck = true;
        } else {
            tempCheck = false;
        }
        if (m_settings.m_pyramid.m_inHandFreesCardsBeneath != tempCheck)            
        {
            bPreferencesChanged = true;
        }
        else
        {
            // Strict end game.
            if( (getGadgetValue( 1367 ) == 1) ){
                tempCheck = true;
            } else {
                tempCheck = false;
            }           
            if( (m_settings.m_pyramid.m_strictEndGame != tempCheck) ){
                bPreferencesChanged = true;
            } else {

                // Stock Playable.
                if( (getGadgetValue( 1368 ) == 1) ){
                    tempCheck = true;
                } else {
                    tempCheck = false;
                }
            if( (m_settings.m_pyramid.m_stockPlayable != tempCheck) ){
                  bPreferencesChanged = true;
              } 
            else // set numberOfRedeals.
            {
            switch( m_redealValues[ m_redealPosition ] )
            {
                case 1198:
                    if( m_settings.m_pyramid.m_numberOfRedeals != 0 ){
                        bPreferencesChanged = true;
                    }
                  break;
                case 1199:
                      if( m_settings.m_pyramid.m_numberOfRedeals != 3 ){
                          bPreferencesChanged = true;
                      }
                      break;
              case 1200:
                  if( m_settings.m_pyramid.m_numberOfRedeals != 127 ){
                      bPreferencesChanged = true;
                  }
                  break;
                case 1570:
                      if( m_settings.m_pyramid.m_numberOfRedeals != 1 ){
                          bPreferencesChanged = true;
                      }
                      break;
            }
          }
        }
    }
        
        return bPreferencesChanged;
    }
    
    // Spin the redeal spinner for pyramid.
    public void spinRedeals(boolean forward)
    {
        // Forward wraps from 3 to 0 and backward wraps from 0 to 3. For example, three forward
        // spins from position 2 give 3, 0 and then 1.
        if (forward)
        {
            if (m_redealPosition >= 3)
                m_redealPosition = 0;
            else
                m_redealPosition++;
        }
        else
        {
            if( m_redealPosition == 0 ){
                m_redealPosition = 3;
            } else {
                m_redealPosition--;
            }
        }
        
        // Set the selected redeal option.
        setGadgetValue( 1345, m_redealValues[ m_redealPosition ] );
    }

} // class CAppPyramidSettingsForm
