/*
 * Starts the game activity first, then builds AWWebViewActivity with a view intent. It checks that
 * the page URL was loaded into its WebView, and that a store link is handled by starting an
 * activity from the game.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drarolix.ctl.util.AWWebViewActivity;
import com.drarolix.ctl.util.AWWebViewClient;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Web pages: the web activity loads its URL; store links open from the game activity.
@RunWith(RobolectricTestRunner.class)
public class AWWebViewActivityTest
{
	@Test
	public void loadsPageAndHandsStoreLinksToGame()
	{
		ActivityController<NDKMainCore> game = EngineHost.start();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
		AWWebViewActivity web = Robolectric.buildActivity(AWWebViewActivity.class, intent).setup().get();
		// The WebView is the first child of the content frame.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.org/page", shadowOf(view).getLastLoadedUrl());
		// true means the client handled the link instead of letting the WebView load it.
		assertTrue(new AWWebViewClient(web).shouldOverrideUrlLoading(view, "market://details?id=x"));
		// The intent is looked up on the game activity, not on the web activity.
		assertEquals("market://details?id=x", shadowOf(game.get()).getNextStartedActivity().getDataString());
		EngineHost.stop(game);
	}
}
