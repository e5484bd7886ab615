/*
 * Keeps a form's gadgets in definition order and the id of the focused gadget. Changing focus
 * repaints both the old and new gadget through setDirty. Pen hits search from the last gadget
 * down, and key focus moves cyclically through the focusable gadgets.
 */
package com.drarolix.awfj.gadget;

import java.util.ArrayList;

import com.drarolix.ctlj.util.RectangleType;

/**
 * The gadgets of a form in definition order and the one with keyboard focus.
 */
public class CAWFGadgetManager
{
	ArrayList<CAWFGadget> m_list = new ArrayList<CAWFGadget>();
	int m_selected = -1;

	/** Id of the gadget with keyboard focus, -1 if none. */
	public int getSelectedGadgetId()
	{
		return m_selected;
	}

	public void setSelectedGadget(int a_id)
	{
		CAWFGadget old = getGadget(m_selected);
		if( old != null )
			old.setDirty();
		m_selected = a_id;
		CAWFGadget g = getGadget(a_id);
		if( g != null )
			g.setDirty();
	}

	/** Fills a_rect with the gadget's rectangle relative to the form's gadget area. */
	public void getGadgetRectangle(int a_id, RectangleType a_rect)
	{
		CAWFGadget g = getGadget(a_id);
		if( g != null )
			a_rect.set(g.m_x, g.m_y, g.m_w, g.m_h);
	}

	CAWFGadget getGadget(int a_id)
	{
		for( CAWFGadget g : m_list )
		{
			if( g.m_id == a_id )
				return g;
		}
		return null;
	}

	/** The focusable gadget at a screen point, null if none. */
	CAWFGadget gadgetAt(int a_x, int a_y)
	{
		// Searches backwards, so a later gadget that overlaps an earlier one takes the hit.
		for( int i = m_list.size() - 1; i >= 0; i-- )
		{
			CAWFGadget g = m_list.get(i);
			if( g.isFocusable() && g.contains(a_x, a_y) )
				return g;
		}
		return null;
	}

	/** Moves focus to the next (a_step 1) or previous (-1) focusable gadget, wrapping round. */
	void moveFocus(int a_step)
	{
		int n = m_list.size();
		int start = m_list.indexOf(getGadget(m_selected));
		if( start < 0 )
			start = a_step > 0 ? -1 : 0;
		for( int i = 1; i <= n; i++ )
		{
			// The double modulo keeps the index non-negative when stepping back, e.g. n 4, start
			// 0, step -1 gives 3; after n steps it reaches the current gadget again, so that
			// gadget stays focused if it is the only focusable one.
			CAWFGadget g = m_list.get(((start + a_step * i) % n + n) % n);
			if( g.isFocusable() )
			{
				setSelectedGadget(g.m_id);
				return;
			}
		}
	}

	/** The text entry gadget typed keys go to: the focused one, else the first. */
	CAWFGadget textGadget()
	{
		CAWFGadget g = getGadget(m_selected);
		if( g != null && g.m_kind == CAWFGadget.KIND_TEXT )
			return g;
		for( CAWFGadget t : m_list )
		{
			if( t.m_kind == CAWFGadget.KIND_TEXT )
				return t;
		}
		return null;
	}
}
