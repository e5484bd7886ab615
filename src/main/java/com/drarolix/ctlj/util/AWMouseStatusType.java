/*
 * Pen status codes 1 to 8 carried in a pen event's penStatus. The first six form two down, up and
 * move groups, and the last two are further move codes.
 */
package com.drarolix.ctlj.util;

/**
 * Pen/mouse status values of a pen event.
 */
public class AWMouseStatusType
{
	public static final int AWMOUSESTATUS_LDOWN = 1;
	public static final int AWMOUSESTATUS_LUP = 2;
	public static final int AWMOUSESTATUS_LMOVE = 3;
	public static final int AWMOUSESTATUS_RDOWN = 4;
	public static final int AWMOUSESTATUS_RUP = 5;
	public static final int AWMOUSESTATUS_RMOVE = 6;
	public static final int AWMOUSESTATUS_NMOVE = 7;
	public static final int AWMOUSESTATUS_BMOVE = 8;
}
