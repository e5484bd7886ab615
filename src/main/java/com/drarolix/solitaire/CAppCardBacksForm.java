/*
 * Lets the user choose a card back from a grid of twelve slots, two rows of six, showing one
 * category at a time; a cycle gadget switches the category. Slot data comes from m_cardChoices on
 * form 1190, indexed [category][slot][field], and the choice is written into that form's settings
 * only when gadget 1 is pressed. Key, pen and gadget events change the viewed category, the
 * selected slot and the keyboard highlight, marking the affected cells dirty, and drawCurrentCards
 * repaints only dirty cells. Blob sets loaded on init and restore are released on close from the
 * same list.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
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
 * Category 3 is paged across application.m_cardNumPacks packs, tracked by m_packPos, so a
 * selection there also records which pack it came from.
 */
public class CAppCardBacksForm extends CAWFForm implements CAWSerializable {
	public CAppCardBacksForm() {

		m_cardPositions = new int[12][2];
		m_settings  = null;

		// Values shown by gadget 1391 for categories 0 to 3, indexed by m_typesPosition.
		m_typesValues[0] = 1573;
		m_typesValues[1] = 1572;
		m_typesValues[2] = 1574;
		m_typesValues[3] = 1651;
		m_typesPosition = 0;
		m_typesSelected = 0;
		m_selectedPackPos = 0;
		m_cardSelected = 0;
		m_cardHighlighted = 0;
		m_cardSelectorActive = false;
	}

	// Overridden form methods
	public AWStatusType initForm(int a_formId, Object a_userData) {
		CAppApplication application = (CAppApplication) getApplication();

		// The settings and the card table both belong to form 1190, so that form must exist before
		// this one opens.
		m_userForm = (CAppUserForm) getFormHandler().getForm(1190);
		m_settings = m_userForm.getSettings();
		m_packPos = 0;
		AWStatusType status = super.initForm(a_formId, a_userData);
		if (!status.isError()) {
			// Init the blob positions
			m_cardPositions[0][0] = SoftConstants.FORM_BACKGROUND_DW / 2 - SoftConstants.BLOB_CARD_SMALL_DW * 3 - 25;
			m_cardPositions[0][1] = 0;
			for (int loop = 1; loop < 12; loop++) {
				if (loop == 6) {
					m_cardPositions[loop][0] = m_cardPositions[0][0];
					m_cardPositions[loop][1] = m_cardPositions[0][1] + SoftConstants.BLOB_CARD_SMALL_DH + 10;
				} else {
					m_cardPositions[loop][0] = m_cardPositions[loop - 1][0] + SoftConstants.BLOB_CARD_SMALL_DW + 10;
					m_cardPositions[loop][1] = m_cardPositions[loop - 1][1];
				}
			}

			// Adjust background colour
			int colourSet; 
			if (m_userForm == null) {
				colourSet = 3;
			} else {
				colourSet = m_settings.m_colourSet;
			}

			// Entries 9, 10 and 11 of the chosen colour set are the red, green and blue of the
			// background.
			setBackgroundColour(getGraphics().getColourFromRGB(application.m_colourSets[colourSet][9], application.m_colourSets[colourSet][10], application.m_colourSets[colourSet][11]));

			status = AWStatusType.AWSTATUS_OK;
		}

		return status;
	}

	public AWStatusType eventForm(AWFFormEventDataType a_event) {
		CAppApplication application = (CAppApplication) getApplication();		
		CAWFGraphics graphics = getGraphics();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		if (a_event.evtType == com.drarolix.awfj.gadget.data.AWFFormEventType.AWFFORM_INIT) {
			m_typesPosition = m_settings.m_cardBackCategory;
			m_typesSelected = m_settings.m_cardBackCategory;
			m_cardSelected = m_settings.m_cardBackPosition;

			// A saved choice in category 3 is not restored, because m_packPos is 0 here and no
			// pack is opened. The view and the selection fall back to slot 0 of category 0.
			if (m_typesPosition == 3) {
				m_typesPosition = 0;
				m_typesSelected = 0;
				m_cardSelected = 0;
			}
			setGadgetValue(1391, m_typesValues[m_typesPosition]);
			// Field 4 of a slot is a string resource id: it sets the name gadget and is passed to
			// getString when reporting.
			setGadgetValue(20, m_userForm.m_cardChoices[m_typesSelected][m_cardSelected][4]);
			drawCurrentCards();
			loadBlobs();

			status = AWStatusType.AWSTATUS_HANDLED;

		} else if (a_event.evtType == com.drarolix.awfj.gadget.data.AWFFormEventType.AWFFORM_POSTRESTORE) {
			loadBlobs();
			status = AWStatusType.AWSTATUS_HANDLED;

		} else if (a_event.evtType == com.drarolix.awfj.gadget.data.AWFFormEventType.AWFFORM_CLOSE) {
			// Mirrors loadBlobs: each non-zero field 2 in all four categories, plus sets 27 and
			// 54.
			for (int loop = 0; loop < 12; loop++) {
				for (int loop2 = 0; loop2 < 4; loop2++) {
					if (m_userForm.m_cardChoices[loop2][loop][2] != 0) {
						graphics.unloadBlobSet(m_userForm.m_cardChoices[loop2][loop][2]);
					}
				}
			}
			graphics.unloadBlobSet(27);
			graphics.unloadBlobSet(54);

			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}

	/**
	 * Loads the blob set in field 2 of every slot in every category, skipping zeros, so paging
	 * categories needs no further loading. Called on init and after restore.
	 */
	public void loadBlobs()	{
		CAWFGraphics graphics = getGraphics();
		for (int loop = 0; loop < 12; loop++) {
			for (int loop2 = 0; loop2 < 4; loop2++) {
				if (m_userForm.m_cardChoices[loop2][loop][2] != 0) {
					graphics.loadBlobSet(m_userForm.m_cardChoices[loop2][loop][2]);
				}
			}
		}
		graphics.loadBlobSet(27);
		graphics.loadBlobSet(54);
	}

	public AWStatusType eventKey(AWFKeyEventDataType a_event) {
		CAppApplication application = (CAppApplication) getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		switch (a_event.keyPressed) {
			case '\r':
				if (a_event.hardKey) {
					// Enter acts only while the grid has focus. A slot with a non-zero field 5 is
					// not selected; an info box is shown and the key stays unhandled.
					if (m_gadgets.getSelectedGadgetId() == 11) {
						if (m_userForm.m_cardChoices[m_typesPosition][m_cardHighlighted][5] == 0) {
							changeSelection(m_cardHighlighted);
							application.playGadgetClick();
							status = AWStatusType.AWSTATUS_HANDLED;
						} else {
							application.createInfoBox(1626, 1627, 1010);
						}

					}
				}
				break;

			// Moves focus around the ring 1 or 2 → 11 → 1391 → 1. In the grid it first tries the
			// slot six lower, one row up, if that slot's field 1 is non-zero. Re-dirtying the
			// current cell lets the next draw add or remove its black frame to match
			// m_cardSelectorActive.
			case '\ue001':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1:
					case 2:

						// Set focus to card selection
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_cardHighlighted);
						m_cardSelectorActive = true;
						status = AWStatusType.AWSTATUS_HANDLED;
						break;

					case 11:
						if (m_cardHighlighted >= 6 && m_userForm.m_cardChoices[m_typesPosition][m_cardHighlighted - 6][1] != 0) {
							changeHighlight(m_cardHighlighted - 6);

						} else {
							// Move focus to cycle gadget
							m_gadgets.setSelectedGadget(1391);
							changeHighlight(m_cardHighlighted);
							m_cardSelectorActive = false;
						}
						status = AWStatusType.AWSTATUS_HANDLED;
						break;

					case 1391:
						// Move focus to done button
						m_gadgets.setSelectedGadget(1);
						changeHighlight(m_cardHighlighted);
						m_cardSelectorActive = false;
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default: break;
				}

				break;
			// The reverse of the previous key: 1 or 2 → 1391 → 11 → 1, and in the grid a move from
			// the top row to the slot six higher when it is filled.
			case '\ue002':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 1:
					case 2:
						// Set focus to cycle gadget
						m_gadgets.setSelectedGadget(1391);
						changeHighlight(m_cardHighlighted);
						m_cardSelectorActive = false;
						status = AWStatusType.AWSTATUS_HANDLED;
						break;

					case 11:
						if (m_cardHighlighted <= 5 && m_userForm.m_cardChoices[m_typesPosition][m_cardHighlighted + 6][1] != 0) {
							changeHighlight(m_cardHighlighted + 6);
						} else {
							// Move focus to done button
							m_gadgets.setSelectedGadget(1);
							changeHighlight(m_cardHighlighted);
							m_cardSelectorActive = false;
						}
						status = AWStatusType.AWSTATUS_HANDLED;
						break;

					case 1391:
						// Set focus to card selection
						m_gadgets.setSelectedGadget(11);
						changeHighlight(m_cardHighlighted);
						m_cardSelectorActive = true;
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default: break;
				}
				break;

			case '\ue003':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 11:
						int temp = m_cardHighlighted;
						// Steps left with wrap inside one row (0 to 5, 6 to 11) and skips slots
						// whose field 1 is zero. From 0 with slots 5 and 4 empty and 3 filled, it
						// goes 5, 4, 3. The loop ends only if the row holds a filled slot, which
						// may be the start.
						do {
							switch (temp) {
								case 0: temp = 5; break;
								case 6: temp = 11; break;
								default: temp--; break;
							}
						} while (m_userForm.m_cardChoices[m_typesPosition][temp][1] == 0);
						changeHighlight(temp);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1391:
						spinTypes(false);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default: break;
				}
				break;
			case '\ue004':
				switch (m_gadgets.getSelectedGadgetId()) {
					case 11:
						int temp = m_cardHighlighted;
						// Steps right with wrap inside the row (5 to 0, 11 to 6), skipping empty
						// slots in the same way.
						do {
							switch (temp) {
								case 5: temp = 0; break;
								case 11: temp = 6; break;
								default: temp++; break;
							}
						} while (m_userForm.m_cardChoices[m_typesPosition][temp][1] == 0);
						changeHighlight(temp);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					case 1391:
						spinTypes(true);
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default: break;
				}
				break;
		}

		return status;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication application = (CAppApplication) getApplication();

		// The click plays for every gadget event, including ids not handled below.
		application.playGadgetClick();

		switch (a_event.id) {
			case 2:
				// Close form without saving changes
				if (m_typesPosition == 3) {
					unloadCurDatabase();
				}
				// Cancel saves nothing, but flags the settings as updated when the selection was
				// in category 3.
				if (m_typesSelected == 3) {
					m_settings.m_updated = true;
				}
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1:
				// Close form while saving changes
				setPreferences();
				
				CAWFResourceManager rm = getResourceManager();
				CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
				Hashtable eventData = new Hashtable();
				// Each true flag is reported as "0" and each false one as "1".
				eventData.put("OneTouchControls", m_settings.m_gamePrefs[0].m_singleClick ? "0" : "1");
				eventData.put("AutoFlip", m_settings.m_gamePrefs[0].m_autoFlip ? "0" : "1");
				eventData.put("AnimateCardMove", m_settings.m_gamePrefs[0].m_animatedMovement ? "0" : "1");
				eventData.put("MirrorLayout", m_settings.m_gamePrefs[0].m_leftPlay ? "0" : "1");
				eventData.put("CardBack", rm.getString(userForm.m_cardChoices[m_settings.m_cardBackCategory][m_settings.m_cardBackPosition][4]));
				// 1500 is the default name resource; two front blob bases map to their own names.
				int frontTMID = 1500;
				switch (m_settings.m_cardFrontBlobsetBase) {
					case 1072: frontTMID = 1517; break;
					case 1268: frontTMID = 1516; break;
				}
				eventData.put("CardFront", rm.getString(frontTMID));
				AWTools.reportEvent("OptionsChanged",eventData);
				
				if (m_typesPosition == 3) {
					unloadCurDatabase();
				}
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			// The category buttons return focus to the cycle gadget and leave the status
			// unhandled.
			case 1391:
			case 1393:
				spinTypes(true);
				m_gadgets.setSelectedGadget(1391);
				break;

			case 1392:
				spinTypes(false);
				m_gadgets.setSelectedGadget(1391);
				break;
		}

		return status;
	}

	public AWStatusType eventPen(AWFPenEventDataType a_event) {
		CAppApplication application = (CAppApplication) getApplication();
		// Pen coordinates are relative to the background area; adding its top-left corner moves
		// them into the space selectCard tests against.
		int newX = a_event.penX + m_rects.backgroundArea.topLeft.x;
		int newY = a_event.penY + m_rects.backgroundArea.topLeft.y;

		if (a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
			m_penDown = true;
		} else if (m_penDown && a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP) {
			m_penDown = false;
			if (selectCard(newX, newY)) {
				application.playGadgetClick();
				return AWStatusType.AWSTATUS_HANDLED;
			}
		}

		return AWStatusType.AWSTATUS_IGNORED;
	}

	public AWStatusType eventDraw() {
		drawCurrentCards();
		return AWStatusType.AWSTATUS_IGNORED;
	}

	// Custom methods
	public void drawCurrentCards() {
		CAWFGraphics graphics = getGraphics();
		RectangleType rect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, rect);
		// Grid origin: the x of the gadget area and the y of gadget 11 inside it. changeHighlight,
		// changeSelection and selectCard use the same origin.
		int startY = m_rects.gadgetArea.topLeft.y + rect.topLeft.y;
		int startX = m_rects.gadgetArea.topLeft.x;
			for (int loop = 0; loop < 12; loop++) {
				// Each cell is the small card plus a 2-pixel border on every side. Only dirty
				// cells are redrawn.
				if (graphics.isRectDirty(m_cardPositions[loop][0] + startX, m_cardPositions[loop][1] + startY, SoftConstants.BLOB_CARD_SMALL_DW + 4, SoftConstants.BLOB_CARD_SMALL_DH + 4)) {

					if (m_userForm.m_cardChoices[m_typesPosition][loop][3] != 0) {
						// The card sits 2 pixels inside its cell. A non-zero field 5 adds blob 907
						// on top at alpha 120.
						graphics.queueBlob(m_userForm.m_cardChoices[m_typesPosition][loop][3], m_cardPositions[loop][0] + startX + 2, m_cardPositions[loop][1] + startY + 2, 0, 255);
						if (m_userForm.m_cardChoices[m_typesPosition][loop][5] != 0) {
							graphics.queueBlob(907, m_cardPositions[loop][0] + startX + 2, m_cardPositions[loop][1] + startY + 2, 0, 120);
						}
					}
					// The blue selection frame appears only when the viewed category is the
					// selected one, and in category 3 only for the same pack.
					if ((m_typesSelected == m_typesPosition) && (loop == m_cardSelected) && ((m_typesSelected != 3) || (m_selectedPackPos == m_packPos))) {
						graphics.queueRectangle(m_cardPositions[loop][0] + startX + 1, m_cardPositions[loop][1] + startY + 1, SoftConstants.BLOB_CARD_SMALL_DW + 2, SoftConstants.BLOB_CARD_SMALL_DH + 2, 2, 255, graphics.getColourFromRGB(25, 5, 220));

					}
					if (m_cardSelectorActive && loop == m_cardHighlighted) {
						// The black frame marks the keyboard highlight and fills the whole cell,
						// outside the selection frame.
						graphics.queueRectangle(m_cardPositions[loop][0] + startX, m_cardPositions[loop][1] + startY, SoftConstants.BLOB_CARD_SMALL_DW + 4, SoftConstants.BLOB_CARD_SMALL_DH + 4, 2, 255, graphics.getColourFromRGB(0, 0, 0));
					}
				}
			}
	}

	// Method to change highlighted item (while cycling)
	void changeHighlight(int b_newcard) {
		// Dirties the old and the new cell so the next draw moves the frame. Passing the current
		// slot only refreshes that cell.
		CAWFGraphics graphics = getGraphics();

		RectangleType rect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, rect);
		int startY = m_rects.gadgetArea.topLeft.y + rect.topLeft.y;
		int startX = m_rects.gadgetArea.topLeft.x;

		graphics.setRectDirty(m_cardPositions[m_cardHighlighted][0] + startX, m_cardPositions[m_cardHighlighted][1] + startY, SoftConstants.BLOB_CARD_SMALL_DW + 4, SoftConstants.BLOB_CARD_SMALL_DH + 4);

		m_cardHighlighted = b_newcard;

		graphics.setRectDirty(m_cardPositions[m_cardHighlighted][0] + startX, m_cardPositions[m_cardHighlighted][1] + startY, SoftConstants.BLOB_CARD_SMALL_DW + 4, SoftConstants.BLOB_CARD_SMALL_DH + 4);
	}

	public void changeSelection(int newCard) {
		// The old cell is dirtied at its position in the current view even when the selection was
		// in another category. Repainting an unchanged cell there does no harm.
		CAWFGraphics graphics = getGraphics();
		RectangleType rect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, rect);
		int startY = m_rects.gadgetArea.topLeft.y + rect.topLeft.y;
		int startX = m_rects.gadgetArea.topLeft.x;

		graphics.setRectDirty(m_cardPositions[m_cardSelected][0] + startX, m_cardPositions[m_cardSelected][1] + startY, SoftConstants.BLOB_CARD_SMALL_DW + 4, SoftConstants.BLOB_CARD_SMALL_DH + 4);
		m_cardSelected = newCard;
		// The selection takes the viewed category and pack, so drawCurrentCards can tell whether
		// to frame it.
		m_typesSelected = m_typesPosition;
		m_selectedPackPos = m_packPos;
		graphics.setRectDirty(m_cardPositions[m_cardSelected][0] + startX, m_cardPositions[m_cardSelected][1] + startY, SoftConstants.BLOB_CARD_SMALL_DW + 4, SoftConstants.BLOB_CARD_SMALL_DH + 4);

		setGadgetValue(20, m_userForm.m_cardChoices[m_typesSelected][m_cardSelected][4]);
	}

	public void setPreferences() {
		// Field 1 becomes the full-size back blob base and field 3 the small one, the same blob
		// the grid draws.
		CAppApplication application = (CAppApplication) getApplication();
		m_settings.m_updated = true;
		m_settings.m_cardBackCategory = m_typesSelected;
		m_settings.m_cardBackPosition = m_cardSelected;
		m_settings.m_cardBackBlobsetBase = m_userForm.m_cardChoices[m_typesSelected][m_cardSelected][1];
		m_settings.m_cardBackBlobsetSmallBase = m_userForm.m_cardChoices[m_typesSelected][m_cardSelected][3];
	}

	public void spinTypes(boolean forward) {
		CAppApplication application = (CAppApplication) getApplication();
		int maxCategory = 3;
		if (forward) { // forward
			// Forward order with two packs is 0, 1, 2, 3 (pack 0), 3 (pack 1), then back to 0
			// after unloading. With no packs, category 3 is skipped and 2 wraps to 0.
			if (m_typesPosition == maxCategory) { // at end of list?
				if (m_packPos == application.m_cardNumPacks - 1) { // at last pack?
					unloadCurDatabase();
					m_typesPosition = 0;
				} else {
					unloadCurDatabase();
					m_packPos++;
					loadCurDatabase();
				}
			} else {
				m_typesPosition++;
				if (m_typesPosition == maxCategory) { // have we just hit the pack category?
					if (application.m_cardNumPacks > 0) {
						m_packPos = 0;
						loadCurDatabase();
					} else {
						m_typesPosition = 0;
					}
				}
			}
		} else { // back
			// Backward order is the reverse. From 0 it goes to the last pack, or to 2 when there
			// are no packs. From pack 0 it leaves category 3 for 2.
			if (m_typesPosition == 0) {
				if (application.m_cardNumPacks > 0) {
					m_typesPosition = maxCategory;
					m_packPos = application.m_cardNumPacks - 1;
					loadCurDatabase();
				} else {
					m_typesPosition = maxCategory - 1;
				}
			} else if (m_typesPosition == maxCategory) { // pack category?
				if (m_packPos == 0) {
					unloadCurDatabase();
					m_typesPosition--;
				} else {
					unloadCurDatabase();
					m_packPos--;
					loadCurDatabase();
				}
			} else {
				m_typesPosition--;
			}

		}

		setGadgetValue(1391, m_typesValues[m_typesPosition]);
		// The highlight goes back to slot 0 of the new category, and the whole grid is redrawn.
		m_cardHighlighted = 0;
		// The slot count and contents change with the category, so the whole form is redrawn, not
		// single cells.
		markDirty();
	}

	public void loadCurDatabase() {

	}

	public void unloadCurDatabase() {

	}

	public boolean selectCard(int newX, int newY) {
		CAppApplication application = (CAppApplication) getApplication();
		RectangleType rect = new RectangleType();
		m_gadgets.getGadgetRectangle(11, rect);
		int startY = m_rects.gadgetArea.topLeft.y + rect.topLeft.y;
		int startX = m_rects.gadgetArea.topLeft.x;

			for (int loop = 0; loop < 12; loop++) {
				// Strict comparisons leave a pen exactly on a cell edge outside it. The cells do
				// not overlap, so at most one can match.
				if (newX > m_cardPositions[loop][0] + startX && newX < m_cardPositions[loop][0] + startX + SoftConstants.BLOB_CARD_SMALL_DW + 4 && newY > m_cardPositions[loop][1] + startY && newY < m_cardPositions[loop][1] + startY + SoftConstants.BLOB_CARD_SMALL_DH + 4) {

					// An empty slot ignores the tap. A slot with a non-zero field 5 shows the info
					// box and returns false, so no click plays.
					if (m_userForm.m_cardChoices[m_typesPosition][loop][1] != 0) {
						if (m_userForm.m_cardChoices[m_typesPosition][loop][5] == 0) {
							changeSelection(loop);
							return true;
						} else {
							application.createInfoBox(1626, 1627, 1010);
							return false;
						}
					}
				}
			}
		return false;
	}

	// Fields
	private CAppObjectSetting m_settings;
	private CAppUserForm m_userForm;
	/**
	 * Offsets of the twelve cells, [slot][0] for x and [slot][1] for y, relative to the grid
	 * origin.
	 */
	private int[][] m_cardPositions;
	private int[] m_typesValues = new int[9];
	/**
	 * Pack shown while m_typesPosition is 3.
	 */
	private int m_packPos;
	/**
	 * Category being shown, 0 to 3.
	 */
	private int m_typesPosition;
	/**
	 * Category, pack and slot of the current choice, copied into the settings by setPreferences.
	 */
	private int m_typesSelected;
	private int m_selectedPackPos;
	private int m_cardSelected;
	/**
	 * Slot moved by the arrow keys; it is framed only while m_cardSelectorActive is true.
	 */
	private int m_cardHighlighted;
	/**
	 * True while gadget 11 has keyboard focus.
	 */
	private boolean m_cardSelectorActive;
	/**
	 * Set on a left press and cleared on release, so only a release paired with a press selects.
	 */
	private boolean m_penDown;
	private long m_delayTicksStart;
	private boolean m_repeatDelay;
}
