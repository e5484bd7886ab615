package com.drarolix.aurora;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarolix.ctl.EngineHost;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Sound output: once enabled, the engine's mixer loop fills buffers and writes them until stopped.
@RunWith(RobolectricTestRunner.class)
public class AuAndroidAudioDeviceTest
{
	@Test
	public void playsUntilStopped() throws Exception
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		AuAndroidAudioDevice device = new AuAndroidAudioDevice();
		device.start(44100, 2);
		device.enable(true);
		assertTrue(device.m_playing);
		for (int i = 0; i < 200 && device.m_framesSent < 2048; i++)
		{
			Thread.sleep(10);
		}
		assertTrue(device.m_framesSent >= 2048);
		device.stop();
		assertNull(device.m_thread);
		assertNull(device.m_audioTrack);
		EngineHost.stop(c);
	}
}
