/*
 * Holds game-specific rule settings as public fields: one flag and three int codes.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsFreecell implements CAWSerializable{

	// Game Specific Settings
	public boolean m_foundationPlayable;
	public int  m_tableauAccept;
	public int  m_tableauBuild;
	public int  m_numberOfDecks;
}
