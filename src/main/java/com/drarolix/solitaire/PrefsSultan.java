/*
 * Stores three integer settings and one flag as public, unvalidated fields, starting at zero and
 * false.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsSultan implements CAWSerializable
{
    public int         m_numberOfRedeals;
    public int         m_numberOfCardsToTurn;
    public boolean     m_autofillReserves;
    public int         m_foundationBuild;
}
