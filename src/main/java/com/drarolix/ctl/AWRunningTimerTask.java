/*
 * Drives the repeating native tick. Each timer run first checks that the activity is still alive
 * and not quitting, then queues doTimerTick on the AWNDKView. Under the AWNDKLib class lock,
 * doTimerTick runs the view's pending events and AWNDKLib.runTimer. A result of -11 marks the
 * activity as quitting, queues AWNDKLib.onStop and deleteRunFlag, and finishes the activity. Any
 * exception finishes the activity and cancels the task. Only a weak reference to the activity is
 * held.
 */
package com.drarolix.ctl;

import com.drarolix.ctl.util.AWTools;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class AWRunningTimerTask extends TimerTask
 {
 /*
  * This timer task queues an event to be run by the view thread
  */
 public WeakReference<AWActivity>            m_activity = null;
 
 public AWRunningTimerTask( AWActivity activity ) 
   {
   m_activity = new WeakReference<AWActivity>( activity );
   
   AWNDKView view = (AWNDKView)m_activity.get().getView();
   }
 
 
 @Override
 public void run() 
   { 
   Thread.currentThread().setName( "AWRunningTimerTask Thread" );
   
   // Any failed check cancels the task, so the timer never runs it again.
   if ( m_activity.get() == null ) 
     {
     AWTools.trace( 1, "AWRunningTimerTask.run: lost weak reference to activity - cancelling" );
     cancel();
     }
   else if ( m_activity.get().quitRequested )
     {
     AWTools.trace( 1, "AWRunningTimerTask.run: quit requested - cancelling" );
     cancel();
     }
   else if ( AWTools.getActivity() == null )
     {
     AWTools.trace( 1, "AWRunningTimerTask.run: AWTools reports null activity - cancelling" );
     cancel();
     }
   else 
     {
     try
       {
       // Read again because the weak reference can be cleared at any moment between the checks
       // above and here.
       AWActivity a = m_activity.get();
       if ( a != null ) 
         {
         AWNDKView view = (AWNDKView)a.getView();
         if ( view != null ) 
           {
           view.queueEvent( new Runnable() 
             { 
             @Override
             public void run() 
               {
               doTimerTick();
               }
             } );
           }
         }
       }
     catch ( Exception ex ) 
       {
       AWTools.trace( 10, "AWRunningTimerTask.run caught exception: " + ex.toString() );
       ex.printStackTrace();
       
       // On an exception, shut the activity down
       
       if ( m_activity != null && m_activity.get() != null ) 
         {
         m_activity.get().finish();
         }
       cancel();
       }
     }
   }
 
 
 public void doTimerTick()
   {
   try 
     {
     // The queued onStop event takes this same class lock, so native calls from the two paths
     // never overlap.
     synchronized ( AWNDKLib.class )
       {
       // The activity may have gone or quit between queueing this event and running it
       final AWActivity activity = m_activity.get();
       if ( activity == null || activity.quitRequested == true )
         {
         return;
         }
       else
         {
         AWNDKView view = (AWNDKView)activity.getView();
         
         if ( view == null )
           {
           return;
           }
         else
           {
           view.runEventList();    
           int runTimerResult = AWNDKLib.runTimer();
           
           // Checking quitRequested first means the stop sequence is queued at most once, even if
           // -11 comes back again.
           if ( runTimerResult == -11 && !activity.quitRequested)
             {
             // No sense running any more NDK calls
             
             AWTools.trace( 7, "AWRunningTimerTask.doTimerTick: setting quitRequested" );
             activity.quitRequested = true;
             
             // onStop is queued as its own event
             
             view.queueEvent(
              new Runnable()
               {
               // Runs as a later event after this tick returns, then deletes the run flag once
               // native shutdown is done.
               public void run()
                 {
                 synchronized ( AWNDKLib.class )
                   {
                   AWTools.trace( 1, "AWRunningTimerTask.doTimerTick(delayed) AWNDKLib.onStop" );
                   AWNDKLib.onStop();
                   activity.deleteRunFlag();
                   }
                 }
               } );
             activity.finish();
             }
           }
         }
       }
     }   
   catch ( Exception ex ) 
     {
     AWTools.trace( 10, "AWRunningTimerTask.doTimerTick caught exception: " + ex.toString() );
     ex.printStackTrace();
     
     // On an exception, shut the activity down
     
     if ( m_activity != null && m_activity.get() != null ) 
       {
       m_activity.get().finish();
       }
     // Cancelling stops the timer from firing this task again.
     cancel();
     }
   }
 }
