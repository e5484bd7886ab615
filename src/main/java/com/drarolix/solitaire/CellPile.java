package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/**
 *  @file CellPile.java
*   @struct CellPile
*   @brief Class for managing a pile
*
*   @detail  This structure is used to encompass the necessary information
*            for a pile
*/

final class CellPile implements CAWSerializable {
    
    public int posX;
    public int posY;

    // Construction
    public CellPile(){}
    /**
     * Copies both coordinates from a_that.
     */
    public CellPile(CellPile a_that) {
        posX = a_that.posX;
        posY = a_that.posY;
    }
} // Struct CellPile
