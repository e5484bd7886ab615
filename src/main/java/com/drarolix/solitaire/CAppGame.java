/*
 * Holds the state of a solitaire game whose piles and rules come from a game definition. It builds
 * decks and shuffles them from a seed, deals them into one pile array grouped by pile type, and
 * turns pen and key input into card moves through a shared in-hand pile. After each move,
 * doAfterMoveThings flips cards, auto-plays to foundations, recounts playable moves for highlights
 * and hints, and decides win or loss; it defers that verdict while cards animate. initGame must
 * run first, because it fetches the settings nearly every method reads. newGame then calls
 * createDecks, randomiseDeck, setCardDeckPositions and dealGame in that order.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * The main game model class.
 *
 */
class CAppGame extends CAWFObject implements CAWSerializable {

    /**
     * Last value passed to activate; only activate writes it.
     */
    private boolean m_active;
    /**
     * Start tick handed to the next card animation. getDealAnimateTime and getFastAnimateTime push
     * it forward on every call, so cards launched in one pass start one after another instead of
     * all at once. resetAnimStartTime pulls it back to the current tick minus 25.
     */
    private long m_dealAnimateTime;
    /**
     * Width and height of the used part of m_pilePlacement, copied from the game definition in
     * dealGame. Every cursor scan wraps within these bounds and tries at most this many slots.
     */
    private int m_numberOfCols;
    private int m_numberOfRows;
    private int m_validMove;
    /**
     * Cards of the current game in shuffled order; only the first m_numberOfCards slots are used.
     * Each deck built by createDecks adds 52 cards, so 156 slots hold at most three decks.
     */
    private CAppCard[] m_deck = new CAppCard[156];
    /**
     * Piles in the order dealGame creates them: waste, foundations, tableaus, reserves, cells, and
     * the stock last. The start and position fields below index into this array, and only the
     * first m_numberOfPiles entries are in use.
     */
    private CAppCardPile[] m_piles = new CAppCardPile[40];
    /**
     * Cards currently moving or flipping, packed into the first m_numberOfAnimatingCards slots.
     * updateAnimatingCards compacts the list every frame, and display draws from it.
     */
    private CAppCard[] m_animatingCards = new CAppCard[156];
    /**
     * Grid of pile indexes used for key navigation, copied from the game definition in dealGame.
     * The value 99 marks a grid cell with no pile, and every navigation method skips it. A pile
     * may fill several cells.
     */
    private int[][] m_pilePlacement;
    /**
     * Cards found playable by the last numberOfMovesLeft scan, capped at 50 entries each.
     * m_allMoves drives single-click cursor stops and the highlight-all setting; m_usefulMoves
     * drives the highlight-useful setting. Both keep growing until deleteMoveData empties them.
     */
    private CAppCard[] m_allMoves;
    private CAppCard[] m_usefulMoves;
    /**
     * Target piles highlighted for the card currently chosen. highlightValidMovesForCard empties
     * and refills it, and showCardMoveData switches those highlights on or off without changing
     * the list.
     */
    private CAWVector m_cardMoves;
    private CAppGameDefinition m_gameDefinition;
    private CAppGameState m_gameState;
    private CAppUserForm m_userForm;
    /**
     * Settings object taken from the user form in initGame. Most methods index m_gamePrefs with
     * m_gameType - 1, so none of them may run before initGame has set this.
     */
    public CAppObjectSetting m_settings;
    private CObjectTimer m_timer;
    private int m_gameType;
    /**
     * Cards being held or dragged. The move-counting methods also use it as scratch space: they
     * lift cards into it in testing mode and put them back, so it must be empty before a scan
     * starts.
     */
    private CAppInHandPile m_inHandPile;
    private int m_numberOfAnimatingCards;
    /**
     * Index in m_piles of the stock pile. The next fields hold the waste index and the first index
     * of each other pile type; all are set by dealGame and saved by xmlSerialise. The typed
     * getters add a pile number to them.
     */
    private int m_stockPilePos;
    private int m_wastePilePos;
    private int m_foundationPileStart;
    private int m_talbeauPileStart;
    private int m_reservePileStart;
    private int m_cellPileStart;
    /**
     * True from an animated deal until the last dealt card stops moving. Any pen press or key
     * press in that time cuts the deal animation short instead of acting.
     */
    private boolean m_animatingDeal;
    /**
     * Result of the last numberOfMovesLeft call made in doAfterMoveThings. A zero here is what
     * triggers doGameLost.
     */
    private int m_numberOfMoves;
    /**
     * Key-navigation cursor: the highlighted pile and the grid cell of m_pilePlacement it was
     * reached through.
     */
    private int m_currentPile;
    private int m_currentRow;
    private int m_currentCol;
    /**
     * Set by the first key press and cleared by a pen press. While it is set, the current pile
     * carries a visible highlight that several methods switch off and on around changes.
     */
    private boolean m_usingKeys;
    private boolean m_gameOver;
    private boolean m_gameWon;
    private CAppCardPile m_highlightedPile;
    /**
     * Gate for doAfterMoveThings, which does nothing unless this is set and clears it at the end.
     * Every caller that wants the post-move checks sets it first.
     */
    private boolean m_somethingHappened;
    private long m_currentSeed;
    private CAppEndGameAnim m_endGameAnim;
    public CAppHints m_hints;
    private int m_numberOfPiles;
    private int m_numberOfCards;
    /**
     * Set when cards were picked up by a tap instead of a drag. The next press then places them
     * rather than putting them back, and penDown keeps them in hand.
     */
    private boolean m_cardsSelectedForPlacement;
    private boolean m_dealing;
    /**
     * Set by ignoreGameOver so play can continue after a loss. isGameOver then reports false,
     * doAfterMoveThings stops calling doGameLost, and pileContainsMove stops limiting the cursor
     * to listed moves.
     */
    private boolean m_ignoreGameOver;
    /**
     * Round-robin index for single-click placement in game type 4. It covers only the first four
     * tableau piles.
     */
    private int m_nextTableauToPlaceOn;
    private int m_numberOfAllMoves;
    private int m_numberOfUsefulMoves;
    /**
     * Index in m_allMoves of the move the key cursor is on. pileContainsMove, moveUp and moveDown
     * set it; move reads it to place the cursor card.
     */
    private int m_currentMove;
    /**
     * Top card of the previous placement attempt. When the same card is placed again,
     * placeInHandPile treats it as cycling through targets.
     */
    private CAppCard m_lastCardMoved;
    /**
     * True while doAfterMoveThings is scanning. It is dropped to false around each real automatic
     * move, and isTesting reports it to other classes.
     */
    private boolean m_testing;
    /**
     * Set when doAfterMoveThings had to stop short because cards were still animating or held.
     * penUp reruns the checks when it finds this set.
     */
    private boolean m_needToDoAfterMoveThings;
    /**
     * Set by dealGame so that the following doAfterMoveThings passes wipe the undo history. That
     * history includes the automatic flips and foundation moves made straight after the deal. The
     * flag clears once a pass reaches the win and loss checks.
     */
    private boolean m_clearUndoData;
    private CAppSounds m_sounds;

    /**
     * Leaves the game empty: deck, piles, settings, timer and hints stay null until initGame.
     * Nearly every other method dereferences those fields, so initGame must come first.
     */
    public CAppGame(CAWFObject a_parent) {
        super(a_parent);

        m_pilePlacement = new int[7][12];
        m_allMoves = new CAppCard[50];
        m_usefulMoves = new CAppCard[50];

        m_cardMoves = new CAWVector();

        initObject(2005);
        setObjectName("game");

        m_gameDefinition = null;
        m_gameState = null;
        m_userForm = null;
        m_settings = null;
        m_timer = null;
        m_gameType = 1;

        for ( int i = 0; i < 156; i++ ) {
            m_deck[ i ] = null;
        }

        for ( int i = 0; i < 40; i++ ) {
            m_piles[ i ] = null;
        }

        m_inHandPile = null;

        for ( int i = 0; i < 156; i++ ) {
            m_animatingCards[ i ] = null;
        }

        m_numberOfAnimatingCards = 0;
        m_stockPilePos = 0;
        m_wastePilePos = 0;
        m_foundationPileStart = 0;
        m_talbeauPileStart = 0;
        m_reservePileStart = 0;
        m_cellPileStart = 0;
        m_animatingDeal = false;
        m_numberOfMoves = 0;
        m_currentPile = 0;

        for ( int i = 0; i < 7; i++ ) {
            for ( int j = 0; j < 12; j++ ) {
                m_pilePlacement[ i ][ j ] = 99;
            }
        }

        m_currentRow = 0;
        m_currentCol = 0;
        m_usingKeys = false;
        m_gameOver = false;
        m_gameWon = false;
        m_highlightedPile = null;
        // Starts set, so the first doAfterMoveThings after the deal is not skipped.
        m_somethingHappened = true;
        m_currentSeed = 1L;
        m_endGameAnim = null;
        m_hints = null;
        m_numberOfPiles = 0;
        m_numberOfCards = 0;
        m_cardsSelectedForPlacement = false;
        m_dealing = false;
        m_ignoreGameOver = false;
        m_nextTableauToPlaceOn = 0;

        for ( int i = 0; i < 50; i++ ) {
            m_allMoves[ i ] = null;
            m_usefulMoves[ i ] = null;
        }

        m_numberOfAllMoves = 0;
        m_numberOfUsefulMoves = 0;
        m_currentMove = 0;
        m_lastCardMoved = null;
        m_testing = false;
        m_needToDoAfterMoveThings = false;
        m_clearUndoData = false;
        m_sounds = new CAppSounds( this );
    }

    /**
     * Initialise the game data model.
     */
    public AWStatusType initGame( int a_gameType ) {
        // Reads the settings from user form 1190, builds the game definition, the timer and the
        // hints, then deals through newGame(false). Each null check returns the out-of-heap status
        // and skips the remaining steps. Callers must check the status before using the game.
        AWStatusType status;

        m_gameType = a_gameType;

        m_userForm = (CAppUserForm) getFormHandler().getForm( 1190 );
        m_settings = m_userForm.getSettings();

        m_gameDefinition = new CAppGameDefinition( this );

        if ( m_gameDefinition == null ) {
            status = AWStatusType.AWSTATUS_OUTOFHEAP;
        } else {
            m_gameDefinition.initGame( m_gameType, false );
            // Pile and card counts bound every loop over m_piles and m_deck until the next
            // settings change.
            m_numberOfPiles = m_gameDefinition.getNumberOfPiles();
            m_numberOfCards = m_gameDefinition.getNumberOfCards();

            m_timer = new CObjectTimer( this );

            if ( m_timer == null ) {
                status = AWStatusType.AWSTATUS_OUTOFHEAP;
            } else {
                m_timer.setTimer( 0 );

                m_hints = new CAppHints( this );

                if ( m_hints == null ) {
                    status = AWStatusType.AWSTATUS_OUTOFHEAP;
                } else {
                    m_hints.init( !m_gameDefinition.useLargeCards() );

                    // Passing false leaves the user form's no-undo and no-hints flags as they are.
                    newGame( false );
                    status = AWStatusType.AWSTATUS_OK;
                }
            }
        }

        return status;
    }

    /**
     * Create a new deck of cards.
     */
    public void createDecks() {
        // For each deck and each rank from 1 to 13, adds four cards spread over one, two or four
        // suits. Example: two suits and two decks give suits 1, 2, 1, 2 for each rank, which is
        // 104 cards in all. A suit count other than 1, 2 or 4 adds no cards for that rank.
        // position runs on across decks, so cards fill m_deck from slot 0.
        int position = 0;

        boolean useLargeCards = m_gameDefinition.useLargeCards();

        for ( int i = 0; i < m_gameDefinition.getNumberOfDecks(); i++ ) {
            for ( int rank = 1; rank <= 13; rank++ ) {
                switch ( m_gameDefinition.getNumberOfSuits() ) {
                case 1:
                    for ( int j = 0; j < 4; j++ ) {
                        m_deck[ position ] = new CAppCard( this );
                        m_deck[ position++ ].init( 1, rank, useLargeCards );
                    }

                    break;

                case 2:
                    for ( int j = 0; j < 2; j++ ) {
                        m_deck[ position ] = new CAppCard( this );
                        m_deck[ position++ ].init( 1, rank, useLargeCards );
                        m_deck[ position ] = new CAppCard( this );
                        m_deck[ position++ ].init( 2, rank, useLargeCards );
                    }

                    break;

                case 4:
                    // With four suits each rank is added as suits 1, 2, 0, 3. That order only
                    // holds until randomiseDeck mixes the array.
                    m_deck[ position ] = new CAppCard( this );
                    m_deck[ position++ ].init( 1, rank, useLargeCards );
                    m_deck[ position ] = new CAppCard( this );
                    m_deck[ position++ ].init( 2, rank, useLargeCards );
                    m_deck[ position ] = new CAppCard( this );
                    m_deck[ position++ ].init( 0, rank, useLargeCards );
                    m_deck[ position ] = new CAppCard( this );
                    m_deck[ position++ ].init( 3, rank, useLargeCards );

                    break;

                default:
                    break;
                }
            }
        }
    }

    /**
     * Shuffle a new deck of cards.
     */
    public void randomiseDeck( CAppCard[] orig ) {
        // Swaps two positions picked by the generator, m_numberOfCards times. A pick may name the
        // same position twice, and then that swap changes nothing. The generator is reseeded from
        // m_currentSeed on every call, and newGame sets that seed from the per-game-type value in
        // the settings.
        CAppRandom randomiser = new CAppRandom();
        randomiser.seed( m_currentSeed );

        for ( int i = 0; i < m_numberOfCards; i++ ) {
            int randomOne = (int) randomiser.get( m_numberOfCards );
            int randomTwo = (int) randomiser.get( m_numberOfCards );
            CAppCard tempCard = orig[ randomOne ];
            orig[ randomOne ] = orig[ randomTwo ];
            orig[ randomTwo ] = tempCard;
        }
    }

    /**
     * Assign deck position for each card.
     */
    void setCardDeckPositions() {
        // Records each card's shuffled index. pileContainsMove matches cursor stops by this
        // number, and getCardFromDeckPosition maps it back to the card. It must run after
        // randomiseDeck, or the recorded positions would describe the unshuffled order.
        for ( int i = 0; i < m_numberOfCards; i++ ) {
            m_deck[ i ].setDeckPosition( i );
        }
    }

    /**
     * Performs game specific deal.
     */
    AWStatusType dealGame() {
        // Creates every pile object fresh from the game definition, deals cards into them from a
        // temporary stock, and fixes the layout indexes. It is called only from newGame.
        // restartGame instead reuses these pile objects and the indexes set here.
        CAppApplication app = (CAppApplication) getApplication();
        int pileCounter = 0;
        boolean useLargeCards = m_gameDefinition.useLargeCards();
        m_dealing = true;

        // Settings
        m_stockPilePos = 0;
        // All layout indexes are reset, so a pile type that this game lacks leaves its index at 0.
        m_wastePilePos = 0;
        m_foundationPileStart = 0;
        m_talbeauPileStart = 0;
        m_reservePileStart = 0;
        m_cellPileStart = 0;
        m_lastCardMoved = null;
        // The flips and auto moves made straight after the deal must not be undoable, so the
        // coming doAfterMoveThings passes wipe the history.
        m_clearUndoData = true;

        // Initialise all the game piles
        // Stock Pile
        CAppStockPile myStockPile = new CAppStockPile( this );
        // Deal animations are staggered from this tick; each getDealAnimateTime call adds 25 more.
        m_dealAnimateTime = getMetrics().getTicks();

        // The stock is always built because every other pile is dealt from it. It only becomes
        // part of m_piles when the definition has a stock pile.
        myStockPile.init( m_gameDefinition.getStockPile().posX, m_gameDefinition.getStockPile().posY, useLargeCards );
        myStockPile.initSettings( m_gameDefinition.getStockPile() );

        // Intialise all the cards for the stock pile ( from the Deck )
        myStockPile.initDeck( m_deck, m_numberOfCards );

        // Waste Pile
        if ( m_gameDefinition.hasWastePile() ) {
            // A waste pile, when present, always takes index 0.
            m_piles[ pileCounter ] = new CAppWastePile( this );

            m_piles[ pileCounter ].setPileNumber( pileCounter );
            m_piles[ pileCounter ].init( m_gameDefinition.getWastePile().posX, m_gameDefinition.getWastePile().posY, useLargeCards );
            getWastePile().initSettings( m_gameDefinition.getWastePile() );
            m_wastePilePos = pileCounter;
            pileCounter++;
        }

        // Each type's start index is the number of piles placed before it. Example: with a waste
        // pile and four foundations, the foundations are 1 to 4 and the tableaus start at 5.
        m_foundationPileStart = pileCounter;

        CAWVector foundationPiles = m_gameDefinition.getFoundationPiles();

        for ( int i = 0; i < foundationPiles.size(); i++ ) {
            // Foundations draw their starting cards from the stock before the tableaus do. The
            // order of these loops therefore decides which shuffled cards each pile receives.
            FoundationPile p = (FoundationPile) foundationPiles.get( i );
            m_piles[ pileCounter ] = new CAppFoundationPile( this );

            m_piles[ pileCounter ].setPileNumber( pileCounter );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            // getFoundationPile(i) works here because m_foundationPileStart was set and slot
            // m_foundationPileStart + i was just filled. pileCounter++ on the line above has
            // already moved on.
            getFoundationPile( i ).initSettings( p );
            getFoundationPile( i ).initCards( myStockPile );
        }

        m_talbeauPileStart = pileCounter;

        CAWVector tableauPiles = m_gameDefinition.getTableauPiles();

        for ( int i = 0; i < tableauPiles.size(); i++ ) {
            TableauPile p = (TableauPile) tableauPiles.get( i );
            m_piles[ pileCounter ] = new CAppTableauPile( this );

            m_piles[ pileCounter ].setPileNumber( pileCounter );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getTableauPile( i ).initSettings( p );
            // Each tableau takes the number of cards its definition entry asks for, straight off
            // the stock.
            getTableauPile( i ).initCards( p.numberOfCards, myStockPile );
        }

        m_reservePileStart = pileCounter;

        CAWVector reservePiles = m_gameDefinition.getReservePiles();

        for ( int i = 0; i < reservePiles.size(); i++ ) {
            ReservePile p = (ReservePile) reservePiles.get( i );
            m_piles[ pileCounter ] = new CAppReservePile( this );

            m_piles[ pileCounter ].setPileNumber( pileCounter );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getReservePile( i ).initSettings( p );
            getReservePile( i ).initCards( myStockPile );
        }

        // Cells are created empty; no cards are dealt to them.
        m_cellPileStart = pileCounter;

        CAWVector cellPiles = m_gameDefinition.getCellPiles();

        for ( int i = 0; i < cellPiles.size(); i++ ) {
            CellPile p = (CellPile) cellPiles.get( i );
            m_piles[ pileCounter ] = new CAppCellPile( this );

            m_piles[ pileCounter ].setPileNumber( pileCounter );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getCellPile( i ).initSettings( p );
        }

        // The stock pile goes last so that it gets drawn on top of the other piles.
        if ( m_gameDefinition.hasStockPile() ) {
            // The stock enters m_piles only now, so m_stockPilePos is the last used index.
            m_piles[ pileCounter ] = myStockPile;
            m_piles[ pileCounter ].setPileNumber( pileCounter );
            m_stockPilePos = pileCounter;
            pileCounter++;
        }

        // Initialise the hand
        m_inHandPile = new CAppInHandPile( this );
        m_inHandPile.init( useLargeCards );

        // Initialise the game state history
        m_gameState = new CAppGameState( this );

        // Setup the layout
        for ( int i = 0; i < 7; i++ ) {
            for ( int j = 0; j < 12; j++ ) {
                // Copies all 7 by 12 entries, whatever the game's actual row and column counts.
                m_pilePlacement[ i ][ j ] = m_gameDefinition.m_pilePlacement[ i ][ j ];
            }
        }

        // Only this many rows and columns are visited by navigation, so grid entries beyond them
        // are ignored.
        m_numberOfRows = m_gameDefinition.getNumberOfRows();
        m_numberOfCols = m_gameDefinition.getNumberOfCols();

        // Game specific initialisations: the foundations start at the rank of the top stock card
        if ( m_gameType == 5 || m_gameType == 7 || m_gameType == 9 && m_settings.m_fourcorners.m_randomFoundationStart ) {
            // Because && binds tighter than ||, types 5 and 7 always start their foundations from
            // the stock's top card. Type 9 does so only when its random-start setting is on. The
            // popped card's rank becomes startRank on every foundation definition entry, which is
            // changed in place and reapplied with initSettings. The card itself goes face up onto
            // foundation 0.
            CAppCard topOfStock = getStockPile().pop();

            for ( int i = 0; i < foundationPiles.size(); i++ ) {
                FoundationPile p = (FoundationPile) foundationPiles.get( i );
                p.startRank = topOfStock.getRank();
                getFoundationPile( i ).initSettings( p );
            }

            // pop the card off the stock pile, flip it and put it onto the foundation pile
            int origPosX = topOfStock.getPosX();
            // Coordinates are saved before addCard places the card on the foundation.
            int origPosY = topOfStock.getPosY();
            getFoundationPile( 0 ).addCard( topOfStock );

            // Writing the saved coordinates back and starting a move makes the card travel from
            // the stock to the foundation instead of appearing there.
            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                topOfStock.setPosX( origPosX );
                topOfStock.setPosY( origPosY );
                topOfStock.setMoving( getDealAnimateTime(), 100, false );
                addAnimatingCard( topOfStock );
            }

            topOfStock.flip();
        }

        // With animated movement the post-deal checks wait until updateAnimatingCards sees the
        // last card stop. Without it they run at once.
        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
            m_animatingDeal = true;
        } else {
            m_somethingHappened = true;
            doAfterMoveThings();
        }

        app.resetFrameCounter();
        m_dealing = false;

        return AWStatusType.AWSTATUS_OK;
    }

    /**
     * Restart the same game.
     */
    public void restartGame() {
        // Replays the current deal. It clears every pile and resets each card, then deals m_deck
        // again in its current order into the existing pile objects, so the layout indexes from
        // dealGame stay valid. The undo history is cleared at the end, after any immediate
        // post-deal pass.
        CAppApplication app = (CAppApplication) getApplication();
        m_dealing = true;
        m_ignoreGameOver = false;

        boolean useLargeCards = m_gameDefinition.useLargeCards();
        app.m_audio.playSound( 4030 );

        // Reset all piles
        int pileCounter = 0;
        // Both the no-undo and no-hints flags on the user form reset to true. Either highlight
        // setting turns no-hints off at once, the same rule newGame and the tutorial paths apply.
        m_userForm.m_noUndo = true;
        m_userForm.m_noHints = true;

        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
            m_userForm.m_noHints = false;
        }

        // In types 7 and 9 the foundations hide their rank again until the new starting card is
        // known.
        if ( m_gameType == 7 || m_gameType == 9 ) {
            for ( int i = 0; i < m_gameDefinition.getNumberOfFoundations(); i++ ) {
                getFoundationPile( i ).setHideRank( true );
            }
        }

        // Piles are emptied and marked dirty so the whole layout redraws.
        for ( int i = 0; i < m_numberOfPiles; i++ ) {
            m_piles[ i ].clearCards();
            m_piles[ i ].setDirty( true );
        }

        // reset puts each card back to its pre-deal state; the order of m_deck is not changed, so
        // the same deal comes out.
        for ( int i = 0; i < m_numberOfCards; i++ ) {
            m_deck[ i ].setDirty();
            m_deck[ i ].reset();
        }

        for ( int i = 0; i < 156; i++ ) {
            m_animatingCards[ i ] = null;
        }

        m_numberOfAnimatingCards = 0;

        resetAnimStartTime( true );

        // Free up any moves left over from any previous game
        for ( int i = 0; i < 50; i++ ) {
            // Move lists are emptied by hand here because no deleteMoveData call is made before
            // the new deal.
            m_allMoves[ i ] = null;
            m_usefulMoves[ i ] = null;
        }

        m_numberOfAllMoves = 0;
        m_numberOfUsefulMoves = 0;
        m_currentMove = 0;
        m_cardMoves.clear();

        // a game setting has been updated, so lets re-init and deal new game
        if ( m_settings.m_updated ) {
            // Only the definition is rebuilt. m_numberOfPiles and m_numberOfCards keep the values
            // from the last newGame, and the pile objects stay as they are.
            m_gameDefinition = new CAppGameDefinition( this );
            m_gameDefinition.initGame( m_gameType, false );
            m_settings.m_updated = false;
        }

        CAppStockPile myStockPile;

        // With a stock pile the existing one is reused from m_piles. Otherwise a throwaway stock
        // is made just to deal from and is never stored.
        if ( m_gameDefinition.hasStockPile() ) {
            myStockPile = (CAppStockPile) m_piles[ m_stockPilePos ];
        } else {
            myStockPile = new CAppStockPile( this );
            myStockPile.initSettings( m_gameDefinition.getStockPile() );
        }

        myStockPile.init( m_gameDefinition.getStockPile().posX, m_gameDefinition.getStockPile().posY, useLargeCards );

        // Intialise all the cards for the stock pile ( from the Deck )
        myStockPile.initDeck( m_deck, m_numberOfCards );

        if ( m_gameDefinition.hasWastePile() ) {
            // Piles are reinitialised in the same order dealGame created them. pileCounter
            // therefore walks m_piles in step with the stored start indexes.
            m_piles[ pileCounter++ ].init( m_gameDefinition.getWastePile().posX, m_gameDefinition.getWastePile().posY, useLargeCards );
            getWastePile().initSettings( m_gameDefinition.getWastePile() );
        }

        CAWVector foundationPiles = m_gameDefinition.getFoundationPiles();

        for ( int i = 0; i < foundationPiles.size(); i++ ) {
            FoundationPile p = (FoundationPile) foundationPiles.get( i );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getFoundationPile( i ).initSettings( p );
            getFoundationPile( i ).initCards( myStockPile );
        }

        CAWVector tableauPiles = m_gameDefinition.getTableauPiles();

        for ( int i = 0; i < tableauPiles.size(); i++ ) {
            TableauPile p = (TableauPile) tableauPiles.get( i );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getTableauPile( i ).initSettings( p );
            getTableauPile( i ).initCards( p.numberOfCards, myStockPile );
        }

        CAWVector reservePiles = m_gameDefinition.getReservePiles();

        for ( int i = 0; i < reservePiles.size(); i++ ) {
            ReservePile p = (ReservePile) reservePiles.get( i );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getReservePile( i ).initSettings( p );
            getReservePile( i ).initCards( myStockPile );
        }

        CAWVector cellPiles = m_gameDefinition.getCellPiles();

        for ( int i = 0; i < cellPiles.size(); i++ ) {
            CellPile p = (CellPile) cellPiles.get( i );
            m_piles[ pileCounter++ ].init( p.posX, p.posY, useLargeCards );
            getCellPile( i ).initSettings( p );
        }

        if ( !m_gameDefinition.hasStockPile() ) {
        }

        // Game specific initialisations: the foundations start at the rank of the top stock card
        if ( m_gameType == 5 || m_gameType == 7 || m_gameType == 9 && m_settings.m_fourcorners.m_randomFoundationStart ) {
            // Same starting-rank rule as in dealGame: always for types 5 and 7, and for type 9
            // only with its random-start setting.
            CAppCard topOfStock = getStockPile().pop();

            for ( int i = 0; i < foundationPiles.size(); i++ ) {
                FoundationPile p = (FoundationPile) foundationPiles.get( i );
                p.startRank = topOfStock.getRank();
                getFoundationPile( i ).initSettings( p );
            }

            // pop the card off the stock pile, flip it and put it onto the foundation pile
            int origPosX = topOfStock.getPosX();
            int origPosY = topOfStock.getPosY();
            getFoundationPile( 0 ).addCard( topOfStock );

            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                topOfStock.setPosX( origPosX );
                topOfStock.setPosY( origPosY );
                topOfStock.setMoving( getDealAnimateTime(), 100, false );
                addAnimatingCard( topOfStock );
            }

            topOfStock.flip();
        }

        // As after a fresh deal, the checks either wait for the animation or run now.
        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
            m_animatingDeal = true;
        } else {
            m_somethingHappened = true;
            doAfterMoveThings();
        }

        // Clearing here wipes any undo records made while dealing, including those from the
        // immediate doAfterMoveThings pass.
        m_gameState.clearGameState();
        m_gameWon = false;
        m_gameOver = false;
        m_timer.setTimer( 0 );
        m_dealing = false;
    }

    /**
     * Start a new game.
     */
    public void newGame( boolean resetTrophyData ) {
        // Throws away the previous game's piles, cards, state and move lists. It re-reads the
        // definition if settings changed, takes the seed for the current game type from the
        // settings, and deals a new shuffle. resetTrophyData true also resets the no-undo and
        // no-hints flags on the user form.
        CAppApplication app = (CAppApplication) getApplication();
        CAppGameForm gameForm = (CAppGameForm) getParent( 1002 );

        gameForm.updateCardBack( 255 );

        m_ignoreGameOver = false;

        // With resetTrophyData false, as from initGame, those flags keep their current values.
        if ( resetTrophyData ) {
            m_userForm.m_noUndo = true;
            m_userForm.m_noHints = true;

            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
                m_userForm.m_noHints = false;
            }
        }

        // Free up any piles left over from any previous game
        for ( int i = 0; i < m_numberOfPiles; i++ ) {
            // dealGame writes a new pile into each used slot, so clearing them here only drops the
            // old references earlier.
            if ( m_piles[ i ] != null ) {
                m_piles[ i ] = null;
            }
        }

        if ( m_inHandPile != null ) {
        }

        // Free up any cards left over from any previous game
        for ( int i = 0; i < m_numberOfCards; i++ ) {
            if ( m_deck[ i ] != null ) {
                m_deck[ i ] = null;
            }
        }

        if ( m_gameState != null ) {
            m_gameState = null;
        }

        for ( int i = 0; i < 156; i++ ) {
            m_animatingCards[ i ] = null;
        }

        m_numberOfAnimatingCards = 0;

        // Forced, so the new deal's animations are staggered from the current tick rather than
        // from an old one.
        resetAnimStartTime( true );

        // Free up any moves left over from any previous game
        for ( int i = 0; i < 50; i++ ) {
            m_allMoves[ i ] = null;
            m_usefulMoves[ i ] = null;
        }

        m_numberOfAllMoves = 0;
        m_numberOfUsefulMoves = 0;
        m_currentMove = 0;
        m_cardMoves.clear();

        // a game setting has been updated, so lets re-init and deal new game
        if ( m_settings.m_updated ) {
            // Card size is read from the old definition before it is replaced, so the two can be
            // compared below.
            boolean usingLargeCards = m_gameDefinition.useLargeCards();
            m_gameDefinition = new CAppGameDefinition( this );
            m_gameDefinition.initGame( m_gameType, false );
            m_numberOfPiles = m_gameDefinition.getNumberOfPiles();
            m_numberOfCards = m_gameDefinition.getNumberOfCards();

            // Only clear the update flag if the card size hasn't changed.
            if ( usingLargeCards == m_gameDefinition.useLargeCards() ) {
                // When the card size changed, the flag stays set, so the next restartGame or
                // newGame rebuilds the definition again.
                m_settings.m_updated = false;
            }
        }

        // The seed is indexed by the settings' game type rather than by m_gameType.
        m_currentSeed = m_settings.m_currentSeed[ m_settings.m_gameType - 1 ];
        app.m_graphics.setScreenDirty();

        // Create all cards then shuffle them
        createDecks();
        // Order matters: cards must exist before shuffling, and deck positions are recorded only
        // after the shuffle.
        randomiseDeck( m_deck );
        setCardDeckPositions();

        // Now deal the game
        dealGame();
        // dealGame may already have run doAfterMoveThings, so the won and over flags are cleared
        // only after it.
        m_gameWon = false;
        m_gameOver = false;

        m_timer.setTimer( 0 );
        // Hints from the previous game are dropped; any found during the deal's own checks go too.
        m_hints.clearHints();

        // The toolbar may not exist yet, for example during the first deal from initGame.
        if ( gameForm.m_toolbar != null ) {
            gameForm.m_toolbar.resetGameState();
        }

    }

    /**
     * Set whether the app is active or not.
     */
    void activate( boolean a_active ) {
        m_active = a_active;

        // activate or deactivate the highlighted pile.
        if ( m_usingKeys == true ) {
            // Only in keyboard mode does the cursor pile carry a highlight, so pen mode has
            // nothing to toggle.
            m_piles[ m_currentPile ].highlight( m_active );
            m_piles[ m_currentPile ].setDirty( true );
        }
    }

    /**
     * Add a card that can animate.
     */
    public void addAnimatingCard( CAppCard a_theCard ) {
        // Appends without a bounds check, so at most 156 entries fit. A card added twice takes two
        // slots and gets two updates per frame.
        m_animatingCards[ m_numberOfAnimatingCards ] = a_theCard;
        m_numberOfAnimatingCards++;
    }

    public long getDealAnimateTime() {
        // Each call starts 25 ticks after the previous one. Example: straight after
        // resetAnimStartTime, three moves start at now, now + 25 and now + 50.
        m_dealAnimateTime += 25L;
        return m_dealAnimateTime;
    }

    public long getFastAnimateTime() {
        // Same stagger, but 12 ticks apart. It is used for refills and paired cards that should
        // follow the first card quickly.
        m_dealAnimateTime += 12L;
        return m_dealAnimateTime;
    }

    /**
     * Lookup a card by its deck index position.
     */
    CAppCard getCardFromDeckPosition( int a_position ) {
        // The index is the shuffled position from setCardDeckPositions; there is no range check.
        return m_deck[ a_position ];
    }

    CAppCardPile getCardPile( int a_position ) {
        return m_piles[ a_position ];
    }

    CAppSounds getSoundPlayer() {
        return m_sounds;
    }

    /**
     * Update the animations for all cards that are animating.
     * This routine is called each frame whether there are animations or not.
     */
    public void updateAnimatingCards() {
        // Called every frame. It advances each animating card and keeps only those still moving or
        // flipping. When the list empties it finishes the deal, if one was animating, and runs the
        // doAfterMoveThings that was deferred while cards moved. While the game is won only the
        // end-game animation runs.
        CAppApplication app = (CAppApplication) getApplication();

        if ( m_gameWon ) // game won - run end game animation
        {
            if ( m_endGameAnim != null ) {
                m_endGameAnim.update();
            }
        } else {
            // Hints update every frame even when no card moves.
            m_hints.update();

            if ( m_numberOfAnimatingCards > 0 ) {
                if ( m_numberOfAnimatingCards > 5 ) {
                    // Redraw the whole screen when many cards are moving
                    getApplication().m_graphics.setScreenDirty();
                }

                app.resetFrameCounter();

                // Survivors are collected in order and then copied back over the first counter
                // slots, with the rest set to null. Example: four cards animating with the second
                // finished leaves slots 0 to 2 filled and slot 3 null.
                CAppCard[] stillAnimating = new CAppCard[156];
                boolean wasAnimating;
                int counter = 0;

                if ( m_numberOfAnimatingCards > 0 ) {
                    wasAnimating = true;
                } else {
                    wasAnimating = false;
                }

                // Update all the animated cards
                for ( int i = 0; i < m_numberOfAnimatingCards; i++ ) {
                    m_animatingCards[ i ].updateAnimation();

                    if ( m_animatingCards[ i ].getMoving() || m_animatingCards[ i ].getFlipping() ) {
                        stillAnimating[ counter++ ] = m_animatingCards[ i ];
                    }
                }

                // Reset the animating card list
                for ( int i = 0; i < m_numberOfAnimatingCards; i++ ) {
                    if ( i < counter ) {
                        m_animatingCards[ i ] = stillAnimating[ i ];
                    } else {
                        m_animatingCards[ i ] = null;
                    }
                }

                m_numberOfAnimatingCards = counter;

                // During an animated deal every pile's dirty flag is cleared on each frame.
                if ( m_animatingDeal ) {
                    for ( int i = 0; i < m_numberOfPiles; i++ ) {
                        m_piles[ i ].setDirty( false );
                    }
                }

                // When the last dealt card lands, the tutorial opens if still enabled. Otherwise
                // the instructions open the first time this game type is played, marking it
                // played. Either way the no-undo and no-hints flags reset as in restartGame.
                // stopAnimation repeats this logic for a deal cut short.
                if ( m_animatingDeal && m_numberOfAnimatingCards == 0 ) {
                    m_animatingDeal = false;

                    if ( m_userForm.getSettings().m_showTutorial ) {
                        CAppTutorialForm tutorialForm = new CAppTutorialForm();
                        getFormHandler().initForm( 1180, tutorialForm, null );
                        tutorialForm.setup( 1 );
                        m_userForm.getSettings().m_showTutorial = false;
                        m_userForm.m_noUndo = true;
                        m_userForm.m_noHints = true;

                        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
                            m_userForm.m_noHints = false;
                        }
                    } else if ( !m_userForm.m_played[ m_settings.m_gameType - 1 ] ) {
                        CAppInstructionsForm instructionsForm = new CAppInstructionsForm();
                        getFormHandler().initForm( 1421, instructionsForm, null );
                        instructionsForm.init( m_settings.m_gameType );
                        m_userForm.m_played[ m_settings.m_gameType - 1 ] = true;
                        m_userForm.m_noUndo = true;
                        m_userForm.m_noHints = true;

                        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
                            m_userForm.m_noHints = false;
                        }
                    }

                    afterAnimatingDeal();
                }

                // Check if we have finished animating ALL the cards
                if ( wasAnimating && m_numberOfAnimatingCards == 0 ) {
                    // This fires when any batch of moving cards finishes, not only a deal, and
                    // runs the checks doAfterMoveThings skipped while cards were moving.
                    m_somethingHappened = true;
                    CAWFTools.trace( 7, "doAfterMoveThings() from updateAnimatingCards" );
                    doAfterMoveThings();
                }
            }
        }

    }

    /**
     * Stop animations immediately.
     */
    public void stopAnimation() {
        // Ends every animation at once, as when the player taps during the deal. If a deal was
        // animating it shows the same tutorial or instructions step as updateAnimatingCards,
        // unless the application is restarting. It also marks the foundations dirty so they
        // redraw. Callers run doAfterMoveThings themselves afterwards.
        for ( int i = 0; i < m_numberOfAnimatingCards; i++ ) {
            // Each card is told to stop before its slot is cleared.
            m_animatingCards[ i ].stopAnimation();
            m_animatingCards[ i ] = null;
        }

        m_numberOfAnimatingCards = 0;

        if ( m_animatingDeal ) {
            m_animatingDeal = false;

            if ( !getApplication().isRestarting() ) {
                if ( m_userForm.getSettings().m_showTutorial ) {
                    CAppTutorialForm tutorialForm = new CAppTutorialForm();
                    getFormHandler().initForm( 1180, tutorialForm, null );
                    tutorialForm.setup( 1 );
                    m_userForm.getSettings().m_showTutorial = false;

                    // Unlike the per-frame path, this one also calls setPenUp on game form 1010.
                    CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm( 1010 );
                    gameForm.setPenUp();

                    m_userForm.m_noUndo = true;
                    m_userForm.m_noHints = true;

                    if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
                        m_userForm.m_noHints = false;
                    }
                } else if ( !m_userForm.m_played[ m_settings.m_gameType - 1 ] ) {
                    CAppInstructionsForm instructionsForm = new CAppInstructionsForm();
                    getFormHandler().initForm( 1421, instructionsForm, null );
                    instructionsForm.init( m_settings.m_gameType );
                    m_userForm.m_played[ m_settings.m_gameType - 1 ] = true;

                    CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm( 1010 );
                    gameForm.setPenUp();

                    m_userForm.m_noUndo = true;
                    m_userForm.m_noHints = true;

                    if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
                        m_userForm.m_noHints = false;
                    }
                }
            }

            // Foundations redraw because dealt cards may have been stopped before reaching them.
            for ( int i = 0; i < m_gameDefinition.getNumberOfFoundations(); i++ ) {
                getFoundationPile( i ).setDirty( true );
            }
        }

        // Forced, so later animations stagger from now rather than from the cancelled deal's
        // schedule.
        resetAnimStartTime( true );
    }

    /**
     * Called after the dealing animation is over.
     */
    public void afterAnimatingDeal() {
    }

    /**
     * A move has occurred
     */
    public void setSomethingHappened() {
        // Lets other classes arm the next doAfterMoveThings pass.
        m_somethingHappened = true;
    }

    /**
     * Draw the game screen
     */
    public void display() {
        // Drawing order decides what appears on top: piles, then the timer, then held cards,
        // moving cards and hints. Except in game type 12, the cursor pile is skipped in the loop
        // and drawn last.
        boolean drawFirstPile;

        if ( m_gameType == 12 ) {
            drawFirstPile = true;
        } else {
            drawFirstPile = false;
        }

        for ( int i = 0; i < m_numberOfPiles; i++ ) {
            if ( (drawFirstPile == true) || (i != m_currentPile) ) {
                if ( m_piles[ i ] != null ) {
                    m_piles[ i ].display();
                }
            }
        }

        // The current pile is drawn last so it appears on top
        if ( drawFirstPile == false ) {
            // Drawn after every other pile so its highlight is not covered by an overlapping
            // neighbour.
            m_piles[ m_currentPile ].display();
        }

        // Draw the game timer
        m_timer.drawTime();

        // Draw the game end animation
        if ( m_gameWon ) {
            if ( m_endGameAnim != null ) {
                m_endGameAnim.draw();
            }
        } else {
            // Draw the in hand pile
            if ( !m_inHandPile.empty() ) {
                m_inHandPile.display();
            }

            // Draw any moving cards
            for ( int i = m_numberOfAnimatingCards; i > 0; i-- ) {
                // Drawn from the end of the list back to slot 0, so the card added first is drawn
                // last and lands on top.
                m_animatingCards[ i - 1 ].draw();
            }

            // draw the hints array.
            m_hints.draw();
        }
    }

    /**
     * Handle the pen down event.
     */
    public void penDown( int newX, int newY ) {
        // A tap during an animated deal only skips the animation, and a tap after a win ends the
        // end-game animation. Otherwise the tap switches to pen mode, puts back any cards still
        // held from a drag, and tries to pick up under the point.
        if ( m_animatingDeal ) {
            stopAnimation();
            afterAnimatingDeal();
            m_somethingHappened = true;
            doAfterMoveThings();
        } else if ( m_gameWon ) {
            if ( m_endGameAnim != null ) {
                m_endGameAnim.setFinished();
            }
        } else {
            m_usingKeys = false;
            // The keyboard cursor is hidden as soon as the pen is used.
            m_piles[ m_currentPile ].highlight( false );

            // Target and move highlights are hidden while the tap is processed and shown again
            // afterwards.
            showCardMoveData( false );
            showMoveData( false );

            // Need to place cards down first
            if ( !m_inHandPile.empty() && (m_cardsSelectedForPlacement == false) ) {
                // Only dragged cards go back. Cards picked up by a tap stay in hand so that penUp
                // can place them on the tapped pile.
                m_inHandPile.returnToOriginal();

                // Unhighlight all piles
                for ( int i = 0; i < m_numberOfPiles; i++ ) {
                    getPile( i ).highlight( false );
                }
            }

            pickUpCards( newX, newY );

            // If cards are now held, their valid targets are highlighted.
            if ( !m_inHandPile.empty() && (m_inHandPile.top() != null) && (m_inHandPile.getReturnPile() != null) ) {
                highlightValidMovesForCard( m_inHandPile.top(), m_inHandPile.getReturnPile().top(), m_inHandPile.getReturnPile(),
                        m_inHandPile.getReturnPileType() );
            } else {
                // Otherwise, in game type 12 a pickup that left nothing in hand has already
                // played, so the post-move checks run at once. Every game then shows the move
                // highlights again.
                if ( m_gameType == 12 ) {
                    m_sounds.playAutomoveSound( 0 );
                    m_somethingHappened = true;
                    CAWFTools.trace( 7, "doAfterMoveThings() from penDown" );
                    doAfterMoveThings();
                }

                showMoveData( true );
            }
        }
    }

    /**
     * Handle the pen move event.
     */
    public void penMove( int newX, int newY ) {
        // Drags the held cards. Only when neither highlight setting is on does it mark the pile
        // under the cards that would accept them, because otherwise the valid targets are already
        // highlighted.
        if ( !m_inHandPile.empty() ) {
            m_inHandPile.updateMove( newX, newY );

            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
            } else {
                // This sets the inverse highlighting for card that the player can play
                highlightCardIfPlayable();
            }
        }
    }

    /**
     * Handle the pen up event.
     */
    public void penUp( int newX, int newY ) {
        // On release, held cards either enter tap-to-place mode or are placed at the release
        // point. Nothing happens if no cards are held.
        CAppCardPile CardPlaced;

        if ( m_gameWon ) {
            if ( m_endGameAnim != null ) {
                m_endGameAnim.setFinished();
            }
        } else if ( !m_inHandPile.empty() ) {
            showMoveData( false );
            showCardMoveData( false );

            // Unhighlight piles
            for ( int i = 0; i < m_numberOfPiles; i++ ) {
                // Drag-over highlights from penMove are cleared before placing.
                getPile( i ).highlightMove( false );
            }

            // Check if we should go into single click mode?
            if ( (m_cardsSelectedForPlacement == false) && (!m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick) && (m_inHandPile.top().activateSingleClick()) ) {
                // Entered into single click mode
                m_cardsSelectedForPlacement = true;
                // The cards wait in hand at their original position for the next tap. The mode
                // starts when the cards were not already selected, the single-click preference is
                // off, and the top card's activateSingleClick allows it.
                m_inHandPile.returnToOriginalPosition();
                m_inHandPile.getReturnPile().highlight( false );
                highlightValidMovesForCard( m_inHandPile.top(), m_inHandPile.getReturnPile().top(), m_inHandPile.getReturnPile(),
                        m_inHandPile.getReturnPileType() );
            } else {
                // A successful drop ends selection and runs the post-move checks.
                CardPlaced = placeInHandPile( newX, newY );

                if ( CardPlaced != null ) {
                    m_cardsSelectedForPlacement = false;
                    m_somethingHappened = true;
                    CAWFTools.trace( 7, "doAfterMoveThings() from penup" );
                    doAfterMoveThings();
                } else {
                    // A failed drop puts the cards back, but a flip made meanwhile, or a pass
                    // earlier deferred by animation, still needs the post-move checks.
                    if ( flipAnyFreeCards() || m_needToDoAfterMoveThings ) {
                        m_somethingHappened = true;
                        CAWFTools.trace( 7, "doAfterMoveThings() from penup" );
                        doAfterMoveThings();
                    }

                    m_cardsSelectedForPlacement = false;

                    for ( int i = 0; i < m_numberOfPiles; i++ ) {
                        getPile( i ).highlight( false );
                    }

                    showMoveData( true );
                }

            }
        }
    }

    /**
     * Handle a directional key from the player.
     */
    public void move( int a_direction ) {
        // Key handler. The first key press starts keyboard mode on the stock, or on pile 0 when
        // there is no stock, without moving. After that, with single-click on, each arrow jumps to
        // the next pile that pileContainsMove accepts, wrapping across the grid. Without
        // single-click it steps one pile.
        if ( m_animatingDeal == true ) {
            stopAnimation();
            afterAnimatingDeal();
            m_somethingHappened = true;
            doAfterMoveThings();
        } else if ( m_gameWon ) {
            if ( m_endGameAnim != null ) {
                m_endGameAnim.setFinished();
            }
        } else if ( m_usingKeys == false ) {
            // keyboard has just been activated, set the current pile to the 1st
            m_usingKeys = true;

            if ( m_gameDefinition.hasStockPile() ) {
                m_currentPile = m_stockPilePos;

                // In type 12 the cursor row starts at grid row 6 and moves to lower row indexes
                // until it finds a non-empty pile of type 5. m_currentPile stays the stock. If no
                // row has such a pile, the row and column are set to the stock's cell.
                if ( m_gameType == 12 ) {
                    // Start on the lowest pyramid row that still has cards
                    m_currentRow = 6;
                    int testCol = 0;
                    boolean rowEmpty = true;

                    do {
                        if ( m_pilePlacement[ m_currentRow ][ testCol ] != 99 &&
                                (getPile( m_pilePlacement[ m_currentRow ][ testCol ] ).getPileType() == 5) &&
                                !getPile( m_pilePlacement[ m_currentRow ][ testCol ] ).empty() ) {
                            rowEmpty = false;
                        } else {
                            testCol++;

                            if ( testCol >= m_numberOfCols ) {
                                testCol = 0;
                                m_currentRow--;
                            }
                        }
                    } while ( rowEmpty && m_currentRow >= 0 );

                    if ( rowEmpty ) {
                        setPositionToCurrentPile();
                    }
                }
            } else {
                m_currentPile = 0;
            }

            m_piles[ m_currentPile ].highlight( true );

            // In single-click mode with highlights on, the targets of the first cursor card show
            // at once.
            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick && (m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves) ) {
                showCardMoveData( false );
                showMoveData( false );

                if ( !m_piles[ m_currentPile ].empty() ) {
                    highlightValidMovesForCard( m_piles[ m_currentPile ].getCurrentCard(), m_piles[ m_currentPile ].getCardBeneath(), m_piles[ m_currentPile ],
                            m_piles[ m_currentPile ].getPileType() );
                }
            }
        } else if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick ) {
            // Move to the next pile that contains a move, wrapping around the layout
            int safetyCounter = 0;
            int counter;
            int newPile;

            switch ( a_direction ) {
            // 57345 maps to moveUp. When moveUp finds nothing, the cursor shifts one column left
            // in the same row and tries again, up to 20 times, so columns without moves are passed
            // over.
            case 57345:

                while ( !moveUp() && (safetyCounter < 20) ) {
                    safetyCounter++;
                    m_piles[ m_currentPile ].highlight( false );
                    counter = 0;

                    // The inner loop skips cells that hold the current pile, so a pile spanning
                    // several cells is left in one step. It gives up after m_numberOfCols tries.
                    do {
                        counter++;

                        if ( m_currentCol > 0 ) {
                            m_currentCol--;
                        } else {
                            m_currentCol = m_numberOfCols - 1;
                        }

                        newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
                    } while ( counter < m_numberOfCols && newPile == m_currentPile );

                    // Landing on 99 means that column of the row has no pile, so the row and
                    // column snap back to the current pile.
                    if ( newPile != 99 ) {
                        m_currentPile = newPile;
                    } else {
                        setPositionToCurrentPile();
                    }

                    m_piles[ m_currentPile ].highlight( true );

                    // Stops on any pile that holds a listed move, even though moveUp itself did
                    // not move there.
                    if ( pileContainsMove( m_currentPile ) ) {
                        break;
                    }
                }

                break;

            // 57346 maps to moveDown and on failure shifts one column right, wrapping to column 0.
            case 57346:

                while ( !moveDown() && safetyCounter < 20 ) {
                    safetyCounter++;
                    m_piles[ m_currentPile ].highlight( false );
                    counter = 0;

                    do {
                        counter++;
                        m_currentCol++;

                        if ( m_currentCol >= m_numberOfCols ) {
                            m_currentCol = 0;
                        }

                        newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
                    } while ( counter < m_numberOfCols && newPile == m_currentPile );

                    if ( newPile != 99 ) {
                        m_currentPile = newPile;
                    } else {
                        setPositionToCurrentPile();
                    }

                    m_piles[ m_currentPile ].highlight( true );

                    if ( pileContainsMove( m_currentPile ) ) {
                        break;
                    }
                }

                break;

            // 57347 maps to moveLeft and on failure steps to the next row index, wrapping to row
            // 0.
            case 57347:

                while ( !moveLeft() && safetyCounter < 20 ) {
                    safetyCounter++;
                    m_piles[ m_currentPile ].highlight( false );
                    counter = 0;

                    do {
                        counter++;
                        m_currentRow++;

                        if ( m_currentRow >= m_numberOfRows ) {
                            m_currentRow = 0;
                        }

                        newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
                    } while ( counter < m_numberOfRows && newPile == m_currentPile );

                    if ( newPile != 99 ) {
                        m_currentPile = newPile;
                    } else {
                        setPositionToCurrentPile();
                    }

                    m_piles[ m_currentPile ].highlight( true );

                    if ( pileContainsMove( m_currentPile ) ) {
                        break;
                    }
                }

                break;

            // 57348 maps to moveRight and on failure steps to the previous row index. Unlike the
            // other cases, its inner loop skips empty cells rather than cells of the current pile.
            case 57348:

                while ( !moveRight() && safetyCounter < 20 ) {
                    safetyCounter++;
                    m_piles[ m_currentPile ].highlight( false );
                    counter = 0;

                    do {
                        counter++;

                        if ( m_currentRow > 0 ) {
                            m_currentRow--;
                        } else {
                            m_currentRow = m_numberOfRows - 1;
                        }

                        newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
                    } while ( counter < m_numberOfRows && newPile == 99 );

                    if ( newPile != 99 ) {
                        m_currentPile = newPile;
                    } else {
                        setPositionToCurrentPile();
                    }

                    m_piles[ m_currentPile ].highlight( true );

                    if ( pileContainsMove( m_currentPile ) ) {
                        break;
                    }
                }

                break;

            default:
                break;
            }

            // After navigating, a non-stock pile with listed moves puts its cursor card on
            // m_allMoves[m_currentMove]. That index was just set by pileContainsMove, moveUp or
            // moveDown.
            if ( m_piles[ m_currentPile ].empty() == false &&
                    !(m_gameDefinition.hasStockPile() && m_currentPile == m_stockPilePos) &&
                    m_numberOfAllMoves > 0 && !m_ignoreGameOver
                    ) {
                m_piles[ m_currentPile ].setCurrentCard( m_allMoves[ m_currentMove ] );
            }

            // Targets of the previous cursor card are cleared before the new card's targets are
            // shown.
            if ( (m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves || m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves) ) {
                // clear the highlighted moves before highlighting those of the new card
                showCardMoveData( false );
                showMoveData( false );

                if ( !m_piles[ m_currentPile ].empty() ) {
                    highlightValidMovesForCard( m_piles[ m_currentPile ].getCurrentCard(), m_piles[ m_currentPile ].getCardBeneath(), m_piles[ m_currentPile ],
                            m_piles[ m_currentPile ].getPileType() );
                }
            }
        } else {
            switch ( a_direction ) {
            case 57345:
                moveUp();
                break;

            case 57346:
                moveDown();
                break;

            case 57347:

                // In type 12, when the current row has no cards left, the row index is lowered by
                // one first, so the sideways step searches another row.
                if ( (m_gameType == 12) && currentPyramidRowEmpty() ) {
                    m_currentRow--;
                }

                moveLeft();

                break;

            case 57348:

                if ( (m_gameType == 12) && currentPyramidRowEmpty() ) {
                    m_currentRow--;
                }

                moveRight();

                break;

            default:
                break;
            }
        }
    }

    /**
     * Whether all the reserve piles on the current pyramid row are empty.
     */
    public boolean currentPyramidRowEmpty() {
        // Row r of the grid maps to reserves r(r+1)/2 through r(r+1)/2 + r. Example: row 3 checks
        // reserves 6 to 9. It returns true when all of them are empty, and also for any row
        // outside 0 to 6.
        boolean returnValue = true;

        switch ( m_currentRow ) {
        case 0:

            if ( !getReservePile( 0 ).empty() ) {
                returnValue = false;
            }

            break;

        case 1:

            if ( !getReservePile( 1 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 2 ).empty() ) {
                returnValue = false;
            }

            break;

        case 2:

            if ( !getReservePile( 3 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 4 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 5 ).empty() ) {
                returnValue = false;
            }

            break;

        case 3:

            if ( !getReservePile( 6 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 7 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 8 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 9 ).empty() ) {
                returnValue = false;
            }

            break;

        case 4:

            if ( !getReservePile( 10 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 11 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 12 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 13 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 14 ).empty() ) {
                returnValue = false;
            }

            break;

        case 5:

            if ( !getReservePile( 15 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 16 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 17 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 18 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 19 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 20 ).empty() ) {
                returnValue = false;
            }

            break;

        case 6:

            if ( !getReservePile( 21 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 22 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 23 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 24 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 25 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 26 ).empty() ) {
                returnValue = false;
            } else if ( !getReservePile( 27 ).empty() ) {
                returnValue = false;
            }

            break;

        default:
            break;
        }

        return returnValue;
    }

    /**
     * Test to ensure that pile contains a card that is a either a part of the all move list or is a valid move type .
     */
    public boolean pileContainsMove( int a_pileNumber ) {
        // Decides where the key cursor may stop. With single-click on and play not continued past
        // a loss, a stock that can still deal or redeal always qualifies. Other piles qualify when
        // they hold a card from m_allMoves, whose index becomes m_currentMove. With no listed
        // moves, every pile qualifies when there is no live stock, and only the stock when there
        // is.
        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick && !m_ignoreGameOver ) {
            if ( m_gameDefinition.hasStockPile() && ((getStockPile().hasRemainingRedeals() && !getWastePile().empty()) || !getStockPile().empty()) ) {
                if ( a_pileNumber == m_stockPilePos ) {
                    return true;
                } else if ( m_numberOfAllMoves == 0 ) {
                    return false;
                }
            } else if ( m_numberOfAllMoves == 0 ) {
                return true;
            }

            for ( int i = 0; i < m_numberOfAllMoves; i++ ) {
                // Cards are matched by deck position, the shuffled index set by
                // setCardDeckPositions.
                if ( getPile( a_pileNumber ).containsCard( m_allMoves[ i ].getDeckPosition() ) == true ) {
                    m_currentMove = i;

                    return true;
                }
            }

            return false;
        } else if ( m_gameType == 12 && (getPile( a_pileNumber ).getPileType() == 5) && getPile( a_pileNumber ).empty() ) {
            // Without single-click every pile qualifies, except empty type 5 piles in game type
            // 12.
            return false;
        }

        return true;
    }

    /**
     * Scans right along the current row, wrapping, for up to m_numberOfCols cells. It skips empty
     * cells, the current pile and piles without a move. Example: with 4 columns at column 3 it
     * tries columns 0, 1 and 2, then 3 again. After a full circle m_currentCol is back where it
     * began.
     */
    public boolean moveRight() {
        boolean moved;
        int currentCardY = 0;

        // currentCardY stays 0 when the pile has no current card.
        if ( m_piles[ m_currentPile ].currentCard() != null ) {
            currentCardY = m_piles[ m_currentPile ].currentCard().getPosY();
        }

        m_piles[ m_currentPile ].highlight( false );

        int counter = 0;
        int newPile;

        do {
            counter++;
            m_currentCol++;

            if ( m_currentCol >= m_numberOfCols ) {
                m_currentCol = 0;
            }

            newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
        } while ( counter < m_numberOfCols && (newPile == 99 || newPile == m_currentPile || !pileContainsMove( newPile )) );

        if ( (m_currentPile != newPile) && (newPile != 99) && pileContainsMove( newPile ) ) {
            m_currentPile = newPile;
            m_piles[ m_currentPile ].highlight( true );

            // A tableau cursor lands at the height of the card just left, so sideways moves keep
            // roughly the same row of cards.
            if ( m_piles[ m_currentPile ].getPileType() == 3 ) {
                ((CAppTableauPile) m_piles[ m_currentPile ]).moveHighlightToHeight( currentCardY );
            }

            moved = true;
        } else {
            // On failure the old pile is highlighted again.
            m_piles[ m_currentPile ].highlight( true );
            moved = false;
        }

        return moved;
    }

    /**
     * Mirror of moveRight, scanning left and wrapping from column 0 to the last column.
     */
    public boolean moveLeft() {
        boolean moved;
        int currentCardY = 0;

        if ( m_piles[ m_currentPile ].currentCard() != null ) {
            currentCardY = m_piles[ m_currentPile ].currentCard().getPosY();
        }

        m_piles[ m_currentPile ].highlight( false );

        int counter = 0;
        int newPile;

        do {
            counter++;

            if ( m_currentCol > 0 ) {
                m_currentCol--;
            } else {
                m_currentCol = m_numberOfCols - 1;
            }

            newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
        }

        while ( counter < m_numberOfCols && (newPile == 99 || newPile == m_currentPile || !pileContainsMove( newPile )) );

        if ( (m_currentPile != newPile) && (newPile != 99) && pileContainsMove( newPile ) ) {
            m_currentPile = newPile;
            m_piles[ m_currentPile ].highlight( true );

            if ( m_piles[ m_currentPile ].getPileType() == 3 ) {
                ((CAppTableauPile) m_piles[ m_currentPile ]).moveHighlightToHeight( currentCardY );
            }

            moved = true;
        } else {
            m_piles[ m_currentPile ].highlight( true );
            moved = false;
        }

        return moved;
    }

    /**
     * Moves the cursor within the current pile first. In single-click mode it keeps stepping down
     * the pile until it reaches a card in m_allMoves. Only when the pile has no further stop does
     * it scan down the column to the next row, landing a tableau cursor on its top.
     */
    public boolean moveDown() {
        boolean moved;

        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick ) {
            // Each pile step is kept even when it lands on no listed move, so the cursor may sit
            // lower in the pile before the row changes.
            while ( m_piles[ m_currentPile ].moveDown() == true ) {
                for ( int i = 0; i < m_numberOfAllMoves; i++ ) {
                    if ( m_piles[ m_currentPile ].getCurrentCard() == m_allMoves[ i ] ) {
                        m_currentMove = i;

                        return true;
                    }
                }
            }
        } else {
            if ( getPile( m_currentPile ).moveDown() ) {
                return true;
            }
        }

        m_piles[ m_currentPile ].highlight( false );

        int counter = 0;
        int newPile;

        // Same wrapping scan as moveRight, but down the column, for up to m_numberOfRows cells.
        do {
            counter++;
            m_currentRow++;

            if ( m_currentRow >= m_numberOfRows ) {
                m_currentRow = 0;
            }

            newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
        } while ( counter < m_numberOfRows && (newPile == 99 || newPile == m_currentPile || !pileContainsMove( newPile )) );

        if ( (m_currentPile != newPile) && (newPile != 99) && pileContainsMove( newPile ) ) {
            m_currentPile = newPile;
            m_piles[ m_currentPile ].highlight( true );

            if ( m_piles[ m_currentPile ].getPileType() == 3 ) {
                ((CAppTableauPile) m_piles[ m_currentPile ]).moveHighlightToTop();
            }

            moved = true;
        } else {
            m_piles[ m_currentPile ].highlight( true );
            moved = false;
        }

        return moved;
    }

    /**
     * Mirror of moveDown. It steps up within the pile first, then scans up the column, wrapping
     * from row 0 to the last row, and lands a tableau cursor on its bottom.
     */
    public boolean moveUp() {
        boolean moved;

        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick ) {
            while ( m_piles[ m_currentPile ].moveUp() == true ) {
                for ( int i = 0; i < m_numberOfAllMoves; i++ ) {
                    if ( m_piles[ m_currentPile ].getCurrentCard() == m_allMoves[ i ] ) {
                        m_currentMove = i;

                        return true;
                    }
                }
            }
        } else {
            if ( getPile( m_currentPile ).moveUp() ) {
                return true;
            }
        }

        m_piles[ m_currentPile ].highlight( false );

        int counter = 0;
        int newPile;

        do {
            counter++;

            if ( m_currentRow > 0 ) {
                m_currentRow--;
            } else {
                m_currentRow = m_numberOfRows - 1;
            }

            newPile = m_pilePlacement[ m_currentRow ][ m_currentCol ];
        } while ( counter < m_numberOfRows && (newPile == 99 || newPile == m_currentPile || !pileContainsMove( newPile )) );

        if ( (m_currentPile != newPile) && (newPile != 99) && pileContainsMove( newPile ) ) {
            m_currentPile = newPile;
            m_piles[ m_currentPile ].highlight( true );

            if ( m_piles[ m_currentPile ].getPileType() == 3 ) {
                ((CAppTableauPile) m_piles[ m_currentPile ]).moveHighlightToBottom();
            }

            moved = true;
        } else {
            m_piles[ m_currentPile ].highlight( true );
            moved = false;
        }

        return moved;
    }

    /**
     * Select A Card.
     */
    public void select() {
        // Key select. Like penDown, it first handles an animated deal or a won game, and the first
        // press only turns the cursor on. Otherwise it places held cards on the current pile,
        // deals from the stock, or picks up at the cursor card. It passes a point inside the pile
        // or card so the pen-based routines can be reused.
        int currentX;
        int currentY;
        CAppCard topCard;

        if ( m_animatingDeal == true ) {
            stopAnimation();
            afterAnimatingDeal();
            m_somethingHappened = true;
            doAfterMoveThings();
        } else if ( m_gameWon == true ) {
            if ( m_endGameAnim != null ) {
                m_endGameAnim.setFinished();
            }
        } else if ( m_usingKeys == false ) {
            m_usingKeys = true;
            m_piles[ m_currentPile ].highlight( true );
        } else {
            CAppCardPile placedPile;

            boolean cardsPickedUp;
            // The point is one pixel inside the pile's corner so that the pile's includes test
            // matches it.
            currentX = m_piles[ m_currentPile ].getPosX() + 1;
            currentY = m_piles[ m_currentPile ].getPosY() + 1;

            m_piles[ m_currentPile ].highlight( false );

            showCardMoveData( false );

            if ( !m_inHandPile.empty() ) {
                topCard = m_inHandPile.top();
                // The held cards go to the cursor pile if it takes them.
                placedPile = placeInHandPile( currentX, currentY );

                if ( placedPile != null ) {
                    if ( placedPile.getPileType() == 3 ) {
                        ((CAppTableauPile) placedPile).moveHighlightToCard( topCard );
                    }

                    m_somethingHappened = true;
                } else {
                    // When placement fails the cursor stays on the held card's position in the
                    // current tableau.
                    if ( m_piles[ m_currentPile ].getPileType() == 3 ) {
                        ((CAppTableauPile) m_piles[ m_currentPile ]).moveHighlightToCard( topCard );
                    }

                    showMoveData( true );
                }

                m_cardsSelectedForPlacement = false;
            } else {
                // At the stock, select deals instead of picking up.
                if ( m_gameDefinition.hasStockPile() && m_currentPile == m_stockPilePos ) {
                    getStockPile().highlightMove( false );
                    getStockPile().select( 0, 0 );
                } else {
                    if ( m_piles[ m_currentPile ].currentCard() != null ) {
                        // Aims two pixels inside the cursor card rather than the pile, so the
                        // pickup starts from that card.
                        currentX = m_piles[ m_currentPile ].currentCard().getPosX() + 2;
                        currentY = m_piles[ m_currentPile ].currentCard().getPosY() + 2;
                    }

                    cardsPickedUp = pickUpCards( currentX, currentY );

                    // In type 12 a pickup that leaves nothing in hand has already played, so the
                    // cursor jumps to the first foundation.
                    if ( cardsPickedUp && m_inHandPile.empty() && (m_gameType == 12) ) {
                        m_sounds.playAutomoveSound( 0 );
                        m_somethingHappened = true;
                        m_currentPile = getFoundationPile( 0 ).getPileNumber();
                        setPositionToCurrentPile();
                    }
                }

                if ( !m_inHandPile.empty() ) {
                    // With the single-click preference the picked cards are placed straight away.
                    // The point 0,0 is passed because placement tries every pile without
                    // hit-testing when activateSingleClick allows. The cursor follows the cards
                    // except in types 6 and 9.
                    if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick ) {
                        topCard = m_inHandPile.top();
                        placedPile = placeInHandPile( 0, 0 );

                        if ( placedPile != null ) {
                            m_somethingHappened = true;

                            if ( placedPile.getPileType() == 3 ) {
                                ((CAppTableauPile) placedPile).moveHighlightToCard( topCard );
                            }

                            if ( (m_gameType != 6) && (m_gameType != 9) ) {
                                m_currentPile = placedPile.getPileNumber();
                                setPositionToCurrentPile();
                            }
                        }
                    } else {
                        // Otherwise the cards stay selected and their targets are highlighted for
                        // the next press.
                        m_cardsSelectedForPlacement = true;
                        showMoveData( false );
                        highlightValidMovesForCard( m_inHandPile.top(), m_inHandPile.getReturnPile().top(), m_inHandPile.getReturnPile(),
                                m_inHandPile.getReturnPileType() );
                    }
                }
            }

            m_piles[ m_currentPile ].highlight( true );
            CAWFTools.trace( 7, "doAfterMoveThings() from select" );
            // Runs every time, but does nothing unless one of the branches above set
            // m_somethingHappened.
            doAfterMoveThings();
        }

    }

    /**
     * Update the current row and column to the position of the current pile.
     */
    public void setPositionToCurrentPile() {
        // Scans the whole grid and keeps the last cell that holds the current pile. For a pile
        // spanning several cells the cursor therefore lands on its last cell in row-major order.
        // If no cell holds it, the row and column stay unchanged.
        for ( int i = 0; i < m_numberOfRows; i++ ) {
            for ( int j = 0; j < m_numberOfCols; j++ ) {
                if ( m_pilePlacement[ i ][ j ] == m_currentPile ) {
                    m_currentRow = i;
                    m_currentCol = j;
                }
            }
        }
    }

    /**
     * Undoes one move, then keeps undoing while the restored position has no moves, so undo does
     * not stop on a dead position.
     */
    public void undoLastMove() {
        m_gameOver = false;

        // The timer runs again because the undo may reopen a game that had ended.
        m_timer.start();
        m_gameState.undo();

        // Keep undoing until a position with moves left is reached
        while ( numberOfMovesLeft() == 0 ) {
            m_gameState.undo();
        }

        doAfterMoveThings();
    }

    public boolean isUsingKeys() {
        return m_usingKeys;
    }

    /**
     * Highlights a pile if the player can play the held card on it.
     * This is done when no moves have been selected for highlighting,
     * while dragging a card around the screen.
     */
    public void highlightCardIfPlayable() {
        // Uses the in-hand pile's position as the test point. A pile lights up when that point is
        // over it and it can take the top held card; all other piles are unlit.
        int newX = m_inHandPile.getPosX();
        int newY = m_inHandPile.getPosY();
        CAppCard topCard = m_inHandPile.top();

        for ( int counter = 0; counter < m_numberOfPiles; counter++ ) {
            if ( getPile( counter ).includes( newX, newY ) && getPile( counter ).canTake( topCard ) ) {
                getPile( counter ).highlightMove( true );
            } else {
                getPile( counter ).highlightMove( false );
            }
        }
    }

    /**
     * Pick up a card or cards.
     */
    public boolean pickUpCards( int newX, int newY ) {
        // Hit-tests pile types in a fixed order: stock, waste, foundations, tableaus, reserves
        // from last to first, then cells. It selects on the first hit. It returns whether a pile
        // was hit, not whether cards ended up in hand, and does nothing while cards are already
        // held.
        CAppApplication app = (CAppApplication) getApplication();

        boolean selectedACard = false;

        if ( m_inHandPile.empty() ) {
            if ( m_gameDefinition.hasStockPile() ) {
                if ( getStockPile().includes( newX, newY ) ) {
                    // In types 1 and 3, touching the stock first turns up every face-down tableau
                    // top. Each turn is recorded as an undoable flip on that tableau.
                    if ( (m_gameType == 3) || (m_gameType == 1) ) {
                        // flip all top cards on tableau piles
                        for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
                            if ( !getTableauPile( i ).empty() ) {
                                CAppCard topCard = getTableauPile( i ).top();

                                if ( !topCard.getFaceup() && !topCard.getFlipping() ) {
                                    addAnimatingCard( topCard );
                                    topCard.flip();
                                    m_gameState.addMove( topCard, true, getTableauPile( i ), 3, getTableauPile( i ), 3 );
                                    app.resetFrameCounter();
                                }
                            }
                        }
                    }

                    getStockPile().select( newX, newY );
                    selectedACard = true;
                }
            }

            if ( !selectedACard ) {
                if ( m_gameDefinition.hasWastePile() ) {
                    if ( getWastePile().includes( newX, newY ) ) {
                        getWastePile().select( newX, newY );
                        selectedACard = true;
                    }
                }
            }

            if ( !selectedACard ) {
                for ( int counter = 0; counter < m_gameDefinition.getNumberOfFoundations(); counter++ ) {
                    if ( getFoundationPile( counter ).includes( newX, newY ) ) {
                        getFoundationPile( counter ).select( newX, newY );
                        selectedACard = true;
                        break;
                    }
                }
            }

            if ( !selectedACard ) {

                for ( int counter = 0; counter < m_gameDefinition.getNumberOfTableau(); counter++ ) {
                    if ( getTableauPile( counter ).includes( newX, newY ) ) {
                        getTableauPile( counter ).select( newX, newY );
                        selectedACard = true;
                        break;
                    }
                }
            }

            if ( !selectedACard ) {

                // Reserves are tested from the last down. Where reserves overlap, the one with the
                // higher index, which display draws later and so on top, wins.
                int counter = m_gameDefinition.getNumberOfReserves();

                if ( counter > 0 ) {
                    counter--;

                    while ( counter >= 0 ) {
                        if ( getReservePile( counter ).includes( newX, newY ) ) {
                            getReservePile( counter ).select( newX, newY );
                            selectedACard = true;
                            break;
                        }

                        counter--;
                    }
                }
            }

            if ( !selectedACard ) {
                for ( int counter = 0; counter < m_gameDefinition.getNumberOfCells(); counter++ ) {
                    if ( getCellPile( counter ).includes( newX, newY ) ) {
                        getCellPile( counter ).select( newX, newY );
                        return true;
                    }
                }
            }
        }

        return selectedACard;
    }

    /**
     * Get the maximum number of cards that can be moved depending on what
     * cells and tableaus are available
     */
    public int getMaxMoveableCards( boolean movingToEmptyTableau ) {
        // With cells, the group size that may move is (empty cells + 1), doubled once per empty
        // tableau whose acceptWhenEmpty is 1. Example: 2 empty cells and 2 such tableaus give 3 ×
        // 2 × 2 = 12. Moving onto an empty tableau drops one of them, giving 6. Without cells the
        // limit is the whole card count.
        int numberOfMoveableCards;

        if ( m_gameDefinition.getNumberOfCells() > 0 ) {
            int numberOfEmptyCells = 0;
            int numberOfEmptyTableau = 0;

            // Find the amount of empty cells
            for ( int counter = 0; counter < m_gameDefinition.getNumberOfCells(); counter++ ) {
                if ( getCellPile( counter ).empty() ) {
                    numberOfEmptyCells++;
                }
            }

            // Find the amount of EMPTY tableau piles
            for ( int counter = 0; counter < m_gameDefinition.getNumberOfTableau(); counter++ ) {
                if ( getTableauPile( counter ).empty() && (getTableauPile( counter ).acceptWhenEmpty() == 1) ) {
                    numberOfEmptyTableau++;
                }
            }

            // if we are moving to an empty tableau then we won't be able
            // to use it as free space, so lower the number of empty tableaus by 1
            // so that it is not counted in the calculation
            if ( movingToEmptyTableau && numberOfEmptyTableau > 0 ) {
                // The target tableau cannot also serve as spare room, so it is left out of the
                // doubling.
                numberOfEmptyTableau--;
            }

            // Now work out the amount of cards which can be moved
            numberOfMoveableCards = numberOfEmptyCells + 1;

            for ( int counter = 0; counter < numberOfEmptyTableau; counter++ ) {
                numberOfMoveableCards *= 2;
            }
        } else {
            numberOfMoveableCards = m_numberOfCards;
        }

        return numberOfMoveableCards;
    }

    /**
     * Calculate all the things we need to do at the end of a move iteration.
     */
    public void doAfterMoveThings() {
        // Runs only when something happened and no cards are held. It clears old move data, flips
        // and auto-moves to foundations until nothing changes, then checks for a win or, by
        // counting moves left, a loss. If cards are still animating it sets
        // m_needToDoAfterMoveThings and leaves the verdict to a later call.
        if ( m_somethingHappened && m_inHandPile.empty() ) {
            resetAnimStartTime( true );
            // The move lists must be empty before numberOfMovesLeft, which only appends.
            deleteMoveData();
            showCardMoveData( false );

            m_testing = true;

            // Flip any free cards and move available cards to the foundations until nothing changes
            int flipCount = 0;
            int foundationMoveCount = 0;
            int outerl = 0;

            // Flips repeat while any card flips; then foundation moves repeat until none happen;
            // the loop ends unless another flip has become possible. flipAnyFreeCards does nothing
            // while cards animate, so with animation on this usually ends after one round, and
            // updateAnimatingCards calls back later.
            while ( true ) {
                if ( flipAnyFreeCards() ) {
                    flipCount++;
                    continue;
                }

                while ( moveAvailableCardsToFoundation() ) {
                    foundationMoveCount++;
                }

                outerl++;
                CAWFTools.trace( 7, "outerl=" + outerl + " loop 1=" + flipCount + " loop 2=" + foundationMoveCount );

                if ( !flipAnyFreeCards() ) {
                    break;
                }
            }

            // Clear the undo history after a deal
            if ( m_clearUndoData ) {
                // This comes after the auto moves, so their undo records go too. Because
                // m_clearUndoData stays set until a pass reaches the checks below, records made by
                // passes still waiting on animation are also cleared.
                m_gameState.clearGameState();
            }

            // No verdict is given while any card still moves or is held, because the final
            // position is not reached yet.
            if ( (m_numberOfAnimatingCards == 0) && m_inHandPile.empty() ) {
                m_needToDoAfterMoveThings = false;

                // have we won ?
                if ( isGameComplete() ) {
                    doGameWon();
                } else {
                    // can we carry on?
                    m_numberOfMoves = numberOfMovesLeft();

                    // A loss needs zero moves, play not continued past a loss, and no earlier game
                    // over, so doGameLost is not called twice for one ending.
                    if ( m_numberOfMoves == 0 && !m_ignoreGameOver && !m_gameOver ) {
                        doGameLost();
                    }
                }

                m_clearUndoData = false;
            } else {
                m_needToDoAfterMoveThings = true;
            }

            m_testing = false;

            showMoveData( true );

            m_somethingHappened = false;

            // Turning the highlight off and on again reapplies the cursor to piles that may have
            // changed.
            if ( m_usingKeys ) {
                m_piles[ m_currentPile ].highlight( false );
                m_piles[ m_currentPile ].highlight( true );
            }
        }
    }

    /**
     * Process game won event.
     */
    public void doGameWon() {
        // Picks one of two end-game animations at random, then stops the timer. It reports the win
        // with time, hints used and undos used to the user form, deletes the saved game in
        // progress, and calls increaseSeed for this game type.
        if ( m_endGameAnim != null ) {
            m_endGameAnim = null;
        }

        m_endGameAnim = new CAppEndGameAnim( this );

        if ( CAWFTools.random( 10 ) > 5 ) {
            m_endGameAnim.init( 1 );
        } else {
            m_endGameAnim.init( 2 );
        }

        m_gameWon = true;
        m_gameOver = true;
        m_timer.stop();

        m_userForm.reportGameEvent( m_userForm.getSettings().m_gameType, false, true );
        m_userForm.addGameOver( m_gameType, true, m_timer.getTime(), m_hints.getNumberOfHintsUsed(), m_gameState.getNumberOfUndosUsed() );
        m_userForm.deleteGameInProgress( m_gameType - 1 );

        m_userForm.increaseSeed( m_gameType - 1 );

        // The win sound only plays when form 1010 is the top form.
        if ( getFormHandler().getTopForm() == 1010 ) {
            getApplication().m_audio.playSound( 4008 );
        }

        getGraphics().setScreenDirty();
    }

    /**
     * Process game lost event.
     */
    public void doGameLost() {
        // Marks the game over, stops the timer, reports the loss and opens form 1380 with a
        // game-over form. Unlike a win it does not record the result through addGameOver.
        CAppApplication app = (CAppApplication) getApplication();
        m_gameOver = true;
        m_timer.stop();

        app.m_audio.playSound( 4009 );

        m_userForm.reportGameEvent( m_userForm.getSettings().m_gameType, false, false );
        getFormHandler().initForm( 1380, new CAppGameOverForm(), null );
    }

    /**
     * Return whether the game is dealing.
     */
    public boolean isDealing() {
        return m_dealing;
    }

    public void setDealing( boolean a_dealing ) {
        m_dealing = a_dealing;
    }

    /**
     * Is game over.
     */
    public boolean isGameOver() {
        // Reports false after ignoreGameOver even when the game has ended; isGameOverReached gives
        // the raw flag.
        return (m_ignoreGameOver ? false : m_gameOver);
    }

    public boolean isGameOverReached() {
        return (m_gameOver);
    }

    /**
     * Is game won.
     */
    public boolean isGameWon() {
        return m_gameWon;
    }

    public boolean isEndGameAnimFinished() {
        // Counts as finished when no end-game animation exists.
        return (m_endGameAnim != null ? m_endGameAnim.isFinished() : true);
    }

    /**
     * Ignore any game over situations.
     */
    public void ignoreGameOver() {
        m_ignoreGameOver = true;
    }

    public CObjectTimer getTimer() {
        return m_timer;
    }

    public CAppStockPile getStockPile() {
        CAppCardPile pile;

        // Returns null when the slot is out of range or holds another pile type. Example: in a
        // game without a stock, m_stockPilePos stays 0 and that slot holds some other pile, so the
        // result is null.
        if ( m_stockPilePos < m_piles.length ) {
            pile = m_piles[ m_stockPilePos ];
        } else {
            pile = null;
        }

        if ( pile instanceof CAppStockPile ) {
            pile = (CAppStockPile) pile;
        } else {
            pile = null;
        }

        return (CAppStockPile) pile;
    }

    public CAppWastePile getWastePile() {
        CAppCardPile pile;

        // With no waste pile m_wastePilePos is 0, and the pile in that slot is of another type, so
        // the result is null.
        if ( m_wastePilePos < m_piles.length ) {
            pile = m_piles[ m_wastePilePos ];
        } else {
            pile = null;
        }

        if ( pile instanceof CAppWastePile ) {
            pile = (CAppWastePile) pile;
        } else {
            pile = null;
        }

        return (CAppWastePile) pile;
    }

    public CAppFoundationPile getFoundationPile( int a_pileNum ) {
        CAppCardPile pile;

        // A pile number that runs past the foundations returns null when the next slot holds a
        // different type or lies beyond the array.
        if ( m_foundationPileStart + a_pileNum < m_piles.length ) {
            pile = m_piles[ m_foundationPileStart + a_pileNum ];
        } else {
            pile = null;
        }

        if ( pile instanceof CAppFoundationPile ) {
            pile = (CAppFoundationPile) pile;
        } else {
            pile = null;
        }

        return (CAppFoundationPile) pile;
    }

    public CAppTableauPile getTableauPile( int a_pileNum ) {
        CAppCardPile pile;

        // Same lookup for tableaus, offset from m_talbeauPileStart.
        if ( m_talbeauPileStart + a_pileNum < m_piles.length ) {
            pile = m_piles[ m_talbeauPileStart + a_pileNum ];
        } else {
            pile = null;
        }

        if ( pile instanceof CAppTableauPile ) {
            pile = (CAppTableauPile) pile;
        } else {
            pile = null;
        }

        return (CAppTableauPile) pile;
    }

    public CAppReservePile getReservePile( int a_pileNum ) {
        CAppCardPile pile;

        // Same lookup for reserves, offset from m_reservePileStart.
        if ( m_reservePileStart + a_pileNum < m_piles.length ) {
            pile = m_piles[ m_reservePileStart + a_pileNum ];
        } else {
            pile = null;
        }

        if ( pile instanceof CAppReservePile ) {
            pile = (CAppReservePile) pile;
        } else {
            pile = null;
        }

        return (CAppReservePile) pile;
    }

    public CAppCellPile getCellPile( int a_pileNum ) {
        CAppCardPile pile;

        // Same lookup for cells, offset from m_cellPileStart.
        if ( m_cellPileStart + a_pileNum < m_piles.length ) {
            pile = m_piles[ m_cellPileStart + a_pileNum ];
        } else {
            pile = null;
        }

        if ( pile instanceof CAppCellPile ) {
            pile = (CAppCellPile) pile;
        } else {
            pile = null;
        }

        return (CAppCellPile) pile;
    }

    public CAppCardPile getPile( int a_pileNum ) {
        // No type or range check.
        return m_piles[ a_pileNum ];
    }

    public CAppInHandPile getInHandPile() {
        return m_inHandPile;
    }

    public CAppGameState getGameState() {
        return m_gameState;
    }

    public void setAnimatingDeal() {
        m_animatingDeal = true;
    }

    public boolean getAnimatingDeal() {
        return m_animatingDeal;
    }

    public CAppGameDefinition getGameDefinition() {
        return m_gameDefinition;
    }

    public int getNumberOfMoves() {
        return m_numberOfMoves;
    }

    public boolean isCardHighlighted() {
        return m_piles[ m_currentPile ].isHighlighted();
    }

    public boolean isCardSelectedForPlacement() {
        return m_cardsSelectedForPlacement;
    }

    public int getGameType() {
        return m_gameType;
    }

    public long getSeed() {
        return m_currentSeed;
    }

    /**
     * Automatically flip any free cards.
     */
    public boolean flipAnyFreeCards() {
        // With auto-flip on and nothing animating, turns every face-down tableau top face up and
        // records each as an undoable flip. It returns true if any card turned. The pile the held
        // cards came from is left alone, so its top is not turned while the cards may still go
        // back.
        CAppApplication app = (CAppApplication) getApplication();

        boolean flippedACard = false;

        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_autoFlip && (m_numberOfAnimatingCards == 0) ) {
            CAppTableauPile returnPile = null;

            if ( !m_inHandPile.empty() ) {
                returnPile = (CAppTableauPile) m_inHandPile.getReturnPile();
            }

            for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
                if ( (getTableauPile( i ) != returnPile) && !getTableauPile( i ).empty() && getTableauPile( i ).top() != null ) {
                    CAppCard topCard = getTableauPile( i ).top();

                    // A card already flipping is skipped, so the same card is not added to the
                    // animation list twice.
                    if ( !(topCard.getFaceup()) && !(topCard.getFlipping()) ) {
                        // Add it to the array of animating cards. This array will
                        // be processed every frame
                        addAnimatingCard( topCard );

                        // flip the card here
                        topCard.flip();

                        // add the move to the undo array
                        m_gameState.addMove( topCard, true, getTableauPile( i ), 3, getTableauPile( i ), 3 );

                        flippedACard = true;

                        app.resetFrameCounter();
                    }
                }
            }
        }

        return flippedACard;
    }

    public int getHighestRankToMove() {
        // Upper limit on ranks auto-moved to foundations. It is 13 unless the auto-move setting is
        // 2 in types 1, 2, 10, 7 or 9. Then it is one above the lowest foundation top, wrapping
        // past 13 to 1, so cards only go up while every foundation keeps pace. Example, start rank
        // 1, tops 5, 3, 7 and 4: the lowest is 3, so ranks up to 4 move.
        int highestRank = 13;

        if ( getFoundationPile( 0 ) != null ) {
            int startRank = getFoundationPile( 0 ).getStartingRank();
            boolean stayAboveStart = false;

            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_autoMoveFoundations == 2 ) {
                if ( m_gameType == 1 || m_gameType == 2 || m_gameType == 10 ||
                        m_gameType == 7 || m_gameType == 9 ) {
                    for ( int j = 0; j < m_gameDefinition.getNumberOfFoundations(); j++ ) {
                        // An empty foundation pulls the limit to its start rank, so only start
                        // rank + 1 may move; with aces starting, that is 2.
                        if ( getFoundationPile( j ).empty() ) {
                            highestRank = startRank;
                        } else {
                            int topCardRank = getFoundationPile( j ).top().getRank();

                            // When foundations start above 1, a top at or above the start replaces
                            // a limit still below the start. Once any top passes the start, tops
                            // that wrapped below it are ignored.
                            if ( (startRank > 1) && (highestRank < startRank) && (topCardRank >= startRank) ) {
                                highestRank = topCardRank;
                            } else if ( (topCardRank < highestRank) &&
                                    (!stayAboveStart || topCardRank >= startRank) ) {
                                highestRank = getFoundationPile( j ).top().getRank();
                            }

                            if ( topCardRank > startRank ) {
                                stayAboveStart = true;
                            }
                        }
                    }

                    if ( ++highestRank > 13 ) {
                        highestRank = 1;
                    }

                    // If the increment lands back on the start rank, the limit steps down one so a
                    // wrapped sequence cannot run past its start. Example: start 5 and lowest top
                    // 4 gives 5, which becomes 4.
                    if ( highestRank == startRank ) {
                        --highestRank;
                    }
                }
            }
        }

        return highestRank;
    }

    public int getLowestRankToMove() {
        // Lower limit for auto-moves: 1, or in types 7 and 9 with setting 2 the starting rank of
        // foundation 1. With the upper limit it may describe a wrapped range. Example: lowest 11
        // and highest 2 accept ranks 11, 12, 13, 1 and 2.
        int lowestRank = 1;

        if ( getFoundationPile( 1 ) != null ) {
            if ( (m_settings.m_gamePrefs[ m_gameType - 1 ].m_autoMoveFoundations == 2) && ((m_gameType == 7) || (m_gameType == 9)) ) {
                lowestRank = getFoundationPile( 1 ).getStartingRank();
            }
        }

        return lowestRank;
    }

    /**
     * Put all available cards onto foundation piles
     * - returns whether a card has been moved
     */
    public boolean moveAvailableCardsToFoundation() {
        // Makes one pass over waste, tableaus, cells and reserves, moving a top card whose rank
        // falls inside the limits to the first foundation that takes it. Each pile moves at most
        // one card per call, so doAfterMoveThings calls this until it returns false. Games whose
        // foundations take whole runs instead lift a run through the in-hand pile. Nothing moves
        // when auto-move is 0, the game matches pairs, or there are no foundations.
        CAppApplication app = (CAppApplication) getApplication();

        boolean movedACard = false;
        int noTableau = m_gameDefinition.getNumberOfTableau();
        int noFoundations = m_gameDefinition.getNumberOfFoundations();
        int noReserves = m_gameDefinition.getNumberOfReserves();

        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_autoMoveFoundations != 0 &&
                m_gameDefinition.getMatchingPairs() == 0 &&
                m_gameDefinition.getNumberOfFoundations() > 0
                ) {
            // The cursor highlight is switched off while piles change and back on at the end.
            if ( m_usingKeys ) {
                // need to reset highlight to false
                m_piles[ m_currentPile ].highlight( false );
            }

            // The first foundation definition decides single-card or whole-run mode for every
            // foundation.
            if ( ((FoundationPile) m_gameDefinition.getFoundationPiles().front()).takeSingleCards ) {
                int highestRank = getHighestRankToMove();
                int lowestRank = getLowestRankToMove();

                if ( m_gameDefinition.hasWastePile() ) {
                    if ( !getWastePile().empty() ) {
                        // does the top card on the waste pile need to be moved?
                        CAppCard topCard = getWastePile().top();

                        if ( !topCard.getFlipping() && !topCard.getMoving() ) {
                            // The rank test handles both a plain range and one wrapping past 13,
                            // as described in getLowestRankToMove.
                            if ( ((lowestRank <= highestRank) && (topCard.getRank() >= lowestRank) && (topCard.getRank() <= highestRank)) ||
                                    ((lowestRank > highestRank) && (topCard.getRank() >= lowestRank || topCard.getRank() <= highestRank)) ) {
                                for ( int j = 0; j < noFoundations; j++ ) {
                                    if ( getFoundationPile( j ).canTake( topCard ) ) {
                                        // m_testing is false only while a real move is made;
                                        // isTesting reports that window to other classes.
                                        m_testing = false;

                                        // keep the position of a card
                                        int origPosX = topCard.getPosX();
                                        int origPosY = topCard.getPosY();

                                        getWastePile().setDirty( true );
                                        getWastePile().pop();

                                        getFoundationPile( j ).addCard( topCard );

                                        // addCard moved the card; writing back the saved
                                        // coordinates makes the move animate from the waste.
                                        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                                            topCard.setPosX( origPosX );
                                            topCard.setPosY( origPosY );
                                            topCard.setMoving( getDealAnimateTime(), 50, false );
                                            addAnimatingCard( topCard );
                                        } else {
                                            getFoundationPile( j ).setDirty( true );
                                        }

                                        // Recorded as a waste-to-foundation move so undo can
                                        // return it.
                                        m_gameState.addMove( topCard, false, getWastePile(), 1, getFoundationPile( j ), 2 );

                                        movedACard = true;
                                        m_testing = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                for ( int i = 0; i < noTableau; i++ ) {
                    if ( !getTableauPile( i ).empty() ) {
                        // Can we take the top card from the tableau?
                        CAppCard topCard = getTableauPile( i ).top();

                        // Unlike waste and cells, a tableau top must also be face up.
                        if ( !topCard.getFlipping() && !topCard.getMoving() && topCard.getFaceup() ) {
                            if ( ((lowestRank <= highestRank) && (topCard.getRank() >= lowestRank) && (topCard.getRank() <= highestRank)) ||
                                    ((lowestRank > highestRank) && (topCard.getRank() >= lowestRank || topCard.getRank() <= highestRank)) ) {
                                for ( int j = 0; j < noFoundations; j++ ) {
                                    if ( getFoundationPile( j ).canTake( topCard ) ) {
                                        m_testing = false;

                                        // keep the position of a card
                                        int origPosX = topCard.getPosX();
                                        int origPosY = topCard.getPosY();

                                        getTableauPile( i ).setDirty( false );
                                        getTableauPile( i ).pop();
                                        getTableauPile( i ).setDirty( true );

                                        getFoundationPile( j ).addCard( topCard );
                                        getFoundationPile( j ).setDirty( true );

                                        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                                            topCard.setPosX( origPosX );
                                            topCard.setPosY( origPosY );
                                            topCard.setMoving( getDealAnimateTime(), 50, false );
                                            addAnimatingCard( topCard );
                                        }

                                        m_gameState.addMove( topCard, false, getTableauPile( i ), 3, getFoundationPile( j ), 2 );

                                        m_testing = true;

                                        movedACard = true;

                                        // automatically refill the emptied tableau from the reserve, waste or stock
                                        if ( getTableauPile( i ).autoFill() ) {
                                            // A tableau marked autoFill and now empty takes a
                                            // replacement from reserve 0, else the waste, else the
                                            // stock. The replacement is turned face up if needed,
                                            // and the undo record notes the flip.
                                            if ( getTableauPile( i ).empty() ) {
                                                boolean flipped = false;
                                                CAppCardPile fromPile = null;
                                                int fromPileType = 0;

                                                CAppReservePile reservePile = getReservePile( 0 );
                                                CAppWastePile wastePile = getWastePile();
                                                CAppStockPile stockPile = getStockPile();

                                                if ( (reservePile != null) && !reservePile.empty() ) {
                                                    fromPile = reservePile;
                                                    fromPileType = 5;
                                                } else if ( (wastePile != null) && !wastePile.empty() ) {
                                                    fromPile = wastePile;
                                                    fromPileType = 1;
                                                } else if ( (stockPile != null) && !stockPile.empty() ) {
                                                    fromPile = stockPile;
                                                    fromPileType = 0;
                                                }

                                                if ( fromPile != null ) {
                                                    m_testing = false;

                                                    topCard = fromPile.pop();
                                                    fromPile.setDirty( true );

                                                    // keep the position of a card
                                                    origPosX = topCard.getPosX();
                                                    origPosY = topCard.getPosY();

                                                    if ( !topCard.getFaceup() ) {
                                                        flipped = true;
                                                        topCard.flip();
                                                    }

                                                    getTableauPile( i ).addCard( topCard );

                                                    if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                                                        topCard.setPosX( origPosX );
                                                        topCard.setPosY( origPosY );
                                                        // The refill uses the faster 12-tick stagger so it
                                                        // follows the foundation move closely.
                                                        topCard.setMoving( getFastAnimateTime(), 50, false );
                                                        addAnimatingCard( topCard );
                                                    }

                                                    m_gameState.addMove( topCard, flipped, fromPile, fromPileType, getTableauPile( i ), 3 );

                                                    m_testing = true;
                                                }
                                            }
                                        }
                                        // One foundation move per tableau per call.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Does a card on a cell pile need to be moved?
                int noCells = m_gameDefinition.getNumberOfCells();
                int i;

                // Cells follow the same pattern as the waste, with pile type 4 in the undo record.
                for ( i = 0; i < noCells; i++ ) {
                    if ( !getCellPile( i ).empty() ) {
                        CAppCard topCard = getCellPile( i ).top();

                        if ( !topCard.getFlipping() && !topCard.getMoving() ) {
                            if ( ((lowestRank <= highestRank) && (topCard.getRank() >= lowestRank) && (topCard.getRank() <= highestRank)) ||
                                    ((lowestRank > highestRank) && (topCard.getRank() >= lowestRank || topCard.getRank() <= highestRank)) ) {
                                for ( int j = 0; j < noFoundations; j++ ) {
                                    if ( getFoundationPile( j ).canTake( topCard ) ) {
                                        m_testing = false;

                                        // keep the position of a card
                                        int origPosX = topCard.getPosX();
                                        int origPosY = topCard.getPosY();

                                        getCellPile( i ).setDirty( true );
                                        getCellPile( i ).pop();

                                        getFoundationPile( j ).addCard( topCard );

                                        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                                            topCard.setPosX( origPosX );
                                            topCard.setPosY( origPosY );
                                            topCard.setMoving( getDealAnimateTime(), 50, false );
                                            addAnimatingCard( topCard );
                                        } else {
                                            getFoundationPile( j ).setDirty( true );
                                        }

                                        m_gameState.addMove( topCard, false, getCellPile( i ), 4, getFoundationPile( j ), 2 );

                                        movedACard = true;
                                        m_testing = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Does a card on a reserve pile need to be moved?
                for ( i = 0; i < noReserves; i++ ) {
                    // Reserves follow the same pattern, with pile type 5 in the undo record.
                    if ( !getReservePile( i ).empty() ) {
                        CAppCard topCard = getReservePile( i ).top();

                        if ( !topCard.getFlipping() && !topCard.getMoving() ) {
                            if ( ((lowestRank <= highestRank) && (topCard.getRank() >= lowestRank) && (topCard.getRank() <= highestRank)) ||
                                    ((lowestRank > highestRank) && (topCard.getRank() >= lowestRank || topCard.getRank() <= highestRank)) ) {
                                for ( int j = 0; j < noFoundations; j++ ) {
                                    if ( getFoundationPile( j ).canTake( topCard ) ) {
                                        m_testing = false;

                                        // keep the position of a card
                                        int origPosX = topCard.getPosX();
                                        int origPosY = topCard.getPosY();

                                        getReservePile( i ).setDirty( false );
                                        getReservePile( i ).pop();
                                        getReservePile( i ).setDirty( true );

                                        getFoundationPile( j ).addCard( topCard );

                                        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                                            topCard.setPosX( origPosX );
                                            topCard.setPosY( origPosY );
                                            topCard.setMoving( getDealAnimateTime(), 50, false );
                                            addAnimatingCard( topCard );
                                        } else {
                                            getFoundationPile( j ).setDirty( true );
                                        }

                                        m_gameState.addMove( topCard, false, getReservePile( i ), 5, getFoundationPile( j ), 2 );

                                        movedACard = true;
                                        m_testing = true;

                                        // automatically refill the reserve from the waste or stock
                                        if ( getReservePile( i ).autoFill() ) {
                                            // A reserve marked autoFill takes its replacement from
                                            // the waste, else the stock, turned face up if needed.
                                            boolean flipped = false;
                                            CAppCardPile fromPile = null;
                                            int fromPileType = 0;

                                            if ( !getWastePile().empty() ) {
                                                fromPile = getWastePile();
                                                fromPileType = 1;
                                            } else if ( !getStockPile().empty() ) {
                                                fromPile = getStockPile();
                                                fromPileType = 0;
                                            }

                                            if ( fromPile != null ) {
                                                m_testing = false;

                                                topCard = fromPile.pop();
                                                fromPile.setDirty( true );

                                                // keep the position of a card
                                                origPosX = topCard.getPosX();
                                                origPosY = topCard.getPosY();

                                                if ( !topCard.getFaceup() ) {
                                                    flipped = true;
                                                    topCard.flip();
                                                }

                                                getReservePile( i ).addCard( topCard );

                                                if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement ) {
                                                    topCard.setPosX( origPosX );
                                                    topCard.setPosY( origPosY );
                                                    topCard.setMoving( getFastAnimateTime(), 50, false );
                                                    addAnimatingCard( topCard );
                                                }

                                                m_gameState.addMove( topCard, flipped, fromPile, fromPileType, getReservePile( i ), 5 );
                                                m_testing = true;
                                            }
                                        }

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Get number of cards to take
                int numberOfCardsForFoundation = ((FoundationPile) m_gameDefinition.getFoundationPiles().front()).numberOfCardsToTake;

                // Loop around each tableau to see if there are enough cards in sequence from the top.
                for ( int i = 0; i < noTableau; i++ ) {
                    // Whole-run mode: a tableau qualifies when its first
                    // numberOfCardsForFoundation cards, counted from getCardIndex(0), are face up
                    // and each follows the previous by isPreviousInPile. Example, needing 13: 15
                    // cards whose first 13 form such a sequence qualify.
                    CAppTableauPile thisTableau = getTableauPile( i );

                    if ( !thisTableau.empty() && !thisTableau.top().getMoving() && !thisTableau.top().getFlipping() ) {
                        boolean tryToTake = false;

                        int cardsAvail = thisTableau.getNumberOfCards();
                        getMaxMoveableCards( false );

                        if ( cardsAvail >= numberOfCardsForFoundation ) {
                            int candidates = 0;
                            CAppCard lastCard = null;

                            for ( int index = 0; index < cardsAvail; index++ ) {
                                CAppCard card = thisTableau.getCardIndex( index );

                                if ( !card.getFaceup() || (lastCard != null && !thisTableau.isPreviousInPile( lastCard, card )) ) {
                                    break;
                                }

                                ++candidates;
                                lastCard = card;
                            }

                            if ( candidates >= numberOfCardsForFoundation ) {
                                tryToTake = true;
                            }
                        }

                        if ( tryToTake ) {
                            // Can/Should it be removed ?
                            m_inHandPile.setReturnPile( thisTableau, 3 );
                            // The tableau becomes the hand's return pile, so a failed attempt can
                            // put the cards back.
                            m_inHandPile.addCard( thisTableau.pop() );

                            int topPosX = 0;
                            int topPosY = 0;

                            // topPosX and topPosY keep the position of the last card popped, so
                            // the run's animation starts from where it lay.
                            while ( (m_inHandPile.getNumberOfCards() < numberOfCardsForFoundation) && !thisTableau.empty() ) {
                                topPosX = thisTableau.top().getPosX();
                                topPosY = thisTableau.top().getPosY();

                                m_inHandPile.addCard( thisTableau.pop() );
                            }

                            // Only a full run is offered. The move is recorded before
                            // placeOnFoundation moves the cards off the hand.
                            if ( m_inHandPile.getNumberOfCards() == numberOfCardsForFoundation ) {
                                for ( int j = 0; j < noFoundations; j++ ) {
                                    if ( getFoundationPile( j ).canTake( m_inHandPile.top() ) ) {
                                        m_inHandPile.setPosX( topPosX );
                                        m_inHandPile.setPosY( topPosY );

                                        m_inHandPile.updateCardPositions();

                                        m_gameState.addMove( m_inHandPile.top(), false, thisTableau, 3, getFoundationPile( j ),
                                                2 );

                                        m_inHandPile.placeOnFoundation( getFoundationPile( j ), true );

                                        // The tableau's cursor card is cleared because it may have
                                        // been one of the removed cards.
                                        getTableauPile( i ).setCurrentCard( null );
                                        movedACard = true;
                                        break;
                                    }
                                }
                            }

                            // A run that found no foundation goes back to its tableau.
                            if ( !m_inHandPile.empty() ) {
                                m_inHandPile.returnToOriginal();
                            }
                        }
                    }
                }
            }

            if ( m_usingKeys ) {
                m_piles[ m_currentPile ].highlight( true );
            }
        }

        // Any automatic move plays the automove sound once per call.
        if ( movedACard ) {
            m_sounds.playAutomoveSound( 0 );
            app.resetFrameCounter();
        }

        return movedACard;
    }

    /**
     * Whether the game has been completed.
     */
    public boolean isGameComplete() {
        // Win test, chosen by game type. Type 12 wins when all reserves are empty, or with the
        // strict setting when foundation 0 is complete. Type 5 wins when all tableaus are empty,
        // and any other game with foundations when every foundation is complete. Games without
        // foundations need every tableau in winning position, plus four cards with a face-up top
        // on each reserve in type 8 and an empty stock in type 6.
        if ( !m_inHandPile.empty() ) {
            return false;
        }

        if ( m_gameType == 12 ) {
            if ( !(m_settings.m_pyramid.m_strictEndGame) ) {
                for ( int i = 0; i < m_gameDefinition.getNumberOfReserves(); i++ ) {
                    if ( !getReservePile( i ).empty() ) {
                        return false;
                    }
                }

                return true;
            } else {
                return getFoundationPile( 0 ).isComplete();
            }
        } else if ( m_gameType == 5 ) {
            for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
                if ( !getTableauPile( i ).empty() ) {
                    return false;
                }
            }

            return true;
        }

        // foundations - if all not complete then return false
        else if ( m_gameDefinition.getNumberOfFoundations() > 0 ) {
            for ( int i = 0; i < m_gameDefinition.getNumberOfFoundations(); i++ ) {
                if ( (getFoundationPile( i ) != null) && !getFoundationPile( i ).isComplete() ) {
                    return false;
                }
            }

            return true;
        }

        if ( m_gameType == 8 ) {
            for ( int i = 0; i < m_gameDefinition.getNumberOfReserves(); i++ ) {
                if ( (getReservePile( i ).getNumberOfCards() != 4) || !getReservePile( i ).top().getFaceup() ) {
                    return false;
                }
            }
        }

        // Are all the tableau piles in a winning position
        for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
            if ( !getTableauPile( i ).isInWinningPosition() ) {
                return false;
            }
        }

        if ( m_gameType == 6 ) {
            if ( !getStockPile().empty() ) {
                return false;
            }
        }

        return true;
    }

    public boolean emptyTableauFilled() {
        int numberOfCardsOnTableau;
        boolean emptySpaces;
        boolean filled;
        int accept;

        numberOfCardsOnTableau = 0;
        emptySpaces = false;
        // The first tableau definition's accept rule applies to all. Rules 0 and 2 never block a
        // deal.
        accept = ((TableauPile) m_gameDefinition.getTableauPiles().front()).acceptWhenEmpty;

        if ( (accept == 0) || (accept == 2) ) {
            filled = true;
        } else {
            for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
                numberOfCardsOnTableau += getTableauPile( i ).getNumberOfCards();

                if ( getTableauPile( i ).empty() ) {
                    emptySpaces = true;
                }
            }

            // Returns false when some tableau is empty and there are at least as many cards on the
            // tableaus as tableaus, enough to fill every empty one. Example: 10 tableaus with one
            // empty and 30 cards laid out gives false.
            if ( emptySpaces && (numberOfCardsOnTableau >= m_gameDefinition.getNumberOfTableau()) ) {
                filled = false;
            } else {
                filled = true;
            }
        }

        return filled;
    }

    public int getNumberOfCards() {
        return m_numberOfCards;
    }

    public void resetAnimStartTime( boolean a_force ) {
        // Sets the stagger base to now minus 25 ticks, so the next getDealAnimateTime returns the
        // current tick. Without force it only moves the base forward, so a later start already
        // scheduled stays in place and new moves queue behind it.
        long curTime = getMetrics().getTicks() - 25;

        if ( a_force || (m_dealAnimateTime < curTime) ) {
            m_dealAnimateTime = curTime;
        }
    }

    /**
     * Highlight the piles that the card can be placed on.
     */
    public void highlightValidMovesForCard( CAppCard a_card, CAppCard a_cardBeneath, CAppCardPile a_returnPile, int a_returnPileType ) {
        // unhighlight any move card data
        while ( !m_cardMoves.isEmpty() ) {
            // Previous targets are popped off and unlit before the new ones are found.
            CAppCardPile tempCardPile = (CAppCardPile) m_cardMoves.front();
            m_cardMoves.pop_front();
            tempCardPile.highlightMove( false );
        }

        // A face-down card or no card gets no targets.
        if ( a_card == null || !a_card.getFaceup() ) {
            return;
        }

        // Cards taken from a foundation get targets only in types 1, 2, 4 and 10, and only when
        // that game's foundation-playable setting is on.
        if (
                !(a_returnPileType == 2 &&
                        !((m_gameType == 1 && m_settings.m_klondike.m_foundationPlayable) || (m_gameType == 2 && m_settings.m_freecell.m_foundationPlayable) ||
                                (m_gameType == 4 && m_settings.m_calc.m_foundationPlayable) ||
                                (m_gameType == 10 && m_settings.m_yukon.m_foundationPlayable))
                        )
                ) {
            m_inHandPile.setReturnPile( a_returnPile, a_returnPileType );

            // The highlight-all setting lists every pile that can take the card; the
            // highlight-useful setting lists only the moves tested below.
            if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves ) {
                for ( int counter = 0; counter < m_numberOfPiles; counter++ ) {
                    if ( getPile( counter ).canTake( a_card ) ) {
                        m_cardMoves.push_front( getPile( counter ) );
                    }
                }
            } else if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
                // In type 12 a card from the waste is offered the waste only when the
                // in-hand-frees setting is on.
                if ( !((m_gameType == 12) && (a_returnPileType == 1) &&
                        !m_settings.m_pyramid.m_inHandFreesCardsBeneath) ) {
                    if ( isPlayableOnWaste( a_card ) != 0 ) {
                        m_cardMoves.push_front( getWastePile() );
                    }
                }

                if ( isPlayableOnStock( a_card ) != 0 ) {
                    m_cardMoves.push_front( getStockPile() );
                }

                // Stock cards get the piles below only when the stock's top card counts as
                // playable.
                if (
                        !((a_returnPileType == 0) &&
                                !m_gameDefinition.getStockPile().topCardPlayable
                                )
                        ) {
                    // When nothing is held and the card is not its pile's top, it is the base of a
                    // longer run. Only in type 3, and only for a full run of 13 ordered cards, are
                    // empty foundations offered.
                    if ( m_inHandPile.empty() && a_returnPile.top() != a_card ) {
                        // a complete sequence can go onto an empty foundation
                        if ( m_inHandPile.empty() && (m_gameType == 3) &&
                                ((CAppTableauPile) a_returnPile).numberOfCardsInOrder() == 13 ) {
                            for ( int counter = 0; counter < m_gameDefinition.getNumberOfFoundations(); counter++ ) {
                                if ( getFoundationPile( counter ).empty() ) {
                                    m_cardMoves.push_front( getFoundationPile( counter ) );
                                }
                            }
                        }
                    } else {
                        for ( int counter = 0; counter < m_gameDefinition.getNumberOfFoundations(); counter++ ) {
                            if ( getFoundationPile( counter ).canTake( a_card ) ) {
                                m_cardMoves.push_front( getFoundationPile( counter ) );
                            }
                        }
                    }

                    for ( int counter = 0; counter < m_gameDefinition.getNumberOfReserves(); counter++ ) {
                        if ( getReservePile( counter ).canTake( a_card ) ) {
                            m_cardMoves.push_front( getReservePile( counter ) );
                        }
                    }

                    for ( int counter = 0; counter < m_gameDefinition.getNumberOfTableau(); counter++ ) {
                        if ( getTableauPile( counter ).canTake( a_card ) ) {
                            // A tableau target counts as useful when nothing lies beneath the
                            // card, the source is not a tableau, or the card beneath is face down
                            // or could go to a foundation. It also counts when the card does not
                            // follow the card beneath, or when it joins a matching suit the source
                            // lacked. In type 3 it also counts when it lengthens a same-suit run
                            // or joins a run topped by a 13. These are the same tests isPlayable
                            // uses.
                            if ( a_cardBeneath != null ) {
                                if ( a_returnPileType != 3 ) {
                                    m_cardMoves.push_front( getTableauPile( counter ) );
                                } else if ( !a_cardBeneath.getFaceup() ) {
                                    m_cardMoves.push_front( getTableauPile( counter ) );
                                }
                                // the card beneath can go to a foundation
                                else if ( isPlayableOnFoundation( a_cardBeneath ) != 0 ) {
                                    m_cardMoves.push_front( getTableauPile( counter ) );
                                }
                                // the card is not in sequence with the card beneath
                                else if ( !((CAppTableauPile) a_returnPile).isNextInPile( a_cardBeneath, a_card ) ) {
                                    m_cardMoves.push_front( getTableauPile( counter ) );
                                } else if ( !getTableauPile( counter ).empty() && (a_card.getSuit() != a_cardBeneath.getSuit()) &&
                                        (a_card.getSuit() == getTableauPile( counter ).top().getSuit()) ) {
                                    m_cardMoves.push_front( getTableauPile( counter ) );
                                }
                                // spider specific
                                else if ( (m_gameType == 3)
                                        &&
                                        ((getTableauPile( counter ).empty()) ||
                                                (getTableauPile( counter ).top().getSuit() == a_returnPile.top().getSuit())) &&
                                        ((getTableauPile( counter ).numberOfCardsInOrder() >
                                                ((CAppTableauPile) a_returnPile).numberOfCardsInOrder() + m_inHandPile.getNumberOfCards()) ||
                                                ((getTableauPile( counter ).getRankOfTopOfSequence() == 13) &&
                                                        ((CAppTableauPile) a_returnPile).getRankOfTopOfSequence() != 13))
                                        ) {
                                    m_cardMoves.push_front( getTableauPile( counter ) );
                                }
                            } else {
                                m_cardMoves.push_front( getTableauPile( counter ) );
                            }
                        }
                    }
                }
            }
        }

        // Shows whatever was collected; an empty list shows nothing.
        showCardMoveData( true );
    }

    /**
     * Delete all move data.
     */
    public void deleteMoveData() {
        // Turns off the valid-move mark on every listed card and empties both lists. It must run
        // before numberOfMovesLeft, which only appends.
        for ( int i = 0; i < m_numberOfAllMoves; i++ ) {
            m_allMoves[ i ].setValidToMove( false );
            m_allMoves[ i ].setDirty();
            m_allMoves[ i ] = null;
        }

        for ( int i = 0; i < m_numberOfUsefulMoves; i++ ) {
            m_usefulMoves[ i ].setValidToMove( false );
            m_usefulMoves[ i ].setDirty();
            m_usefulMoves[ i ] = null;
        }

        m_numberOfAllMoves = 0;
        m_numberOfUsefulMoves = 0;
        m_currentMove = 0;

        // Hints are built during the same scan, so they are cleared with the lists.
        m_hints.clearHints();

        if ( m_gameDefinition.hasStockPile() && getStockPile() != null ) {
            getStockPile().highlightMove( false );
        }
    }

    /**
     * Show any move data.
     */
    public void showMoveData( boolean a_showData ) {
        // Shows or hides the marks from the last scan, depending on the highlight setting. The
        // stock is marked too when it can still deal or redeal. In types 6 and 3 with their
        // fill-before-deal setting, it is marked only once emptyTableauFilled allows a deal.
        if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightAllMoves ) {
            for ( int i = 0; i < m_numberOfAllMoves; i++ ) {
                m_allMoves[ i ].setValidToMove( a_showData );
                m_allMoves[ i ].setDirty();
            }

            if ( m_gameDefinition.hasStockPile() ) {
                if ( (m_gameType != 6 || !m_settings.m_idiots.m_emptyTableauFilledBeforeDeal || emptyTableauFilled()) &&
                        (m_gameType != 3 || !m_settings.m_spider.m_emptyTableauFilledBeforeDeal || emptyTableauFilled()) &&
                        (!getStockPile().empty() || (getStockPile().hasRemainingRedeals() && !getWastePile().empty())) ) {
                    getStockPile().highlightMove( a_showData );
                }
            }
        } else if ( m_settings.m_gamePrefs[ m_gameType - 1 ].m_highlightUsefulMoves ) {
            for ( int i = 0; i < m_numberOfUsefulMoves; i++ ) {
                m_usefulMoves[ i ].setValidToMove( a_showData );
                m_usefulMoves[ i ].setDirty();
            }

            if ( m_gameDefinition.hasStockPile() ) {
                if ( (m_gameType != 6 || !m_settings.m_idiots.m_emptyTableauFilledBeforeDeal || emptyTableauFilled()) &&
                        (m_gameType != 3 || !m_settings.m_spider.m_emptyTableauFilledBeforeDeal || emptyTableauFilled()) &&
                        (!getStockPile().empty() || (getStockPile().hasRemainingRedeals() && !getWastePile().empty())) ) {
                    getStockPile().highlightMove( a_showData );
                }
            }
        }
    }

    public void showCardMoveData( boolean a_showData ) {
        // Unlike highlightValidMovesForCard this keeps the list, so the same targets can be shown
        // again later.
        for ( int i = 0; i < m_cardMoves.size(); i++ ) {
            CAppCardPile p = (CAppCardPile) m_cardMoves.get( i );
            p.highlightMove( a_showData );
        }
    }

    boolean isTesting() {
        return m_testing;
    }

    /**
     * Put cards down
     */
    public void putDownCards() {
        // Ends a tap selection by returning the held cards.
        m_inHandPile.returnToOriginal();
        m_cardsSelectedForPlacement = false;
    }

    public int numberOfMovesLeft() {
        // Counts playable moves and fills m_allMoves, m_usefulMoves and the hints as it goes. It
        // tests by lifting cards into the in-hand pile in testing mode and putting them back, so
        // every pile must end as it started. A card with several options may count more than once,
        // and in type 3 each remaining deal adds one.
        int numberOfMoves = 0;
        m_inHandPile.setTesting( true );

        // check waste pile first
        if ( m_gameDefinition.hasWastePile() && !getWastePile().empty() &&
                m_gameDefinition.getWastePile().topCardPlayable ) {
            // The waste top is popped into hand so the rest of the layout is tested without it.
            m_inHandPile.addCard( getWastePile().pop() );

            CAppCard topCardInHand = m_inHandPile.top();

            m_inHandPile.setReturnPile( getWastePile(), 1 );

            // A rank equal to the matching-pairs value counts as a card that matches on its own.
            // Without pairing that value is 0, which no rank from 1 to 13 equals.
            if (
                    isPlayableOnFoundation( topCardInHand ) != 0 ||
                            isPlayableOnTableau( topCardInHand, null ) != 0 ||
                            isPlayableOnReserve( topCardInHand, null ) != 0 ||
                            isPlayableOnStock( topCardInHand ) != 0 ||
                            (m_settings.m_pyramid.m_inHandFreesCardsBeneath &&
                                    (isPlayableOnWaste( topCardInHand ) != 0)
                                    ) ||
                            (topCardInHand.getRank() == m_gameDefinition.getMatchingPairs())
                    ) {
                numberOfMoves++;

                if ( m_numberOfUsefulMoves < 50 ) {
                    m_usefulMoves[ m_numberOfUsefulMoves++ ] = topCardInHand;
                }

                if ( m_numberOfAllMoves < 50 ) {
                    m_allMoves[ m_numberOfAllMoves++ ] = topCardInHand;
                }

                m_hints.addHint( topCardInHand );

                // also count the card beneath if it can be played
                if ( !getWastePile().empty() ) {
                    // With the top lifted, the waste card beneath is tested as well. It adds a
                    // move but no hint and no list entry.
                    CAppCard secondCard = getWastePile().top();

                    if ( (secondCard != null) &&
                            ((isPlayableOnFoundation( secondCard ) != 0) ||
                                    (isPlayableOnTableau( secondCard, null ) != 0)
                            )
                    ) {
                        numberOfMoves++;
                    }
                }
            }

            // The waste card goes back before any other pile is tested.
            m_inHandPile.returnToOriginal();
        }

        // check reserves for available card plays
        numberOfMoves += numberOfReserveMoves();

        // check cells for available card plays
        numberOfMoves += numberOfCellMoves();

        // check all tableau for available card plays
        numberOfMoves += numberOfTableauMoves();

        // check stock for available card plays
        if ( m_gameDefinition.hasStockPile() ) {
            numberOfMoves += numberOfStockMoves();
        }

        if ( (m_gameDefinition.getNumberOfFoundations() > 0) &&
                ((FoundationPile) m_gameDefinition.getFoundationPiles().front()).playable ) {
            // check all foundations for available plays
            numberOfMoves += numberOfFoundationMoves();
        }

        // In type 3 every deal still left in the stock counts as a move.
        if ( m_gameType == 3 && getStockPile() != null ) {
            // remaining deals count as moves
            numberOfMoves += getStockPile().getNumberOfDeals();
        }

        // In type 2, any empty cell makes every non-empty tableau top movable. These tops join
        // m_allMoves, and the useful list only if the scan found no other useful move; none of
        // them adds to the count.
        if ( m_gameType == 2 ) {
            boolean emptyCell = false;
            int i;

            // do I have an available cell for playing a single card
            for ( i = 0; i < m_gameDefinition.getNumberOfCells(); i++ ) {
                if ( getCellPile( i ).empty() ) {
                    emptyCell = true;
                    break;
                }
            }

            if ( emptyCell ) {
                // only fill up the useful moves if no other moves have been listed
                boolean addUseful = (m_numberOfUsefulMoves == 0);
                for ( i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
                    if ( !getTableauPile( i ).empty() ) {
                        if ( addUseful && (m_numberOfUsefulMoves < 50) ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = getTableauPile( i ).top();
                        }

                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = getTableauPile( i ).top();
                        }
                    }
                }
            }
        }

        m_inHandPile.setTesting( false );

        return numberOfMoves;
    }

    /**
     * For each tableau, a face-down top counts as a move. Otherwise the longest run allowed to
     * move is lifted into hand and tested as a whole against foundations and the waste, then put
     * back card by card, testing each shorter run with isPlayable and a single card against the
     * cells. Finally the top card alone is tested against foundations.
     */
    public int numberOfTableauMoves() {
        int numberOfMoves = 0;

        // check the top of each Tableau to see if it can be moved
        // to a foundations / tableau / cell / reserve
        for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
            if ( getTableauPile( i ) != null ) {
                CAppTableauPile thisTableau = getTableauPile( i );
                int numberOfCardsInTableau = thisTableau.getNumberOfCards();
                // setup the return pile of the in hand pile so we can
                // move cards from one pile to another
                m_inHandPile.setReturnPile( thisTableau, 3 );

                if ( !thisTableau.empty() ) {
                    if ( thisTableau.buildable() && (thisTableau.top() != null) ) {
                        // a face down top card can be turned over
                        if ( !thisTableau.top().getFaceup() ) {
                            numberOfMoves++;

                            if ( m_numberOfUsefulMoves < 50 ) {
                                m_usefulMoves[ m_numberOfUsefulMoves++ ] = thisTableau.top();
                            }

                            if ( m_numberOfAllMoves < 50 ) {
                                m_allMoves[ m_numberOfAllMoves++ ] = thisTableau.top();
                            }

                            m_hints.addHint( thisTableau.top() );
                        }

                        // else move the sequence over to the in hand pile
                        // and see if each card in it can be placed on any other pile.
                        else {
                            CAppCard currentCard, cardBeneath;

                            m_inHandPile.addCard( thisTableau.pop() );

                            if ( thisTableau.playable() != 0 ) {
                                // The run length is limited by getMaxMoveableCards(false). A card
                                // joins while the pile lets any face-up card move or the card
                                // follows in sequence. Example: one empty cell and no empty
                                // tableaus give a limit of 2, so at most two cards are lifted.
                                while ( (m_inHandPile.getNumberOfCards() < getMaxMoveableCards( false )) && !thisTableau.empty() &&
                                        ((thisTableau.canMoveAny() && thisTableau.top().getFaceup()) || thisTableau.isPreviousInPile( m_inHandPile.top(), thisTableau.top() )) ) {
                                    m_inHandPile.addCard( thisTableau.pop() );
                                }
                            }

                            // can more than one card be moved to a foundation together
                            if ( (m_inHandPile.getNumberOfCards() > 1) &&
                                    (isPlayableOnFoundation( m_inHandPile.top() ) != 0) ) {
                                numberOfMoves++;

                                if ( m_numberOfUsefulMoves < 50 ) {
                                    m_usefulMoves[ m_numberOfUsefulMoves++ ] = m_inHandPile.top();
                                }

                                if ( m_numberOfAllMoves < 50 ) {
                                    m_allMoves[ m_numberOfAllMoves++ ] = m_inHandPile.top();
                                }

                                m_hints.addHint( m_inHandPile.top() );
                            }

                            // a single card that can go onto the waste pile
                            if ( (m_inHandPile.getNumberOfCards() == 1) && (getWastePile() != null) && getWastePile().canTake( m_inHandPile.top() ) ) {
                                numberOfMoves++;

                                if ( m_numberOfUsefulMoves < 50 ) {
                                    m_usefulMoves[ m_numberOfUsefulMoves++ ] = m_inHandPile.top();
                                }

                                if ( m_numberOfAllMoves < 50 ) {
                                    m_allMoves[ m_numberOfAllMoves++ ] = m_inHandPile.top();
                                }

                                m_hints.addHint( m_inHandPile.top() );
                            }

                            // check each card in hand, putting them back one at a time
                            while ( !m_inHandPile.empty() ) {
                                // Putting cards back one at a time tests every run, from the whole
                                // lifted run down to the single exposed card; currentCard is the
                                // base of the run in hand. In type 7 with the move-complete-piles
                                // setting, only the run equal to the whole pile is tested.
                                currentCard = m_inHandPile.top();
                                // only complete piles may be moved when the setting is on
                                if ( !((m_gameType == 7) && (m_inHandPile.getNumberOfCards() != numberOfCardsInTableau) &&
                                        m_settings.m_canfield.m_moveCompletePiles) ) {
                                    cardBeneath = thisTableau.top();

                                    numberOfMoves += isPlayable( currentCard, cardBeneath, thisTableau );

                                    // only a single card can go to a cell
                                    if ( m_inHandPile.getNumberOfCards() == 1 ) {
                                        // Cell result 2 means moving the card would expose a
                                        // face-down card or one that can go to a foundation. It
                                        // counts double and is listed as useful, while result 1
                                        // goes only into m_allMoves.
                                        switch ( isPlayableOnCell( currentCard, cardBeneath ) ) {
                                        case 1:

                                            if ( m_numberOfAllMoves < 50 ) {
                                                m_allMoves[ m_numberOfAllMoves++ ] = currentCard;
                                            }

                                            numberOfMoves++;
                                            break;

                                        case 2:
                                            numberOfMoves += 2;

                                            if ( m_numberOfUsefulMoves < 50 ) {
                                                m_usefulMoves[ m_numberOfUsefulMoves++ ] = currentCard;
                                            }

                                            if ( m_numberOfAllMoves < 50 ) {
                                                m_allMoves[ m_numberOfAllMoves++ ] = currentCard;
                                            }

                                            m_hints.addHint( currentCard );
                                            break;

                                        default:
                                            break;
                                        }
                                    }
                                }

                                // add the taken card back onto the tableau
                                m_inHandPile.pop();
                                // Each card returns in the order it left, so the tableau ends as
                                // it started.
                                thisTableau.addCard( currentCard );
                            }
                        }
                    }

                    // can the top card go to a foundation
                    if ( isPlayableOnFoundation( thisTableau.top() ) != 0 ) {
                        // The top card is tested alone even if it was already counted inside a
                        // run.
                        numberOfMoves++;

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = thisTableau.top();
                        }

                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = thisTableau.top();
                        }

                        m_hints.addHint( thisTableau.top() );
                    }
                }
            }
        }

        return numberOfMoves;
    }

    /**
     * Looks for another tableau that takes the card. At the first worthwhile one it returns 1 and
     * lists the card as useful, using the same tests as highlightValidMovesForCard. A legal move
     * that is not worthwhile goes only into m_allMoves, and the method returns 0.
     */
    public int isPlayable( CAppCard a_card, CAppCard a_cardBeneath, CAppTableauPile a_returnPile ) {
        boolean canBePlaced = false;

        for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
            if ( (getTableauPile( i ) != null) && (getTableauPile( i ) != a_returnPile) &&
                    (getTableauPile( i ).canTake( a_card ))
                    ) {

                // A null source never counts, nor does a move from an empty source to an empty
                // target. In type 2, a group too large for getMaxMoveableCards(true) cannot go
                // onto an empty tableau.
                if ( (a_returnPile != null) && (getTableauPile( i ).empty() == false || a_returnPile.empty() == false) &&

                        !((m_gameType == 2) && (getTableauPile( i ).empty() != false) && (m_inHandPile.getNumberOfCards() > getMaxMoveableCards( true ))) ) {
                    canBePlaced = true;

                    // no card beneath the one in hand
                    if ( a_cardBeneath == null ) {
                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
                        }

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = a_card;
                        }

                        m_hints.addHint( a_card );
                        return 1;
                    }

                    // the card beneath the in hand card is face down
                    else if ( !a_cardBeneath.getFaceup() ) {
                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
                        }

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = a_card;
                        }

                        m_hints.addHint( a_card );

                        return 1;
                    }

                    // the card beneath can go to a foundation
                    else if ( isPlayableOnFoundation( a_cardBeneath ) != 0 ) {
                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
                        }

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = a_card;
                        }

                        m_hints.addHint( a_card );

                        return 1;
                    }
                    // the card is not in sequence with the card beneath
                    else if ( !a_returnPile.isNextInPile( a_cardBeneath, a_card ) ) {
                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
                        }

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = a_card;
                        }

                        m_hints.addHint( a_card );

                        return 1;
                    } else if ( !(getTableauPile( i ).empty()) && (a_card.getSuit() != a_cardBeneath.getSuit()) &&
                            (a_card.getSuit() == getTableauPile( i ).top().getSuit()) ) {
                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
                        }

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = a_card;
                        }

                        m_hints.addHint( a_card );

                        return 1;
                    }
                    // spider specific: moving to a longer sequence of the same suit
                    else if ( (m_gameType == 3) &&
                            ((getTableauPile( i ).empty()) || (getTableauPile( i ).top().getSuit() == a_returnPile.top().getSuit())) &&
                            ((getTableauPile( i ).numberOfCardsInOrder() >
                                    a_returnPile.numberOfCardsInOrder() + m_inHandPile.getNumberOfCards()) ||
                                    ((getTableauPile( i ).getRankOfTopOfSequence() == 13) &&
                                            (a_returnPile.getRankOfTopOfSequence() != 13)))
                            ) {
                        if ( m_numberOfAllMoves < 50 ) {
                            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
                        }

                        if ( m_numberOfUsefulMoves < 50 ) {
                            m_usefulMoves[ m_numberOfUsefulMoves++ ] = a_card;
                        }

                        m_hints.addHint( a_card );

                        return 1;
                    }
                }
            }
        }

        // One m_allMoves entry records that some legal but not useful target existed.
        if ( canBePlaced && m_numberOfAllMoves < 50 ) {
            m_allMoves[ m_numberOfAllMoves++ ] = a_card;
        }

        return 0;
    }

    /**
     * Simulates dealing. It empties the stock, and when a redeal is possible also the waste, into
     * a temporary list and tests each card that would come up after every turn of
     * numberOfCardsToTurn cards. Then it rebuilds both piles in their original order. A non-empty
     * stock always counts one move for dealing.
     */
    public int numberOfStockMoves() {
        CAWVector tempCards = new CAWVector();
        CAppCard card, topOfStock, returned, topOfWaste;
        int numberOfCardsToTurn;
        int counter;
        int numberOfMoves = 0;
        topOfStock = null;
        numberOfCardsToTurn = m_gameDefinition.getStockPile().numberOfCardsToTurn;
        counter = 1;

        // Stock cards tested below have the stock as their source.
        m_inHandPile.setReturnPile( getStockPile(), 0 );

        if ( (getStockPile() != null) && !getStockPile().empty() ) {
            numberOfMoves++;

            // In type 6 the stock hint is shown only when emptyTableauFilled allows a deal.
            if ( (m_gameType != 6) || emptyTableauFilled() ) {
                m_hints.addHint( getStockPile().top() );
            }

            CAppCard popped = getStockPile().pop();
            topOfStock = popped;

            // The list ends up with the old stock top first and the stock bottom last.
            while ( !(getStockPile().empty()) ) {
                tempCards.push_back( popped );
                popped = getStockPile().pop();
            }

            tempCards.push_back( popped );

            int i;

            for ( i = 0; i < tempCards.size(); i++ ) {
                CAppCard stockCard = (CAppCard) tempCards.get( i );

                // counter starts at 1, so with three cards per turn entries 2, 5, 8 and so on are
                // tested; with one card per turn every entry is tested.
                if ( counter == numberOfCardsToTurn ) {
                    counter = 0;

                    if ( (isPlayableOnFoundation( stockCard ) != 0) ||
                            (isPlayableOnTableau( stockCard, null ) != 0) ||
                            (isPlayableOnReserve( stockCard, null ) != 0) ||
                            (isPlayableOnCell( stockCard, null ) != 0) ||
                            (isPlayableOnWaste( stockCard ) != 0) ||
                            (stockCard.getRank() == m_gameDefinition.getMatchingPairs()) ) {
                        numberOfMoves++;

                        if ( i > 0 ) {
                            card = (CAppCard) tempCards.get( i );

                            if ( (isPlayableOnFoundation( card ) != 0) &&
                                    (isPlayableOnTableau( card, null ) != 0) ) {
                                numberOfMoves++;
                            }
                        }
                    }
                }

                counter++;
            }
        }

        // Redeal case: it needs redeals left, a waste pile holding cards, and either a card
        // removed from the waste or an empty stock.
        if ( (getStockPile() != null) && getStockPile().hasRemainingRedeals() && m_gameDefinition.hasWastePile() &&
                ((getWastePile().cardHasBeenRemoved()) || (getStockPile() != null && getStockPile().empty())) &&
                !getWastePile().empty() ) {
            topOfWaste = getWastePile().top();

            // Waste cards are pushed to the front, so the list reads waste bottom first up to the
            // waste top, then the stock cards.
            while ( !(getWastePile().empty()) ) {
                card = getWastePile().pop();
                tempCards.push_front( card );
            }

            counter = 1;

            for ( int i = 0; i < tempCards.size(); i++ ) {
                CAppCard wasteLoopCard = (CAppCard) tempCards.get( i );

                // The current waste top is skipped because it was already counted.
                if ( counter == numberOfCardsToTurn && wasteLoopCard != topOfWaste ) {
                    counter = 0;

                    if ( (isPlayableOnFoundation( wasteLoopCard ) != 0) ||
                            (isPlayableOnTableau( wasteLoopCard, null ) != 0) ||
                            (isPlayableOnReserve( wasteLoopCard, null ) != 0) ||
                            (isPlayableOnCell( wasteLoopCard, null ) != 0) ||
                            (wasteLoopCard.getRank() == m_gameDefinition.getMatchingPairs()) ) {
                        numberOfMoves++;

                        // also count the previous card if it can be played
                        if ( i > 0 ) {
                            CAppCard previousCard = (CAppCard) tempCards.get( i - 1 );

                            if ( (isPlayableOnFoundation( previousCard ) != 0) &&
                                    (isPlayableOnTableau( previousCard, null ) != 0)
                                    ) {
                                numberOfMoves++;
                            }
                        }
                    }
                }

                counter++;
            }
        }

        // put all the cards back on the stock and waste pile
        // 1st cater for stock pile cards
        if ( topOfStock != null ) {
            // Cards come off the back, stock bottom first, until the old stock top is back on the
            // stock. What remains at the front goes back onto the waste, bottom first.
            do {
                returned = (CAppCard) tempCards.back();
                tempCards.pop_back();

                getStockPile().addCard( returned );
            } while ( !(tempCards.isEmpty()) && returned != topOfStock );
        }

        // cater for waste pile cards now
        while ( !(tempCards.isEmpty()) ) {
            CAppCard wasteReturned = (CAppCard) tempCards.front();
            tempCards.pop_front();

            getWastePile().addCard( wasteReturned );
        }

        // the cards have been pushed back onto the stock pile, so make sure positions are displayed correctly.
        if ( getStockPile() != null ) {
            // Cards were pushed back onto the stock, so positions are recomputed and the pile
            // redraws.
            getStockPile().updateCardPositions();
            getStockPile().setDirty( true );
        }

        return numberOfMoves;
    }

    public int numberOfReserveMoves() {
        // Tests the face-up top of each uncovered reserve against pairing, other reserves,
        // foundations, tableaus, the waste and the stock, counting at most one move per reserve.
        int numberOfMoves = 0;
        boolean popCards;

        // In type 12 with the in-hand-frees setting, the card is lifted off during the tests and
        // put back afterwards.
        if ( (m_gameType == 12) && m_settings.m_pyramid.m_inHandFreesCardsBeneath ) {
            popCards = true;
        } else {
            popCards = false;
        }

        for ( int i = 0; i < m_gameDefinition.getNumberOfReserves(); i++ ) {
            CAppReservePile thisReserve = getReservePile( i );

            // setup the return pile of the in hand pile so we can
            // move cards from one pile to another
            m_inHandPile.setReturnPile( thisReserve, 5 );

            if ( !thisReserve.empty() && thisReserve.isUncovered() &&
                    thisReserve.top().getFaceup() ) {
                CAppCard tempCard;

                if ( popCards ) {
                    tempCard = thisReserve.pop();
                } else {
                    tempCard = thisReserve.top();
                }

                // a card which matches on its own
                if ( tempCard.getRank() == m_gameDefinition.getMatchingPairs() ) {
                    // A card matching on its own needs no partner.
                    numberOfMoves++;

                    if ( m_numberOfUsefulMoves < 50 ) {
                        m_usefulMoves[ m_numberOfUsefulMoves++ ] = tempCard;
                    }

                    if ( m_numberOfAllMoves < 50 ) {
                        m_allMoves[ m_numberOfAllMoves++ ] = tempCard;
                    }

                    m_hints.addHint( tempCard );
                } else if (
                        isPlayableOnReserve( tempCard, thisReserve ) != 0 ||
                                isPlayableOnFoundation( tempCard ) != 0 ||
                                isPlayableOnTableau( tempCard, null ) != 0 ||
                                isPlayableOnWaste( tempCard ) != 0 ||
                                isPlayableOnStock( tempCard ) != 0
                        ) {
                    numberOfMoves++;

                    if ( m_numberOfUsefulMoves < 50 ) {
                        m_usefulMoves[ m_numberOfUsefulMoves++ ] = tempCard;
                    }

                    if ( m_numberOfAllMoves < 50 ) {
                        m_allMoves[ m_numberOfAllMoves++ ] = tempCard;
                    }

                    m_hints.addHint( tempCard );
                }

                if ( popCards ) {
                    thisReserve.addCard( tempCard );
                }
            }
        }

        return numberOfMoves;
    }

    public int numberOfCellMoves() {
        // Each occupied cell counts at most once: foundations are tried first, and tableaus only
        // if that fails.
        int numberOfMoves = 0;

        // check the cells for a card that can be moved to a foundation / tableau
        for ( int i = 0; i < m_gameDefinition.getNumberOfCells(); i++ ) {
            // top is read before the empty check; it is used only when the cell holds a card.
            CAppCellPile thisCell = getCellPile( i );
            CAppCard tempCard = thisCell.top();

            // setup the return pile of the in hand pile so we can
            // move cards from one pile to another
            m_inHandPile.setReturnPile( thisCell, 4 );

            if ( !thisCell.empty() ) {
                if ( isPlayableOnFoundation( tempCard ) != 0 ) {
                    numberOfMoves++;

                    if ( m_numberOfUsefulMoves < 50 ) {
                        m_usefulMoves[ m_numberOfUsefulMoves++ ] = tempCard;
                    }

                    if ( m_numberOfAllMoves < 50 ) {
                        m_allMoves[ m_numberOfAllMoves++ ] = tempCard;
                    }

                    m_hints.addHint( tempCard );
                } else if ( isPlayableOnTableau( tempCard, null ) != 0 ) {
                    numberOfMoves++;

                    if ( m_numberOfUsefulMoves < 50 ) {
                        m_usefulMoves[ m_numberOfUsefulMoves++ ] = tempCard;
                    }

                    if ( m_numberOfAllMoves < 50 ) {
                        m_allMoves[ m_numberOfAllMoves++ ] = tempCard;
                    }

                    m_hints.addHint( tempCard );
                }
            }
        }

        return numberOfMoves;
    }

    public int numberOfFoundationMoves() {
        // Adds a foundation top to m_allMoves once for each tableau that can take it, so the
        // cursor can stop there. It adds nothing to the returned count.
        int numberOfMoves = 0;

        // check the foundations for cards that can be played on tableau stacks.
        for ( int i = 0; i < m_gameDefinition.getNumberOfFoundations(); i++ ) {
            CAppFoundationPile thisFoundation = getFoundationPile( i );
            CAppCard tempCard = thisFoundation.top();

            // setup the return pile of the in hand pile so we can
            // move cards from one pile to another
            m_inHandPile.setReturnPile( thisFoundation, 2 );

            if ( !(thisFoundation.empty()) ) {
                for ( int j = 0; j < m_gameDefinition.getNumberOfTableau(); j++ ) {
                    if ( m_numberOfAllMoves < 50 &&
                            getTableauPile( j ).canTake( tempCard ) ) {
                        m_allMoves[ m_numberOfAllMoves++ ] = tempCard;
                    }
                }
            }
        }

        return numberOfMoves;
    }

    public int isPlayableOnTableau( CAppCard a_card, CAppTableauPile returnPile ) {
        // Returns 1 when a tableau other than returnPile takes the card. With a source pile given,
        // it skips moves where both source and target are empty.
        for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
            if ( (getTableauPile( i ) != returnPile) && (getTableauPile( i ).canTake( a_card )) ) {
                if ( returnPile == null ) {
                    return 1;
                } else if ( getTableauPile( i ).empty() == false || returnPile.empty() == false ) {
                    return 1;
                }
            }
        }

        return 0;
    }

    public int isPlayableOnReserve( CAppCard a_card, CAppReservePile returnPile ) {
        // With a source reserve given, only non-empty reserves count and the source is skipped.
        // The exception is type 8, where a card may go back onto its own reserve unless that
        // reserve holds 3 cards, which returns 0 at once.
        a_card.getRank();

        for ( int counter = 0; counter < m_gameDefinition.getNumberOfReserves(); counter++ ) {
            // So can a_card be placed on the other reserve pile stack?
            if ( ((returnPile == null) || !getReservePile( counter ).empty()) &&
                    ((getReservePile( counter ) != returnPile) || (m_gameType == 8)) &&
                    (getReservePile( counter ).canTake( a_card )) ) {
                if ( m_gameType == 8 && (getReservePile( counter ) == returnPile) && (getReservePile( counter ).getNumberOfCards() == 3) ) {
                    return 0;
                }

                return 1;
            }
        }

        return 0;
    }

    public int isPlayableOnFoundation( CAppCard a_card ) {
        // Returns 1 at the first foundation that takes the card, else 0.
        for ( int counter = 0; counter < m_gameDefinition.getNumberOfFoundations(); counter++ ) {
            if ( (getFoundationPile( counter ) != null) && (getFoundationPile( counter ).canTake( a_card )) ) {
                return 1;
            }
        }

        return 0;
    }

    public int isPlayableOnCell( CAppCard a_card, CAppCard a_cardBeneath ) {
        // Returns 0 when no cell takes the card. It returns 2 when one does and the card beneath
        // is face down or could go to a foundation, and 1 otherwise.
        for ( int i = 0; i < m_gameDefinition.getNumberOfCells(); i++ ) {
            if ( getCellPile( i ).canTake( a_card ) ) {
                if ( a_cardBeneath != null ) {
                    if ( a_cardBeneath.getFaceup() ) {
                        // the card beneath could then go to a foundation
                        if ( isPlayableOnFoundation( a_cardBeneath ) != 0 ) {
                            return 2;
                        }
                    } else {
                        return 2;
                    }
                }

                return 1;
            }
        }

        return 0;
    }

    public int isPlayableOnWaste( CAppCard a_card ) {
        // A card qualifies when its rank plus the waste top's rank equals the matching-pairs
        // value, or when the waste takes it. Example: with a pair value of 13, a 6 on a 7
        // qualifies.
        int result = 0;

        if ( m_gameDefinition.hasWastePile() ) {
            // does the card match the top waste card, or can the waste pile take it?
            if ( ((!getWastePile().empty()) &&
                    (getWastePile().top().getRank() + a_card.getRank()) ==
                            m_gameDefinition.getMatchingPairs()) ||
                    (getWastePile().canTake( a_card )) ) {
                result = 1;
            }
        }

        return result;
    }

    public int isPlayableOnStock( CAppCard a_card ) {
        // Only a face-up stock top can pair.
        int result = 0;

        // does the card match the face up top card of the stock?
        if ( m_gameDefinition.hasStockPile() && !getStockPile().empty() && (getStockPile().top().getFaceup()) &&
                getStockPile().top().getRank() + a_card.getRank() == m_gameDefinition.getMatchingPairs() ) {
            result = 1;
        }

        return result;
    }

    /**
     * Attempt to place cards held in hand pile onto any applicable target this might be:
     * a) Tableau piles
     * b) Freecell piles
     * c) Foundation piles
     * d) Reserve pile
     * and returns which pile the cards were placed into enabling the player to return the
     * cards back to their source pile if required.
     * Returns : The pile the cards are placed into
     * null if cards could not be placed
     */
    public CAppCardPile placeInHandPile( int a_newX, int a_newY ) {
        // Tries targets in a fixed order and returns the first that took the cards, or null after
        // returning them: foundations first, then tableaus, reserves and waste. Type 6 tries
        // waste, then tableaus. After those come a pair with the stock top, then cells. When
        // single-click applies to the top card every pile of a kind is tried; otherwise only piles
        // under the point.
        CAppCardPile CardPlaced;
        CAppApplication app = (CAppApplication) getApplication();
        // Not forced, so a drop straight after another move queues its animation behind the
        // earlier one.
        resetAnimStartTime( false );

        boolean attemptAllPiles;
        if ( (m_inHandPile.top().activateSingleClick() && m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick) ) {
            attemptAllPiles = true;
        } else {
            attemptAllPiles = false;
        }

        CardPlaced = null;
        CAppCardPile returnPile = m_inHandPile.getReturnPile();
        boolean animateMovement = m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement;
        CAppCard topCardInHand = m_inHandPile.top();
        // Placing the same top card again sets cycling. Tableau placement then takes the first
        // legal pile after the source instead of the preferred one, so repeated clicks step
        // through the options.
        boolean cycling = (topCardInHand == m_lastCardMoved);

        if ( !cycling ) {
            m_lastCardMoved = topCardInHand;
        }

        int i = 0;
        int counter = 0;

        // Start from the foundation pile the card was picked up from
        if ( (returnPile instanceof CAppFoundationPile) ) {
            // The search starts at the source foundation's position and wraps, so a card lifted
            // off a foundation tries the following ones first.
            if ( returnPile.getPileNumber() > m_foundationPileStart && returnPile.getPileNumber() < m_foundationPileStart + m_gameDefinition.getNumberOfFoundations() ) {
                counter = returnPile.getPileNumber() - m_foundationPileStart;
            }
        }

        while ( i < m_gameDefinition.getNumberOfFoundations() ) {
            // Check foundation piles
            if ( (attemptAllPiles == true) || (getFoundationPile( counter ).includes( a_newX, a_newY )) ) {
                // Cards cannot be placed on the pile they just came from
                if ( (getFoundationPile( counter ) != returnPile) && (getFoundationPile( counter ).canTake( topCardInHand )) ) {
                    // Add the move to the queue
                    if ( m_gameType == 3 ) {
                        // In type 3 the move is recorded by the hand's bottom card; other games
                        // record its top card.
                        m_gameState.addMove( m_inHandPile.bottom(), false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getFoundationPile( counter ),
                                2 );
                    } else {
                        m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getFoundationPile( counter ),
                                2 );
                    }

                    m_inHandPile.placeOnFoundation( getFoundationPile( counter ), animateMovement );
                    CardPlaced = getFoundationPile( counter );

                    break;
                }
            }

            counter++;

            if ( counter >= m_gameDefinition.getNumberOfFoundations() ) {
                counter = 0;
            }

            i++;
        }

        if ( CardPlaced == null ) {
            if ( m_gameType == 6 ) {
                CardPlaced = placeCardsOnWaste( a_newX, a_newY, cycling );

                if ( CardPlaced == null ) {
                    CardPlaced = placeCardsOnTableau( a_newX, a_newY, cycling );
                }
            } else {
                CardPlaced = placeCardsOnTableau( a_newX, a_newY, cycling );

                if ( CardPlaced == null ) {
                    CardPlaced = placeCardsOnReserves( a_newX, a_newY, cycling );
                }

                if ( CardPlaced == null ) {
                    if ( getGameDefinition().hasWastePile() ) {
                        CardPlaced = placeCardsOnWaste( a_newX, a_newY, cycling );
                    }
                }
            }
        }

        // Should we place the cards on the stock pile ?
        if ( CardPlaced == null ) {
            // A stock target only ever forms a pair, so it requires pairing and a stock top whose
            // rank adds to the pair value.
            if ( getGameDefinition().hasStockPile() ) {
                if ( ((attemptAllPiles == true) || (getStockPile().includes( a_newX, a_newY ))) ) {
                    if ( (getStockPile().canTake( topCardInHand )) && (m_gameDefinition.getMatchingPairs() > 0) ) {
                        if ( !getStockPile().empty() && (getStockPile().top().getRank() + topCardInHand.getRank()) == m_gameDefinition.getMatchingPairs() ) {
                            // A matched pair: both cards go to the foundation

                            // 1st add the card from hand to the foundation
                            m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getFoundationPile( 0 ), 2 );

                            m_inHandPile.placeOnFoundation( getFoundationPile( 0 ), animateMovement );

                            // now add the stock pile card to the foundation
                            m_gameState.addMove( getStockPile().top(), false, getStockPile(), 0, getFoundationPile( 0 ), 2 );

                            // Both halves of the pair go to foundation 0 as two undo records.
                            CAppCard topCard = getStockPile().pop();

                            // keep the position of a card
                            int origPosX = topCard.getPosX();
                            int origPosY = topCard.getPosY();

                            getFoundationPile( 0 ).addCard( topCard );

                            if ( animateMovement ) {
                                topCard.setPosX( origPosX );
                                topCard.setPosY( origPosY );
                                topCard.setMoving( getFastAnimateTime(), 50, false );
                                addAnimatingCard( topCard );
                            }

                            getStockPile().setDirty( true );

                            CardPlaced = getFoundationPile( 0 );
                        }
                    }
                }
            }
        }

        // Check cells
        if ( CardPlaced == null ) {
            // Cells come last, so a card goes to a cell only when no other pile takes it.
            for ( counter = 0; counter < m_gameDefinition.getNumberOfCells(); counter++ ) {
                if ( (attemptAllPiles == true) || (getCellPile( counter ).includes( a_newX, a_newY )) ) {
                    if ( (getCellPile( counter ) != returnPile) && getCellPile( counter ).canTake( topCardInHand ) ) {
                        m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getCellPile( counter ),
                                4 );

                        m_inHandPile.placeOnCell( getCellPile( counter ), animateMovement );
                        CardPlaced = getCellPile( counter );

                        break;
                    }
                }
            }
        }

        // Return cards to original position
        if ( CardPlaced == null ) {
            // Nothing took the cards, so they return to their source.
            m_inHandPile.returnToOriginal();
        } else if ( attemptAllPiles ) {
            // play a sound depending on how far the cards moved
            int xChange = returnPile.getPosX() - CardPlaced.getPosX();

            if ( xChange < 0 ) {
                xChange = -xChange;
            }

            long metaXChange = app.pixel2MetaX( xChange );

            // Automove sound level grows with the horizontal distance in meta units: above 17500
            // plays 4, above 13000 plays 3, above 8700 plays 2, above 4300 plays 1, otherwise 0.
            // Example: 9000 plays 2.
            if ( metaXChange > 17500L ) {
                m_sounds.playAutomoveSound( 4 );
            } else if ( metaXChange > 13000L ) {
                m_sounds.playAutomoveSound( 3 );
            } else if ( metaXChange > 8700L ) {
                m_sounds.playAutomoveSound( 2 );
            } else if ( metaXChange > 4300L ) {
                m_sounds.playAutomoveSound( 1 );
            } else {
                m_sounds.playAutomoveSound( 0 );
            }
        }

        return CardPlaced;
    }

    public CAppCardPile placeCardsOnReserves( int a_newX, int a_newY, boolean cycling ) {
        // Tries reserves from last to first. In pairing games, a reserve that accepts the card
        // forms a pair: the held card and the reserve top both go to foundation 0 as two undo
        // records, and foundation 0 is returned. Otherwise the cards are placed on the reserve. In
        // type 8 they may go back onto their own reserve.
        boolean attemptAllPiles;
        if ( (m_inHandPile.top().activateSingleClick() && m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick) ) {
            attemptAllPiles = true;
        } else {
            attemptAllPiles = false;
        }

        CAppCardPile returnPile = m_inHandPile.getReturnPile();
        boolean animateMovement = m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement;
        CAppCard topCardInHand = m_inHandPile.top();

        for ( int counter = m_gameDefinition.getNumberOfReserves() - 1; counter >= 0; counter-- ) {
            if ( (attemptAllPiles == true) || (getReservePile( counter ).includes( a_newX, a_newY )) ) {
                if ( (getReservePile( counter ) != returnPile || m_gameType == 8) && (getReservePile( counter ).canTake( topCardInHand )) ) {
                    if ( m_gameDefinition.getMatchingPairs() > 0 ) {
                        // A matched pair: both cards go to the foundation

                        // 1st add the card from hand to the foundation
                        m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getFoundationPile( 0 ),
                                2 );

                        m_inHandPile.placeOnFoundation( getFoundationPile( 0 ), animateMovement );

                        // now add the reserve pile card to the foundation
                        m_gameState.addMove( getReservePile( counter ).top(), false, getReservePile( counter ), 5, getFoundationPile( 0 ),
                                2 );

                        CAppCard topCard = getReservePile( counter ).pop();

                        // keep the position of a card
                        int origPosX = topCard.getPosX();
                        int origPosY = topCard.getPosY();

                        getFoundationPile( 0 ).addCard( topCard );

                        if ( animateMovement ) {
                            topCard.setPosX( origPosX );
                            topCard.setPosY( origPosY );
                            topCard.setMoving( getFastAnimateTime(), 50, false );
                            addAnimatingCard( topCard );
                        }

                        getReservePile( counter ).setDirty( true );

                        return getFoundationPile( 0 );
                    }
                    // Add the move
                    else {
                        m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getReservePile( counter ),
                                5 );

                        m_inHandPile.placeOnPile( getReservePile( counter ), animateMovement );

                        return getReservePile( counter );
                    }
                }
            }
        }

        return null;
    }

    public CAppCardPile placeCardsOnWaste( int a_newX, int a_newY, boolean cycling ) {
        // When the waste accepts the card there are three outcomes. In pairing games, a stock card
        // placed by single-click goes onto the waste. Otherwise, in pairing games a rank sum equal
        // to the pair value sends both cards to foundation 0, and that foundation is returned. In
        // every other case the card lands on the waste.
        boolean attemptAllPiles;
        if ( (m_inHandPile.top().activateSingleClick() && m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick) ) {
            attemptAllPiles = true;
        } else {
            attemptAllPiles = false;
        }

        m_inHandPile.getReturnPile();
        boolean animateMovement = m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement;
        CAppCard topCardInHand = m_inHandPile.top();

        if ( (attemptAllPiles == true) || (getWastePile().includes( a_newX, a_newY )) ) {
            if ( (getWastePile().canTake( m_inHandPile.top() )) ) {
                // For cards that came from the waste, the pairing branch applies only with the
                // in-hand-frees setting; otherwise they fall through to a plain placement.
                if ( m_gameDefinition.getMatchingPairs() > 0 &&
                        m_inHandPile.getReturnPileType() == 0 &&
                        attemptAllPiles ) {
                    // Cards from the stock pile go onto the waste pile in this configuration
                    m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getWastePile(), 1 );

                    m_inHandPile.placeOnPile( getWastePile(), animateMovement );
                    getWastePile().setDirty( true );

                    return getWastePile();
                } else if ( (m_gameDefinition.getMatchingPairs() > 0) &&
                        ((m_inHandPile.getReturnPileType() != 1) || m_settings.m_pyramid.m_inHandFreesCardsBeneath) ) {
                    // Let's check whether this will equal matching pairs
                    if ( !getWastePile().empty() && (getWastePile().top().getRank()) + topCardInHand.getRank() == m_gameDefinition.getMatchingPairs() ) {
                        // A matched pair: both cards go to the foundation

                        // 1st add the card from hand to the foundation
                        m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getFoundationPile( 0 ),
                                2 );

                        m_inHandPile.placeOnFoundation( getFoundationPile( 0 ), animateMovement );

                        // now add the waste pile card to the foundation
                        m_gameState.addMove( getWastePile().top(), false, getWastePile(), 1, getFoundationPile( 0 ), 2 );

                        CAppCard topCard = getWastePile().pop();

                        // keep the position of a card
                        int origPosX = topCard.getPosX();
                        int origPosY = topCard.getPosY();

                        getFoundationPile( 0 ).addCard( topCard );

                        if ( animateMovement ) {
                            topCard.setPosX( origPosX );
                            topCard.setPosY( origPosY );
                            topCard.setMoving( getFastAnimateTime(), 50, false );
                            addAnimatingCard( topCard );
                        }

                        getWastePile().setDirty( true );

                        return getFoundationPile( 0 );
                    }
                    // If a pair was not possible then add the card to the Waste Pile
                    else {
                        m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getWastePile(), 1 );

                        m_inHandPile.placeOnPile( getWastePile(), animateMovement );

                        getWastePile().setDirty( true );
                    }
                }

                // No pair to make so add the card to the Waste Pile
                else {
                    m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getWastePile(), 1 );
                    m_inHandPile.placeOnPile( getWastePile(), animateMovement );
                }

                return getWastePile();
            }
        }

        return null;
    }

    public CAppCardPile placeCardsOnTableau( int a_newX, int a_newY, boolean cycling ) {
        // Chooses a tableau for held cards. Type 4 with single-click tries only the next of
        // tableaus 0 to 3 on each call. Other games scan from the source pile, wrapping, and when
        // cycling take the first legal pile. Otherwise types 2, 3 and 9 choose a preferred pile,
        // while other games take the first legal non-empty pile, else the last legal empty one.
        boolean attemptAllPiles;
        if ( (m_inHandPile.top().activateSingleClick() && m_settings.m_gamePrefs[ m_gameType - 1 ].m_singleClick) ) {
            attemptAllPiles = true;
        } else {
            attemptAllPiles = false;
        }

        CAppCardPile returnPile = m_inHandPile.getReturnPile();
        int possiblePile = 99;
        int bestRun = 0, counter;
        boolean bestRunOnMatchedSuit = false;
        boolean animateMovement = m_settings.m_gamePrefs[ m_gameType - 1 ].m_animatedMovement;
        CAppCard topCardInHand = m_inHandPile.top();

        if ( m_gameType == 4 && attemptAllPiles ) {
            // try the tableau piles in turn
            m_nextTableauToPlaceOn++;

            if ( m_nextTableauToPlaceOn >= 4 ) {
                m_nextTableauToPlaceOn = 0;
            }

            if ( getTableauPile( m_nextTableauToPlaceOn ).canTake( topCardInHand ) ) {
                m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getTableauPile( m_nextTableauToPlaceOn ),
                        3 );

                m_inHandPile.placeOnTableau( getTableauPile( m_nextTableauToPlaceOn ), animateMovement );

                return getTableauPile( m_nextTableauToPlaceOn );
            } else {
                // On refusal the index steps back, so the same pile is tried on the next call.
                // From 0 it becomes 4, which the next increment wraps back to 0.
                if ( m_nextTableauToPlaceOn == 0 ) {
                    m_nextTableauToPlaceOn = 4;
                } else {
                    m_nextTableauToPlaceOn--;
                }
            }
        } else {
            counter = 0;

            // Start from the pile the card was picked up from
            if ( (returnPile instanceof CAppTableauPile) ) {
                // Starting at the source pile means the search reaches the piles after it first; a
                // source that is not a tableau starts the scan at tableau 0.
                counter = returnPile.getPileNumber() - m_talbeauPileStart;
            }

            // Check Tableau piles
            for ( int i = 0; i < m_gameDefinition.getNumberOfTableau(); i++ ) {
                if ( (attemptAllPiles == true) || (getTableauPile( counter ).includes( a_newX, a_newY )) ) {
                    // Cards cannot be placed on the pile they just came from
                    if ( (getTableauPile( counter ) != returnPile) && (getTableauPile( counter ).canTake( topCardInHand )) ) {
                        // When cycling, the first legal pile wins at once, except in type 2 where
                        // a group too large for getMaxMoveableCards(true) cannot go onto an empty
                        // tableau.
                        if ( cycling && !((m_gameType == 2) && (getTableauPile( counter ).empty() != false) &&
                                (m_inHandPile.getNumberOfCards() > getMaxMoveableCards( true ))) ) {
                            // Add the move to the queue
                            m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getTableauPile( counter ),
                                    3 );

                            m_inHandPile.placeOnTableau( getTableauPile( counter ), animateMovement );

                            return getTableauPile( counter );
                        }

                        if ( getTableauPile( counter ).empty() != false ) {
                            // Type 2 keeps the last empty pile whose group-size limit fits.
                            if ( m_gameType == 2 ) {
                                if ( m_inHandPile.getNumberOfCards() <= getMaxMoveableCards( true ) ) {
                                    possiblePile = counter;
                                }
                            } else if ( m_gameType == 3 ) {
                                // See if this is a better option
                                if ( getTableauPile( counter ).numberOfCardsInOrder() >= bestRun ) {
                                    // In type 3 an empty pile replaces the choice when its ordered
                                    // run is at least as long as the best so far.
                                    possiblePile = counter;
                                    bestRun = getTableauPile( counter ).numberOfCardsInOrder();

                                    if ( getTableauPile( counter ).empty() ) {
                                        bestRunOnMatchedSuit = false;
                                    } else if ( topCardInHand.getRank() == getTableauPile( counter ).top().getRank() ) {
                                        bestRunOnMatchedSuit = true;
                                    } else {
                                        bestRunOnMatchedSuit = false;
                                    }
                                }
                            } else if ( m_gameType == 9 ) {
                                // take the first empty pile
                                if ( possiblePile == 99 ) {
                                    // Type 9 keeps the first empty pile, so later empty piles do
                                    // not replace it.
                                    possiblePile = counter;
                                }
                            } else {
                                possiblePile = counter;
                            }
                        } else if ( m_gameType == 3 ) {
                            // pick a pile that either has a longer sequence or has the same suit top card.
                            if ( (possiblePile == 99) ||
                                    ((!bestRunOnMatchedSuit) && (getTableauPile( counter ).top().getSuit() == topCardInHand.getSuit())) ||
                                    ((bestRunOnMatchedSuit) && ((getTableauPile( counter ).top()).getSuit() == topCardInHand.getSuit()) &&
                                            (getTableauPile( counter ).numberOfCardsInOrder() > bestRun)) ) {
                                // Type 3 takes a non-empty pile when nothing is chosen yet, when
                                // its top suit matches the held card and the current choice does
                                // not, or when both match and its run is longer.
                                possiblePile = counter;
                                bestRun = getTableauPile( counter ).numberOfCardsInOrder();

                                if ( getTableauPile( counter ).empty() ) {
                                    bestRunOnMatchedSuit = false;
                                } else if ( topCardInHand.getSuit() == getTableauPile( counter ).top().getSuit() ) {
                                    bestRunOnMatchedSuit = true;
                                } else {
                                    bestRunOnMatchedSuit = false;
                                }
                            }
                        } else if ( m_gameType == 9 ) {
                            // prefer a pile whose top card has the same suit
                            if ( (getTableauPile( counter ).top()).getSuit() == topCardInHand.getSuit() ||
                                    possiblePile == 99 || getTableauPile( possiblePile ).empty() ) {
                                // Type 9 takes a pile whose top suit matches, or any pile when
                                // nothing non-empty has been chosen yet.
                                possiblePile = counter;
                            }
                        }
                        // all other games place on the first pile found
                        else {
                            // Add the move to the queue
                            m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getTableauPile( counter ),
                                    3 );

                            m_inHandPile.placeOnTableau( getTableauPile( counter ), animateMovement );

                            return getTableauPile( counter );
                        }
                    }
                }

                counter++;

                if ( counter >= m_gameDefinition.getNumberOfTableau() ) {
                    counter = 0;
                }
            }

            // Place on the best pile found
            if ( possiblePile < 99 ) {
                // Add the move to the queue
                m_gameState.addMove( topCardInHand, false, m_inHandPile.getReturnPile(), m_inHandPile.getReturnPileType(), getTableauPile( possiblePile ),
                        3 );

                // The chosen pile gets the move only after the whole scan, so a better pile later
                // in the order can still win.
                m_inHandPile.placeOnTableau( getTableauPile( possiblePile ), animateMovement );

                return getTableauPile( possiblePile );
            }
        }

        return null;
    }

    /**
     * Serialise the game state to or from an XML node.
     */
    @Override
    protected AWStatusType xmlSerialise( CAWXMLNode a_theNode ) {
        // Held cards go back and animations stop first, so every card sits on a pile before cards
        // and piles are written by index. On load, m_numberOfCards and m_numberOfPiles and the
        // pile objects must already match the saved game.
        showMoveData( false );

        // m_dealing is set for the whole transfer and cleared at the end.
        m_dealing = true;

        if ( !m_inHandPile.empty() ) {
            m_inHandPile.returnToOriginal();
        }

        stopAnimation();

        for ( int i = 0; i < m_numberOfCards; i++ ) {
            m_deck[ i ].xmlInterface( a_theNode, i );
        }

        for ( int i = 0; i < m_numberOfPiles; i++ ) {
            m_piles[ i ].xmlInterface( a_theNode, i );
        }

        m_gameState.xmlInterface( a_theNode );

        // Each field is assigned the result of addValue or addBoolean, with the last argument as
        // its default.
        m_stockPilePos = a_theNode.addValue( "m_stockPilePos", m_stockPilePos, 0 );
        m_wastePilePos = a_theNode.addValue( "m_wastePilePos", m_wastePilePos, 0 );
        m_foundationPileStart = a_theNode.addValue( "m_foundationPileStart", m_foundationPileStart, 0 );
        m_talbeauPileStart = a_theNode.addValue( "m_talbeauPileStart", m_talbeauPileStart, 0 );
        m_reservePileStart = a_theNode.addValue( "m_reservePileStart", m_reservePileStart, 0 );
        m_cellPileStart = a_theNode.addValue( "m_cellPileStart", m_cellPileStart, 0 );
        m_numberOfMoves = a_theNode.addValue( "m_numberOfMoves", m_numberOfMoves, 0 );
        m_currentPile = a_theNode.addValue( "m_currentPile", m_currentPile, 0 );
        m_gameOver = a_theNode.addBoolean( "m_gameOver", m_gameOver, false );
        m_gameWon = a_theNode.addBoolean( "m_gameWon", m_gameWon, false );
        m_gameType = a_theNode.addValue( "m_gameType", m_gameType, 1 );
        m_currentSeed = a_theNode.addValue( "m_currentSeed", m_currentSeed, 1L );
        m_ignoreGameOver = a_theNode.addBoolean( "m_ignoreGameOver", m_ignoreGameOver, false );
        m_timer.xmlInterface( a_theNode );
        m_hints.xmlInterface( a_theNode );

        // A restored game keeps its undo history instead of clearing it on the next pass.
        m_clearUndoData = false;
        m_dealing = false;

        return AWStatusType.AWSTATUS_OK;
    }

    public void eventPostRestore() {
        // After loading, an ended game opens the won form, form 1384, or reruns doGameLost, which
        // reports the loss again and opens the game-over form. A full post-move pass then rebuilds
        // the move lists and highlights.
        if ( isGameOver() ) {
            if ( isGameWon() ) {
                CAWFFormHandler pFormHandler = (CAWFFormHandler) getParent( 14 );

                // Display the game won form.
                pFormHandler.initForm( 1384, new CAppGameWonForm(), null );
            } else {
                doGameLost();
            }
        }

        m_somethingHappened = true;

        doAfterMoveThings();
    }
}
