/*
 * Builds and drives the whole framework. start() creates these parts in order: metrics, resources,
 * graphics in a screen mode chosen against the display, that mode's soft constants, audio, the UI
 * manager and registration, and only then marks the application started. runFrame() is the
 * per-cycle entry point and does nothing until start() succeeds; after that it updates the
 * application, then the forms, and draws the forms only when the graphics report dirty areas.
 * Subclasses hook in through getGraphicsModes, registerClasses, appUpdate and updateStateTimer.
 * Pixel/meta conversion maps the screen onto 65536 units per axis and falls back to 480x800 when
 * no mode is set.
 */
package com.drarolix.awfj;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWTools;

/**
 * The application: owns graphics, audio, resources, the UI manager with its form system, the
 * trial registration and the screen-mode soft constants, and runs the update cycle.
 */
public class CAWFApplication extends CAWFObject
{
	/** Meta units across the whole screen width (and height). */
	public static final int META_RANGE = 65536;

	public CAWFUIManager m_uiManager;
	public CAWFGraphics m_graphics;
	public CAWFAudioManager m_audio;
	public CAWFResourceManager m_resourceManager;
	public CAWFMetrics m_metrics;
	/**
	 * Per-mode tuning values filled by loadSoftConstants; null when the mode has no soft constant
	 * file, so readers must allow for that.
	 */
	public short[] m_softConstantArray;
	/**
	 * Set by subclasses before start(); start draws it once, and the connector unloads and clears
	 * it after start returns, whatever the result.
	 */
	protected CAWFLoadScreen m_loadScreen;
	protected CAWFRegistration m_registration;
	protected CAWFApplicationConnector m_connector;

	/**
	 * Filled by registerClasses overrides during start(); registering the same name again replaces
	 * the earlier class.
	 */
	private final HashMap<String, Class> m_registeredClasses = new HashMap<String, Class>();
	/**
	 * Update period in 1/100 s ticks; the connector waits getTimer()*10 ms between cycles, so the
	 * default 4 gives 40 ms, about 25 cycles per second.
	 */
	private int m_timerTicks = 4;
	private boolean m_restarting;
	/**
	 * Set only at the very end of a successful start() and cleared by stop(); runFrame and stop
	 * both check it, so a second stop() does nothing.
	 */
	private boolean m_started;

	protected CAWFApplication(CAWFApplicationConnector a_connector)
	{
		m_connector = a_connector;
		// s_application always points at the newest instance, so an application built for a
		// restart takes over the shared reference.
		s_application = this;
	}

	protected CAWFApplication(CAWFObject a_parent)
	{
		super(a_parent);
		s_application = this;
	}

	protected Context getContext()
	{
		// Without a connector the context comes from AWApplication, which the connector's onCreate
		// sets before any application is created.
		return m_connector != null ? m_connector : AWApplication.getContext();
	}

	/**
	 * Framework start-up: resources, graphics in the chosen screen mode, soft constants, the
	 * start-up load screen, audio, UI manager, registration, registered classes.
	 */
	public AWStatusType start()
	{
		Context context = getContext();
		if( context == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		// Order matters here: graphics is built on the resource manager, and chooseScreenMode
		// reads assets through it.
		m_metrics = new CAWFMetrics();
		m_resourceManager = new CAWFResourceManager(context);
		m_graphics = new CAWFGraphics(m_resourceManager);
		AWScreenModeType mode = chooseScreenMode(context);
		if( mode == null )
		{
			AWTools.trace(10, "no screen mode");
			return AWStatusType.AWSTATUS_ERROR;
		}
		AWStatusType status = m_graphics.setGraphicsMode(mode);
		if( status.isError() )
			return status;
		// Only a connector supplies a view; without one, showBuffer has nothing to invalidate.
		if( m_connector != null )
			m_graphics.setView(m_connector.getAppView());
		m_softConstantArray = loadSoftConstants(mode.m_mode);
		// Drawing the load screen right after the mode is set shows it while audio and the UI
		// manager are still being built; a failed graphics load is only traced.
		if( m_loadScreen != null )
		{
			if( m_loadScreen.loadGraphics().isError() )
				AWTools.trace(7, "load screen graphics fail");
			m_loadScreen.update();
		}
		m_audio = new CAWFAudioManager(context);
		m_uiManager = new CAWFUIManager();
		m_registration = new CAWFRegistration();
		// A failure here leaves m_started false, so runFrame and stop both stay no-ops.
		status = registerClasses();
		if( status.isError() )
			return status;
		m_started = true;
		return AWStatusType.AWSTATUS_OK;
	}

	/** Framework shutdown: the application data are written and audio released. */
	public AWStatusType stop()
	{
		if( !m_started )
			return AWStatusType.AWSTATUS_OK;
		m_started = false;
		// Releasing audio stores the volume settings in the application node, so it has to happen
		// before CAWFTools.flushXMLData writes the data.
		if( m_audio != null )
			m_audio.release();
		CAWFTools.flushXMLData();
		return AWStatusType.AWSTATUS_OK;
	}

	public boolean isStarted()
	{
		return m_started;
	}

	/** Device suspend (false) / resume (true): passed to every open form. */
	public AWStatusType powerEvent(boolean a_up)
	{
		if( m_uiManager != null && m_uiManager.m_formSystem != null )
			m_uiManager.m_formSystem.powerEvent(a_up);
		// Resume marks the whole screen dirty so the next frame redraws everything; suspend writes
		// the application data instead.
		if( a_up && m_graphics != null )
			m_graphics.setScreenDirty();
		else
			CAWFTools.flushXMLData();
		return AWStatusType.AWSTATUS_OK;
	}

	/** Called once per update cycle before the forms are updated. */
	public AWStatusType appUpdate()
	{
		return AWStatusType.AWSTATUS_OK;
	}

	/** One update cycle: application, forms, then the redraw of the dirty areas. */
	public void runFrame()
	{
		if( !m_started )
			return;
		m_metrics.newFrame();
		appUpdate();
		m_uiManager.m_formSystem.updateForms();
		// beginFrame returns false when nothing was marked dirty, so an idle cycle draws and shows
		// nothing.
		if( m_graphics.beginFrame() )
		{
			m_uiManager.m_formSystem.drawForms();
			m_graphics.endFrame();
		}
	}

	protected AWStatusType registerClasses()
	{
		return AWStatusType.AWSTATUS_OK;
	}

	/** Maps an object name to the class that xmlRestore instantiates for it. */
	protected void registerObject(String a_name, Class a_class)
	{
		m_registeredClasses.put(a_name, a_class);
	}

	public Class getRegisteredClass(String a_name)
	{
		return m_registeredClasses.get(a_name);
	}

	/** Screen modes the application supports. */
	public AWScreenModeType[] getGraphicsModes()
	{
		return new AWScreenModeType[] { new AWScreenModeType(90, 480, 800) };
	}

	/** Asks the application to set its update timer. */
	public void updateStateTimer()
	{
		// The default period is 4 ticks; subclasses override this to set their own rate.
		setTimer(4);
	}

	/** Update cycle period in ticks (1/100 s). */
	protected void setTimer(int a_ticks)
	{
		// A zero or negative period is raised to 1 tick (10 ms), so a cycle is never posted with
		// no delay.
		m_timerTicks = a_ticks > 0 ? a_ticks : 1;
	}

	public int getTimer()
	{
		return m_timerTicks;
	}

	public void killApplication()
	{
		// Without a connector there is no activity to finish, so only the framework is stopped.
		if( m_connector != null )
			m_connector.killApplication();
		else
			stop();
	}

	public void restartApplication()
	{
		if( m_connector != null )
			m_connector.restartApplication();
	}

	public void setRestarting(boolean a_restarting)
	{
		m_restarting = a_restarting;
	}

	public boolean isRestarting()
	{
		return m_restarting;
	}

	/** Called on user input; nothing counts inactivity here. */
	public void resetFrameCounter()
	{
	}

	public int pixel2MetaX(int a_x)
	{
		// Floor division on a 64-bit product: with a 480-pixel width, x = 240 gives 240*65536/480
		// = 32768, the centre of the meta range.
		return scale(a_x, META_RANGE, width());
	}

	public int pixel2MetaY(int a_y)
	{
		return scale(a_y, META_RANGE, height());
	}

	public int meta2PixelX(int a_x)
	{
		// Rounds to the nearest pixel: meta 100 on 480 pixels gives (48000 + 32768) / 65536 = 1,
		// where plain flooring would give 0.
		return scaleRound(a_x, width(), META_RANGE);
	}

	public int meta2PixelY(int a_y)
	{
		return scaleRound(a_y, height(), META_RANGE);
	}

	private int width()
	{
		// Falls back to 480 before a mode is set, so the conversions never divide by zero;
		// height() does the same with 800.
		return m_graphics == null || m_graphics.getScreenWidth() <= 0 ? 480 : m_graphics.getScreenWidth();
	}

	private int height()
	{
		return m_graphics == null || m_graphics.getScreenHeight() <= 0 ? 800 : m_graphics.getScreenHeight();
	}

	private static int scale(int a_v, int a_mul, int a_div)
	{
		// The long product avoids int overflow, since 65536 times any value above 32767 does not
		// fit in an int; floorDiv rounds negative values down, not toward zero.
		return (int) Math.floorDiv((long) a_v * a_mul, (long) a_div);
	}

	private static int scaleRound(int a_v, int a_mul, int a_div)
	{
		return (int) Math.floorDiv((long) a_v * a_mul + a_div / 2, (long) a_div);
	}

	public boolean getHasTouchscreen()
	{
		Context context = getContext();
		if( context == null )
			return true;
		// With no context the device is assumed to have touch; otherwise every value except
		// TOUCHSCREEN_NOTOUCH counts as touch, including an undefined one.
		return context.getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
	}

	public String getAppCreatorID()
	{
		return AWApplication.getParameters().m_creatorID;
	}

	/**
	 * The supported mode that best fits the display, preferring modes whose soft constants are
	 * shipped (softconstants/<mode>.txt).
	 */
	private AWScreenModeType chooseScreenMode(Context a_context)
	{
		AWScreenModeType[] modes = getGraphicsModes();
		if( modes == null || modes.length == 0 )
			return null;
		DisplayMetrics dm = a_context.getResources().getDisplayMetrics();
		// Zero display metrics fall back to 480x800 so the scoring still works.
		int w = dm.widthPixels > 0 ? dm.widthPixels : 480;
		int h = dm.heightPixels > 0 ? dm.heightPixels : 800;
		ArrayList<AWScreenModeType> shipped = new ArrayList<AWScreenModeType>();
		for( AWScreenModeType m : modes )
		{
			// Modes that ship a soft constant file are preferred; if none does, every mode is a
			// candidate.
			if( m_resourceManager.assetExists("softconstants/" + m.m_mode + ".txt") )
				shipped.add(m);
		}
		AWScreenModeType[] candidates = shipped.isEmpty() ? modes : shipped.toArray(new AWScreenModeType[0]);
		AWScreenModeType best = null;
		long bestScore = Long.MAX_VALUE;
		for( AWScreenModeType m : candidates )
		{
			// Same orientation first, then the closest size.
			long score = ((m.m_width > m.m_height) != (w > h) ? 1L << 40 : 0) + Math.abs(m.m_width - w) + Math.abs(m.m_height - h);
			// The strict comparison means that on equal scores the earlier mode in the list is
			// kept.
			if( score < bestScore )
			{
				bestScore = score;
				best = m;
			}
		}
		return best;
	}

	/** Reads softconstants/<mode>.txt ("<value> // <NAME>" per line); null when absent. */
	private short[] loadSoftConstants(int a_mode)
	{
		ArrayList<String> lines = m_resourceManager.readLines("softconstants/" + a_mode + ".txt");
		if( lines == null )
		{
			AWTools.trace(7, "no soft constants for mode " + a_mode);
			return null;
		}
		// The array is sized for every line, but n counts only parsed values and copyOf trims to
		// n. A bad line therefore shifts later constants down one index rather than leaving a gap.
		short[] values = new short[lines.size()];
		int n = 0;
		for( String line : lines )
		{
			// The value is everything before the first //; a line without // is taken whole.
			String v = line.split("//")[0].trim();
			try
			{
				// The int is narrowed to short, so values outside -32768..32767 wrap, e.g. 40000
				// becomes -25536.
				values[n] = (short) Integer.parseInt(v);
				n++;
			}
			catch( NumberFormatException e )
			{
				AWTools.trace(7, "bad soft constant " + line);
			}
		}
		return java.util.Arrays.copyOf(values, n);
	}
}
