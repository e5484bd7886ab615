/*
 * Holds the player's settings as public fields. The new-game form reads and writes these settings
 * through the user form. This includes the current 1-based game type, the colour set, and
 * card-back, card-front and background choices. Game-specific data comes both as twelve-slot
 * arrays (seeds and GamePrefs) and as one named preferences object per game. The constructor only
 * fills the GamePrefs array; every other field keeps its declared initial value.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

//+=====================================================================================================================================\\
//|                                                                                                                                     |\\
//|                                                            OBJECT SETTINGS                                                          |\\
//|                                                                                                                                     |\\
//+=====================================================================================================================================+\\
public class CAppObjectSetting extends CAWFObject implements CAWSerializable
{
	public int							m_gameType;							// most recent game type played -- 1-based

	public int							m_colourSet;						// current colour set

	public boolean						m_peeking;

	/**
	 * There is one seed slot per game. The twelve slots match the twelve entries of the new-game
	 * grid.
	 */
	public long 						m_currentSeed[] = new long[12];

	public boolean 						m_showTutorial;

	/**
	 * The array starts with null entries; the constructor replaces each one with a new GamePrefs.
	 */
	public GamePrefs 					[] m_gamePrefs = new GamePrefs[12];


	public PrefsKlondike				m_klondike = new PrefsKlondike ();
	public PrefsFreecell				m_freecell = new PrefsFreecell ();
	public PrefsPyramid				m_pyramid = new PrefsPyramid ();
	public PrefsSpider					m_spider = new PrefsSpider ();
	public PrefsCalc					m_calc = new PrefsCalc ();
	public PrefsGolf					m_golf = new PrefsGolf ();
	public PrefsSultan					m_sultan = new PrefsSultan ();
	public PrefsIdiots					m_idiots = new PrefsIdiots ();
	public PrefsCanfield				m_canfield = new PrefsCanfield ();
	public PrefsClock					m_clock = new PrefsClock ();
	public PrefsFourCorners				m_fourcorners = new PrefsFourCorners ();
	public PrefsYukon					m_yukon = new PrefsYukon ();

	public int m_cardFrontBlobset;

	public int m_cardFrontBlobsetBase;
	public int m_cardFrontBlobsetSmallBase;
	public int m_cardFrontBlobsetSmall;

	public int 						m_cardBackBlobsetBase;
	public int 						m_cardBackBlobsetSmallBase;

	public int						m_cardBackPosition;
	public int 						m_cardBackCategory;

	public int						m_backgroundPlaneID;
	public int 						m_backgroundPosition;
	public int						m_backgroundColourSet;
	public boolean 					m_backgroundGradient;

	public int						m_backgroundCategory;

	public boolean					m_updated;

	public CAppObjectSetting( )
	{
		// The loop runs to m_gamePrefs.length, so it stays correct if the array size changes, and
		// no slot is left null after construction.
		for (int i = 0; i < m_gamePrefs.length; i++)
		{
			m_gamePrefs[i] = new GamePrefs();
		}
	}
}
