/*
 * Carries one pen event: a status code and a position whose origin depends on which receiver gets
 * it.
 */
package com.drarolix.awfj.gadget.data;

/**
 * A pen event: penStatus is an AWMouseStatusType value. The form handler receives screen
 * coordinates; a form's eventPen receives them relative to its background area.
 */
public class AWFPenEventDataType
{
	public int penStatus;
	public int penX;
	public int penY;

	public AWFPenEventDataType(int a_status, int a_x, int a_y)
	{
		penStatus = a_status;
		penX = a_x;
		penY = a_y;
	}
}
