/*
 * Activity entry point that loads the native library when the class loads, then in onCreate makes
 * the window fullscreen without a title and, when rotation is not allowed, locks it to portrait
 * before handing on to AWActivity. If linking fails, the error is logged, m_failedToLink is set,
 * and onCreate only traces and calls the parent.
 */
package com.drarolix.puzzlegamecore;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.drarolix.ctl.AWActivity;
import com.drarolix.ctl.AWNDKLib;
import com.drarolix.ctl.util.AWTools;

public class NDKMainCore extends AWActivity
{
	static {
		AWNDKLib.m_enableSDCardStoreage = false;
		try {
			// Loads libnative-lib.so; UnsatisfiedLinkError is caught so the class still
			// initializes and onCreate can check the flag.
			System.loadLibrary("native-lib");
		} catch (UnsatisfiedLinkError e) {
			Log.e("NDKMainCore", "Unsatisfied link", e);
			m_failedToLink = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final DisplayMetrics metrics;

		if (m_failedToLink) {
			AWTools.trace(1, "NDKMainCore.onCreate: NDK Library failed to link: skipping NDKMainCore.onCreate");
			super.onCreate(savedInstanceState);
			return;
		}

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    // Window features must be requested before content is added, so these calls come ahead of
	    // super.onCreate.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    if (!AWActivity.getAllowRotation()) {
			AWTools.trace(1, "NDKMainCore.onCreate: Disabling rotation");
            setAllowRotation(false);
			// API level 9 added SCREEN_ORIENTATION_SENSOR_PORTRAIT, which allows either portrait
			// direction; older levels get plain portrait.
			if (Build.VERSION.SDK_INT >= 9) {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
	            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
	    }
	    
	    super.onCreate(savedInstanceState);
	}

	// Override this method if you need to do anything differently
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parent handles every result first, whether or not the library linked.
		super.onActivityResult(requestCode, resultCode, data);
		AWTools.trace(1, "NDKMainCore.onActivityResult(" + requestCode + ") called");
		if (m_failedToLink) {
			AWTools.trace(1, "NDKMainCore.onCreate: NDK Library failed to link: skipping NDKMainCore.onActivityResult");
		}
	}

}
