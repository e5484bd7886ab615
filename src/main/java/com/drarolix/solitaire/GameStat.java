package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/** 
 * @brief	Class for a single game record in the game statistic system
 * 
*/

final class GameStat implements CAWSerializable {
    /**
     * A plain record; the fields hold Java defaults of 0 and false until set.
     */
    public int m_gameType;        // Game type
    public int m_numberOfHints;   // The number of hints
    public int m_numberOfUndos;   // The number of Undos

    public long m_timeFinished;     // When the game finished
    public long m_timeTaken;        // Time taken for the game

    public boolean m_win;			// Won the game? True/False
}
