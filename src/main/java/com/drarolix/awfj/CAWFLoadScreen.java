/*
 * Tracks how far a start-up or shutdown sequence has got and how long the logo has been fading in.
 * Callers first announce the number of steps with addFrames, then call update once per finished
 * step. Each update counts the step and calls drawScreen, which subclasses override to paint with
 * m_gfx (from loadGraphics), getProgress and getPage. The fade clock starts at construction and
 * can be restarted with startTimer.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;

/**
 * Loading screen shown while the application starts or stops: counts progress steps (frames)
 * and redraws itself through drawScreen() on each update().
 */
public class CAWFLoadScreen extends CAWFObject
{
	/** Logo fade-in time in ticks. */
	private static final int FADE_TICKS = 50;

	/** The animation state of the logo: page (blob offset) and alpha. */
	public static class LoadPageState
	{
		private final int m_page;
		private final int m_alpha;

		public LoadPageState(int a_page, int a_alpha)
		{
			m_page = a_page;
			m_alpha = a_alpha;
		}

		public int getPage()
		{
			return m_page;
		}

		public int getAlpha()
		{
			return m_alpha;
		}
	}

	protected CAWFGraphics m_gfx;
	private int m_frames;
	private int m_done;
	private long m_startTicks;
	private final boolean m_fastLoad;

	public CAWFLoadScreen(CAWFObject a_parent)
	{
		super(a_parent);
		CAWFApplication app = getApplication();
		// Only the start-up screen animates; restart and shutdown screens are drawn plainly.
		m_fastLoad = app != null && (app.isStarted() || app.isRestarting());
		m_startTicks = AWTools.getTicks();
	}

	/** Adds a_frames to the number of steps expected. */
	public void addFrames(int a_frames)
	{
		m_frames += a_frames;
	}

	/** One step done: redraws the screen. */
	public void update()
	{
		// The count stops at m_frames, so extra updates still redraw but getProgress never passes
		// 100.
		if( m_done < m_frames )
			m_done++;
		drawScreen();
	}

	protected void startTimer()
	{
		m_startTicks = AWTools.getTicks();
	}

	protected boolean isFastLoad()
	{
		return m_fastLoad;
	}

	protected LoadPageState getPage()
	{
		long elapsed = AWTools.getTicks() - m_startTicks;
		// Alpha rises linearly from 64 to 255 over FADE_TICKS: at 25 ticks it is 64 + 25 * 191 /
		// 50 = 159, and at 50 ticks or later it is 255.
		int alpha = elapsed >= FADE_TICKS ? 255 : (int) (64 + elapsed * 191 / FADE_TICKS);
		return new LoadPageState(0, alpha);
	}

	/** Progress 0..100. */
	protected int getProgress()
	{
		// With no frames announced the screen counts as finished; otherwise the result is a whole
		// percent, e.g. 3 of 8 steps gives 37.
		return m_frames <= 0 ? 100 : m_done * 100 / m_frames;
	}

	protected void drawScreen()
	{
	}

	public AWStatusType loadGraphics()
	{
		m_gfx = getGraphics();
		return m_gfx == null ? AWStatusType.AWSTATUS_BADREFERENCE : AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType unloadGraphics()
	{
		m_gfx = null;
		return AWStatusType.AWSTATUS_OK;
	}
}
