/*
 * Stores the game's layout sizes and positions as mutable static ints and fills them in from one
 * short array. Every field holds Java's default 0 until set() runs. set() then walks the array
 * once from index 0 upward and assigns one element per field, in a fixed order that is not the
 * order the fields are declared in. The array's layout and the sequence of statements in set()
 * must therefore change together. The values are not checked, scaled or derived; code reads them
 * straight from the public static fields, and a later call to set() overwrites the earlier values.
 */
package com.drarolix.solitaire;

/**
 * Has no instance state: all fields are static, so the whole program shares one set of dimensions.
 */
public final class SoftConstants {

    /**
     * Read from dimBlob index 216 for the height and index 217 for the width; code that reads
     * these before set() runs sees 0.
     */
    public static int FORM_FULLSCREEN_WIDTH;
    public static int FORM_FULLSCREEN_HEIGHT;
    /**
     * FORM_HEIGHT and FORM_WIDTH are read from indices 238 and 239, the second-to-last pair set()
     * assigns.
     */
    public static int FORM_WIDTH;
    public static int FORM_HEIGHT;
    /**
     * Read from indices 115 to 118 in the order GAME_AREA_WIDTH, GAME_AREA_HEIGHT, GAME_BORDER,
     * GAME_BORDER_TOP.
     */
    public static int GAME_AREA_WIDTH;
    public static int GAME_AREA_HEIGHT;
    public static int GAME_BORDER;
    public static int GAME_BORDER_TOP;
    /**
     * LINE_SPACE_W, LINE_SPACE_H, CHARACTER_SPACE_W and CHARACTER_GAP_X are read from indices 226
     * to 229. Here the width comes before the height, unlike most pairs in set().
     */
    public static int CHARACTER_SPACE_W;
    public static int CHARACTER_GAP_X;
    public static int LINE_SPACE_W;
    public static int LINE_SPACE_H;
    /**
     * The font fields are read consecutively from index 230 (FONT_MEDIUM_GEN_H) to index 237
     * (FONT_GEN_H), with leadings before baselines.
     */
    public static int FONT_MEDIUM_GEN_H;
    public static int FONT_MNU_LEADING;
    public static int FONT_SML_LEADING;
    public static int FONT_GEN_LEADING;
    public static int FONT_MNU_BASELINE;
    public static int FONT_SML_BASELINE;
    public static int FONT_GEN_BASELINE;
    public static int FONT_GEN_H;
    public static int FORM_CARDFRONTS_DW;
    public static int FORM_NEWGAMESPACER_DH;
    public static int FORM_INSTRUCTIONS_DH;
    public static int FORM_USER_LIST_DH;
    public static int FORM_USER_LIST_DW;
    
    /**
     * Read from indices 169 to 172 in the order DH, DW, DY, DX, the reverse of how they are
     * declared here.
     */
    public static int FORM_TITLE_GAMESTATS_DH;
    public static int FORM_TITLE_GAMESTATS_DW;
    public static int FORM_TITLE_GAMESTATS_DX;
    public static int FORM_TITLE_GAMESTATS_DY;
    
    public static int FORM_TITLE_USERNAME2_DY;
    public static int FORM_TITLE_USERNAME_DY;
    public static int FORM_TITLE_USERNAME_DX;
    
    public static int FORM_TITLE_GAMETITLE_DY;
    public static int FORM_TITLE_GAMETITLE_DX;
    
    public static int FORM_TROPHY_OK_Y;
    
    /**
     * CARD_SINGLECLICK_DY is read from index 92 and CARD_SINGLECLICK_DX from index 93.
     */
    public static int CARD_SINGLECLICK_DY;
    public static int CARD_SINGLECLICK_DX;

    /**
     * These five are declared in the same order set() reads them, at indices 98 to 102.
     */
    public static int CARD_DISPLAY_MAX_SPACING;
    public static int CARD_DISPLAY_HEIGHT_OVERLAP;
    public static int CARD_HALF_HEIGHT;
    public static int CARD_DISPLAY_WIDTH_OVERLAP;
    public static int CARD_HALF_WIDTH;
    
    public static int SCROLLTEXT_LINE_DH;
    public static int FORM_CREDITS_SCROLL_DH;
    public static int FORM_ABOUT_SCROLL_DH;
    
    public static int FORM_LANGUAGESETTINGS_DW;
    
    public static int FORM_ABOUT_DW;
    public static int FORM_CHECKBOX_OFFSET_X;
    public static int FORM_LANGUAGE_DX;
    public static int PALM_BACK_DH;
    
    public static int SETTINGS_SPINNER_DW;
    
    /**
     * Read from index 240, the last element set() touches, so dimBlob needs at least 241 entries.
     */
    public static int BLOB_GRID_GMG;

    public static int TOOLBAR_BUTTON_SPACING;
    public static int TOOLBAR_BUTTON_START_DX;
    public static int TOOLBAR_BUTTON_DY;

    public static int BLOB_BUTTON_PIECE_DH;

    public static int BLOB_CARD_DH;
    public static int BLOB_CARD_DW;
    public static int BLOB_CARD_HIGHLIGHT_DW;
    public static int BLOB_CARD_HIGHLIGHT_DH;
    public static int BLOB_CARD_HIGHLIGHT_OFFSET;

    public static int FORM_TROPHY_CARD_SPACE;
    public static int FORM_TROPHY_CARD_OVERLAP;
    public static int FORM_TROPHY_START_Y;
    public static int FORM_TROPHY_START_X;

    public static int TUTORIAL_HIGHLIGHT_DW;
    public static int TUTORIAL_HIGHLIGHT_DH;

    /**
     * The tutorial toolbar positions are read from indices 18 to 26, followed by
     * TUTORIAL_TOOLBAR_DY at 27 and the highlight height and width at 28 and 29.
     */
    public static int TUTORIAL_TB_UNDO_DX;
    public static int TUTORIAL_TB_REDO_DX;
    public static int TUTORIAL_TB_RESTART_DX;
    public static int TUTORIAL_TB_NEWGAME_DX;
    public static int TUTORIAL_TB_HINT_DX;
    public static int TUTORIAL_TB_INSTRUCTIONS_DX;
    public static int TUTORIAL_TB_GAMETIME_DX;
    public static int TUTORIAL_TB_TIME_DX;
    public static int TUTORIAL_TB_BATTERY_DX;
    public static int TUTORIAL_TOOLBAR_DY;
    
    /**
     * The TROPHY_DETAIL fields occupy indices 30 to 45, but set() reads them in a different order
     * from this declaration: the title group first, the two text offsets last.
     */
    public static int TROPHY_DETAIL_TITLE_TEXT_DY;
    public static int TROPHY_DETAIL_TEXT_BOTTOM_DY;
    public static int TROPHY_DETAIL_TEXT_TOP_DY;
    public static int TROPHY_DETAIL_TITLE_DH;
    public static int TROPHY_DETAIL_TITLE_DW;
    public static int TROPHY_DETAIL_TITLE_DX;
    public static int TROPHY_DETAIL_TITLE_DY;
    public static int TROPHY_DETAIL_BOTTOM_DX;
    public static int TROPHY_DETAIL_BOTTOM_DY;
    public static int TROPHY_DETAIL_TOP_DX;
    public static int TROPHY_DETAIL_TOP_DY;
    public static int TROPHY_DETAIL_HEIGHT;
    public static int TROPHY_DETAIL_WIDTH;
    public static int TROPHY_DETAIL_TEXT_WIDTH;
    public static int TROPHY_DETAIL_CARD_YOFFSET;
    public static int TROPHY_DETAIL_CARD_DX;

    public static int FOLEOMENUBAR_DH;

    public static int BLOB_HELP_DW;
    public static int BLOB_HELP_DH;

    public static int SG_GAMEPREVIEW_DX;
    public static int SG_GAMEPREVIEW_DY;
    public static int SG_GAMEPREVIEW_WIDTH;
    public static int SG_GAMEPREVIEW_HEIGHT;

    public static int TITLE_TAPTOPLAY_DX;
    public static int TITLE_TAPTOPLAY_DY;
    
    public static int TITLE_BUTTON_PLAY_DX;
    public static int TITLE_BUTTON_PLAY_DY;
    public static int TITLE_BUTTON_ADVERT_DX;
    public static int TITLE_BUTTON_ADVERT_DY;
    
    /**
     * set() reads LOAD_BAR_OUTSIDE first (182 to 185), then LOAD_LOGO (186 to 189), then LOAD_BAR
     * (190 to 193). Each group is read in the order DY, DX, DH, DW.
     */
    public static int LOAD_LOGO_DX;
    public static int LOAD_LOGO_DY;
    public static int LOAD_LOGO_DW;
    public static int LOAD_LOGO_DH;
    
    public static int LOAD_BAR_OUTSIDE_DX;
    public static int LOAD_BAR_OUTSIDE_DY;
    public static int LOAD_BAR_OUTSIDE_DW;
    public static int LOAD_BAR_OUTSIDE_DH;
    
    public static int LOAD_BAR_DX;
    public static int LOAD_BAR_DY;
    public static int LOAD_BAR_DW;
    public static int LOAD_BAR_DH;
    
    public static int BLOB_LOGO_DW;
    public static int BLOB_LOGO_DH;
    
    public static int LOGO_DX;
    public static int LOGO_DY;
    
    public static int FREECELL_PLAY_DX;
    public static int FREECELL_PLAY_DY;
    public static int FREECELL_UPGRADE_DX;
    public static int FREECELL_UPGRADE_DY;
    
    public static int BLOB_CARD_HINT_DW;
    public static int BLOB_CARD_HINT_DH;

    public static int BLOB_CARD_SMALL_HIGHLIGHT_OFFSET;
    public static int BLOB_CARD_SMALL_HIGHLIGHT_DW;
    public static int BLOB_CARD_SMALL_HIGHLIGHT_DH;
    
    public static int BLOB_CARD_SMALL_DW;
    public static int BLOB_CARD_SMALL_DH;

    public static int HINT_SMALL_OFFSET_DY;
    public static int HINT_SMALL_OFFSET_DX;
    
    public static int HINT_OFFSET_DY;
    public static int HINT_OFFSET_DX;

    /**
     * The DIALHIGHLIGHT values are read from indices 151 (DY), 152 (DX), 153 (DH) and 154 (DW),
     * closing the run of dial-related entries that starts at 123.
     */
    public static int DIALHIGHLIGHT_DH;
    public static int DIALHIGHLIGHT_DW;
    public static int DIALHIGHLIGHT_DX;
    public static int DIALHIGHLIGHT_DY;
    
    public static int DIALITEM_DW;
    public static int DIALITEM_DH;
    
    public static int DIALITEM_SMALL_DW;
    public static int DIALITEM_SMALL_DH;
    
    public static int DIALITEM_SMALL_BACK_DW;
    public static int DIALITEM_SMALL_BACK_DH;
    
    public static int DIALITEM_SMALL_BACK_OFFSET_X;
    public static int DIALITEM_SMALL_BACK_OFFSET_Y;
    
    public static int DIALP1X;
    public static int DIALP1Y;
    
    public static int DIALP2X;
    public static int DIALP2Y;
    
    public static int DIALP3X;
    public static int DIALP3Y;

    /**
     * The T values are read in descending order: DIAL_VERT_T3 at 131 down to DIAL_VERT_T1 at 133,
     * then DIAL_HORIZ_T3 at 134 down to DIAL_HORIZ_T1 at 136.
     */
    public static int DIAL_HORIZ_T1;
    public static int DIAL_HORIZ_T2;
    public static int DIAL_HORIZ_T3;
    
    public static int DIAL_VERT_T1;
    public static int DIAL_VERT_T2;
    public static int DIAL_VERT_T3;

    public static int BLOB_DIAL_ARROW_DOWN_DH;
    public static int BLOB_DIAL_ARROW_DOWN_DW;

    public static int FORM_TITLE_ANTI_CLOCKWISE_DX;
    public static int FORM_TITLE_ANTI_CLOCKWISE_DY;

    public static int BLOB_DIAL_ARROW_UP_DH;
    public static int BLOB_DIAL_ARROW_UP_DW;

    public static int FORM_TITLE_CLOCKWISE_DX;
    public static int FORM_TITLE_CLOCKWISE_DY;

    public static int BLOB_BGPREVIEW_DH;
    public static int BLOB_BGPREVIEW_DW;
    
    /**
     * The toolbar values as a whole span indices 63 (TOOLBAR_TIME_DW) to 89 (TOOLBAR_DW).
     * TOOLBAR_DH, TOOLBAR_DW and TOOLBAR_DX are read in the order DX, DH, DW at 87 to 89.
     */
    public static int TOOLBAR_DH;
    public static int TOOLBAR_DW;
    public static int TOOLBAR_DX;

    public static int TOOLBAR_TIME_BACK_DH;
    public static int TOOLBAR_TIME_BACK_DW;
    
    public static int TOOLBAR_TIME_BACK_DX;
    public static int TOOLBAR_TIME_BACK_DY;
    
    public static int TOOLBAR_TIME_DX;
    public static int TOOLBAR_TIME_DY;
    
    public static int TOOLBAR_GAMETIME_BACK_DX;
    public static int TOOLBAR_GAMETIME_BACK_DY;
    
    public static int TOOLBAR_GAMETIME_DX;
    public static int TOOLBAR_GAMETIME_DY;
    
    public static int TOOLBAR_TIME_DW;

    public static int TOOLBAR_BATTERY_DW;
    public static int TOOLBAR_BATTERY_DH;
    public static int TOOLBAR_BATTERY_DX;
    public static int TOOLBAR_BATTERY_DY;
    
    /**
     * These four are read as WIDTH (77), HEIGHT (78), OFFSET_Y (79), OFFSET_X (80). The
     * TOOLBAR_BATTERY DY, DX, DH and DW values follow at 81 to 84.
     */
    public static int TOOLBAR_BATTERY_OFFSET_X;
    public static int TOOLBAR_BATTERY_OFFSET_Y;
    public static int TOOLBAR_BATTERY_HEIGHT;
    public static int TOOLBAR_BATTERY_WIDTH;
    
    public static int TOOLBAR_BUTTON_DW;
    public static int TOOLBAR_BUTTON_DH;

    public static int FORM_GAMESETTINGS_DW;
    public static int FORM_GAMEOVER_DW;

    public static int FORM_CONTROLSETTINGS_DW;
    public static int FORM_CONTROLSETTINGS_START_Y;
    public static int FORM_CONTROLSETTINGS_GADGET_GAP_Y;
    public static int FORM_CONTROLSETTINGS_BUTTON_OFFSET;
    
    public static int FORM_GADGET_GAP_Y;
    public static int FORM_GADGET_DOUBLEGAP_Y;
    public static int FORM_GADGET_GAP_X;
    public static int FORM_GADGET_OFFSET_X;
    public static int FORM_GADGET_OFFSET_0;
    public static int FORM_SLIDERARROW_OFFSET_Y;
    
    public static int FORM_START_Y;
    
    public static int FORM_SELECT_BORDER;

    public static int FORM_SOUND_SETTINGS_DW;
    public static int FORM_TEXTENTRY_DW;
    public static int FORM_ALERT_DW;

    public static int KEYBOARD_CELL_DH;
    public static int KEYBOARD_CELL_DW;

    public static int MINIMISE_BUTTON_DY;
    public static int MINIMISE_BUTTON_DX;

    public static int FORM_REGISTRATION_DW;
    public static int FORM_REGISTRATION_TEXTENTRY_DW;
    public static int FORM_REGISTRATION_STARTY;

    public static int FORM_COLOURTHEME_DW;
    public static int COLOURTHEME_SETTINGS_SPACER_DH;
    
    public static int COLOURTHEME_PREVIEW_DW;
    public static int COLOURTHEME_PREVIEW_DH;
    
    public static int FORM_BACKGROUND_DW;
    public static int BACKGROUND_SETTINGS_SPACER_DH;
    
    public static int FORM_USERCREATE_DW;
    
    public static int CARDBACK_SETTINGS_SPACER_DH;
   
    public static int FORM_TITLE_CUSTOMISE_DH;
    public static int FORM_TITLE_CUSTOMISE_DW;
    public static int FORM_TITLE_CUSTOMISE_DY;
    public static int FORM_TITLE_CUSTOMISE_DX;

    /**
     * The ten game-preview values are read in this declared order from index 159 (SUITOFFSET) to
     * 168 (DX).
     */
    public static int FORM_TITLE_GAMEPREVIEW_SUITOFFSET;
    public static int FORM_TITLE_GAMEPREVIEW_CARDOVERLAP;
    public static int FORM_TITLE_GAMEPREVIEW_SPACING;
    public static int FORM_TITLE_GAMEPREVIEW_BORDER;
    public static int FORM_TITLE_GAMEPREVIEW_CARDHEIGHT;
    public static int FORM_TITLE_GAMEPREVIEW_CARDWIDTH;
    public static int FORM_TITLE_GAMEPREVIEW_HEIGHT;
    public static int FORM_TITLE_GAMEPREVIEW_WIDTH;
    public static int FORM_TITLE_GAMEPREVIEW_DY;
    public static int FORM_TITLE_GAMEPREVIEW_DX;

    /**
     * Copies dimBlob[0] to dimBlob[240] into the fields, one element per statement, widening each
     * short to int with its sign kept, so a stored -5 stays -5. The array must be non-null and
     * hold at least 241 entries; any entries past index 240 are ignored. A null array throws
     * NullPointerException before any field changes. A shorter array throws
     * ArrayIndexOutOfBoundsException at the first missing index, after every earlier field has
     * already been overwritten, so the fields then mix new and old values. Only the values are
     * kept, so later changes to the array do not reach these fields.
     */
    public static final void set(final short[] dimBlob) {
        // Starts at -1 because every read uses ++i, which increments before indexing: the first
        // read hits index 0, and the n-th assignment reads index n-1.
        int i = -1;
        FORM_GAMEOVER_DW = dimBlob[++i]; // 0
        // Each statement advances i by exactly one, so adding, removing or swapping a line shifts
        // the index of everything after it. For example, SG_GAMEPREVIEW_HEIGHT is index 1 and
        // SG_GAMEPREVIEW_DX is index 4. Within most pairs the vertical value is read before the
        // horizontal one.
        SG_GAMEPREVIEW_HEIGHT = dimBlob[++i];
        SG_GAMEPREVIEW_WIDTH = dimBlob[++i];
        SG_GAMEPREVIEW_DY = dimBlob[++i];
        SG_GAMEPREVIEW_DX = dimBlob[++i];
        TITLE_TAPTOPLAY_DY = dimBlob[++i];;
        TITLE_TAPTOPLAY_DX = dimBlob[++i];;
        TITLE_BUTTON_ADVERT_DY = dimBlob[++i];;
        TITLE_BUTTON_ADVERT_DX = dimBlob[++i];;
        TITLE_BUTTON_PLAY_DY = dimBlob[++i];
        TITLE_BUTTON_PLAY_DX = dimBlob[++i];;
        FREECELL_PLAY_DY = dimBlob[++i];;
        FREECELL_PLAY_DX = dimBlob[++i];;
        FREECELL_UPGRADE_DY = dimBlob[++i];;
        FREECELL_UPGRADE_DX = dimBlob[++i];
        FOLEOMENUBAR_DH = dimBlob[++i];;
        BLOB_HELP_DH = dimBlob[++i];;
        BLOB_HELP_DW = dimBlob[++i];;
        // Indices 18 to 26 hold the TUTORIAL_TB values, each a single DX with no matching DY.
        TUTORIAL_TB_UNDO_DX = dimBlob[++i];;
        TUTORIAL_TB_REDO_DX = dimBlob[++i];
        TUTORIAL_TB_RESTART_DX = dimBlob[++i];;
        TUTORIAL_TB_NEWGAME_DX = dimBlob[++i];;
        TUTORIAL_TB_HINT_DX = dimBlob[++i];;
        TUTORIAL_TB_INSTRUCTIONS_DX = dimBlob[++i];;
        TUTORIAL_TB_GAMETIME_DX = dimBlob[++i];
        TUTORIAL_TB_TIME_DX = dimBlob[++i];;
        TUTORIAL_TB_BATTERY_DX = dimBlob[++i];;
        TUTORIAL_TOOLBAR_DY = dimBlob[++i];;
        TUTORIAL_HIGHLIGHT_DH = dimBlob[++i];;
        TUTORIAL_HIGHLIGHT_DW = dimBlob[++i];
        // TROPHY_DETAIL_TITLE_DH is index 30; the trophy detail block runs to
        // TROPHY_DETAIL_TEXT_TOP_DY at 45.
        TROPHY_DETAIL_TITLE_DH = dimBlob[++i];;
        TROPHY_DETAIL_TITLE_DW = dimBlob[++i];;
        TROPHY_DETAIL_TITLE_DY = dimBlob[++i];;
        TROPHY_DETAIL_TITLE_DX = dimBlob[++i];;
        TROPHY_DETAIL_TITLE_TEXT_DY = dimBlob[++i];
        TROPHY_DETAIL_BOTTOM_DY = dimBlob[++i];;
        TROPHY_DETAIL_BOTTOM_DX = dimBlob[++i];;
        TROPHY_DETAIL_TOP_DY = dimBlob[++i];;
        TROPHY_DETAIL_TOP_DX = dimBlob[++i];;
        TROPHY_DETAIL_HEIGHT = dimBlob[++i];
        TROPHY_DETAIL_WIDTH = dimBlob[++i];;
        TROPHY_DETAIL_TEXT_WIDTH = dimBlob[++i];;
        TROPHY_DETAIL_CARD_YOFFSET = dimBlob[++i];;
        TROPHY_DETAIL_CARD_DX = dimBlob[++i];;
        TROPHY_DETAIL_TEXT_BOTTOM_DY = dimBlob[++i];
        TROPHY_DETAIL_TEXT_TOP_DY = dimBlob[++i];;
        // FORM_TROPHY_CARD_SPACE is index 46; FORM_TROPHY_OK_Y at 50 ends the trophy values, and
        // FORM_GAMESETTINGS_DW follows at 51.
        FORM_TROPHY_CARD_SPACE = dimBlob[++i];;
        FORM_TROPHY_CARD_OVERLAP = dimBlob[++i];;
        FORM_TROPHY_START_Y = dimBlob[++i];;
        FORM_TROPHY_START_X = dimBlob[++i];
        FORM_TROPHY_OK_Y = dimBlob[++i];;
        FORM_GAMESETTINGS_DW = dimBlob[++i];;
        FORM_NEWGAMESPACER_DH = dimBlob[++i];;
        FORM_CARDFRONTS_DW = dimBlob[++i];;
        FORM_INSTRUCTIONS_DH = dimBlob[++i];
        COLOURTHEME_PREVIEW_DH = dimBlob[++i];;
        COLOURTHEME_PREVIEW_DW = dimBlob[++i];;
        COLOURTHEME_SETTINGS_SPACER_DH = dimBlob[++i];;
        FORM_COLOURTHEME_DW = dimBlob[++i];;
        BACKGROUND_SETTINGS_SPACER_DH = dimBlob[++i];
        FORM_USERCREATE_DW = dimBlob[++i];;
        FORM_BACKGROUND_DW = dimBlob[++i];;
        CARDBACK_SETTINGS_SPACER_DH = dimBlob[++i];;
        // TOOLBAR_TIME_DW is index 63; the toolbar group runs to TOOLBAR_DW at 89.
        TOOLBAR_TIME_DW = dimBlob[++i];;
        TOOLBAR_GAMETIME_DY = dimBlob[++i];
        TOOLBAR_GAMETIME_DX = dimBlob[++i];;
        TOOLBAR_GAMETIME_BACK_DY = dimBlob[++i];;
        TOOLBAR_GAMETIME_BACK_DX = dimBlob[++i];;
        TOOLBAR_TIME_DY = dimBlob[++i];;
        TOOLBAR_TIME_DX = dimBlob[++i];
        TOOLBAR_TIME_BACK_DY = dimBlob[++i];;
        TOOLBAR_TIME_BACK_DX = dimBlob[++i];;
        TOOLBAR_TIME_BACK_DH = dimBlob[++i];;
        TOOLBAR_TIME_BACK_DW = dimBlob[++i];;
        TOOLBAR_BUTTON_SPACING = dimBlob[++i];
        TOOLBAR_BUTTON_DY = dimBlob[++i];;
        TOOLBAR_BUTTON_START_DX = dimBlob[++i];;
        TOOLBAR_BATTERY_WIDTH = dimBlob[++i];;
        TOOLBAR_BATTERY_HEIGHT = dimBlob[++i];;
        TOOLBAR_BATTERY_OFFSET_Y = dimBlob[++i];
        TOOLBAR_BATTERY_OFFSET_X = dimBlob[++i];;
        TOOLBAR_BATTERY_DY = dimBlob[++i];;
        TOOLBAR_BATTERY_DX = dimBlob[++i];;
        TOOLBAR_BATTERY_DH = dimBlob[++i];;
        TOOLBAR_BATTERY_DW = dimBlob[++i];
        TOOLBAR_BUTTON_DH = dimBlob[++i];;
        TOOLBAR_BUTTON_DW = dimBlob[++i];;
        TOOLBAR_DX = dimBlob[++i];;
        TOOLBAR_DH = dimBlob[++i];;
        TOOLBAR_DW = dimBlob[++i];
        // Index 90 is BLOB_BGPREVIEW_DH; the card click and hint offsets follow at 92 to 97.
        BLOB_BGPREVIEW_DH = dimBlob[++i];;
        BLOB_BGPREVIEW_DW = dimBlob[++i];;
        CARD_SINGLECLICK_DY = dimBlob[++i];;
        CARD_SINGLECLICK_DX = dimBlob[++i];;
        HINT_SMALL_OFFSET_DY = dimBlob[++i];
        HINT_SMALL_OFFSET_DX = dimBlob[++i];;
        HINT_OFFSET_DY = dimBlob[++i];;
        HINT_OFFSET_DX = dimBlob[++i];;
        CARD_DISPLAY_MAX_SPACING = dimBlob[++i];;
        CARD_DISPLAY_HEIGHT_OVERLAP = dimBlob[++i];
        CARD_HALF_HEIGHT = dimBlob[++i];;
        CARD_DISPLAY_WIDTH_OVERLAP = dimBlob[++i];;
        CARD_HALF_WIDTH = dimBlob[++i];;
        // The blob card sizes run from BLOB_CARD_HINT_DH at 103 to BLOB_CARD_DW at 114, each
        // height read before its width.
        BLOB_CARD_HINT_DH = dimBlob[++i];;
        BLOB_CARD_HINT_DW = dimBlob[++i];
        BLOB_CARD_SMALL_HIGHLIGHT_OFFSET = dimBlob[++i];;
        BLOB_CARD_SMALL_HIGHLIGHT_DH = dimBlob[++i];;
        BLOB_CARD_SMALL_HIGHLIGHT_DW = dimBlob[++i];;
        BLOB_CARD_HIGHLIGHT_OFFSET = dimBlob[++i];;
        BLOB_CARD_HIGHLIGHT_DH = dimBlob[++i];
        BLOB_CARD_HIGHLIGHT_DW = dimBlob[++i];;
        BLOB_CARD_SMALL_DH = dimBlob[++i];;
        BLOB_CARD_SMALL_DW = dimBlob[++i];;
        BLOB_CARD_DH = dimBlob[++i];;
        BLOB_CARD_DW = dimBlob[++i];
        // GAME_AREA_WIDTH is index 115, computed as this line's position after FORM_GAMEOVER_DW at
        // 0.
        GAME_AREA_WIDTH = dimBlob[++i];;
        GAME_AREA_HEIGHT = dimBlob[++i];;
        GAME_BORDER = dimBlob[++i];;
        GAME_BORDER_TOP = dimBlob[++i];;
        SCROLLTEXT_LINE_DH = dimBlob[++i];
        FORM_USER_LIST_DH = dimBlob[++i];;
        FORM_USER_LIST_DW = dimBlob[++i];;
        PALM_BACK_DH = dimBlob[++i];;
        // FORM_TITLE_CLOCKWISE_DY is index 123, the start of the dial-related values that end with
        // DIALHIGHLIGHT_DW at 154.
        FORM_TITLE_CLOCKWISE_DY = dimBlob[++i];;
        FORM_TITLE_CLOCKWISE_DX = dimBlob[++i];
        BLOB_DIAL_ARROW_UP_DH = dimBlob[++i];;
        BLOB_DIAL_ARROW_UP_DW = dimBlob[++i];;
        FORM_TITLE_ANTI_CLOCKWISE_DY = dimBlob[++i];;
        FORM_TITLE_ANTI_CLOCKWISE_DX = dimBlob[++i];;
        BLOB_DIAL_ARROW_DOWN_DH = dimBlob[++i];
        BLOB_DIAL_ARROW_DOWN_DW = dimBlob[++i];;
        // The T values come in descending order here, T3 first.
        DIAL_VERT_T3 = dimBlob[++i];;
        DIAL_VERT_T2 = dimBlob[++i];;
        DIAL_VERT_T1 = dimBlob[++i];;
        DIAL_HORIZ_T3 = dimBlob[++i];
        DIAL_HORIZ_T2 = dimBlob[++i];;
        DIAL_HORIZ_T1 = dimBlob[++i];;
        // The DIALP points are also read from the highest number down: DIALP3Y at 137 to DIALP1X
        // at 142.
        DIALP3Y = dimBlob[++i];;
        DIALP3X = dimBlob[++i];;
        DIALP2Y = dimBlob[++i];
        DIALP2X = dimBlob[++i];;
        DIALP1Y = dimBlob[++i];;
        DIALP1X = dimBlob[++i];;
        DIALITEM_SMALL_BACK_OFFSET_Y = dimBlob[++i];;
        DIALITEM_SMALL_BACK_OFFSET_X = dimBlob[++i];
        DIALITEM_SMALL_BACK_DH = dimBlob[++i];;
        DIALITEM_SMALL_BACK_DW = dimBlob[++i];;
        DIALITEM_SMALL_DH = dimBlob[++i];;
        DIALITEM_SMALL_DW = dimBlob[++i];;
        DIALITEM_DH = dimBlob[++i];
        DIALITEM_DW = dimBlob[++i];;
        DIALHIGHLIGHT_DY = dimBlob[++i];;
        DIALHIGHLIGHT_DX = dimBlob[++i];;
        DIALHIGHLIGHT_DH = dimBlob[++i];;
        DIALHIGHLIGHT_DW = dimBlob[++i];
        // Index 155 starts the title-form values: customise at 155 to 158, game preview at 159 to
        // 168, game stats at 169 to 172.
        FORM_TITLE_CUSTOMISE_DH = dimBlob[++i];;
        FORM_TITLE_CUSTOMISE_DW = dimBlob[++i];;
        FORM_TITLE_CUSTOMISE_DY = dimBlob[++i];;
        FORM_TITLE_CUSTOMISE_DX = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_SUITOFFSET = dimBlob[++i];
        FORM_TITLE_GAMEPREVIEW_CARDOVERLAP = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_SPACING = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_BORDER = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_CARDHEIGHT = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_CARDWIDTH = dimBlob[++i];
        FORM_TITLE_GAMEPREVIEW_HEIGHT = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_WIDTH = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_DY = dimBlob[++i];;
        FORM_TITLE_GAMEPREVIEW_DX = dimBlob[++i];;
        FORM_TITLE_GAMESTATS_DH = dimBlob[++i];
        FORM_TITLE_GAMESTATS_DW = dimBlob[++i];;
        FORM_TITLE_GAMESTATS_DY = dimBlob[++i];;
        FORM_TITLE_GAMESTATS_DX = dimBlob[++i];;
        // Both username offsets and the game title offsets sit at indices 173 to 177.
        FORM_TITLE_USERNAME2_DY = dimBlob[++i];;
        FORM_TITLE_USERNAME_DY = dimBlob[++i];
        FORM_TITLE_USERNAME_DX = dimBlob[++i];;
        FORM_TITLE_GAMETITLE_DY = dimBlob[++i];;
        FORM_TITLE_GAMETITLE_DX = dimBlob[++i];;
        // LOGO_DY is index 178, followed by the logo size at 180 and 181 and then the three
        // loading groups.
        LOGO_DY = dimBlob[++i];;
        LOGO_DX = dimBlob[++i];
        BLOB_LOGO_DH = dimBlob[++i];;
        BLOB_LOGO_DW = dimBlob[++i];;
        LOAD_BAR_OUTSIDE_DY = dimBlob[++i];;
        LOAD_BAR_OUTSIDE_DX = dimBlob[++i];;
        LOAD_BAR_OUTSIDE_DH = dimBlob[++i];
        LOAD_BAR_OUTSIDE_DW = dimBlob[++i];;
        LOAD_LOGO_DY = dimBlob[++i];;
        LOAD_LOGO_DX = dimBlob[++i];;
        LOAD_LOGO_DH = dimBlob[++i];;
        LOAD_LOGO_DW = dimBlob[++i];;
        LOAD_BAR_DY = dimBlob[++i];;
        LOAD_BAR_DX = dimBlob[++i];;
        LOAD_BAR_DH = dimBlob[++i];;
        LOAD_BAR_DW = dimBlob[++i];;
        // Index 194 starts the general form widths and offsets, which run through
        // FORM_SELECT_BORDER at 215.
        FORM_CREDITS_SCROLL_DH = dimBlob[++i];
        FORM_ABOUT_SCROLL_DH = dimBlob[++i];;
        FORM_ABOUT_DW = dimBlob[++i];;
        FORM_LANGUAGE_DX = dimBlob[++i];;
        FORM_LANGUAGESETTINGS_DW = dimBlob[++i];;
        FORM_CONTROLSETTINGS_BUTTON_OFFSET = dimBlob[++i];
        FORM_CONTROLSETTINGS_GADGET_GAP_Y = dimBlob[++i];;
        FORM_CONTROLSETTINGS_START_Y = dimBlob[++i];;
        FORM_CONTROLSETTINGS_DW = dimBlob[++i];;
        FORM_SOUND_SETTINGS_DW = dimBlob[++i];;
        SETTINGS_SPINNER_DW = dimBlob[++i];
        FORM_TEXTENTRY_DW = dimBlob[++i];;
        FORM_ALERT_DW = dimBlob[++i];;
        FORM_START_Y = dimBlob[++i];;
        FORM_SLIDERARROW_OFFSET_Y = dimBlob[++i];;
        FORM_CHECKBOX_OFFSET_X = dimBlob[++i];
        FORM_GADGET_OFFSET_0 = dimBlob[++i];;
        FORM_GADGET_OFFSET_X = dimBlob[++i];;
        FORM_GADGET_GAP_X = dimBlob[++i];;
        FORM_GADGET_DOUBLEGAP_Y = dimBlob[++i];;
        FORM_GADGET_GAP_Y = dimBlob[++i];
        FORM_SELECT_BORDER = dimBlob[++i];;
        // The full-screen size is read at 216 and 217, height first.
        FORM_FULLSCREEN_HEIGHT = dimBlob[++i];;
        FORM_FULLSCREEN_WIDTH = dimBlob[++i];;
        KEYBOARD_CELL_DH = dimBlob[++i];;
        KEYBOARD_CELL_DW = dimBlob[++i];
        MINIMISE_BUTTON_DY = dimBlob[++i];;
        MINIMISE_BUTTON_DX = dimBlob[++i];;
        FORM_REGISTRATION_TEXTENTRY_DW = dimBlob[++i];;
        FORM_REGISTRATION_STARTY = dimBlob[++i];;
        FORM_REGISTRATION_DW = dimBlob[++i];
        // BLOB_BUTTON_PIECE_DH is index 225, the last layout value before the text spacing and
        // font values.
        BLOB_BUTTON_PIECE_DH = dimBlob[++i];;
        LINE_SPACE_W = dimBlob[++i];;
        LINE_SPACE_H = dimBlob[++i];;
        CHARACTER_SPACE_W = dimBlob[++i];;
        CHARACTER_GAP_X = dimBlob[++i];
        FONT_MEDIUM_GEN_H = dimBlob[++i];;
        FONT_MNU_LEADING = dimBlob[++i];;
        FONT_SML_LEADING = dimBlob[++i];;
        FONT_GEN_LEADING = dimBlob[++i];;
        FONT_MNU_BASELINE = dimBlob[++i];
        FONT_SML_BASELINE = dimBlob[++i];;
        FONT_GEN_BASELINE = dimBlob[++i];;
        FONT_GEN_H = dimBlob[++i];;
        // FORM_HEIGHT and FORM_WIDTH are indices 238 and 239.
        FORM_HEIGHT = dimBlob[++i];;
        FORM_WIDTH = dimBlob[++i];
        // The final read is index 240, and i is left at 240. Nothing compares this with
        // dimBlob.length, so a longer array passes silently.
        BLOB_GRID_GMG = dimBlob[++i];;
    }

}
