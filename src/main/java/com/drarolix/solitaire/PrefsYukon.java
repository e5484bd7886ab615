/*
 * Holds one flag and three integer settings as plain public fields, with no methods or validation.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class PrefsYukon implements CAWSerializable
{
    public boolean     m_foundationPlayable;
    public int         m_tableauFaceUp;
    public int         m_tableauAccept;
    public int         m_tableauBuild;
}
