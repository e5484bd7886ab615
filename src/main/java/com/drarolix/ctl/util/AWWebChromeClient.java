/*
 * Mirrors page-load progress and the finished page's title onto the owning activity.
 */
package com.drarolix.ctl.util;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AWWebChromeClient extends WebChromeClient
{
	public AWWebViewActivity m_activity;
	
	public AWWebChromeClient(AWWebViewActivity activity)
	{
		m_activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress)
	{
		super.onProgressChanged(view, progress);
		// progress runs 0 to 100 while the window progress bar takes 0 to 10000, so 50 becomes
		// 5000.
		m_activity.setProgress(progress * 100);
		if (progress == 100) {
			m_activity.setTitle(view.getTitle());
		}
	}
}
