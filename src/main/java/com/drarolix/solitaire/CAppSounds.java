package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Plays the game's sound effects, picking one of several variants at random
 * where there are more than one.
 */
class CAppSounds extends CAWFObject
		implements CAWSerializable
{
	CAppApplication	m_app;		// cache casted pointer to appl. used often

	/**
	 * Constructor.
	 * 
	 * @param a_parent The object's parent.
	 */
	public CAppSounds(CAWFObject a_parent)
	{
		// Requires the application to be a CAppApplication. It is cached once because every play
		// method goes through m_app.m_audio.
		super(a_parent);
		// Just cache casted pointer to appl. used often
		m_app = ((CAppApplication) getApplication());
	}

	/**
	 * Plays a sound.
	 * <p>
	 * A <code>card_up</code> sound is one of three randomly chosen sounds.
	 */
	public void playCardUpSound()
	{
		// pick one of the three sounds randomly:
		int randomSound = CAWFTools.random(3);
		// Each case must match one result of random(3). Any other result reaches default and plays
		// nothing, so adding a variant means raising the bound and adding a case together.
		switch (randomSound)
		{
			case 0:
				m_app.m_audio.playSingleSound(4011);
				break;
			case 1:
				m_app.m_audio.playSingleSound(4012);
				break;
			case 2:
				m_app.m_audio.playSingleSound(4013);
				break;
			default:
				break;
		}
	}

	/**
	 * Plays a sound.
	 * <p>
	 * A <code>card_down</code> sound is one of five randomly chosen sounds.
	 */
	public void playCardDownSound()
	{
		// pick one of the five sounds randomly:
		int randomSound = CAWFTools.random(5);
		// Results 0 to 4 map in order to IDs 4014 to 4018.
		switch (randomSound)
		{
			case 0:
				m_app.m_audio.playSingleSound(4014);
				break;
			case 1:
				m_app.m_audio.playSingleSound(4015);
				break;
			case 2:
				m_app.m_audio.playSingleSound(4016);
				break;
			case 3:
				m_app.m_audio.playSingleSound(4017);
				break;
			case 4:
				m_app.m_audio.playSingleSound(4018);
				break;
			default:
				break;
		}
	}

	/**
	 * Plays a sound.
	 * <p>
	 * A <code>card_flip</code> sound is one of two randomly chosen sounds.
	 */
	public void playCardFlipSound()
	{
		// pick one of the two sounds randomly:
		int randomSound = CAWFTools.random(2);
		switch (randomSound)
		{
			case 0:
				m_app.m_audio.playSingleSound(4019);
				break;
			case 1:
				m_app.m_audio.playSingleSound(4020);
				break;
			default:
				break;
		}
	}

	/**
	 * Plays an automove sound.
	 * <p>
	 * An <code>automove</code> sound is one of eight randomly chosen sounds.
	 * 
	 * @param pitchShift The pitch shift for the sound; it is not applied.
	 */

	public void playAutomoveSound(int pitchShift)
	{
		// pick one sound of the eight randomly:
		int randomSound = CAWFTools.random(8);
		// Results 0 to 7 map in order to IDs 4022 to 4029. Every variant plays through
		// playSingleSound with no pitch argument.
		switch (randomSound)
		{
			case 0:
				m_app.m_audio
					.playSingleSound(4022);
				break;
			case 1:
				m_app.m_audio
					.playSingleSound(4023);
				break;
			case 2:
				m_app.m_audio
					.playSingleSound(4024);
				break;
			case 3:
				m_app.m_audio
					.playSingleSound(4025);
				break;
			case 4:
				m_app.m_audio
					.playSingleSound(4026);
				break;
			case 5:
				m_app.m_audio
					.playSingleSound(4027);
				break;
			case 6:
				m_app.m_audio
					.playSingleSound(4028);
				break;
			case 7:
				m_app.m_audio
					.playSingleSound(4029);
				break;
			default:
				break;
		}
	}


	/**
	 * Plays a sound.
	 * <p>
	 * A <code>stock_redeal</code> sound is one of two randomly chosen sounds.
	 * </p>
	 */

	public void playStockRedealSound()
	{
		// pick one sound of the two randomly:
		int randomSound = CAWFTools.random(2);
		switch (randomSound)
		{
			case 0:
				m_app.m_audio
					.playSingleSound(4030);
				break;
			case 1:
				m_app.m_audio
					.playSingleSound(4031);
				break;
			default:
				break;
		}
	}

	/**
	 * Plays a sound.
	 * <p>
	 * Plays the <code>card_drift</code> sound.
	 * </p>
	 */

	public void playCardDriftSound()
	{
		// a random pitch shift is computed but not applied
		int pitchShift = 0x80 + (CAWFTools.random(2) * 64);
		// If random(2) returns 0 or 1, the computed pitch is 128 or 192. The sound played is
		// always 4005.
		m_app.m_audio
			.playSingleSound(4005);
	}

}
