package com.drarolix.ctlj.util;

/**
 * Rectangle: top-left corner and extent (width, height).
 */
public class RectangleType
{
	public PointType topLeft = new PointType();
	public PointType extent = new PointType();

	public void set(int a_x, int a_y, int a_w, int a_h)
	{
		topLeft.x = a_x;
		topLeft.y = a_y;
		extent.x = a_w;
		extent.y = a_h;
	}
}
