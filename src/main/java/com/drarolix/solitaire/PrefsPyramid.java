/*
 * Bundles three flags and two counts as public fields, unchecked and without behaviour; defaults
 * are false and zero.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsPyramid implements CAWSerializable
{
    public boolean m_strictEndGame;
    public boolean m_stockPlayable;
    public boolean m_inHandFreesCardsBeneath;
    public int     m_numberOfCardsToTurn;
    public int     m_numberOfRedeals;
}
