/*
 * Android activity that starts the native engine in two phases. onCreate stacks the default view
 * over the engine view and creates a run marker file. When an accelerometer can be enabled, it
 * sets the delay flags so startup waits for a reading, then it starts a 10 ms startup timer.
 * runNDKStartup later starts the engine at the view's size and hands ticking to a 20 ms running
 * timer. onDestroy stops both timers, shuts the view's work queue and detaches the activity from
 * AWTools; the volatile flags are shared with the timer threads.
 */
package com.drarolix.ctl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarolix.ctl.sensor.AWAccelerometer;
import com.drarolix.ctl.util.AWTools;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Hosts the native engine: shows the loading view over the engine view, runs the startup timer
 * until runNDKStartup has started the engine, then the running timer that ticks it.
 */
public class AWActivity extends Activity
{
	// Dialog shown when the device is held upside down at startup.
	public static final int DIALOG_UPSIDE_DOWN = 7;

	// Set by a subclass when the native library could not be loaded; no native call is made then.
	protected static boolean m_failedToLink = false;
	/**
	 * Static, so the setting is shared by every instance and outlives a recreated activity.
	 */
	private static boolean m_allowRotation = false;
	/**
	 * Set in onCreate only when the sensor could be enabled, otherwise null; onDestroy disables
	 * and clears it.
	 */
	public static AWAccelerometer m_accelerometer = null;

	/**
	 * The volatile fields are written on the UI thread and read by the timer threads, so each
	 * write is seen there at once.
	 */
	public volatile boolean quitRequested = false;
	public volatile boolean m_doInitialise = false;
	public volatile boolean m_delayStartup = false;
	public volatile boolean m_delayStartupForAccelerometerReading = false;
	/**
	 * Milliseconds from AWTools.getTicks, taken just before the sensor is enabled.
	 */
	public long m_accelerometerStartupTime;
	public Timer m_startupTimer;
	private Timer m_runningTimer;
	public String appStoreName;
	/**
	 * Stays null when onCreate returned early because linking failed; onDestroy checks for this.
	 */
	public AWNDKView m_view;
	private AWNDKDefaultView m_defaultView;

	public static boolean getAllowRotation()
	{
		return m_allowRotation;
	}

	public static void setAllowRotation(boolean allowRotation)
	{
		m_allowRotation = allowRotation;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AWTools.setActivity(this);
		// Returns before any view or timer is made, which leaves m_view, both timers and the
		// accelerometer null.
		if (m_failedToLink)
		{
			AWTools.trace(10, "AWActivity.onCreate: native library missing - engine not started");
			TextView message = new TextView(this);
			message.setText("Unable to start: the game engine is missing.");
			setContentView(message);
			return;
		}
		try
		{
			// createNewFile returns false rather than throwing when the marker already exists, so
			// only an I/O failure reaches the catch.
			getRunFlag().createNewFile();
		}
		catch (IOException e)
		{
			AWTools.trace(8, "AWActivity.onCreate: no run flag: " + e);
		}

		// The default view is added second, so the FrameLayout draws it on top of the engine view
		// and covers it.
		m_defaultView = new AWNDKDefaultView(this);
		m_view = new AWNDKView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(m_view);
		layout.addView(m_defaultView);
		setContentView(layout);

		// Startup waits for one accelerometer reading, to catch a device held upside down.
		AWAccelerometer accelerometer = new AWAccelerometer();
		m_accelerometerStartupTime = AWTools.getTicks();
		// Both must hold, a sensor manager and enable(true) returning 0; otherwise startup does
		// not wait and no accelerometer is kept.
		boolean waitForReading = accelerometer.mSensorManager != null && accelerometer.enable(true) == 0;
		m_accelerometer = waitForReading ? accelerometer : null;
		m_delayStartup = waitForReading;
		m_delayStartupForAccelerometerReading = waitForReading;

		// Set before the timer is scheduled, so its first run already sees it.
		m_doInitialise = true;
		m_startupTimer = new Timer("AWStartupTimer");
		// First run after 10 ms, then every 10 ms, on the timer's own thread rather than the UI
		// thread.
		m_startupTimer.schedule(new AWStartupTimerTask(this), 10, 10);
	}

	@Override
	protected void onDestroy()
	{
		// Set first, so timer threads still running see the quit request.
		quitRequested = true;
		if (m_startupTimer != null)
		{
			// Cancelling stops further runs; a run already in progress finishes.
			m_startupTimer.cancel();
		}
		if (m_runningTimer != null)
		{
			m_runningTimer.cancel();
		}
		if (m_view != null)
		{
			// After this the view's executor rejects new work, which queueEvent drops; work
			// already queued still runs.
			m_view.shutdown();
		}
		if (m_accelerometer != null)
		{
			m_accelerometer.enable(false);
			m_accelerometer = null;
		}
		// A newer instance may already have registered itself in its own onCreate, so the shared
		// reference is cleared only while it still points here.
		if (AWTools.getActivity() == this)
		{
			AWTools.setActivity(null);
		}
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Other ids go to the platform's default handling.
		if (id != DIALOG_UPSIDE_DOWN)
		{
			return super.onCreateDialog(id);
		}
		// Confirming lets the startup timer go on.
		return new AlertDialog.Builder(this)
			.setMessage("Please turn the device the right way up.")
			.setPositiveButton("OK", (dialog, which) -> m_delayStartup = false)
			.setCancelable(false)
			.create();
	}

	/**
	 * The engine view once it has been laid out (its surface exists), else null.
	 */
	public View getView()
	{
		// A width of 0 means layout has not happened yet; AWTools.queueEventOnView relies on this
		// null to drop work.
		return (m_view != null && m_view.getWidth() > 0) ? m_view : null;
	}

	public View getDefaultView()
	{
		return m_defaultView;
	}

	/**
	 * Runs once on the view thread: starts the engine, then ticks it from the running timer.
	 */
	public void runNDKStartup()
	{
		// Reads the laid-out size, so this must run after the view has a non-zero width; the
		// running timer is created only once startup returns.
		AWNDKLib.startup(m_view.getWidth(), m_view.getHeight());
		m_runningTimer = new Timer("AWRunningTimer");
		// No initial delay, then a run every 20 ms.
		m_runningTimer.schedule(new AWRunningTimerTask(this), 0, 20);
	}

	/**
	 * Removes the marker created on start, after the engine has stopped cleanly.
	 */
	public void deleteRunFlag()
	{
		getRunFlag().delete();
	}

	private File getRunFlag()
	{
		// The folder follows AWNDKLib.m_enableSDCardStoreage, so changing that flag between runs
		// changes where the marker is created and deleted.
		File dir = AWNDKLib.m_enableSDCardStoreage ? getExternalFilesDir(null) : getFilesDir();
		return new File(dir, "running.flag");
	}
}
