/*
 * Keeps streak, game-count and time figures as public fields; the class derives none of them,
 * including the average time.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class Stats implements CAWSerializable
{
    public int		m_streakWin;
    public int		m_streakLoss;

    public int		m_streakCurrent;
    public int		m_totalGames;

    public int		m_totalWin;
    public int		m_totalLoss;

    /**
     * Times are long while the counts are int, so totals can grow past the int range without
     * overflowing.
     */
    public long		m_totalTime;
    public long		m_avgTime;
}
