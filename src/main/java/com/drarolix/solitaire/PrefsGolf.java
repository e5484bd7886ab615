/*
 * Holds two game-specific rule flags as public fields.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsGolf implements CAWSerializable {

	// Game Specific Settings
	public boolean m_kingsBlockPlay;
	public boolean m_turningCorner;
}
