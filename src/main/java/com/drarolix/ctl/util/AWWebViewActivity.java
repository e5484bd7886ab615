package com.drarolix.ctl.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the web page named by the starting intent's data URI.
 */
public class AWWebViewActivity extends Activity
{
	public AWWebView m_webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_webView = new AWWebView(this);
		m_webView.setWebViewClient(new AWWebViewClient(this));
		m_webView.setWebChromeClient(new AWWebChromeClient(this));
		setContentView(m_webView);
		String url = getIntent().getDataString();
		if (url != null)
		{
			m_webView.loadUrl(url);
		}
	}
}
