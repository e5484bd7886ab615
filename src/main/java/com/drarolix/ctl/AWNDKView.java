/*
 * Engine view that separates threads. Touches arrive on the UI thread and are stored as runnables
 * in a locked list, while a single daemon executor thread runs queued work in the order it was
 * submitted. runEventList, run on that thread, drains the list, so each touch reaches the native
 * engine there. shutdown stops the executor, and any work queued after that is dropped.
 */
package com.drarolix.ctl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.drarolix.ctl.touch.AWTouchHandler;
import com.drarolix.ctl.util.AWTools;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The engine's view. queueEvent runs work in order on the view thread, where every native call
 * is made. Touches are collected on the UI thread and handed to the engine by runEventList.
 */
public class AWNDKView extends View implements AWTouchHandler.OnAWTouchListener
{
	private final AWTouchHandler m_touchHandler;
	private final ArrayList<Runnable> m_eventList = new ArrayList<Runnable>();
	/**
	 * Daemon, so this worker never keeps the process alive; having one thread keeps native calls
	 * serial and in order.
	 */
	private final ExecutorService m_thread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "AWNDKView Thread");
		t.setDaemon(true);
		return t;
	});

	public AWNDKView(Context context)
	{
		super(context);
		// The handler reports each touch back through onAWTouchEvent.
		m_touchHandler = AWTouchHandler.newInstance(context, this);
	}

	/**
	 * Safe from any thread. Work queued after the view has shut down is dropped.
	 */
	public void queueEvent(Runnable r)
	{
		try
		{
			// execute throws RejectedExecutionException only after shutdown; the catch below
			// handles it.
			m_thread.execute(r);
		}
		catch (RejectedExecutionException e)
		{
			AWTools.trace(1, "AWNDKView.queueEvent: view shut down - event dropped");
		}
	}

	/**
	 * Runs the collected events in the order they arrived.
	 */
	public void runEventList()
	{
		Runnable[] events;
		synchronized (m_eventList)
		{
			// The list is copied and cleared under the lock, then run outside it, so the UI thread
			// can keep adding touches during native calls; those go into the next batch.
			events = m_eventList.toArray(new Runnable[0]);
			m_eventList.clear();
		}
		for (Runnable r : events)
		{
			r.run();
		}
	}

	public void shutdown()
	{
		m_thread.shutdown();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return m_touchHandler.onTouchEvent(event);
	}

	@Override
	public void onAWTouchEvent(int type, int x, int y, int id)
	{
		synchronized (m_eventList)
		{
			// Captures the values now and defers the native call, because this runs on the UI
			// thread.
			m_eventList.add(() -> AWNDKLib.touchEvent(type, x, y, id));
		}
	}
}
