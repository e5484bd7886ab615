/*
 * Keeps a list gadget's row strings and draws them in fixed-height rows, with m_value as the
 * selected index. Rows are the font height plus 8 pixels, only rows that fit wholly inside m_h are
 * drawn, and rowAt maps a screen y back to a row index.
 */
package com.drarolix.awfj.gadget;

import java.util.ArrayList;

import com.drarolix.awfj.CAWFGraphics;

/**
 * List gadget: rows of text, one of them selected (m_value, -1 for none). Tapping a row selects
 * it and sends gadget event type 9.
 */
public class CAWFGadgetList extends CAWFGadget
{
	ArrayList<String> m_items = new ArrayList<String>();

	CAWFGadgetList(CAWFForm a_form)
	{
		super(a_form, KIND_LIST);
	}

	/** Inserts a text item at a_index (appended when past the end). */
	public void addLabelItem(int a_index, int a_flags, int a_x, String a_label)
	{
		// The index is clamped to 0..size, e.g. 10 on a 3-item list appends; a null label is
		// stored as an empty string.
		m_items.add(Math.max(0, Math.min(a_index, m_items.size())), a_label == null ? "" : a_label);
		setDirty();
	}

	public void deleteItems()
	{
		m_items.clear();
		// Clearing the items also clears the selection.
		m_value = -1;
		setDirty();
	}

	public int getSingleIndexSelected()
	{
		return m_value;
	}

	public void setSingleIndexSelected(int a_index)
	{
		// An out-of-range index clears the selection instead of keeping it.
		m_value = a_index >= 0 && a_index < m_items.size() ? a_index : -1;
		setDirty();
	}

	int rowHeight()
	{
		return getGraphics().getFontHeight(m_font) + 8;
	}

	/** Index of the row at screen y, -1 if none. */
	int rowAt(int a_y)
	{
		// E.g. a gadget at y 100 with rows 24 high maps y 150 to row 2; rows past the last item
		// give -1.
		int row = (a_y - screenY()) / rowHeight();
		return row >= 0 && row < m_items.size() ? row : -1;
	}

	public void draw(int a_alpha)
	{
		CAWFGraphics gfx = getGraphics();
		int x = screenX();
		int y = screenY();
		int rowH = rowHeight();
		gfx.queueFilledRectangle(x, y, m_w, m_h, 0, a_alpha, gfx.getColourFromRGB(255, 255, 255));
		// Rows that would cross the bottom edge are not drawn, e.g. m_h 100 with 24-pixel rows
		// shows at most 4.
		for( int i = 0; i < m_items.size() && (i + 1) * rowH <= m_h; i++ )
		{
			if( i == m_value )
				gfx.queueFilledRectangle(x, y + i * rowH, m_w, rowH, 0, a_alpha, gfx.getColourFromRGB(150, 190, 240));
			gfx.queueText(m_items.get(i), x + 6, y + i * rowH + 4, m_w - 12, 0, m_font, a_alpha);
		}
		gfx.queueRectangle(x, y, m_w, m_h, hasFocus() ? 3 : 2, a_alpha, hasFocus() ? gfx.getColourFromRGB(230, 130, 20) : gfx.getColourFromRGB(90, 90, 90));
	}
}
