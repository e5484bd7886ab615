/*
 * Reports a checkbox change under the pressed type 1, so a handler that switches on type must test
 * for this subclass before reading newValue.
 */
package com.drarolix.awfj.gadget.data;

/**
 * Checkbox change event: the new value (1 = checked).
 */
public class AWFGadgetCheckboxEventDataType extends AWFGadgetEventDataType
{
	public int newValue;

	public AWFGadgetCheckboxEventDataType(int a_id, int a_newValue)
	{
		super(TYPE_PRESSED, a_id);
		newValue = a_newValue;
	}
}
