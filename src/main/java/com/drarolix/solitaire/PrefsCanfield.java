package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	Struct for managing Canfield specific settings.
 *
 * @detail All of Canfield specific settings are held in this class
 * 
*/
final class PrefsCanfield implements CAWSerializable 
{
	// Game Specific Settings
	public  boolean m_expandReserve;
	public  boolean m_moveCompletePiles;
	public  boolean m_autofillTableau;
	/**
	 * Public fields only; they default to false and 0 until set.
	 */
	public  int m_numberOfCardsToTurn;
	public  int m_numberOfRedeals;
};
