/*
 * Routes WebView links: URLs containing one of three store-link substrings open through an
 * ACTION_VIEW intent on the current activity, and all others load in the same view.
 */
package com.drarolix.ctl.util;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AWWebViewClient extends WebViewClient
{
	public AWWebViewClient(AWWebViewActivity activity)
	{
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// contains matches anywhere in the URL, not only at its start.
		if (url.contains("market://")) {
			AWTools.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (url.contains("http://www.amazon.com")) {
			AWTools.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (url.contains("samsungapps://")) {
			AWTools.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}

		// Returning true stops the WebView loading the URL itself; loadUrl above covers the
		// in-view case.
		return true;
	}
	
	@Override
	public boolean shouldOverrideKeyEvent (WebView view, KeyEvent event)
	{
		// Returning true keeps the WebView from handling back itself.
		if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.shouldOverrideKeyEvent(view, event);
	}
}
