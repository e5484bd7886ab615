/*
 * Lets the user choose one of three card front styles, drawn as a centred row of card images,
 * using either the pen or the keys. The settings come from form 1190 in initForm, and AWFFORM_INIT
 * maps the stored front back to a row index. Key and pen handlers change m_frontHighlighted or
 * m_frontSelected through changeHighlight and changeSelection. Those only mark screen rectangles
 * dirty, and drawFronts later repaints them. Confirming with gadget 1 copies the selected row's
 * blobsets into the settings, reports an OptionsChanged event and closes the form.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.RectangleType;

import java.util.Hashtable;

/**
 * This form provides card front selection.
 */
public class CAppCardFrontsForm extends CAWFForm implements CAWSerializable {
	private long m_delayTicksStart;
	/**
	 * Set on a left press and cleared on release, so a release only selects a card after a press
	 * arrived in this form.
	 */
	private boolean m_penDown;
	private boolean m_repeatDelay;

	// Card front specifications
	// { blobset, base blob, small blobset, small base blob, description, locked }
	private int[][] m_fronts = new int[5][6];
	/**
	 * Offsets of each card box from the anchor that drawFronts, changeHighlight, changeSelection
	 * and selectFront all compute from gadget 11 and the gadget area.
	 */
	private int[][] m_frontPositions = new int[5][2];
	private CAppUserForm m_userForm;
	private CAppObjectSetting m_settings;
	/**
	 * Index of the committed front, framed in blue and copied into the settings by setPreferences;
	 * m_frontHighlighted is only the keyboard cursor.
	 */
	private int m_frontSelected;
	private int m_frontHighlighted;
	/**
	 * True while gadget 11 holds keyboard focus; only then is the black highlight frame drawn.
	 */
	private boolean m_frontSelectorActive;

	// Preference gadget ids
	static final int GAD_SELECTED = 20;

	/** Constructor */
	public CAppCardFrontsForm() {
		m_userForm = null;
		m_settings = null;
		m_frontSelected = 0;
		m_frontHighlighted = 0;
		m_frontSelectorActive = false;

		// Columns follow the specification comment above; row 2 has its locked flag set to 1 until
		// initForm finds its trophy.
		m_fronts[0][0] = 86;
		m_fronts[0][1] = 1124;
		m_fronts[0][2] = 81;
		m_fronts[0][3] = 1020;
		m_fronts[0][4] = 1500;
		m_fronts[0][5] = 0;

		m_fronts[1][0] = 92;
		m_fronts[1][1] = 1268;
		m_fronts[1][2] = 96;
		m_fronts[1][3] = 1320;
		m_fronts[1][4] = 1516;
		m_fronts[1][5] = 0;

		m_fronts[2][0] = 82;
		m_fronts[2][1] = 1072;
		m_fronts[2][2] = 87;
		m_fronts[2][3] = 1176;
		m_fronts[2][4] = 1517;
		m_fronts[2][5] = 1;
	}

	/**
	 * This is called when the form is created.
	 * 
	 * @return A status indicating either AWStatusType.AWSTATUS_ERROR or AWStatusType.AWSTATUS_OK.
	 * @see CAWFForm#initForm()
	 */
	public AWStatusType initForm(int formID, Object initData) {
		CAWFGraphics g = getGraphics();
		CAppApplication app = (CAppApplication) getApplication();
		m_userForm = (CAppUserForm) getFormHandler().getForm(1190);
		m_settings = m_userForm.getSettings();

		AWStatusType status = super.initForm(formID, initData);
		if (!status.isError()) {
			// Centres three cards with 10-pixel gaps: total width is 3 card widths plus 20, so the
			// left edge is half the form width minus 1.5 cards minus 10. With a 300-wide form and
			// 60-wide cards, the cards start at 50, 120 and 190, and the last one ends at 250.
			m_frontPositions[0][0] = (int) (SoftConstants.FORM_CARDFRONTS_DW / 2 - SoftConstants.BLOB_CARD_DW * 1.5
					- 10.0);
			m_frontPositions[0][1] = 0;
			m_frontPositions[1][0] = m_frontPositions[0][0] + SoftConstants.BLOB_CARD_DW + 10;
			m_frontPositions[1][1] = m_frontPositions[0][1];
			m_frontPositions[2][0] = m_frontPositions[1][0] + SoftConstants.BLOB_CARD_DW + 10;
			m_frontPositions[2][1] = m_frontPositions[1][1];

			// Unlock the third front once its trophy is earned
			if (m_userForm.m_trophies[51])
				m_fronts[2][5] = 0;

			// Set the background colour
			int colourSet = m_userForm == null ? 3 : m_settings.m_colourSet;
			// Elements 9 to 11 of the chosen colour set are passed as red, green and blue.
			setBackgroundColour(g.getColourFromRGB(app.m_colourSets[colourSet][9], app.m_colourSets[colourSet][10],
					app.m_colourSets[colourSet][11]));

			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}

	/**
	 * This handles events delivered to the form.
	 * 
	 * @param evt Identifies the event and provides parameters.
	 * @return A status indicating whether or not the event was handled.
	 * @see AWFFormEventDataType
	 * @see CAWFForm#eventForm(AWFFormEventDataType)
	 */
	public AWStatusType eventForm(AWFFormEventDataType evt) {
		CAppApplication app = (CAppApplication) getApplication();
		CAWFGraphics g = getGraphics();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		if (evt.evtType == AWFFormEventType.AWFFORM_INIT) {
			g.loadBlobSet(107);

			// Maps the stored base blob back to a row. Any other value leaves m_frontSelected
			// unchanged, which is 0 after construction.
			switch (m_settings.m_cardFrontBlobsetBase) {
				case 1268:
					m_frontSelected = 1;
					break;

				case 1124:
					m_frontSelected = 0;
					break;

				case 1072:
					m_frontSelected = 2;
					break;
			}

			// Draw the cards
			drawFronts();

			// Set the text for selected card
			setGadgetValue(GAD_SELECTED, m_fronts[m_frontSelected][4]);

			status = AWStatusType.AWSTATUS_HANDLED;
		} else if (evt.evtType == AWFFormEventType.AWFFORM_POSTRESTORE) {
			// Load graphics
			g.loadBlobSet(107);
			status = AWStatusType.AWSTATUS_HANDLED;
		} else if (evt.evtType == AWFFormEventType.AWFFORM_CLOSE) {
			// Releases blobset 107, which is loaded on both init and post-restore.
			g.unloadBlobSet(107);
		}

		return status;
	}

	public AWStatusType eventKey(AWFKeyEventDataType evt) {
		CAppApplication app = (CAppApplication) getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch ((int) evt.keyPressed) {
			// Only a hard Enter with the selector focused commits the highlighted front. The inner
			// break leaves the switch at once, while a locked front falls through to the info box
			// and stays unhandled.
			case '\r':
				if (evt.hardKey) {
					if (m_gadgets.getSelectedGadgetId() == 11) {
						if (m_fronts[m_frontHighlighted][5] == 0) {
							changeSelection(m_frontHighlighted);
							app.playGadgetClick();
							status = AWStatusType.AWSTATUS_HANDLED;
							break;
						} else
							app.createInfoBox(1626, 1627, 1010);
					}
				}
				break;

			case '\ue001':
			case '\ue002':
				// These two keys toggle focus between the buttons and the selector. Calling
				// changeHighlight with the current index just dirties that card so its black frame
				// is drawn or erased on the next repaint.
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1:
					case 2:
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_frontHighlighted);
						m_frontSelectorActive = true;
						status = AWStatusType.AWSTATUS_HANDLED;
						break;

					case 11:
						m_gadgets.setSelectedGadget(1);
						changeHighlight(m_frontHighlighted);
						m_frontSelectorActive = false;
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;

			case '\ue003':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 11:
						// Moves the highlight one card down the index, wrapping from 0 to 2.
						switch (m_frontHighlighted) {
							case 0:
								changeHighlight(2);
								break;

							default:
								changeHighlight(m_frontHighlighted - 1);
								break;
						}

						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;

			case '\ue004':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 11:
						// Moves the highlight one card up the index, wrapping from 2 to 0.
						switch (m_frontHighlighted) {
							case 2:
								changeHighlight(0);
								break;

							default:
								changeHighlight(m_frontHighlighted + 1);
								break;
						}

						status = AWStatusType.AWSTATUS_HANDLED;
						break;
				}
				break;
		}

		return status;
	}

	/**
	 * This handles gadget events delivered to the form.
	 * 
	 * @param evt Identifies the gadget that was changed and its new value.
	 * @return A status indicating whether or not the event was handled.
	 * @see CAWFForm#eventGadget(AWFGadgetEventDataType)
	 */
	public AWStatusType eventGadget(AWFGadgetEventDataType evt) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication) getApplication();
		// The click plays for every gadget event, including ids this switch ignores.
		app.playGadgetClick();

		switch (evt.id) {
			case 1:
				// Store the selection in the settings
				setPreferences();

				CAWFResourceManager r = getResourceManager();
				CAppUserForm uf = (CAppUserForm) getFormHandler().getForm(1190);
				Hashtable data = new Hashtable();
				// Each flag is reported as "0" when it is set and as "1" when it is clear.
				data.put("OneTouchControls", m_settings.m_gamePrefs[0].m_singleClick ? "0" : "1");
				data.put("AutoFlip", m_settings.m_gamePrefs[0].m_autoFlip ? "0" : "1");
				data.put("AnimateCardMove", m_settings.m_gamePrefs[0].m_animatedMovement ? "0" : "1");
				data.put("MirrorLayout", m_settings.m_gamePrefs[0].m_leftPlay ? "0" : "1");
				data.put("CardBack", r.getString(uf.m_cardChoices[m_settings.m_cardBackCategory][m_settings.m_cardBackPosition][4]));
				// setPreferences has just stored column 1 of the selected row as the base, so this
				// maps it back to column 4. For example, base 1268 gives 1516, and any unlisted
				// base keeps 1500.
				int cardFrontIndex = 1500;
				switch (m_settings.m_cardFrontBlobsetBase) {
					case 1268:
						cardFrontIndex = 1516;
						break;
					case 1072:
						cardFrontIndex = 1517;
						break;
				}
				data.put("CardFront", r.getString(cardFrontIndex));
				AWTools.reportEvent("OptionsChanged", data);

				// Close the form
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 2:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}

		return status;
	}

	public AWStatusType eventPen(AWFPenEventDataType evt) {
		CAppApplication app = (CAppApplication) getApplication();
		// Adds the background area origin to the pen position before hit-testing against the card
		// boxes.
		int x = evt.penX + m_rects.backgroundArea.topLeft.x;
		int y = evt.penY + m_rects.backgroundArea.topLeft.y;

		// Check for pen down
		if (evt.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
			m_penDown = true;

		// Check for pen up
		else if (m_penDown && evt.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) {
			m_penDown = false;

			if (selectFront(x, y)) {
				app.playGadgetClick();
				return AWStatusType.AWSTATUS_HANDLED;
			}
		}

		return AWStatusType.AWSTATUS_IGNORED;
	}

	public AWStatusType eventDraw() {
		drawFronts();
		return AWStatusType.AWSTATUS_IGNORED;
	}

	void drawFronts() {
		CAWFGraphics g = getGraphics();
		RectangleType gadgetRect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, gadgetRect);
		// The anchor is the top of gadget 11 within the gadget area and the gadget area's left
		// edge; each card box is the card size plus 4, giving a 2-pixel border.
		int y = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int x = m_rects.gadgetArea.topLeft.x;

		for (int i = 0; i < 3; i++) {
			// Skips cards whose box is not dirty, so only areas marked by changeHighlight,
			// changeSelection or the framework are repainted.
			if (g.isRectDirty(m_frontPositions[i][0] + x, m_frontPositions[i][1] + y, SoftConstants.BLOB_CARD_DW + 4,
					SoftConstants.BLOB_CARD_DH + 4)) {
				// Card images use consecutive ids after 1395, so card 0 is 1396; blob 1395 itself
				// is queued at alpha 150 as a shade over locked cards.
				g.queueBlob(1395 + i + 1, m_frontPositions[i][0] + x + 2, m_frontPositions[i][1]
						+ y + 2, 0, 255);

				// Shade locked fronts
				if (m_fronts[i][5] != 0) {
					g.queueBlob(1395, m_frontPositions[i][0] + x + 2, m_frontPositions[i][1] + y
							+ 2, 0, 150);
				}

				// The selection frame sits 1 pixel inside the box, and the highlight frame uses
				// the full box, so both can show on the same card.
				if (i == m_frontSelected)
					g.queueRectangle(m_frontPositions[i][0] + x + 1, m_frontPositions[i][1] + y + 1,
							SoftConstants.BLOB_CARD_DW + 2, SoftConstants.BLOB_CARD_DH + 2, 2, 255, g.getColourFromRGB(25, 5, 220));

				if (m_frontSelectorActive) {
					if (i == m_frontHighlighted)
						g.queueRectangle(m_frontPositions[i][0] + x, m_frontPositions[i][1] + y, SoftConstants.BLOB_CARD_DW + 4,
								SoftConstants.BLOB_CARD_DH + 4, 2, 255, g.getColourFromRGB(0, 0, 0));
				}
			}
		}
	}

	void changeHighlight(int newID) {
		CAWFGraphics g = getGraphics();
		RectangleType gadgetRect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, gadgetRect);
		int y = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int x = m_rects.gadgetArea.topLeft.x;

		// Remove the old selection
		g.setRectDirty(m_frontPositions[m_frontHighlighted][0] + x, m_frontPositions[m_frontHighlighted][1] + y,
				SoftConstants.BLOB_CARD_DW + 4, SoftConstants.BLOB_CARD_DH + 4);
		// Assigned between the two dirty calls so that the old card and the new card are both
		// repainted; passing the current index dirties the same box twice.
		m_frontHighlighted = newID;

		// Draw the new one
		g.setRectDirty(m_frontPositions[m_frontHighlighted][0] + x, m_frontPositions[m_frontHighlighted][1] + y,
				SoftConstants.BLOB_CARD_DW + 4, SoftConstants.BLOB_CARD_DH + 4);
	}

	/**
	 * No lock check happens here; the key handler and selectFront check column 5 before calling.
	 */
	void changeSelection(int newID) {
		CAWFGraphics g = getGraphics();
		RectangleType gadgetRect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, gadgetRect);
		int y = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int x = m_rects.gadgetArea.topLeft.x;

		g.setRectDirty(m_frontPositions[m_frontSelected][0] + x, m_frontPositions[m_frontSelected][1] + y,
				SoftConstants.BLOB_CARD_DW + 4, SoftConstants.BLOB_CARD_DH + 4);
		m_frontSelected = newID;
		g.setRectDirty(m_frontPositions[m_frontSelected][0] + x, m_frontPositions[m_frontSelected][1] + y,
				SoftConstants.BLOB_CARD_DW + 4, SoftConstants.BLOB_CARD_DH + 4);

		// Shows the new row's description string in the GAD_SELECTED gadget.
		setGadgetValue(GAD_SELECTED, m_fronts[m_frontSelected][4]);
	}

	void setPreferences() {
		// Only the four blobset columns are copied; the description and locked columns stay local
		// to this form.
		m_settings.m_updated = true;

		// Paste in results
		m_settings.m_cardFrontBlobset = m_fronts[m_frontSelected][0];
		m_settings.m_cardFrontBlobsetBase = m_fronts[m_frontSelected][1];
		m_settings.m_cardFrontBlobsetSmall = m_fronts[m_frontSelected][2];
		m_settings.m_cardFrontBlobsetSmallBase = m_fronts[m_frontSelected][3];
	}

	boolean selectFront(int x, int y) {
		CAppApplication app = (CAppApplication) getApplication();
		RectangleType gadgetRect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, gadgetRect);
		int anchorY = m_rects.gadgetArea.topLeft.y + gadgetRect.topLeft.y;
		int anchorX = m_rects.gadgetArea.topLeft.x;

		for (int i = 0; i < 3; i++) {
			// Uses strict bounds over the same 4-pixel-enlarged box that drawFronts paints, so a
			// point exactly on the box edge misses.
			if ((x > (m_frontPositions[i][0] + anchorX))
					&& (x < (m_frontPositions[i][0] + anchorX + SoftConstants.BLOB_CARD_DW + 4))
					&& (y > (m_frontPositions[i][1] + anchorY))
					&& (y < (m_frontPositions[i][1] + anchorY + SoftConstants.BLOB_CARD_DH + 4))) {
				// Check to see if it's unlocked
				if (m_fronts[i][5] == 0) {
					changeSelection(i);
					return true;
				} else {
					// Returns false for a locked card so that eventPen plays no click and leaves
					// the event unhandled.
					app.createInfoBox(1626, 1627, 1010);
					return false;
				}
			}
		}

		return false;
	}
}
