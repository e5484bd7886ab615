package com.drarolix.ctlj.util;

/**
 * A point, or a width/height pair when used as an extent.
 */
public class PointType
{
	public int x;
	public int y;
}
