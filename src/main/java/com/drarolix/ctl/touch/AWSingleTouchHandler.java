/*
 * Maps one-finger MotionEvents to listener calls with a type code, integer-truncated coordinates
 * and a fixed pointer id of 0.
 */
package com.drarolix.ctl.touch;

import android.view.MotionEvent;

public class AWSingleTouchHandler extends AWTouchHandler
{
	// Event types passed to the listener: 1 = down, 2 = move, 0 = up, 64 = other.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    final int action = event.getAction();
	    int	type;
		
	    // The action is compared unmasked, so secondary-pointer actions that carry index bits fall
	    // to the default type 64.
	    switch (action)
	    {
			case MotionEvent.ACTION_DOWN:
				type = 1;
				break;
			case MotionEvent.ACTION_UP:
				type = 0;
				break;
			case MotionEvent.ACTION_MOVE: 
				type = 2;
				break;
			default:
				type = 64;
				break;
	    }
		mListener.onAWTouchEvent(type, (int) event.getX(), (int) event.getY(), 0);
	    return true;
	}
	
	@Override
	public boolean supportsMultiTouch()
	{
		return false;
	}
}
