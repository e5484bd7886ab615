/*
 * Holds the setup of one solitaire game chosen by number: its stock, waste, foundation, tableau,
 * reserve and cell piles, with their deal counts, rule fields and screen positions, plus a
 * row-and-column grid used for layout. initGame must run first. It reads the settings from a user
 * form, picks preview or full-size dimensions, and then calls one per-game init method. Each init
 * method fits the cards across the width, switching to small cards when needed, and converts pixel
 * positions to meta units through the application. It mirrors positions when that game's leftPlay
 * preference is set, and fills the pile vectors from a reused template pile. The getters then hand
 * these results to callers.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;

/**
 * Each instance holds one game's definition. The init methods add to the pile vectors and
 * overwrite grid cells but never clear them, so the vectors and grid hold exactly one game's data
 * only when initGame runs once on a newly constructed object.
 */
public class CAppGameDefinition extends CAWFObject implements CAWSerializable {
    /**
     * Set by initGame from the user form and read by every init method. It is null until initGame
     * has run, so no init method can be called on its own before that.
     */
    private CAppObjectSetting		m_settings;

    // Some values for layout
    public int m_pilePlacement[][] = new int[7][12];		// The 99 will represent an empty placement

    // Piles
    private StockPile				m_stockPile;
    /**
     * The stock and waste are single objects created once in the constructor, and the init methods
     * overwrite their fields. m_hasStockPile and m_hasWastePile decide whether they count as part
     * of the game.
     */
    private WastePile				m_wastePile;
    /**
     * Filled by the chosen init method with one FoundationPile per foundation, each built from a
     * template that the method keeps changing between additions.
     */
    private CAWVector				m_foundations;
    /**
     * Filled with one TableauPile per tableau pile, built from a reused template in the same way
     * as the foundations.
     */
    private CAWVector				m_tableau;
    /**
     * Only Pyramid, Sultan, Canfield and Clock add reserve piles; every other game leaves this
     * vector empty.
     */
    private CAWVector				m_reserves;
    /**
     * Only FreeCell adds cell piles, four per deck.
     */
    private CAWVector				m_cells;

    // Amounts
    private int						m_numberOfDecks;
    /**
     * Starts at 4 and is written again only by Spider, which copies it from settings, and by
     * Idiots, which sets 4. Every other game keeps whatever value the object already holds.
     */
    private int						m_numberOfSuits;
    /**
     * Each count is set by the init method to the number of piles it adds to the matching vector.
     * A count that a game never touches keeps the constructor's zero, for example the reserve and
     * cell counts in Klondike.
     */
    private int						m_numberOfFoundations;
    private int						m_numberOfTableau;
    private int						m_numberOfReserves;
    private int						m_numberOfCells;
    /**
     * These flags decide whether the stock and waste count as piles. FreeCell, Clock and Yukon
     * still give the stock a position while leaving m_hasStockPile false.
     */
    private boolean					m_hasStockPile;
    private boolean					m_hasWastePile;
    /**
     * Set to 13 by Pyramid and to 0 by every other game; getMatchingPairs returns it.
     */
    private int						m_matchPairs;

    // Layout
    private int						m_numberOfRows;	// How many rows the layout takes up
    private int						m_numberOfCols;	// How many columns the layout takes up
    /**
     * Meta x of a card placed flush against the right edge of the form, from the form width minus
     * the card width. Mirroring replaces posX with this value minus posX, so a pile at meta x 0
     * moves to the right edge. Each init method sets it after any switch to small cards, so it
     * uses the final card width.
     */
    private int						m_mxMirror;
    /**
     * Pixel size of the area being laid out. initGame takes it from either the preview constants
     * or the game-area constants.
     */
    private int						m_formWidth;
    private int						m_formHeight;
    /**
     * Current card size in pixels. initGame sets it to the large size, and an init method replaces
     * it with the small size when the large cards do not fit across.
     */
    private int						m_cardWidth;
    private int						m_cardHeight;
    private int						m_gameBorder;			// Border distance from left of game (and distance from right of game)
    /**
     * Pixel gap above the top row. Calculation may enlarge it and Clock lowers it by one before
     * laying out its piles.
     */
    private int						m_gameBorderTop;
    /**
     * Upper limit on the gap between neighbouring piles. When the spare width would give a larger
     * gap, the gap is capped here and the leftover width goes into equal side borders instead.
     */
    private int						m_maxCardSpacing;
    /**
     * Fallback card size that the fit checks copy into m_cardWidth and m_cardHeight. In preview
     * mode it equals the normal card size.
     */
    private int						m_cardSmallWidth;
    private int						m_cardSmallHeight;
    /**
     * True unless an init method had to fall back to small cards. Only the constructor sets it
     * true, so it reflects every fallback since the object was built.
     */
    private boolean					m_useLargeCards;

    /**
     * Creates the stock, the waste and the four empty pile vectors, zeroes the counts and sizes,
     * and marks the whole placement grid empty. The real values come only from initGame.
     */
    public CAppGameDefinition(CAWFObject a_parent) {
        super(a_parent);

        m_stockPile = new StockPile();
        m_wastePile = new WastePile();
        m_foundations = new CAWVector();
        m_tableau = new CAWVector();
        m_reserves = new CAWVector();
        m_cells = new CAWVector();

        // Suits start at 4, the only nonzero count here. Ten of the twelve games never set the
        // suit count and so use this value.
        m_numberOfDecks = 0;
        m_numberOfSuits = 4;
        m_numberOfFoundations = 0;
        m_numberOfTableau = 0;
        m_numberOfReserves = 0;
        m_numberOfCells = 0;
        m_hasStockPile = false;
        m_hasWastePile = false;

        // Fills all 7 by 12 cells with 99. Each init method writes only the cells its layout uses,
        // so the rest keep this value; Spider, for example, leaves row 0, column 1 unset. Seven
        // rows and twelve columns are the most any game needs: Pyramid uses 7 rows and the clock
        // layout of Clock uses 12 columns.
        for(int i = 0; i < 7; ++i) {
            for(int j = 0; j < 12; ++j)
                m_pilePlacement[i][j] = 99;
        }

        m_numberOfRows = 0;
        m_numberOfCols = 0;
        m_formWidth = 0;
        m_formHeight = 0;
        m_cardWidth = 0;
        m_cardHeight = 0;
        m_gameBorder = 0;
        m_gameBorderTop = 0;
        m_maxCardSpacing = 0;
        m_cardSmallWidth = 0;
        m_cardSmallHeight = 0;

        // Large cards are the default; only the fit checks in the init methods clear this flag.
        m_useLargeCards = true;
    }

    /**
     * Sets up the game numbered a_newGame, handled for 1 to 12. a_preview selects the title-screen
     * preview dimensions instead of the full game area. The settings must be fetched before the
     * switch, because every init method reads m_settings.
     */
    public void initGame(int a_newGame, boolean a_preview) {
        // Gets the settings from the form that the form handler returns for this id. The cast
        // throws ClassCastException if that form is not a CAppUserForm.
        CAppUserForm userForm = (CAppUserForm) getFormHandler().getForm(1190);
        m_settings = userForm.getSettings();

        // In preview mode the small and large card sizes come from the same constants, and both
        // borders use one value. A fall back to small cards then changes only m_useLargeCards, not
        // the layout.
        if(a_preview) {
            m_formWidth = SoftConstants.FORM_TITLE_GAMEPREVIEW_WIDTH;
            m_formHeight = SoftConstants.FORM_TITLE_GAMEPREVIEW_HEIGHT;
            m_cardWidth = SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDWIDTH;
            m_cardHeight = SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDHEIGHT;
            m_cardSmallWidth = SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDWIDTH;
            m_cardSmallHeight = SoftConstants.FORM_TITLE_GAMEPREVIEW_CARDHEIGHT;
            m_gameBorder = SoftConstants.FORM_TITLE_GAMEPREVIEW_BORDER;
            m_gameBorderTop = SoftConstants.FORM_TITLE_GAMEPREVIEW_BORDER;
            m_maxCardSpacing = SoftConstants.FORM_TITLE_GAMEPREVIEW_SPACING;
        } else {
            // Full-size mode uses distinct large and small card sizes, so the init methods can
            // shrink the cards when a row is too wide.
            m_formWidth = SoftConstants.GAME_AREA_WIDTH;
            m_formHeight = SoftConstants.GAME_AREA_HEIGHT;
            m_cardSmallWidth = SoftConstants.BLOB_CARD_SMALL_DW;
            m_cardSmallHeight = SoftConstants.BLOB_CARD_SMALL_DH;
            m_cardWidth = SoftConstants.BLOB_CARD_DW;
            m_cardHeight = SoftConstants.BLOB_CARD_DH;
            m_gameBorder = SoftConstants.GAME_BORDER;
            m_gameBorderTop = SoftConstants.GAME_BORDER_TOP;
            m_maxCardSpacing = SoftConstants.CARD_DISPLAY_MAX_SPACING;
        }

        // Dispatches by game number. Game n reads its leftPlay preference from
        // m_settings.m_gamePrefs[n - 1], from index 0 for Klondike up to 11 for Pyramid; Clock is
        // the only game that reads none. Any other number falls to default, which leaves every
        // pile vector empty and every count at its constructor value.
        switch(a_newGame) {
        case 1:			initKlondike();			break;
        case 2:			initFreecell();			break;
        case 3:			initSpider();			break;
        case 4:			initCalculation();		break;
        case 5:			initGolf();				break;
        case 6:			initIdiots();			break;
        case 7:			initCanfield();			break;
        case 8:			initClock();			break;
        case 9:			initFourCorners();		break;
        case 10:		initYukon();			break;
        case 11:		initSultan();			break;
        case 12:		initPyramid();			break;
        default:		break;
        }
    }

    /**
     * Lays out one deck over seven columns. The stock and waste take columns 0 and 1, four
     * foundations take columns 3 to 6 of the top row, and seven tableau piles of 1 to 7 cards sit
     * in the row below, 28 cards in all.
     */
    void initKlondike() {
        CAppApplication app = (CAppApplication) getApplication();

        int numberOfPilesAcross = 7;
        // Shares the spare width, after seven cards and two borders, among the six gaps. Example
        // with a 320 pixel width, 40 pixel cards and a border of 5: (320 - 280 - 10) / 6 = 5. Java
        // integer division truncates toward zero, so a shortfall of 1 to 5 pixels still gives 0
        // rather than a negative value and keeps the large cards.
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            // Capping the gap leaves width unused, so the border is recomputed to split that width
            // evenly on both sides. With the numbers above and a cap of 4: border = (320 - 280 -
            // 24) / 2 = 8.
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            // The large cards overflow, so the small size replaces them for the rest of this
            // method. That includes the mirror value and every position below.
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            // Same formula with the small width. The cap applies again, so a row of small cards
            // does not spread wider than m_maxCardSpacing allows.
            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }

        }

        m_matchPairs = 0;
        // Computed after the fit check because it uses m_cardWidth, which that check may have
        // shrunk.
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        // One deck with a counted stock; the reserve and cell counts are left untouched and stay
        // zero on a fresh object.
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        // When the Klondike leftPlay preference is set, x is reflected: the stock's meta x becomes
        // m_mxMirror minus that x, which moves it to the right edge. The same reflection follows
        // every position in this method.
        if (m_settings.m_gamePrefs[0].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);

        // The turn count, redeal count and reshuffle flag come from the Klondike settings; the
        // remaining stock fields are fixed for this game.
        m_stockPile.numberOfCardsToTurn = m_settings.m_klondike.m_numberOfCardsToTurn;
        m_stockPile.redeals = m_settings.m_klondike.m_numberOfRedeals;
        m_stockPile.shuffleOnRedeal = m_settings.m_klondike.m_shuffleOnRedeal;
        m_stockPile.dealToPile = 0;
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;
        m_stockPile.fillEmptyTableauBeforeDeal = false;

        // Waste pile
        m_hasWastePile = true;
        // The waste sits one column right of the stock, one card width plus one gap past the
        // border.
        m_wastePile.posX = app.pixel2MetaX(m_cardWidth+border+spacing);
        // The waste expand value changes from 3 to 2 together with the mirroring. It is the only
        // field besides position that leftPlay changes in this method.
        m_wastePile.expand = 3;
        if (m_settings.m_gamePrefs[0].m_leftPlay) {
            m_wastePile.posX = m_mxMirror - m_wastePile.posX;
            m_wastePile.expand = 2;
        }

        m_wastePile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_wastePile.topCardPlayable = true;

        // Foundation decks
        m_numberOfFoundations = 4;
        // One template FoundationPile is filled in on each pass and a new pile is built from it
        // for the vector. A field that a pass left unset would carry the earlier pass's value.
        FoundationPile foundationPile = new FoundationPile();

        for (int i = 0; i < m_numberOfFoundations; ++i) {
            // Foundation i goes in column i + 3, so the four foundations take columns 3 to 6 and
            // column 2 of the top row stays empty.
            foundationPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i+3) + border);
            if (m_settings.m_gamePrefs[0].m_leftPlay)
                foundationPile.posX = m_mxMirror - foundationPile.posX;
            foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
            foundationPile.startRank = 1;
            foundationPile.startSuit = 4;
            foundationPile.buildSuit = 0;
            foundationPile.buildRank = 0;
            foundationPile.buildWrap = false;
            foundationPile.buildRankAmount = 1;
            // Only the playable flag comes from settings; the other foundation fields are
            // constants.
            foundationPile.playable = m_settings.m_klondike.m_foundationPlayable;
            foundationPile.takeSingleCards = true;
            foundationPile.numberOfCardsToTake = 13;
            foundationPile.startCardRank = 0;

            m_foundations.push_front(new FoundationPile(foundationPile));
        }

        // Tableau decks
        m_numberOfTableau = 7;
        // Toggle state for the alternating face-up pattern that the setting value 4 selects.
        boolean faceup = false;
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            // Tableau pile i sits in column i, one card height plus the top and side borders below
            // the top row.
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * i + border);
            if (m_settings.m_gamePrefs[0].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
            // Pile i gets i + 1 cards, 1 to 7, so 28 cards are dealt to the tableau.
            tableauPile.numberOfCards = i+1;
            // Setting value 4 alternates faceUp pile by pile instead of copying the setting. The
            // toggle starts false, so piles 0, 2, 4 and 6 get 1 and piles 1, 3 and 5 get 0. Any
            // other value is copied to every pile.
            if (m_settings.m_klondike.m_tableauFaceUp == 4) {
                if (faceup)
                    tableauPile.faceUp = 0;
                else
                    tableauPile.faceUp = 1;
                if (!faceup)
                    faceup = true;
                else
                    faceup = false;
            } else
                tableauPile.faceUp = m_settings.m_klondike.m_tableauFaceUp;

            tableauPile.expand = 1;

            tableauPile.playable = 1;
            tableauPile.buildable = true;
            tableauPile.buildSuit = 1;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = false;
            tableauPile.buildRankAmount = 1;
            tableauPile.moveSuit = 1;
            // The empty-pile rule comes from settings; build and move suit are fixed at 1 for
            // every pile.
            tableauPile.acceptWhenEmpty = m_settings.m_klondike.m_tableauAccept;
            tableauPile.emptyForWin = true;
            tableauPile.autoFill = false;
            tableauPile.moveCompletePiles = false;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Row 0
        m_pilePlacement[0][0] = 12;
        // Placement grid for Klondike, 2 rows by 7 columns. Row 0 repeats 0 in columns 1 and 2.
        // The largest value written, 12, is one less than the 13 that getNumberOfPiles returns
        // here (4 foundations, 7 tableau, stock and waste). The same relation holds for every game
        // below.
        m_pilePlacement[0][1] = 0;
        m_pilePlacement[0][2] = 0;
        m_pilePlacement[0][3] = 4;
        m_pilePlacement[0][4] = 3;
        m_pilePlacement[0][5] = 2;
        m_pilePlacement[0][6] = 1;

        // Row 1
        m_pilePlacement[1][0] = 11;
        m_pilePlacement[1][1] = 10;
        m_pilePlacement[1][2] = 9;
        m_pilePlacement[1][3] = 8;
        m_pilePlacement[1][4] = 7;
        m_pilePlacement[1][5] = 6;
        m_pilePlacement[1][6] = 5;

        // Store rows and columns
        m_numberOfRows = 2;
        // Read back through getNumberOfRows and getNumberOfCols; only this many rows and columns
        // of the grid belong to the game.
        m_numberOfCols = 7;
    }

    /**
     * Lays out FreeCell for one or two decks, chosen by settings. With one deck, four cells sit on
     * the left and four foundations on the right of the top row, with eight tableau piles below.
     * With two decks, eight foundations fill the top row and eight cells a second row, both placed
     * from the right, and ten tableau piles take a third row.
     */
    void initFreecell() {
        CAppApplication app = (CAppApplication) getApplication();

        // Read first because the deck count decides which width checks apply.
        m_numberOfDecks = m_settings.m_freecell.m_numberOfDecks;

        // Spacing for a row of 8 piles
        int spacing8 = 0;
        // spacing8 stays 0 unless eight cards and both borders fit with room to spare. The test
        // below is <= 0, so a spare width of 0 to 6 pixels, which divides to 0, also switches to
        // small cards.
        int border8 = m_gameBorder;
        if (m_cardWidth*8 + (m_gameBorder*2) < m_formWidth)
            spacing8 = (m_formWidth - (m_cardWidth*8) - (m_gameBorder*2)) / 7;

        if(spacing8 > m_maxCardSpacing) {
            spacing8 = m_maxCardSpacing;
            // Recentres the eight-wide row after capping the gap, as in the other games.
            border8 = ((m_formWidth - (m_cardWidth*8) - (spacing8*7)) / 2);
        } else if(spacing8 <= 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            // Recomputes the eight-wide row at the small width, and the cap applies again.
            spacing8 = (m_formWidth - (m_cardWidth*8) - (m_gameBorder*2)) / 7;
            if(spacing8 > m_maxCardSpacing) {
                spacing8 = m_maxCardSpacing;
                border8 = ((m_formWidth - (m_cardWidth*8) - (spacing8*7)) / 2);
            }
        }

        // Spacing for a row of 10 piles (two decks)
        int spacing10 = 0;
        // The ten-wide row is measured with the card width as it stands after the eight-wide
        // check, which may already be small.
        if (m_cardWidth*10 + (m_gameBorder*2) < m_formWidth)
            spacing10 = (m_formWidth - (m_cardWidth*10) - (m_gameBorder*2)) / 9;
        int border10 = m_gameBorder;

        // Only two-deck games use the ten-wide row, so its fit check, and any card shrink it
        // causes, is skipped for one deck.
        if(m_numberOfDecks == 2) {
            if(spacing10 > m_maxCardSpacing) {
                spacing10 = m_maxCardSpacing;
                border10 = ((m_formWidth - (m_cardWidth*10) - (spacing10*9)) / 2);
            } else if(spacing10 <= 0) {
                m_cardWidth = m_cardSmallWidth;
                m_cardHeight = m_cardSmallHeight;
                m_useLargeCards = false;

                // Recomputes at the small width only if ten small cards and both borders fit;
                // otherwise spacing10 keeps its previous non-positive value and the next branch
                // applies.
                if (m_cardWidth*10 + (m_gameBorder*2) < m_formWidth)
                    spacing10 = (m_formWidth - (m_cardWidth*10) - (m_gameBorder*2)) / 9;

                if(spacing10 > m_maxCardSpacing) {
                    spacing10 = m_maxCardSpacing;
                    border10 = ((m_formWidth - (m_cardWidth*10) - (spacing10*9)) / 2);
                } else if(spacing10 <= 0) {
                    // When even small cards cannot fit ten across, the gap drops to 0. The border
                    // stays m_gameBorder when ten cards and both borders fit exactly, and becomes
                    // 0 otherwise so the row starts at the left edge.
                    spacing10 = 0;
                    if (m_cardWidth*10 + (m_gameBorder*2) <= m_formWidth)
                        border10 = m_gameBorder;
                    else
                        border10 = 0;
                }

                // Shrinking the cards here changes the width the eight-wide rows were measured
                // with. spacing8 is recomputed because the foundations and cells are placed with
                // it.
                spacing8 = (m_formWidth - (m_cardWidth*8) - (m_gameBorder*2)) / 7;
                if(spacing8 > m_maxCardSpacing) {
                    spacing8 = m_maxCardSpacing;
                    border8 = ((m_formWidth - (m_cardWidth*8) - (spacing8*7)) / 2);
                }
            }
        }

        m_matchPairs = 0;
        // Taken after every possible size change so it uses the final card width.
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_hasStockPile = false;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border8);
        if (m_settings.m_gamePrefs[1].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;

        // Waste pile
        m_hasWastePile = false;

        // Foundation decks
        m_numberOfFoundations = m_numberOfDecks*4;
        // Four foundations per deck, so 4 or 8.
        FoundationPile foundationPile = new FoundationPile();

        for (int i = 0; i < m_numberOfFoundations; ++i) {
            // Foundations fill from the right edge leftward. Example with a 320 pixel width,
            // border8 of 8, 36 pixel cards and spacing8 of 2: pile 0 is at 320 - 8 - 36 = 276 and
            // pile 1 at 320 - 8 - 72 - 2 = 238, one card plus one gap further left.
            foundationPile.posX = app.pixel2MetaX(m_formWidth - border8 - m_cardWidth*(i+1) - spacing8*i);
            if (m_settings.m_gamePrefs[1].m_leftPlay)
                foundationPile.posX = m_mxMirror - foundationPile.posX;

            foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
            foundationPile.startRank = 1;
            foundationPile.startSuit = 4;
            foundationPile.buildSuit = 0;
            foundationPile.buildRank = 0;
            foundationPile.buildWrap = false;
            foundationPile.buildRankAmount = 1;
            foundationPile.playable = m_settings.m_freecell.m_foundationPlayable;
            foundationPile.takeSingleCards = true;
            foundationPile.numberOfCardsToTake = 13;
            foundationPile.startCardRank = 0;

            m_foundations.push_front(new FoundationPile(foundationPile));
        }

        // Cell piles
        m_numberOfCells = m_numberOfDecks*4;
        // Four cells per deck; their position depends on the deck count.
        CellPile cellPile = new CellPile();

        for (int i = 0; i < m_numberOfCells; ++i) {
            if(m_numberOfDecks == 1) {
                // With one deck the cells share the top row with the foundations and start at the
                // left, in the same columns as tableau piles 0 to 3.
                cellPile.posX = app.pixel2MetaX((m_cardWidth+spacing8) * i + border8);
                cellPile.posY = app.pixel2MetaY(m_gameBorderTop);
            } else {
                // With two decks the cells use the same right-to-left x as the foundations but sit
                // one card height plus half a border lower, in a row of their own.
                cellPile.posX = app.pixel2MetaX(m_formWidth - border8 - m_cardWidth*(i+1) - spacing8*i);
                cellPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+(m_gameBorder/2));
            }
            if (m_settings.m_gamePrefs[1].m_leftPlay)
                cellPile.posX = m_mxMirror - cellPile.posX;

            m_cells.push_front(new CellPile(cellPile));
        }

        // Tableau decks
        if(m_numberOfDecks == 1)
            m_numberOfTableau = 8;
        else
            m_numberOfTableau = 10;
        // Every tableau field except position and card count is the same for each pile, so one
        // template serves all of them.
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            if(m_numberOfDecks == 1) {
                tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing8) * i + border8);
                tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
                // Eight piles of 7, 7, 7, 7, 6, 6, 6, 6 deal all 52 cards.
                if(i < 4)
                    tableauPile.numberOfCards = 7;
                else
                    tableauPile.numberOfCards = 6;
            } else {
                // The ten piles use the ten-wide gap and border, and sit two card heights down,
                // below the cell row.
                tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing10) * i + border10);
                tableauPile.posY = app.pixel2MetaY(m_cardHeight*2+m_gameBorderTop+m_gameBorder);
                // Four piles of 11 and six of 10 deal all 104 cards of two decks.
                if(i < 4)
                    tableauPile.numberOfCards = 11;
                else
                    tableauPile.numberOfCards = 10;
            }
            if (m_settings.m_gamePrefs[1].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.faceUp = 0;

            tableauPile.expand = 1;

            tableauPile.playable = 1;
            tableauPile.buildable = true;
            // Build suit and the empty-pile rule come from the FreeCell settings; faceUp is 0 for
            // every pile.
            tableauPile.buildSuit = m_settings.m_freecell.m_tableauBuild;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = false;
            tableauPile.buildRankAmount = 1;
            tableauPile.moveSuit = 1;
            tableauPile.acceptWhenEmpty = m_settings.m_freecell.m_tableauAccept;
            tableauPile.emptyForWin = true;
            tableauPile.autoFill = false;
            tableauPile.moveCompletePiles = false;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Layout
        if(m_numberOfDecks == 1) {
            // Row 0
            m_pilePlacement[0][0] = 15;
            // One-deck grid of 2 rows by 8. The largest value, 15, is one less than the 16 piles:
            // 4 foundations, 8 tableau and 4 cells, with no stock or waste counted.
            m_pilePlacement[0][1] = 14;
            m_pilePlacement[0][2] = 13;
            m_pilePlacement[0][3] = 12;
            m_pilePlacement[0][4] = 0;
            m_pilePlacement[0][5] = 1;
            m_pilePlacement[0][6] = 2;
            m_pilePlacement[0][7] = 3;

            // Row 1
            m_pilePlacement[1][0] = 11;
            m_pilePlacement[1][1] = 10;
            m_pilePlacement[1][2] = 9;
            m_pilePlacement[1][3] = 8;
            m_pilePlacement[1][4] = 7;
            m_pilePlacement[1][5] = 6;
            m_pilePlacement[1][6] = 5;
            m_pilePlacement[1][7] = 4;

            // Store rows and columns
            m_numberOfRows = 2;
            m_numberOfCols = 8;
        } else {
            // Row 0
            m_pilePlacement[0][1] = 0;
            // Two-deck grid of 3 rows by 10. Rows 0 and 1 write only columns 1 to 8, so on a fresh
            // object columns 0 and 9 of those rows keep 99. The largest value, 25, matches 26
            // piles: 8 foundations, 10 tableau and 8 cells.
            m_pilePlacement[0][2] = 1;
            m_pilePlacement[0][3] = 2;
            m_pilePlacement[0][4] = 3;
            m_pilePlacement[0][5] = 4;
            m_pilePlacement[0][6] = 5;
            m_pilePlacement[0][7] = 6;
            m_pilePlacement[0][8] = 7;

            // Row 1
            m_pilePlacement[1][1] = 18;
            m_pilePlacement[1][2] = 19;
            m_pilePlacement[1][3] = 20;
            m_pilePlacement[1][4] = 21;
            m_pilePlacement[1][5] = 22;
            m_pilePlacement[1][6] = 23;
            m_pilePlacement[1][7] = 24;
            m_pilePlacement[1][8] = 25;

            // Row 2
            m_pilePlacement[2][0] = 17;
            m_pilePlacement[2][1] = 16;
            m_pilePlacement[2][2] = 15;
            m_pilePlacement[2][3] = 14;
            m_pilePlacement[2][4] = 13;
            m_pilePlacement[2][5] = 12;
            m_pilePlacement[2][6] = 11;
            m_pilePlacement[2][7] = 10;
            m_pilePlacement[2][8] = 9;
            m_pilePlacement[2][9] = 8;

            // Store rows and columns
            m_numberOfRows = 3;
            m_numberOfCols = 10;
        }
    }

    /**
     * Lays out two-deck Spider. The stock sits in the top-left corner, eight foundations run from
     * the right of the top row, and ten tableau piles sit below: four of 6 cards and six of 5, 44
     * in all. The suit count, face-up pattern, move rules and empty-pile rule come from the Spider
     * settings.
     */
    void initSpider() {
        CAppApplication app = (CAppApplication) getApplication();
        int numberOfPilesAcross;
        int spacing;
        int border;

        numberOfPilesAcross = 10;
        border = m_gameBorder;
        spacing = 0;
        // The first gap is taken only when more than ten spare pixels remain. It is the spare
        // width divided by 10, minus 1: a spare width of 60 gives 60 / 10 - 1 = 5. A result that
        // is not positive falls through to the small-card branch.
        if ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) > numberOfPilesAcross) {
            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / numberOfPilesAcross - 1;
            if(spacing < 0)
                spacing = 0;
        }

        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            // The border is recentred with nine gaps between the ten piles.
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - (9*spacing)) / 2);
        } else if(spacing <= 0){
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            // With small cards the spare width is shared over nine gaps, but only when more than
            // ten spare pixels remain; otherwise spacing keeps the 0 it already holds.
            if (m_cardWidth*numberOfPilesAcross + (m_gameBorder*2) < m_formWidth - numberOfPilesAcross)
                spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);

            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - (9*spacing)) / 2);
            } else if(spacing <= 0){
                // Cards that still do not fit get no gap. The border is kept only if ten cards and
                // both borders fit; otherwise it is 0.
                spacing = 0;
                if (m_cardWidth*numberOfPilesAcross + (m_gameBorder*2) <= m_formWidth)
                    border = m_gameBorder;
                else
                    border = 0;
            }
        }

        m_matchPairs = 0;
        m_numberOfDecks = 2;
        // Spider is the one game that takes the suit count from settings; getNumberOfSuits returns
        // it.
        m_numberOfSuits = m_settings.m_spider.m_numberOfSuits;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[2].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        // Each deal turns 10 cards with no redeals, and dealToPile is 1.
        m_stockPile.numberOfCardsToTurn = 10;
        m_stockPile.redeals = 0;
        m_stockPile.dealToPile = 1;
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;
        // Whether empty tableau piles must be filled before a deal comes from the Spider settings.
        m_stockPile.fillEmptyTableauBeforeDeal = m_settings.m_spider.m_emptyTableauFilledBeforeDeal;

        // Waste pile
        m_hasWastePile = false;

        // Foundation decks
        m_numberOfFoundations = 8;
        // Foundation rules are the same for all eight piles; only the position differs between
        // passes.
        FoundationPile foundationPile = new FoundationPile();

        for (int i = 0; i < m_numberOfFoundations; ++i) {
            // Pile i's left edge is the form width minus the border minus (i + 1) card-plus-gap
            // widths, so the piles run leftward from the right edge.
            foundationPile.posX = app.pixel2MetaX(m_formWidth - border - ((m_cardWidth+spacing)*(i+1)));
            if (m_settings.m_gamePrefs[2].m_leftPlay)
                foundationPile.posX = m_mxMirror - foundationPile.posX;
            foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
            foundationPile.startRank = 1;
            foundationPile.startSuit = 4;
            foundationPile.buildSuit = 0;
            foundationPile.buildRank = 0;
            foundationPile.buildWrap = false;
            foundationPile.buildRankAmount = 1;
            // These foundations are not playable, do not take single cards, and take 13 cards
            // each.
            foundationPile.playable = false;
            foundationPile.takeSingleCards = false;
            foundationPile.numberOfCardsToTake = 13;
            foundationPile.startCardRank = 0;

            m_foundations.push_front(new FoundationPile(foundationPile));
        }

        // Tableau decks
        m_numberOfTableau = 10;
        boolean faceup = false;
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * i + border);
            if (m_settings.m_gamePrefs[2].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
            // Piles 0 to 3 get 6 cards and piles 4 to 9 get 5, so 44 cards are dealt.
            if (i < 4)
                tableauPile.numberOfCards = 6;
            else
                tableauPile.numberOfCards = 5;
            if (m_settings.m_spider.m_tableauFaceUp == 4) {
                if (faceup)
                    tableauPile.faceUp = 0;
                else
                    tableauPile.faceUp = 1;
                if (!faceup)
                    faceup = true;
                else
                    faceup = false;
            } else
                tableauPile.faceUp = m_settings.m_spider.m_tableauFaceUp;

            tableauPile.expand = 1;

            // The move-piles setting picks playable and moveSuit together: 0 gives 1 and 0, 1
            // gives 1 and 2, and 2 gives 2 and 2. Any other value leaves the template's values as
            // they were, which for the first pile are whatever a new TableauPile holds.
            switch(m_settings.m_spider.m_movePiles) {
            case 0:
                tableauPile.playable = 1;
                tableauPile.moveSuit = 0;
                break;
            case 1:
                tableauPile.playable = 1;
                tableauPile.moveSuit = 2;
                break;
            case 2:
                tableauPile.playable = 2;
                tableauPile.moveSuit = 2;
                break;
            default:
                break;
            }

            tableauPile.buildable = true;
            tableauPile.buildSuit = 2;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = false;
            tableauPile.buildRankAmount = 1;
            tableauPile.acceptWhenEmpty = m_settings.m_spider.m_tableauAccept;
            tableauPile.emptyForWin = true;
            tableauPile.autoFill = false;
            tableauPile.moveCompletePiles = false;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Row 0
        m_pilePlacement[0][0] = 18;
        // Grid of 2 rows by 10. Row 0, column 1 is not written, so it stays 99 on a fresh object.
        // The largest value, 18, is one less than the 19 piles: 8 foundations, 10 tableau and the
        // stock.
        m_pilePlacement[0][2] = 0;
        m_pilePlacement[0][3] = 1;
        m_pilePlacement[0][4] = 2;
        m_pilePlacement[0][5] = 3;
        m_pilePlacement[0][6] = 4;
        m_pilePlacement[0][7] = 5;
        m_pilePlacement[0][8] = 6;
        m_pilePlacement[0][9] = 7;

        // Row 1
        m_pilePlacement[1][0] = 17;
        m_pilePlacement[1][1] = 16;
        m_pilePlacement[1][2] = 15;
        m_pilePlacement[1][3] = 14;
        m_pilePlacement[1][4] = 13;
        m_pilePlacement[1][5] = 12;
        m_pilePlacement[1][6] = 11;
        m_pilePlacement[1][7] = 10;
        m_pilePlacement[1][8] = 9;
        m_pilePlacement[1][9] = 8;

        // Store rows and columns
        m_numberOfRows = 2;
        m_numberOfCols = 10;
    }

    /**
     * Lays out Pyramid with one deck. The stock and waste sit at the top left, one foundation at
     * the top right, and 28 single-card reserve piles form seven overlapping rows of 1 to 7. There
     * is no fit check, so the cards keep the size initGame chose and the stock uses m_gameBorder
     * directly.
     */
    void initPyramid() {
        CAppApplication app = (CAppApplication) getApplication();

        // Pyramid is the only game with a nonzero match-pair count.
        m_matchPairs = 13;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(m_gameBorder);
        if (m_settings.m_gamePrefs[11].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.numberOfCardsToTurn = 1;
        m_stockPile.redeals = m_settings.m_pyramid.m_numberOfRedeals;
        m_stockPile.shuffleOnRedeal = false;
        m_stockPile.dealToPile = 0;
        m_stockPile.fillEmptyTableauBeforeDeal = false;
        // With the stockPlayable setting, the stock is face up and its top card is playable;
        // otherwise both are off.
        if (m_settings.m_pyramid.m_stockPlayable) {
            m_stockPile.faceUp = true;
            m_stockPile.topCardPlayable = true;
        } else {
            m_stockPile.faceUp = false;
            m_stockPile.topCardPlayable = false;
        }

        // Waste pile
        m_hasWastePile = true;
        // The waste's x is one card width plus two borders, so the gap between stock and waste
        // equals one border.
        m_wastePile.posX = app.pixel2MetaX(m_cardWidth+m_gameBorder*2);
        m_wastePile.expand = 3;
        if (m_settings.m_gamePrefs[11].m_leftPlay) {
            m_wastePile.posX = m_mxMirror - m_wastePile.posX;
            m_wastePile.expand = 2;
        }
        m_wastePile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_wastePile.topCardPlayable = true;

        // Foundation pile
        m_numberOfFoundations = 1;
        // The single foundation sets only its start, play and take fields; the build fields are
        // not set here and keep the FoundationPile defaults.
        FoundationPile foundationPile = new FoundationPile();
        foundationPile.posX = app.pixel2MetaX(m_formWidth - (m_cardWidth+m_gameBorder));
        if (m_settings.m_gamePrefs[11].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
        foundationPile.startSuit = 4;
        foundationPile.playable = false;
        foundationPile.takeSingleCards = true;
        // The foundation takes up to 52 cards, the whole deck.
        foundationPile.numberOfCardsToTake = 52;
        foundationPile.startCardRank = 0;
        foundationPile.startRank = 0;
        m_foundations.push_front(new FoundationPile(foundationPile));

        // Reserve piles, laid out as a pyramid of 7 rows
        m_numberOfReserves = 28;
        // numberOfCards is the width of the current pyramid row, starting at 1. pileCounter
        // numbers the reserves across all rows.
        int numberOfCards = 1;
        // Row 0 starts with its card centred: half the form width minus half a card.
        int startX = m_formWidth/2 - m_cardWidth/2;
        int pileCounter = 0;
        ReservePile reservePile = new ReservePile();

        // Row i holds i + 1 piles spaced one card width plus 2 pixels apart, and each row starts
        // half that step further left, so every row stays centred. Example with 40 pixel cards:
        // the step is 42, row 0 starts at W/2 - 20, and row 1 starts at W/2 - 41 with its second
        // card at W/2 + 1.
        for (int i = 0; i < 7; ++i) {
            int dispX = startX;
            for (int j = 0; j < numberOfCards; ++j) {
                // pileNumber runs 0 to 27 through the rows in order, top row first.
                reservePile.pileNumber = pileCounter;
                reservePile.posX = app.pixel2MetaX(dispX);
                if (m_settings.m_gamePrefs[11].m_leftPlay)
                    reservePile.posX = m_mxMirror - reservePile.posX;
                // Rows are half a card height apart, so each row covers the lower half of the row
                // above. checkForOverlap is set on every reserve.
                reservePile.posY = app.pixel2MetaY((((m_cardHeight*i)/2))+m_gameBorderTop+m_gameBorder);
                reservePile.numberOfCards = 1;
                reservePile.faceUp = 0;
                reservePile.expand = 4;
                reservePile.autoFill = false;
                reservePile.checkForOverlap = true;
                reservePile.pickUpToMatch = false;
                reservePile.acceptWhenEmpty = 0;
                // Reserves here are added with push_back, unlike the push_front used for most
                // piles in this class.
                m_reserves.push_back(new ReservePile(reservePile));
                dispX += m_cardWidth+2;
                ++pileCounter;
            }
            // Shifts the next row left by half a step and widens it by one pile, which keeps the
            // pyramid centred.
            startX -= (m_cardWidth+2)/2;
            ++numberOfCards;
        }

        // Layout
        // Row 0
        m_pilePlacement[0][0] = 30;
        // Grid of 7 rows by 9 columns. In every row, column 0 holds 30 and column 1 holds 0, and
        // each row repeats its last value to column 8; row 0, for example, has 2 in columns 2 to
        // 8. The largest value, 30, is one less than the 31 piles: one foundation, 28 reserves,
        // stock and waste.
        m_pilePlacement[0][1] = 0;
        m_pilePlacement[0][2] = 2;
        m_pilePlacement[0][3] = 2;
        m_pilePlacement[0][4] = 2;
        m_pilePlacement[0][5] = 2;
        m_pilePlacement[0][6] = 2;
        m_pilePlacement[0][7] = 2;
        m_pilePlacement[0][8] = 2;

        // Row 1
        m_pilePlacement[1][0] = 30;
        m_pilePlacement[1][1] = 0;
        m_pilePlacement[1][2] = 3;
        m_pilePlacement[1][3] = 4;
        m_pilePlacement[1][4] = 4;
        m_pilePlacement[1][5] = 4;
        m_pilePlacement[1][6] = 4;
        m_pilePlacement[1][7] = 4;
        m_pilePlacement[1][8] = 4;

        // Row 2
        m_pilePlacement[2][0] = 30;
        m_pilePlacement[2][1] = 0;
        m_pilePlacement[2][2] = 5;
        m_pilePlacement[2][3] = 6;
        m_pilePlacement[2][4] = 7;
        m_pilePlacement[2][5] = 7;
        m_pilePlacement[2][6] = 7;
        m_pilePlacement[2][7] = 7;
        m_pilePlacement[2][8] = 7;

        // Row 3
        m_pilePlacement[3][0] = 30;
        m_pilePlacement[3][1] = 0;
        m_pilePlacement[3][2] = 8;
        m_pilePlacement[3][3] = 9;
        m_pilePlacement[3][4] = 10;
        m_pilePlacement[3][5] = 11;
        m_pilePlacement[3][6] = 11;
        m_pilePlacement[3][7] = 11;
        m_pilePlacement[3][8] = 11;

        // Row 4
        m_pilePlacement[4][0] = 30;
        m_pilePlacement[4][1] = 0;
        m_pilePlacement[4][2] = 12;
        m_pilePlacement[4][3] = 13;
        m_pilePlacement[4][4] = 14;
        m_pilePlacement[4][5] = 15;
        m_pilePlacement[4][6] = 16;
        m_pilePlacement[4][7] = 16;
        m_pilePlacement[4][8] = 16;

        // Row 5
        m_pilePlacement[5][0] = 30;
        m_pilePlacement[5][1] = 0;
        m_pilePlacement[5][2] = 17;
        m_pilePlacement[5][3] = 18;
        m_pilePlacement[5][4] = 19;
        m_pilePlacement[5][5] = 20;
        m_pilePlacement[5][6] = 21;
        m_pilePlacement[5][7] = 22;
        m_pilePlacement[5][8] = 22;

        // Row 6
        m_pilePlacement[6][0] = 30;
        m_pilePlacement[6][1] = 0;
        m_pilePlacement[6][2] = 23;
        m_pilePlacement[6][3] = 24;
        m_pilePlacement[6][4] = 25;
        m_pilePlacement[6][5] = 26;
        m_pilePlacement[6][6] = 27;
        m_pilePlacement[6][7] = 28;
        m_pilePlacement[6][8] = 29;

        // Store rows and columns
        m_numberOfRows = 7;
        m_numberOfCols = 9;
    }

    /**
     * Lays out one deck over five columns. A face-up, playable stock takes column 0, four
     * foundations take columns 1 to 4 of the top row, and four empty tableau piles sit beneath
     * them. Foundation i gets startRank, startCardRank and buildRankAmount all equal to i + 1, so
     * the four foundations use 1, 2, 3 and 4.
     */
    void initCalculation() {
        CAppApplication app = (CAppApplication) getApplication();

        int numberOfPilesAcross = 5;
        // Five cards share four gaps. Example with a 320 pixel width, 50 pixel cards and a border
        // of 5: (320 - 250 - 10) / 4 = 15 before the cap.
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        // When the top border still equals the full game-area value, it grows by one medium font
        // height, which pushes every row down. The comparison is by value, so in preview mode it
        // applies only if the preview border has that same value.
        if(m_gameBorderTop == SoftConstants.GAME_BORDER_TOP)
            m_gameBorderTop += SoftConstants.FONT_MEDIUM_GEN_H;

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[3].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.numberOfCardsToTurn = 1;
        m_stockPile.redeals = 0;
        m_stockPile.shuffleOnRedeal = false;
        m_stockPile.dealToPile = 0;
        m_stockPile.faceUp = true;
        m_stockPile.topCardPlayable = true;
        m_stockPile.fillEmptyTableauBeforeDeal = false;

        // Waste pile
        m_hasWastePile = false;

        // Foundation pile
        m_numberOfFoundations = 4;
        FoundationPile foundationPile = new FoundationPile();
        for (int i = 0; i < m_numberOfFoundations; ++i) {
            // Foundation i sits in column i + 1; column 0 of the top row holds the stock.
            foundationPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i+1) + border);
            if (m_settings.m_gamePrefs[3].m_leftPlay)
                foundationPile.posX = m_mxMirror - foundationPile.posX;
            foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
            // The i + 1 values differ per foundation; the other fields are the same on every pass.
            foundationPile.startRank = i+1;
            foundationPile.startSuit = 4;
            foundationPile.buildSuit = 2;
            foundationPile.buildRank = 0;
            foundationPile.buildWrap = false;
            foundationPile.buildRankAmount = i+1;
            foundationPile.playable = m_settings.m_calc.m_foundationPlayable;
            foundationPile.takeSingleCards = true;
            foundationPile.numberOfCardsToTake = 13;
            foundationPile.startCardRank = i+1;
            foundationPile.startCardSuit = 0;

            m_foundations.push_front(new FoundationPile(foundationPile));
        }

        // Tableau piles
        m_numberOfTableau = 4;
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i+1) + border);
            if (m_settings.m_gamePrefs[3].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
            // Tableau piles start empty and accept cards when empty. Build suit and move suit both
            // come from the same setting, and the build rank step comes from settings.
            tableauPile.numberOfCards = 0;
            tableauPile.faceUp = 0;
            tableauPile.expand = 1;
            tableauPile.playable = 0;
            tableauPile.buildable = true;
            tableauPile.buildSuit = m_settings.m_calc.m_tableauBuild;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = false;
            tableauPile.buildRankAmount = m_settings.m_calc.m_tableauBuildRank;
            tableauPile.moveSuit = m_settings.m_calc.m_tableauBuild;
            tableauPile.acceptWhenEmpty = 1;
            tableauPile.emptyForWin = true;
            tableauPile.autoFill = false;
            tableauPile.moveCompletePiles = false;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Row 0
        m_pilePlacement[0][0] = 8;
        // Grid of 2 rows by 5, with column 0 holding 8 in both rows. The largest value, 8, is one
        // less than the 9 piles: 4 foundations, 4 tableau and the stock.
        m_pilePlacement[0][1] = 3;
        m_pilePlacement[0][2] = 2;
        m_pilePlacement[0][3] = 1;
        m_pilePlacement[0][4] = 0;

        // Row 1
        m_pilePlacement[1][0] = 8;
        m_pilePlacement[1][1] = 7;
        m_pilePlacement[1][2] = 6;
        m_pilePlacement[1][3] = 5;
        m_pilePlacement[1][4] = 4;

        // Store rows and columns
        m_numberOfRows = 2;
        m_numberOfCols = 5;
    }

    /**
     * Lays out one deck over seven columns. The stock takes column 0 and a single foundation
     * column 1 of the top row, with seven tableau piles of 5 cards below, 35 in all. The tableau
     * piles are not buildable and have acceptWhenEmpty 0.
     */
    void initGolf() {
        CAppApplication app = (CAppApplication) getApplication();

        int numberOfPilesAcross = 7;
        // Seven cards share six gaps, the same fit check as Klondike.
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[4].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.numberOfCardsToTurn = 1;
        m_stockPile.redeals = 0;
        m_stockPile.shuffleOnRedeal = false;
        // dealToPile is 2 here; no other game uses that value.
        m_stockPile.dealToPile = 2;
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;
        m_stockPile.fillEmptyTableauBeforeDeal = false;

        // Waste pile
        m_hasWastePile = false;

        // Foundation pile
        m_numberOfFoundations = 1;
        FoundationPile foundationPile = new FoundationPile();
        // The single foundation sits in column 1, where other games put the waste.
        foundationPile.posX = app.pixel2MetaX(m_cardWidth+border+spacing);
        if (m_settings.m_gamePrefs[4].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
        foundationPile.startRank = 0;
        foundationPile.startSuit = 4;
        foundationPile.buildSuit = 2;
        foundationPile.buildRank = 2;
        foundationPile.buildWrap = false;
        // buildWrap starts false and is set true only when the turningCorner setting is on.
        if(m_settings.m_golf.m_turningCorner)
            foundationPile.buildWrap = true;
        foundationPile.buildRankAmount = 1;
        foundationPile.playable = false;
        foundationPile.takeSingleCards = true;
        // The foundation takes up to 52 cards and is not playable.
        foundationPile.numberOfCardsToTake = 52;
        foundationPile.startCardRank = 0;
        foundationPile.startCardSuit = 4;

        m_foundations.push_front(new FoundationPile(foundationPile));

        // Tableau piles
        m_numberOfTableau = 7;
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * i + border);
            if (m_settings.m_gamePrefs[4].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
            // Each of the seven piles gets 5 cards; the other tableau fields are fixed for this
            // game.
            tableauPile.numberOfCards = 5;
            tableauPile.faceUp = 0;
            tableauPile.expand = 1;
            tableauPile.playable = 0;
            tableauPile.buildable = false;
            tableauPile.buildSuit = 2;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = false;
            tableauPile.buildRankAmount = 1;
            tableauPile.moveSuit = 2;
            tableauPile.acceptWhenEmpty = 0;
            tableauPile.emptyForWin = true;
            tableauPile.autoFill = false;
            tableauPile.moveCompletePiles = false;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Row 0
        m_pilePlacement[0][0] = 8;
        // Row 0 repeats 0 in columns 1 to 6. The largest value, 8, is one less than the 9 piles:
        // one foundation, seven tableau and the stock.
        m_pilePlacement[0][1] = 0;
        m_pilePlacement[0][2] = 0;
        m_pilePlacement[0][3] = 0;
        m_pilePlacement[0][4] = 0;
        m_pilePlacement[0][5] = 0;
        m_pilePlacement[0][6] = 0;

        // Row 1
        m_pilePlacement[1][0] = 7;
        m_pilePlacement[1][1] = 6;
        m_pilePlacement[1][2] = 5;
        m_pilePlacement[1][3] = 4;
        m_pilePlacement[1][4] = 3;
        m_pilePlacement[1][5] = 2;
        m_pilePlacement[1][6] = 1;

        // Store rows and columns
        m_numberOfRows = 2;
        m_numberOfCols = 7;
    }

    /**
     * Lays out two decks over seven columns. The stock and waste take columns 0 and 1 at the top,
     * nine foundations form a three-by-three block in columns 3 to 5 starting half a card down,
     * and eight one-card reserve piles sit four each in columns 2 and 6.
     */
    void initSultan() {
        CAppApplication app = (CAppApplication) getApplication();

        int numberOfPilesAcross = 7;
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 2;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        // The turn count and redeal count come from the Sultan settings.
        m_stockPile.numberOfCardsToTurn = m_settings.m_sultan.m_numberOfCardsToTurn;
        m_stockPile.redeals = m_settings.m_sultan.m_numberOfRedeals;
        m_stockPile.shuffleOnRedeal = false;
        m_stockPile.dealToPile = 0;
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;
        m_stockPile.fillEmptyTableauBeforeDeal = false;

        // Waste pile
        m_hasWastePile = true;
        // The waste sits in column 1, with expand 4 whether mirrored or not.
        m_wastePile.posX = app.pixel2MetaX(m_cardWidth+border+spacing);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            m_wastePile.posX = m_mxMirror - m_wastePile.posX;
        m_wastePile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_wastePile.topCardPlayable = true;
        m_wastePile.expand = 4;

        // Foundation pile
        m_numberOfFoundations = 9;
        // The template's shared rules are set once before the nine foundations. Each block below
        // changes only the position, the start card fields and, for two foundations, the number of
        // cards taken.
        FoundationPile foundationPile = new FoundationPile();
        foundationPile.startRank = 0;
        foundationPile.startSuit = 4;
        foundationPile.buildSuit = m_settings.m_sultan.m_foundationBuild;
        foundationPile.buildRank = 0;
        foundationPile.buildWrap = false;
        foundationPile.buildRankAmount = 1;
        foundationPile.playable = false;
        foundationPile.takeSingleCards = true;
        foundationPile.numberOfCardsToTake = 13;

        // First foundation row: x starts at column 3, and y is half a card height below the top
        // border.
        int currentX = border + ((m_cardWidth+spacing)*3);
        int currentY = m_gameBorderTop + m_cardHeight/2;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 1;
        m_foundations.push_front(new FoundationPile(foundationPile));

        currentX += m_cardWidth + spacing;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        // The middle foundation of the first row takes 12 cards instead of 13.
        foundationPile.startCardRank = 1;
        foundationPile.startCardSuit = 0;
        foundationPile.numberOfCardsToTake = 12;
        m_foundations.push_front(new FoundationPile(foundationPile));
        // Restored to 13 right after that pile is added, so later foundations do not inherit 12.
        foundationPile.numberOfCardsToTake = 13;

        currentX += m_cardWidth + spacing;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 1;
        m_foundations.push_front(new FoundationPile(foundationPile));

        // Each new foundation row returns x to column 3 and moves y down one card height plus one
        // border.
        currentX = border + ((m_cardWidth+spacing)*3);
        currentY += m_cardHeight + m_gameBorder;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 2;
        m_foundations.push_front(new FoundationPile(foundationPile));

        currentX += m_cardWidth + spacing;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 0;
        // The centre foundation takes only 1 card; the count is again restored to 13 after it is
        // added.
        foundationPile.numberOfCardsToTake = 1;
        m_foundations.push_front(new FoundationPile(foundationPile));
        foundationPile.numberOfCardsToTake = 13;

        currentX += m_cardWidth + spacing;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 2;
        m_foundations.push_front(new FoundationPile(foundationPile));

        currentX = border + ((m_cardWidth+spacing)*3);
        currentY += m_cardHeight + m_gameBorder;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 3;
        m_foundations.push_front(new FoundationPile(foundationPile));

        currentX += m_cardWidth + spacing;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 0;
        m_foundations.push_front(new FoundationPile(foundationPile));

        currentX += m_cardWidth + spacing;
        foundationPile.posX = app.pixel2MetaX(currentX);
        if (m_settings.m_gamePrefs[10].m_leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(currentY);
        foundationPile.startCardRank = 13;
        foundationPile.startCardSuit = 3;
        m_foundations.push_front(new FoundationPile(foundationPile));

        // Reserve piles, in two columns of four
        m_numberOfReserves = 8;
        ReservePile reservePile = new ReservePile();
        // Reserves start in column 2 at the top border, so they sit half a card higher than the
        // foundation block.
        currentX = border + ((m_cardWidth+spacing)*2);
        currentY = m_gameBorderTop;

        for (int i = 0; i < m_numberOfReserves; ++i) {
            reservePile.posX = app.pixel2MetaX(currentX);
            reservePile.posY = app.pixel2MetaY(currentY);
            if (m_settings.m_gamePrefs[10].m_leftPlay)
                reservePile.posX = m_mxMirror - reservePile.posX;
            // Reserve autofill comes from settings; each reserve starts with one card and accepts
            // cards when empty.
            reservePile.autoFill = m_settings.m_sultan.m_autofillReserves;
            reservePile.acceptWhenEmpty = 1;
            reservePile.faceUp = 0;
            reservePile.expand = 4;
            reservePile.numberOfCards = 1;
            m_reserves.push_front(new ReservePile(reservePile));

            // After the fourth pile (i == 3), x jumps to column 6 and y returns to the top border;
            // otherwise y steps down one card height plus one border. This gives two columns of
            // four.
            if(i == 3) {
                currentX = border + ((m_cardWidth+spacing)*6);
                currentY = m_gameBorderTop;
            } else {
                currentY += m_cardHeight + m_gameBorder;
            }
        }

        // Layout
        // Row 0
        m_pilePlacement[0][0] = 18;
        // Grid of 4 rows by 7. Row 3 writes only columns 2 and 6, so its other cells stay 99 on a
        // fresh object. The largest value, 18, is one less than the 19 piles: 9 foundations, 8
        // reserves, stock and waste.
        m_pilePlacement[0][1] = 0;
        m_pilePlacement[0][2] = 17;
        m_pilePlacement[0][3] = 9;
        m_pilePlacement[0][4] = 8;
        m_pilePlacement[0][5] = 7;
        m_pilePlacement[0][6] = 13;

        // Row 1
        m_pilePlacement[1][0] = 18;
        m_pilePlacement[1][1] = 0;
        m_pilePlacement[1][2] = 16;
        m_pilePlacement[1][3] = 6;
        m_pilePlacement[1][4] = 5;
        m_pilePlacement[1][5] = 4;
        m_pilePlacement[1][6] = 12;

        // Row 2
        m_pilePlacement[2][0] = 18;
        m_pilePlacement[2][1] = 0;
        m_pilePlacement[2][2] = 15;
        m_pilePlacement[2][3] = 3;
        m_pilePlacement[2][4] = 2;
        m_pilePlacement[2][5] = 1;
        m_pilePlacement[2][6] = 11;

        // Row 3
        m_pilePlacement[3][2] = 14;
        m_pilePlacement[3][6] = 10;

        // Store rows and columns
        m_numberOfRows = 4;
        m_numberOfCols = 7;
    }

    /**
     * Lays out one deck over five columns. The stock sits at the top left with the waste directly
     * below it, and four one-card tableau piles take columns 1 to 4 of the top row. The tableau
     * piles are not buildable; emptyForWin is false and rankForWin is 1.
     */
    void initIdiots() {
        CAppApplication app = (CAppApplication) getApplication();

        int numberOfPilesAcross = 5;
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        // The suit count is set back to 4 here.
        m_numberOfSuits = 4;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[5].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        // Each deal turns 4 cards with dealToPile 1. Whether empty tableau piles are filled before
        // a deal comes from settings.
        m_stockPile.numberOfCardsToTurn = 4;
        m_stockPile.redeals = 0;
        m_stockPile.shuffleOnRedeal = false;
        m_stockPile.dealToPile = 1;
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;
        m_stockPile.fillEmptyTableauBeforeDeal = m_settings.m_idiots.m_emptyTableauFilledBeforeDeal;

        // Waste pile
        m_hasWastePile = true;
        // The waste shares the stock's column.
        m_wastePile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[5].m_leftPlay)
            m_wastePile.posX = m_mxMirror - m_wastePile.posX;
        // The waste's y is one card height plus one border below the stock, which puts it in the
        // second row.
        m_wastePile.posY = app.pixel2MetaY(m_gameBorderTop+m_cardHeight+m_gameBorder);
        m_wastePile.topCardPlayable = false;
        m_wastePile.expand = 4;

        // Tableau piles
        m_numberOfTableau = 4;
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            // Tableau pile i sits in column i + 1 of the top row, not in a row below as in most
            // games.
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i+1) + border);
            if (m_settings.m_gamePrefs[5].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_gameBorderTop);
            tableauPile.numberOfCards = 1;
            tableauPile.faceUp = 0;
            tableauPile.expand = 1;
            tableauPile.playable = 0;
            tableauPile.buildable = false;
            tableauPile.buildSuit = 2;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = false;
            tableauPile.buildRankAmount = 1;
            tableauPile.moveSuit = 2;
            tableauPile.acceptWhenEmpty = 1;
            // Idiots is the only game with emptyForWin false, and the only one that sets
            // rankForWin.
            tableauPile.emptyForWin = false;
            tableauPile.rankForWin = 1;
            tableauPile.autoFill = false;
            tableauPile.moveCompletePiles = false;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Layout
        // Row 0
        m_pilePlacement[0][0] = 5;
        // Row 1 holds 0 in all five columns. The largest value, 5, is one less than the 6 piles: 4
        // tableau, stock and waste.
        m_pilePlacement[0][1] = 4;
        m_pilePlacement[0][2] = 3;
        m_pilePlacement[0][3] = 2;
        m_pilePlacement[0][4] = 1;

        // Row 1
        m_pilePlacement[1][0] = 0;
        m_pilePlacement[1][1] = 0;
        m_pilePlacement[1][2] = 0;
        m_pilePlacement[1][3] = 0;
        m_pilePlacement[1][4] = 0;

        // Store rows and columns
        m_numberOfRows = 2;
        m_numberOfCols = 5;
    }

    /**
     * Lays out one deck over six columns. The stock and waste take columns 0 and 1, four
     * foundations take columns 2 to 5 of the top row, four one-card tableau piles sit beneath
     * them, and a 13-card reserve takes column 0 of the second row.
     */
    void initCanfield() {
        CAppApplication app = (CAppApplication) getApplication();

        int numberOfPilesAcross = 6;
        // Six cards share five gaps, with the same clamp and small-card fallback as the other
        // games.
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (m_settings.m_gamePrefs[6].m_leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.numberOfCardsToTurn = m_settings.m_canfield.m_numberOfCardsToTurn;
        m_stockPile.redeals = m_settings.m_canfield.m_numberOfRedeals;
        m_stockPile.shuffleOnRedeal = false;
        m_stockPile.dealToPile = 0;
        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;
        m_stockPile.fillEmptyTableauBeforeDeal = false;

        // Waste pile
        m_hasWastePile = true;
        // The waste sits in column 1, with expand 4.
        m_wastePile.posX = app.pixel2MetaX(m_cardWidth+border+spacing);
        m_wastePile.expand = 4;
        if (m_settings.m_gamePrefs[6].m_leftPlay)
            m_wastePile.posX = m_mxMirror - m_wastePile.posX;
        m_wastePile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_wastePile.topCardPlayable = true;

        // Foundation pile
        m_numberOfFoundations = 4;
        FoundationPile foundationPile = new FoundationPile();

        for (int i = 0; i < m_numberOfFoundations; ++i) {
            // Foundation i sits in column i + 2, leaving columns 0 and 1 of the top row to the
            // stock and waste.
            foundationPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i + 2) + border);
            if (m_settings.m_gamePrefs[6].m_leftPlay)
                foundationPile.posX = m_mxMirror - foundationPile.posX;
            foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
            foundationPile.startRank = 1;
            foundationPile.startSuit = 4;
            foundationPile.buildSuit = 0;
            foundationPile.buildRank = 0;
            // Both the foundations and the tableau piles have buildWrap true in this game.
            foundationPile.buildWrap = true;
            foundationPile.buildRankAmount = 1;
            foundationPile.playable = false;
            foundationPile.takeSingleCards = true;
            foundationPile.numberOfCardsToTake = 13;
            foundationPile.startCardRank = 0;

            m_foundations.push_front(new FoundationPile(foundationPile));
        }

        // Tableau piles
        m_numberOfTableau = 4;
        TableauPile tableauPile = new TableauPile();

        for (int i = 0; i < m_numberOfTableau; ++i) {
            // Tableau pile i sits in column i + 2 of the second row, under foundation i.
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i+2) + border);
            if (m_settings.m_gamePrefs[6].m_leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
            tableauPile.numberOfCards = 1;
            tableauPile.faceUp = 0;
            tableauPile.expand = 1;
            tableauPile.playable = 1;
            tableauPile.buildable = true;
            tableauPile.buildSuit = 1;
            tableauPile.buildRank = 1;
            tableauPile.buildWrap = true;
            tableauPile.buildRankAmount = 1;
            tableauPile.moveSuit = 1;
            tableauPile.acceptWhenEmpty = 1;
            // Tableau autofill and moving complete piles come from settings.
            tableauPile.autoFill = m_settings.m_canfield.m_autofillTableau;
            tableauPile.emptyForWin = true;
            tableauPile.moveCompletePiles = m_settings.m_canfield.m_moveCompletePiles;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Reserve pile
        m_numberOfReserves = 1;
        ReservePile reservePile = new ReservePile();
        // The reserve fills column 0 of the second row, under the stock.
        reservePile.posX = app.pixel2MetaX(border);
        reservePile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
        if (m_settings.m_gamePrefs[6].m_leftPlay)
            reservePile.posX = m_mxMirror - reservePile.posX;
        reservePile.autoFill = false;
        reservePile.acceptWhenEmpty = 0;
        reservePile.faceUp = 0;
        reservePile.numberOfCards = 13;
        reservePile.expand = 4;
        // The reserve uses expand 4, or 1 when the expandReserve setting is on.
        if(m_settings.m_canfield.m_expandReserve)
            reservePile.expand = 1;
        m_reserves.push_front(new ReservePile(reservePile));

        // Layout
        // Row 0
        m_pilePlacement[0][0] = 10;
        // Row 1 repeats 8 in columns 1 and 2. The largest value, 10, is one less than the 11
        // piles: 4 foundations, 4 tableau, 1 reserve, stock and waste.
        m_pilePlacement[0][1] = 0;
        m_pilePlacement[0][2] = 4;
        m_pilePlacement[0][3] = 3;
        m_pilePlacement[0][4] = 2;
        m_pilePlacement[0][5] = 1;

        // Row 1
        m_pilePlacement[1][0] = 9;
        m_pilePlacement[1][1] = 8;
        m_pilePlacement[1][2] = 8;
        m_pilePlacement[1][3] = 7;
        m_pilePlacement[1][4] = 6;
        m_pilePlacement[1][5] = 5;

        // Store rows and columns
        m_numberOfRows = 2;
        m_numberOfCols = 6;
    }

    /**
     * Lays out Clock with one deck as 13 reserve piles of 4 cards, 52 in all: twelve in a ring or
     * grid and a thirteenth in the centre. The clockLayout setting chooses between the ring and a
     * plain grid of two rows of six with the centre pile below. No position in this game is
     * mirrored, and neither stock nor waste counts as a pile.
     */
    void initClock() {
        CAppApplication app = (CAppApplication) getApplication();

        // Lowers the top border by one pixel before any position is computed. Because this changes
        // the field, every later use in this method sees the smaller value.
        --m_gameBorderTop;

        int numberOfPilesAcross = 6;
        // Six cards share five gaps, with the same fit check as Canfield.
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        // For the ring, the height needed is the top border plus six card heights plus two gaps,
        // and the gap is halved when that exceeds the form height. Example: a top border of 4, 60
        // pixel cards, a gap of 8 and a 370 pixel form need 4 + 360 + 16 = 380, so the gap becomes
        // 4.
        if(m_settings.m_clock.m_clockLayout && m_gameBorderTop + m_cardHeight*6 + spacing*2 > m_formHeight)
            spacing /= 2;

        boolean useLargeLayout = true;
        // useLargeLayout records whether that height fits with the possibly halved gap. With the
        // numbers above, 4 + 360 + 8 = 372 still exceeds 370, so the smaller ring is used. Only
        // the ring branches read this flag.
        if(m_gameBorderTop + m_cardHeight*6 + spacing*2 > m_formHeight)
            useLargeLayout = false;

        if(m_settings.m_clock.m_clockLayout && !useLargeLayout) {
            if(m_gameBorderTop + m_cardHeight*6 + spacing > m_formHeight) {
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = false;

        // Stock pile
        if(m_settings.m_clock.m_clockLayout) {
            // In the ring, the stock is centred horizontally and placed at the same height as the
            // centre pile, which is set from the same formula at the end.
            m_stockPile.posX = app.pixel2MetaX(m_formWidth/2 - m_cardWidth/2);
            m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop + ((m_cardHeight*5)/3) + spacing);
            if(useLargeLayout)
                m_stockPile.posY += app.pixel2MetaY(m_cardHeight/3);
        } else {
            m_stockPile.posX = app.pixel2MetaX(m_formWidth/2 - m_cardWidth/2);
            // In the grid, the stock sits in the third row, below two card rows and two borders,
            // which is also where the centre pile goes.
            m_stockPile.posY = app.pixel2MetaY(m_cardHeight*2+m_gameBorder*2+m_gameBorderTop);
        }

        m_stockPile.faceUp = false;
        m_stockPile.topCardPlayable = false;

        // Waste pile
        m_hasWastePile = false;

        // Reserve piles
        m_numberOfReserves = 13;
        ReservePile reservePile = new ReservePile();
        // These fields are shared by all 13 reserves; only the centre pile changes faceUp, to 2.
        reservePile.autoFill = false;
        reservePile.acceptWhenEmpty = 0;
        reservePile.faceUp = 1;
        reservePile.numberOfCards = 4;
        reservePile.expand = 4;

        // Position first pile
        if(m_settings.m_clock.m_clockLayout) {
            // The first ring pile sits one gap right of the centre column, a third of a card below
            // the top border, less one gap in the smaller ring.
            reservePile.posX = app.pixel2MetaX(m_formWidth/2 + m_cardWidth/2 + spacing);
            reservePile.posY = app.pixel2MetaY(m_gameBorderTop + m_cardHeight/3 - spacing);
            if(useLargeLayout)
                reservePile.posY += app.pixel2MetaY(spacing);
        } else {
            // In the grid, the first pile sits at the border in the top row.
            reservePile.posX = app.pixel2MetaX(border);
            reservePile.posY = app.pixel2MetaY(m_gameBorderTop);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position second pile
        if(m_settings.m_clock.m_clockLayout) {
            // From here each pile is placed by a relative move from the previous one. Adding the
            // steps for the larger ring in pixels, ignoring conversion and rounding, with T the
            // top border, h the card height and g the gap: piles 0 to 5 sit at T + h/3, T + h, T +
            // 2h + g, T + 3h + 2g, T + 11h/3 + 2g and T + 4h + 2g. Pile 5 is therefore the lowest.
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
            reservePile.posY += app.pixel2MetaY(m_cardHeight/3 + spacing);
            if(useLargeLayout)
                reservePile.posY += app.pixel2MetaY(m_cardHeight/3 - spacing);
        } else {
            // Grid piles step right by one card plus one gap.
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position third pile
        if(m_settings.m_clock.m_clockLayout) {
            // Pile 2 is the outermost on the right, half a card further out, and level with the
            // centre pile in both ring sizes.
            reservePile.posX += app.pixel2MetaX(m_cardWidth/2);
            reservePile.posY += app.pixel2MetaY(m_cardHeight + spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            // Pile 3 steps back the half card, below pile 2; pile 4 then returns to pile 0's x,
            // and pile 5 lands in the centre column.
            reservePile.posX -= app.pixel2MetaX(m_cardWidth/2);
            reservePile.posY += app.pixel2MetaY(m_cardHeight + spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            reservePile.posX -= app.pixel2MetaX(m_cardWidth + spacing);
            reservePile.posY += app.pixel2MetaY(m_cardHeight/3 + spacing);
            if(useLargeLayout)
                reservePile.posY += app.pixel2MetaY(m_cardHeight/3 - spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            reservePile.posX -= app.pixel2MetaX(m_cardWidth + spacing);
            // Pile 6 is the first on the left half. It sits one card plus one gap left of the
            // centre column and climbs back by what pile 5 dropped, so it is level with pile 4 and
            // the left side mirrors the right.
            reservePile.posY += app.pixel2MetaY(m_cardHeight/3 - spacing);
            if(useLargeLayout)
                reservePile.posY += app.pixel2MetaY(spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            reservePile.posX -= app.pixel2MetaX(m_cardWidth + spacing);
            reservePile.posY -= app.pixel2MetaY(m_cardHeight/3 - spacing);
            if(useLargeLayout)
                reservePile.posY -= app.pixel2MetaY(spacing);
        } else {
            // The second grid row starts back at the border, one card height plus one border down.
            reservePile.posX = app.pixel2MetaX(border);
            reservePile.posY += app.pixel2MetaY(m_cardHeight + m_gameBorder);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            reservePile.posX -= app.pixel2MetaX(m_cardWidth + spacing);
            reservePile.posY -= app.pixel2MetaY(m_cardHeight/3 + spacing);
            if(useLargeLayout)
                reservePile.posY -= app.pixel2MetaY(m_cardHeight/3 - spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            // Pile 8 is the outermost on the left, level with pile 2.
            reservePile.posX -= app.pixel2MetaX(m_cardWidth/2);
            reservePile.posY -= app.pixel2MetaY(m_cardHeight + spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            reservePile.posX += app.pixel2MetaX(m_cardWidth/2);
            reservePile.posY -= app.pixel2MetaY(m_cardHeight + spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
            reservePile.posY -= app.pixel2MetaY(m_cardHeight/3 + spacing);
            if(useLargeLayout)
                reservePile.posY -= app.pixel2MetaY(m_cardHeight/3 - spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position next pile
        if(m_settings.m_clock.m_clockLayout) {
            // Pile 11 ends in the centre column. With the steps added up, its y comes back to T,
            // the top border, in both ring sizes, directly above pile 5.
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
            reservePile.posY -= app.pixel2MetaY(m_cardHeight/3 - spacing);
            if(useLargeLayout)
                reservePile.posY -= app.pixel2MetaY(spacing);
        } else {
            reservePile.posX += app.pixel2MetaX(m_cardWidth + spacing);
        }
        m_reserves.push_back(new ReservePile(reservePile));

        // Position last pile (center)
        if(m_settings.m_clock.m_clockLayout) {
            // The centre pile is placed from scratch rather than by a relative move, at the
            // stock's position in each layout.
            reservePile.posX = app.pixel2MetaX(m_formWidth/2 - m_cardWidth/2);
            reservePile.posY = app.pixel2MetaY(m_gameBorderTop + ((m_cardHeight*5)/3) + spacing);
            if(useLargeLayout)
                reservePile.posY += app.pixel2MetaY(m_cardHeight/3);
        } else {
            reservePile.posX = app.pixel2MetaX(m_formWidth/2 - m_cardWidth/2);
            // In the grid, the centre pile goes one more row down and is centred horizontally.
            reservePile.posY += app.pixel2MetaY(m_cardHeight + m_gameBorder);
        }
        // The centre pile is the only reserve with faceUp 2; the other twelve keep 1.
        reservePile.faceUp = 2;
        m_reserves.push_back(new ReservePile(reservePile));

        // Layout
        if(m_settings.m_clock.m_clockLayout) {
            // Row 0
            m_pilePlacement[0][0] = 0;
            // Ring grid of 2 rows by 12. Row 0 holds 0 to 11 in order and row 1 repeats 12 across
            // all columns. The largest value, 12, is one less than the 13 reserves.
            m_pilePlacement[0][1] = 1;
            m_pilePlacement[0][2] = 2;
            m_pilePlacement[0][3] = 3;
            m_pilePlacement[0][4] = 4;
            m_pilePlacement[0][5] = 5;
            m_pilePlacement[0][6] = 6;
            m_pilePlacement[0][7] = 7;
            m_pilePlacement[0][8] = 8;
            m_pilePlacement[0][9] = 9;
            m_pilePlacement[0][10] = 10;
            m_pilePlacement[0][11] = 11;

            // Row 1
            m_pilePlacement[1][0] = 12;
            m_pilePlacement[1][1] = 12;
            m_pilePlacement[1][2] = 12;
            m_pilePlacement[1][3] = 12;
            m_pilePlacement[1][4] = 12;
            m_pilePlacement[1][5] = 12;
            m_pilePlacement[1][6] = 12;
            m_pilePlacement[1][7] = 12;
            m_pilePlacement[1][8] = 12;
            m_pilePlacement[1][9] = 12;
            m_pilePlacement[1][10] = 12;
            m_pilePlacement[1][11] = 12;

            // Store rows and columns
            m_numberOfRows = 2;
            m_numberOfCols = 12;
        } else {
            // Row 0
            m_pilePlacement[0][0] = 0;
            // Grid layout of 3 rows by 6, the same arrangement as the piles on screen. Row 2
            // writes 12 in columns 2 and 3 only.
            m_pilePlacement[0][1] = 1;
            m_pilePlacement[0][2] = 2;
            m_pilePlacement[0][3] = 3;
            m_pilePlacement[0][4] = 4;
            m_pilePlacement[0][5] = 5;

            // Row 1
            m_pilePlacement[1][0] = 6;
            m_pilePlacement[1][1] = 7;
            m_pilePlacement[1][2] = 8;
            m_pilePlacement[1][3] = 9;
            m_pilePlacement[1][4] = 10;
            m_pilePlacement[1][5] = 11;

            // Row 2
            m_pilePlacement[2][2] = 12;
            m_pilePlacement[2][3] = 12;

            // Store rows and columns
            m_numberOfRows = 3;
            m_numberOfCols = 6;
        }
    }

    /**
     * Lays out one deck over five columns and three rows. The stock and waste take columns 0 and 1
     * of the top row. Foundations sit in the four corners of the block formed by columns 2 to 4
     * and rows 0 to 2, and five one-card tableau piles fill the rest of that block in a plus
     * shape.
     */
    void initFourCorners() {
        CAppApplication app = (CAppApplication) getApplication();

        // Read once into a local and used for every position below.
        boolean leftPlay = m_settings.m_gamePrefs[8].m_leftPlay;

        int numberOfPilesAcross = 5;
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = true;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.numberOfCardsToTurn = 1;
        m_stockPile.redeals = m_settings.m_fourcorners.m_numberOfRedeals;
        m_stockPile.shuffleOnRedeal = false;
        m_stockPile.dealToPile = 0;
        // The stockPlayable setting makes the stock face up and its top card playable together.
        m_stockPile.faceUp = m_settings.m_fourcorners.m_stockPlayable;
        m_stockPile.topCardPlayable = m_settings.m_fourcorners.m_stockPlayable;
        m_stockPile.fillEmptyTableauBeforeDeal = false;

        // Waste pile
        m_hasWastePile = true;
        m_wastePile.posX = app.pixel2MetaX(m_cardWidth+border+spacing);
        if (leftPlay)
            m_wastePile.posX = m_mxMirror - m_wastePile.posX;
        m_wastePile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_wastePile.topCardPlayable = true;
        m_wastePile.expand = 4;

        // Foundation piles
        m_numberOfFoundations = 4;
        FoundationPile foundationPile = new FoundationPile();

        foundationPile.startRank = 1;
        foundationPile.startSuit = 4;
        foundationPile.buildSuit = 0;
        foundationPile.buildRank = 0;
        foundationPile.buildWrap = true;
        foundationPile.buildRankAmount = 1;
        foundationPile.playable = false;
        foundationPile.takeSingleCards = true;
        foundationPile.numberOfCardsToTake = 13;
        foundationPile.startCardRank = 0;
        foundationPile.startCardSuit = 4;

        // Column n is at x = border + n times (card + gap); this first foundation uses column 2 of
        // the top row.
        foundationPile.posX = app.pixel2MetaX(m_cardWidth*2+border+spacing*2);
        if (leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_foundations.push_front(new FoundationPile(foundationPile));

        foundationPile.posX = app.pixel2MetaX(m_cardWidth*4+border+spacing*4);
        if (leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        m_foundations.push_front(new FoundationPile(foundationPile));

        foundationPile.posX = app.pixel2MetaX(m_cardWidth*2+border+spacing*2);
        if (leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        // The third foundation moves to the bottom row, two card heights and two borders down, and
        // the fourth keeps this y.
        foundationPile.posY = app.pixel2MetaY(m_gameBorderTop+m_cardHeight*2+m_gameBorder*2);
        m_foundations.push_front(new FoundationPile(foundationPile));

        // Only the last foundation added can get startCardRank 1. The first three keep 0, and the
        // fourth gets 0 when randomFoundationStart is on and 1 when it is off.
        if(m_settings.m_fourcorners.m_randomFoundationStart)
            foundationPile.startCardRank = 0;
        else
            foundationPile.startCardRank = 1;
        foundationPile.posX = app.pixel2MetaX(m_cardWidth*4+border+spacing*4);
        if (leftPlay)
            foundationPile.posX = m_mxMirror - foundationPile.posX;
        m_foundations.push_front(new FoundationPile(foundationPile));

        // Tableau piles
        m_numberOfTableau = 5;
        TableauPile tableauPile = new TableauPile();
        tableauPile.numberOfCards = 1;
        tableauPile.faceUp = 0;
        tableauPile.expand = 4;
        tableauPile.playable = 0;
        tableauPile.buildable = true;
        tableauPile.buildSuit = 2;
        tableauPile.buildRank = 1;
        tableauPile.buildWrap = true;
        tableauPile.buildRankAmount = 1;
        tableauPile.moveSuit = 0;
        tableauPile.acceptWhenEmpty = 1;
        tableauPile.autoFill = m_settings.m_fourcorners.m_autofillTableau;
        tableauPile.emptyForWin = true;
        tableauPile.moveCompletePiles = false;

        // Tableau piles reuse the template's y between additions. The first sits at column 3 of
        // the top row, the next three share the second-row y in columns 2 to 4, and the last moves
        // one more row down at column 3, giving a plus shape.
        tableauPile.posX = app.pixel2MetaX(m_cardWidth*3+border+spacing*3);
        if (leftPlay)
            tableauPile.posX = m_mxMirror - tableauPile.posX;
        tableauPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_tableau.push_front(new TableauPile(tableauPile));

        tableauPile.posX = app.pixel2MetaX(m_cardWidth*2+border+spacing*2);
        if (leftPlay)
            tableauPile.posX = m_mxMirror - tableauPile.posX;
        tableauPile.posY += app.pixel2MetaY(m_cardHeight+m_gameBorder);
        m_tableau.push_front(new TableauPile(tableauPile));

        tableauPile.posX = app.pixel2MetaX(m_cardWidth*3+border+spacing*3);
        if (leftPlay)
            tableauPile.posX = m_mxMirror - tableauPile.posX;
        m_tableau.push_front(new TableauPile(tableauPile));

        tableauPile.posX = app.pixel2MetaX(m_cardWidth*4+border+spacing*4);
        if (leftPlay)
            tableauPile.posX = m_mxMirror - tableauPile.posX;
        m_tableau.push_front(new TableauPile(tableauPile));

        tableauPile.posX = app.pixel2MetaX(m_cardWidth*3+border+spacing*3);
        if (leftPlay)
            tableauPile.posX = m_mxMirror - tableauPile.posX;
        tableauPile.posY += app.pixel2MetaY(m_cardHeight+m_gameBorder);
        m_tableau.push_front(new TableauPile(tableauPile));

        // Layout
        // Row 0
        m_pilePlacement[0][0] = 10;
        // Grid of 3 rows by 5, with columns 0 and 1 holding 10 and 0 in every row. The largest
        // value, 10, is one less than the 11 piles: 4 foundations, 5 tableau, stock and waste.
        m_pilePlacement[0][1] = 0;
        m_pilePlacement[0][2] = 4;
        m_pilePlacement[0][3] = 9;
        m_pilePlacement[0][4] = 3;

        // Row 1
        m_pilePlacement[1][0] = 10;
        m_pilePlacement[1][1] = 0;
        m_pilePlacement[1][2] = 8;
        m_pilePlacement[1][3] = 7;
        m_pilePlacement[1][4] = 6;

        // Row 2
        m_pilePlacement[2][0] = 10;
        m_pilePlacement[2][1] = 0;
        m_pilePlacement[2][2] = 2;
        m_pilePlacement[2][3] = 5;
        m_pilePlacement[2][4] = 1;

        // Store rows and columns
        m_numberOfRows = 3;
        m_numberOfCols = 5;
    }

    /**
     * Lays out one deck over seven columns. Four foundations take columns 3 to 6 of the top row,
     * and seven tableau piles sit below with 1, 6, 7, 8, 9, 10 and 11 cards, which deal all 52
     * cards. Neither stock nor waste counts as a pile, though the stock still gets a position.
     */
    void initYukon() {
        CAppApplication app = (CAppApplication) getApplication();

        boolean leftPlay = m_settings.m_gamePrefs[9].m_leftPlay;

        int numberOfPilesAcross = 7;
        // Seven cards share six gaps, the same fit check as Klondike.
        int spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) /(numberOfPilesAcross-1);
        int border = m_gameBorder;

        // Clamp the spacing, or fall back to small cards when the large ones do not fit
        if(spacing > m_maxCardSpacing) {
            spacing = m_maxCardSpacing;
            border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
        } else if(spacing < 0) {
            m_cardWidth = m_cardSmallWidth;
            m_cardHeight = m_cardSmallHeight;
            m_useLargeCards = false;

            spacing = (m_formWidth - (m_cardWidth*numberOfPilesAcross) - (m_gameBorder*2)) / (numberOfPilesAcross-1);
            if(spacing > m_maxCardSpacing) {
                spacing = m_maxCardSpacing;
                border = ((m_formWidth - (m_cardWidth*numberOfPilesAcross) - ((numberOfPilesAcross-1)*spacing)) / 2);
            }
        }

        m_matchPairs = 0;
        m_mxMirror = app.pixel2MetaX(m_formWidth - m_cardWidth);

        // Input settings
        m_numberOfDecks = 1;
        m_hasStockPile = false;

        // Stock pile
        m_stockPile.posX = app.pixel2MetaX(border);
        if (leftPlay)
            m_stockPile.posX = m_mxMirror - m_stockPile.posX;
        m_stockPile.posY = app.pixel2MetaY(m_gameBorderTop);
        m_stockPile.faceUp = false;

        // Waste pile
        m_hasWastePile = false;

        // Foundation piles
        m_numberOfFoundations = 4;
        FoundationPile foundationPile = new FoundationPile();

        for (int i = 0; i < m_numberOfFoundations; ++i) {
            foundationPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i+3) + border);
            if (leftPlay)
                foundationPile.posX = m_mxMirror - foundationPile.posX;
            foundationPile.posY = app.pixel2MetaY(m_gameBorderTop);
            foundationPile.startRank = 1;
            foundationPile.startSuit = 4;
            foundationPile.buildSuit = 0;
            foundationPile.buildRank = 0;
            foundationPile.buildWrap = false;
            foundationPile.buildRankAmount = 1;
            foundationPile.playable = m_settings.m_yukon.m_foundationPlayable;
            foundationPile.takeSingleCards = true;
            foundationPile.numberOfCardsToTake = 13;
            foundationPile.startCardRank = 0;

            m_foundations.push_front(new FoundationPile(foundationPile));
        }

        // Tableau piles
        m_numberOfTableau = 7;
        boolean faceup = false;
        // Only pile 0 sets the full template. The loop below changes only x, y, card count and
        // faceUp, so the other six piles keep these rules.
        TableauPile tableauPile = new TableauPile();

        // First pile holds a single card; the others reuse its settings
        tableauPile.posX = app.pixel2MetaX(border);
        if (leftPlay)
            tableauPile.posX = m_mxMirror - tableauPile.posX;
        tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
        tableauPile.numberOfCards = 1;
        // The face-up toggle carries from this pile into the loop, so with setting value 4 the
        // faceUp values run 1, 0, 1, and so on from pile 0.
        if (m_settings.m_yukon.m_tableauFaceUp == 4) {
            if (faceup)
                tableauPile.faceUp = 0;
            else
                tableauPile.faceUp = 1;
            if (!faceup)
                faceup = true;
            else
                faceup = false;
        } else
            tableauPile.faceUp = m_settings.m_yukon.m_tableauFaceUp;
        tableauPile.expand = 1;
        tableauPile.playable = 2;
        tableauPile.buildable = true;
        tableauPile.buildSuit = m_settings.m_yukon.m_tableauBuild;
        tableauPile.buildRank = 1;
        tableauPile.buildWrap = false;
        tableauPile.buildRankAmount = 1;
        tableauPile.moveSuit = 2;
        tableauPile.acceptWhenEmpty = m_settings.m_yukon.m_tableauAccept;
        tableauPile.emptyForWin = true;
        tableauPile.autoFill = false;
        tableauPile.moveCompletePiles = false;

        m_tableau.push_front(new TableauPile(tableauPile));

        // Starts at 1 because pile 0 was added above.
        for (int i = 1; i < m_numberOfTableau; ++i) {
            tableauPile.posX = app.pixel2MetaX((m_cardWidth+spacing) * (i) + border);
            if (leftPlay)
                tableauPile.posX = m_mxMirror - tableauPile.posX;
            tableauPile.posY = app.pixel2MetaY(m_cardHeight+m_gameBorderTop+m_gameBorder);
            // Pile i gets i + 5 cards, 6 to 11 for piles 1 to 6.
            tableauPile.numberOfCards = i+5;
            if (m_settings.m_yukon.m_tableauFaceUp == 4) {
                if (faceup)
                    tableauPile.faceUp = 0;
                else
                    tableauPile.faceUp = 1;
                if (!faceup)
                    faceup = true;
                else
                    faceup = false;
            } else
                tableauPile.faceUp = m_settings.m_yukon.m_tableauFaceUp;

            m_tableau.push_front(new TableauPile(tableauPile));
        }

        // Layout
        // Row 0
        m_pilePlacement[0][0] = 3;
        // Row 0 repeats 3 in columns 0 to 3. The largest value, 10, is one less than the 11 piles:
        // 4 foundations and 7 tableau.
        m_pilePlacement[0][1] = 3;
        m_pilePlacement[0][2] = 3;
        m_pilePlacement[0][3] = 3;
        m_pilePlacement[0][4] = 2;
        m_pilePlacement[0][5] = 1;
        m_pilePlacement[0][6] = 0;

        // Row 1
        m_pilePlacement[1][0] = 10;
        m_pilePlacement[1][1] = 9;
        m_pilePlacement[1][2] = 8;
        m_pilePlacement[1][3] = 7;
        m_pilePlacement[1][4] = 6;
        m_pilePlacement[1][5] = 5;
        m_pilePlacement[1][6] = 4;

        // Store rows and columns
        m_numberOfRows = 2;
        m_numberOfCols = 7;
    }

    // Getters
    StockPile getStockPile() {
        // The getters return the objects held here, not copies, so a change a caller makes to a
        // pile or vector shows in this definition.
        return m_stockPile;
    }

    WastePile getWastePile() {
        return m_wastePile;
    }

    int getNumberOfFoundations() {
        return m_numberOfFoundations;
    }

    CAWVector getFoundationPiles() {
        return m_foundations;
    }

    int getNumberOfTableau() {
        return m_numberOfTableau;
    }

    CAWVector getTableauPiles() {
        return m_tableau;
    }

    int getNumberOfReserves() {
        return m_numberOfReserves;
    }

    CAWVector getReservePiles() {
        return m_reserves;
    }

    int getNumberOfCells() {
        return m_numberOfCells;
    }

    CAWVector getCellPiles() {
        return m_cells;
    }

    int getNumberOfDecks() {
        return m_numberOfDecks;
    }

    /**
     * 52 cards per deck, so 104 for Spider, Sultan and two-deck FreeCell.
     */
    int getNumberOfCards() {
        return m_numberOfDecks*52;
    }

    /**
     * Returns the constructor's 4 unless Spider has set another value.
     */
    int getNumberOfSuits() {
        return m_numberOfSuits;
    }

    boolean hasStockPile() {
        return m_hasStockPile;
    }

    boolean hasWastePile() {
        return m_hasWastePile;
    }

    int getMatchingPairs() {
        return m_matchPairs;
    }

    int getNumberOfRows() {
        return m_numberOfRows;
    }

    int getNumberOfCols() {
        return m_numberOfCols;
    }

    /**
     * False once any init method has switched to small cards.
     */
    boolean useLargeCards() {
        return m_useLargeCards;
    }

    int getNumberOfPiles() {
        // Adds the four pile counts, then one each for the stock and waste when their flags are
        // set. Examples: Klondike gives 4 + 7 + 1 + 1 = 13, Clock gives its 13 reserves alone, and
        // two-deck FreeCell gives 8 + 10 + 8 = 26.
        int number = m_numberOfFoundations + m_numberOfTableau + m_numberOfReserves + m_numberOfCells;
        // A stock that has a position but a false flag, as in FreeCell, Clock and Yukon, is not
        // counted.
        if(m_hasStockPile)
            ++number;
        if(m_hasWastePile)
            ++number;
        return number;
    }
}
