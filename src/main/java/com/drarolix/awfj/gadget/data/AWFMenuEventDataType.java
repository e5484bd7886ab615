/*
 * Carries one menu event: its kind from the menu event type constants and, for a selection, the id
 * of the chosen item.
 */
package com.drarolix.awfj.gadget.data;

/**
 * A menu event: ACTIVATE before the menu shows, ITEMSELECT with the item id chosen.
 */
public class AWFMenuEventDataType
{
	public int evtType;
	public int selectedItem;

	public AWFMenuEventDataType(int a_evtType, int a_selectedItem)
	{
		evtType = a_evtType;
		selectedItem = a_selectedItem;
	}
}
