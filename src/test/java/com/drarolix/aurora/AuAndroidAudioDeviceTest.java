/*
 * Starts the engine activity and waits for the audio-loop trace. It then checks that the shared
 * AuAndroidAudioDevice.g_device plays and keeps sending frames, and that stopping the engine
 * clears the device's thread and audio track.
 */
package com.drarolix.aurora;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.drarolix.AppLauncher;
import com.drarolix.ctl.EngineHost;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Sound output: the engine starts the device at startup; its mixer loop fills buffers and writes them until the engine stops.
@RunWith(RobolectricTestRunner.class)
public class AuAndroidAudioDeviceTest
{
	@Test
	public void playsUntilStopped() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		assertTrue(EngineHost.await("engine: audio loop writing"));
		AuAndroidAudioDevice device = AuAndroidAudioDevice.g_device;
		assertTrue(device.m_playing);
		// The mixer writes on its own thread, so the test polls for up to 200 × 10 ms, about two
		// seconds, for 2048 frames.
		for (int i = 0; i < 200 && device.m_framesSent < 2048; i++)
		{
			Thread.sleep(10);
		}
		assertTrue(device.m_framesSent >= 2048);
		// The engine stops the device when it stops (the stand-in after a cancelled touch).
		AppLauncher.touch(c.get(), MotionEvent.ACTION_DOWN, 5, 5);
		AppLauncher.touch(c.get(), MotionEvent.ACTION_CANCEL, 5, 5);
		assertTrue(EngineHost.await("engine: stop after"));
		// Both fields are checked only after the "stop after" trace, because the engine clears
		// them while it stops.
		assertNull(device.m_thread);
		assertNull(device.m_audioTrack);
		EngineHost.stop(c);
	}
}
