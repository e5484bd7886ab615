/*
 * Polls during startup until native startup can be queued. Each run cancels the task if the
 * activity is gone or quitting. It does nothing until m_doInitialise is set and a view exists.
 * With no startup delay, it cancels the startup timer, clears m_doInitialise and queues
 * runNDKStartup on the view. While waiting for an accelerometer reading, a low enough y value
 * shows dialog 7 and keeps startup held; any other reading releases it. If no reading arrives
 * within 100 ticks, the wait is given up.
 */
package com.drarolix.ctl;

import com.drarolix.ctl.sensor.AWAccelerometer;
import com.drarolix.ctl.util.AWTools;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class AWStartupTimerTask extends TimerTask
 {
 public WeakReference<AWActivity>            m_activity = null;
 
 public AWStartupTimerTask( AWActivity activity ) {
   m_activity = new WeakReference<AWActivity>( activity );
   }
 
 
 @Override
 public void run() 
   { 
   Thread.currentThread().setName( "AWStartupTimerTask Thread" );
   
   if ( m_activity.get() == null ) 
     {
     AWTools.trace( 1, "AWStartupTimerTask.run: lost weak reference to activity - cancelling" );
     cancel();
     }
   else if ( m_activity.get().quitRequested )
     {
     AWTools.trace( 1, "AWStartupTimerTask.run: quit requested - cancelling" );
     cancel();
     }
   else if ( AWTools.getActivity() == null )
     {
     AWTools.trace( 1, "AWStartupTimerTask.run: AWTools reports null activity - cancelling" );
     cancel();
     }
   else 
     {
     /*
      * Wait until there is a view, so startup does not run before the first
      * OpenGL surface exists (the timer simply goes around the loop again)
      */
     
     final AWActivity activity = m_activity.get();
     AWNDKView view = (AWNDKView)activity.getView();
     
     // Nothing to do yet; the next timer run tries again.
     if ( !activity.m_doInitialise || view == null )
       {
       }
     else if ( !activity.m_delayStartup )
       {
       // Cancelling the timer and clearing m_doInitialise mean runNDKStartup is queued only once.
       activity.m_startupTimer.cancel();
       activity.m_doInitialise = false;
       AWTools.trace( 7, "AWStartupTimerTask.run: queuing runNDKStartup on view thread" );
       view.queueEvent( new Runnable() { 
         @Override
         public void run() 
           {
           // Checked again because the activity may quit or go away before the queued event runs.
           if ( m_activity != null && m_activity.get() != null && !m_activity.get().quitRequested && AWTools.getActivity() != null )
             {
             activity.runNDKStartup();
             }
           else 
             {
             AWTools.trace( 1, "AWStartupTimerTask.run(delayed): null activity or quit requested - abort" );
             }
           } } );
       }
     else if ( activity.m_delayStartupForAccelerometerReading )
       {
       AWTools.trace( 7, "AWStartupTimerTask.run: wait for accelerometer" );
       
       // Use the accelerometer to detect whether the device is held upside down
       
       if ( AWActivity.m_accelerometer != null && AWActivity.m_accelerometer.has_receivedAcceleration() == true )
         {
         float [] accelerometerValues = new float[3];
         AWActivity.m_accelerometer.getValues( accelerometerValues );
         AWTools.trace( 1, "AWStartupTimerTask.run: Accelerometer x=" + accelerometerValues[0] + " y=" + accelerometerValues[1] + " z=" + accelerometerValues[2] );
         
         // A y reading of -7 or below shows the dialog and leaves m_delayStartup set, so startup
         // stays held. Any higher reading releases startup on a later run.
         if ( accelerometerValues[1] <= - 7.f )
           {
           // showDialog is posted to the UI thread because this runs on the timer thread.
           activity.runOnUiThread( new Runnable() 
             { 
             @Override
             public void run() 
               {
               activity.showDialog( 7 );
               } } ); 
           }
         else
           {
           activity.m_delayStartup = false;
           }
         
         // Clearing the flag and dropping the accelerometer ends this branch; later runs only look
         // at m_delayStartup.
         activity.m_delayStartupForAccelerometerReading = false;
         AWActivity.m_accelerometer.enable( false );
         AWActivity.m_accelerometer = null;
         }
       else if ( AWTools.getTicks() - activity.m_accelerometerStartupTime >= 100L )
         {
         AWTools.trace( 9, "AWStartupTimerTask.run: gave up waiting for accelerometer" );
         
         // No accelerometer reading has arrived in time, so give up trying to read it
         
         activity.m_delayStartupForAccelerometerReading = false;
         activity.m_delayStartup = false;
         
         // Copied to a local so the null check and the disable act on the same object.
         AWAccelerometer accelerometer = AWActivity.m_accelerometer;
         if ( accelerometer != null )
           {
           accelerometer.enable( false );
           AWActivity.m_accelerometer = null;
           }
         }
       }
     }
   }
 }
