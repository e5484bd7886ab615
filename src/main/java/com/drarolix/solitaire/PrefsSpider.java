/*
 * Carries one flag and four integer settings as public fields; nothing here limits their ranges,
 * so zero stays possible.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsSpider implements CAWSerializable
{
    public boolean     m_emptyTableauFilledBeforeDeal;
    public int         m_tableauAccept;
    public int         m_tableauFaceUp;
    public int         m_movePiles;
    public int         m_numberOfSuits;
}
