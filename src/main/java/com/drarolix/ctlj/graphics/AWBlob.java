package com.drarolix.ctlj.graphics;

import android.graphics.Bitmap;

/**
 * Handle to one loaded blob (image) of a blob set.
 */
public class AWBlob
{
	public final int m_id;
	public Bitmap m_bitmap;

	public AWBlob(int a_id, Bitmap a_bitmap)
	{
		m_id = a_id;
		m_bitmap = a_bitmap;
	}
}
