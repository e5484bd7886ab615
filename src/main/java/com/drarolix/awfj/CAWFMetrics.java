/*
 * Keeps the tick count of the current frame, refreshed by newFrame, and how many whole-second
 * boundaries were crossed since the previous frame.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.util.AWTools;

/**
 * Frame timing: time of the current frame in ticks (1/100 s) and the whole seconds
 * passed since the previous frame.
 */
public class CAWFMetrics
{
	private int m_ticks;
	private int m_deltaSeconds;

	public CAWFMetrics()
	{
		m_ticks = (int) AWTools.getTicks();
	}

	/** Called once at the start of each update cycle. */
	public void newFrame()
	{
		int ticks = (int) AWTools.getTicks();
		// This counts second boundaries rather than elapsed time: going from 199 to 201 ticks
		// gives 1, and going from 100 to 199 gives 0.
		m_deltaSeconds = ticks / 100 - m_ticks / 100;
		m_ticks = ticks;
	}

	public int getTicks()
	{
		return m_ticks;
	}

	public int getDeltaSeconds()
	{
		return m_deltaSeconds;
	}
}
