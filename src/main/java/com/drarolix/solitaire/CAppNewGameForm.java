/*
 * Shows a grid of twelve card fronts, one per game type, and lets the player pick the game to
 * start by pen or by keys. The pen and key handlers feed changeHighlight and changeSelection,
 * which mark grid cells dirty. drawFronts then repaints only those dirty cells, on each draw event
 * and once when the form opens. Choosing the card that is already selected, or pressing gadget 1,
 * runs startCurrentGame. startCurrentGame saves any running game through the user form (id 1190),
 * writes the new 1-based game type into the shared settings and asks the application to start it.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.RectangleType;

public class CAppNewGameForm extends CAWFForm implements CAWSerializable
{

	public CAppNewGameForm()
	{
		// Each game has a fixed row index from 0 to 11, and game type n (1-based) uses row n-1 in
		// both arrays.
		m_fronts = new int[12][2];
		m_frontPositions = new int[12][2];

		m_settings = null;

		m_frontSelected = 0; 	// initialized to one index less than current game type (see eventForm)
		m_frontHighlighted = 0;
		m_frontSelectorActive = false;

		// per game: [0] = card front blob, [1] = game type value shown in the type gadget
		m_fronts[0][0] = 865;	m_fronts[0][1] = 1153;
		m_fronts[1][0] = 861;	m_fronts[1][1] = 1159;
		m_fronts[2][0] = 893;	m_fronts[2][1] = 1165;
		m_fronts[3][0] = 897;	m_fronts[3][1] = 1182;
		m_fronts[4][0] = 881;	m_fronts[4][1] = 1177;
		m_fronts[5][0] = 877;	m_fronts[5][1] = 1179;
		m_fronts[6][0] = 889;	m_fronts[6][1] = 1180;
		m_fronts[7][0] = 901;	m_fronts[7][1] = 1181;
		m_fronts[8][0] = 885;	m_fronts[8][1] = 1183;
		m_fronts[9][0] = 905;	m_fronts[9][1] = 1184;
		m_fronts[10][0] = 869;	m_fronts[10][1] = 1178;
		m_fronts[11][0] = 873;	m_fronts[11][1] = 1171;
	}

	/**
	 * Takes the settings from the user form before the base init runs, because the background
	 * colour set and later eventForm both read m_settings.
	 */
	public AWStatusType initForm(int formID, Object userData)
	{
		CAppApplication application = (CAppApplication)getApplication();

		CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);

		m_settings = userForm.getSettings();

		AWStatusType		status = super.initForm( formID, userData );
		if ( !status.isError() )
		{
			// card front positions, a grid of 4 columns by 3 rows
			m_frontPositions[0][0] = SoftConstants.FORM_CARDFRONTS_DW / 2 - SoftConstants.DIALITEM_SMALL_DW * 2 - 15;
			m_frontPositions[0][1] = 5;
			m_frontPositions[1][0] = m_frontPositions[0][0] + SoftConstants.DIALITEM_SMALL_DW + 10;
			m_frontPositions[1][1] = m_frontPositions[0][1];
			m_frontPositions[2][0] = m_frontPositions[1][0] + SoftConstants.DIALITEM_SMALL_DW + 10;
			m_frontPositions[2][1] = m_frontPositions[1][1];
			m_frontPositions[3][0] = m_frontPositions[2][0] + SoftConstants.DIALITEM_SMALL_DW + 10;
			m_frontPositions[3][1] = m_frontPositions[2][1];

			// Each later row repeats the columns above it, one step of DIALITEM_SMALL_DH + 10
			// lower.
			m_frontPositions[4][0] = m_frontPositions[0][0];
			m_frontPositions[4][1] = m_frontPositions[0][1] + SoftConstants.DIALITEM_SMALL_DH + 10;
			m_frontPositions[5][0] = m_frontPositions[1][0];
			m_frontPositions[5][1] = m_frontPositions[1][1] + SoftConstants.DIALITEM_SMALL_DH + 10;
			m_frontPositions[6][0] = m_frontPositions[2][0];
			m_frontPositions[6][1] = m_frontPositions[2][1] + SoftConstants.DIALITEM_SMALL_DH + 10;
			m_frontPositions[7][0] = m_frontPositions[3][0];
			m_frontPositions[7][1] = m_frontPositions[3][1] + SoftConstants.DIALITEM_SMALL_DH + 10;

			m_frontPositions[8][0] = m_frontPositions[4][0];
			m_frontPositions[8][1] = m_frontPositions[4][1] + SoftConstants.DIALITEM_SMALL_DH + 10;
			m_frontPositions[9][0] = m_frontPositions[5][0];
			m_frontPositions[9][1] = m_frontPositions[5][1] + SoftConstants.DIALITEM_SMALL_DH + 10;
			m_frontPositions[10][0] = m_frontPositions[6][0];
			m_frontPositions[10][1] = m_frontPositions[6][1] + SoftConstants.DIALITEM_SMALL_DH + 10;
			m_frontPositions[11][0] = m_frontPositions[7][0];
			m_frontPositions[11][1] = m_frontPositions[7][1] + SoftConstants.DIALITEM_SMALL_DH + 10;

			int colourset = m_settings.m_colourSet;
			// Entries 9, 10 and 11 of the active colour set give the red, green and blue of the
			// form background.
			setBackgroundColour(getGraphics().getColourFromRGB(application.m_colourSets[colourset][9], application.m_colourSets[colourset][10], application.m_colourSets[colourset][11]));

			// A status without an error is replaced by plain OK, so callers see only OK or the
			// base error.
			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	public AWStatusType eventForm(AWFFormEventDataType event)
	{
		AWStatusType returnVal = AWStatusType.AWSTATUS_IGNORED;

		if ( event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			// get game type and set card front selection

			m_currentGame = m_settings.m_gameType;

			// For example, game type 3 gives index 2, so gadget 20 shows m_fronts[2][1], which is
			// 1165. The settings' game type must be at least 1 here, or the index goes below zero.
			m_frontSelected = m_currentGame - 1;

			drawFronts();
			setGadgetValue(20, m_fronts[m_frontSelected][1]);

			returnVal = AWStatusType.AWSTATUS_HANDLED;
		}

		else if ( event.evtType == AWFFormEventType.AWFFORM_CLOSE )
		{
		}

		return returnVal;
	}

	public AWStatusType eventKey(AWFKeyEventDataType event)
	{
		CAppApplication		application = (CAppApplication)getApplication();
		CAWFGraphics		gfx = getGraphics();
		AWStatusType		returnVal = AWStatusType.AWSTATUS_IGNORED;
		RectangleType 		gadgetRect = new RectangleType();

		m_gadgets.getGadgetRectangle(11, gadgetRect);

		// The grid origin takes its y from gadget 11's rectangle and its x only from the gadget
		// area's left edge. drawFronts, changeHighlight and selectFront compute the same origin,
		// so they must stay in step.
		int gadgetTopY = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int gadgetTopX = m_rects.gadgetArea.topLeft.x;

		switch( event.keyPressed )
		{
		case '\r':

			// Enter acts only on a hardware key while the grid has focus. Enter on the card that
			// is already selected starts the game, through changeSelection's double-select branch.
			if( event.hardKey && m_gadgets.getSelectedGadgetId() == 11 )
			{
				changeSelection(m_frontHighlighted);
				application.playGadgetClick();

				returnVal = AWStatusType.AWSTATUS_HANDLED;
			}

			break;

		case '\ue001':

			switch(m_gadgets.getSelectedGadgetId())
			{
			// From gadget 1 or 2 this key moves focus into the grid and shows the highlight on the
			// card last highlighted.
			case 1:
			case 2:

				m_gadgets.setSelectedGadget(11);

				changeHighlight(m_frontHighlighted);

				m_frontSelectorActive = true;
				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 11:

				// From the top row (indices 0-3) focus leaves the grid for gadget 1. The old
				// highlight rectangle is marked dirty so that its frame is erased on the next
				// draw. Otherwise the highlight moves up one row: 5 becomes 1.
				if (m_frontHighlighted < 4)
				{
					m_gadgets.setSelectedGadget(1);

					gfx.setRectDirty(m_frontPositions[m_frontHighlighted][0] + gadgetTopX - 1, m_frontPositions[m_frontHighlighted][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6);

					m_frontSelectorActive = false;
				}
				else
				{
					m_frontSelectorActive = true;
					changeHighlight(m_frontHighlighted - 4);
				}

				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:
				break;
			}
			break;

		case '\ue002':

			switch(m_gadgets.getSelectedGadgetId())
			{
			case 1:
			case 2:

				m_gadgets.setSelectedGadget(11);

				changeHighlight(m_frontHighlighted);

				m_frontSelectorActive = true;
				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 11:

				// This is the mirror of the case above. From the bottom row (indices 8-11) focus
				// goes to gadget 1; otherwise the highlight moves down one row: 2 becomes 6.
				if (m_frontHighlighted > 7)
				{
					m_gadgets.setSelectedGadget(1);

					gfx.setRectDirty(m_frontPositions[m_frontHighlighted][0] + gadgetTopX - 1, m_frontPositions[m_frontHighlighted][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6);
					m_frontSelectorActive = false;

				}
				else
				{
					m_frontSelectorActive = true;
					changeHighlight(m_frontHighlighted + 4);
				}

				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:
				break;
			}
			break;

		case '\ue003':

			switch(m_gadgets.getSelectedGadgetId())
			{
			case 11:

				m_frontSelectorActive = true;

				// Moving left wraps within the row, so the first column jumps to the last: 4
				// becomes 7.
				switch(m_frontHighlighted)
				{
				case 0:
					changeHighlight(3);
					break;

				case 4:
					changeHighlight(7);
					break;

				case 8:
					changeHighlight(11);
					break;

				default:
					changeHighlight(m_frontHighlighted - 1);
					break;
				}

				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:

				break;
			}
			break;

		case '\ue004':

			switch(m_gadgets.getSelectedGadgetId())
			{
			case 11:

				m_frontSelectorActive = true;

				// Moving right wraps within the row: 7 becomes 4. Every other index simply moves
				// one step.
				switch(m_frontHighlighted)
				{
				case 3:
					changeHighlight(0);
					break;

				case 7:
					changeHighlight(4);
					break;

				case 11:
					changeHighlight(8);
					break;

				default:
					changeHighlight(m_frontHighlighted + 1);
					break;
				}

				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:

				break;
			}
			break;

		default:
			break;
		}

		return returnVal;
	}

    public AWStatusType eventGadget(AWFGadgetEventDataType event)
    {
		CAppApplication application = (CAppApplication) getApplication();

        AWStatusType returnVal = AWStatusType.AWSTATUS_IGNORED;

		// The click sounds for every gadget event, including ids that are then ignored.
		application.playGadgetClick();

        switch( event.id )
        {
        	case 1:

				// Gadget 1 starts the selected game before closing the form. Gadget 2 only closes
				// it.
				startCurrentGame();
				closeForm();
				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 2:

				closeForm();
				returnVal = AWStatusType.AWSTATUS_HANDLED;
				break;

        	default:
            break;
        }

        return returnVal;
    }

    public AWStatusType eventPen(AWFPenEventDataType event)
    {
		CAppApplication application = (CAppApplication) getApplication();

		int newX = event.penX + m_rects.backgroundArea.topLeft.x;
		int newY = event.penY + m_rects.backgroundArea.topLeft.y;

		if ( event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
		{
			// A pen press hides the keyboard highlight frame. A release counts only after a press,
			// so a release with no press before it is ignored.
			m_penDown = true;
			m_frontSelectorActive = false;
		}
		else if ( m_penDown && event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE )
		{
		}
		else if ( m_penDown && event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP )
		{
			m_penDown = false;

			if (selectFront(newX, newY))
			{
				application.playGadgetClick();

				return AWStatusType.AWSTATUS_HANDLED;
			}
		}

        return AWStatusType.AWSTATUS_IGNORED;
    }

	public AWStatusType eventDraw()
	{
		drawFronts();

        return AWStatusType.AWSTATUS_IGNORED;
	}

	public void drawFronts()
	{
		CAWFGraphics gfx = getGraphics();

		RectangleType gadgetRect = new RectangleType();

		m_gadgets.getGadgetRectangle(11, gadgetRect);

		int gadgetTopY = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int gadgetTopX = m_rects.gadgetArea.topLeft.x;

		for( int i = 0; i < 12; i++ )
		{
			// Only cells whose rectangle overlaps the dirty area are repainted. This is why
			// changeHighlight and changeSelection must mark both the old and the new cell dirty.
			if (gfx.isRectDirty(m_frontPositions[i][0] + gadgetTopX, m_frontPositions[i][1] + gadgetTopY, SoftConstants.DIALITEM_SMALL_DW + 4, SoftConstants.DIALITEM_SMALL_DH + 4))
			{
				// The shared backing blob is queued first, shifted by the back offsets, and the
				// game's front blob is queued on top, 2 pixels in from the cell corner.
				gfx.queueBlob( 1377, m_frontPositions[i][0] + gadgetTopX + 2 - SoftConstants.DIALITEM_SMALL_BACK_OFFSET_X, m_frontPositions[i][1] + gadgetTopY + 2  - SoftConstants.DIALITEM_SMALL_BACK_OFFSET_Y, 0, 170 );
				gfx.queueBlob( m_fronts[i][0], m_frontPositions[i][0] + gadgetTopX + 2, m_frontPositions[i][1] + gadgetTopY + 2, 0, 255 );

				if (i == m_frontSelected)
				{
					// The selection frame matches the cell size, DW+4 by DH+4. The keyboard
					// highlight below is drawn one pixel further out and is 2 pixels larger, so
					// both frames can show on the same card.
					gfx.queueRectangle(m_frontPositions[i][0] + gadgetTopX, m_frontPositions[i][1] + gadgetTopY, SoftConstants.DIALITEM_SMALL_DW + 4, SoftConstants.DIALITEM_SMALL_DH + 4, 2, 255, gfx.getColourFromRGB(25, 5, 220));
				}

				if (m_frontSelectorActive && i == m_frontHighlighted)
				{
					gfx.queueRectangle(m_frontPositions[i][0] + gadgetTopX - 1, m_frontPositions[i][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6, 2, 255, gfx.getColourFromRGB(0, 0, 0));
				}
			}
		}
	}

	/**
	 * The dirty rectangle is DW+6 by DH+6, starting one pixel outside the cell, which is just
	 * enough to cover the highlight frame. newCard must be in the range 0-11.
	 */
	public void changeHighlight(int newCard)
	{
		CAWFGraphics gfx = getGraphics();

		RectangleType gadgetRect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, gadgetRect);

		int gadgetTopY = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int gadgetTopX = m_rects.gadgetArea.topLeft.x;

		// The old cell is marked dirty before the index changes, so that its frame is erased; the
		// new cell is marked afterwards, so that its frame is drawn.
		gfx.setRectDirty(m_frontPositions[m_frontHighlighted][0] + gadgetTopX - 1, m_frontPositions[m_frontHighlighted][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6);

		m_frontHighlighted = newCard;

		gfx.setRectDirty(m_frontPositions[m_frontHighlighted][0] + gadgetTopX - 1, m_frontPositions[m_frontHighlighted][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6);
	}

	public void changeSelection(int newCard)
	{
		CAWFGraphics gfx = getGraphics();

		if (newCard != m_frontSelected)
		{
			RectangleType gadgetRect = new RectangleType();
			m_gadgets.getGadgetRectangle(11, gadgetRect);

			int gadgetTopY = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
			int gadgetTopX = m_rects.gadgetArea.topLeft.x;

			gfx.setRectDirty(m_frontPositions[m_frontSelected][0] + gadgetTopX - 1, m_frontPositions[m_frontSelected][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6);

			m_frontSelected = newCard;

			gfx.setRectDirty(m_frontPositions[m_frontSelected][0] + gadgetTopX - 1, m_frontPositions[m_frontSelected][1] + gadgetTopY - 1, SoftConstants.DIALITEM_SMALL_DW + 6, SoftConstants.DIALITEM_SMALL_DH + 6);

			// Gadget 20 is updated at once with the game type value of the newly selected card.
			setGadgetValue(20, m_fronts[m_frontSelected][1]);
		}
		else
		{
			// double select
			startCurrentGame();
			closeForm();
		}
	}

	public boolean selectFront(int newX, int newY)
	{
		RectangleType gadgetRect = new RectangleType();

		m_gadgets.getGadgetRectangle(11, gadgetRect);

		int gadgetTopY = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int gadgetTopX = m_rects.gadgetArea.topLeft.x;

		for (int i = 0; i < 12; i++)
		{
			// The comparisons are strict, so a tap on a cell's outer edge pixel misses it. The
			// loop returns at the first cell that is hit.
			if( newX > m_frontPositions[i][0] + gadgetTopX && newX < m_frontPositions[i][0] + gadgetTopX + SoftConstants.DIALITEM_SMALL_DW + 4 && newY > m_frontPositions[i][1] + gadgetTopY && newY < m_frontPositions[i][1] + gadgetTopY + SoftConstants.DIALITEM_SMALL_DH + 4 )
			{
				changeSelection(i);
				return true;
			}
		}

		return false;
	}

	public void startCurrentGame()
	{
		CAppApplication application = (CAppApplication) getApplication();

		CAWFFormHandler formHandler = getFormHandler();

		CAppGameForm gameForm = (CAppGameForm) formHandler.getForm(1010);
		CAppUserForm userForm = (CAppUserForm) formHandler.getForm(1190);

		// The grid index turns back into a 1-based game type, so index 0 gives game type 1.
		int newGame = m_frontSelected + 1;

		// If the same game is chosen while a game form is still open, nothing is done, and closing
		// this form returns to that game. With no game form open, the game is always started.
		if (newGame != m_currentGame || gameForm == null)
		{
			if (gameForm != null)
			{
				// The running game is saved under its own 0-based slot, which is m_currentGame -
				// 1, before its form is closed. The handler is then updated so that the old game
				// form is gone before startGame runs.
				userForm.saveInProgressGame(m_currentGame - 1, gameForm);
				gameForm.closeForm();

				formHandler.update();
			}

			userForm.getSettings().m_gameType = newGame;

			application.startGame();
		}
	}

	/**
	 * Holds the 1-based game type read when the form opens. startCurrentGame compares it with the
	 * selection.
	 */
	int								m_currentGame;

	long							m_delayTicksStart;

	boolean							m_penDown;
	boolean							m_repeatDelay;

	/**
	 * m_fronts holds a front blob and a gadget-20 value for each game. m_frontPositions holds each
	 * cell's x and y relative to the grid origin, and is filled in initForm.
	 */
	int m_fronts[][], m_frontPositions[][];

	private CAppObjectSetting		m_settings;

	/**
	 * m_frontSelected is the chosen card index. m_frontHighlighted is the keyboard cursor.
	 * m_frontSelectorActive controls whether the cursor frame is drawn.
	 */
	int								m_frontSelected, m_frontHighlighted;
	boolean							m_frontSelectorActive;
}
