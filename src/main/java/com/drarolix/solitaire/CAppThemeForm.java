/*
 * Shows nine colour-theme previews in a three-by-three grid and lets the user pick one by pen tap
 * or by keys, then writes the choice into the settings of form 1190 when OK is pressed. initForm
 * computes each preview's position relative to the top of gadget 11, and every later method adds
 * the same gadget offsets back. Drawing only repaints previews whose area is dirty, so
 * changeHighlight and changeSelection never draw; they mark the old and new frame areas dirty and
 * leave the painting to drawThemes. m_themeHighlighted is the keyboard cursor, m_themeSelected is
 * the chosen preview, and setPreferences turns the chosen slot into a colour-set index.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.RectangleType;

import java.lang.reflect.Array;

public class CAppThemeForm extends CAWFForm implements CAWSerializable
{
	/**
	 * Per-slot offsets, [slot][0] is x and [slot][1] is y, measured from the gadget area origin
	 * plus the top of gadget 11; filled by initForm.
	 */
	private int[][]					m_themePositions;
	/**
	 * Maps a grid slot to a colour-set index in app.m_colourSets; here slot n maps to set n.
	 */
	private int[]					m_themes;
	/**
	 * Slot drawn with the blue frame; changed only through changeSelection.
	 */
	private int						m_themeSelected;
	/**
	 * Slot under the keyboard cursor, which keeps its value while focus is on the buttons.
	 */
	private int						m_themeHighlighted;
	/**
	 * True only while gadget 11 has keyboard focus; the black highlight frame is drawn only then.
	 */
	private boolean					m_themeSelectorActive;

	private long					m_delayTicksStart;
	private boolean					m_repeatDelay;
	/**
	 * Set by a left pen-down, so a pen-up only selects when it follows a press on this form.
	 */
	private boolean					m_penDown;

	private CAppObjectSetting		m_settings;
	private CAppUserForm			m_userForm;

	// -------------------------------------------------------------------------------------------
	CAppThemeForm()
	{
		int[] dimensions = { 9, 2 };
		// Creates an int[9][2], one x,y pair per slot.
		m_themePositions = (int[][])Array.newInstance(Integer.TYPE, dimensions);

		m_themes = new int[9];
		m_userForm = null;
		m_settings = null;
		m_themeSelected = 0;
		m_themeHighlighted = 0;
		m_themeSelectorActive = false;

		m_themes[0] = 0;
		m_themes[1] = 1;
		m_themes[2] = 2;
		m_themes[3] = 3;
		m_themes[4] = 4;
		m_themes[5] = 5;
		m_themes[6] = 6;
		m_themes[7] = 7;
		m_themes[8] = 8;
	}

	// -------------------------------------------------------------------------------------------
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		CAppApplication app = (CAppApplication)getApplication();
		// Settings are taken from form 1190 before super.initForm runs, so that form must already
		// be registered with the handler.
		m_userForm = (CAppUserForm)getFormHandler().getForm(1190);
		m_settings = m_userForm.getSettings();

		AWStatusType status = super.initForm(a_formId, a_userData);
		if (!status.isError())
		{
			int i;

			// Centres a three-column row: half the form width, minus one and a half previews,
			// minus one 10-pixel gap. With a form width of 300 and a preview width of 80 this
			// gives 150 - 120 - 10 = 20, so the columns sit at 20, 110 and 200 and span 20 to 280.
			m_themePositions[0][0] = (int)(SoftConstants.FORM_COLOURTHEME_DW/2-SoftConstants.COLOURTHEME_PREVIEW_DW*1.5-10.0);
			m_themePositions[0][1] = 0;

			// Lay the previews out in a grid of three per row
			for (i = 1; i < 9; i++)
			{
				// Slots 3 and 6 start a new row: they take the x of the slot three back and move
				// down one preview height plus 10. Any other slot sits one preview width plus 10
				// to the right of the previous slot.
				if ((i % 3) == 0)
				{
					m_themePositions[i][0] = m_themePositions[i-3][0];
					m_themePositions[i][1] = m_themePositions[i-3][1]+SoftConstants.COLOURTHEME_PREVIEW_DH+10;
				}
				else
				{
					m_themePositions[i][0] = m_themePositions[i-1][0]+SoftConstants.COLOURTHEME_PREVIEW_DW+10;
					m_themePositions[i][1] = m_themePositions[i-1][1];
				}
			}

			// Set the background
			int bg;
			// Entries 9, 10 and 11 of a colour set are passed as red, green and blue for the
			// background; set 3 is the fallback when there is no user form.
			bg = (m_userForm == null) ? 3 : m_settings.m_colourSet;

			// Set the passed colour as background
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[bg][9],
															   app.m_colourSets[bg][10],
															   app.m_colourSets[bg][11]));

			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	// -------------------------------------------------------------------------------------------
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		CAppApplication app = (CAppApplication)getApplication();
		getGraphics();
		AWStatusType status;

		status = AWStatusType.AWSTATUS_IGNORED;

		if ( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			// Because m_themes maps each slot to the same-numbered set, the saved colour-set index
			// can be used directly as the slot to mark.
			m_themeSelected = m_settings.m_colourSet;
			drawThemes();

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if ( a_event.evtType == AWFFormEventType.AWFFORM_CLOSE )
		{
		}

		return status;
	}

	// -------------------------------------------------------------------------------------------
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		AWStatusType			status;
		CAppApplication app = (CAppApplication)getApplication();

		status = AWStatusType.AWSTATUS_IGNORED;

		// The click sound plays for every gadget event, including ids that are then ignored.
		app.playGadgetClick();

		switch ( a_event.id )
		{
			case 1: // OK button
				// OK stores the choice before closing; Cancel closes without touching the
				// settings.
				setPreferences();

				closeForm();

				status = AWStatusType.AWSTATUS_HANDLED;
			break;

			case 2: // Cancel button
				closeForm();

				status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}

		return status;
	}

	// -------------------------------------------------------------------------------------------
	public AWStatusType eventPen( AWFPenEventDataType a_event )
	{
		CAppApplication app = (CAppApplication)getApplication();
		int x,y;

		// Adding the background area origin puts the pen point in the same space that selectTheme
		// uses to test against the previews.
		x = a_event.penX+m_rects.backgroundArea.topLeft.x;
		y = a_event.penY+m_rects.backgroundArea.topLeft.y;

		// Only a pen-up that follows a pen-down selects a theme
		if ( a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
			m_penDown = true;
		else if ( (m_penDown) && (a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE) )
			{ }
		else if ( m_penDown && (a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) )
		{
			m_penDown = false;
			// A release anywhere over a preview selects it, even if the press began somewhere
			// else.
			if (selectTheme(x,y))
			{
				// Clicked on a theme preview
				app.playGadgetClick();

				return AWStatusType.AWSTATUS_HANDLED;
			}
		}

		return AWStatusType.AWSTATUS_IGNORED;
	}

	// -------------------------------------------------------------------------------------------
	public AWStatusType eventKey( AWFKeyEventDataType a_event )
	{
		CAppApplication app = (CAppApplication)getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch ( a_event.keyPressed )
		{
			// Enter selects the highlighted theme when the theme selector has focus
			case '\r':
				// Only a hardware Enter key is acted on.
				if (a_event.hardKey)
				{
					switch(m_gadgets.getSelectedGadgetId())
					{
						case 11:
							changeSelection(m_themeHighlighted);
							app.playGadgetClick();

							status = AWStatusType.AWSTATUS_HANDLED;
						break;
   					}
				}
			break;

			// Moves one row back in the grid; from the first row (slots 0 to 2) focus returns to
			// gadget 1. From either button it moves focus into the grid instead.
			case '\ue001':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 1:
					case 2:
						// Focus comes back to the slot that was last highlighted; calling
						// changeHighlight with the same slot just dirties that frame so it is
						// drawn again.
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_themeHighlighted);
						m_themeSelectorActive = true;
						status = AWStatusType.AWSTATUS_HANDLED;
					break;

					case 11:
						if (m_themeHighlighted < 3)
						{
							// The frame is dirtied before the flag is cleared, so the next draw
							// repaints that preview without its black frame.
							m_gadgets.setSelectedGadget(1);
							changeHighlight(m_themeHighlighted);
							m_themeSelectorActive = false;
						}
						else
							changeHighlight(m_themeHighlighted-3);

						status = AWStatusType.AWSTATUS_HANDLED;
					break;
				}
			break;

			// Moves one row on; from the last row (slots 6 to 8) focus leaves the grid for gadget
			// 1.
			case '\ue002':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 1:
					case 2:
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_themeHighlighted);
						m_themeSelectorActive = true;
						status = AWStatusType.AWSTATUS_HANDLED;
					break;

					case 11:
						if (m_themeHighlighted > 5)
						{
							m_gadgets.setSelectedGadget(1);
							changeHighlight(m_themeHighlighted);
							m_themeSelectorActive = false;
						}
						else
							changeHighlight(m_themeHighlighted+3);

						status = AWStatusType.AWSTATUS_HANDLED;
					break;
				}
			break;

			// Moves one column back and wraps within the row, so 0 goes to 2, 3 to 5 and 6 to 8,
			// while 4 goes to 3.
			case '\ue003':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 11:
						// Wrap around within the current row
						switch(m_themeHighlighted)
						{
							case 0:
								changeHighlight(2);
							break;

							case 3:
								changeHighlight(5);
							break;

							case 6:
								changeHighlight(8);
							break;

							default:
								changeHighlight(m_themeHighlighted-1);
						}

						status = AWStatusType.AWSTATUS_HANDLED;
					break;
				}
			break;

			// Moves one column on and wraps within the row, so 2 goes to 0, 5 to 3 and 8 to 6.
			case '\ue004':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 11:
						// Wrap around within the current row
						switch(m_themeHighlighted)
						{
							case 2:
								changeHighlight(0);
							break;

							case 5:
								changeHighlight(3);
							break;

							case 8:
								changeHighlight(6);
							break;

							default:
								changeHighlight(m_themeHighlighted+1);
						}

						status = AWStatusType.AWSTATUS_HANDLED;
					break;
				}
			break;
		}

		return status;
	}

	// -------------------------------------------------------------------------------------------
	public AWStatusType eventDraw()
	{
		drawThemes();

		return AWStatusType.AWSTATUS_IGNORED;
	}

	// -------------------------------------------------------------------------------------------
	void drawThemes()
	{
		CAppApplication app = (CAppApplication)getApplication();
		CAWFGraphics g = getGraphics();
		RectangleType r = new RectangleType();
		int i, x, y;
		int ofx, ofy;

		// Only the top y of gadget 11 is used; x comes from the gadget area alone.
		m_gadgets.getGadgetRectangle(11,r);

		ofx = m_rects.gadgetArea.topLeft.x;
		ofy = m_rects.gadgetArea.topLeft.y+r.topLeft.y;

		for (i = 0; i < 9; i++)
		{
			x = m_themePositions[i][0]+ofx;
			y = m_themePositions[i][1]+ofy;

			// A preview is repainted only when its area, the preview plus 4 pixels, is dirty,
			// which is why the change methods must mark rectangles.
			if (g.isRectDirty(x, y, SoftConstants.COLOURTHEME_PREVIEW_DW+4, SoftConstants.COLOURTHEME_PREVIEW_DH+4))
			{
				// draw the theme preview
				g.queueFilledRectangle(x+2, y+2, SoftConstants.COLOURTHEME_PREVIEW_DW+2, SoftConstants.COLOURTHEME_PREVIEW_DH+2, 0, 255 /*Alpha*/, g.getColourFromRGB(app.m_colourSets[m_themes[i]][9], app.m_colourSets[m_themes[i]][10], app.m_colourSets[m_themes[i]][11]));

				// draw a rectangle around the currently selected item
				if (i == m_themeSelected)
					g.queueRectangle(x+2, y+2, SoftConstants.COLOURTHEME_PREVIEW_DW+2, SoftConstants.COLOURTHEME_PREVIEW_DH+2, 2 /*PenWidth*/, 255 /*Alpha*/, g.getColourFromRGB(25, 5, 220));

				// The black frame is drawn 2 pixels outside the blue frame's position and is 6
				// pixels larger than the preview.
				if (m_themeSelectorActive && (i == m_themeHighlighted))
					g.queueRectangle(x, y, SoftConstants.COLOURTHEME_PREVIEW_DW+6, SoftConstants.COLOURTHEME_PREVIEW_DH+6, 2 /*PenWidth*/, 255 /*Alpha*/, g.getColourFromRGB(0, 0, 0));
			}
		}
	}

	// -------------------------------------------------------------------------------------------
	void changeHighlight(int newSlot)
	{
		CAWFGraphics g = getGraphics();
		RectangleType r = new RectangleType();
		int x, y;
		int ofx, ofy;

		m_gadgets.getGadgetRectangle(11,r);

		ofx = m_rects.gadgetArea.topLeft.x;
		ofy = m_rects.gadgetArea.topLeft.y+r.topLeft.y;

		// Uses the old slot's frame area, which is 6 pixels larger than the preview so the outer
		// black frame is covered.
		x = m_themePositions[m_themeHighlighted][0]+ofx;
		y = m_themePositions[m_themeHighlighted][1]+ofy;

		// Mark the current card as dirty, as it probably will not be within the area we are about to expose
		g.setRectDirty(x, y, SoftConstants.COLOURTHEME_PREVIEW_DW+6, SoftConstants.COLOURTHEME_PREVIEW_DH+6);

		// Both the old and new frame areas are dirtied, so the new index must be stored between
		// the two marks. newSlot must be 0 to 8, since it indexes m_themePositions unchecked.
		m_themeHighlighted = newSlot;

		x = m_themePositions[m_themeHighlighted][0]+ofx;
		y = m_themePositions[m_themeHighlighted][1]+ofy;

		g.setRectDirty(x, y, SoftConstants.COLOURTHEME_PREVIEW_DW+6, SoftConstants.COLOURTHEME_PREVIEW_DH+6);
	}

	// -------------------------------------------------------------------------------------------
	void changeSelection(int newSlot)
	{
		CAWFGraphics g = getGraphics();
		RectangleType r = new RectangleType();
		int x, y;
		int ofx, ofy;

		m_gadgets.getGadgetRectangle(11,r);

		ofx = m_rects.gadgetArea.topLeft.x;
		ofy = m_rects.gadgetArea.topLeft.y+r.topLeft.y;

		x = m_themePositions[m_themeSelected][0]+ofx;
		y = m_themePositions[m_themeSelected][1]+ofy;

		// Mark the current card as dirty, as it probably will not be within the area we are about to expose
		g.setRectDirty(x, y, SoftConstants.COLOURTHEME_PREVIEW_DW+6, SoftConstants.COLOURTHEME_PREVIEW_DH+6);

		// Same dirty-old, store, dirty-new order as changeHighlight; newSlot must also be 0 to 8.
		m_themeSelected = newSlot;

		x = m_themePositions[m_themeSelected][0]+ofx;
		y = m_themePositions[m_themeSelected][1]+ofy;

		g.setRectDirty(x, y, SoftConstants.COLOURTHEME_PREVIEW_DW+6, SoftConstants.COLOURTHEME_PREVIEW_DH+6);
	}

	void setPreferences()
	{
		// Compares colour-set indices rather than slots, so the app recolours only when the chosen
		// set differs from the saved one, and both colour-set fields get the same index.
		if (m_settings.m_colourSet != m_themes[m_themeSelected])
		{
			m_settings.m_colourSet = m_themes[m_themeSelected];
			m_settings.m_backgroundColourSet = m_themes[m_themeSelected];
			CAppApplication app = (CAppApplication)getApplication();
			app.recolourCoreGraphics();
		}
	}

	boolean selectTheme(int newX, int newY)
	{
		RectangleType r = new RectangleType();
		int i;

		m_gadgets.getGadgetRectangle(11,r);
		int ofx = m_rects.gadgetArea.topLeft.x;
		int ofy = m_rects.gadgetArea.topLeft.y+r.topLeft.y;
		boolean returnValue;

		// selects a new theme if one of the items has been "hit"
		for (i = 0; i < 9; i++)
			if ((newX > m_themePositions[i][0]+ofx) && (newX < (m_themePositions[i][0]+ofx+SoftConstants.COLOURTHEME_PREVIEW_DW+4)) &&
				(newY > m_themePositions[i][1]+ofy) && (newY < (m_themePositions[i][1]+ofy+SoftConstants.COLOURTHEME_PREVIEW_DH+4)))
			{
				changeSelection(i);
				returnValue = true;
				return returnValue;
			}

		returnValue = false;

		return returnValue;
	}
}
