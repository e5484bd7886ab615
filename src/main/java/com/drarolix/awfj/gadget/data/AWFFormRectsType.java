/*
 * Pairs two rectangles that are both created with the object, so neither field starts null and
 * callers can fill them in place with set().
 */
package com.drarolix.awfj.gadget.data;

import com.drarolix.ctlj.util.RectangleType;

/**
 * Screen rectangles of a form: its background and the area its gadgets are placed in.
 */
public class AWFFormRectsType
{
	public RectangleType backgroundArea = new RectangleType();
	public RectangleType gadgetArea = new RectangleType();
}
