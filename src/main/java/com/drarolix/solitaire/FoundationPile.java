/*
 * Holds the position and build rules of one foundation pile as public fields, with a copy
 * constructor for duplicating a pile definition.
 */
package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

final class FoundationPile implements CAWSerializable {
    
    public int posX , posY;
    public int startRank;
    public int startSuit;
    public int buildSuit;
    public int buildRank;
    public boolean buildWrap;
    public int buildRankAmount;
    public boolean playable;
    public boolean takeSingleCards;
    public int numberOfCardsToTake;
    public int startCardSuit;
    public int startCardRank;

    // Construction
    public FoundationPile(){}
    /**
     * Copies each of the thirteen fields one by one. All of them are primitives, so the new object
     * shares no state with a_that.
     */
    public FoundationPile(FoundationPile a_that) {
        posX = a_that.posX;
        posY = a_that.posY;
        startRank = a_that.startRank;
        startSuit = a_that.startSuit;
        buildSuit = a_that.buildSuit;
        buildRank = a_that.buildRank;
        buildWrap = a_that.buildWrap;
        buildRankAmount = a_that.buildRankAmount;
        playable = a_that.playable;
        takeSingleCards = a_that.takeSingleCards;
        numberOfCardsToTake = a_that.numberOfCardsToTake;
        startCardSuit = a_that.startCardSuit; 
        startCardRank = a_that.startCardRank; 
    }
} // Struct FoundationPile
