package com.drarolix.solitaire;

import com.drarolix.ctlj.util.CAWSerializable;

/**
*   @struct PageData
*   @brief Structure for handling Help info
*
*   @detail This structure is used for the help info system
*/

final class PageData implements CAWSerializable {
    
    public int mode;
    public int graphic;
    public boolean arrow;
    public int posX , posY;
    public int text;
    public PageData() {} 
    /**
     * Copies every field. A new field must be added here too.
     */
    public PageData(PageData that) {
        mode = that.mode;
        graphic = that.graphic;
        arrow = that.arrow;
        posX = that.posX;
        posY = that.posY;
        text = that.text;
    }
} // Struct PageData
