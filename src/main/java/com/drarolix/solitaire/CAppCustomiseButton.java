package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.util.CAWSerializable;

/**
 * Main-form button that opens the settings form for the current game type. Blob 1372 is the normal
 * image, 1373 selected and 1374 highlighted.
 */
public class CAppCustomiseButton extends CAWFObject implements CAWSerializable {
    private int m_blobID; //Which blob to draw
    private int m_posX; //Position Of Button
    private int m_posY; //Position Of Button
    private int m_width; //Width of button
    private int m_height; //Height of button

    private String m_txt = ""; //This is the text to draw on button
    private boolean m_active = false; //Tells if button is selected

    //Highlight modes
    private boolean m_highlighted = false;

    private CAppObjectSetting m_settings; // Shortcut to the user form's settings.

    // Constructor

    /**
     * Constructor
     *
     * @param a_parent The parent object.
     */
    public CAppCustomiseButton(final CAWFObject a_parent) {
        super(a_parent);
    }

    // CAppCustomiseButton methods

    /**
     * Initialise the button state.
     */
    void init() {
        final CAppApplication app = (CAppApplication) getApplication();
        final CAppUserForm userForm = (CAppUserForm) ((getFormHandler().getForm(1190)));
        m_settings = userForm.getSettings();
        m_blobID = 1372;
        m_posX = SoftConstants.FORM_TITLE_CUSTOMISE_DX;
        m_posY = SoftConstants.FORM_TITLE_CUSTOMISE_DY;
        m_width = SoftConstants.FORM_TITLE_CUSTOMISE_DW;
        m_height = SoftConstants.FORM_TITLE_CUSTOMISE_DH;
        m_txt = app.m_resourceManager.getString(1040);
    }

    /**
     * Set the region used by the button as dirty.
     * This will ensure that it gets redrawn.
     */
    void setDirty() {
        getGraphics().setRectDirty(m_posX, m_posY, m_width, m_height);
    }

    /**
     * Draw the button.
     */
    void draw() {
        CAWFGraphics graphics = getGraphics();
        // Only redraws when its area is dirty. The label is queued through form 1000, which must
        // exist, and sits 4 pixels below the button top.
        if (graphics.isRectDirty(m_posX, m_posY, m_width, m_height)) {
            graphics.queueBlob(m_blobID, m_posX, m_posY, 0, 255);
            CAWFForm mainForm = getFormHandler().getForm(1000);
            mainForm.queueText(m_txt, m_posX, m_posY + 4, m_width, 1, 10, 255);
        }
    }

    /**
     * Tests whether a point lies inside the button.
     *
     * @param a_x The X coordinate of the cursor
     * @param a_y The Y coordinate of the cursor
     * @return Whether the point is inside the button
     */
    boolean includes(final int a_x, final int a_y) {
        // Edges are excluded. With m_posX 10 and width 20, only x from 11 to 29 counts as inside.
        return (a_x > m_posX && a_y > m_posY && a_x < (m_posX + m_width) && a_y < (m_posY + m_height));
    }

    /**
     * Highlights the button and selects it waiting to be customised
     */
    public void select() {
        // The area is marked dirty so the selected image replaces the old one on the next draw.
        setDirty();
        m_blobID = 1373;
        m_active = true;
    }

    /**
     * @param a_highLight Indicates that the button should be highlighted
     */
    public void highlight(final boolean a_highLight) { //If we want to Highlight button.
        setDirty();
        m_highlighted = a_highLight;
        if (m_highlighted) {
            m_blobID = 1374;
        } else {
            m_blobID = 1372;
        }
    }

    /**
     * @return Whether or not the button has been selected
     */
    public boolean isActive() {
        return (m_active);
    }

    /**
     * @return Whether or not this button should be highlighted
     */
    public boolean isHighlighted() {
        return (m_highlighted);
    }

    /**
     * Goes back to the highlighted or normal image according to the last highlight call.
     */
    public void release() {
        setDirty();
        if (m_highlighted) {
            m_blobID = 1374;
        } else {
            m_blobID = 1372;
        }
        m_active = false;
    }

    // Customise

    /**
     * Activate the customise setting screen for that particular game
     */
    public void customise() {
        // Game types 1-12 each open their own settings form. Any other value opens nothing, but
        // the frame counter is still reset.
        final CAppApplication app = (CAppApplication) getApplication();
        switch (m_settings.m_gameType) {
            case 1:
                getFormHandler().initForm(1320, new CAppKlondikeSettingsForm(), null);
                break;
            case 2:
                getFormHandler().initForm(1321, new CAppFreecellSettingsForm(), null);
                break;
            case 3:
                getFormHandler().initForm(1322, new CAppSpiderSettingsForm(), null);
                break;
            case 4:
                getFormHandler().initForm(1324, new CAppCalcSettingsForm(), null);
                break;
            case 5:
                getFormHandler().initForm(1416, new CAppGolfSettingsForm(), null);
                break;
            case 6:
                getFormHandler().initForm(1431, new CAppIdiotSettingsForm(), null);
                break;
            case 7:
                getFormHandler().initForm(1434, new CAppCanfieldSettingsForm(), null);
                break;
            case 8:
                getFormHandler().initForm(1437, new CAppClockSettingsForm(), null);
                break;
            case 9:
                getFormHandler().initForm(1439, new CAppFourCornersSettingsForm(), null);
                break;
            case 10:
                getFormHandler().initForm(1441, new CAppYukonSettingsForm(), null);
                break;
            case 11:
                getFormHandler().initForm(1419, new CAppSultanSettingsForm(), null);
                break;
            case 12:
                getFormHandler().initForm(1323, new CAppPyramidSettingsForm(), null);
                break;
            default:
                break;
        }
        app.resetFrameCounter();
    }
}
