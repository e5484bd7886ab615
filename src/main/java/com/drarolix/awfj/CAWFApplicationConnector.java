/*
 * Hosts the framework in an Android activity. onCreate sets the shared context, runs initialise,
 * builds the application through createApplication, inflates the layout and links the view, then
 * starts the application; any failure finishes the activity. The update cycle is a single Runnable
 * on the main looper, reposted after each frame using the application's timer period. It is
 * stopped on pause and destroy and resumed after a pause. Touch, key and menu input reach the form
 * handler only while the application is running; otherwise keys fall through to the activity's
 * default handling.
 */
package com.drarolix.awfj;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;

/**
 * The Android activity that hosts the application: builds it, shows its view, runs the update
 * cycle on the main looper and passes touch, keys, menu and life-cycle events on.
 */
public abstract class CAWFApplicationConnector extends Activity
{
	private CAWFApplication m_app;
	private View m_view;
	private Handler m_handler;
	/**
	 * True between a successful start and stopApplication; it gates both the cycle and all input.
	 */
	private boolean m_running;
	/**
	 * Set by onPause and cleared by onResume; while it is set, no cycle is posted.
	 */
	private boolean m_paused;

	private final Runnable m_cycle = new Runnable()
	{
		public void run()
		{
			// Each run draws one frame and then posts the next, so the cycle continues until
			// scheduleCycle declines to post.
			m_app.runFrame();
			scheduleCycle();
		}
	};

	protected AWStatusType initialise(AWApplication.AWApplicationParametersType a_params)
	{
		return AWStatusType.AWSTATUS_OK;
	}

	protected abstract CAWFApplication createApplication();

	protected abstract int getLayoutId();

	protected abstract int getViewId();

	public CAWFApplication getApplicationObject()
	{
		return m_app;
	}

	public View getAppView()
	{
		return m_view;
	}

	@Override
	protected void onCreate(Bundle a_savedInstanceState)
	{
		super.onCreate(a_savedInstanceState);
		m_handler = new Handler(Looper.getMainLooper());
		// Set before initialise and createApplication, so both already find a context through
		// AWApplication.getContext().
		AWApplication.setContext(getApplicationContext());
		if( initialise(AWApplication.getParameters()).isError() )
		{
			AWTools.trace(10, "initialise failed");
			finish();
			return;
		}
		m_app = createApplication();
		setContentView(getLayoutId());
		m_view = findViewById(getViewId());
		// Only a CAWFView is given this activity as its connector; requesting focus lets the view
		// receive key events.
		if( m_view instanceof CAWFView )
			((CAWFView) m_view).setConnector(this);
		if( m_view != null )
			m_view.requestFocus();
		if( !startApplication(false) )
			finish();
	}

	/** Starts m_app; false when it fails to start. */
	private boolean startApplication(boolean a_restarting)
	{
		if( m_app == null )
			return false;
		m_app.setRestarting(a_restarting);
		AWStatusType status = m_app.start();
		// The load screen is unloaded after start whatever the result, freeing its graphics once
		// start-up is over.
		if( m_app.m_loadScreen != null )
		{
			m_app.m_loadScreen.unloadGraphics();
			m_app.m_loadScreen = null;
		}
		// isRestarting reports true only for the duration of start().
		m_app.setRestarting(false);
		if( status.isError() )
		{
			AWTools.trace(10, "application start failed: " + status);
			if( m_app.isStarted() )
				m_app.stop();
			return false;
		}
		// The timer has to be set before the first post, because scheduleCycle reads it for the
		// delay.
		m_app.updateStateTimer();
		m_running = true;
		scheduleCycle();
		return true;
	}

	private void scheduleCycle()
	{
		if( m_handler == null )
			return;
		// Removing any pending run first keeps at most one cycle queued, even though both the
		// cycle itself and onResume call this.
		m_handler.removeCallbacks(m_cycle);
		if( m_running && !m_paused && m_app != null )
			m_handler.postDelayed(m_cycle, m_app.getTimer() * 10L);
	}

	private void stopApplication()
	{
		// Cleared before stopping, so no cycle or input reaches the application while it stops.
		m_running = false;
		if( m_handler != null )
			m_handler.removeCallbacks(m_cycle);
		if( m_app != null && m_app.isStarted() )
			m_app.stop();
	}

	/** Stops the application and closes the activity. */
	public void killApplication()
	{
		stopApplication();
		finish();
	}

	/** Stops the application and starts a new one (after the current event has been handled). */
	public void restartApplication()
	{
		if( m_handler == null )
			return;
		m_handler.post(new Runnable()
		{
			public void run()
			{
				stopApplication();
				// A fresh instance replaces the old one, and its constructor makes itself the
				// shared application.
				m_app = createApplication();
				if( !startApplication(true) )
					finish();
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// With m_paused set, scheduleCycle posts nothing, and the next line removes any run
		// already pending.
		m_paused = true;
		if( m_handler != null )
			m_handler.removeCallbacks(m_cycle);
		if( m_running && m_app != null )
			m_app.powerEvent(false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate; this check makes that first call a no-op, so
		// powerEvent(true) is sent only after a real pause.
		if( !m_paused )
			return;
		m_paused = false;
		if( m_running && m_app != null )
		{
			m_app.powerEvent(true);
			scheduleCycle();
		}
	}

	@Override
	protected void onDestroy()
	{
		stopApplication();
		super.onDestroy();
	}

	private CAWFFormHandler formHandler()
	{
		// Null until the application is running, so input before start or after stop is left to
		// the activity.
		return m_running ? m_app.m_uiManager.m_formSystem : null;
	}

	/** Touch from the view, in back-buffer coordinates. */
	boolean touch(int a_action, int a_x, int a_y)
	{
		CAWFFormHandler forms = formHandler();
		if( forms == null )
			return false;
		int status;
		switch( a_action )
		{
			case MotionEvent.ACTION_DOWN:
				status = AWMouseStatusType.AWMOUSESTATUS_LDOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				status = AWMouseStatusType.AWMOUSESTATUS_LMOVE;
				break;
			case MotionEvent.ACTION_UP:
			// Cancel is delivered as a release so forms are not left in a pressed state; other
			// actions, such as extra pointers, return false unhandled.
			case MotionEvent.ACTION_CANCEL:
				status = AWMouseStatusType.AWMOUSESTATUS_LUP;
				break;
			default:
				return false;
		}
		forms.penEvent(new AWFPenEventDataType(status, a_x, a_y));
		return true;
	}

	/** The framework key code for an Android key, or 0 when there is none. */
	static char mapKey(int a_keyCode, KeyEvent a_event)
	{
		switch( a_keyCode )
		{
			case KeyEvent.KEYCODE_DPAD_UP:
				return AWFKeyEventDataType.KEY_UP;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return AWFKeyEventDataType.KEY_DOWN;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return AWFKeyEventDataType.KEY_LEFT;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return AWFKeyEventDataType.KEY_RIGHT;
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				return AWFKeyEventDataType.KEY_ENTER;
			case KeyEvent.KEYCODE_BACK:
				return AWFKeyEventDataType.KEY_BACK;
			case KeyEvent.KEYCODE_DEL:
				return AWFKeyEventDataType.KEY_DELETE;
			default:
				// Other keys map to their Unicode character. getUnicodeChar gives 0 for none and a
				// negative value when the combining-accent bit is set, and both cases yield 0.
				int c = a_event == null ? 0 : a_event.getUnicodeChar();
				return c > 0 && c < 0xffff ? (char) c : 0;
		}
	}

	@Override
	public boolean onKeyDown(int a_keyCode, KeyEvent a_event)
	{
		CAWFFormHandler forms = formHandler();
		if( forms == null )
			return super.onKeyDown(a_keyCode, a_event);
		// Menu is handled before mapping because it has no framework key code.
		if( a_keyCode == KeyEvent.KEYCODE_MENU )
		{
			forms.openMenu();
			return true;
		}
		char key = mapKey(a_keyCode, a_event);
		// Keys with no framework code (0) go to the activity's default handling.
		if( key == 0 )
			return super.onKeyDown(a_keyCode, a_event);
		AWStatusType status = forms.keyEvent(new AWFKeyEventDataType(key, true));
		// An unhandled back key leaves the application as usual on Android.
		if( key == AWFKeyEventDataType.KEY_BACK && status == AWStatusType.AWSTATUS_IGNORED )
			return super.onKeyDown(a_keyCode, a_event);
		// Any other key the forms received is consumed, whether or not they handled it.
		return true;
	}
}
