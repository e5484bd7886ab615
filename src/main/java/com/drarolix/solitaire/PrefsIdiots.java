package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	Class for storing variants of the Idiots Delight
 *	game.
 *
 * @detail All of Idiots specific settings.
 * 
*/
final class PrefsIdiots implements CAWSerializable 
{
	// Game Specific Settings
	public boolean m_easyMode;
	/**
	 * Both flags default to false until set.
	 */
	public boolean m_emptyTableauFilledBeforeDeal;
}
