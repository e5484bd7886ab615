/*
 * Describes a stock pile's position, redeal count and dealing options as mutable public fields. An
 * instance is created either empty, with every field zero or false, or as a field-by-field copy of
 * another.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class StockPile implements CAWSerializable
{
    public int                 posX;
    public int                 posY;
    public int                 redeals;
    public boolean             shuffleOnRedeal;
    public int                 numberOfCardsToTurn;
    public int                 dealToPile;
    public boolean             faceUp;
    public boolean             topCardPlayable;
    public boolean             fillEmptyTableauBeforeDeal;

    public StockPile()
    {
    }

    /**
     * Copies all nine primitive fields, so later changes to either object leave the other
     * untouched; a field added to the class must also be copied here, or copies keep its default.
     */
    public StockPile(StockPile a_that)
    {
        this.posX = a_that.posX;
        this.posY = a_that.posY;
        this.redeals = a_that.redeals;
        this.shuffleOnRedeal = a_that.shuffleOnRedeal;
        this.numberOfCardsToTurn = a_that.numberOfCardsToTurn;
        this.dealToPile = a_that.dealToPile;
        this.faceUp = a_that.faceUp;
        this.topCardPlayable = a_that.topCardPlayable;
        this.fillEmptyTableauBeforeDeal = a_that.fillEmptyTableauBeforeDeal;
    }
}
