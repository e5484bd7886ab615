/*
 * Reports a list selection: the type is fixed to 9 and the chosen item index is added.
 */
package com.drarolix.awfj.gadget.data;

/**
 * List selection event (type 9): the index of the item selected.
 */
public class AWFGadgetListEventDataType extends AWFGadgetEventDataType
{
	public int itemIndex;

	public AWFGadgetListEventDataType(int a_id, int a_itemIndex)
	{
		super(TYPE_LISTSELECT, a_id);
		itemIndex = a_itemIndex;
	}
}
