/*
 * Turns each MotionEvent into one listener call per pointer on screen, each with a type code,
 * integer-truncated coordinates and that pointer's id. It replaces the parent's single-pointer
 * mapping and reports multi-touch support from the device's package features.
 */
package com.drarolix.ctl.touch;

import android.content.pm.PackageManager;
import android.view.MotionEvent;

import com.drarolix.ctl.util.AWTools;

public class AWMultiTouchHandler extends AWSingleTouchHandler
{
	public int mActivePointerIndex;
	
	public AWMultiTouchHandler()
	{
		mActivePointerIndex = 0;
	}

	// Event types passed to the listener: 1 = down, 2 = move, 0 = up, 64 = other.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    final int action = event.getAction();
	    // The bits above the action code hold the index of the pointer that changed; for example
	    // action 0x0105 gives masked action 5 (POINTER_DOWN) and index 1.
	    int index = ((event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
	    event.getPointerId(index);
	    mActivePointerIndex = index;
	    int	type;
		// Masking drops those index bits so secondary-pointer events reach their own cases.
		switch (action & MotionEvent.ACTION_MASK)
	    {
			case MotionEvent.ACTION_DOWN: type = 1; break;
	    	case MotionEvent.ACTION_CANCEL: type = 64; break;
	        case MotionEvent.ACTION_UP: type = 0; break;
	        case MotionEvent.ACTION_MOVE: type = 2; break;
			case MotionEvent.ACTION_OUTSIDE: type = 64; break;
			case MotionEvent.ACTION_POINTER_DOWN: type = 1; break;
			case MotionEvent.ACTION_POINTER_UP: type = 0; break;
			default: type = 64; break;
	    }
		
		if (mActivePointerIndex != -1) {
			int	count;

			count = event.getPointerCount();
			// For POINTER_DOWN and POINTER_UP only the changing pointer gets that type; the
			// pointers still held are reported as moves, each with its own id.
			final int masked = action & MotionEvent.ACTION_MASK;
			final boolean pointerAction = (masked == MotionEvent.ACTION_POINTER_DOWN) || (masked == MotionEvent.ACTION_POINTER_UP);
			for (index = 0; index < count; index++) {
				// The id, unlike the index, stays the same for a finger across events, so
				// listeners can track each finger by it.
				mListener.onAWTouchEvent(	(pointerAction && index != mActivePointerIndex) ? 2 : type,
											(int) event.getX(index),
											(int) event.getY(index),
											event.getPointerId(index));
			}
		}
	    return true;
	}

	@Override
	public boolean supportsMultiTouch()
	{
		return AWTools.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}

}
