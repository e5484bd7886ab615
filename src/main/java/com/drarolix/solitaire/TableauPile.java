/*
 * Describes one tableau pile's position, dealing, building, moving and winning rules as seventeen
 * mutable public fields. An instance is created either empty or as a copy of another, and its
 * fields are then read and written directly.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class TableauPile implements CAWSerializable
{
    public int                posX;
    public int                posY;
    public int                numberOfCards;
    /**
     * Unlike StockPile, where faceUp is a boolean, faceUp here is an int, so the two cannot be
     * assigned to each other directly.
     */
    public int            faceUp;
    public int            expand;
    public int                playable;
    public boolean            buildable;
    public int                buildSuit;
    public int                buildRank;
    public boolean            buildWrap;
    public int            buildRankAmount;
    public int                moveSuit;
    public boolean            moveCompletePiles;
    public int            acceptWhenEmpty;
    public boolean            autoFill;
    public boolean            emptyForWin;
    public int                rankForWin;

    /**
     * Leaves every field at zero or false, so a new pile has buildable, buildWrap, autoFill and
     * emptyForWin off until set.
     */
    public TableauPile()
    {
    }

    /**
     * Copies all seventeen primitive fields; the copy is independent of a_that, and a field added
     * later must be copied here too or copies fall back to its default.
     */
    public TableauPile(TableauPile a_that)
    {
        this.posX = a_that.posX;
        this.posY = a_that.posY;
        this.numberOfCards = a_that.numberOfCards;
        this.faceUp = a_that.faceUp;
        this.expand = a_that.expand;
        this.playable = a_that.playable;
        this.buildable = a_that.buildable;
        this.buildSuit = a_that.buildSuit;
        this.buildRank = a_that.buildRank;
        this.buildWrap = a_that.buildWrap;
        this.buildRankAmount = a_that.buildRankAmount;
        this.moveSuit = a_that.moveSuit;
        this.moveCompletePiles = a_that.moveCompletePiles;
        this.acceptWhenEmpty = a_that.acceptWhenEmpty;
        this.autoFill = a_that.autoFill;
        this.emptyForWin = a_that.emptyForWin;
        this.rankForWin = a_that.rankForWin;
    }
}
