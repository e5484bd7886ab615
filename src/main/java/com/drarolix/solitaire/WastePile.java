/*
 * Holds a pile's position, a playability flag and an expand value as public fields, created empty
 * or by copying.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class WastePile implements CAWSerializable
{
    public int				    posX;
    public int				    posY;
    public boolean			    topCardPlayable;
    public int				    expand;

    public WastePile()
    {
    }

    /**
     * Copies all four primitive fields, so editing either object afterwards leaves the other
     * unchanged.
     */
    public WastePile(WastePile a_that)
    {
        this.posX = a_that.posX;
        this.posY = a_that.posY;
        this.topCardPlayable = a_that.topCardPlayable;
        this.expand = a_that.expand;
    }
}
