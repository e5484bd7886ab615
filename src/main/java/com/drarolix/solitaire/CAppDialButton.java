package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Arrow button that turns a dial clockwise or anticlockwise. Its pressed image is the blob id
 * after its normal one.
 */
public class CAppDialButton extends CAWFObject implements CAWSerializable {
    int m_blobID; //Which blob to draw
    int m_posX; //Position Of Button
    int m_posY; //Position Of Button
    int m_width; //Width of button
    int m_height; //Height of button
    boolean m_clockwise;

    boolean m_active = false; //Tells if button is selected

    // Constructor

    /**
     * Constructor
     *
     * @param a_parent The parent object.
     */
    public CAppDialButton(final CAWFObject a_parent) {
        super(a_parent);
    }

    // CAppDialButton methods

    /**
     * Initialise the button state.
     */
    public void init(final boolean a_clockwise, final CAppDialControl a_dialControl) {
        m_clockwise = a_clockwise;
        if (m_clockwise) {
            m_blobID = 857;
            m_posX = SoftConstants.FORM_TITLE_CLOCKWISE_DX;
            m_posY = SoftConstants.FORM_TITLE_CLOCKWISE_DY;
            m_width = SoftConstants.BLOB_DIAL_ARROW_UP_DW;
            m_height = SoftConstants.BLOB_DIAL_ARROW_UP_DH;
        } else {
            m_blobID = 855;
            m_posX = SoftConstants.FORM_TITLE_ANTI_CLOCKWISE_DX;
            m_posY = SoftConstants.FORM_TITLE_ANTI_CLOCKWISE_DY;
            m_width = SoftConstants.BLOB_DIAL_ARROW_DOWN_DW;
            m_height = SoftConstants.BLOB_DIAL_ARROW_DOWN_DH;
        }
    }

    /**
     * Set the region used by the button as dirty.
     * This will ensure that it gets redrawn.
     */
    public void setDirty() {
        getGraphics().setRectDirty(m_posX, m_posY, m_width, m_height);
    }

    /**
     * Draw the button.
     */
    public void draw() {
        if (getGraphics().isRectDirty(m_posX, m_posY, m_width, m_height)) {
            getGraphics().queueBlob(m_blobID, m_posX, m_posY, 0, 255); //Draw the blob
        }
    }

    /**
     * Tests whether a point lies inside the button's enlarged touch area.
     *
     * @param a_x The X coordinate of the cursor
     * @param a_y The Y coordinate of the cursor
     * @return Whether the point is inside the touch area
     */
    public boolean includes(final int a_x, final int a_y) {
        // Touch area is 50 pixels wider on each side and 5 taller. With m_posX 100 and width 20, x
        // from 51 to 169 counts.
        return (a_x > (m_posX - 50) && a_y > (m_posY - 5) && a_x < (m_posX + m_width + 50) && a_y < (m_posY + m_height + 5));
    }

    /**
     * Switches the button to its pressed image and marks it selected.
     */
    public void select() {
        // The guard keeps select and release paired, so the blob id never moves more than one step
        // from the normal image.
        if (!m_active) {
            setDirty();
            ++m_blobID;
            m_active = true;
        }
    }

    /**
     * @return Whether or not the button has been selected
     */
    public boolean isActive() {
        return (m_active);
    }

    public void release() {
        if (m_active) {
            setDirty();
            --m_blobID;
            m_active = false;
        }
    }
}
