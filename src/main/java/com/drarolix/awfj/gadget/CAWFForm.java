/*
 * Builds a form from its text definition: the first line gives the background rectangle and
 * options, and each later line gives one gadget. The form handler drives the form through package
 * methods: sendFormEvent for life-cycle events, handleKey and handlePen for input, and
 * updateTimers and drawForm each cycle, reading m_closePending to close it. Each input goes first
 * to an overridable event hook and falls back to the default handling when the hook answers
 * IGNORED. Drawing and dirty marking use m_gfx, set by initForm, and positions given by subclasses
 * are relative to the gadget area.
 */
package com.drarolix.awfj.gadget;

import java.util.ArrayList;
import java.util.HashMap;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormRectsType;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetListEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSlidebarEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * A form (screen or dialog box): built by initForm from its definition in forms.txt, shown by
 * the form handler. Subclasses override the event hooks; an IGNORED answer gets the default
 * handling (keys move the gadget focus and press the focused gadget, pens work the gadgets;
 * arrows leave the focus on a gadget that takes none, an anchor the form moves its own highlight in).
 */
public class CAWFForm extends CAWFObject
{
	/**
	 * Holds the gadgets in definition order and the id of the selected one, or -1 when none is
	 * selected.
	 */
	protected CAWFGadgetManager m_gadgets = new CAWFGadgetManager();
	/**
	 * backgroundArea is the form rectangle from the definition; initForm makes gadgetArea the same
	 * rectangle.
	 */
	protected AWFFormRectsType m_rects = new AWFFormRectsType();
	protected CAWFGraphics m_gfx;
	protected CAWFApplication m_app;
	protected CAWFResourceManager m_rsrcManager;
	/** Set by forms that cover the whole screen: nothing beneath them is drawn. */
	protected boolean m_fullScreenOpaque;
	/** Set by forms whose content does not depend on the language. */
	protected boolean m_languageIndependant;

	/**
	 * Stays 65535 until initForm stores a real id.
	 */
	private int m_formId = 65535;
	private Object m_userData;
	private boolean m_initialised;
	/**
	 * Read by the form handler, which closes the form on its next update.
	 */
	boolean m_closePending;
	/**
	 * A full form skips the framed dialog box and title bar in drawForm.
	 */
	boolean m_full;
	/**
	 * The menu from the definition's menu option, or -1 when there is none.
	 */
	int m_menuId = -1;
	private String m_title = "";
	/** Dialog box colour; 0 = the default (colours set here are opaque, so never 0). */
	private int m_bgColour;
	private final HashMap<Integer, Integer> m_menuStyles = new HashMap<Integer, Integer>();
	/**
	 * The gadget that took the last pen down. It gets every pen event until the pen is lifted,
	 * even when the pen moves outside it.
	 */
	private CAWFGadget m_penGadget;

	public CAWFForm()
	{
		// The form type lets getParent(OBJECT_FORM) find this form from objects below it.
		initObject(OBJECT_FORM);
	}

	/**
	 * Stores id and user data and builds the gadgets from the definition of form a_formId. Called
	 * again it rebuilds the gadgets (title and background stay as set).
	 */
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		m_formId = a_formId;
		m_userData = a_userData;
		m_app = getApplication();
		m_gfx = getGraphics();
		m_rsrcManager = getResourceManager();
		ArrayList<String> def = CAWFFormHandler.getDefinition(a_formId);
		if( def == null )
		{
			CAWFFormHandler.trace("no definition of form " + a_formId);
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		}
		String[] f = CAWFFormHandler.tokens(def.get(0));
		try
		{
			// Fields 2 to 5 of the first line are left, top, width and height. A missing or
			// non-numeric field throws, and the whole form then fails with ERROR.
			m_rects.backgroundArea.set(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]));
		}
		catch( RuntimeException e )
		{
			CAWFFormHandler.trace("bad form line " + def.get(0));
			return AWStatusType.AWSTATUS_ERROR;
		}
		m_rects.gadgetArea.set(m_rects.backgroundArea.topLeft.x, m_rects.backgroundArea.topLeft.y, m_rects.backgroundArea.extent.x, m_rects.backgroundArea.extent.y);
		m_full = CAWFFormHandler.option(f, "full", 0) != 0;
		// The opaque option only ever sets the flag, so a subclass that set it beforehand keeps
		// it.
		if( CAWFFormHandler.option(f, "opaque", 0) != 0 )
			m_fullScreenOpaque = true;
		m_menuId = CAWFFormHandler.option(f, "menu", -1);
		// Title and background apply only on the first call, so a rebuild keeps whatever the form
		// set with setTitle or setBackgroundColour.
		if( !m_initialised )
		{
			int title = CAWFFormHandler.option(f, "title", 0);
			m_title = title != 0 ? m_rsrcManager.getString(title) : "";
			// The alpha byte is forced to 0xff, so every colour given here, black included,
			// differs from 0, the value that means the default colour.
			int bg = CAWFFormHandler.option(f, "bg", -1);
			if( bg >= 0 )
				setBackgroundColour(0xff000000 | bg);
		}
		m_initialised = true;
		// A rebuild discards the old gadgets and selection. Lines that make no gadget are traced
		// and skipped and do not fail the form.
		m_gadgets.m_list.clear();
		m_gadgets.m_selected = -1;
		for( int i = 1; i < def.size(); i++ )
		{
			CAWFGadget g = CAWFGadget.create(this, def.get(i));
			if( g != null )
				m_gadgets.m_list.add(g);
			else
				CAWFFormHandler.trace("bad gadget line " + def.get(i));
		}
		m_gadgets.moveFocus(1);
		// The whole background area is marked so the rebuilt form gets redrawn.
		markDirty();
		return AWStatusType.AWSTATUS_OK;
	}

	// ---------------------------------------------------------------- hooks

	/** Life-cycle events: INIT, ENTER, EXIT, CLOSE, PRERESTORE, POSTRESTORE. */
	protected AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	protected AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	protected AWStatusType eventKey(AWFKeyEventDataType a_event)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/** Pen events not taken by a gadget, relative to the background area. */
	protected AWStatusType eventPen(AWFPenEventDataType a_event)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	protected AWStatusType eventMenu(AWFMenuEventDataType a_event)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/** Sent to every open form once per update cycle. */
	protected AWStatusType eventUpdate()
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/** Draws the form background, before the gadgets. */
	protected AWStatusType eventDrawBack()
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/** Draws the form's own content, after the gadgets. */
	protected AWStatusType eventDraw()
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/** Device power down (false) or up (true). */
	protected void onPower(boolean a_up)
	{
	}

	/** Form data saved with the form stack; the base form has none. */
	protected AWStatusType xmlSerialise(CAWXMLNode a_node)
	{
		return AWStatusType.AWSTATUS_OK;
	}

	// ---------------------------------------------------------------- members forms call

	/** Asks for this form to be closed at the next form handler update. */
	public void closeForm()
	{
		m_closePending = true;
	}

	/** Cancels a pending closeForm. */
	protected void uncloseForm()
	{
		m_closePending = false;
	}

	public CAWFGadget getAGadget(int a_id)
	{
		return m_gadgets.getGadget(a_id);
	}

	public void removeGadget(int a_id)
	{
		CAWFGadget g = m_gadgets.getGadget(a_id);
		if( g == null )
			return;
		// The gadget is marked dirty before removal so the area it covered is redrawn; if it held
		// the focus, the focus moves on.
		g.setDirty();
		m_gadgets.m_list.remove(g);
		if( m_gadgets.m_selected == a_id )
		{
			m_gadgets.m_selected = -1;
			m_gadgets.moveFocus(1);
		}
	}

	/** Checkbox 0/1, slider 0..100, list selection, graphic blob id; a label or button shows string id a_value. */
	public void setGadgetValue(int a_id, int a_value)
	{
		CAWFGadget g = m_gadgets.getGadget(a_id);
		if( g != null )
			g.setValue(a_value);
	}

	protected int getGadgetValue(int a_id)
	{
		CAWFGadget g = m_gadgets.getGadget(a_id);
		// Unknown ids read as 0, the same as a real value of 0.
		return g == null ? 0 : g.m_value;
	}

	public void setGadgetText(int a_id, String a_text)
	{
		CAWFGadget g = m_gadgets.getGadget(a_id);
		if( g != null )
		{
			g.m_text = a_text == null ? "" : a_text;
			g.setDirty();
		}
	}

	protected String getGadgetText(int a_id)
	{
		CAWFGadget g = m_gadgets.getGadget(a_id);
		return g == null ? "" : g.m_text;
	}

	/** Replaces a_token ("#" or "#a") in the gadget's text by a_value. */
	protected void replaceTokenInGadgetString(int a_id, String a_token, String a_value)
	{
		CAWFGadget g = m_gadgets.getGadget(a_id);
		if( g != null )
			setGadgetText(a_id, AWBaseTools.replaceTokenInString(g.m_text, a_token, a_value));
	}

	public void setTitle(int a_stringId)
	{
		setTitle(getResourceManager().getString(a_stringId));
	}

	protected void setTitle(String a_title)
	{
		m_title = a_title == null ? "" : a_title;
		markDirty();
	}

	/** Background colour (from CAWFGraphics.getColourFromRGB) of the dialog box. */
	protected void setBackgroundColour(int a_colour)
	{
		m_bgColour = a_colour;
		markDirty();
	}

	/** Menu item style while this form is on top: 0 normal, 256 disabled, 512 hidden. */
	public void setMenuItemStyle(int a_item, int a_style)
	{
		m_menuStyles.put(a_item, a_style);
	}

	int getMenuItemStyle(int a_item)
	{
		Integer style = m_menuStyles.get(a_item);
		// Items that were never styled read 0, the normal style.
		return style == null ? 0 : style;
	}

	protected void setSelectedGadget(int a_id)
	{
		m_gadgets.setSelectedGadget(a_id);
	}

	/** true while this form is the top form. */
	protected boolean hasFocus()
	{
		CAWFFormHandler handler = getFormHandler();
		return handler != null && handler.top() == this;
	}

	public void markDirty()
	{
		// Does nothing while there is no graphics object. The whole background area is marked, not
		// only the parts that changed.
		CAWFGraphics gfx = getGraphics();
		RectangleType r = m_rects.backgroundArea;
		if( gfx != null )
			gfx.setRectDirty(r.topLeft.x, r.topLeft.y, r.extent.x, r.extent.y);
	}

	protected Object getUserData()
	{
		return m_userData;
	}

	protected int getFormId()
	{
		return m_formId;
	}

	/** Queues text at a position in the gadget area: a_align 0 left, 1 centred in a_width. */
	public void queueText(String a_text, int a_x, int a_y, int a_width, int a_align, int a_font, int a_alpha)
	{
		// Needs initForm to have run, since m_gfx is set there. E.g. with the gadget area at (100,
		// 60), a_x 10 and a_y 5 queue the text at (110, 65).
		m_gfx.queueText(a_text, m_rects.gadgetArea.topLeft.x + a_x, m_rects.gadgetArea.topLeft.y + a_y, a_width, a_align, a_font, a_alpha);
	}

	public boolean isRectDirty(int a_x, int a_y, int a_w, int a_h)
	{
		return m_gfx.isRectDirty(m_rects.gadgetArea.topLeft.x + a_x, m_rects.gadgetArea.topLeft.y + a_y, a_w, a_h);
	}

	public void setRectDirty(int a_x, int a_y, int a_w, int a_h)
	{
		m_gfx.setRectDirty(m_rects.gadgetArea.topLeft.x + a_x, m_rects.gadgetArea.topLeft.y + a_y, a_w, a_h);
	}

	// ---------------------------------------------------------------- form handler side

	AWStatusType sendFormEvent(int a_type)
	{
		return eventForm(new AWFFormEventDataType(a_type));
	}

	/** Sends a gadget event; an IGNORED press of button 1, 2 or 5 (OK, cancel, close) closes the form. */
	void sendGadgetEvent(AWFGadgetEventDataType a_event)
	{
		// The hook runs first and may remove the gadget, so the lookup comes after it. E.g. a form
		// that ignores a press on button 2 is closed, but the same press on a gadget with id 2
		// that is not a button leaves the form open.
		AWStatusType status = eventGadget(a_event);
		CAWFGadget g = m_gadgets.getGadget(a_event.id);
		if( status == AWStatusType.AWSTATUS_IGNORED && a_event.type == AWFGadgetEventDataType.TYPE_PRESSED && g != null && g.m_kind == CAWFGadget.KIND_BUTTON && (a_event.id == 1 || a_event.id == 2 || a_event.id == 5) )
			closeForm();
	}

	/** Presses a gadget: button event, checkbox toggle, list selection. */
	void activate(CAWFGadget a_gadget)
	{
		switch( a_gadget.m_kind )
		{
			case CAWFGadget.KIND_BUTTON:
				sendGadgetEvent(new AWFGadgetEventDataType(AWFGadgetEventDataType.TYPE_PRESSED, a_gadget.m_id));
				break;
			case CAWFGadget.KIND_CHECKBOX:
				// A checkbox with a group is always set to 1; one without a group toggles between
				// 0 and 1.
				a_gadget.setValue(a_gadget.m_group != 0 ? 1 : 1 - a_gadget.m_value);
				sendGadgetEvent(new AWFGadgetCheckboxEventDataType(a_gadget.m_id, a_gadget.m_value));
				break;
			case CAWFGadget.KIND_LIST:
				// A list sends nothing while no row is selected, that is, while its value is below
				// 0.
				if( a_gadget.m_value >= 0 )
					sendGadgetEvent(new AWFGadgetListEventDataType(a_gadget.m_id, a_gadget.m_value));
				break;
			default:
				break;
		}
	}

	/** Key handling: the form first, then the default handling; IGNORED when nothing took the key. */
	AWStatusType handleKey(AWFKeyEventDataType a_event)
	{
		// The branch order matters. A focused slider or list claims its arrow keys before the
		// generic arrow handling, and the text-entry cases come last, so typed characters reach
		// the text gadget whichever gadget has the focus.
		AWStatusType status = eventKey(a_event);
		if( status != AWStatusType.AWSTATUS_IGNORED )
			return status;
		char key = a_event.keyPressed;
		CAWFGadget g = m_gadgets.getGadget(m_gadgets.m_selected);
		CAWFGadget text = m_gadgets.textGadget();
		if( g != null && g.m_kind == CAWFGadget.KIND_SLIDER && (key == AWFKeyEventDataType.KEY_LEFT || key == AWFKeyEventDataType.KEY_RIGHT) )
		{
			// Each arrow moves a slider by 10, e.g. from 50 to 40 on LEFT; the event carries the
			// value after setValue.
			g.setValue(g.m_value + (key == AWFKeyEventDataType.KEY_LEFT ? -10 : 10));
			sendGadgetEvent(new AWFGadgetSlidebarEventDataType(g.m_id, g.m_value));
		}
		else if( g != null && g.m_kind == CAWFGadget.KIND_LIST && (key == AWFKeyEventDataType.KEY_UP || key == AWFKeyEventDataType.KEY_DOWN) )
		{
			CAWFGadgetList list = (CAWFGadgetList) g;
			int index = list.m_value + (key == AWFKeyEventDataType.KEY_UP ? -1 : 1);
			// Stepping past the first or last row turns the key into a focus move instead, e.g. UP
			// on row 0 moves the focus back.
			if( index >= 0 && index < list.m_items.size() )
			{
				list.setSingleIndexSelected(index);
				activate(list);
			}
			else
				m_gadgets.moveFocus(key == AWFKeyEventDataType.KEY_UP ? -1 : 1);
		}
		else if( g != null && !g.isFocusable() && key >= AWFKeyEventDataType.KEY_UP && key <= AWFKeyEventDataType.KEY_RIGHT )
			return AWStatusType.AWSTATUS_IGNORED;
		else if( key == AWFKeyEventDataType.KEY_UP || key == AWFKeyEventDataType.KEY_LEFT )
			m_gadgets.moveFocus(-1);
		else if( key == AWFKeyEventDataType.KEY_DOWN || key == AWFKeyEventDataType.KEY_RIGHT )
			m_gadgets.moveFocus(1);
		else if( key == AWFKeyEventDataType.KEY_ENTER && g != null )
			activate(g);
		else if( key == AWFKeyEventDataType.KEY_BACK )
		{
			// Back tries cancel (2) first, then close (5), then OK (1), taking the first that
			// exists as a button. The press goes through activate, so if the form ignores it the
			// form closes.
			for( int id : new int[] { 2, 5, 1 } )
			{
				CAWFGadget b = m_gadgets.getGadget(id);
				if( b != null && b.m_kind == CAWFGadget.KIND_BUTTON )
				{
					activate(b);
					return AWStatusType.AWSTATUS_HANDLED;
				}
			}
			return AWStatusType.AWSTATUS_IGNORED;
		}
		else if( text != null && key == AWFKeyEventDataType.KEY_DELETE )
		{
			// Delete on empty text changes nothing but still counts as handled.
			if( text.m_text.length() > 0 )
				setGadgetText(text.m_id, text.m_text.substring(0, text.m_text.length() - 1));
		}
		else if( text != null && key >= ' ' && key < '\ue000' && text.m_text.length() < text.m_max )
			setGadgetText(text.m_id, text.m_text + key);
		else
			return AWStatusType.AWSTATUS_IGNORED;
		return AWStatusType.AWSTATUS_HANDLED;
	}

	/** Pen handling (screen coordinates): gadgets first, then eventPen. */
	void handlePen(AWFPenEventDataType a_event)
	{
		int x = a_event.penX;
		int y = a_event.penY;
		// A pen down picks the gadget to capture and selects it; later moves and the lift go to
		// that same gadget.
		if( a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
		{
			m_penGadget = m_gadgets.gadgetAt(x, y);
			if( m_penGadget != null )
			{
				m_gadgets.setSelectedGadget(m_penGadget.m_id);
			}
		}
		CAWFGadget g = m_penGadget;
		if( g == null )
		{
			RectangleType r = m_rects.backgroundArea;
			// With nothing captured, coordinates become relative to the background area, e.g. a
			// pen at (130, 90) on a form at (100, 60) reaches eventPen as (30, 30).
			eventPen(new AWFPenEventDataType(a_event.penStatus, x - r.topLeft.x, y - r.topLeft.y));
			return;
		}
		boolean up = a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP;
		if( up )
			m_penGadget = null;
		// A slider stays pressed while it is dragged anywhere; other gadgets show as pressed only
		// while the pen is over them.
		g.m_pressed = !up && (g.m_kind == CAWFGadget.KIND_SLIDER || g.contains(x, y));
		g.setDirty();
		if( g.m_kind == CAWFGadget.KIND_SLIDER )
		{
			// 8 pixels are left at each end. With m_w 116 and screenX 50, a pen at x 108 gives
			// (108 - 50 - 8) * 100 / 100 = 50. Math.max stops sliders 16 pixels wide or less from
			// dividing by zero.
			g.setValue((x - g.screenX() - 8) * 100 / Math.max(1, g.m_w - 16));
			// The value follows the drag as it happens, but the form is told only when the pen is
			// lifted.
			if( up )
				sendGadgetEvent(new AWFGadgetSlidebarEventDataType(g.m_id, g.m_value));
		}
		else if( up && g.contains(x, y) )
		{
			// Only a lift inside the gadget presses it, so dragging off before lifting presses
			// nothing. For a list, the row under the pen is selected first so that activate
			// reports that row.
			if( g.m_kind == CAWFGadget.KIND_LIST )
				((CAWFGadgetList) g).setSingleIndexSelected(((CAWFGadgetList) g).rowAt(y));
			activate(g);
		}
	}

	/** Dialog box (when not full screen), background, gadgets, own drawing. */
	void drawForm()
	{
		RectangleType r = m_rects.backgroundArea;
		int x = r.topLeft.x;
		int y = r.topLeft.y;
		int w = r.extent.x;
		if( !m_full && w > 0 )
		{
			// The dialog frame is drawn only for forms that are not full and have a positive
			// width; its fill falls back to a fixed default colour when none is set.
			m_gfx.queueFilledRectangle(x, y, w, r.extent.y, 0, 255, m_bgColour != 0 ? m_bgColour : m_gfx.getColourFromRGB(210, 215, 225));
			m_gfx.queueRectangle(x, y, w, r.extent.y, 2, 255, m_gfx.getColourFromRGB(40, 40, 60));
			if( m_title.length() > 0 )
			{
				// The title bar is the light font's height plus 12 pixels, and the title is
				// centred in it with 4 pixels of margin on each side.
				int h = m_gfx.getFontHeight(CAWFGadget.FONT_LIGHT) + 12;
				m_gfx.queueFilledRectangle(x, y, w, h, 0, 255, m_gfx.getColourFromRGB(40, 60, 110));
				m_gfx.queueText(m_title, x + 4, y + 6, w - 8, 1, CAWFGadget.FONT_LIGHT, 255);
			}
		}
		else if( m_bgColour != 0 )
			m_gfx.queueFilledRectangle(x, y, w, r.extent.y, 0, 255, m_bgColour);
		// This order sets the layering: the background hook first, then the gadgets at full alpha,
		// then the form's own drawing on top.
		eventDrawBack();
		for( CAWFGadget g : m_gadgets.m_list )
			g.draw(255);
		eventDraw();
	}

	/** Fires the timer gadgets that are due. */
	void updateTimers(long a_now)
	{
		// Iterates over a copy because a timer event may remove gadgets, and changing the list
		// while iterating it directly would break the loop.
		for( CAWFGadget g : new ArrayList<CAWFGadget>(m_gadgets.m_list) )
		{
			if( g instanceof CAWFGadgetTimer && a_now >= ((CAWFGadgetTimer) g).m_due )
			{
				((CAWFGadgetTimer) g).m_due = Long.MAX_VALUE;
				sendGadgetEvent(new AWFGadgetEventDataType(AWFGadgetEventDataType.TYPE_TIMER, g.m_id));
			}
		}
	}
}
