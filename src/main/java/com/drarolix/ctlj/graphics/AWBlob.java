/*
 * Immutable id handle for one blob.
 */
package com.drarolix.ctlj.graphics;

/**
 * Handle to one loaded blob (image) of a blob set.
 */
public class AWBlob
{
	public final int m_id;

	public AWBlob(int a_id)
	{
		m_id = a_id;
	}
}
