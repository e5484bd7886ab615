/*
 * Groups option values as public primitive fields with no logic or checks; a new instance starts
 * with every field zero or false.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsKlondike implements CAWSerializable
{
    public int         m_numberOfRedeals;
    public int         m_numberOfCardsToTurn;
    public boolean     m_foundationPlayable;
    public boolean     m_shuffleOnRedeal;
    public int         m_tableauAccept;
    public int         m_tableauFaceUp;
}
