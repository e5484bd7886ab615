/*
 * Draws the application's graphics buffer, fetched through the connector on every draw, stretched
 * over the whole view with bitmap filtering. Touches are scaled from view pixels to buffer pixels
 * and passed to the connector with the masked action, which drops the pointer index.
 */
package com.drarolix.awfj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The view the application draws into: shows the graphics back buffer scaled to the view, and
 * passes touches on to the connector in back-buffer coordinates.
 */
public class CAWFView extends View
{
	private CAWFApplicationConnector m_connector;
	private final Paint m_paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Reused on every draw so that no rectangle is allocated per frame.
	 */
	private final Rect m_dest = new Rect();

	public CAWFView(Context a_context)
	{
		super(a_context);
		init();
	}

	public CAWFView(Context a_context, AttributeSet a_attrs)
	{
		super(a_context, a_attrs);
		init();
	}

	private void init()
	{
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setConnector(CAWFApplicationConnector a_connector)
	{
		m_connector = a_connector;
	}

	private Bitmap buffer()
	{
		CAWFApplication app = m_connector == null ? null : m_connector.getApplicationObject();
		return app == null || app.m_graphics == null ? null : (Bitmap) app.m_graphics.getBufferPlane();
	}

	@Override
	protected void onDraw(Canvas a_canvas)
	{
		Bitmap buffer = buffer();
		if( buffer == null )
			return;
		m_dest.set(0, 0, getWidth(), getHeight());
		a_canvas.drawBitmap(buffer, null, m_dest, m_paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent a_event)
	{
		Bitmap buffer = buffer();
		// Zero view sizes are excluded because the scaling below divides by them.
		if( buffer == null || m_connector == null || getWidth() <= 0 || getHeight() <= 0 )
			return super.onTouchEvent(a_event);
		// E.g. a view 1080 pixels wide over a buffer 320 pixels wide maps a touch at x 540 to 540
		// * 320 / 1080 = 160.
		int x = (int) (a_event.getX() * buffer.getWidth() / getWidth());
		int y = (int) (a_event.getY() * buffer.getHeight() / getHeight());
		return m_connector.touch(a_event.getActionMasked(), x, y);
	}
}
