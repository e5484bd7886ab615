/*
 * Creates the form handler at construction and exposes it as m_formSystem, which is how
 * CAWFObject.getFormHandler reaches it; menu spacing calls pass straight to it.
 */
package com.drarolix.awfj;

import com.drarolix.awfj.gadget.CAWFFormHandler;

/**
 * The UI manager of the application: owns the form system (stack of open forms and their menus).
 */
public class CAWFUIManager
{
	public CAWFFormHandler m_formSystem;

	public CAWFUIManager()
	{
		m_formSystem = new CAWFFormHandler();
	}

	/** Spacing in pixels around the text of a menu item (horizontal, vertical). */
	public void setMenuItemSpacing(int a_w, int a_h)
	{
		m_formSystem.setMenuItemSpacing(a_w, a_h);
	}
}
