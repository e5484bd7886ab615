/*
 * Immutable value holding a screen mode number and its width and height in pixels.
 */
package com.drarolix.ctlj.graphics;

/**
 * A screen mode: mode id and its size in pixels.
 */
public class AWScreenModeType
{
	public final int m_mode;
	public final int m_width;
	public final int m_height;

	public AWScreenModeType(int a_mode, int a_width, int a_height)
	{
		m_mode = a_mode;
		m_width = a_width;
		m_height = a_height;
	}
}
