/*
 * Holds one form gadget's geometry, value and text, parsed from a definition line with the
 * handler's tokens, option and textOption helpers, and draws it by queueing shapes and text on the
 * graphics object. Positions are stored relative to the form's gadget area and turned into screen
 * coordinates on each use. Value changes go through setValue, which applies the rules of each kind
 * and marks the gadget's rectangle dirty unless the handler is drawing. Lists and timers are built
 * as subclasses, and a gadget's kind number is its word's index in KINDS.
 */
package com.drarolix.awfj.gadget;

import android.os.SystemClock;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.RectangleType;

/**
 * A gadget of a form, built from a line of its definition in forms.txt:
 * "<kind> <id> <x> <y> <w> <h> [str=] [blob=] [font=] [value=] [group=] [max=] [align=] [text=...]",
 * the rectangle relative to the form's gadget area. Drawn as plain shapes and text in colours
 * that tell its states apart (normal, pressed, focused; checkbox on/off; slider thumb; caret).
 */
public class CAWFGadget extends CAWFObject
{
	static final int KIND_BUTTON = 0;
	static final int KIND_LABEL = 1;
	static final int KIND_CHECKBOX = 2;
	static final int KIND_SLIDER = 3;
	static final int KIND_TEXT = 4;
	static final int KIND_LIST = 5;
	static final int KIND_GRAPHIC = 6;
	/**
	 * Index 7, "anchor", has no constant: such gadgets are built as plain gadgets, take no focus
	 * and draw nothing.
	 */
	static final int KIND_TIMER = 8;
	/**
	 * The index in this array is the kind number, so the order must match the constants above.
	 */
	static final String[] KINDS = { "button", "label", "checkbox", "slider", "text", "list", "graphic", "anchor", "timer" };

	static final int FONT_LIGHT = 0;
	static final int FONT_DARK = 8;

	CAWFForm m_form;
	int m_kind;
	int m_id;
	int m_x;
	int m_y;
	int m_w;
	int m_h;
	/**
	 * Meaning depends on kind: string id for a label or button, blob id for a graphic, 0 or 1 for
	 * a checkbox, 0 to 100 for a slider, selected row for a list, delay in ms for a timer.
	 */
	int m_value;
	/**
	 * Checkboxes that share a non-zero group behave as radio buttons in setValue.
	 */
	int m_group;
	int m_max;
	int m_font;
	int m_align;
	String m_text = "";
	/** A label's m_text with its line breaks, worked out again only when m_text changes. */
	private String m_wrappedFrom;
	private String m_wrapped;
	boolean m_pressed;

	CAWFGadget(CAWFForm a_form, int a_kind)
	{
		super(a_form);
		m_form = a_form;
		m_kind = a_kind;
	}

	/** Builds a gadget from a definition line; null when the line is not a gadget. */
	static CAWFGadget create(CAWFForm a_form, String a_line)
	{
		String[] f = CAWFFormHandler.tokens(a_line);
		// Fewer than six words or an unknown kind word gives null, and so does a non-numeric id or
		// rectangle.
		int kind = f.length >= 6 ? java.util.Arrays.asList(KINDS).indexOf(f[0]) : -1;
		if( kind < 0 )
			return null;
		CAWFGadget g = kind == KIND_LIST ? new CAWFGadgetList(a_form) : kind == KIND_TIMER ? new CAWFGadgetTimer(a_form) : new CAWFGadget(a_form, kind);
		try
		{
			g.m_id = Integer.parseInt(f[1]);
			g.m_x = Integer.parseInt(f[2]);
			g.m_y = Integer.parseInt(f[3]);
			g.m_w = Integer.parseInt(f[4]);
			g.m_h = Integer.parseInt(f[5]);
		}
		catch( NumberFormatException e )
		{
			return null;
		}
		int str = CAWFFormHandler.option(f, "str", 0);
		// Inline text= takes precedence over a str= string id.
		String text = CAWFFormHandler.textOption(a_line);
		if( text != null )
			g.m_text = text;
		else if( str != 0 )
			g.m_text = getResourceManager().getString(str);
		// Default before any value= option: a graphic uses blob=, a list starts with no selection
		// (-1), a label or button keeps its string id, and other kinds start at 0.
		int value = kind == KIND_GRAPHIC ? CAWFFormHandler.option(f, "blob", 0) : kind == KIND_LIST ? -1 : kind == KIND_LABEL || kind == KIND_BUTTON ? str : 0;
		g.m_value = CAWFFormHandler.option(f, "value", value);
		g.m_group = CAWFFormHandler.option(f, "group", 0);
		g.m_max = CAWFFormHandler.option(f, "max", 32);
		// Buttons default to FONT_LIGHT and align 1; other kinds default to FONT_DARK and align 0.
		g.m_font = CAWFFormHandler.option(f, "font", kind == KIND_BUTTON ? FONT_LIGHT : FONT_DARK);
		g.m_align = CAWFFormHandler.option(f, "align", kind == KIND_BUTTON ? 1 : 0);
		if( kind == KIND_TIMER )
			((CAWFGadgetTimer) g).m_due = SystemClock.uptimeMillis() + g.m_value;
		return g;
	}

	/** Takes keyboard focus and pen presses. */
	boolean isFocusable()
	{
		return m_kind == KIND_BUTTON || m_kind == KIND_CHECKBOX || m_kind == KIND_SLIDER || m_kind == KIND_TEXT || m_kind == KIND_LIST;
	}

	boolean hasFocus()
	{
		// Focus is held as an id in the form's gadget manager, not on the gadget.
		return m_form.m_gadgets.getSelectedGadgetId() == m_id;
	}

	int screenX()
	{
		return m_form.m_rects.gadgetArea.topLeft.x + m_x;
	}

	int screenY()
	{
		return m_form.m_rects.gadgetArea.topLeft.y + m_y;
	}

	boolean contains(int a_x, int a_y)
	{
		// The right and bottom edges are exclusive.
		return a_x >= screenX() && a_y >= screenY() && a_x < screenX() + m_w && a_y < screenY() + m_h;
	}

	void setDirty()
	{
		CAWFGraphics gfx = getGraphics();
		// Nothing is marked while the handler draws; the rectangle is grown by 2 pixels on each
		// side of the gadget.
		if( gfx != null && !CAWFFormHandler.s_drawing )
			gfx.setRectDirty(screenX() - 2, screenY() - 2, m_w + 4, m_h + 4);
	}

	/** Sets the value as its kind takes it: a string id on a label or button shows that string. */
	void setValue(int a_value)
	{
		// For a label or button the value is a string id, and the text is replaced with that
		// string.
		if( m_kind == KIND_LABEL || m_kind == KIND_BUTTON )
			m_text = getResourceManager().getString(a_value);
		else if( m_kind == KIND_CHECKBOX )
		{
			a_value = a_value != 0 ? 1 : 0;
			// Turning a grouped checkbox on clears every other checked box in the same group;
			// turning one off changes no other box.
			if( a_value == 1 && m_group != 0 )
			{
				for( CAWFGadget g : m_form.m_gadgets.m_list )
				{
					if( g != this && g.m_kind == KIND_CHECKBOX && g.m_group == m_group && g.m_value != 0 )
					{
						g.m_value = 0;
						g.setDirty();
					}
				}
			}
		}
		else if( m_kind == KIND_SLIDER )
			a_value = Math.max(0, Math.min(100, a_value));
		m_value = a_value;
		setDirty();
	}

	/** Fills a_rect with the gadget's screen rectangle. */
	public void getRectangle(RectangleType a_rect)
	{
		a_rect.set(screenX(), screenY(), m_w, m_h);
	}

	/** Draws the gadget now with the given alpha. */
	public void draw(int a_alpha)
	{
		CAWFGraphics gfx = getGraphics();
		int x = screenX();
		int y = screenY();
		int focus = gfx.getColourFromRGB(230, 130, 20);
		int dark = gfx.getColourFromRGB(40, 40, 60);
		// Offset that centres one line of text vertically in the gadget.
		int textY = y + (m_h - gfx.getFontHeight(m_font)) / 2;
		switch( m_kind )
		{
			case KIND_BUTTON:
				gfx.queueFilledRectangle(x, y, m_w, m_h, 0, a_alpha, m_pressed ? gfx.getColourFromRGB(20, 40, 90) : hasFocus() ? focus : gfx.getColourFromRGB(60, 100, 170));
				gfx.queueRectangle(x, y, m_w, m_h, 2, a_alpha, dark);
				gfx.queueText(m_text.length() > 0 ? m_text : "Button", x + 4, textY, m_w - 8, m_align, m_font, a_alpha);
				break;
			case KIND_LABEL:
				// Reference comparison: text is wrapped again only when m_text is a different
				// String object, as after setValue; the contents are not compared.
				if( m_text != m_wrappedFrom )
				{
					m_wrapped = CAWFFormHandler.wrap(gfx, m_text, m_w, m_font);
					m_wrappedFrom = m_text;
				}
				gfx.queueText(m_wrapped, x, y, m_w, m_align, m_font, a_alpha);
				break;
			case KIND_CHECKBOX:
			{
				// The box side is the gadget height capped at 32, minus 4, centred vertically; the
				// check mark is inset by 5 pixels.
				int s = Math.min(m_h, 32) - 4;
				int by = y + (m_h - s) / 2;
				gfx.queueFilledRectangle(x + 2, by, s, s, 0, a_alpha, m_pressed ? gfx.getColourFromRGB(190, 190, 190) : gfx.getColourFromRGB(255, 255, 255));
				gfx.queueRectangle(x + 2, by, s, s, hasFocus() ? 3 : 2, a_alpha, hasFocus() ? focus : dark);
				if( m_value != 0 )
					gfx.queueFilledRectangle(x + 7, by + 5, s - 10, s - 10, 0, a_alpha, gfx.getColourFromRGB(30, 150, 60));
				gfx.queueText(m_text, x + s + 10, textY, m_w - s - 10, 0, m_font, a_alpha);
				break;
			}
			case KIND_SLIDER:
			{
				int thumb = 16;
				// The thumb's left edge moves across m_w - 16 pixels, e.g. m_w 216 and value 50
				// put it 100 pixels in; the filled track runs to the thumb's centre.
				int tx = x + (m_w - thumb) * m_value / 100;
				gfx.queueFilledRectangle(x, y + m_h / 2 - 4, m_w, 8, 0, a_alpha, gfx.getColourFromRGB(170, 170, 170));
				gfx.queueFilledRectangle(x, y + m_h / 2 - 4, tx - x + thumb / 2, 8, 0, a_alpha, gfx.getColourFromRGB(60, 100, 170));
				gfx.queueFilledRectangle(tx, y, thumb, m_h, 0, a_alpha, m_pressed ? gfx.getColourFromRGB(20, 40, 90) : hasFocus() ? focus : gfx.getColourFromRGB(60, 100, 170));
				gfx.queueRectangle(tx, y, thumb, m_h, 2, a_alpha, dark);
				break;
			}
			case KIND_TEXT:
				gfx.queueFilledRectangle(x, y, m_w, m_h, 0, a_alpha, gfx.getColourFromRGB(255, 255, 255));
				gfx.queueRectangle(x, y, m_w, m_h, hasFocus() ? 3 : 2, a_alpha, hasFocus() ? focus : gfx.getColourFromRGB(90, 90, 90));
				// A focused text gadget shows a trailing "|" as its caret.
				gfx.queueText(hasFocus() ? m_text + "|" : m_text, x + 6, textY, m_w - 12, 0, m_font, a_alpha);
				break;
			case KIND_GRAPHIC:
				// Blob ids 0 and 0xFFFF draw nothing.
				if( m_value > 0 && m_value != 0xFFFF )
					gfx.queueBlob(m_value, x, y, 0, a_alpha);
				break;
			default:
				break;
		}
	}
}
