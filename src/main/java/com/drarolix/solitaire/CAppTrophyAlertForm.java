/*
 * Shows an alert for one awarded trophy out of 52, numbered 0 to 51 in rows of 13, and hands out
 * anything that trophy unlocks. A caller picks the trophy with setTrophy, which stores the number,
 * fills the name and image gadgets, loads the row's blob set and reports an "AwardGiven" event; a
 * restore calls it again to rebuild the images. Pressing gadget 1 closes the form, then
 * unlockSomething either posts an unlock alert or, when the trophy unlocks nothing, lets the user
 * form (1190) award special trophies. On close the row's blob set is unloaded unless another
 * trophy alert of the same row is still showing.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

public class CAppTrophyAlertForm extends CAWFForm implements CAWSerializable
{
	/**
	 * Trophy index 0 to 51; its row, number / 13, picks both the suit name and the blob set 82 to
	 * 85, and the value is kept so a restore can rebuild the images.
	 */
	private int m_trophyNumber;
    
	public CAppTrophyAlertForm()
	{
		initObject(1002);
	    m_trophyNumber = 0;
	}

	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		AWStatusType status;
		status = super.initForm(a_formId, a_userData);
		if (!status.isError())
		{
			CAppApplication app = (CAppApplication) this.getApplication();
			CAppUserForm userForm = ((CAppUserForm) this.getFormHandler().getForm(1190));
 
			int i;
			// Without form 1190 the colour set index falls back to 3 instead of coming from the
			// user's settings.
			if (userForm == null)
			{
				// Default colour set
				i = 3;
			}
			else
			{
				i = userForm.getSettings().m_colourSet;
			}
			
			// Entries 9, 10 and 11 of the chosen colour set are passed as red, green and blue for
			// the background.
			setBackgroundColour(getGraphics().getColourFromRGB( app.m_colourSets[i][9], app.m_colourSets[i][10],app.m_colourSets[i][11] ));
			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication app = (CAppApplication) this.getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		app.playGadgetClick();

		switch(a_event.id)
		{
			case 1:
			{
				// The close is requested before the unlock check, so any form opened below opens
				// after this one is told to close; the close handler in eventForm looks for such a
				// later trophy alert.
				closeForm();
				
				// The special trophy step runs only when no unlock alert was posted for this
				// trophy.
				if( !unlockSomething() )
				{
					CAppUserForm userForm = ((CAppUserForm) this.getFormHandler().getForm(1190));
					userForm.awardSpecialTrophies();
				}
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
		}
		return status;
	}

	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		CAppApplication app = (CAppApplication) this.getApplication();

		CAWFGraphics graphics = getGraphics();
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			app.m_audio.playSound(4010);
		}
		else if (a_event.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			// Must reload images.
			setTrophy(m_trophyNumber);
		}
		else if(a_event.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
			// Unload the blob set of the trophy's row (82-85), unless the trophy alert opened
			// before this deferred close shows a trophy of the same row.
			CAppTrophyAlertForm next = (CAppTrophyAlertForm) getFormHandler().getForm(1428);
			// Rows are compared by number / 13; for example trophies 26 and 30 both give 2 and
			// share blob set 84, so the other alert keeps that set loaded.
			if( next != null && next.m_trophyNumber / 13 == m_trophyNumber / 13 )
				return AWStatusType.AWSTATUS_HANDLED;
			// The thresholds 38, 25 and 12 split 0 to 51 into rows 0 to 3, so the set unloaded is
			// 82 plus the row; trophy 40 gives row 3 and set 85.
			if( m_trophyNumber > 38 )
			{
				graphics.unloadBlobSet(85);
			}
			else if( m_trophyNumber > 25 )
			{
				graphics.unloadBlobSet(84);
			}
			else if( m_trophyNumber > 12 )
			{
				graphics.unloadBlobSet(83);
			}
			else
			{
				graphics.unloadBlobSet(82);
			}
		}
		
		return AWStatusType.AWSTATUS_HANDLED;
	}

	/**
	 * Sets the name gadget to number + 1393 and the image gadget to number + 1072, so trophy 5
	 * gives 1398 and 1077, and stores the number for later restore and close handling.
	 */
	public void setTrophy(int number)
	{
        CAWFGraphics graphics = getGraphics();
        m_trophyNumber = number;
        
        // Set the trophy name.
        setGadgetValue(20, number+1393);

        this.getResourceManager();
        
        Hashtable data = new Hashtable();
        // Ranks run downward within a row: column 0 is rank 13, a King, and column 12 is rank 1,
        // an Ace; any row of 3 or more is named Hearts. Trophy 30 gives suit 2, Diamonds, and rank
        // 13 - 4 = 9, reported as "9 of Diamonds".
        int    suitNo = m_trophyNumber/13;
        int    rankNo = 13 - (m_trophyNumber % 13);
        String   suit = (suitNo==0)? "Spades" : (suitNo==1)? "Clubs" : (suitNo==2)? "Diamonds" : "Hearts";
        String   rank = (rankNo==1)? "Ace of "+suit : 
			        	(rankNo==11)? "Jack of "+suit : 
			        	(rankNo==12)? "Queen of "+suit : 
			        	(rankNo==13)? "King of "+suit :
			        		rankNo+" of "+suit;
        // This card-style name goes only into the reported event data; the name shown on screen
        // comes from gadget 20.
        data.put("awardName", rank);
        AWTools.reportEvent("AwardGiven", data);
        
        // Set the trophy image.
        if( m_trophyNumber > 38 )
        {
        	// Loads the same set, 82 plus the row, that the close handler unloads, so the two
        	// mappings must stay in step.
        	graphics.loadBlobSet(85);
        }
        else if( m_trophyNumber > 25 )
        {
        	graphics.loadBlobSet(84);
        }
        else if( m_trophyNumber > 12 )
        {
        	graphics.loadBlobSet(83);
        }
        else
        {
        	graphics.loadBlobSet(82);
        }

        setGadgetValue(1429, number+1072);
    }
    
	/**
	 * Maps the trophy to one card choice, reads that choice's blob set and blob (entries 0 and 1)
	 * for the alert and sets its locked flag (entry 5) to 0; returns whether an alert was posted.
	 */
	public boolean unlockSomething()
	{
		CAppUserForm userForm = ((CAppUserForm) this.getFormHandler().getForm(1190));
		// Any trophy not listed in the switch leaves this false, so nothing is posted and the
		// caller goes on to the special trophy step.
		boolean unlock = false;
		int formType = 0;
		int unlockTitle = 0;
		int unlockBlob = 0;
		int cardBlob = 0;
		int unlockText = 0;
		// Card choice entries: [0] blob set, [1] blob, [5] locked flag.
		switch(m_trophyNumber)
 		{
			// Trophy 18 and the odd trophies 27 to 37 unlock category 1 entries 1 to 7 in order,
			// the even trophies 26 to 36 unlock category 2 entries 2 to 7, and 40, 41, 42 and 45
			// unlock category 2 entries 1, 8, 9 and 10; for example trophy 31 unlocks [1][4].
			case 18:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][1][0];
				cardBlob = userForm.m_cardChoices[1][1][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][1][5] = 0;
				break;
			}
			case 26:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][2][0];
				cardBlob = userForm.m_cardChoices[2][2][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][2][5] = 0;
				break;
			}
			case 27:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][2][0];
				cardBlob = userForm.m_cardChoices[1][2][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][2][5] = 0;
				break;
			}
			case 28:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][3][0];
				cardBlob = userForm.m_cardChoices[2][3][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][3][5] = 0;
				break;
			}
			case 29:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][3][0];
				cardBlob = userForm.m_cardChoices[1][3][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][3][5] = 0;
				break;
			}
			case 30:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][4][0];
				cardBlob = userForm.m_cardChoices[2][4][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][4][5] = 0;
				break;
			}
			case 31:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][4][0];
				cardBlob = userForm.m_cardChoices[1][4][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][4][5] = 0;
				break;
			}
			case 32:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][5][0];
				cardBlob = userForm.m_cardChoices[2][5][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][5][5] = 0;
				break;
			}
			case 33:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][5][0];
				cardBlob = userForm.m_cardChoices[1][5][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][5][5] = 0;
				break;
			}
			case 34:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][6][0];
				cardBlob = userForm.m_cardChoices[2][6][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][6][5] = 0;
				break;
			}
			case 35:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][6][0];
				cardBlob = userForm.m_cardChoices[1][6][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][6][5] = 0;
				break;
			}
			case 36:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][7][0];
				cardBlob = userForm.m_cardChoices[2][7][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][7][5] = 0;
				break;
			}
			case 37:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[1][7][0];
				cardBlob = userForm.m_cardChoices[1][7][1];
				unlockText = 1505;
				userForm.m_cardChoices[1][7][5] = 0;
				break;
			}
			case 40:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][1][0];
				cardBlob = userForm.m_cardChoices[2][1][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][1][5] = 0;
				break;
			}
			case 41:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][8][0];
				cardBlob = userForm.m_cardChoices[2][8][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][8][5] = 0;
				break;
			}
			case 42:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][9][0];
				cardBlob = userForm.m_cardChoices[2][9][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][9][5] = 0;
				break;
			}
			case 45:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1505;
				unlockBlob = userForm.m_cardChoices[2][10][0];
				cardBlob = userForm.m_cardChoices[2][10][1];
				unlockText = 1505;
				userForm.m_cardChoices[2][10][5] = 0;
				break;
			}
			// Trophy 51 changes no card choice and uses title and text 1504 with blob set 82 and
			// blob 1072, the same set and image value setTrophy uses for trophy 0.
			case 51:
			{
				unlock = true;
				formType = 1432;
				unlockTitle = 1504;
				unlockBlob = 82;
				cardBlob = 1072;
				unlockText = 1504;
				break;
			}
 		}

		// Post award-unlock alert form if an item is unlocked
		if(unlock)
		{
			// The new form is registered through initForm before setUnlock, so the unlock details
			// go to an initialised form; every case uses form type 1432.
			CAppUnlockAlertForm unlockAlertForm = new CAppUnlockAlertForm();
			this.getFormHandler().initForm(formType, unlockAlertForm, null);
			unlockAlertForm.setUnlock(unlockTitle, unlockBlob, cardBlob, unlockText);
        }

		return unlock;
	}
}
