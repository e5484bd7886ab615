package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	CAppClock specific settings.
 *
 * @detail All of CAppClock's specific settings.
 * 
*/
final class PrefsClock implements CAWSerializable 
{

	// Game Specific Settings
	public boolean m_clockLayout;
	/**
	 * Both flags default to false until set.
	 */
	public boolean m_secondChance;
};
