/*
 * Loads the sound samples from assets into a SoundPool and plays them at the stored effects
 * volume. The constructor reads the volume and mute settings from the application data; release
 * writes them back and frees the pool. loadSampleResources must run before anything can play,
 * because playSound does nothing without a pool or a loaded sample. Each sample id remembers the
 * stream of its last play, so playSingleSound can stop it before replaying.
 */
package com.drarolix.awfj;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Sound effects: samples 4001..4031 from assets sounds/<id>.wav played through a SoundPool.
 * Volumes are 0..512.
 */
public class CAWFAudioManager
{
	public static final int FIRST_SAMPLE = 4001;
	public static final int LAST_SAMPLE = 4031;
	public static final int MAX_VOLUME = 512;

	private final Context m_context;
	private SoundPool m_pool;
	/**
	 * Maps a sample id to the id SoundPool returned from load; only samples that loaded are
	 * present.
	 */
	private final HashMap<Integer, Integer> m_samples = new HashMap<Integer, Integer>();
	/**
	 * Maps a sample id to the stream of its most recent play; each play overwrites the entry.
	 */
	private final HashMap<Integer, Integer> m_streams = new HashMap<Integer, Integer>();
	private int m_effectsVolume = MAX_VOLUME;
	private int m_musicVolume = MAX_VOLUME;
	private boolean m_effectsMuted;

	public CAWFAudioManager(Context a_context)
	{
		m_context = a_context;
		// Reading here means the settings saved by the last release are in force before any sound
		// plays.
		xmlSettings(0);
	}

	/** Reads (0) or writes (1) the volume settings in the application data. */
	private void xmlSettings(int a_mode)
	{
		CAWXMLNode node = CAWFTools.getApplicationNode().getNode("audio", 1);
		node.setMode(a_mode);
		m_effectsVolume = node.addValue("effectsVolume", m_effectsVolume, MAX_VOLUME);
		m_musicVolume = node.addValue("musicVolume", m_musicVolume, MAX_VOLUME);
		m_effectsMuted = node.addBoolean("effectsMuted", m_effectsMuted, false);
	}

	/** Loads every sample that is shipped; fails only when the audio system cannot be created. */
	public AWStatusType loadSampleResources()
	{
		if( m_pool == null )
		{
			AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
			// The pool is created only once and allows at most 4 sounds at the same time.
			m_pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
		}
		for( int id = FIRST_SAMPLE; id <= LAST_SAMPLE; id++ )
		{
			// Samples already loaded are skipped, so a repeated call only loads what is still
			// missing.
			if( m_samples.containsKey(id) )
				continue;
			String path = "sounds/" + id + ".wav";
			try
			{
				AssetFileDescriptor fd = m_context.getAssets().openFd(path);
				m_samples.put(id, m_pool.load(fd, 1));
				fd.close();
			}
			catch( IOException | RuntimeException e )
			{
				// Compressed assets have no file descriptor: play a copy in the cache instead.
				try
				{
					// The cache copy is named by sample id and overwritten on each load.
					File file = new File(m_context.getCacheDir(), id + ".wav");
					InputStream in = m_context.getAssets().open(path);
					try
					{
						Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					finally
					{
						in.close();
					}
					m_samples.put(id, m_pool.load(file.getPath(), 1));
				}
				catch( IOException e2 )
				{
					// A missing sample is only traced, and playSound then ignores that id.
					AWTools.trace(7, "no sample " + id);
				}
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

	public boolean canUseSampleSounds()
	{
		return m_pool != null;
	}

	/** Plays a sample. */
	public void playSound(int a_id)
	{
		Integer sample = m_samples.get(a_id);
		if( m_pool == null || sample == null || m_effectsMuted || m_effectsVolume == 0 )
			return;
		// Volume maps to the pool's 0..1 scale: 256 of 512 plays at 0.5 on both channels, once, at
		// normal rate.
		float v = m_effectsVolume / (float) MAX_VOLUME;
		m_streams.put(a_id, m_pool.play(sample, v, v, 1, 0, 1f));
	}

	/** Plays a sample, stopping the previous play of the same sample first. */
	public void playSingleSound(int a_id)
	{
		Integer stream = m_streams.remove(a_id);
		// Only the stream of the latest play is stopped; earlier plays of the same sample
		// continue.
		if( m_pool != null && stream != null )
			m_pool.stop(stream);
		playSound(a_id);
	}

	/** Stops all playing sounds. */
	public void silence()
	{
		// autoPause pauses every active stream; clearing the stream ids means playSingleSound will
		// not try to stop them again.
		if( m_pool != null )
			m_pool.autoPause();
		m_streams.clear();
	}

	/** Stores the settings and frees the audio system. */
	public void release()
	{
		// Settings are written before the pool is freed. The sample and stream ids belong to the
		// released pool, so they are cleared, and a later load builds a new pool.
		xmlSettings(1);
		if( m_pool != null )
			m_pool.release();
		m_pool = null;
		m_samples.clear();
		m_streams.clear();
	}

	public int getEffectsVolume()
	{
		return m_effectsVolume;
	}

	public void setEffectsVolume(int a_volume)
	{
		// Clamped to 0..512: 600 becomes 512 and -5 becomes 0, and at 0 playSound plays nothing.
		m_effectsVolume = Math.max(0, Math.min(MAX_VOLUME, a_volume));
	}

	public int getMusicVolume()
	{
		return m_musicVolume;
	}

	public void setMusicVolume(int a_volume)
	{
		// The value is only stored and saved with the settings; no music plays.
		m_musicVolume = Math.max(0, Math.min(MAX_VOLUME, a_volume));
	}

	public boolean getEffectsMuted()
	{
		return m_effectsMuted;
	}

	public void setEffectsMuted(boolean a_muted)
	{
		m_effectsMuted = a_muted;
		if( a_muted )
			silence();
	}

	/** No music plays, so there is nothing to mute. */
	public void setMusicMuted(boolean a_muted)
	{
	}
}
