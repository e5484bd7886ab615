package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// J2: the loading view shows the placeholder background and the loading message.
@RunWith(RobolectricTestRunner.class)
public class AWNDKDefaultViewTest
{
	@Test
	public void showsPlaceholderAndMessage()
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		AWNDKDefaultView view = (AWNDKDefaultView) c.get().getDefaultView();
		AWNDKDefaultView.sSetMessage("Loading", "50%");
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		assertEquals(0xFF1E3A6E, bmp.getPixel(view.getWidth() / 2, view.getHeight() / 3));
		assertEquals("50%", view.m_messageLine2);
		EngineHost.stop(c);
	}
}
