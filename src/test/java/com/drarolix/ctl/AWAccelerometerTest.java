/*
 * Starts the engine host, then creates an AWAccelerometer on its activity and feeds it readings
 * directly through onSensorChanged. It checks the stored values and the shake amplitude. Readings
 * are built by reading(), which CtlFaultsTest also uses.
 */
package com.drarolix.ctl;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import com.drarolix.ctl.sensor.AWAccelerometer;
import com.drarolix.puzzlegamecore.NDKMainCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

// Accelerometer: the engine's accelerometer, made on the host activity, reports readings and shake amplitude.
@RunWith(RobolectricTestRunner.class)
public class AWAccelerometerTest
{
	@Test
	public void reportsReadingAndShake()
	{
		ActivityController<NDKMainCore> c = EngineHost.start();
		AWAccelerometer acc = new AWAccelerometer();
		// enable(true) returns 0 when the accelerometer is switched on.
		assertEquals(0, acc.enable(true));
		for (int i = 0; i < 3; i++)
		{
			acc.onSensorChanged(reading(0.5f, -9f, 1f));
		}
		float[] v = new float[3];
		acc.getValues(v);
		// The y component comes back exactly as fed.
		assertEquals(-9f, v[1], 0f);
		assertEquals(8.162261f, acc.getAmplitude(), 1e-4f);
		// Switched off before the host stops.
		acc.enable(false);
		EngineHost.stop(c);
	}

	/**
	 * Builds an accelerometer event with the given axes and a fixed timestamp of 1; nothing here
	 * depends on real time.
	 */
	static android.hardware.SensorEvent reading(float x, float y, float z)
	{
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
			.setValues(new float[] {x, y, z}).setTimestamp(1).build();
	}
}
