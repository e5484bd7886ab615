/*
 * Carries one form life-cycle event, holding only its kind as an int.
 */
package com.drarolix.awfj.gadget.data;

/**
 * A form life-cycle event (see AWFFormEventType).
 */
public class AWFFormEventDataType
{
	public int evtType;

	public AWFFormEventDataType(int a_evtType)
	{
		evtType = a_evtType;
	}
}
