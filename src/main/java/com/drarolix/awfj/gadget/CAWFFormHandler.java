/*
 * Keeps the stack of open forms, where the last form gets pen and key input, and loads the form
 * and menu definitions through the resource manager, caching them once per process. Opening a form
 * pushes it, sends EXIT to the form below and INIT to the new one. Closing is deferred: forms set
 * m_closePending, and updateForms removes them only after timers and eventUpdate have run, then
 * sends ENTER to any new top form. drawForms paints from the highest full-screen opaque form
 * upward, and the static s_drawing flag tells gadgets not to mark dirty rectangles meanwhile. An
 * open menu takes all pen and key input until an item is chosen or the menu closes. preSave, then
 * xmlSave calls, then postSave must come in that order to get one combined save status.
 */
package com.drarolix.awfj.gadget;

import java.util.ArrayList;
import java.util.HashMap;

import android.os.SystemClock;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * The form system: a stack of open forms (the top one has the focus), their menus, and the
 * definitions read from assets forms.txt and menus.txt. The application calls updateForms,
 * drawForms, penEvent, keyEvent, openMenu and powerEvent.
 */
public class CAWFFormHandler extends CAWFObject
{
	/**
	 * Definition lines per form id, built on the first getDefinition call and shared by every
	 * handler from then on.
	 */
	private static HashMap<Integer, ArrayList<String>> s_forms;
	/**
	 * Menu rows per menu id, built on the first getMenus call; each row is {item id, string id},
	 * with item id -1 for a popup caption.
	 */
	private static HashMap<Integer, ArrayList<int[]>> s_menus;
	/** true while drawForms runs: gadgets changed while drawing are drawn by their drawer. */
	static boolean s_drawing;

	/**
	 * Open forms, bottom first; the last element is the top form.
	 */
	private final ArrayList<CAWFForm> m_stack = new ArrayList<CAWFForm>();
	/**
	 * Last error status recorded by xmlSave since preSave, OK when there was none.
	 */
	private AWStatusType m_saveStatus = AWStatusType.AWSTATUS_OK;
	/**
	 * Horizontal padding for menu text; drawMenu never indents by less than 8 pixels.
	 */
	private int m_menuSpacingW = 8;
	/**
	 * Vertical padding added above and below the font height in menuRowHeight.
	 */
	private int m_menuSpacingH = 6;
	/** Form whose menu is open (null when closed), its rows {item id or -1 for a popup caption, string id, style}, the focused row. */
	private CAWFForm m_menuForm;
	private final ArrayList<int[]> m_menuRows = new ArrayList<int[]>();
	private int m_menuFocus;

	public CAWFFormHandler()
	{
		initObject(OBJECT_FORMHANDLER);
	}

	// ---------------------------------------------------------------- form stack

	/**
	 * Opens a_form as form a_formId on top of the stack: the form calls initForm (building its
	 * gadgets), the previous top form gets EXIT and the new one INIT.
	 */
	public AWStatusType initForm(int a_formId, CAWFForm a_form, Object a_userData)
	{
		// Captured before the push, so the form that loses the top place can get EXIT afterwards.
		CAWFForm previous = top();
		a_form.initParent(this);
		a_form.m_closePending = false;
		// Pushed before initForm runs, so while it builds its gadgets the new form is already top
		// and can be found by getForm and getTopForm.
		m_stack.add(a_form);
		AWStatusType status = a_form.initForm(a_formId, a_userData);
		// On failure the form is popped again and no events are sent, so the previous top form
		// keeps its place and gets no EXIT.
		if( status.isError() )
		{
			m_stack.remove(a_form);
			return status;
		}
		closeMenu();
		getGraphics().setScreenDirty();
		// EXIT goes to the previous top form only while it is still on the stack.
		if( previous != null && m_stack.contains(previous) )
			previous.sendFormEvent(AWFFormEventType.AWFFORM_EXIT);
		a_form.sendFormEvent(AWFFormEventType.AWFFORM_INIT);
		return status;
	}

	/** The open form with that id (the highest one), null if none. */
	public CAWFForm getForm(int a_formId)
	{
		// Searches from the top down, so when two open forms share an id, the one opened last
		// wins.
		for( int i = m_stack.size() - 1; i >= 0; i-- )
		{
			if( m_stack.get(i).getFormId() == a_formId )
				return m_stack.get(i);
		}
		return null;
	}

	/** Id of the top form, 65535 when no form is open. */
	public int getTopForm()
	{
		CAWFForm form = top();
		return form == null ? 65535 : form.getFormId();
	}

	CAWFForm top()
	{
		return m_stack.isEmpty() ? null : m_stack.get(m_stack.size() - 1);
	}

	/** Closes every form above form a_formId, which gets ENTER. */
	public void closeToForm(int a_formId)
	{
		closeToForm(a_formId, true);
	}

	/** Closes every form above form a_formId; a_enter: the form then on top gets ENTER. */
	public void closeToForm(int a_formId, boolean a_enter)
	{
		CAWFForm target = getForm(a_formId);
		if( target == null )
			return;
		boolean closed = false;
		// Pops one form at a time until the target is on top, e.g. [A, B, C] with target A closes
		// C, then B; the contains check also ends the loop if the target itself leaves the stack.
		while( top() != target && m_stack.contains(target) )
		{
			remove(top());
			closed = true;
		}
		// ENTER is sent only when something was actually closed, so closing to the form already on
		// top sends nothing.
		if( closed && a_enter && top() == target )
			target.sendFormEvent(AWFFormEventType.AWFFORM_ENTER);
	}

	public void closeAllForms()
	{
		// Each removed form gets CLOSE, topmost first.
		while( top() != null )
			remove(top());
	}

	/** Closes the forms that asked for it (closeForm); the form then on top gets ENTER. */
	public void update()
	{
		CAWFForm oldTop = top();
		// Walks from the top down; i is checked against the current size on each step because the
		// stack may shrink by more than one form during a removal.
		for( int i = m_stack.size() - 1; i >= 0; i-- )
		{
			if( i < m_stack.size() && m_stack.get(i).m_closePending )
				remove(m_stack.get(i));
		}
		CAWFForm newTop = top();
		// ENTER goes only to a form that became top during this pass, e.g. [A, B] with B pending
		// gives A ENTER, while a pass that closes nothing sends none.
		if( newTop != null && newTop != oldTop )
			newTop.sendFormEvent(AWFFormEventType.AWFFORM_ENTER);
	}

	private void remove(CAWFForm a_form)
	{
		// Closing the menu's owner closes the menu first, so m_menuForm never points at a form
		// that is off the stack.
		if( a_form == m_menuForm )
			closeMenu();
		m_stack.remove(a_form);
		// Flag cleared so a form object reused later is not closed again by update.
		a_form.m_closePending = false;
		getGraphics().setScreenDirty();
		// CLOSE is sent after the form has left the stack, so top() during its handling already
		// returns the form below it.
		a_form.sendFormEvent(AWFFormEventType.AWFFORM_CLOSE);
	}

	// ---------------------------------------------------------------- application entry points

	/** Once per update cycle: timers, eventUpdate on every form, then the pending closes. */
	public void updateForms()
	{
		// One timestamp for the whole cycle, so every form's timers are compared with the same
		// time.
		long now = SystemClock.uptimeMillis();
		// Iterates over a copy because the stack can change during the loop; the contains checks
		// skip forms taken off the stack earlier in this cycle.
		for( CAWFForm form : new ArrayList<CAWFForm>(m_stack) )
		{
			if( m_stack.contains(form) )
				form.updateTimers(now);
			if( m_stack.contains(form) )
				form.eventUpdate();
		}
		// Pending closes run after every form has updated, so a form that asks to close during
		// eventUpdate has still had this cycle's update.
		update();
	}

	/** Draws the stack from the highest opaque form upward, then the open menu. */
	public void drawForms()
	{
		CAWFGraphics gfx = getGraphics();
		int start = 0;
		// Finds the highest form with m_fullScreenOpaque and draws nothing below it; the search
		// stops at the first hit from the top, e.g. opaque forms at 1 and 3 of 5 give start 3.
		for( int i = m_stack.size() - 1; i >= 0 && start == 0; i-- )
		{
			if( m_stack.get(i).m_fullScreenOpaque )
				start = i;
		}
		// When no drawn form covers the whole screen, a filled background rectangle is queued
		// under the forms.
		if( m_stack.isEmpty() || !m_stack.get(start).m_fullScreenOpaque )
			gfx.queueFilledRectangle(0, 0, gfx.getScreenWidth(), gfx.getScreenHeight(), 0, 255, gfx.getColourFromRGB(30, 30, 30));
		// Drawn from a copy, so a change to the stack while drawing does not upset the loop.
		ArrayList<CAWFForm> forms = new ArrayList<CAWFForm>(m_stack);
		// While set, gadget setDirty calls add no dirty rectangles; the finally clears the flag
		// even if a form throws.
		s_drawing = true;
		try
		{
			for( int i = start; i < forms.size(); i++ )
				forms.get(i).drawForm();
		}
		finally
		{
			s_drawing = false;
		}
		// The menu is queued last, so it appears above every form.
		if( m_menuForm != null )
			drawMenu();
	}

	/** Pen event in screen coordinates: the open menu, else the top form. */
	public AWStatusType penEvent(AWFPenEventDataType a_event)
	{
		// An open menu is modal: every pen event goes to it and is reported HANDLED, even taps it
		// ignores.
		if( m_menuForm != null )
		{
			menuPen(a_event);
			return AWStatusType.AWSTATUS_HANDLED;
		}
		CAWFForm form = top();
		if( form == null )
			return AWStatusType.AWSTATUS_IGNORED;
		form.handlePen(a_event);
		return AWStatusType.AWSTATUS_HANDLED;
	}

	/** Key event: the open menu, else the top form; IGNORED when nothing took it (e.g. BACK on a full-screen form). */
	public AWStatusType keyEvent(AWFKeyEventDataType a_event)
	{
		// As with pens, an open menu takes every key and reports HANDLED; otherwise the top form's
		// own status is returned.
		if( m_menuForm != null )
		{
			menuKey(a_event.keyPressed);
			return AWStatusType.AWSTATUS_HANDLED;
		}
		CAWFForm form = top();
		if( form == null )
			return AWStatusType.AWSTATUS_IGNORED;
		return form.handleKey(a_event);
	}

	/** Calls onPower on every open form. */
	public void powerEvent(boolean a_up)
	{
		// Uses a copy, so onPower handling may change the stack.
		for( CAWFForm form : new ArrayList<CAWFForm>(m_stack) )
			form.onPower(a_up);
	}

	// ---------------------------------------------------------------- menus

	public void setMenuItemSpacing(int a_w, int a_h)
	{
		m_menuSpacingW = a_w;
		m_menuSpacingH = a_h;
	}

	/** MENU key: opens the top form's menu (after AWFMENU_ACTIVATE), or closes the open one. */
	public void openMenu()
	{
		// The same call closes a menu that is already open.
		if( m_menuForm != null )
		{
			closeMenu();
			return;
		}
		CAWFForm form = top();
		// Nothing opens without a top form, or when the form's m_menuId has no entry in the menu
		// table.
		if( form == null || getMenus().get(form.m_menuId) == null )
			return;
		// ACTIVATE is sent before the rows are built, so item styles set while handling it are
		// picked up; if handling it changed the top form, no menu opens.
		form.eventMenu(new AWFMenuEventDataType(AWFMenuEventType.AWFMENU_ACTIVATE, 0));
		if( form != top() )
			return;
		m_menuRows.clear();
		m_menuFocus = -1;
		for( int[] entry : getMenus().get(form.m_menuId) )
		{
			// Popup captions always get style 0 and items ask the form; rows with style 512 are
			// left out, and the first selectable row gets the focus.
			int style = entry[0] < 0 ? 0 : form.getMenuItemStyle(entry[0]);
			if( style == 512 )
				continue;
			m_menuRows.add(new int[] { entry[0], entry[1], style });
			if( m_menuFocus < 0 && selectable(m_menuRows.size() - 1) )
				m_menuFocus = m_menuRows.size() - 1;
		}
		// A menu with no selectable row is not opened at all.
		if( m_menuFocus < 0 )
			return;
		// Setting m_menuForm is what opens the menu: drawing, pen routing and key routing all test
		// it.
		m_menuForm = form;
		getGraphics().setScreenDirty();
	}

	private void closeMenu()
	{
		if( m_menuForm == null )
			return;
		m_menuForm = null;
		getGraphics().setScreenDirty();
	}

	private boolean selectable(int a_row)
	{
		// Selectable means in range, not a popup caption, and style 0; rows with other styles are
		// drawn dimmed and cannot be chosen.
		return a_row >= 0 && a_row < m_menuRows.size() && m_menuRows.get(a_row)[0] >= 0 && m_menuRows.get(a_row)[2] == 0;
	}

	private void selectMenuItem(int a_row)
	{
		// The form is kept and the menu closed before ITEMSELECT, so the form sees no open menu
		// when it handles the choice.
		CAWFForm form = m_menuForm;
		int item = m_menuRows.get(a_row)[0];
		closeMenu();
		form.eventMenu(new AWFMenuEventDataType(AWFMenuEventType.AWFMENU_ITEMSELECT, item));
	}

	private int menuRowHeight()
	{
		// At least 40 pixels, or the font height plus padding on both sides, then capped so all
		// rows fit the screen, e.g. screen 480 with 16 rows allows at most 30; Math.max(1, ...)
		// avoids dividing by zero when there are no rows.
		int h = Math.max(40, getGraphics().getFontHeight(CAWFGadget.FONT_DARK) + 2 * m_menuSpacingH);
		return Math.min(h, getGraphics().getScreenHeight() / Math.max(1, m_menuRows.size()));
	}

	private int menuTop()
	{
		// The menu ends at the bottom of the screen: top is the screen height minus rows times row
		// height.
		return getGraphics().getScreenHeight() - m_menuRows.size() * menuRowHeight();
	}

	private void menuKey(char a_key)
	{
		// BACK closes the menu and ENTER chooses the focused row; UP and DOWN move to the nearest
		// selectable row in that direction and stop at the ends without wrapping; other keys are
		// ignored.
		if( a_key == AWFKeyEventDataType.KEY_BACK )
			closeMenu();
		else if( a_key == AWFKeyEventDataType.KEY_ENTER )
			selectMenuItem(m_menuFocus);
		else if( a_key == AWFKeyEventDataType.KEY_UP || a_key == AWFKeyEventDataType.KEY_DOWN )
		{
			int step = a_key == AWFKeyEventDataType.KEY_UP ? -1 : 1;
			for( int row = m_menuFocus + step; row >= 0 && row < m_menuRows.size(); row += step )
			{
				if( selectable(row) )
				{
					m_menuFocus = row;
					getGraphics().setScreenDirty();
					break;
				}
			}
		}
	}

	/** A tap on an item chooses it, a tap outside the menu closes it. */
	private void menuPen(AWFPenEventDataType a_event)
	{
		// Only pen-up acts; pen-down and other statuses are ignored.
		if( a_event.penStatus != AWMouseStatusType.AWMOUSESTATUS_LUP )
			return;
		int top = menuTop();
		// The menu reaches the bottom of the screen, so any tap above its top closes it.
		if( a_event.penY < top )
		{
			closeMenu();
			return;
		}
		// Row from the offset, e.g. top 400, row height 40 and penY 470 give row 1; taps on
		// captions or dimmed rows do nothing.
		int row = (a_event.penY - top) / menuRowHeight();
		if( selectable(row) )
			selectMenuItem(row);
	}

	private void drawMenu()
	{
		CAWFGraphics gfx = getGraphics();
		CAWFResourceManager rsrc = getResourceManager();
		int w = gfx.getScreenWidth();
		int rowH = menuRowHeight();
		int top = menuTop();
		int y = top;
		// Offset that centres one line of text vertically in a row.
		int textDy = (rowH - gfx.getFontHeight(CAWFGadget.FONT_DARK)) / 2;
		gfx.queueFilledRectangle(0, y, w, rowH * m_menuRows.size(), 0, 255, gfx.getColourFromRGB(235, 235, 235));
		for( int i = 0; i < m_menuRows.size(); i++, y += rowH )
		{
			int[] row = m_menuRows.get(i);
			String text = rsrc.getString(row[1]);
			int x = Math.max(8, m_menuSpacingW);
			// Popup captions get a dark band and the light font; items are indented 16 pixels
			// more, the focused one is highlighted, and items with a non-zero style are drawn at
			// alpha 100.
			if( row[0] < 0 )
			{
				gfx.queueFilledRectangle(0, y, w, rowH, 0, 255, gfx.getColourFromRGB(40, 60, 110));
				gfx.queueText(text, x, y + textDy, w - 2 * x, 0, CAWFGadget.FONT_LIGHT, 255);
				continue;
			}
			if( i == m_menuFocus )
				gfx.queueFilledRectangle(0, y, w, rowH, 0, 255, gfx.getColourFromRGB(250, 190, 110));
			gfx.queueText(text, x + 16, y + textDy, w - 2 * x - 16, 0, CAWFGadget.FONT_DARK, row[2] == 0 ? 255 : 100);
		}
		// The border is drawn after the rows, so row fills do not cover it.
		gfx.queueRectangle(0, top, w, rowH * m_menuRows.size(), 2, 255, gfx.getColourFromRGB(40, 40, 60));
	}

	// ---------------------------------------------------------------- save / restore

	/** Starts a save: the status postSave returns covers the xmlSave calls in between. */
	public void preSave()
	{
		// Clears the combined status; an error recorded by xmlSave stays until the next preSave.
		m_saveStatus = AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType postSave()
	{
		return m_saveStatus;
	}

	/**
	 * Saves the forms above form a_formId whose object names are registered with the
	 * application (name, id and their xmlSerialise data) into child "forms" of a_node.
	 */
	public AWStatusType xmlSave(CAWXMLNode a_node, int a_formId, boolean a_flag)
	{
		CAWFForm base = getForm(a_formId);
		// A missing base form or node is also recorded in m_saveStatus.
		if( base == null || a_node == null )
		{
			m_saveStatus = AWStatusType.AWSTATUS_BADREFERENCE;
			return m_saveStatus;
		}
		CAWFApplication app = getApplication();
		// Mode 1 is used here for writing; xmlRestore uses mode 0 to read the same nodes back.
		CAWXMLNode forms = a_node.getNode("forms", 2);
		forms.setMode(1);
		int count = 0;
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		// Only forms above the base are saved. Unregistered forms are skipped without using up a
		// number, so children are named form0, form1, ... with no gaps.
		for( int i = m_stack.indexOf(base) + 1; i < m_stack.size(); i++ )
		{
			CAWFForm form = m_stack.get(i);
			if( app.getRegisteredClass(form.getObjectName()) == null )
				continue;
			CAWXMLNode node = forms.getNode("form" + count++, 2);
			node.setMode(1);
			node.addString("name", form.getObjectName(), "");
			node.addValue("id", form.getFormId(), 0);
			CAWXMLNode data = node.getNode("data", 2);
			data.setMode(1);
			// A failing form does not stop the loop; the last error is returned and recorded.
			AWStatusType s = form.xmlSerialise(data);
			if( s.isError() )
				status = s;
		}
		// count tells xmlRestore how many formN children to read.
		forms.addValue("count", count, 0);
		if( status.isError() )
			m_saveStatus = status;
		return status;
	}

	/**
	 * Re-creates the forms saved by xmlSave on top of the stack: each is made from its
	 * registered class, opened (initForm), then gets PRERESTORE, xmlSerialise (mode 0) and
	 * POSTRESTORE.
	 */
	public AWStatusType xmlRestore(CAWXMLNode a_node)
	{
		CAWXMLNode forms = a_node == null ? null : a_node.findNode("forms");
		if( forms == null )
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		forms.setMode(0);
		// Reads the saved count back; no form is restored when it is 0.
		int count = forms.addValue("count", 0, 0);
		for( int i = 0; i < count; i++ )
		{
			CAWXMLNode node = forms.findNode("form" + i);
			if( node == null )
				return AWStatusType.AWSTATUS_ERROR;
			node.setMode(0);
			// The saved name is looked up among the application's registered classes, and each
			// needs a no-argument constructor; an unknown name leaves cls null, and the exception
			// that follows is caught below like a failing constructor.
			Class<?> cls = getApplication().getRegisteredClass(node.addString("name", "", ""));
			CAWFForm form;
			try
			{
				form = (CAWFForm) cls.getDeclaredConstructor().newInstance();
			}
			catch( Exception e )
			{
				trace("cannot restore form " + node.addString("name", "", "") + ": " + e);
				return AWStatusType.AWSTATUS_ERROR;
			}
			// Forms are pushed in saved order, so the last one saved ends on top; a failure
			// returns at once and leaves the forms restored so far open.
			AWStatusType status = initForm(node.addValue("id", 0, 0), form, null);
			if( status.isError() )
				return status;
			// PRERESTORE comes before the saved data is read back and POSTRESTORE after it.
			form.sendFormEvent(AWFFormEventType.AWFFORM_PRERESTORE);
			CAWXMLNode data = node.getNode("data", 1);
			data.setMode(0);
			status = form.xmlSerialise(data);
			if( status.isError() )
				return status;
			form.sendFormEvent(AWFFormEventType.AWFFORM_POSTRESTORE);
		}
		return AWStatusType.AWSTATUS_OK;
	}

	// ---------------------------------------------------------------- definitions (forms.txt, menus.txt)

	/** Lines of form a_formId's definition (the "form" line first, then its gadgets), null if none. */
	static ArrayList<String> getDefinition(int a_formId)
	{
		// Parsed once: a "form" line with at least six words starts a definition keyed by its
		// second word (-1 if that is not a number), trimmed lines up to "end" are added, lines
		// outside a definition are ignored, and a repeated id replaces the earlier one.
		if( s_forms == null )
		{
			s_forms = new HashMap<Integer, ArrayList<String>>();
			ArrayList<String> current = null;
			for( String line : readLines("forms.txt") )
			{
				String[] f = tokens(line);
				if( f[0].equals("form") && f.length >= 6 )
				{
					current = new ArrayList<String>();
					current.add(line.trim());
					s_forms.put(parse(f[1], -1), current);
				}
				else if( f[0].equals("end") )
					current = null;
				else if( current != null )
					current.add(line.trim());
			}
		}
		return s_forms.get(a_formId);
	}

	/** Menus by id: rows {item id, string id}, item id -1 for a popup caption. */
	static HashMap<Integer, ArrayList<int[]>> getMenus()
	{
		// Parsed once: "popup" and "item" lines count only inside a menu; a number that cannot be
		// parsed becomes 0, or -1 for a menu id.
		if( s_menus == null )
		{
			s_menus = new HashMap<Integer, ArrayList<int[]>>();
			ArrayList<int[]> current = null;
			for( String line : readLines("menus.txt") )
			{
				String[] f = tokens(line);
				if( f[0].equals("menu") && f.length > 1 )
				{
					current = new ArrayList<int[]>();
					s_menus.put(parse(f[1], -1), current);
				}
				else if( current != null && f[0].equals("popup") && f.length > 1 )
					current.add(new int[] { -1, parse(f[1], 0) });
				else if( current != null && f[0].equals("item") && f.length > 2 )
					current.add(new int[] { parse(f[1], 0), parse(f[2], 0) });
				else if( f[0].equals("end") )
					current = null;
			}
		}
		return s_menus;
	}

	private static ArrayList<String> readLines(String a_path)
	{
		CAWFResourceManager rsrc = getResourceManager();
		// A missing resource manager or file gives an empty list, so the table is built empty and
		// stays empty.
		ArrayList<String> lines = rsrc == null ? null : rsrc.readLines(a_path);
		if( lines == null )
		{
			trace("missing " + a_path);
			return new ArrayList<String>();
		}
		return lines;
	}

	private static int parse(String a_s, int a_dflt)
	{
		try
		{
			return Integer.parseInt(a_s);
		}
		catch( NumberFormatException e )
		{
			return a_dflt;
		}
	}

	/** Where the "text=" option of a trimmed definition line starts, -1 when absent. */
	private static int textAt(String a_s)
	{
		// Matches only at the line start or after a space, so a word such as "alttext=" does not
		// count; the result points at the "t", e.g. "label 1 0 0 9 9 text=Hi" gives 16.
		int text = a_s.startsWith("text=") ? 0 : a_s.indexOf(" text=");
		return text <= 0 ? text : text + 1;
	}

	/** The whitespace separated words of a definition line before its "text=" option. */
	static String[] tokens(String a_line)
	{
		String s = a_line.trim();
		int text = textAt(s);
		// Cutting at text= keeps spaces inside the free text from making extra tokens; an empty
		// line gives one empty token, so f[0] always exists.
		return (text < 0 ? s : s.substring(0, text)).trim().split("\\s+");
	}

	/** Value of option a_key ("key=value", bg= in hex) among a line's tokens, a_dflt when absent. */
	static int option(String[] a_tokens, String a_key, int a_dflt)
	{
		for( String t : a_tokens )
		{
			// Matches only the whole key before "=", so key "str" ignores "strx=1"; bg is parsed
			// as hex, e.g. bg=ff gives 255, and a bad number is traced while the search goes on to
			// later tokens.
			if( t.startsWith(a_key + "=") )
			{
				try
				{
					return Integer.parseInt(t.substring(a_key.length() + 1), a_key.equals("bg") ? 16 : 10);
				}
				catch( NumberFormatException e )
				{
					trace("bad option " + t);
				}
			}
		}
		return a_dflt;
	}

	/** The rest of the line after "text=", null when absent. */
	static String textOption(String a_line)
	{
		String s = a_line.trim();
		int text = textAt(s);
		// Adding 5 skips "text=", so everything after it, spaces included, is the text.
		return text < 0 ? null : s.substring(text + 5);
	}

	/** a_text with line breaks added so each line fits a_width in font a_font. */
	static String wrap(CAWFGraphics a_gfx, String a_text, int a_width, int a_font)
	{
		StringBuilder out = new StringBuilder();
		// Existing line breaks are kept; a word starts a new line only when adding it would pass
		// a_width, and a word wider than a_width stays whole on its own line.
		for( String para : a_text.split("\n", -1) )
		{
			if( out.length() > 0 )
				out.append('\n');
			String line = "";
			for( String word : para.split(" ", -1) )
			{
				String next = line.length() == 0 ? word : line + " " + word;
				// Checking line.length() stops a too-wide first word from producing an empty line
				// before it.
				if( line.length() > 0 && a_gfx.getTextWidth(next, a_font) > a_width )
				{
					out.append(line).append('\n');
					line = word;
				}
				else
					line = next;
			}
			out.append(line);
		}
		return out.toString();
	}

	static void trace(String a_msg)
	{
		AWTools.trace(7, "forms: " + a_msg);
	}
}
