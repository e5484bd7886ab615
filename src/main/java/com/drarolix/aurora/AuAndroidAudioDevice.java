/*
 * Streams 16-bit PCM sound to an Android AudioTrack from native code. start sizes and creates the
 * track. enable(true) starts playback and launches an "AuroraThread" that hands the shared static
 * buffer to the native audioFunc. write pushes that whole buffer to the track, and may throttle
 * when the hardware buffer is large. stop and enable(false) set m_stopRequested, which makes write
 * return early, and then join the thread. The calls are expected in the order start, then enable;
 * the constructor makes the newest instance the static g_device.
 */
package com.drarolix.aurora;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.drarolix.ctl.util.AWTools;

import proguard.annotation.Keep;

@Keep
public final class AuAndroidAudioDevice
  {
  /**
   * Set by the constructor, so it always refers to the most recently constructed instance.
   */
  @Keep
  public  static AuAndroidAudioDevice g_device=null;
  public  AudioTrack                  m_audioTrack;
  public  boolean                     m_playing=false;
  /**
   * Set by stop and enable(false) before they join the thread, which makes every later write
   * return at once. It is cleared again by start and whenever enable creates a new thread.
   */
  @Keep
  public  boolean                     m_stopRequested=false;
  public  Thread                      m_thread=null;
  public  int                         m_frequency, m_channels;
  /**
   * Static, so every instance shares it. Each start replaces it with 2048 shorts; the thread
   * passes it to audioFunc, and write sends all of it.
   */
  public  static short[]              m_buffer;
  public  boolean                     m_requiresDelay=false;        // whether we have to limit the buffer pushes
  public  int                         m_framesSent=0;               // number of frames sent to the audio device

  @Keep
  public void start(int inFreq, int inChans)
    {
    m_frequency=inFreq;
			
    m_channels=inChans;
		
    m_stopRequested=false;
		
    // Any channel count other than 2 is treated as mono.
    int chanFlag=( m_channels==2 ) ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
		
    int minHardwareBufferInBytes=AudioTrack.getMinBufferSize( m_frequency, chanFlag, AudioFormat.ENCODING_PCM_16BIT ) ;
    
    // When getMinBufferSize reports an error, a fixed 10240-byte buffer is used instead.
    if( ( minHardwareBufferInBytes==AudioTrack.ERROR_BAD_VALUE ) || ( minHardwareBufferInBytes==AudioTrack.ERROR ) )
      {
      minHardwareBufferInBytes=10240;
      }

    m_buffer=new short[2048];

    AWTools.trace( 1, "AUDIO MIN BUFFER =  " + minHardwareBufferInBytes );

    // use hardware buffer size as indication for whether we need to throttle the buffer pushes
    
    if( minHardwareBufferInBytes>=30000 )
      {
      // Nothing here sets it back to false, so once set it stays set for later start calls on this
      // instance.
      m_requiresDelay=true;
      }
		
    // The track's buffer is exactly the minimum (or fallback) size in bytes, and the track streams
    // whatever write pushes into it.
    m_audioTrack=new AudioTrack( AudioManager.STREAM_MUSIC,
                                 m_frequency,
                                 chanFlag,
                                 AudioFormat.ENCODING_PCM_16BIT, 
                                 minHardwareBufferInBytes, 
                                 AudioTrack.MODE_STREAM);
                                 
    // Counts frames pushed since this track was created; write compares it with the playback head
    // when throttling.
    m_framesSent=0;

    AWTools.trace(7, "AuAndroidAudioDevice.start(): created AudioTrack, state " + m_audioTrack.getPlayState() );
    }
  
  
  @Keep
  public void stop()
    {
    // Takes the same instance lock as write, so the track is not dropped in the middle of a write.
    synchronized(this)
      {
      try
        {
        if( m_audioTrack!=null )
          {
          // An IllegalStateException from stopping a track in the wrong state is printed and
          // ignored, so the thread is still told to stop.
          m_audioTrack.stop();
          }
        }
      catch(IllegalStateException e)
        {
        e.printStackTrace();
        }

      AWTools.trace(7, "AuAndroidAudioDevice.stop(): setting stopRequested");
      m_stopRequested=true;

      try
        {
        AWTools.trace(7, "AuAndroidAudioDevice.stop(): joining thread");
        // Waits for audioFunc to return. A NullPointerException, raised when no thread was ever
        // started, is swallowed.
        m_thread.join();
        }
      catch(InterruptedException e)
        {
        }
      catch(NullPointerException e2)
        {
        }
				
      // With the track gone, write and enable do nothing until start is called again.
      m_audioTrack=null;
      m_thread=null;
      }
    }
	
	
  @Keep
  public void enable(boolean enable)
    {
    // Does nothing before start has created the track and buffer.
    if( m_audioTrack!=null && m_buffer!=null )
      {
      // start/stop thread if necessary
      if( enable && !m_playing )
        {
        synchronized(this)
          {
          try
            {
            m_audioTrack.play();
						
            // A new thread is made only when none exists. enable(false) and stop clear m_thread,
            // so each resume gets a fresh thread.
            if( m_thread==null )
              {
              m_stopRequested=false;
              m_thread=new Thread( new Runnable()
                                       {
                                       public void run()
                                         {
                                         audioFunc( m_buffer );
                                         }
                                       }, "AuroraThread" );
	
              if( m_thread.getState()==Thread.State.NEW )
                {
                m_thread.start();
                AWTools.trace(7, "AuAndroidAudioDevice.enable(): thread started");
                }
              else
                {
                AWTools.trace(7, "AuAndroidAudioDevice.enable(): thread state not NEW");
                }
              }
            }
             catch(IllegalStateException e)
            {
            e.printStackTrace();
            }
          }
        }
      else if( !enable && m_playing )
        {
        // pause but keep buffer
        try
          {
          m_audioTrack.pause();					
          AWTools.trace(7, "AuAndroidAudioDevice.enable(): thread paused");
          }
        catch(IllegalStateException e)
          {
          e.printStackTrace();
          }
				
        AWTools.trace(7, "AuAndroidAudioDevice.enable(): setting stopRequested");
        m_stopRequested=true;

        try
          {
          AWTools.trace(7, "AuAndroidAudioDevice.enable(): joining thread");
          m_thread.join();
          }
        catch(InterruptedException e)
          {
          }
        catch(NullPointerException e2)
          {
          }
					
        m_thread=null;
        }
		
      // Taken from the track's real state, not from the argument, so a play that fails leaves
      // m_playing false.
      m_playing=( m_audioTrack.getPlayState()==AudioTrack.PLAYSTATE_PLAYING );
      }
    }


  @Keep
  public void write() 
    {
    if( m_stopRequested )
      {
      AWTools.trace(7, "AuAndroidAudioDevice.write(): failed (stop requested)");
      return;
      }
		
    if( m_audioTrack==null )
      {
      AWTools.trace(7, "AuAndroidAudioDevice.write(): failed (audioTrack == null)");
      return;
      }

    // A paused or stopped track makes write return silently without blocking.
    if( m_audioTrack.getPlayState()!=AudioTrack.PLAYSTATE_PLAYING )
      {
      return;
      }

    synchronized(this)
      {
      // Checked again under the lock, because stop may have cleared the track after the unlocked
      // check above.
      if( m_audioTrack!=null )
        {
        int framesPlayed=0;

        if( m_requiresDelay )
          {
          framesPlayed=m_audioTrack.getPlaybackHeadPosition();
          }
					
        // When throttling, wait a little if more than 8192 frames are queued ahead of the playback head
    
        if( m_requiresDelay && framesPlayed<m_framesSent-( 1024*8 ) )
          {
          try
            {
            // Example, in stereo: 2048 shorts make 1024 frames per write. After 10 writes
            // m_framesSent is 10240. A head position of 2000 is below 10240-8192=2048, so the
            // thread sleeps 139 ms before writing.
            Thread.sleep( 139 );
            }
          catch(Exception e)
            {
            }
          }

        m_audioTrack.write( m_buffer, 0, m_buffer.length );
        // Frames are shorts divided by channels: 2048 shorts give 1024 frames in stereo and 2048
        // frames in mono.
        m_framesSent+=( m_buffer.length/m_channels );
        }
      else
        {
        AWTools.trace(8, "AuAndroidAudioDevice.write(): null m_audioTrack");
        }
      }
    }
  
    
  // ---------------------------------------------------------------------------
  // Native calls here

  public AuAndroidAudioDevice()
    {
    g_device=this;
    }
  
  /**
   * Runs on the AuroraThread with the shared buffer. stop and enable(false) only complete once it
   * returns.
   */
  public native void audioFunc( short[] buffer );

  }
