/*
 * Base for the job tests. Before each test it clears CAWFTools' cached app store by reflection,
 * builds ADMain through setup on a 480x800 portrait mdpi screen and lets a second of app time
 * pass; after each test it pauses, stops and destroys the activity. Helpers reach the running
 * application through CAWFObject and fetch forms by id from its form handler. Input goes through
 * AppLauncher, and each input is followed by a short wait so the app handles it before the next
 * step.
 */
package com.drarolix.solitaire;

import android.view.KeyEvent;

import com.drarolix.AppLauncher;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Shared base of the job tests: starts ADMain through its lifecycle on a 480x800 portrait
 * screen and drives it like a user (touch, keys, typed text, menu key, time passing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public abstract class AppTestBase
{
	/**
	 * Null between stopApp and the next startApp; every input helper expects a started activity.
	 */
	protected ActivityController<ADMain> m_controller;

	@Before
	public void startApp()
	{
		// A fresh process: the application data held in memory are dropped and read again from the stored files.
		try
		{
			// Without this reset the static s_appStore would carry one test's data into the next,
			// and restart would never read the stored files again.
			java.lang.reflect.Field store = CAWFTools.class.getDeclaredField("s_appStore");
			store.setAccessible(true);
			store.set(null, null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		m_controller = Robolectric.buildActivity(ADMain.class).setup();
		// Lets startup work finish before the first input arrives.
		waitMs(1000);
	}

	@After
	public void stopApp()
	{
		if (m_controller != null)
			m_controller.pause().stop().destroy();
		m_controller = null;
		// A zero wait still passes through AppLauncher.idle once after the teardown.
		waitMs(0);
	}

	protected void restart()
	{
		// The old activity is destroyed before the new one is built, so the new one reads whatever
		// the old one stored.
		stopApp();
		startApp();
	}

	protected CAppApplication app()
	{
		return (CAppApplication) CAWFObject.getApplication();
	}

	protected CAWFFormHandler forms()
	{
		return app().m_uiManager.m_formSystem;
	}

	protected int top()
	{
		return forms().getTopForm();
	}

	protected CAppGame game()
	{
		// The casts require form 1010 to be a CAppGameForm and form 1190 a CAppUserForm; any other
		// type throws ClassCastException.
		return ((CAppGameForm) forms().getForm(1010)).getGame();
	}

	protected CAppUserForm userForm()
	{
		return (CAppUserForm) forms().getForm(1190);
	}

	protected CAppObjectSetting settings()
	{
		return userForm().getSettings();
	}

	/** Text a gadget of an open form shows. */
	protected String label(int a_form, int a_gadget)
	{
		return (String) gadget("getGadgetText", a_form, a_gadget);
	}

	/** A CAWFForm getter (a_getter(int id)) called for a gadget of an open form. */
	protected Object gadget(String a_getter, int a_form, int a_gadget)
	{
		try
		{
			// Looks the getter up by name with a single int parameter on CAWFForm, so private
			// getters work too; any reflection failure becomes an AssertionError that fails the
			// test.
			java.lang.reflect.Method m = CAWFForm.class.getDeclaredMethod(a_getter, int.class);
			m.setAccessible(true);
			return m.invoke(forms().getForm(a_form), a_gadget);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	protected String string(int a_id)
	{
		return CAWFObject.getResourceManager().getString(a_id);
	}

	protected void waitMs(long ms)
	{
		AppLauncher.idle(ms);
	}

	protected void touch(int action, float x, float y)
	{
		AppLauncher.touch(m_controller.get(), action, x, y);
	}

	protected void tap(float x, float y)
	{
		AppLauncher.tap(m_controller.get(), x, y);
		// The 100 ms wait after each input lets the app react before the test's next step.
		waitMs(100);
	}

	protected void drag(float x1, float y1, float x2, float y2)
	{
		AppLauncher.drag(m_controller.get(), x1, y1, x2, y2);
		waitMs(100);
	}

	protected void key(int keyCode)
	{
		AppLauncher.key(m_controller.get(), keyCode);
		waitMs(100);
	}

	protected void text(String s)
	{
		// A false result from AppLauncher.text becomes a test failure instead of a silent skip.
		if (!AppLauncher.text(m_controller.get(), s))
			throw new AssertionError("cannot type " + s);
		waitMs(100);
	}

	/** MENU key, then a tap on the row showing menu item a_item (rows read from the open menu). */
	@SuppressWarnings("unchecked")
	protected void chooseMenu(int a_item)
	{
		key(KeyEvent.KEYCODE_MENU);
		try
		{
			// Reads the open menu's private row list, its top and its row height. The first int of
			// each row is compared with a_item.
			java.lang.reflect.Field rows = CAWFFormHandler.class.getDeclaredField("m_menuRows");
			java.lang.reflect.Method topY = CAWFFormHandler.class.getDeclaredMethod("menuTop");
			java.lang.reflect.Method rowH = CAWFFormHandler.class.getDeclaredMethod("menuRowHeight");
			rows.setAccessible(true);
			topY.setAccessible(true);
			rowH.setAccessible(true);
			java.util.List<int[]> list = (java.util.List<int[]>) rows.get(forms());
			int h = (Integer) rowH.invoke(forms());
			int y = (Integer) topY.invoke(forms());
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i)[0] == a_item)
				{
					// Taps the middle of row i. For example, a top of 500, a height of 60 and i =
					// 2 give 500 + 120 + 30 = 650, at x 240, the screen's centre.
					tap(240, y + i * h + h / 2);
					return;
				}
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		// Reached when no row of the open menu carries a_item.
		throw new AssertionError("menu item " + a_item + " not shown");
	}

	/** Lets time pass until form a_formId is on top (at most a_ms); true when it is. */
	protected boolean waitForTop(int a_formId, long a_ms)
	{
		// Checks in 100 ms steps, so a_ms = 3000 allows at most 30 waits; the final line checks
		// the top form once more.
		for (long t = 0; t < a_ms && top() != a_formId; t += 100)
			waitMs(100);
		return top() == a_formId;
	}

	/** Taps OK on the trophy / unlock / first-trophy alerts until none is on top. */
	protected void closeAlerts()
	{
		// At most 20 taps, so an alert that never closes cannot hang the test. Alert 1464 has its
		// OK at y 494, the other two at y 513.
		for (int i = 0; i < 20 && (top() == 1464 || top() == 1428 || top() == 1432); i++)
			tap(240, top() == 1464 ? 494 : 513);
	}

	/** First run: types a name into the create-user form 1195 and taps Create. */
	protected void createUser(String a_name)
	{
		tap(240, 404);
		text(a_name);
		tap(133, 462);
		// The long wait lets all work triggered by Create finish before the next step.
		waitMs(8000);
	}

	/** Taps the centre dial item and closes the first-time tutorial and instructions. */
	protected void startGameFromDial()
	{
		tap(240, 650);
		// The tutorial 1180 gets up to 30 s to appear; each close tap is skipped when its form
		// never shows, so this also works once the tutorial is off.
		if (waitForTop(1180, 30000))
			tap(381, 530);
		if (waitForTop(1421, 2000))
			tap(381, 658);
		waitForTop(1010, 2000);
	}
}
