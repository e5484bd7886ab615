/*
 * Starts an external viewer for a URL through the application context, and does nothing before
 * start-up or when the URL is null.
 */
package com.drarolix.ctlj.comms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.util.AWTools;

/**
 * Opens web pages in the external browser.
 */
public class CAWBrowser
{
	public static void displayPage(String a_url)
	{
		Context context = AWApplication.getContext();
		if( context == null || a_url == null )
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_url));
		// Needed to start an activity from a context that is not an activity, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			// When no app can handle the URL this throws ActivityNotFoundException, which is a
			// RuntimeException, so it is traced instead of crashing the app.
			context.startActivity(intent);
		}
		catch( RuntimeException e )
		{
			AWTools.trace(8, "No browser for " + a_url);
		}
	}
}
