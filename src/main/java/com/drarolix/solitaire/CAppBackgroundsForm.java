/*
 * Runs a dialog for choosing a game background: a preview image from a row of three slots in the
 * current category, plus a background colour chosen from a ring of ten positions. initForm reads
 * the shared settings object from user form 1190 and lays out the three preview slots. The
 * AWFFORM_INIT event copies the saved choice into the working fields. Key, pen and gadget events
 * then change those fields and mark preview rectangles dirty, and eventDraw repaints only the
 * dirty slots. Nothing is written back to the settings until gadget 1 calls setPreferences; gadget
 * 2 closes and drops the working choice.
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

/**
 *	The class which handles the preferences dialog.
 */
public class CAppBackgroundsForm extends CAWFForm implements CAWSerializable
{
	/*	Private Data Members	*/
	private int				m_typesPosition;
	private int				m_packPos;
	/**
	 * Category that the committed selection belongs to. The selection frame is drawn only while
	 * this equals m_typesPosition, the category currently shown.
	 */
	private int				m_typesSelected;
	private int				m_selectedPackPos;
	private int				m_colourPosition;
	/**
	 * Slot index 0..2 of the committed selection. setPreferences uses it with m_typesSelected to
	 * look up the preview blob id.
	 */
	private int				m_backgroundSelected;
	/**
	 * Keyboard cursor slot 0..2. Its black frame is drawn only while m_backgroundSelectorActive is
	 * true.
	 */
	private int				m_backgroundHighlighted;
	/**
	 * Values given to gadget 1391, indexed by category position.
	 */
	private int[]			m_typesValues = new int[3];
	/**
	 * Indexed [category][slot][field]. Field 0 is the preview blob id, where 0 means an empty slot
	 * that is not drawn or selectable. Field 1 is a lock flag: nonzero draws the blob 1013 overlay
	 * and refuses selection.
	 */
	private int[][][]		m_backgroundChoices = new int[3][3][2];
	/**
	 * Per-slot x,y offsets of each preview frame, relative to the origin of gadget 11. They are
	 * filled in initForm.
	 */
	private int[][]			m_backgroundPositions = new int[3][2];
	/**
	 * Gadget 1411 values for colour positions 0..9. setPreferences maps each value back to a
	 * settings colour set, so its order must match that switch.
	 */
	private int[]			m_colourValues = new int[10];
	private CAppUserForm		m_userForm;
	private CAppObjectSetting	m_settings = null;
	/**
	 * Set on a left-button press and cleared on release, so a release only counts if a press came
	 * first.
	 */
	private boolean				m_penDown;
	/**
	 * True only while gadget 11 holds keyboard focus. It decides whether the highlight frame is
	 * painted.
	 */
	private boolean				m_backgroundSelectorActive;
	private long m_delayTicksStart;
	private boolean m_repeatDelay;

	/**
	 *	Constructs a CAppBackgroundsForm object.
	 */
	public CAppBackgroundsForm()
	{
        // Categories start at position 0, and colour positions 0..9 map to the ten gadget values
        // set below.
        m_typesValues[0] = 1269;
        m_typesValues[1] = 1270;
        m_typesValues[2] = 1666;
        m_typesPosition = 0;
        m_typesSelected = 0;
        m_colourValues[0] = 1275;
        m_colourValues[1] = 1274;
        m_colourValues[2] = 1276;
        m_colourValues[3] = 1277;
        m_colourValues[4] = 1344;
        m_colourValues[5] = 1345;
        m_colourValues[6] = 1346;
        m_colourValues[7] = 1347;
        m_colourValues[8] = 1348;
        m_colourValues[9] = 1273;
        m_colourPosition = 0;
		// Every slot starts empty (blob 0) and locked (flag 1). The assignments after the loop
		// then give each slot its blob id.
		for(int z=0; z<3; z++)
		{
			for(int y=0; y<3; y++)
			{
				m_backgroundChoices[y][z][0] = 0;
				m_backgroundChoices[y][z][1] = 1;
			}
		}
		// Only category 0 slot 0 and the three category 2 slots start unlocked. The other five
		// slots stay locked unless initForm clears their flag.
		m_backgroundChoices[0][0][0] = 1014;
		m_backgroundChoices[0][0][1] = 0;
		m_backgroundChoices[0][1][0] = 1015;
		m_backgroundChoices[0][2][0] = 1016;
		m_backgroundChoices[1][0][0] = 1017;
		m_backgroundChoices[1][1][0] = 1018;
		m_backgroundChoices[1][2][0] = 1019;
		m_backgroundChoices[2][0][0] = 1544;
		m_backgroundChoices[2][0][1] = 0;
		m_backgroundChoices[2][1][0] = 1545;
		m_backgroundChoices[2][1][1] = 0;
		m_backgroundChoices[2][2][0] = 1546;
		m_backgroundChoices[2][2][1] = 0;
        m_backgroundSelected = 0;
        m_backgroundHighlighted = 0;
        m_backgroundSelectorActive = false;
	}

	/**
	 *	Initializes the form.
	 *	@param a_formId to initialize.
	 */
	public AWStatusType initForm(
			int a_formId,
			Object a_userData)
	{
		// The settings object is owned by user form 1190, so m_settings depends on initForm having
		// run before eventForm or setPreferences read it.
		CAppApplication app;
		app = (CAppApplication)getApplication();
		m_userForm = (CAppUserForm)getFormHandler().getForm(1190);
		m_settings = m_userForm.getSettings();
		AWStatusType ret = super.initForm(a_formId, a_userData);
		if(!ret.isError())
		{
			// Centres the row of three previews with 10-pixel gaps. The row is 3*DW+20 wide, so x0
			// = half the form width minus 1.5*DW minus 10. For example, a form width of 240 and DW
			// of 60 give x = 20, 90, 160, which leaves a 20-pixel margin on each side.
			m_backgroundPositions[0][0] = (int)((SoftConstants.FORM_BACKGROUND_DW / 2) - (SoftConstants.BLOB_BGPREVIEW_DW * 1.5) - 10);
			m_backgroundPositions[0][1] = 0;
			// Each later slot sits one preview width plus 10 to the right of the previous one, on
			// the same y.
			for(int i=1; i<3; i++)
			{
				m_backgroundPositions[i][0] = m_backgroundPositions[i-1][0] + SoftConstants.BLOB_BGPREVIEW_DW + 10;
				m_backgroundPositions[i][1] = m_backgroundPositions[i-1][1];
			}

			CAppUserForm userForm = m_userForm;
			// unlock backgrounds whose trophies have been won
			if(userForm.m_trophies[12]) {m_backgroundChoices[0][1][1] = 0;}
			// Clearing field 1 lets drawCurrentBackgrounds skip the lock overlay and lets
			// selectBackground and the Enter key accept the slot.
			if(userForm.m_trophies[25]) {m_backgroundChoices[0][2][1] = 0;}
			if(userForm.m_trophies[47]) {m_backgroundChoices[1][0][1] = 0;}
			if(userForm.m_trophies[38]) {m_backgroundChoices[1][1][1] = 0;}
			if(userForm.m_trophies[39]) {m_backgroundChoices[1][2][1] = 0;}

			int colourSet;
			if(userForm == null)
			{
				colourSet = 3;
			}
			else
			{
				colourSet = m_settings.m_colourSet;
			}
			// The form's own background uses entries 9..11 (red, green, blue) of the active
			// application colour set.
			setBackgroundColour(getGraphics().getColourFromRGB(app.m_colourSets[colourSet][9],
							app.m_colourSets[colourSet][10],
							app.m_colourSets[colourSet][11]));

			// A successful parent init is reported as plain OK.
			ret = AWStatusType.AWSTATUS_OK;
		}
		return ret;
	}

	/**
	 *	Processes form events.
	 *  @param a_event to process.
	 */
	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;

		// Loads the saved category, slot and colour into the working fields, so the dialog opens
		// showing the current choice.
		if(a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			m_typesPosition = m_settings.m_backgroundCategory;
			m_typesSelected = m_settings.m_backgroundCategory;
			m_backgroundSelected = m_settings.m_backgroundPosition;
            // Settings colour sets 0..8 map to the same position, and 99 maps to position 9. For
            // example, a stored 99 puts gadget 1411 on m_colourValues[9]. Any other stored value
            // leaves m_colourPosition unchanged.
            switch(m_settings.m_backgroundColourSet)
            {
                case 0 : m_colourPosition = 0; break;
                case 1 : m_colourPosition = 1; break;
                case 2 : m_colourPosition = 2; break;
                case 3 : m_colourPosition = 3; break;
                case 4 : m_colourPosition = 4; break;
                case 5 : m_colourPosition = 5; break;
                case 6 : m_colourPosition = 6; break;
                case 7 : m_colourPosition = 7; break;
                case 8 : m_colourPosition = 8; break;
                case 99 : m_colourPosition = 9; break;
            }
			setGadgetValue(1391, m_typesValues[m_typesPosition]);
			setGadgetValue(1411, m_colourValues[m_colourPosition]);
			drawCurrentBackgrounds();
			// Blob set 80 is loaded here. Set 152 is loaded on AWFFORM_POSTRESTORE and by
			// loadCurDatabase.
			getGraphics().loadBlobSet(80);
			ret = AWStatusType.AWSTATUS_HANDLED;
		}
		else if(a_event.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			getGraphics().loadBlobSet(80);
			getGraphics().loadBlobSet(152);
			ret = AWStatusType.AWSTATUS_HANDLED;
		}
		else if(a_event.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
			// Both blob sets are released on close, but ret stays IGNORED.
			getGraphics().unloadBlobSet(80);
			getGraphics().unloadBlobSet(152);
		}
		return(ret);
	}

	/**
	 *	Processes key events.
	 *  @param a_event to process.
	 */
	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	{
		CAppApplication app = (CAppApplication)getApplication();
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;

        switch(a_event.keyPressed)
        {
            // Enter acts only as a hard key while the preview strip (gadget 11) has focus. It
            // commits the highlighted slot or, if that slot is locked, shows info box 1626/1627.
            case '\r':
                if(a_event.hardKey && (m_gadgets.getSelectedGadgetId() == 11))
                {
					if (m_backgroundChoices[m_typesPosition][m_backgroundHighlighted][1] == 0)
					{
						app.playGadgetClick();
						changeSelection(m_backgroundHighlighted);
						ret = AWStatusType.AWSTATUS_HANDLED;
					}
					else
					{
						app.createInfoBox(1626, 1627, 1010);
					}
                }
                break;
            // Moves focus around the ring 11 -> 1391 -> 1 -> 1411 -> 11; gadgets 2 and 1414 also
            // go to 1411. Leaving or entering gadget 11 marks the highlighted slot dirty and
            // toggles m_backgroundSelectorActive, so the black frame appears or disappears on the
            // next draw.
            case '\ue001':
                switch(m_gadgets.getSelectedGadgetId())
                {
                    case 11:
						m_gadgets.setSelectedGadget(1391);
						changeHighlight(m_backgroundHighlighted);
						m_backgroundSelectorActive = false;
						ret = AWStatusType.AWSTATUS_HANDLED;
						break;
                    case 1391:
						m_gadgets.setSelectedGadget(1);
						changeHighlight(m_backgroundHighlighted);
						m_backgroundSelectorActive = false;
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1:
                    case 2:
						m_gadgets.setSelectedGadget(1411);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1414:
						m_gadgets.setSelectedGadget(1411);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1411:
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_backgroundHighlighted);
						m_backgroundSelectorActive = true;
						ret = AWStatusType.AWSTATUS_HANDLED;
						break;
                }
                break;
            // Walks the same focus ring in the opposite direction: 11 -> 1411 -> 1 -> 1391 -> 11.
            // Gadgets 2 and 1414 go to 1.
            case '\ue002':
                switch(m_gadgets.getSelectedGadgetId())
                {
                    case 11:
						m_gadgets.setSelectedGadget(1411);
						changeHighlight(m_backgroundHighlighted);
						m_backgroundSelectorActive = false;
						ret = AWStatusType.AWSTATUS_HANDLED;
						break;
                    case 1391:
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_backgroundHighlighted);
						m_backgroundSelectorActive = true;
						ret = AWStatusType.AWSTATUS_HANDLED;
						break;
                    case 1:
                    case 2:
						m_gadgets.setSelectedGadget(1391);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1411:
						m_gadgets.setSelectedGadget(1);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1414:
						m_gadgets.setSelectedGadget(1);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
                break;
            // On the spinner gadgets this steps backward. On the preview strip it moves the
            // highlight one slot left, wrapping from slot 0 to slot 2.
            case '\ue003':
                switch(m_gadgets.getSelectedGadgetId())
                {
                    case 1391:
						spinTypes(false);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1411:
						spinColours(false);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 11:
						// Starts from the current highlight and steps with wrap, so three presses
						// bring the cursor back to where it started.
						int newHighlight = m_backgroundHighlighted;
						do
						{
	                        switch(newHighlight)
	                        {
	                            case 0:
	                                newHighlight = 2;
	                                break;
	                            default:
	                                newHighlight--;
	                                break;
	                        }
						} while(m_backgroundChoices[m_typesPosition][newHighlight] == null);
						changeHighlight(newHighlight);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
				break;
            // Mirror of the previous key: spinners step forward, and the highlight moves right,
            // wrapping from slot 2 to slot 0.
            case '\ue004':
                switch(m_gadgets.getSelectedGadgetId())
                {
                    case 1391:
						spinTypes(true);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1411:
						spinColours(true);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 11:
						int newHighlight = m_backgroundHighlighted;
						do
						{
	                        switch(newHighlight)
	                        {
	                            case 2:
	                                newHighlight = 0;
	                                break;
	                            default:
	                                newHighlight++;
	                                break;
	                        }
						} while(m_backgroundChoices[m_typesPosition][newHighlight] == null);
						changeHighlight(newHighlight);
						ret = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
                break;
        }
		return(ret);
	}

	/**
	 *	Processes gadget events.
	 *  @param a_event to process.
	 */
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
		// The click plays for every gadget event, including ids that fall through the switch
		// unhandled.
		app.playGadgetClick();

		switch(a_event.id)
		{
            // Spinner clicks change the working state but leave ret IGNORED.
            case 1391:
            case 1393:
				spinTypes(true);
				break;
            case 1392:
				spinTypes(false);
				break;
            case 1411:
            case 1413:
				spinColours(true);
				break;
            case 1412:
				spinColours(false);
				break;
			case 1414:
				markDirty();
				break;
        	// Commits the working choice to the shared settings before closing, so the order
        	// matters.
        	case 1:
				setPreferences();
				closeForm();
 				ret = AWStatusType.AWSTATUS_HANDLED;
				break;
        	// Closes without setPreferences, so any selection made in the dialog is discarded.
        	case 2:
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return(ret);
	}

	/**
	 *	Processes pen events.
	 *  @param a_event to process.
	 */
	public AWStatusType eventPen(AWFPenEventDataType a_event)
	{
		// Pen coordinates are shifted by the background area's origin so they can be compared with
		// the absolute preview rectangles in selectBackground.
		int newX = a_event.penX + m_rects.backgroundArea.topLeft.x;
		int newY = a_event.penY + m_rects.backgroundArea.topLeft.y;
		// Selection happens on release, not on press. Drags between press and release are ignored,
		// and a release without a prior press does nothing.
		if(a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
		{
			m_penDown = true;
		}
		else if(m_penDown && a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE) {}
		else if(m_penDown)
		{
			if(a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
			{
				m_penDown = false;
				// The click plays only when selectBackground actually changed the selection; a
				// locked slot shows its info box instead.
				if(selectBackground(newX, newY))
				{
					CAppApplication app = (CAppApplication)getApplication();
					app.playGadgetClick();
					return(AWStatusType.AWSTATUS_HANDLED);
				}
			}
		}
		return(AWStatusType.AWSTATUS_IGNORED);
	}

	/**
	 *	Processes paint/draw events.
	 */
	public AWStatusType eventDraw()
	{
		drawCurrentBackgrounds();
		return(AWStatusType.AWSTATUS_IGNORED);
	}

	/**
	 *	Draw the preview icons that are appropriate to
	 *	the currently selected category of package.
	 */
	void drawCurrentBackgrounds()
	{
        CAppApplication app = (CAppApplication)getApplication();
		CAWFGraphics graphics = getGraphics();
		RectangleType r = new RectangleType();
		m_gadgets.getGadgetRectangle(11, r);
		// Preview frames are placed relative to gadget 11's top edge and the gadget area's left
		// edge. changeHighlight, changeSelection and selectBackground use the same origin, so all
		// four must change together.
		int posY = m_rects.gadgetArea.topLeft.y + r.topLeft.y;
		int posX = m_rects.gadgetArea.topLeft.x;
		for(int i=0; i<3; i++)
		{
			// Only slots whose DW+4 by DH+4 frame is dirty are repainted, which is why
			// changeHighlight and changeSelection mark both the old and the new slot.
			if(graphics.isRectDirty(m_backgroundPositions[i][0] + posX, m_backgroundPositions[i][1] + posY, SoftConstants.BLOB_BGPREVIEW_DW + 4, SoftConstants.BLOB_BGPREVIEW_DH + 4))
			{
				// The blob is drawn 2 pixels inside the frame. That leaves a border for the
				// selection rectangle at the outer edge and the highlight rectangle 1 pixel in.
				if(m_backgroundChoices[m_typesPosition][i][0] != 0)
				{
					graphics.queueBlob(m_backgroundChoices[m_typesPosition][i][0],
								m_backgroundPositions[i][0] + posX + 2,
								m_backgroundPositions[i][1] + posY + 2,
								0,
								255 );
					// A locked slot gets blob 1013 at alpha 120 on top of the preview. An unlocked
					// slot is tinted with colour set entries 3..5 at alpha 100, except at colour
					// position 9, which has no tint.
					if(m_backgroundChoices[m_typesPosition][i][1] != 0)
					graphics.queueBlob(1013,
								m_backgroundPositions[i][0] + posX + 2,
								m_backgroundPositions[i][1] + posY + 2,
								0,
								120 );
					else if(m_colourPosition < 9)
					{
                        int topRed = app.m_colourSets[m_colourPosition][0];
                        int topGreen = app.m_colourSets[m_colourPosition][1];
                        int topBlue = app.m_colourSets[m_colourPosition][2];
                        int planeBottomRed = app.m_colourSets[m_colourPosition][3];
                        int planeBottomGreen = app.m_colourSets[m_colourPosition][4];
                        int planeBottomBlue = app.m_colourSets[m_colourPosition][5];
						graphics.queueFilledRectangle(m_backgroundPositions[i][0] + posX + 2,
										m_backgroundPositions[i][1] + posY + 2,
										SoftConstants.BLOB_BGPREVIEW_DW,
										SoftConstants.BLOB_BGPREVIEW_DH,
										0,
										100,
										graphics.getColourFromRGB(planeBottomRed,planeBottomGreen,planeBottomBlue));
					}
				}
				// The committed selection is framed in blue only while the shown category is the
				// selected one.
				if((m_typesSelected == m_typesPosition) && (i == m_backgroundSelected))
				{
					graphics.queueRectangle(m_backgroundPositions[i][0] + posX,
									m_backgroundPositions[i][1] + posY,
									SoftConstants.BLOB_BGPREVIEW_DW + 4,
									SoftConstants.BLOB_BGPREVIEW_DH + 4,
									2,
									255,
									graphics.getColourFromRGB(25,5,220));
				}
				// The keyboard highlight is drawn as a black frame 1 pixel inside the selection
				// frame, so both can show on the same slot.
				if(m_backgroundSelectorActive && (i == m_backgroundHighlighted))
				{
					graphics.queueRectangle(m_backgroundPositions[i][0] + posX + 1,
									m_backgroundPositions[i][1] + posY + 1,
									SoftConstants.BLOB_BGPREVIEW_DW + 2,
									SoftConstants.BLOB_BGPREVIEW_DH + 2,
									2,
									255,
									graphics.getColourFromRGB(0,0,0));
				}
			}
		}
	}

	/**
	 *	Change the rectangle drawn as highlight around
	 *	a background.
	 *	@param newBackground the icon to be highlighted.
	 */
	void changeHighlight(int newBackground){
		CAWFGraphics graphics = getGraphics();
		RectangleType r = new RectangleType();
		m_gadgets.getGadgetRectangle(11, r);
		int posY = m_rects.gadgetArea.topLeft.y + r.topLeft.y;
		int posX = m_rects.gadgetArea.topLeft.x;
		// The old slot must be marked dirty before the index changes, or its stale frame would
		// never be repainted.
		graphics.setRectDirty(m_backgroundPositions[m_backgroundHighlighted][0] + posX,
							m_backgroundPositions[m_backgroundHighlighted][1] + posY,
							SoftConstants.BLOB_BGPREVIEW_DW + 4,
							SoftConstants.BLOB_BGPREVIEW_DH + 4);
		m_backgroundHighlighted = newBackground;
		graphics.setRectDirty(m_backgroundPositions[m_backgroundHighlighted][0] + posX,
							m_backgroundPositions[m_backgroundHighlighted][1] + posY,
							SoftConstants.BLOB_BGPREVIEW_DW + 4,
							SoftConstants.BLOB_BGPREVIEW_DH + 4);
	}

	/**
	 *	Change the rectangle drawn as highlight around
	 *	the currently selected background.
	 *	@param newBackground the icon to be selected.
	 */
	void changeSelection(int newBackground){
		CAWFGraphics graphics = getGraphics();
		RectangleType r = new RectangleType();
		m_gadgets.getGadgetRectangle(11, r);
		int posY = m_rects.gadgetArea.topLeft.y + r.topLeft.y;
		int posX = m_rects.gadgetArea.topLeft.x;
		graphics.setRectDirty(m_backgroundPositions[m_backgroundSelected][0] + posX,
							m_backgroundPositions[m_backgroundSelected][1] + posY,
							SoftConstants.BLOB_BGPREVIEW_DW + 4,
							SoftConstants.BLOB_BGPREVIEW_DH + 4);
		m_backgroundSelected = newBackground;
		// Also records the shown category as the selected one, which setPreferences later writes
		// to m_backgroundCategory.
		m_typesSelected = m_typesPosition;
		m_selectedPackPos = m_packPos;
		graphics.setRectDirty(m_backgroundPositions[m_backgroundSelected][0] + posX,
							m_backgroundPositions[m_backgroundSelected][1] + posY,
							SoftConstants.BLOB_BGPREVIEW_DW + 4,
							SoftConstants.BLOB_BGPREVIEW_DH + 4);
	}

	/**
	 *	Set the background settings to those selected.
	 */
	void setPreferences()
	{
		// m_updated is set only when a value actually changes, so confirming without edits leaves
		// the settings flag as it was.
		if(m_settings.m_backgroundCategory != m_typesSelected)
		{
			m_settings.m_backgroundCategory = m_typesSelected;
			m_settings.m_updated = true;
		}
		if(m_settings.m_backgroundPosition != m_backgroundSelected)
		{
			m_settings.m_backgroundPosition = m_backgroundSelected;
			m_settings.m_updated = true;
		}
		int oldValue = m_settings.m_backgroundPlaneID;
		// Maps the selected preview blob id to a plane id: 1014..1019 give 2..7 and 1544..1546
		// give 9..11. For example, category 1 slot 1 holds 1018, which maps to plane 6.
		switch(m_backgroundChoices[m_typesSelected][m_backgroundSelected][0])
		{
			case 1014 : m_settings.m_backgroundPlaneID = 2; break;
			case 1015 : m_settings.m_backgroundPlaneID = 3; break;
			case 1016 : m_settings.m_backgroundPlaneID = 4; break;
			case 1017 : m_settings.m_backgroundPlaneID = 5; break;
			case 1018 : m_settings.m_backgroundPlaneID = 6; break;
			case 1019 : m_settings.m_backgroundPlaneID = 7; break;
			case 1544 : m_settings.m_backgroundPlaneID = 9; break;
			case 1545 : m_settings.m_backgroundPlaneID = 10; break;
			case 1546 : m_settings.m_backgroundPlaneID = 11; break;
		}
		if(m_settings.m_backgroundPlaneID != oldValue)
		{
			m_settings.m_updated = true;
		}
		oldValue = m_settings.m_backgroundColourSet;
        // Inverse of the mapping in eventForm: positions 0..8 give colour sets 0..8, and position
        // 9 (value 1273) gives 99.
        switch(m_colourValues[m_colourPosition])
        {
            case 1275 : m_settings.m_backgroundColourSet = 0; break;
            case 1274 : m_settings.m_backgroundColourSet = 1; break;
            case 1276 : m_settings.m_backgroundColourSet = 2; break;
            case 1277 : m_settings.m_backgroundColourSet = 3; break;
            case 1344 : m_settings.m_backgroundColourSet = 4; break;
            case 1345 : m_settings.m_backgroundColourSet = 5; break;
            case 1346 : m_settings.m_backgroundColourSet = 6; break;
            case 1347 : m_settings.m_backgroundColourSet = 7; break;
            case 1348 : m_settings.m_backgroundColourSet = 8; break;
            case 1273 : m_settings.m_backgroundColourSet = 99; break;
        }
		if(m_settings.m_backgroundColourSet != oldValue)
		{
			m_settings.m_updated = true;
		}

        // recolour the game background
        CAppApplication app = (CAppApplication)getApplication();
        // The game background is recoloured on every confirm, whether or not any setting changed.
        app.recolourGameBackground();

	}

	/**
	 *	Changing the background category is not supported; does nothing.
	 *	@param forward true means move up, else move down.
	 */
	void spinTypes(boolean forward)
	{
    }

    /**
     *  Change the current colour choice for the background
     *  @param forward flag, true = up, false = down
     */
    void spinColours(boolean forward)
    {
        // Wraps in both directions across the ten positions: forward from 9 goes to 0, and
        // backward from 0 goes to 9.
        if(forward)
        {
            if(m_colourPosition >= 9)
                m_colourPosition = 0;
            else
                m_colourPosition++;
        }
        else
        {
            if(m_colourPosition == 0)
                m_colourPosition = 9;
            else
                m_colourPosition--;
        }
        // Updates the spinner's shown value, then marks the form dirty so the preview tints are
        // repainted with the new colour.
        setGadgetValue(1411, m_colourValues[m_colourPosition]);
        markDirty();
    }

	/**
	 *	Update the selection based on a pen tap.
	 *  @param newX Coord of pen tap
	 *  @param newY Coord of pen tap
     *  @result true if we changed selection, otherwise false
	 */
	boolean selectBackground(int newX, int newY)
	{
		RectangleType r = new RectangleType();
		m_gadgets.getGadgetRectangle(11, r);
		int posY = m_rects.gadgetArea.topLeft.y + r.topLeft.y;
		int posX = m_rects.gadgetArea.topLeft.x;
		for(int i=0; i<3; i++)
		{
			// Strict comparisons mean a tap exactly on a frame's outer pixel misses that slot.
			// Only the first slot containing the point is considered.
			if(newX > (m_backgroundPositions[i][0] + posX) &&
				newX < (m_backgroundPositions[i][0] + posX + SoftConstants.BLOB_BGPREVIEW_DW + 4) &&
				newY > (m_backgroundPositions[i][1] + posY) &&
				newY < (m_backgroundPositions[i][1] + posY + SoftConstants.BLOB_BGPREVIEW_DH + 4))
			{
				// A slot needs a nonzero blob id and a cleared lock flag to be chosen. An empty or
				// locked slot shows info box 1626/1627 and returns false, so the caller plays no
				// click.
				if((m_backgroundChoices[m_typesPosition][i][0] != 0) && (m_backgroundChoices[m_typesPosition][i][1] == 0))
				{
					changeSelection(i);
					return true;
				}
				else
				{
					CAppApplication app = (CAppApplication)getApplication();
					app.createInfoBox(1626, 1627, 1010);
					return false;
				}
			}
		}
        
        return false;
	}
    
	/**
	 *	Loads the background blob set.
	 */
	void loadCurDatabase()
	{
		// Uses the same blob set that AWFFORM_POSTRESTORE loads and AWFFORM_CLOSE unloads.
		getGraphics().loadBlobSet(152);
	}

	/**
	 *	Unloads the background blob set.
	 */
	void unloadCurDatabase()
	{
		getGraphics().unloadBlobSet(152);
	}
}
