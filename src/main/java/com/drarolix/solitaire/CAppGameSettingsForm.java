/*
 * Lets the user view and edit the options of the current game type, working on the settings object
 * that form 1190 returns. initForm fetches that object and sets the background colour. The
 * AWFFORM_INIT event then copies that game's preferences into the checkbox gadgets and into two
 * three-position spinners, and sets the title. Gadget and key events move the spinners by changing
 * m_foundationPosition and m_hintsPosition, which are this form's pending state; checkbox states
 * are read back from the gadgets later. When gadget 1 is pressed, changedPreferences compares the
 * pending state with the stored preferences, and setPreferences writes it back and notifies the
 * game and title forms. initForm must run before any event handler, since all of them dereference
 * m_settings.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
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
 * This is the form that 
 * allows the user to change the game options. 
 */
public class CAppGameSettingsForm extends CAWFForm implements CAWSerializable {


    // Values for the spinners.
    private int[] m_hintsValues = new int[3];
    /**
     * Each array maps a spinner position (0 to 2) to the value shown on its gadget. The foundation
     * position itself is stored in the preferences, while the hints position is turned into two
     * boolean flags.
     */
    private int[] m_foundationValues = new int[3];

    // Preferences for this game.
    private CAppObjectSetting m_settings = null;

    // Current value of foundation spinner.
    private int m_foundationPosition;

    // Current value of hints spinner.
    private int m_hintsPosition;

    // Initialize the spinner values.
    public CAppGameSettingsForm() {
        super();
        // Initialize the spinner structures...
        m_foundationValues[0] = 1625;
        m_foundationValues[1] = 1623;
        m_foundationValues[2] = 1624;
        // The AWFFORM_INIT event replaces this starting position with the stored
        // m_autoMoveFoundations.
        m_foundationPosition = 0;

        m_hintsValues[0] = 1622;
        m_hintsValues[1] = 1065;
        m_hintsValues[2] = 1519;
        // INIT only sets this to 1 or 2 when a highlight flag is on, so with both flags off it
        // keeps its current value, which is 0 from construction.
        m_hintsPosition = 0;
    }


    // Set up the form.
	@Override
	public AWStatusType initForm(int id, Object data) {
        CAppUserForm userForm;
        CAppApplication appc;
        
        // Get the default settings from the user form.
    	userForm = (CAppUserForm) getFormHandler().getForm(1190);
        // setPreferences later writes into whatever object getSettings returned here, so the form
        // edits those settings directly rather than a separate copy made in this code.
        m_settings = userForm.getSettings(); 
        
        AWStatusType res = super.initForm(id,data);
        if (!res.isError()) {
            // Set the background colour of the form
            appc = (CAppApplication) getApplication();
            // Colour set 3 is used when no user form is found; otherwise the user's chosen colour
            // set is used.
            int colSetIndex = (userForm == null) ? 3 : userForm.getSettings().m_colourSet;
            
            // Entries 9, 10 and 11 of the chosen colour set are passed as the red, green and blue
            // arguments of getColourFromRGB.
            setBackgroundColour(getGraphics().getColourFromRGB(appc.m_colourSets[colSetIndex][9], appc.m_colourSets[colSetIndex][10], appc.m_colourSets[colSetIndex][11]));
            res = AWStatusType.AWSTATUS_OK;
        }
        return res;
    }
    


	// Handler for form events for this page.
	@Override
	public AWStatusType eventForm(AWFFormEventDataType evtData) {
        AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
        String gameName, titleTemplate;
        CAWFResourceManager rm;
        int i;
        CAppApplication appc = (CAppApplication) getApplication();
        
        rm = getResourceManager();
        if (evtData.evtType== AWFFormEventType.AWFFORM_INIT) {
            // Initialize controls with preference values...
            i = m_settings.m_gameType - 1;
            // m_gameType is 1-based, while m_gamePrefs is indexed from 0. For example, game type 3
            // reads m_gamePrefs[2]. Each boolean is shown as 1 for on and 0 for off.
            setGadgetValue(1302, m_settings.m_gamePrefs[i].m_autoFlip ? 1 : 0);
            setGadgetValue(1303, m_settings.m_gamePrefs[i].m_singleClick ? 1 : 0);
            setGadgetValue(1304, m_settings.m_gamePrefs[i].m_animatedMovement ? 1 : 0);
            setGadgetValue(1305, m_settings.m_gamePrefs[i].m_leftPlay ? 1 : 0);
            setGadgetValue(1307, m_settings.m_gamePrefs[i].m_mirrorToolbar ? 1 : 0);
            // The stored value is used directly as an index into m_foundationValues, so it must
            // lie in 0 to 2.
            m_foundationPosition = m_settings.m_gamePrefs[i].m_autoMoveFoundations;
            setGadgetValue(1458, m_foundationValues[m_foundationPosition]);
            // Useful-move highlighting is checked first, so if both flags are set the spinner
            // shows position 1.
            if (m_settings.m_gamePrefs[i].m_highlightUsefulMoves)
            	m_hintsPosition = 1;
            else if (m_settings.m_gamePrefs[i].m_highlightAllMoves)
            	m_hintsPosition = 2;
        	setGadgetValue(1461, m_hintsValues[m_hintsPosition]);

            // Title template; the game name replaces the "#" token.
            gameName = "";
            titleTemplate = rm.getString(1145);
            // Game types 1 to 12 each pick a name string. Any other type leaves gameName empty, so the
            // "#" is replaced by nothing.
            switch (m_settings.m_gameType){
			case 1: gameName = rm.getString(1153);
           		break;
			case 2:	gameName = rm.getString(1159);
            	break;
			case 3:	gameName = rm.getString(1165);
     	       	break;
			case 4:	gameName = rm.getString(1182);
				break;
			case 5:	gameName = rm.getString(1177);
        	    break;
			case 6:	gameName = rm.getString(1179);
				break;
			case 7:	gameName = rm.getString(1180);
				break;
			case 8:	gameName = rm.getString(1181);
				break;
			case 9:	gameName = rm.getString(1183);
				break;
			case 10: gameName = rm.getString(1184);
				break;
			case 11: gameName = rm.getString(1178);
				break;
			case 12: gameName = rm.getString(1171);
				break;
			}
			// Every "#" token in the template string is replaced with the game name.
			setTitle(AWBaseTools.replaceTokenInString(titleTemplate, "#", gameName));
        	
        	ret = AWStatusType.AWSTATUS_HANDLED;
        	
        	
        }
        return ret;
    }
    
    


	// Gadget events.
	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType param) {
        CAppApplication app = (CAppApplication)getApplication();
        AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;

        // The click sound plays for every gadget event, including ids that this switch does not
        // handle.
        app.playGadgetClick();
        switch (param.id) {
        case 1:
        	// If nothing differs from the stored preferences, OK only closes the form. Otherwise
        	// the changes are committed and reported, and no close is called on this path.
        	if (changedPreferences()) {
        	    CAWFResourceManager rm;
        	    CAppUserForm userForm;
        	    Hashtable data;
        	    int id;

                rm = getResourceManager();
                userForm = (CAppUserForm) getFormHandler().getForm(1190);
            	// The settings are committed before the analytics values are read, so the report
            	// reflects the new settings.
            	setPreferences();

        // Tell this to analytics
                data = new Hashtable();
                // Each flag is reported as the string "0" when true and "1" when false.
                data.put("OneTouchControls", m_settings.m_gamePrefs[0].m_singleClick ? "0" : "1");
                data.put("AutoFlip", m_settings.m_gamePrefs[0].m_autoFlip ? "0" : "1");
                data.put("AnimateCardMove", m_settings.m_gamePrefs[0].m_animatedMovement ? "0" : "1");
                data.put("MirrorLayout", m_settings.m_gamePrefs[0].m_leftPlay ? "0" : "1");
                // The card-back name is string id column 4 of the user form's card-choice table,
                // selected by the current category and position.
                data.put("CardBack", rm.getString(userForm.m_cardChoices[m_settings.m_cardBackCategory][m_settings.m_cardBackPosition][4]));
                // The card-front label defaults to string 1500, and two known blobset bases
                // override it. For example, base 1072 reports string 1517.
                id = 1500;
                switch (m_settings.m_cardFrontBlobsetBase) {
				case 1072:
					id = 1517;
					break;
				case 1268:
					id = 1516;
					break;
				}
                data.put("CardFront", rm.getString(id));
                AWTools.reportEvent("OptionsChanged", data);

            	// The alert 1454 only opens when form 1300 is the top form, and this form is
            	// passed as its owner.
            	if (getFormHandler().getTopForm() == 1300)
            		getFormHandler().initForm(1454, new CAppAlertForm(), this);
        	} else
        		closeForm();
        	ret = AWStatusType.AWSTATUS_HANDLED;
        	break;
        case 2:
        	closeForm();
        	ret = AWStatusType.AWSTATUS_HANDLED;
        	break;
        // Gadgets 1458 and 1460 both step the foundation spinner forward, and 1459 steps it back.
        // The hints cases below follow the same pattern. These cases leave ret as
        // AWSTATUS_IGNORED.
        case 1458:
        case 1460:
        	spinFoundations(true);
            break;
        case 1459:
        	spinFoundations(false);
            break;
        case 1461:
        case 1463:
        	spinHints(true);
            break;
        case 1462:
        	spinHints(false);
            break;
        case 6:
        	// Reset is reported and then only the gadgets are reset. Nothing is stored until the
        	// user confirms with OK.
        	AWTools.reportEvent("OptionsReset");
    		resetPreferences();
           	break;
        }
        return ret;
	}

	// Key events.
	@Override
	public AWStatusType eventKey(AWFKeyEventDataType param) {
        AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;

        switch (param.keyPressed) {
        case '\ue003':
           	// A key press only acts when the selected gadget is one of the two spinners; any other
           	// selection leaves the key ignored.
           	switch (m_gadgets.getSelectedGadgetId()) {
            case 1458:
        		spinFoundations(false);
 	            ret = AWStatusType.AWSTATUS_HANDLED;
         		break;
           	case 1461:
        		spinHints(false);
 	            ret = AWStatusType.AWSTATUS_HANDLED;
         		break;
          	}
           	break;
        case '\ue004':
           	switch (m_gadgets.getSelectedGadgetId()) {
            case 1458:
        		spinFoundations(true);
 	            ret = AWStatusType.AWSTATUS_HANDLED;
         		break;
           	case 1461:
       		spinHints(true);
 	            ret = AWStatusType.AWSTATUS_HANDLED;
         		break;
         	}
           	break;
        }
        return ret;
    }


	// Store the preferences into our structures.  This is called when the user
	// confirms the form with the OK button.
	public void setPreferences() {
        CAppGameForm gameForm;
        CAppUserForm userForm;
        CAppTitleForm titleForm;
        boolean newLeftPlay, oldVal;
        int i;

       	titleForm = (CAppTitleForm) getFormHandler().getForm(1000);
        gameForm = (CAppGameForm) getFormHandler().getForm(1010);
       	userForm = (CAppUserForm) getFormHandler().getForm(1190);
       	
        // i is the same 0-based index into m_gamePrefs that the INIT event uses.
        i = m_settings.m_gameType - 1;
        
        // If the foundation setting has changed, set the preference and make sure that
        // we do foundations next move, if appropriate.
        if (m_settings.m_gamePrefs[i].m_autoMoveFoundations != 0);
        // A changed foundation mode is stored, and the game is flagged through
        // setSomethingHappened.
        if (m_settings.m_gamePrefs[i].m_autoMoveFoundations != m_foundationPosition) {
        	m_settings.m_gamePrefs[i].m_autoMoveFoundations = m_foundationPosition;
            if (gameForm != null)
            	gameForm.getGame().setSomethingHappened();
        }
        
        // Other controls.
        m_settings.m_gamePrefs[i].m_autoFlip = getGadgetValue(1302) == 1;
        
        // If the one-click setting changed, notify the game.
        oldVal = m_settings.m_gamePrefs[i].m_singleClick;
        // The old value is kept so the game is flagged only when single-click actually changes.
        m_settings.m_gamePrefs[i].m_singleClick = getGadgetValue(1303) == 1;
        if (oldVal != m_settings.m_gamePrefs[i].m_singleClick) {
            if (gameForm != null)
            	gameForm.getGame().setSomethingHappened();
        }        
        
        // Animation setting.
        m_settings.m_gamePrefs[i].m_animatedMovement = getGadgetValue(1304) == 1;
        
        // Flip the hand preference and, if necessary, cause a redisplay.
        newLeftPlay = getGadgetValue(1305) == 1;
        // The hand preference changes only when no game form exists or the current game is won. In
        // that case the flag is toggled, m_updated is set, the preview switches to this game type,
        // and a new game starts. Otherwise alert 1451 opens and the stored value stays as it was.
        if (m_settings.m_gamePrefs[i].m_leftPlay != newLeftPlay) {
        	if ((gameForm == null) || gameForm.getGame().isGameWon()) {
        		m_settings.m_updated = true;
        		m_settings.m_gamePrefs[i].m_leftPlay = !m_settings.m_gamePrefs[i].m_leftPlay;
        		if (titleForm != null)
        			titleForm.m_gamepreview.changeGame(m_settings.m_gameType);
        		if (gameForm != null)
        			gameForm.getGame().newGame(true);
    		} else {
    			// Oops, pop up dialog...
    		    getFormHandler().initForm(1451, new CAppAlertForm(), this);
    		}
    	}
            
        // If the hint setting has changed, make sure that we update hints next move, if appropriate...
        if ((m_hintsPosition == 0) && (m_settings.m_gamePrefs[i].m_highlightUsefulMoves || m_settings.m_gamePrefs[i].m_highlightAllMoves) ||
        	(m_hintsPosition == 1) && (!m_settings.m_gamePrefs[i].m_highlightUsefulMoves || m_settings.m_gamePrefs[i].m_highlightAllMoves) ||
        	(m_hintsPosition == 2) && (m_settings.m_gamePrefs[i].m_highlightUsefulMoves || !m_settings.m_gamePrefs[i].m_highlightAllMoves)) {
        	// The flags are only rewritten when they disagree with the spinner. The rewrite leaves
        	// at most one flag true: position 0 clears both, position 1 sets useful, and position
        	// 2 sets all. For example, position 2 with useful false and all true already matches,
        	// so this block is skipped.
        	m_settings.m_gamePrefs[i].m_highlightUsefulMoves = m_hintsPosition == 1;
        	m_settings.m_gamePrefs[i].m_highlightAllMoves = m_hintsPosition == 2;
                // Turning any highlighting on clears m_noHints on the user form; turning
                // highlighting off leaves it unchanged.
                if (m_settings.m_gamePrefs[i].m_highlightUsefulMoves || m_settings.m_gamePrefs[i].m_highlightAllMoves)
                    userForm.m_noHints = false;
            if (gameForm != null)
                gameForm.getGame().setSomethingHappened();
        }
        
        // Mirror the toolbar if the setting changed.
        oldVal = m_settings.m_gamePrefs[i].m_mirrorToolbar;
        m_settings.m_gamePrefs[i].m_mirrorToolbar = getGadgetValue(1307) == 1;
        if (oldVal != m_settings.m_gamePrefs[i].m_mirrorToolbar) {
            if (gameForm != null) {
            	// The toolbar buttons are reordered only when the mirror setting changes and a
            	// game form exists.
            	gameForm.m_toolbar.updateButtonOrder();
            }
        }
        // This runs once at the end of every commit when a game form exists, whether or not
        // anything changed.
        if (gameForm != null)
        	gameForm.getGame().doAfterMoveThings();
    }

    
    // Reset the gadgets to their default values.  This is called if the user
    // presses the Reset button.
    public void resetPreferences() {
    	// Just reset gadgets to default values.
        setGadgetValue(1302, 1);
        // The defaults are: auto flip, single click and animation on; left play and toolbar
        // mirroring off; both spinners at position 0.
        setGadgetValue(1303, 1);
        setGadgetValue(1304, 1);
        setGadgetValue(1305, 0);
        setGadgetValue(1307, 0);
    	m_foundationPosition = 0;
        setGadgetValue(1458, m_foundationValues[m_foundationPosition]);
    	m_hintsPosition = 0;
        setGadgetValue(1461, m_hintsValues[m_hintsPosition]);
    }
    
    
    // Did any of the gadgets change?
	boolean changedPreferences() {
        boolean newVal, newVal2;
		int i;

        i = m_settings.m_gameType - 1;

        // If the foundation setting has changed...
        if (getGadgetValue(1301) == 1);
        // The checks return true at the first difference found, so their order does not change the
        // result.
        if (m_settings.m_gamePrefs[i].m_autoMoveFoundations != m_foundationPosition)
            return true;

        // The other control settings.
        newVal = getGadgetValue(1302) == 1;
        if (m_settings.m_gamePrefs[i].m_autoFlip != newVal)
            return true;

        newVal = getGadgetValue(1303) == 1;
        if (m_settings.m_gamePrefs[i].m_singleClick != newVal)
            return true;

        newVal = getGadgetValue(1304) == 1;
        if (m_settings.m_gamePrefs[i].m_animatedMovement != newVal)
        	return true;
        
        newVal = getGadgetValue(1305) == 1;
        if (m_settings.m_gamePrefs[i].m_leftPlay != newVal)
        	return true;
        
        // If the hints setting no longer matches the spinner...
        switch (m_hintsPosition) {
        // newVal is true when the stored flags match the spinner position. For example, position 1
        // matches only useful true with all false, and any other position value counts as a match.
        case 0:
            newVal = !m_settings.m_gamePrefs[i].m_highlightAllMoves && !m_settings.m_gamePrefs[i].m_highlightUsefulMoves;
            break;
        case 1:
            newVal = !m_settings.m_gamePrefs[i].m_highlightAllMoves && m_settings.m_gamePrefs[i].m_highlightUsefulMoves;
            break;
        case 2:
            newVal = m_settings.m_gamePrefs[i].m_highlightAllMoves && !m_settings.m_gamePrefs[i].m_highlightUsefulMoves;
            break;
        default:
        	newVal = true;
        	break;
        }
        if (!newVal)
            return true;

        // Check the stored hint flags against the spinner position.
        newVal = m_settings.m_gamePrefs[i].m_highlightAllMoves && (m_hintsPosition != 2);
        newVal2 = m_settings.m_gamePrefs[i].m_highlightUsefulMoves && (m_hintsPosition != 1);
        if (newVal || newVal2 || (m_hintsPosition != 0) && (m_settings.m_gamePrefs[i].m_highlightUsefulMoves || m_settings.m_gamePrefs[i].m_highlightAllMoves))
            return true;

        newVal = getGadgetValue(1307) == 1;
        if (m_settings.m_gamePrefs[i].m_mirrorToolbar != newVal)
            return true;
        
        return false;
	}

	/**
	 * The position wraps around: stepping up from 2 gives 0, and stepping down from 0 gives 2. The
	 * gadget then shows the array entry for the new position.
	 */
	void spinFoundations(boolean up) {
        if (up) {
            if (m_foundationPosition >= 2)
                m_foundationPosition = 0;
            else
                m_foundationPosition++;
        } else {
            if (m_foundationPosition == 0)
                m_foundationPosition = 2;
            else
                m_foundationPosition--;
        }
        setGadgetValue(1458, m_foundationValues[m_foundationPosition]);
    }


	/**
	 * Works the same way as spinFoundations, but over m_hintsPosition and gadget 1461.
	 */
	void spinHints(boolean up) {
        if (up) {
            if (m_hintsPosition >= 2)
                m_hintsPosition = 0;
            else
                m_hintsPosition++;
        } else {
            if (m_hintsPosition == 0)
                m_hintsPosition = 2;
            else
                m_hintsPosition--;
        }
        setGadgetValue(1461, m_hintsValues[m_hintsPosition]);
    }
}
