/*
 * Describes one pile's position and rules as mutable public primitive fields, created empty or as
 * a copy of another instance.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class ReservePile implements CAWSerializable
{
    public int             pileNumber;
    public int             posX;
    public int             posY;
    public int             numberOfCards;
    public int             faceUp;
    public int             expand;
    public boolean         autoFill;
    public boolean         checkForOverlap;
    public boolean         pickUpToMatch;
    public int             acceptWhenEmpty;

    /**
     * Keeps fields at zero or false; declaring it is needed because the copy constructor removes
     * Java's implicit default constructor.
     */
    public ReservePile()
    {
    }

    /**
     * Copies all ten fields one by one; being primitives, the copy shares nothing with a_that, and
     * any new field must be added here or stays default.
     */
    public ReservePile(ReservePile a_that)
    {
        this.pileNumber = a_that.pileNumber;
        this.posX = a_that.posX;
        this.posY = a_that.posY;
        this.numberOfCards = a_that.numberOfCards;
        this.faceUp = a_that.faceUp;
        this.expand = a_that.expand;
        this.autoFill = a_that.autoFill;
        this.checkForOverlap = a_that.checkForOverlap;
        this.pickUpToMatch = a_that.pickUpToMatch;
        this.acceptWhenEmpty = a_that.acceptWhenEmpty;
    }
}
