/*
 * Runs a paged tutorial dialog whose pages each carry a text string, an optional graphic and an
 * optional arrow position. setup takes the bouncing arrow shared with the game form, builds the
 * page table, finds the range of pages whose mode matches, and renders the first one through
 * setupForm. The prev and next gadgets then step through matching pages, and each step re-renders
 * through setupForm. Every update tick moves the arrow, closing the form hides it, and the OK
 * gadget may open the instructions form once per game type before closing.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppTutorialForm extends CAWFForm implements CAWSerializable
{
	/**
	 * Taken when the form object is constructed; setupPageData reads touchscreen support and the
	 * form system through it.
	 */
	CAppApplication	m_app = (CAppApplication)getApplication();
	
	int m_pageNumber;
	int m_pageCount;
	
	CAppTutorialArrow m_tutorialArrow;

	public final int PAGE_COUNT = 16;
	/**
	 * Fixed capacity of the page table; the largest set setupPageData builds is 15 pages, e.g.
	 * touchscreen with battery and clock: 2 indicator pages, 6 buttons, game time, then 6 general
	 * pages.
	 */
	PageData[] pageData = new PageData[PAGE_COUNT];
	
	int 	m_mode = 0;
	/**
	 * 65535 marks that no page was found; getPageData resets all three to it before scanning.
	 */
	int 	m_firstPage = 65535;
	int 	m_lastPage = 65535;
	int		m_currentPage = 65535;

    public AWStatusType eventForm(AWFFormEventDataType a_event)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        CAppApplication app = (CAppApplication)getApplication();

        if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
        {
        	// Colour set 3 is used when settings form 1190 is not available; entries 9, 10 and 11
        	// of the chosen set give the red, green and blue of the background.
        	int colourSet = 3;	//default value
        	
            CAppUserForm settingsForm = (CAppUserForm) getFormHandler().getForm(1190);
            if (settingsForm != null)
            	colourSet = settingsForm.getSettings().m_colourSet;

            setBackgroundColour(getGraphics().getColourFromRGB( app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10], app.m_colourSets[colourSet][11] ));

            status = AWStatusType.AWSTATUS_HANDLED;
        }
        else if (a_event.evtType == AWFFormEventType.AWFFORM_CLOSE)
        {
        	// The arrow belongs to the game form, so it is hidden here rather than left visible
        	// after the tutorial closes.
        	m_tutorialArrow.setVisible(false);
        	status = AWStatusType.AWSTATUS_HANDLED;
        }

        return status;
    }
    
    public void setup(int a_mode)
    {
        CAppGameForm gameForm = (CAppGameForm)getFormHandler().getForm(1010);
        // The arrow is shared, not created, so setPosition and setVisible here act on the game
        // form's arrow; it must be set before setupForm positions it.
        m_tutorialArrow = gameForm.m_tutorialArrow;
        
        // The table has to be filled before getPageData scans it for the mode's page range.
        setupPageData();
        
    	m_mode = a_mode;
    	if(m_mode == 1)
    	{
    		this.setTitle(1547);
		}
    	getPageData();

    	setupForm();
    }
    
	//	go through all pages and fill in page data
	public void setupPageData()
	{
        // One template is edited and reused for every page; each slot receives new
        // PageData(tempData) rather than the template itself.
        PageData tempData = new PageData();
        int pageCount = 0;
        
        // Every page built here has mode 1, so only setup(1) finds any pages; the arrow flag stays
        // true through the game time page.
        tempData.mode = 1;
        tempData.arrow = true;

		// add tutorial data for whatever we have in the toolbar
        tempData.posY = SoftConstants.TUTORIAL_TOOLBAR_DY;
        if (AppDefines.TOOLBAR_BATTERY_INDICATOR)
        {
            tempData.graphic = 851;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_BATTERY_DX;
	    	tempData.text = 1538;
	    	pageData[pageCount++] = new PageData(tempData);
        }

        if (AppDefines.TOOLBAR_CLOCK_DISPLAY)
        {
        	tempData.graphic = 0xFFFF;
    		tempData.posX = SoftConstants.TUTORIAL_TB_TIME_DX;
    		tempData.text = 1539;
    		pageData[pageCount++] = new PageData(tempData);
        }
		
        // On touchscreens the six toolbar buttons are written at computed slots rather than
        // appended, and pageCount then jumps by six.
        if (m_app.getHasTouchscreen())
        {
	    	// touch-screen has special toolbar stuff:
	    	CAppUserForm pUserForm = (CAppUserForm) m_app.m_uiManager.m_formSystem.getForm(1190);
	    	boolean isMirrored = pUserForm.getSettings().m_gamePrefs[pUserForm.getSettings().m_gameType-1].m_mirrorToolbar;
	    	
	    	// Each button goes to slot toolbarIconNumber + 2, where 2 allows for the battery and
	    	// clock pages; every missing indicator lowers the start by one so the buttons follow
	    	// straight after what was added. Both present, unmirrored: slots 2 to 7; mirrored: 7
	    	// down to 2; neither present, mirrored: 5 down to 0.
	    	int toolbarIconNumber = 0;		// page slot of the current toolbar icon
	    	
	    	// if mirroring, then we go from right to left, otherwise we go from left to right
	    	if (isMirrored)
	    		toolbarIconNumber = 5;
			
	    	if (!AppDefines.TOOLBAR_BATTERY_INDICATOR)
	    		toolbarIconNumber--;
	    	if (!AppDefines.TOOLBAR_CLOCK_DISPLAY)
	    		toolbarIconNumber--;

			// one page per toolbar button
	    	tempData.graphic = 839;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_INSTRUCTIONS_DX;
	    	// When mirrored, each button's arrow x is swapped with its partner (instructions with
	    	// undo, hint with redo, new game with restart) and the pages fill slots in reverse
	    	// order.
	    	if (isMirrored)
	    		tempData.posX = SoftConstants.TUTORIAL_TB_UNDO_DX;
	    	tempData.text = 1541;
	        pageData[toolbarIconNumber + 2] = new PageData(tempData);
	        if (isMirrored)
	        	toolbarIconNumber--;
	        else
	        	toolbarIconNumber++;

	    	tempData.graphic = 842;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_HINT_DX;
	    	if (isMirrored)
	    		tempData.posX = SoftConstants.TUTORIAL_TB_REDO_DX;
	    	tempData.text = 1542;
	        pageData[toolbarIconNumber + 2] = new PageData(tempData);
	        if (isMirrored)
	        	toolbarIconNumber--;
	        else
	        	toolbarIconNumber++;
    	
	    	tempData.graphic = 848;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_NEWGAME_DX;
	    	if (isMirrored)
	    		tempData.posX = SoftConstants.TUTORIAL_TB_RESTART_DX;
	    	tempData.text = 1543;
	        pageData[toolbarIconNumber + 2] = new PageData(tempData);
	        if (isMirrored)
	        	toolbarIconNumber--;
	        else
	        	toolbarIconNumber++;
	        
	    	tempData.graphic = 836;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_RESTART_DX;
	    	if (isMirrored)
	    		tempData.posX = SoftConstants.TUTORIAL_TB_NEWGAME_DX;
	    	tempData.text = 1544;
	        pageData[toolbarIconNumber + 2] = new PageData(tempData);
	        if (isMirrored)
	        	toolbarIconNumber--;
	        else
	        	toolbarIconNumber++;

	    	tempData.graphic = 833;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_REDO_DX;
	    	if (isMirrored)
	    		tempData.posX = SoftConstants.TUTORIAL_TB_HINT_DX;
	    	tempData.text = 1545;
	        pageData[toolbarIconNumber + 2] = new PageData(tempData);
	        if (isMirrored)
	        	toolbarIconNumber--;
	        else
	        	toolbarIconNumber++;

	    	tempData.graphic = 830;
	    	tempData.posX = SoftConstants.TUTORIAL_TB_UNDO_DX;
	    	if (isMirrored)
	    		tempData.posX = SoftConstants.TUTORIAL_TB_INSTRUCTIONS_DX;
	    	tempData.text = 1546;
	        pageData[toolbarIconNumber + 2] = new PageData(tempData);

	        // The six slots were filled by index, so pageCount skips past them; the game time page
	        // then lands right after, at slot 8 when both indicators exist.
	        pageCount+=6;
        }
			
        // 0xFFFF means no graphic: setupForm does not set gadget 1183 for such pages.
        tempData.graphic = 0xFFFF;
    	tempData.posX = SoftConstants.TUTORIAL_TB_GAMETIME_DX;
    	tempData.text = 1540;
        pageData[pageCount++] = new PageData(tempData);
        
        tempData.graphic = 0xFFFF;
        // Pages from here on have no arrow, so setupForm hides it for them.
        tempData.arrow = false;
        
        // add all the non-toolbar page data starting stuff
        if (m_app.getHasTouchscreen() != true)
        {
	        tempData.text = 1553;
	        pageData[pageCount++] = new PageData(tempData);
	
	        tempData.text = 1554;
	        pageData[pageCount++] = new PageData(tempData);
	
	        tempData.text = 1555;
	        pageData[pageCount++] = new PageData(tempData);
        }    	

        // add all the general information and controls stuff
        tempData.text = 1556;
        pageData[pageCount++] = new PageData(tempData);

        if (m_app.getHasTouchscreen() != true)
        {
	        tempData.text = 1557;
	        pageData[pageCount++] = new PageData(tempData);
	
	        tempData.text = 1558;
	        pageData[pageCount++] = new PageData(tempData);
	
	        tempData.text = 1559;
	        pageData[pageCount++] = new PageData(tempData);
        }

        tempData.text = 1560;
        pageData[pageCount++] = new PageData(tempData);

        tempData.text = 1561;
        pageData[pageCount++] = new PageData(tempData);

        tempData.text = 1562;
        pageData[pageCount++] = new PageData(tempData);

        tempData.text = 1608;
        pageData[pageCount++] = new PageData(tempData);

        tempData.text = 1563;
        pageData[pageCount++] = new PageData(tempData);
    }
	
    /*
     *  eventGadget - handle gadget interactions
     *
     */
    public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        CAppApplication app = (CAppApplication)getApplication();
        // The click plays for every gadget event, even ids that fall to default and stay ignored.
        app.playGadgetClick();
    	
        switch(a_event.id)
        {
            case 1181:
                goPrevPage();
                status = AWStatusType.AWSTATUS_HANDLED;
            break;

            case 1182:
                goNextPage();
                status = AWStatusType.AWSTATUS_HANDLED;
            break;

            case 1:
            	CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm(1190);
            	// m_gameType is 1-based, hence the -1; the instructions form opens only the first
            	// time this game type's tutorial is dismissed, and the flag is set so later
            	// dismissals just close.
            	if ( userForm.m_played[userForm.getSettings().m_gameType-1] == false )
            	{
            		CAppInstructionsForm pInstructionsForm = new CAppInstructionsForm();
            		getFormHandler().initForm(1421, pInstructionsForm, null);
            		pInstructionsForm.init(userForm.getSettings().m_gameType);
            		
            		userForm.m_played[userForm.getSettings().m_gameType-1] = true;
            	}
            	closeForm();
               	status = AWStatusType.AWSTATUS_HANDLED;
               	break;
            
            default:
            	break;
        }
        return status;
    }
	
    public AWStatusType eventDraw() 
    {
        return AWStatusType.AWSTATUS_IGNORED;
    }

    public AWStatusType eventUpdate()
    {
    	// Each tick advances the shared arrow's bounce, whether or not the current page shows it.
    	m_tutorialArrow.updatePosition();
    	return AWStatusType.AWSTATUS_OK;
    }

    public void setupForm()
    {
    	// Runs on every page change, so the form is re-initialised before this page's gadgets are
    	// removed and its values set.
    	super.initForm(getFormId(), getUserData());

    	// Prev is removed on the first page and next on the last; a one-page set loses both and,
    	// unlike the last page of a longer set, does not get gadget 1 selected.
    	if (m_pageNumber == 1 && m_pageCount == 1)
	    {
	        removeGadget(1181);
	        removeGadget(1182);
	    }
	    else if (m_pageNumber == 1 && m_pageCount > 1)
	    {
	        removeGadget(1181);
	    }
	    else if(m_pageNumber == m_pageCount)
	    {
	        removeGadget(1182);
	        setSelectedGadget(1);
	    }

        if(	pageData[m_currentPage].graphic != 0xFFFF)
        	setGadgetValue(1183, pageData[m_currentPage].graphic);

        // Pages with an arrow restart its bounce at the page's position; setPosition also makes it
        // visible again.
        if (pageData[m_currentPage].arrow)
        	m_tutorialArrow.setPosition(pageData[m_currentPage].posX, pageData[m_currentPage].posY);
        else
        	m_tutorialArrow.setVisible(false);
        
        setGadgetValue(1184, pageData[m_currentPage].text);

        // Shows the position within the mode's pages, e.g. 5/15, not the raw slot index.
        setGadgetText(1185, new String(m_pageNumber + "/" + m_pageCount ));
        
        getGraphics().setScreenDirty();
    }
    
    //
    // finds the first and last pages when the page matches the mode
    //
    public void getPageData()
    {
    	m_firstPage = 65535;
    	m_lastPage = 65535;
    	m_currentPage = 65535;
    	m_pageNumber = 1;
    	m_pageCount = 0;
    	
    	// The scan stops at the first empty slot, so pages must be stored contiguously from slot
    	// 0.
    	for( int i = 0; i < PAGE_COUNT && pageData[i] != null; i++ )
    	{
    		if( pageData[i].mode == m_mode )
    		{
    			if( m_firstPage == 65535 )
    				m_firstPage = i;
    			
    			m_lastPage = i;
    			m_pageCount++;
    		}
    	}
		// If no page matches, m_currentPage stays 65535, so at least one page of m_mode must exist
		// before setupForm indexes the table.
		m_currentPage = m_firstPage;
    }

    //
    // move to next page in slide pack
    //
    public void goNextPage()
    {
    	// Skips pages of other modes until one matching m_mode is found, raising the shown number
    	// only then; at the last page the loop does not run and the same page is redrawn. Example:
    	// slot 3 shown as page 4 moves to slot 4 as page 5.
    	while( m_currentPage < m_lastPage && m_currentPage < PAGE_COUNT )
    	{
    		m_currentPage++;
    		if( pageData[m_currentPage].mode == m_mode )
    		{
    			m_pageNumber++;
    			break;
    		}
    	}
    	setupForm();
    }
    
    public void goPrevPage()
    {
    	// Mirror of goNextPage: stops at m_firstPage, so the page number never drops below 1.
    	while( m_currentPage > m_firstPage && m_currentPage < PAGE_COUNT )
    	{
    		m_currentPage--;

    		if( pageData[m_currentPage].mode == m_mode )
    		{
    			m_pageNumber--;
    			break;
    		}
    	}
    	setupForm();
    }
}
