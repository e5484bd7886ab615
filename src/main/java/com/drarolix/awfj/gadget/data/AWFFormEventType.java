/*
 * Numbers the form life-cycle event kinds, 1 to 6, that a form event carries in its evtType field.
 */
package com.drarolix.awfj.gadget.data;

/**
 * Form life-cycle event kinds (AWFFormEventDataType.evtType).
 */
public class AWFFormEventType
{
	public static final int AWFFORM_INIT = 1;
	public static final int AWFFORM_ENTER = 2;
	public static final int AWFFORM_EXIT = 3;
	public static final int AWFFORM_CLOSE = 4;
	public static final int AWFFORM_PRERESTORE = 5;
	public static final int AWFFORM_POSTRESTORE = 6;
}
