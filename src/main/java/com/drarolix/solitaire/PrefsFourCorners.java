package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	FourCorners specific settings.
 *
 * @detail All of FourCorners specific settings.
 * 
*/
final class PrefsFourCorners implements CAWSerializable 
{

	// Game Specific Settings
    public boolean m_autofillTableau;
    public boolean m_randomFoundationStart;
    public boolean m_stockPlayable;
    /**
     * Public fields only; they default to false and 0 until set.
     */
    public int m_numberOfRedeals;
} // class PrefsFourCorners
