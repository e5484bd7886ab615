/*
 * Drives the app on the host through Robolectric. launch() picks an activity class, builds it
 * through a controller kept in m_controller, and plays each semicolon-separated script command
 * through play(). It then tears the activity down. Simulated time moves only when idle() runs the
 * main looper forward, so every input step idles after it dispatches. The finally block always
 * prints the captured log, even when a command throws. The static touch, key, text and screen
 * helpers carry no state, so the tests call them directly.
 */
package com.drarolix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: Robolectric plays Android. Starts the manifest's
 * launcher activity (or -Dapp.activity) on a 480x800 portrait screen and plays the script
 * in -Dapp.script / -Dapp.script.file. Not a test: its name matches no surefire pattern.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class AppLauncher
{
	/**
	 * Set by start() and replaced by each restart. activity() and stop() read it, so commands only
	 * work between start() and stop().
	 */
	private ActivityController<? extends Activity> m_controller;

	@Test
	public void launch() throws Exception
	{
		Class<? extends Activity> cls = activityClass();
		try
		{
			start(cls);
			String script = System.getProperty("app.script", "");
			String file = System.getProperty("app.script.file");
			// A script file, when given, replaces the app.script property rather than adding to
			// it.
			if (file != null)
				script = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
			// Semicolons separate commands, so no command can contain one. For example, " tap 10
			// 20 ;; wait 100" gives "tap 10 20" and "wait 100", and the blank piece is skipped.
			for (String raw : script.split(";"))
			{
				String cmd = raw.trim();
				if (cmd.isEmpty())
					continue;
				System.out.println("[launcher] " + cmd);
				play(cmd, cls);
			}
			// Skipped when a command throws; only the trace printing in finally still runs then.
			stop();
		}
		finally
		{
			System.out.println("[launcher] trace:");
			for (ShadowLog.LogItem item : ShadowLog.getLogs())
				System.out.println("  " + item.tag + ": " + item.msg);
		}
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity> activityClass() throws Exception
	{
		String name = System.getProperty("app.activity");
		if (name == null || name.isEmpty())
		{
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
			// Takes the first launcher match. With no match, get(0) throws
			// IndexOutOfBoundsException.
			name = found.get(0).activityInfo.name;
		}
		return (Class<? extends Activity>) Class.forName(name);
	}

	private void start(Class<? extends Activity> cls)
	{
		// setup() takes the activity through create, start, postCreate, resume and visible.
		// idle(0) then runs the main-looper tasks already due.
		m_controller = Robolectric.buildActivity(cls).setup();
		idle(0);
	}

	private void stop()
	{
		m_controller.pause().stop().destroy();
		idle(0);
	}

	private Activity activity()
	{
		return m_controller.get();
	}

	public static void idle(long ms)
	{
		// Advances the paused main looper's clock by ms and runs what falls due on the way.
		// idle(0) only drains tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void play(String cmd, Class<? extends Activity> cls) throws Exception
	{
		// a[0] is the verb and arg the rest; n holds arg's words. For example, "drag 0 0 80 160"
		// gives n = [0, 0, 80, 160]. Missing coordinates throw ArrayIndexOutOfBoundsException, and
		// "key" and "text" use arg whole.
		String[] a = cmd.split("\\s+", 2);
		String arg = a.length > 1 ? a[1] : "";
		String[] n = arg.split("\\s+");
		switch (a[0])
		{
			case "tap":
				tap(activity(), f(n[0]), f(n[1]));
				idle(50);
				break;
			case "drag":
				drag(activity(), f(n[0]), f(n[1]), f(n[2]), f(n[3]));
				idle(50);
				break;
			case "key":
				key(arg);
				break;
			case "text":
				// Each character goes through key(String), so it is typed through the key map and
				// idles 50 ms after each one.
				for (char c : arg.toCharArray())
					key(String.valueOf(c));
				break;
			case "wait":
				idle(Long.parseLong(arg.trim()));
				break;
			case "sleep":
				// real time passes, and the main looper runs along with it
				for (long end = System.currentTimeMillis() + Long.parseLong(arg.trim()); System.currentTimeMillis() < end; Thread.sleep(10))
					idle(10);
				break;
			case "shot":
				shot(arg.trim());
				break;
			case "restart":
				// Builds a fresh activity of the same class; m_controller now points at the new
				// one.
				stop();
				start(cls);
				break;
			default:
				throw new IllegalArgumentException("unknown script command: " + cmd);
		}
	}

	private static float f(String s)
	{
		return Float.parseFloat(s);
	}

	// Input and screen helpers, shared with the tests.

	public static void touch(Activity a, int action, float x, float y)
	{
		// Down time and event time are both now, with metaState 0, so each event looks like a
		// fresh single-pointer gesture.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		a.getWindow().getDecorView().dispatchTouchEvent(e);
		// Returns the event to MotionEvent's pool once dispatch has finished with it.
		e.recycle();
	}

	/** Down, 50 ms, up (the caller lets time pass after). */
	public static void tap(Activity a, float x, float y)
	{
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		idle(50);
		touch(a, MotionEvent.ACTION_UP, x, y);
	}

	/** Down, eight moves 30 ms apart, up (the caller lets time pass after). */
	public static void drag(Activity a, float x1, float y1, float x2, float y2)
	{
		touch(a, MotionEvent.ACTION_DOWN, x1, y1);
		idle(50);
		for (int i = 1; i <= 8; i++)
		{
			// For example, from (0,0) to (80,160) the moves land at (10,20), (20,40) … (80,160).
			// The last move reaches the end point before the up.
			touch(a, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			idle(30);
		}
		touch(a, MotionEvent.ACTION_UP, x2, y2);
	}

	public static void key(Activity a, int keyCode)
	{
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Types s through the virtual keyboard's key map; false when the map has no keys for it. */
	public static boolean text(Activity a, String s)
	{
		// A null result means the characters cannot be produced from this map. Returning false
		// lets key(String) fall back to key-code names.
		KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(s.toCharArray());
		if (events == null)
			return false;
		for (KeyEvent e : events)
			a.dispatchKeyEvent(e);
		return true;
	}

	/** The whole window as drawn now. */
	public static Bitmap screen(Activity a)
	{
		View root = a.getWindow().getDecorView();
		// Before layout the decor view reports 0, so the bitmap falls back to the 480x800 size
		// configured on this class.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		return bmp;
	}

	private void key(String k)
	{
		// A single character is typed first, so "a" becomes its key events. Longer names map to
		// key codes: "enter" becomes KEYCODE_ENTER, and an unknown name such as "foo" throws.
		if (k.length() == 1 && text(activity(), k))
		{
			idle(50);
			return;
		}
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + k.toUpperCase());
		if (code == KeyEvent.KEYCODE_UNKNOWN)
			throw new IllegalArgumentException("unknown key: " + k);
		key(activity(), code);
		idle(50);
	}

	private void shot(String name) throws Exception
	{
		Bitmap bmp = screen(activity());
		File dir = new File("target/screens");
		// The directory is relative to the working directory. The file is name plus ".png", so a
		// later shot with the same name overwrites it.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
		{
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Log.i("launcher", "screenshot " + name + ".png");
	}
}
