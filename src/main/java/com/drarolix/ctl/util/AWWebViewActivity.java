/*
 * Activity that builds a web view with its own view client and chrome client, and loads the URL it
 * was started with.
 */
package com.drarolix.ctl.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the web page named by the starting intent's data URI.
 */
public class AWWebViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AWWebView webView = new AWWebView(this);
		webView.setWebViewClient(new AWWebViewClient(this));
		webView.setWebChromeClient(new AWWebChromeClient(this));
		setContentView(webView);
		String url = getIntent().getDataString();
		// An intent without data leaves the page blank instead of failing.
		if (url != null)
		{
			webView.loadUrl(url);
		}
	}
}
