/*
 * Base gadget event: a type code and the gadget id. Subclasses add the data for list, checkbox and
 * slide bar events, and each reuses one of the three type codes below.
 */
package com.drarolix.awfj.gadget.data;

/**
 * A gadget event: type 1 button pressed, 9 list selection, 10 timer fired; id of the gadget.
 * Checkbox and slider changes are sent as type 1 with their own subclasses.
 */
public class AWFGadgetEventDataType
{
	public static final int TYPE_PRESSED = 1;
	public static final int TYPE_LISTSELECT = 9;
	public static final int TYPE_TIMER = 10;

	public int type;
	public int id;

	public AWFGadgetEventDataType(int a_type, int a_id)
	{
		type = a_type;
		id = a_id;
	}
}
