/*
 * Reports a slide bar change under type 1, the same type a checkbox uses, so only the subclass
 * tells the two apart.
 */
package com.drarolix.awfj.gadget.data;

/**
 * Slide bar change event: the new value 0..100.
 */
public class AWFGadgetSlidebarEventDataType extends AWFGadgetEventDataType
{
	public int newValue;

	public AWFGadgetSlidebarEventDataType(int a_id, int a_newValue)
	{
		super(TYPE_PRESSED, a_id);
		newValue = a_newValue;
	}
}
