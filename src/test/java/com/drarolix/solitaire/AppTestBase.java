package com.drarolix.solitaire;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared base of the job tests: starts ADMain through its lifecycle on a 480x800 portrait
 * screen and drives it like a user (touch, keys, typed text, menu key, time passing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public abstract class AppTestBase
{
	protected ActivityController<ADMain> m_controller;

	@Before
	public void startApp()
	{
		// A fresh process reads the stored application data again.
		CAWFTools.closeXMLData();
		m_controller = Robolectric.buildActivity(ADMain.class).setup();
		waitMs(1000);
	}

	@After
	public void stopApp()
	{
		if (m_controller != null)
			m_controller.pause().stop().destroy();
		m_controller = null;
		waitMs(0);
	}

	protected void restart()
	{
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

	protected CAppUserForm userForm()
	{
		return (CAppUserForm) forms().getForm(1190);
	}

	protected void waitMs(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		m_controller.get().getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(50);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(100);
	}

	protected void drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitMs(50);
		for (int i = 1; i <= 8; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
			waitMs(30);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(100);
	}

	protected void key(int keyCode)
	{
		m_controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		m_controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitMs(100);
	}

	protected void text(String s)
	{
		for (KeyEvent e : android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(s.toCharArray()))
			m_controller.get().dispatchKeyEvent(e);
		waitMs(100);
	}

	/** Opens the top form's menu with the MENU key and taps the entry at screen height y. */
	protected void menu(float y)
	{
		key(KeyEvent.KEYCODE_MENU);
		tap(100, y);
	}

	/** Lets time pass until form a_formId is on top (at most a_ms); true when it is. */
	protected boolean waitForTop(int a_formId, long a_ms)
	{
		for (long t = 0; t < a_ms && top() != a_formId; t += 100)
			waitMs(100);
		return top() == a_formId;
	}

	/** First run: types a name into the create-user form 1195 and taps Create. */
	protected void createUser(String a_name)
	{
		tap(240, 404);
		text(a_name);
		tap(133, 462);
		waitMs(8000);
	}

	/** Taps the centre dial item and closes the first-time tutorial and instructions. */
	protected void startGameFromDial()
	{
		tap(240, 650);
		if (waitForTop(1180, 30000))
			tap(381, 530);
		if (waitForTop(1421, 2000))
			tap(381, 658);
		waitForTop(1010, 2000);
	}
}
