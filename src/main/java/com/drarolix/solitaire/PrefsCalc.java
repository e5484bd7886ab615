/*
 * Holds four game-specific rule settings as public fields: two flags and two int codes.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsCalc implements CAWSerializable {

	// Game Specific Settings
	public boolean m_foundationPlayable;
	public boolean m_showNextCardValue;
	public int m_tableauBuild;
	public int m_tableauBuildRank;
}
