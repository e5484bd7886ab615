/*
 * Groups the user's general play options as public fields that other code reads and writes
 * directly; m_autoMoveFoundations is an int and the rest are flags.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	Class for managing user game preferences.
 * 
*/

class GamePrefs implements CAWSerializable {
    public boolean m_autoFlip;
    public int m_autoMoveFoundations;
    public boolean m_singleClick;
    public boolean m_leftPlay;
    public boolean m_mirrorToolbar;
    public boolean m_highlightUsefulMoves;
    public boolean m_highlightAllMoves;
    public boolean m_animatedMovement;
} // struct GamePrefs
