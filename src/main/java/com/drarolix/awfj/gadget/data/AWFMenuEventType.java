/*
 * Numbers the two menu event kinds: 1 before showing, 2 on selection.
 */
package com.drarolix.awfj.gadget.data;

/**
 * Menu event kinds (AWFMenuEventDataType.evtType).
 */
public class AWFMenuEventType
{
	public static final int AWFMENU_ACTIVATE = 1;
	public static final int AWFMENU_ITEMSELECT = 2;
}
