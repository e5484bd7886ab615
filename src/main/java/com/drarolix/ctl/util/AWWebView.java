/*
 * WebView that shows a short Loading toast when the back key is pressed, then lets normal key
 * handling run.
 */
package com.drarolix.ctl.util;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

public class AWWebView extends WebView
{
	public Context m_context;
	public AWWebView(Context context)
	{
		super(context);
		
		m_context = context;
		
	}
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// m_context must be an AWWebViewActivity or the cast fails on back; the toast is posted to
		// the UI thread.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((AWWebViewActivity) m_context).runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText((AWWebViewActivity) m_context, "Loading", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return super.onKeyDown(keyCode, event);
	}
}
