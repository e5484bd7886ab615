/*
 * No fields or behaviour; only a package-private no-argument constructor.
 */
package com.drarolix.solitaire;

public class CAppCustomizeButton {

    /**
     * Constructor
     */
    CAppCustomizeButton() {
    }

}
