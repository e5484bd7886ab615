package com.drarolix.ctl.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.drarolix.ctl.util.AWTools;

import proguard.annotation.Keep;

/**
 * Listens to the default accelerometer and keeps the raw reading, a low-pass gravity estimate and
 * a shake magnitude built from per-axis high-pass peaks.
 */
public class AWAccelerometer implements SensorEventListener 
{
	public SensorManager mSensorManager;
	public Sensor mAccelerometer;
	public boolean m_enabled;
	public float[] currentAcceleration = new float[3];
	public float[] amplitude = new float[3];
	public float[] lastValue = new float[3];

	public float shakeAmplitude = 0f;
	public float[] fSavedVals = new float[3];
	public float fVariableKFilter = 0.1f;
	public boolean m_receivedAcceleration = false;
	
	@Keep
	public AWAccelerometer()
	{
		// If the activity or sensor service is missing, the NullPointerException is swallowed and
		// both sensor fields stay null.
		try {
			mSensorManager = (SensorManager) AWTools.getActivity().getSystemService(Context.SENSOR_SERVICE);
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		} catch (NullPointerException e) {}
	}	

	// This starts or stops the stream of acceleration values.
	@Keep
	public int enable(boolean enable) {
		// A call that repeats the current state does nothing and returns 0. -1 means registration
		// failed, and m_enabled stays false.
		if (enable && !m_enabled) {
			if (openAccelerometerConnection() == false) {
				return -1;
			}

			// This reset lasts only until the next event, which rebuilds it from per-axis peaks
			// kept from earlier sessions.
			shakeAmplitude = 0;
			AWTools.getTicks();
			m_enabled = true;

		} else if (!enable && m_enabled) {
			closeAccelerometerConnection();
			m_enabled = false;
		}
		return 0;
	}
	    
	public final boolean openAccelerometerConnection()
	{
		// SENSOR_DELAY_GAME asks for a fast rate, which the filter constant below is tuned
		// against.
		return mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public final void closeAccelerometerConnection()
	{
		mSensorManager.unregisterListener(this);
	}

	// This returns the shake amplitude computed in the acceleration callback.
	@Keep
	public float getAmplitude() {
		return shakeAmplitude;
	}

	// This returns the values from the acceleration callback.
	@Keep
	public void getValues(float[] outVals) {
		// outVals needs at least three elements. These are the latest raw values, not filtered.
		outVals[0] = fSavedVals[0];
		outVals[1] = fSavedVals[1];
		outVals[2] = fSavedVals[2];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	@Override
	public void onSensorChanged(SensorEvent event)	{
		// With fVariableKFilter 0.1, a steady reading of 9.8 from a zero estimate gives 0.98, then
		// 1.862, and reaches 90% after about 22 events.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
		  /*
		   * Copy the raw values into our array.
		   */
		  float fVal0 = event.values[0];
		  float fVal1 = event.values[1];
		  float fVal2 = event.values[2];
		 
		  fSavedVals[0] = fVal0;
		  fSavedVals[1] = fVal1;
		  fSavedVals[2] = fVal2;
		 
		  /*
		   * Create a low-pass filtered version, the "gravity vector" or "currentAcceleration".
		   */
		  currentAcceleration[0] = (float) (fVal0 *fVariableKFilter + currentAcceleration[0] * (1.0 - fVariableKFilter));
		  currentAcceleration[1] = (float) (fVal1 * fVariableKFilter + currentAcceleration[1] * (1.0 - fVariableKFilter));
		  currentAcceleration[2] = (float) (fVal2 * fVariableKFilter + currentAcceleration[2] * (1.0 - fVariableKFilter));
		 
		  /*
		   * High-pass component of the signal.
		   */
		  float highPassX = fVal0 - currentAcceleration[0];
		  float highPassY = fVal1 - currentAcceleration[1];
		  float highPassZ = fVal2 - currentAcceleration[2];
		 
		  /*
		   * Track the peak force of the swing on each axis.
		   */
		  amplitude[0] = updateAmplitude(amplitude[0], lastValue[0], highPassX);
		  amplitude[1] = updateAmplitude(amplitude[1], lastValue[1], highPassY);
		  amplitude[2] = updateAmplitude(amplitude[2], lastValue[2], highPassZ);
		 
		  /*
		   * Record the current values as "last values".
		   */
		  lastValue[0] = highPassX;
		  lastValue[1] = highPassY;
		  lastValue[2] = highPassZ;
		 
		  /*
		   * Magnitude of the swing, from the amplitudes of all axes.
		   */
		  shakeAmplitude = (float) Math.sqrt(amplitude[0] * amplitude[0] + amplitude[1] * amplitude[1] + amplitude[2] * amplitude[2]);

		  // Set only when all three high-pass parts are nonzero, and never cleared afterwards.
		  if ((highPassX != 0) && (highPassY != 0) && (highPassZ != 0)) {
			  m_receivedAcceleration = true;
		  }
		}
	}
		
	public boolean has_receivedAcceleration()
	{
		return m_receivedAcceleration;
	}
		 
	/**
	 * Returns the peak to keep. The peak is never decayed. It is replaced only when it is zero or
	 * opposite in sign to lastForce and the force has begun falling back. E.g. amplitude 2, last
	 * -3, new -1 gives -3.
	 */
	public float updateAmplitude(float amplitude, float lastForce, float newForce) {
		float			result;

		result = amplitude;
		
		 /*
		   * When the amplitude is unset or points the other way, take the last force
		   * as the new peak once the force starts falling back from it.
		   */
		 if(amplitude == 0 || (amplitude * lastForce) < 0){
			// A lastForce of exactly zero counts as positive.
			float fGoodDir = (float) (lastForce < 0.0 ? -1 : 1);
		    if(newForce * fGoodDir < fGoodDir * lastForce){
		      result = lastForce;
		    }
		 }

		 return result;

	}
}
