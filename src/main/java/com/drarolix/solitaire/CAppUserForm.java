/*
 * Holds one player's persistent profile as a form: game preferences and rule settings, card back
 * lock flags, per-game and overall statistics, a ring buffer of recent results and trophy
 * progress. The profile is stored under the application XML node as users/<user tag>. That node
 * has a prefs child filled by this form's serialise helpers and a current child holding the form
 * system's state. In-progress games go to separate stores named from the creator ID, user tag and
 * game mode. After each finished game, addGameOver updates the statistics and then tries standard
 * trophies before special ones; every awarding path returns after setting one flag, so one call
 * grants at most one trophy.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

import java.util.Calendar;
import java.util.Hashtable;

public class CAppUserForm extends CAWFForm implements CAWSerializable {
    /**
     * Set by initialiseUserForm and renameUser and emptied by clearData. saveUser writes the name
     * it reads from prefs, not this field.
     */
    private String m_userName;
    /**
     * Fifty-two trophy flags. For game type g (1 to 12), index g-1 marks the first win, g+12 the
     * second tier and g+25 the third tier. Indices 12, 25 and 38 mark a tier held in every game.
     * Indices 39 to 51 are the special trophies checked in awardSpecialTrophies, and 51 needs all
     * of 0 to 50.
     */
    public boolean[] m_trophies;
    /**
     * Goes from false to true only through setFullSpinDone. It returns to false through clearData
     * or a restore that reads false, and is saved under the key m_fullSpinDone.
     */
    private boolean m_fullSpinDone;
    /**
     * Thirteen running totals: index 0 accumulates every game and indices 1 to 12 hold one game
     * type each. That is why the loops over this array run while i <= 12.
     */
    private Stats[] m_stats;
    /**
     * Settings object owned by this form and returned as the same instance by getSettings. The
     * constructor and clearData give it identical defaults, and the serialise helpers read and
     * write its fields.
     */
    private CAppObjectSetting m_settings;
    /**
     * Application cast to CAppApplication once in the constructor. The save, restore and
     * in-progress helpers use it to reach prefs for the current user index, tag and name.
     */
    CAppApplication m_pApp;

    /**
     * Card back category values; m_settings.m_cardBackCategory holds one of them and is used as
     * the first index of m_cardChoices.
     */
    public static final int BC_STANDARD = 0;
    public static final int BC_DRAROLIX = 1;
    public static final int BC_PACK = 2;

    public static final int CC_STANDARD = 0;
    public static final int CC_DRAROLIX = 1;
    public static final int CC_OTHER = 2;
    public static final int CC_PACK = 3;

    /**
     * Indexed by game type minus one; winning while the flag for that game is set earns trophy 44.
     */
    public boolean m_settingsNotStandard[];
    /**
     * Indexed by game type minus one. awardStandardTrophies sets it for every finished game, win
     * or loss.
     */
    public boolean m_played[];
    /**
     * Sum of a_time over the losses since the last win. addGameOver zeroes it on a win, and trophy
     * 47 is given once it reaches 360000.
     */
    public long m_currentLoseTime;
    /**
     * Lifetime wins, counted in awardStandardTrophies; it drives trophies 41, 40 and 39 at
     * thresholds of 10, 25 and 100.
     */
    private int m_numberOfWins;
    /**
     * Read only when a game is won, for trophy 46; the constructor and clearData set it to true,
     * while a restore with no stored key gives false.
     */
    public boolean m_noUndo;
    /**
     * Counterpart of m_noUndo for trophy 49, with the same defaults.
     */
    public boolean m_noHints;
    /**
     * Consecutive wins across all game types. A loss sets it to 0, and trophy 45 is checked only
     * while it equals exactly 10.
     */
    private int m_tenInARow;

    /**
     * Passed to setChecksum on the in-progress save and restore nodes and on the prefs and current
     * nodes written by saveUser.
     */
    public static final boolean COMPRESS_SAVES = true;

    /**
     * Capacity of the m_gameStats ring buffer. The constructor sizes the array from it once and
     * uses it as the modulus when the head advances.
     */
    private int m_totalNumberOfGameStats = 100;
    /**
     * Ring buffer of the latest game results, written by addGameOver at m_gameStatsHead.
     */
    private GameStat[] m_gameStats;
    /**
     * Number of filled ring slots. It grows by one per game until it reaches the capacity and then
     * stays there.
     */
    private int m_numberOfGameStats;
    /**
     * Slot that the next result is written to; it advances modulo the capacity.
     */
    private int m_gameStatsHead;
    /**
     * Oldest slot once the ring is full. It stays 0 while the ring is filling, because the oldest
     * entry is then slot 0.
     */
    private int m_gameStatsTail;

    /**
     * For each game type (row type minus one), up to five distinct seeds that were won. A 0 marks
     * an empty slot, and the count of non-zero entries drives the second and third trophy tiers.
     */
    private long[][] m_gameWins;
    /**
     * Card back table indexed [category][position][slot]. Slots 1 and 3 are the blobset bases
     * copied into the settings, and slot 5 is the lock flag: 1 locked, 0 available. An entry whose
     * slot 1 is 0 is an empty position.
     */
    public int[][][] m_cardChoices;

    /**
     * Pack names are saved and restored under their own keys and default to empty strings.
     */
    public String m_cardBackPackName;
    public String m_bgBackPackName;

    // Constructs the user form.
    public CAppUserForm() {
        // These sizes are relied on throughout: 12 game types with 5 won seeds each, 13 Stats
        // entries, 52 trophies, and 4 categories by 12 positions by 6 slots of card choices.
        m_gameWins = new long[12][5];
        m_stats = new Stats[13];
        m_gameStats = new GameStat[m_totalNumberOfGameStats];
        m_settings = new CAppObjectSetting();

        m_trophies = new boolean[52];

        m_cardChoices = new int[4][12][6];
        m_settingsNotStandard = new boolean[12];
        m_played = new boolean[12];

        int i, j;

        // Cached here and used by the save, restore and in-progress game helpers for prefs
        // lookups.
        m_pApp = (CAppApplication) getApplication();

        setObjectName("frmuser");

        m_settings.initParent(this);

        // Every position of every category starts empty and locked: slots 0 to 4 hold 0 and slot 5
        // holds 1. The assignments below fill the known positions. Any position they skip, such as
        // category 0 position 5, keeps 0 in slot 1, so getCurrentCardBackPosition never picks it.
        for (i = 0; i < 12; i++) {
            for (j = 0; j < 4; j++) {
                m_cardChoices[j][i][0] = 0;
                m_cardChoices[j][i][1] = 0;
                m_cardChoices[j][i][2] = 0;
                m_cardChoices[j][i][3] = 0;
                m_cardChoices[j][i][4] = 0;
                m_cardChoices[j][i][5] = 1;
            }
        }

        // Category 0: each filled entry sets slot 5 to 0, so all its filled positions start
        // unlocked. Position 11 holds 961 in slots 1 and 3; getCurrentCardBackPosition replaces a
        // 961 choice with a random position.
        m_cardChoices[0][0][0] = 55;
        m_cardChoices[0][0][1] = 963;
        m_cardChoices[0][0][2] = 28;
        m_cardChoices[0][0][3] = 909;
        m_cardChoices[0][0][4] = 1581;
        m_cardChoices[0][0][5] = 0;
        m_cardChoices[0][1][0] = 111;
        m_cardChoices[0][1][1] = 1405;
        m_cardChoices[0][1][2] = 108;
        m_cardChoices[0][1][3] = 1399;
        m_cardChoices[0][1][4] = 1611;
        m_cardChoices[0][1][5] = 0;
        m_cardChoices[0][2][0] = 112;
        m_cardChoices[0][2][1] = 1407;
        m_cardChoices[0][2][2] = 109;
        m_cardChoices[0][2][3] = 1401;
        m_cardChoices[0][2][4] = 1612;
        m_cardChoices[0][2][5] = 0;
        m_cardChoices[0][3][0] = 113;
        m_cardChoices[0][3][1] = 1409;
        m_cardChoices[0][3][2] = 110;
        m_cardChoices[0][3][3] = 1403;
        m_cardChoices[0][3][4] = 1613;
        m_cardChoices[0][3][5] = 0;
        m_cardChoices[0][4][0] = 125;
        m_cardChoices[0][4][1] = 1435;
        m_cardChoices[0][4][2] = 124;
        m_cardChoices[0][4][3] = 1433;
        m_cardChoices[0][4][4] = 1616;
        m_cardChoices[0][4][5] = 0;
        m_cardChoices[0][6][0] = 119;
        m_cardChoices[0][6][1] = 1423;
        m_cardChoices[0][6][2] = 114;
        m_cardChoices[0][6][3] = 1413;
        m_cardChoices[0][6][4] = 1617;
        m_cardChoices[0][6][5] = 0;
        m_cardChoices[0][7][0] = 120;
        m_cardChoices[0][7][1] = 1425;
        m_cardChoices[0][7][2] = 115;
        m_cardChoices[0][7][3] = 1415;
        m_cardChoices[0][7][4] = 1618;
        m_cardChoices[0][7][5] = 0;
        m_cardChoices[0][8][0] = 121;
        m_cardChoices[0][8][1] = 1427;
        m_cardChoices[0][8][2] = 116;
        m_cardChoices[0][8][3] = 1417;
        m_cardChoices[0][8][4] = 1619;
        m_cardChoices[0][8][5] = 0;
        m_cardChoices[0][9][0] = 122;
        m_cardChoices[0][9][1] = 1429;
        m_cardChoices[0][9][2] = 117;
        m_cardChoices[0][9][3] = 1419;
        m_cardChoices[0][9][4] = 1620;
        m_cardChoices[0][9][5] = 0;
        m_cardChoices[0][10][0] = 123;
        m_cardChoices[0][10][1] = 1431;
        m_cardChoices[0][10][2] = 118;
        m_cardChoices[0][10][3] = 1421;
        m_cardChoices[0][10][4] = 1621;
        m_cardChoices[0][10][5] = 0;
        m_cardChoices[0][11][0] = 54;
        m_cardChoices[0][11][1] = 961;
        m_cardChoices[0][11][2] = 54;
        m_cardChoices[0][11][3] = 961;
        m_cardChoices[0][11][4] = 1606;
        m_cardChoices[0][11][5] = 0;
        // Category 1: only positions 0 and 8 set slot 5 to 0. Positions 1 to 7 keep the lock value
        // 1 from the loop above, and position 8 is the 961 entry.
        m_cardChoices[1][0][0] = 56;
        m_cardChoices[1][0][1] = 965;
        m_cardChoices[1][0][2] = 29;
        m_cardChoices[1][0][3] = 911;
        m_cardChoices[1][0][4] = 1582;
        m_cardChoices[1][0][5] = 0;
        m_cardChoices[1][1][0] = 57;
        m_cardChoices[1][1][1] = 967;
        m_cardChoices[1][1][2] = 30;
        m_cardChoices[1][1][3] = 913;
        m_cardChoices[1][1][4] = 1583;
        m_cardChoices[1][2][0] = 58;
        m_cardChoices[1][2][1] = 969;
        m_cardChoices[1][2][2] = 31;
        m_cardChoices[1][2][3] = 915;
        m_cardChoices[1][2][4] = 1584;
        m_cardChoices[1][3][0] = 59;
        m_cardChoices[1][3][1] = 971;
        m_cardChoices[1][3][2] = 32;
        m_cardChoices[1][3][3] = 917;
        m_cardChoices[1][3][4] = 1585;
        m_cardChoices[1][4][0] = 60;
        m_cardChoices[1][4][1] = 973;
        m_cardChoices[1][4][2] = 33;
        m_cardChoices[1][4][3] = 919;
        m_cardChoices[1][4][4] = 1586;
        m_cardChoices[1][5][0] = 61;
        m_cardChoices[1][5][1] = 975;
        m_cardChoices[1][5][2] = 34;
        m_cardChoices[1][5][3] = 921;
        m_cardChoices[1][5][4] = 1587;
        m_cardChoices[1][6][0] = 62;
        m_cardChoices[1][6][1] = 977;
        m_cardChoices[1][6][2] = 35;
        m_cardChoices[1][6][3] = 923;
        m_cardChoices[1][6][4] = 1588;
        m_cardChoices[1][7][0] = 63;
        m_cardChoices[1][7][1] = 979;
        m_cardChoices[1][7][2] = 36;
        m_cardChoices[1][7][3] = 925;
        m_cardChoices[1][7][4] = 1589;
        m_cardChoices[1][8][0] = 54;
        m_cardChoices[1][8][1] = 961;
        m_cardChoices[1][8][2] = 54;
        m_cardChoices[1][8][3] = 961;
        m_cardChoices[1][8][4] = 1606;
        m_cardChoices[1][8][5] = 0;
        // Category 2: positions 0 and 11 start unlocked and positions 1 to 10 stay locked;
        // position 11 is the 961 entry.
        m_cardChoices[2][0][0] = 64;
        m_cardChoices[2][0][1] = 981;
        m_cardChoices[2][0][2] = 37;
        m_cardChoices[2][0][3] = 927;
        m_cardChoices[2][0][4] = 1590;
        m_cardChoices[2][0][5] = 0;
        m_cardChoices[2][1][0] = 65;
        m_cardChoices[2][1][1] = 983;
        m_cardChoices[2][1][2] = 38;
        m_cardChoices[2][1][3] = 929;
        m_cardChoices[2][1][4] = 1591;
        m_cardChoices[2][2][0] = 71;
        m_cardChoices[2][2][1] = 995;
        m_cardChoices[2][2][2] = 44;
        m_cardChoices[2][2][3] = 941;
        m_cardChoices[2][2][4] = 1592;
        m_cardChoices[2][3][0] = 72;
        m_cardChoices[2][3][1] = 997;
        m_cardChoices[2][3][2] = 45;
        m_cardChoices[2][3][3] = 943;
        m_cardChoices[2][3][4] = 1593;
        m_cardChoices[2][4][0] = 73;
        m_cardChoices[2][4][1] = 999;
        m_cardChoices[2][4][2] = 46;
        m_cardChoices[2][4][3] = 945;
        m_cardChoices[2][4][4] = 1594;
        m_cardChoices[2][5][0] = 74;
        m_cardChoices[2][5][1] = 1001;
        m_cardChoices[2][5][2] = 47;
        m_cardChoices[2][5][3] = 947;
        m_cardChoices[2][5][4] = 1595;
        m_cardChoices[2][6][0] = 75;
        m_cardChoices[2][6][1] = 1003;
        m_cardChoices[2][6][2] = 48;
        m_cardChoices[2][6][3] = 949;
        m_cardChoices[2][6][4] = 1596;
        m_cardChoices[2][7][0] = 76;
        m_cardChoices[2][7][1] = 1005;
        m_cardChoices[2][7][2] = 49;
        m_cardChoices[2][7][3] = 951;
        m_cardChoices[2][7][4] = 1597;
        m_cardChoices[2][8][0] = 77;
        m_cardChoices[2][8][1] = 1007;
        m_cardChoices[2][8][2] = 50;
        m_cardChoices[2][8][3] = 953;
        m_cardChoices[2][8][4] = 1598;
        m_cardChoices[2][9][0] = 78;
        m_cardChoices[2][9][1] = 1009;
        m_cardChoices[2][9][2] = 51;
        m_cardChoices[2][9][3] = 955;
        m_cardChoices[2][9][4] = 1599;
        m_cardChoices[2][10][0] = 79;
        m_cardChoices[2][10][1] = 1011;
        m_cardChoices[2][10][2] = 52;
        m_cardChoices[2][10][3] = 957;
        m_cardChoices[2][10][4] = 1600;
        m_cardChoices[2][11][0] = 54;
        m_cardChoices[2][11][1] = 961;
        m_cardChoices[2][11][2] = 54;
        m_cardChoices[2][11][3] = 961;
        m_cardChoices[2][11][4] = 1606;
        m_cardChoices[2][11][5] = 0;
        // Category 3: positions 0 to 7 start unlocked, position 7 is the 961 entry, and positions
        // 8 to 11 stay empty.
        m_cardChoices[3][0][0] = 141;
        m_cardChoices[3][0][1] = 1522;
        m_cardChoices[3][0][2] = 130;
        m_cardChoices[3][0][3] = 1500;
        m_cardChoices[3][0][4] = 1652;
        m_cardChoices[3][0][5] = 0;
        m_cardChoices[3][1][0] = 142;
        m_cardChoices[3][1][1] = 1524;
        m_cardChoices[3][1][2] = 131;
        m_cardChoices[3][1][3] = 1502;
        m_cardChoices[3][1][4] = 1653;
        m_cardChoices[3][1][5] = 0;
        m_cardChoices[3][2][0] = 143;
        m_cardChoices[3][2][1] = 1526;
        m_cardChoices[3][2][2] = 132;
        m_cardChoices[3][2][3] = 1504;
        m_cardChoices[3][2][4] = 1654;
        m_cardChoices[3][2][5] = 0;
        m_cardChoices[3][3][0] = 144;
        m_cardChoices[3][3][1] = 1528;
        m_cardChoices[3][3][2] = 133;
        m_cardChoices[3][3][3] = 1506;
        m_cardChoices[3][3][4] = 1655;
        m_cardChoices[3][3][5] = 0;
        m_cardChoices[3][4][0] = 145;
        m_cardChoices[3][4][1] = 1530;
        m_cardChoices[3][4][2] = 134;
        m_cardChoices[3][4][3] = 1508;
        m_cardChoices[3][4][4] = 1656;
        m_cardChoices[3][4][5] = 0;
        m_cardChoices[3][5][0] = 146;
        m_cardChoices[3][5][1] = 1532;
        m_cardChoices[3][5][2] = 135;
        m_cardChoices[3][5][3] = 1510;
        m_cardChoices[3][5][4] = 1657;
        m_cardChoices[3][5][5] = 0;
        m_cardChoices[3][6][0] = 147;
        m_cardChoices[3][6][1] = 1534;
        m_cardChoices[3][6][2] = 136;
        m_cardChoices[3][6][3] = 1512;
        m_cardChoices[3][6][4] = 1658;
        m_cardChoices[3][6][5] = 0;
        m_cardChoices[3][7][0] = 54;
        m_cardChoices[3][7][1] = 961;
        m_cardChoices[3][7][2] = 54;
        m_cardChoices[3][7][3] = 961;
        m_cardChoices[3][7][4] = 1606;
        m_cardChoices[3][7][5] = 0;
        m_languageIndependant = true;
        // The settings defaults from here down to the seed loop are repeated line for line in
        // clearData. A change to one has to be made in the other, or a new profile and a cleared
        // one will differ.
        m_fullSpinDone = false;
        m_settings.m_updated = false;
        m_settings.m_peeking = false;
        m_settings.m_showTutorial = true;
        for (i = 0; i < 12; i++) {
            m_settings.m_gamePrefs[i].m_autoFlip = true;
            m_settings.m_gamePrefs[i].m_autoMoveFoundations = 0;
            m_settings.m_gamePrefs[i].m_singleClick = true;
            m_settings.m_gamePrefs[i].m_animatedMovement = true;
            m_settings.m_gamePrefs[i].m_leftPlay = false;
            m_settings.m_gamePrefs[i].m_highlightAllMoves = false;
            m_settings.m_gamePrefs[i].m_highlightUsefulMoves = false;
            m_settings.m_gamePrefs[i].m_mirrorToolbar = false;
        }
        // Default card front and back appearance
        m_settings.m_cardBackCategory = BC_STANDARD;
        m_settings.m_cardBackPosition = 0;
        m_settings.m_cardBackBlobsetBase = 963;
        m_settings.m_cardBackBlobsetSmallBase = 909;
        m_settings.m_backgroundCategory = 0;
        m_settings.m_backgroundPosition = 0;

        m_settings.m_backgroundPlaneID = 2;
        m_settings.m_backgroundColourSet = 3;
        m_settings.m_backgroundGradient = false;
        m_settings.m_colourSet = 3;
        m_settings.m_cardFrontBlobset = 86;
        m_settings.m_cardFrontBlobsetBase = 1124;
        m_settings.m_cardFrontBlobsetSmall = 81;
        m_settings.m_cardFrontBlobsetSmallBase = 1020;
        m_settings.m_gameType = 1;
        m_settings.m_klondike.m_shuffleOnRedeal = false;
        m_settings.m_klondike.m_numberOfCardsToTurn = 3;
        m_settings.m_klondike.m_numberOfRedeals = 3;
        m_settings.m_klondike.m_foundationPlayable = false;
        m_settings.m_klondike.m_tableauAccept = 2;
        m_settings.m_klondike.m_tableauFaceUp = 2;
        m_settings.m_freecell.m_foundationPlayable = false;
        m_settings.m_freecell.m_numberOfDecks = 1;
        m_settings.m_freecell.m_tableauAccept = 1;
        m_settings.m_freecell.m_tableauBuild = 1;
        m_settings.m_pyramid.m_inHandFreesCardsBeneath = false;
        m_settings.m_pyramid.m_strictEndGame = false;
        m_settings.m_pyramid.m_numberOfCardsToTurn = 1;
        m_settings.m_pyramid.m_numberOfRedeals = 0;
        m_settings.m_pyramid.m_stockPlayable = false;
        m_settings.m_spider.m_tableauAccept = 1;
        m_settings.m_spider.m_tableauFaceUp = 2;
        m_settings.m_spider.m_numberOfSuits = 1;
        m_settings.m_spider.m_movePiles = 0;
        m_settings.m_spider.m_emptyTableauFilledBeforeDeal = true;
        m_settings.m_calc.m_foundationPlayable = false;
        m_settings.m_calc.m_tableauBuild = 2;
        m_settings.m_calc.m_tableauBuildRank = 0;
        m_settings.m_calc.m_showNextCardValue = true;
        m_settings.m_golf.m_kingsBlockPlay = false;
        m_settings.m_golf.m_turningCorner = true;
        m_settings.m_sultan.m_numberOfCardsToTurn = 1;
        m_settings.m_sultan.m_numberOfRedeals = 3;
        m_settings.m_sultan.m_autofillReserves = true;
        m_settings.m_sultan.m_foundationBuild = 0;
        m_settings.m_idiots.m_easyMode = false;
        m_settings.m_idiots.m_emptyTableauFilledBeforeDeal = true;
        m_settings.m_canfield.m_numberOfCardsToTurn = 3;
        // A value of 127 is above 3, so reportGameEvent reports the Canfield redeals as Unlimited.
        m_settings.m_canfield.m_numberOfRedeals = 127;
        m_settings.m_canfield.m_expandReserve = false;
        m_settings.m_canfield.m_autofillTableau = true;
        m_settings.m_canfield.m_moveCompletePiles = true;
        m_settings.m_clock.m_clockLayout = true;
        m_settings.m_clock.m_secondChance = false;
        m_settings.m_fourcorners.m_numberOfRedeals = 0;
        m_settings.m_fourcorners.m_stockPlayable = true;
        m_settings.m_fourcorners.m_autofillTableau = false;
        m_settings.m_fourcorners.m_randomFoundationStart = true;
        m_settings.m_yukon.m_foundationPlayable = false;
        m_settings.m_yukon.m_tableauAccept = 2;
        m_settings.m_yukon.m_tableauFaceUp = 2;
        m_settings.m_yukon.m_tableauBuild = 1;
        // Seeds start at 1. awardStandardTrophies treats a 0 in m_gameWins as an empty slot, and
        // increaseSeed wraps to 1 rather than 0, so a won seed is never mistaken for a gap.
        for (i = 0; i < 12; i++) {
            m_settings.m_currentSeed[i] = 1L;
        }
        // Runs to 12 inclusive to create all 13 Stats objects, the aggregate at index 0 included.
        for (i = 0; i <= 12; i++) {
            m_stats[i] = new Stats();
            m_stats[i].m_totalTime = 0L;
            m_stats[i].m_totalGames = 0;
            m_stats[i].m_avgTime = 0L;
            m_stats[i].m_totalWin = 0;
            m_stats[i].m_totalLoss = 0;
            m_stats[i].m_streakWin = 0;
            m_stats[i].m_streakLoss = 0;
            m_stats[i].m_streakCurrent = 0;
        }
        for (i = 0; i < 52; i++) {
            m_trophies[i] = false;
        }
        for (i = 0; i < 12; i++) {
            for (j = 0; j < 5; j++) {
                m_gameWins[i][j] = 0L;
            }
        }
        m_numberOfWins = 0;
        m_noUndo = true;
        m_noHints = true;
        for (i = 0; i < 12; i++) {
            m_settingsNotStandard[i] = false;
        }
        for (i = 0; i < 12; i++) {
            m_played[i] = false;
        }
        m_tenInARow = 0;
        m_currentLoseTime = 0L;
        // Every ring slot is allocated here, so addGameOver can write into
        // m_gameStats[m_gameStatsHead] directly.
        for (i = 0; i < m_totalNumberOfGameStats; i++) {
            m_gameStats[i] = new GameStat();
            m_gameStats[i].m_gameType = 1;
            m_gameStats[i].m_timeFinished = 0L;
            m_gameStats[i].m_win = false;
            m_gameStats[i].m_timeTaken = 0L;
            m_gameStats[i].m_numberOfUndos = 0;
            m_gameStats[i].m_numberOfHints = 0;
        }
        // The ring starts empty: no filled slots, with head and tail both at 0.
        m_numberOfGameStats = 0;
        m_gameStatsHead = 0;
        m_gameStatsTail = 0;
        m_cardBackPackName = "";
        m_bgBackPackName = "";
    }

    // Uses base class implementation.
    @Override
    public AWStatusType initForm(int a_formId, Object a_userData) {
        AWStatusType status = super.initForm(a_formId, a_userData);
        // Any status from the base form that is not an error, not only OK, is returned as
        // AWSTATUS_OK.
        return status.isError() ? status : AWStatusType.AWSTATUS_OK;
    }

    // Uses base class implementation.
    @Override
    public void onPower(boolean a_powerUp) {
        super.onPower(a_powerUp);
    }

    /** Checks whether there is a game saved for the current user.
     *  @param a_gameMode - The mode of the game we are checking for
     *  @return Whether there is a game in progress.
     */
    boolean isGameInProgress(int a_gameMode) {
        boolean result = false;

        // Get user tag (unique user ID)
        StringBuffer userTag = new StringBuffer();
        boolean gotUserTag = m_pApp.m_prefs.getUserTag(m_pApp.m_prefs.getCurrentUserIndex(), userTag);
        // A missing or empty user tag means no save name can be built, so the answer stays false.
        if (gotUserTag && userTag.length() > 0) {
            CAWXMLStore saveStore = new CAWXMLStore();
            // The save name has the form <creator ID>-<user tag>-Save-<mode>; for tag U7 and mode
            // 3 it ends in -U7-Save-3. The same pattern is built in every in-progress helper here,
            // so they must change together to keep finding the same store.
            String saveName = m_app.getAppCreatorID() + "-" + userTag + "-Save-" + a_gameMode;
            AWStatusType status = saveStore.open(saveName, true);
            // Opening the store is the whole test; its contents are not examined.
            if (!status.isError()) {
                result = true;
            }
        }
        return result;
    }

    /** Deletes the game saved for the current user.
     *  @param a_gameMode - The mode of the saved game to delete.
     */
    void deleteGameInProgress(int a_gameMode) {
        // Get user tag (unique user ID)
        StringBuffer userTag = new StringBuffer();
        boolean gotUserTag = m_pApp.m_prefs.getUserTag(m_pApp.m_prefs.getCurrentUserIndex(), userTag);
        if (gotUserTag && userTag.length() > 0) {
            CAWXMLStore saveStore = new CAWXMLStore();
            String saveName = m_app.getAppCreatorID() + "-" + userTag + "-Save-" + a_gameMode;

            AWStatusType status = saveStore.open(saveName, true);
            // Deletion is attempted only when the store opens, so a missing save or a missing user
            // tag makes this a silent no-op.
            if (!status.isError()) {
                saveStore.delete();
            }
        }
    }

    /**
     * Saves the game in progress to persistent storage. The save is associated
     * with the current user and the game mode.
     * @return The serial node interface status.
     */
    AWStatusType saveInProgressGame(int a_gameMode, CAppGameForm a_gameForm) {
        AWStatusType status = AWStatusType.AWSTATUS_OK;
        // Get user tag (unique user ID)
        StringBuffer userTag = new StringBuffer();
        boolean gotUserTag = m_pApp.m_prefs.getUserTag(m_pApp.m_prefs.getCurrentUserIndex(), userTag);
        // Without a user tag nothing is saved, and the status stays AWSTATUS_OK.
        if (gotUserTag && userTag.length() > 0) {
            CAWXMLStore saveStore = new CAWXMLStore();
            String saveName = m_app.getAppCreatorID() + "-" + userTag + "-Save-" + a_gameMode;

            status = saveStore.open(saveName, true);
            // An existing store for this mode is reused. A new one is created only when opening
            // fails, and if creating also fails the method returns AWSTATUS_ERROR before touching
            // any node.
            if (status.isError()) {
                status = saveStore.newStore(saveName, true);
                if (status.isError()) {
                    return AWStatusType.AWSTATUS_ERROR;
                }
            }

            // Serialise to the node...
            CAWXMLNode saveNode = saveStore.getRoot();
            saveNode.setChecksum(COMPRESS_SAVES);
            // Mode 1 is the saving direction; restoreInProgressGame sets mode 0 on the same root
            // to read it back.
            saveNode.setMode(1);
            // The form system writes the saved state starting from this form's ID, and its status
            // is what the method returns; the later flush commits the store.
            status = m_app.m_uiManager.m_formSystem.xmlSave(saveNode, getFormId(), false);
            saveStore.flush(false);
        }

        return status;
    }

    /**
     * Restores a saved game to its current state before the game was saved.
     * @param a_gameMode The type of the game restored from a save.
     * @param a_gameForm The game play form which was saved.
     */
    AWStatusType restoreInProgressGame(int a_gameMode, CAWFForm a_gameForm, boolean a_deleteSave) {
        AWStatusType status = AWStatusType.AWSTATUS_OK;

        // Get user tag (unique user ID)
        StringBuffer userTag = new StringBuffer();
        boolean gotUserTag = m_pApp.m_prefs.getUserTag(m_pApp.m_prefs.getCurrentUserIndex(), userTag);
        if (gotUserTag && userTag.length() > 0) {
            CAWXMLStore saveStore = new CAWXMLStore();
            String saveName = m_app.getAppCreatorID() + "-" + userTag + "-Save-" + a_gameMode;

            // A save that cannot be opened returns AWSTATUS_OK with nothing restored, the same as
            // a missing user tag. isGameInProgress can be used to tell the two cases apart
            // beforehand.
            if (!saveStore.open(saveName, true).isError()) {
                CAWXMLNode saveNode = saveStore.getRoot();
                saveNode.setChecksum(COMPRESS_SAVES);
                saveNode.setMode(0);
                // Close all forms down to this one before restoring.
                m_app.m_uiManager.m_formSystem.closeToForm(getFormId());
                status = m_app.m_uiManager.m_formSystem.xmlRestore(saveNode);
                // The save is deleted only after a successful restore and only when a_deleteSave
                // is true, so a failed restore leaves it in place.
                if (!status.isError() && a_deleteSave) {
                    saveStore.delete();
                }
            }
        }

        return status;
    }

    /**
     * Renames the users save game to a different filename.
     * @param a_gameMode int
     * @param a_oldUserTag String
     * @param a_newUserTag String
     */
    void renameGameInProgress(int a_gameMode, String a_oldUserTag, String a_newUserTag) {
        // Uses the two tags passed in rather than the current user's tag. The store is renamed
        // only when a save exists under the old tag.
        CAWXMLStore saveStore = new CAWXMLStore();
        String oldSaveName = m_app.getAppCreatorID() + "-" + a_oldUserTag + "-Save-" + a_gameMode;
        String newSaveName = m_app.getAppCreatorID() + "-" + a_newUserTag + "-Save-" + a_gameMode;
        AWStatusType status = saveStore.open(oldSaveName, true);
        if (!status.isError()) {
            saveStore.rename(newSaveName);
        }
    }

    /**
     * Returns the profile to its defaults in place. The existing Stats, GameStat and settings
     * objects are reset rather than replaced. Unlike the constructor, it also sets m_userName to
     * an empty string. It resets lock flags only in categories 1 to 3, so the flags of category 0
     * keep their current values.
     */
    void clearData() {
        int i, j;

        m_userName = "";
        m_fullSpinDone = false;
        m_settings.m_updated = false;
        m_settings.m_peeking = false;
        m_settings.m_showTutorial = true;
        for (i = 0; i < 12; i++) {
            m_settings.m_gamePrefs[i].m_autoFlip = true;
            m_settings.m_gamePrefs[i].m_autoMoveFoundations = 0;
            m_settings.m_gamePrefs[i].m_singleClick = true;
            m_settings.m_gamePrefs[i].m_animatedMovement = true;
            m_settings.m_gamePrefs[i].m_leftPlay = false;
            m_settings.m_gamePrefs[i].m_highlightAllMoves = false;
            m_settings.m_gamePrefs[i].m_highlightUsefulMoves = false;
            m_settings.m_gamePrefs[i].m_mirrorToolbar = false;
        }
        m_settings.m_cardBackCategory = BC_STANDARD;
        m_settings.m_cardBackPosition = 0;
        m_settings.m_cardBackBlobsetBase = 963;
        m_settings.m_cardBackBlobsetSmallBase = 909;
        m_settings.m_backgroundCategory = 0;
        m_settings.m_backgroundPosition = 0;
        m_settings.m_backgroundPlaneID = 2;
        m_settings.m_backgroundColourSet = 3;
        m_settings.m_backgroundGradient = false;
        m_settings.m_colourSet = 3;
        m_settings.m_cardFrontBlobset = 86;
        m_settings.m_cardFrontBlobsetBase = 1124;
        m_settings.m_cardFrontBlobsetSmall = 81;
        m_settings.m_cardFrontBlobsetSmallBase = 1020;
        m_settings.m_gameType = 1;
        m_settings.m_klondike.m_shuffleOnRedeal = false;
        m_settings.m_klondike.m_numberOfCardsToTurn = 3;
        m_settings.m_klondike.m_numberOfRedeals = 3;
        m_settings.m_klondike.m_foundationPlayable = false;
        m_settings.m_klondike.m_tableauAccept = 2;
        m_settings.m_klondike.m_tableauFaceUp = 2;
        m_settings.m_freecell.m_foundationPlayable = false;
        m_settings.m_freecell.m_numberOfDecks = 1;
        m_settings.m_freecell.m_tableauAccept = 1;
        m_settings.m_freecell.m_tableauBuild = 1;
        m_settings.m_pyramid.m_inHandFreesCardsBeneath = false;
        m_settings.m_pyramid.m_strictEndGame = false;
        m_settings.m_pyramid.m_numberOfCardsToTurn = 1;
        m_settings.m_pyramid.m_numberOfRedeals = 0;
        m_settings.m_pyramid.m_stockPlayable = false;
        m_settings.m_spider.m_tableauAccept = 1;
        m_settings.m_spider.m_tableauFaceUp = 2;
        m_settings.m_spider.m_numberOfSuits = 1;
        m_settings.m_spider.m_movePiles = 0;
        m_settings.m_spider.m_emptyTableauFilledBeforeDeal = true;
        m_settings.m_calc.m_foundationPlayable = false;
        m_settings.m_calc.m_tableauBuild = 2;
        m_settings.m_calc.m_tableauBuildRank = 0;
        m_settings.m_calc.m_showNextCardValue = true;
        m_settings.m_golf.m_kingsBlockPlay = false;
        m_settings.m_golf.m_turningCorner = true;
        m_settings.m_sultan.m_numberOfCardsToTurn = 1;
        m_settings.m_sultan.m_numberOfRedeals = 3;
        m_settings.m_sultan.m_autofillReserves = true;
        m_settings.m_sultan.m_foundationBuild = 0;
        m_settings.m_idiots.m_easyMode = false;
        m_settings.m_idiots.m_emptyTableauFilledBeforeDeal = true;
        m_settings.m_canfield.m_numberOfCardsToTurn = 3;
        m_settings.m_canfield.m_numberOfRedeals = 127;
        m_settings.m_canfield.m_expandReserve = false;
        m_settings.m_canfield.m_autofillTableau = true;
        m_settings.m_canfield.m_moveCompletePiles = true;
        m_settings.m_clock.m_clockLayout = true;
        m_settings.m_clock.m_secondChance = false;
        m_settings.m_fourcorners.m_numberOfRedeals = 0;
        m_settings.m_fourcorners.m_stockPlayable = true;
        m_settings.m_fourcorners.m_autofillTableau = false;
        m_settings.m_fourcorners.m_randomFoundationStart = true;
        m_settings.m_yukon.m_foundationPlayable = false;
        m_settings.m_yukon.m_tableauAccept = 2;
        m_settings.m_yukon.m_tableauFaceUp = 2;
        m_settings.m_yukon.m_tableauBuild = 1;
        for (i = 0; i < 12; i++) {
            m_settings.m_currentSeed[i] = 1L;
        }
        // Resets all 13 Stats entries, the aggregate at index 0 included.
        for (i = 0; i <= 12; i++) {
            m_stats[i].m_totalTime = 0L;
            m_stats[i].m_totalGames = 0;
            m_stats[i].m_avgTime = 0L;
            m_stats[i].m_totalWin = 0;
            m_stats[i].m_totalLoss = 0;
            m_stats[i].m_streakWin = 0;
            m_stats[i].m_streakLoss = 0;
            m_stats[i].m_streakCurrent = 0;
        }

        for (i = 0; i < 52; i++) {
            m_trophies[i] = false;
        }
        // Every position of categories 1 to 3 is locked again, then the four assignments below
        // unlock the same entries the constructor leaves unlocked in those categories.
        for (i = 0; i < 12; i++) {
            for (j = 1; j < 4; j++) {
                m_cardChoices[j][i][5] = 1;
            }
        }
        m_cardChoices[1][0][5] = 0;
        m_cardChoices[1][8][5] = 0;
        m_cardChoices[2][0][5] = 0;
        m_cardChoices[2][11][5] = 0;

        for (i = 0; i < 12; i++) {
            for (j = 0; j < 5; j++) {
                m_gameWins[i][j] = 0L;
            }
        }
        m_numberOfWins = 0;
        m_noUndo = true;
        m_noHints = true;
        for (i = 0; i < 12; i++) {
            m_settingsNotStandard[i] = false;
        }
        for (i = 0; i < 12; i++) {
            m_played[i] = false;
        }
        m_tenInARow = 0;
        m_currentLoseTime = 0L;
        // Resets each ring slot's fields and then zeroes the counters, which empties the buffer
        // for the next addGameOver.
        for (i = 0; i < m_totalNumberOfGameStats; i++) {
            m_gameStats[i].m_gameType = 1;
            m_gameStats[i].m_win = false;
            m_gameStats[i].m_timeTaken = 0L;
            m_gameStats[i].m_numberOfUndos = 0;
            m_gameStats[i].m_numberOfHints = 0;
        }
        m_numberOfGameStats = 0;
        m_gameStatsHead = 0;
        m_gameStatsTail = 0;
        m_cardBackPackName = "";
        m_bgBackPackName = "";
    }

    /**
     * Sets up a profile for the user at a_userIndex: it clears to defaults, then saves only when
     * prefs return a name for that index. saveUser looks up the name and tag again by the current
     * user index from prefs, so the stored profile is the current user's. The XML data is flushed
     * even when no name was found and AWSTATUS_ERROR is returned.
     */
    AWStatusType initialiseUserForm(int a_userIndex) {
        CAppApplication app = (CAppApplication) getApplication();
        AWStatusType status = AWStatusType.AWSTATUS_ERROR;

        // Store the name from the prefs
        StringBuffer name = new StringBuffer();

        // Set the current user form as clear based on default values
        clearData();

        boolean gotName = app.m_prefs.getUserName(a_userIndex, name);
        if (gotName) {
            m_userName = name.toString();
            status = saveUser();
        }
        CAWFTools.flushXMLData();
        return status;
    }


    /** Saves the settings of the current user. */
    public AWStatusType saveUser() {
        // Stays AWSTATUS_ERROR when prefs give no user name or an empty one; in that case nothing
        // is written, but the data is still flushed.
        AWStatusType status = AWStatusType.AWSTATUS_ERROR;

        // Store the name from the prefs
        StringBuffer userName = new StringBuffer();
        StringBuffer userTag = new StringBuffer();
        boolean gotUserName = m_pApp.m_prefs.getUserName(m_pApp.m_prefs.getCurrentUserIndex(), userName);
        m_pApp.m_prefs.getUserTag(m_pApp.m_prefs.getCurrentUserIndex(), userTag);
        if (gotUserName && userName.length() > 0) {
            // Get the node which contains all users information.
            CAWXMLNode usersNode = CAWFTools.getApplicationNode().getNode("users", 1);
            // Get the specific users node
            CAWXMLNode userNode = usersNode.getNode(userTag.toString(), 1);

            // Do global pre-save.
            m_app.m_uiManager.m_formSystem.preSave();

            // Mode 1 puts the user node into the saving direction before the name is added.
            userNode.setMode(1);
            userNode.addString("name", userName.toString(), "");

            // Get the prefs node for this user.
            CAWXMLNode childNode = userNode.getNode("prefs", 2);
            childNode.setChecksum(COMPRESS_SAVES);
            childNode.setMode(1);
            xmlInterface(childNode);

            // Save the current form state.
            childNode = userNode.getNode("current", 2);
            childNode.setChecksum(COMPRESS_SAVES);
            childNode.setMode(1);
            m_app.m_uiManager.m_formSystem.xmlSave(childNode, getFormId(), false);

            // Do global post-save.
            status = m_app.m_uiManager.m_formSystem.postSave();
        }
        // Flushing runs on both paths, so pending XML data is written even when the save was
        // skipped.
        CAWFTools.flushXMLData();
        return status;
    }

    /** Handles the renaming of a user.*/
    AWStatusType renameUser(int a_userToRename, StringBuffer a_newName) {
        CAppApplication app = (CAppApplication) getApplication();

        AWStatusType status = AWStatusType.AWSTATUS_ERROR;

        // Change the name from the prefs
        m_userName = a_newName.toString();
        boolean userNameSet = app.m_prefs.setUserName(a_userToRename, a_newName.toString());
        if (userNameSet) {
            status = saveUser();
        }

        return status;
    }

    public boolean isFullSpinDone() {
        // Read by other forms; the flag is saved with the profile under the key m_fullSpinDone.
        return m_fullSpinDone;
    }

    void setFullSpinDone() {
        m_fullSpinDone = true;
    }

    public CAppObjectSetting getSettings() {
        // Returns the owned instance itself, so callers change the profile's settings directly.
        return m_settings;
    }

    /** Restores a user form to the current values of their last login. */
    public AWStatusType restoreUser(int a_userToRestore) {
        AWStatusType status = AWStatusType.AWSTATUS_ERROR;

        // Store the name from the prefs
        StringBuffer userTag = new StringBuffer();
        // Reverses saveUser for the user at a_userToRestore; the index is narrowed to short for
        // getUserTag. A missing or empty tag returns AWSTATUS_ERROR.
        boolean gotUserTag = m_pApp.m_prefs.getUserTag((short)a_userToRestore, userTag);
        if (gotUserTag && userTag.length() > 0) {
            // Get the node which contains all users information.
            CAWXMLNode usersNode = CAWFTools.getApplicationNode().getNode("users", 1);
            // Get the specific users node
            CAWXMLNode userNode = usersNode.getNode(userTag.toString(), 1);

            // Get prefs node.
            CAWXMLNode childNode = userNode.getNode("prefs", 1);
            // Mode 0 makes each serialise call take the stored value, falling back to its default.
            // The prefs are read into this form before the form system restores the current node,
            // whose status is returned.
            childNode.setMode(0);
            xmlInterface(childNode);

            // Get current form node
            childNode = userNode.getNode("current", 1);
            childNode.setMode(0);
            status = m_app.m_uiManager.m_formSystem.xmlRestore(childNode);
        }
        return status;
    }

    /** Records an event in the user statistics.
     *  @param a_win Whether the game was won. */
    void addGameOver(int a_gameType, boolean a_win, long a_time, int a_hints, int a_undos) {
        // a_gameType must be 1 to 12. It indexes m_stats directly and, less one, the per-type
        // arrays in awardStandardTrophies. A value of 0 would add the game to the aggregate twice
        // and then index -1 there.
        addGameOver(m_stats[0], a_win, a_time);
        addGameOver(m_stats[a_gameType], a_win, a_time);
        // The result goes into the slot at the head. Once the ring is full, that slot is the
        // oldest entry, which gets overwritten.
        m_gameStats[m_gameStatsHead].m_gameType = a_gameType;
        m_gameStats[m_gameStatsHead].m_timeTaken = a_time;
        m_gameStats[m_gameStatsHead].m_win = a_win;
        m_gameStats[m_gameStatsHead].m_numberOfHints = a_hints;
        m_gameStats[m_gameStatsHead].m_numberOfUndos = a_undos;
        // Trace with capacity 100: the 100th game writes slot 99, the head wraps to 0 and the
        // count becomes 100 while the tail stays 0. The 101st game overwrites slot 0, the head
        // moves to 1 and the tail follows to 1, the new oldest slot.
        m_gameStatsHead = (m_gameStatsHead + 1) % m_totalNumberOfGameStats;
        if (m_numberOfGameStats < m_totalNumberOfGameStats)
            m_numberOfGameStats++;
        else
            m_gameStatsTail = m_gameStatsHead;

        // Time spent losing accumulates until the next win zeroes it; trophy 47 reads the running
        // total.
        if (a_win)
            m_currentLoseTime = 0;
        else
            m_currentLoseTime += a_time;

        boolean awardedATropy;

        // Standard trophies are tried first, and special ones only when none was given. Each
        // awarding path returns right after setting one flag, so a game over adds at most one
        // trophy and others wait for later calls.
        awardedATropy = awardStandardTrophies( a_gameType, a_win );
        if( !awardedATropy )
            awardedATropy = awardSpecialTrophies();

        if( awardedATropy ) {
        	int numberOfTrophies=0;

    		// Counts the trophies held among indices 0 to 50; index 51 is left out of the count.
    		for( int i=0; i<51; ++i ) {
    			if( m_trophies[i] )
    				++numberOfTrophies;
    		}
        	// A count of exactly 1 means the trophy just awarded is the only one held, so the
        	// extra alert from resource 1464 appears only at that point. With two or more trophies
        	// it is skipped.
        	if( numberOfTrophies==1 ) {
    			CAppAlertForm trophyForm = new CAppAlertForm();

    			getFormHandler().initForm( 1464, trophyForm, null );
        	}
        }
    }

    /** Records an event in the user statistics.
     * @param a_stats The statistics structure to update.
     * @param a_win Whether the game was won.
     */
    void addGameOver(Stats a_stats, boolean a_win, long a_time) {
        // m_streakCurrent is signed: positive is the length of the current win streak and negative
        // the length of the current losing streak. The best lengths are kept as positive numbers.
        a_stats.m_totalGames++;
        a_stats.m_totalTime = a_stats.m_totalTime + a_time;
        // Trace: with m_streakCurrent at -2, a win sets it to 1 and m_streakWin rises to 1 only if
        // it was 0. Three wins in a row from 0 give 1, 2, 3.
        if (a_win) {
            a_stats.m_totalWin++;
            if (a_stats.m_streakCurrent > 0)
                a_stats.m_streakCurrent++;
            else
                a_stats.m_streakCurrent = 1;
            if (a_stats.m_streakCurrent > a_stats.m_streakWin)
                a_stats.m_streakWin = a_stats.m_streakCurrent;
        } else {
            a_stats.m_totalLoss++;
            // Trace: with m_streakCurrent at 4, a loss resets it to -1; a second loss makes it -2,
            // and m_streakLoss becomes 2 if it was lower.
            if (a_stats.m_streakCurrent < 0)
                a_stats.m_streakCurrent--;
            else
                a_stats.m_streakCurrent = -1;
            if ( -a_stats.m_streakCurrent > a_stats.m_streakLoss)
                a_stats.m_streakLoss = -a_stats.m_streakCurrent;
        }
        // m_totalGames was incremented above, so the division is never by zero. It is integer
        // division: a total of 250000 over 3 games gives 83333.
        a_stats.m_avgTime = a_stats.m_totalTime / a_stats.m_totalGames;
    }

    /** Resets the user statistics.
     * @param a_gameType The game type to reset or 0 for all games. */
    void resetStats(int a_gameType) {
        int i;
        // A value of 0 clears all 13 entries, the aggregate included. Any other type clears only
        // its own entry, so m_stats[0] still counts the games of the cleared type.
        if (a_gameType == 0) {
            for (i = 0; i <= 12; i++) {
                m_stats[i].m_totalTime = 0;
                m_stats[i].m_totalGames = 0;
                m_stats[i].m_avgTime = 0;
                m_stats[i].m_totalWin = 0;
                m_stats[i].m_totalLoss = 0;
                m_stats[i].m_streakWin = 0;
                m_stats[i].m_streakLoss = 0;
                m_stats[i].m_streakCurrent = 0;
            }
        } else {
            m_stats[a_gameType].m_totalTime = 0;
            m_stats[a_gameType].m_totalGames = 0;
            m_stats[a_gameType].m_avgTime = 0;
            m_stats[a_gameType].m_totalWin = 0;
            m_stats[a_gameType].m_totalLoss = 0;
            m_stats[a_gameType].m_streakWin = 0;
            m_stats[a_gameType].m_streakLoss = 0;
            m_stats[a_gameType].m_streakCurrent = 0;
        }
    }
    
    /** Gets the position of the current card back, picking a random unlocked one if the random back is selected. */
    int getCurrentCardBackPosition() {
        // Unless the selected entry in the current category holds 961 in slot 1, the stored
        // position is returned as it is and the settings are left alone.
        int position = m_settings.m_cardBackPosition;
        if (m_cardChoices[m_settings.m_cardBackCategory][m_settings.m_cardBackPosition][1] == 961) {
            int randomInt = CAWFTools.random(11);
            boolean validChoice = false;
            int currentChoice = 0;
            // Draws CAWFTools.random(11) again until it finds an entry that is not empty (slot 1
            // not 0), is not the 961 entry, and is not locked (slot 5 not 1). Trace for category 1
            // with defaults: positions 1 to 7 are locked and 8 is the 961 entry, so only position
            // 0 passes.
            while (!validChoice) {
                currentChoice = m_cardChoices[m_settings.m_cardBackCategory][randomInt][1];
                if (currentChoice == 0 || currentChoice == 961 || m_cardChoices[m_settings.m_cardBackCategory][randomInt][5] == 1) {
                    randomInt = CAWFTools.random(11);
                } else validChoice = true;
            }
            // The drawn entry's slots 1 and 3 become the card back bases in the settings, and its
            // position is returned in place of the stored one. For category 1 position 0 the bases
            // are 965 and 911.
            m_settings.m_cardBackBlobsetBase = currentChoice;
            m_settings.m_cardBackBlobsetSmallBase =
                    m_cardChoices[m_settings.m_cardBackCategory][randomInt][3];
            position = randomInt;
        }
        return position;
    }
    
    /**
     * If the random card back (961) is selected, sets the card back blobsets to those
     * at the given position and returns true; otherwise returns false.
     */
    boolean updateCardBackBlobsetBases(int gamePosition) {
        boolean result;
        int cardBackPosition;
        cardBackPosition =  m_settings.m_cardBackPosition;
        // Acts only when the selected entry is the 961 one. It then copies slots 1 and 3 of
        // gamePosition in the current category without looking at that entry's lock flag or
        // whether it is empty, and reports true.
        if (m_cardChoices[m_settings.m_cardBackCategory][m_settings.m_cardBackPosition][1]==961) {
            m_settings.m_cardBackBlobsetBase = m_cardChoices[m_settings.m_cardBackCategory][gamePosition][1];
            m_settings.m_cardBackBlobsetSmallBase = m_cardChoices[m_settings.m_cardBackCategory][gamePosition][3];
            result = true;
        } else result = false;
        return result;
    }

    /** Checks whether any game specific alerts have been achieved.
     * @param a_gameType The game type that has just finished.
     */
    boolean awardStandardTrophies(int a_gameType, boolean a_win) {
        int trophyBase;

        trophyBase = a_gameType-1;
        // Marks the type as played on every finished game, win or loss; the seed of m_gameWins and
        // the trophy indices below all use type minus one.
        m_played[trophyBase] = true;

        trophyBase = a_gameType - 1;
        if( a_win ) {
			// Both counters grow on every win, before any trophy check, so a win still counts when
			// no trophy is earned.
			++m_numberOfWins;
			++m_tenInARow;

	        // Skips all work once all three tiers for this type are held.
	        if( !m_trophies[trophyBase] || !m_trophies[trophyBase + 13] ||!m_trophies[trophyBase + 26]) {
    	    	// Check for a first win of this game type
    	        if( !m_trophies[trophyBase] ) {
    	        	// The first win's seed is stored in slot 0, so it counts as distinct win one
    	        	// toward the later tiers.
    	        	m_trophies[trophyBase] = true;
        	    	m_gameWins[a_gameType - 1][0] = m_settings.m_currentSeed[a_gameType - 1];
        		    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

					getFormHandler().initForm( 1428, alertForm, null );
        		    alertForm.setTrophy(trophyBase);
        		    return true;
        		}
        		else {
	        	    long currentSeed = m_settings.m_currentSeed[a_gameType - 1];
	        	    boolean newSeed = true;
	        	    int numberOfWins = 0;

	        	    // Counts the non-zero seeds and checks whether the current seed is already
	        	    // among them; a repeat win with the same seed earns no progress.
	        	    for( int i=0; i<5 ; ++i ) {
	        	    	if( m_gameWins[a_gameType - 1][i] != 0 ) {
	            	    	++numberOfWins;
	        	    		if (m_gameWins[a_gameType - 1][i] == currentSeed)
	        	    			newSeed = false;
	        	    	}
	        		}

	        	    if( newSeed ) {
	        	    	// The new seed is appended at the index equal to the count of non-zero
	        	    	// entries. This relies on the entries being filled from slot 0 without
	        	    	// gaps, which holds because they are only appended here and cleared all
	        	    	// together.
	        	    	m_gameWins[a_gameType - 1][numberOfWins] = currentSeed;
	        	    	++numberOfWins;
	        	    	trophyBase += 13;

	        	    	// Tier two needs 3 distinct won seeds, or 2 for types 4 to 8. Trace for
	        	    	// type 1: seeds [s1,0,0,0,0]; a win on new seed s2 makes the count 2, so
	        	    	// no trophy; a later win on s3 makes it 3 and sets trophy 13.
	        	    	int numberOfWinsForTrophy = 3;
	        	    	switch (a_gameType) {
	        	    		case 4:
	        	    		case 5:
	        	    		case 6:
	        	    		case 7:
	        	    		case 8:
	        	    			numberOfWinsForTrophy = 2;
	        	    			break;
	        	    		default:
	        	    			break;
	        	    	}

	        	    	if( numberOfWins == numberOfWinsForTrophy && !m_trophies[trophyBase] ) {
	        				m_trophies[trophyBase] = true;

	        			    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

							getFormHandler().initForm( 1428, alertForm, null );
		        		    alertForm.setTrophy(trophyBase);
	        			    return true;
	        			}

	        	    	trophyBase += 13;

	        	    	// Tier three needs 5 distinct won seeds, or 3 for types 4 to 8. The
	        	    	// equality test means it is awarded on the call where the count reaches
	        	    	// that number.
	        	    	numberOfWinsForTrophy = 5;
	        	    	switch (a_gameType) {
	        	    		case 4:
	        	    		case 5:
	        	    		case 6:
	        	    		case 7:
	        	    		case 8:
	        	    			numberOfWinsForTrophy = 3;
	        	    			break;
	        	    		default:
	        	    			break;
	        	    	}

	        	    	if( numberOfWins == numberOfWinsForTrophy && !m_trophies[trophyBase] ) {
	        				m_trophies[trophyBase] = true;

	        			    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

							getFormHandler().initForm( 1428, alertForm, null );
		        		    alertForm.setTrophy(trophyBase);
	        			    return true;
	        			}
	        		}
        		}
	        }
        }
        else {
        	int i;

        	// For types 2, 3 and 11, a loss erases all recorded seeds, so their tier progress must
        	// be earned without a loss in that game type in between. Other types keep their seeds.
        	switch (a_gameType) {
        		case 2:
        		case 3:
        		case 11:
        			for( i=0; i<5; ++i )
        				m_gameWins[a_gameType - 1][i] = 0;
        			break;
        		default:
        			break;
        	}

        	// Any loss breaks the run of consecutive wins.
        	m_tenInARow = 0;
        }

        return false;
    }

    /** Checks whether any additional alerts have been achieved.
    */
    boolean awardSpecialTrophies() {
    	// Nothing is checked once trophy 51 is held. Form 1010 is fetched as the game form, and
    	// whether its game is won picks between the win and loss branches below.
    	if (!m_trophies[51]) {
    		boolean award = true;

    		CAppGameForm gameForm = (CAppGameForm) getFormHandler().getForm( 1010 );
            if(gameForm != null && gameForm.getGame().isGameWon()) {
                // The every-game trophies are chained so that only the lowest tier not yet held is
                // examined. Trophy 25 is not considered until 12 is held, and 38 not until 25 is
                // held.
                if(!m_trophies[12]) {
                    // Check (K) - EVERY GAME
                    for(int i = 0; i < 12; i++) {
                        if (!m_trophies[i]) {
                            award = false;
                            break;
                        }
                    }
                	if (award) {
                		m_trophies[12] = true;

            			CAppTrophyAlertForm alertForm=new CAppTrophyAlertForm( );

						getFormHandler().initForm( 1428, alertForm, null );
            			alertForm.setTrophy( 12 );
            			return true;
                	}
                }
                else if (!m_trophies[25]) {
                    // Check (K) - EVERY GAME x2
                    for (int i = 13; i < 25; i++) {
                        if (!m_trophies[i]) {
                            award = false;
                            break;
                        }
                    }
                	if (award) {
                		m_trophies[25] = true;

                        CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

						getFormHandler().initForm( 1428, alertForm, null );
                        alertForm.setTrophy( 25 );
                        return true;
                	}
                }
                else if (!m_trophies[38]) {
                    // Check (K) - EVERY GAME x3
                    for (int i = 26; i < 38; i++) {
                        if (!m_trophies[i]) {
                            award = false;
                            break;
                        }
                    }
                	if (award) {
                		m_trophies[38] = true;

                        CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

						getFormHandler().initForm( 1428, alertForm, null );
                        alertForm.setTrophy( 38 );
                        return true;
                	}
                }

                // The win-count trophies use >= so a threshold passed on a call that awarded
                // something else is still caught on a later win. They are checked from 10 upward,
                // giving at most one per call.
                if (!m_trophies[41] && m_numberOfWins >= 10) {
                    // Check (K) - Win a total of 10 games
                	m_trophies[41] = true;

                    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

					getFormHandler().initForm( 1428, alertForm, null );
                    alertForm.setTrophy(41);
                    return true;
                }

                if (!m_trophies[40] && m_numberOfWins >= 25) {
                    // Check (K) - Win a total of 25 games
                	m_trophies[40] = true;

                    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

					getFormHandler().initForm( 1428, alertForm, null );
                    alertForm.setTrophy(40);
                    return true;
                }

                if (!m_trophies[39] && m_numberOfWins >= 100) {
                    // Check (K) - Win a total of 100 games
                    m_trophies[39] = true;

                    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

					getFormHandler().initForm( 1428, alertForm, null );
                    alertForm.setTrophy( 39 );
                    return true;
                }

                // Uses == so the check only passes on the call where the consecutive-win counter
                // is exactly 10.
                if (!m_trophies[45] && m_tenInARow == 10) {
                    // Check (W) - Win a minimum of 10 games in a row
                    m_trophies[45] = true;

                    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

                    getFormHandler().initForm(1428, alertForm, null);
                    alertForm.setTrophy(45);
                    return true;
                }

                if (!m_trophies[46] && m_noUndo) {
                    // Check (W) - Win a minimum of one game without undoing a move
                    m_trophies[46] = true;

                    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

                    getFormHandler().initForm(1428, alertForm, null);
                    alertForm.setTrophy(46);
                    return true;
                }

                if (!m_trophies[49] && m_noHints) {
                    // Check (W) - Win a minimum of one game without using Hints
                    m_trophies[49] = true;

                    CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

                    getFormHandler().initForm(1428, alertForm, null);
                    alertForm.setTrophy(49);
                    return true;
                }

                // Uses the local hour of the day from Calendar: hours 12 and 13 qualify, and 14
                // does not.
                if (!m_trophies[50]) {
                    // Win between 12:00 and 14:00
                    int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (hours >= 12 && hours < 14) {
                        m_trophies[50] = true;

                        CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm();

                        getFormHandler().initForm(1428, alertForm, null);
                        alertForm.setTrophy(50);
                        return true;
                    }
                }

	            // Looks up the non-standard flag for the won game's own type, taken from the game
	            // form rather than from a parameter.
	            if (!m_trophies[44] && m_settingsNotStandard[gameForm.getGame().getGameType()-1]) {
	                // Check (M) - Make a minimum of one game successful with settings other than the default
	            	m_trophies[44] = true;

	                CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

					getFormHandler().initForm( 1428, alertForm, null );
	                alertForm.setTrophy(44);
	                return true;
	            }
    		}
            else if (!m_trophies[43] && (gameForm == null || gameForm.getGame().isGameOverReached())) {
                // Check (L) - Lose a game
                m_trophies[43] = true;

                CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

				getFormHandler().initForm( 1428, alertForm, null );
                alertForm.setTrophy( 43 );
                return true;
            }
			else if (!m_trophies[47] && m_currentLoseTime >= 360000) {
				// Check (L) - Spend a long time without winning a game.
				m_trophies[47] = true;

				CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

				getFormHandler().initForm( 1428, alertForm, null );
				alertForm.setTrophy( 47 );
				return true;
			}

    		// The trophies from here on are checked after either branch above, provided nothing
    		// was awarded earlier in the call. Trophy 48 needs at least one game recorded in each
    		// of m_stats[1] to m_stats[12].
    		if (!m_trophies[48]) {
	            // Check (M) - Try out every game
    			award = true;

    			for( int i=1; i<=12; ++i) {
    				if( m_stats[i].m_totalGames == 0 ) {
    					award = false;
    					break;
    				}
    			}

	    		if( award ) {
	    			m_trophies[48] = true;

	                CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

					getFormHandler().initForm( 1428, alertForm, null );
	                alertForm.setTrophy( 48 );
	                return true;
	            }
	    	}

	        // Compares the aggregate total time from m_stats[0] with 3600000.
	        if (!m_trophies[42] && m_stats[0].m_totalTime >= 3600000) {
	            // Check (M) - Total play time
	        	m_trophies[42] = true;

	            CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

				getFormHandler().initForm( 1428, alertForm, null );
	            alertForm.setTrophy( 42 );
	            return true;
	        }

	        if (!m_trophies[51]) {
	            // Check (W) - All other trophies awarded
				award = true;

				// Trophy 51 requires every index from 0 to 50 to be set, so it can only be the
				// last trophy earned.
				for( int i=0; i<51; ++i )
	    			if( !m_trophies[i] ) {
	    				award = false;
	    				break;
	    			}

	    		if( award ) {
	    			m_trophies[51] = true;

	                CAppTrophyAlertForm alertForm = new CAppTrophyAlertForm( );

					getFormHandler().initForm( 1428, alertForm, null );
	                alertForm.setTrophy( 51 );
	                return true;
	            }
	    	}
		}
		return false;
	}

    /** Gets a specified statistic.
     * @param a_index The type of statistic to return (0 = all).
     */
    Stats getStats(int a_index) {
        // Index 0 is the aggregate and 1 to 12 are the game types. The object itself is returned,
        // so changes made by the caller go into the profile.
        return m_stats[a_index];
    }

    /** Increases the seed of a specified game.
     * @param a_gamePosition The game to increase the seed on.
     */
    void increaseSeed(int a_gamePosition) {
        // a_gamePosition is zero-based, matching the type-minus-one indexing used for seeds
        // elsewhere. Trace: 9999999 increments to 10000000, which exceeds the limit and wraps to
        // 1, never to 0.
        m_settings.m_currentSeed[a_gamePosition]++;
        if (m_settings.m_currentSeed[a_gamePosition] > 9999999)
            m_settings.m_currentSeed[a_gamePosition] = 1;
    }

    // Uses base class implementation.
    @Override
    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {
        boolean inGame;

        // The base class fields are handled first; this class's keys follow in a fixed set. A
        // renamed key would make older profiles restore that field from its default.
        super.xmlSerialise(a_theNode);

        // Each field is passed with a default and assigned the returned value, so the same code
        // writes when the node is in saving mode and reads when it is in restoring mode.
        m_settings.m_gameType = a_theNode.addValue( "m_gameType", m_settings.m_gameType, 1 );
        m_fullSpinDone = a_theNode.addBoolean("m_fullSpinDone", m_fullSpinDone, false);
        m_settings.m_showTutorial = a_theNode.addBoolean( "m_showTutorial", m_settings.m_showTutorial, true );

        // The helpers share this node's mode: each creates its child blocks and copies the
        // parent's mode onto them.
        xmlSerialiseGameSettings(a_theNode);
        xmlSerialiseDisplay(a_theNode);
        xmlSerialiseGameRules(a_theNode);
        xmlSerialiseTotalStats(a_theNode);
        xmlSerialiseTrophies(a_theNode);

        m_cardBackPackName = a_theNode.addString( "m_cardBackPackName", m_cardBackPackName, "" );
        m_bgBackPackName = a_theNode.addString( "m_bgBackPackName", m_bgBackPackName, "" );

        // Records whether form 1010 is open at save time; the value returned from addBoolean is
        // discarded.
        inGame = (m_pApp.m_uiManager.m_formSystem.getForm(1010) != null);
        a_theNode.addBoolean( "inGameFlag", inGame, false);
        // Lock flags use keys of the form m_cardChoices_locked_<position>_<category>; position 8
        // in category 1 is m_cardChoices_locked_8_1. A missing key restores as 1, locked.
        for (int i=0; i<12; i++)
            for (int j=0; j<4; j++)
             m_cardChoices [j][i][5] = a_theNode.addValue (("m_cardChoices_locked_"+i+"_"+j), m_cardChoices [j][i][5], 1);
        // These four entries are set back to unlocked after every read or write, so a stored flag
        // cannot lock them.
        m_cardChoices[1][ 0][5] = 0;
        m_cardChoices[1][ 8][5] = 0;
        m_cardChoices[2][ 0][5] = 0;
        m_cardChoices[2][11][5] = 0;
        return AWStatusType.AWSTATUS_OK;
    }

    AWStatusType xmlSerialiseTotalStats(CAWXMLNode a_theNode) {
        for(int i = 0; i <= 12; i++) {
            String blockName = "totalStats" + "_" + i;
            // One block per Stats entry, totalStats_0 for the aggregate through totalStats_12.
            // Copying the parent's mode is what makes the block read or write in step with it.
            CAWXMLNode pBlock = a_theNode.getNode(blockName, 1);
            pBlock.setMode(a_theNode.getMode());
            m_stats[i].m_totalTime = pBlock.addValue("m_totalTime", m_stats[i].m_totalTime,0L);
            m_stats[i].m_totalGames = pBlock.addValue("m_totalGames", m_stats[i].m_totalGames,0);
            m_stats[i].m_avgTime = pBlock.addValue("m_avgTime", m_stats[i].m_avgTime,0L);
            m_stats[i].m_totalWin = pBlock.addValue("m_totalWin", m_stats[i].m_totalWin,0);
            m_stats[i].m_totalLoss = pBlock.addValue("m_totalLoss", m_stats[i].m_totalLoss,0);
            m_stats[i].m_streakWin = pBlock.addValue("m_streakWin", m_stats[i].m_streakWin,0);
            m_stats[i].m_streakLoss = pBlock.addValue("m_streakLoss", m_stats[i].m_streakLoss,0);
            m_stats[i].m_streakCurrent = pBlock.addValue("m_streakCurrent", m_stats[i].m_streakCurrent,0);
        }
        return AWStatusType.AWSTATUS_OK;
    }

    AWStatusType xmlSerialiseTrophies(CAWXMLNode a_theNode) {
        int counter;
        String element;

        // Flags are stored as trophy_0 to trophy_51 directly on the node, with false as the
        // default.
        for(counter = 0; counter < 52; counter++) {
            element = "trophy" + "_" + counter;
            m_trophies[counter] = a_theNode.addBoolean(element, m_trophies[counter],false);
        }
        // For each game type, the block gameTrophies_<n> holds wonSeed_0 to wonSeed_4, with a
        // default of 0 meaning empty. It also holds the played and non-standard flags for that
        // type.
        for (counter = 0; counter < 12; counter++) {
            String blockName = "gameTrophies" + "_" + counter;
            CAWXMLNode pBlock = a_theNode.getNode(blockName, 1);
            pBlock.setMode(a_theNode.getMode());
            for (int j=0; j<5; j++) {
                element = "wonSeed" + "_" + j;
                m_gameWins[counter][j] = pBlock.addValue(element, m_gameWins[counter][j],0L);
            }
            m_settingsNotStandard[counter] = pBlock.addBoolean("m_settingsNotStandard", m_settingsNotStandard[counter],false);
            m_played[counter] = pBlock.addBoolean("m_played", m_played[counter],false);
        }
        m_numberOfWins = a_theNode.addValue("m_numberOfWins", m_numberOfWins,0);
        // On restore with no stored key, these flags come back false, unlike the constructor and
        // clearData, which set them to true.
        m_noUndo = a_theNode.addBoolean("m_noUndo", m_noUndo,false);
        m_noHints = a_theNode.addBoolean("m_noHints", m_noHints,false);
        m_tenInARow = a_theNode.addValue("m_tenInARow", m_tenInARow,0);

        return AWStatusType.AWSTATUS_OK;
    }

    AWStatusType xmlSerialiseStats(CAWXMLNode a_theNode) {
        // Reads or writes the result ring, one block Stats_<i> per slot, with game type defaulting
        // to 1. The head, tail and count are not part of these blocks.
        for(int i = 0; i < m_totalNumberOfGameStats; i++) {
            if(m_gameStats[i] != null) {
                String blockName = "Stats" + "_" + i;
                CAWXMLNode pBlock = a_theNode.getNode(blockName, 1);
                pBlock.setMode(a_theNode.getMode());
                m_gameStats[i].m_gameType = pBlock.addValue("m_gameType", m_gameStats[i].m_gameType,1);
                m_gameStats[i].m_timeFinished = pBlock.addValue("m_timeFinished", m_gameStats[i].m_timeFinished,0L);
                m_gameStats[i].m_timeTaken = pBlock.addValue("m_timeTaken", m_gameStats[i].m_timeTaken,0L);
                m_gameStats[i].m_win = pBlock.addBoolean("m_win", m_gameStats[i].m_win,false);
                m_gameStats[i].m_numberOfHints = pBlock.addValue("m_numberOfHints", m_gameStats[i].m_numberOfHints,0);
                m_gameStats[i].m_numberOfUndos = pBlock.addValue("m_numberOfUndos", m_gameStats[i].m_numberOfUndos,0);
            }
        }
        return AWStatusType.AWSTATUS_OK;
    }

    AWStatusType xmlSerialiseStatTime(CAWXMLNode a_theNode, int timeFinished) {
        return AWStatusType.AWSTATUS_OK;
    }

    /** Saves a representation of the current game settings to the user save.
     *  @param a_theNode The stream object to save the data in.
     *  @return The serial node interface status.
     */
    AWStatusType xmlSerialiseGameSettings(CAWXMLNode a_theNode) {
        // One block Settings_0 to Settings_11 per game type holds that type's preferences and
        // current seed, which defaults to 1.
        for(int i = 0; i < 12; i++) {
            String blockName = "Settings" + "_" + i;
            CAWXMLNode pBlock = a_theNode.getNode(blockName, 1);
            pBlock.setMode(a_theNode.getMode());
            m_settings.m_gamePrefs[i].m_autoFlip = pBlock.addBoolean("m_autoFlip", m_settings.m_gamePrefs[i].m_autoFlip, false);
            m_settings.m_gamePrefs[i].m_autoMoveFoundations = pBlock.addValue("m_autoMoveFoundations", m_settings.m_gamePrefs[i].m_autoMoveFoundations, 0);
            m_settings.m_gamePrefs[i].m_singleClick = pBlock.addBoolean("m_singleClick", m_settings.m_gamePrefs[i].m_singleClick, false);
            m_settings.m_gamePrefs[i].m_animatedMovement = pBlock.addBoolean("m_animatedMovement", m_settings.m_gamePrefs[i].m_animatedMovement, false);
            m_settings.m_gamePrefs[i].m_leftPlay = pBlock.addBoolean("m_leftPlay", m_settings.m_gamePrefs[i].m_leftPlay, false);
            m_settings.m_gamePrefs[i].m_highlightAllMoves = pBlock.addBoolean("m_highlightAllMoves", m_settings.m_gamePrefs[i].m_highlightAllMoves, false);
            m_settings.m_gamePrefs[i].m_highlightUsefulMoves = pBlock.addBoolean("m_highlightUsefulMoves", m_settings.m_gamePrefs[i].m_highlightUsefulMoves, false);
            m_settings.m_gamePrefs[i].m_mirrorToolbar = pBlock.addBoolean("m_mirrorToolbar", m_settings.m_gamePrefs[i].m_mirrorToolbar, false);
            m_settings.m_currentSeed[i] = pBlock.addValue("m_currentSeed", m_settings.m_currentSeed[i], 1L);
        }
        return AWStatusType.AWSTATUS_OK;
    }


    /** Saves a representation of the current display settings to the user save.
     *  @param a_theNode The stream object to save the data in.
     *  @return The serial node interface status.
     */
    AWStatusType xmlSerialiseDisplay(CAWXMLNode a_theNode) {

        // The four card back values sit directly on the node with 0 as the default, unlike the
        // constructor's bases of 963 and 909.
        m_settings.m_cardBackCategory = a_theNode.addValue("m_cardBackCategory", m_settings.m_cardBackCategory, 0);
        m_settings.m_cardBackPosition = a_theNode.addValue("m_cardBackPosition", m_settings.m_cardBackPosition, 0);
        m_settings.m_cardBackBlobsetBase = a_theNode.addValue("m_cardBackBlobsetBase", m_settings.m_cardBackBlobsetBase, 0);
        m_settings.m_cardBackBlobsetSmallBase = a_theNode.addValue("m_cardBackBlobsetSmallBase", m_settings.m_cardBackBlobsetSmallBase, 0);


        // The card front is stored as an id: 1 = blobset 92, 2 = blobset 82, otherwise 86
        int temp = (m_settings.m_cardFrontBlobset == 92) ? 1: ((m_settings.m_cardFrontBlobset == 82)? 2: 0);
        // Only a compact id is stored, not the blobset numbers. When saving, blobset 92 becomes 1,
        // 82 becomes 2 and any other value becomes 0. When restoring, the stored id comes back
        // with a default of 0.
        temp = a_theNode.addValue("m_cardFrontId", temp, 0);

        // The id is turned back into the large and small blobsets. Any id other than 1 or 2 gives
        // 86 and 81, so a blobset outside the three known ones restores as 86.
        m_settings.m_cardFrontBlobset = (temp==1)?92: (temp==2)?82: 86;
        m_settings.m_cardFrontBlobsetSmall = (temp==1)?96: (temp==2)?87: 81;

        switch(temp)
        {
            case 1:
                m_settings.m_cardFrontBlobset = 92;
            break;
            case 2:
               m_settings.m_cardFrontBlobset = 82;
            break;
        }

        // The bases are derived from the blobset rather than stored. Trace: blobset 82 saves as id
        // 2, then restores as blobset 82, small 87, base 1072 and small base 1176.
        switch(m_settings.m_cardFrontBlobset)
        {
            case 82:
                m_settings.m_cardFrontBlobsetBase = 1072;
                m_settings.m_cardFrontBlobsetSmallBase = 1176;
            break;
            case 86:
                m_settings.m_cardFrontBlobsetBase = 1124;
                m_settings.m_cardFrontBlobsetSmallBase = 1020;
            break;
            case 92:
                m_settings.m_cardFrontBlobsetBase = 1268;
                m_settings.m_cardFrontBlobsetSmallBase = 1320;
            break;

        }

        return AWStatusType.AWSTATUS_OK;
    }

    AWStatusType xmlSerialiseGameRules(CAWXMLNode a_theNode) {
        // Each game's rules live in a block named Settings_<name>; the names and keys are used
        // exactly as written here. Changing one makes existing profiles restore that block from
        // its defaults.
        String blockName = "Settings" + "_" + "Klonkidke";
        CAWXMLNode pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_klondike.m_shuffleOnRedeal = pBlock.addBoolean("m_shuffleOnRedeal", m_settings.m_klondike.m_shuffleOnRedeal, false);
        m_settings.m_klondike.m_numberOfCardsToTurn = pBlock.addValue("m_numberOfCardsToTurn", m_settings.m_klondike.m_numberOfCardsToTurn, 0);
        m_settings.m_klondike.m_numberOfRedeals = pBlock.addValue("m_numberOfRedeals", m_settings.m_klondike.m_numberOfRedeals, 0);
        m_settings.m_klondike.m_foundationPlayable = pBlock.addBoolean("m_foundationPlayable", m_settings.m_klondike.m_foundationPlayable, false);
        m_settings.m_klondike.m_tableauAccept = pBlock.addValue("m_tableauAccept", m_settings.m_klondike.m_tableauAccept, 0);
        m_settings.m_klondike.m_tableauFaceUp = pBlock.addValue("m_tableauFaceUp", m_settings.m_klondike.m_tableauFaceUp, 0);
        blockName = "Settings" + "_" + "Freecell";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_freecell.m_foundationPlayable = pBlock.addBoolean("m_foundationPlayable", m_settings.m_freecell.m_foundationPlayable, false);
        m_settings.m_freecell.m_numberOfDecks = pBlock.addValue("m_numberOfDecks", m_settings.m_freecell.m_numberOfDecks, 0);
        m_settings.m_freecell.m_tableauAccept = pBlock.addValue("m_tableauAccept", m_settings.m_freecell.m_tableauAccept, 2);
        m_settings.m_freecell.m_tableauBuild = pBlock.addValue("m_tableauBuild", m_settings.m_freecell.m_tableauBuild, 1);
        blockName = "Settings" + "_" + "Fourcorners";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_fourcorners.m_numberOfRedeals = pBlock.addValue("m_numberOfRedeals", m_settings.m_fourcorners.m_numberOfRedeals, 0);
        m_settings.m_fourcorners.m_stockPlayable = pBlock.addBoolean("m_stockPlayable", m_settings.m_fourcorners.m_stockPlayable, false);
        m_settings.m_fourcorners.m_autofillTableau = pBlock.addBoolean("m_autofillTableau", m_settings.m_fourcorners.m_autofillTableau, false);
        m_settings.m_fourcorners.m_randomFoundationStart = pBlock.addBoolean("m_randomFoundationStart", m_settings.m_fourcorners.m_randomFoundationStart, false);
        blockName = "Settings" + "_" + "Yukon";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_yukon.m_foundationPlayable = pBlock.addBoolean("m_foundationPlayable", m_settings.m_yukon.m_foundationPlayable, false);
        m_settings.m_yukon.m_tableauAccept = pBlock.addValue("m_tableauAccept", m_settings.m_yukon.m_tableauAccept, 0);
        m_settings.m_yukon.m_tableauFaceUp = pBlock.addValue("m_tableauFaceUp", m_settings.m_yukon.m_tableauFaceUp, 0);
        m_settings.m_yukon.m_tableauBuild = pBlock.addValue("m_tableauBuild", m_settings.m_yukon.m_tableauBuild, 0);
        blockName = "Settings" + "_" + "Pyramid";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_pyramid.m_inHandFreesCardsBeneath = pBlock.addBoolean("m_inHandFreesCardsBeneath", m_settings.m_pyramid.m_inHandFreesCardsBeneath, false);
        m_settings.m_pyramid.m_strictEndGame = pBlock.addBoolean("m_strictEndGame", m_settings.m_pyramid.m_strictEndGame, false);
        m_settings.m_pyramid.m_numberOfCardsToTurn = pBlock.addValue("m_numberOfCardsToTurn", m_settings.m_pyramid.m_numberOfCardsToTurn, 0);
        m_settings.m_pyramid.m_numberOfRedeals = pBlock.addValue("m_numberOfRedeals", m_settings.m_pyramid.m_numberOfRedeals, 0);
        m_settings.m_pyramid.m_stockPlayable = pBlock.addBoolean("m_stockPlayable", m_settings.m_pyramid.m_stockPlayable, false);
        blockName = "Settings" + "_" + "Spider";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_spider.m_numberOfSuits = pBlock.addValue("m_numberOfSuits", m_settings.m_spider.m_numberOfSuits, 0);
        m_settings.m_spider.m_emptyTableauFilledBeforeDeal = pBlock.addBoolean("m_emptyTableauFilledBeforeDeal", m_settings.m_spider.m_emptyTableauFilledBeforeDeal, false);
        m_settings.m_spider.m_tableauAccept = pBlock.addValue("m_tableauAccept", m_settings.m_spider.m_tableauAccept, 0);
        m_settings.m_spider.m_tableauFaceUp = pBlock.addValue("m_tableauFaceUp", m_settings.m_spider.m_tableauFaceUp, 0);
        m_settings.m_spider.m_movePiles = pBlock.addValue("m_movePiles", m_settings.m_spider.m_movePiles, 0);
        blockName = "Settings" + "_" + "Calculation";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_calc.m_tableauBuildRank = pBlock.addValue("m_tableauBuildRank", m_settings.m_calc.m_tableauBuildRank, 0);
        m_settings.m_calc.m_foundationPlayable = pBlock.addBoolean("m_foundationPlayable", m_settings.m_calc.m_foundationPlayable, false);
        m_settings.m_calc.m_showNextCardValue = pBlock.addBoolean("m_showNextCardValue", m_settings.m_calc.m_showNextCardValue, false);
        m_settings.m_calc.m_tableauBuild = pBlock.addValue("m_tableauBuild", m_settings.m_calc.m_tableauBuild, 0);
        blockName = "Settings" + "_" + "Golf";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_golf.m_kingsBlockPlay = pBlock.addBoolean("m_kingsBlockPlay", m_settings.m_golf.m_kingsBlockPlay, false);
        m_settings.m_golf.m_turningCorner = pBlock.addBoolean("m_turningCorner", m_settings.m_golf.m_turningCorner, false);
        blockName = "Settings" + "_" + "SultansHarem";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_sultan.m_numberOfCardsToTurn = pBlock.addValue("m_numberOfCardsToTurn", m_settings.m_sultan.m_numberOfCardsToTurn, 0);
        m_settings.m_sultan.m_numberOfRedeals = pBlock.addValue("m_numberOfRedeals", m_settings.m_sultan.m_numberOfRedeals, 0);
        // The Sultan autofill flag is stored under the key m_foundationPlayable; this key is part
        // of the stored format.
        m_settings.m_sultan.m_autofillReserves = pBlock.addBoolean("m_foundationPlayable", m_settings.m_sultan.m_autofillReserves, false);
        m_settings.m_sultan.m_foundationBuild = pBlock.addValue("m_foundationBuild", m_settings.m_sultan.m_foundationBuild, 0);
        blockName = "Settings" + "_" + "IdiotsDelight";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_idiots.m_easyMode = pBlock.addBoolean("m_easyMode", m_settings.m_idiots.m_easyMode, false);
        m_settings.m_idiots.m_emptyTableauFilledBeforeDeal = pBlock.addBoolean("m_emptyTableauFilledBeforeDeal", m_settings.m_idiots.m_emptyTableauFilledBeforeDeal, false);
        blockName = "Settings" + "_" + "Canfield";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_canfield.m_numberOfCardsToTurn = pBlock.addValue("m_numberOfCardsToTurn", m_settings.m_canfield.m_numberOfCardsToTurn, 0);
        m_settings.m_canfield.m_numberOfRedeals = pBlock.addValue("m_numberOfRedeals", m_settings.m_canfield.m_numberOfRedeals, 0);
        m_settings.m_canfield.m_expandReserve = pBlock.addBoolean("m_expandReserve", m_settings.m_canfield.m_expandReserve, false);
        m_settings.m_canfield.m_autofillTableau = pBlock.addBoolean("m_autofillTableau", m_settings.m_canfield.m_autofillTableau, false);
        m_settings.m_canfield.m_moveCompletePiles = pBlock.addBoolean("m_moveCompletePiles", m_settings.m_canfield.m_moveCompletePiles, false);
        blockName = "Settings" + "_" + "Clock";
        pBlock = a_theNode.getNode(blockName, 1);
        pBlock.setMode(a_theNode.getMode());
        m_settings.m_clock.m_clockLayout = pBlock.addBoolean("m_clockLayout", m_settings.m_clock.m_clockLayout, false);
        m_settings.m_clock.m_secondChance = pBlock.addBoolean("m_secondChance", m_settings.m_clock.m_secondChance, false);
        return AWStatusType.AWSTATUS_OK;
    }

    /**
     *  Reports new game, win and lose events.
     *  @param a_gameType The game type (1-12).
     *  @param a_new Whether this is a new game request.
     *  @param a_win Whether the game was won.
     */
    void reportGameEvent( int a_gameType, Boolean a_new, Boolean a_win )
    {
        // Builds a table of string values describing the game's settings and passes it with an
        // event name to AWTools.reportEvent.
        Hashtable eventDetail = new Hashtable();
        // a_gameType must be 1 to 12, since it indexes the seed array less one. a_new and a_win
        // are unboxed, so a null Boolean throws a NullPointerException.
        long seed = m_settings.m_currentSeed[a_gameType-1];
        String eventName = new String();

        eventDetail.put("seed", (seed + ""));

        switch(a_gameType) {
			case 1:
			    	// a_new is tested first, so a new-game report ignores a_win. The name is then
			    	// Play, Win or Lose followed by the game name.
			    	if( a_new )
						eventName = "PlayKlondike";
					else
					    if( a_win )
					    	eventName = "WinKlondike";
					    else
							eventName = "LoseKlondike";

					eventDetail.put("FoundationPlayable",m_settings.m_klondike.m_foundationPlayable ? "1" : "0");
					eventDetail.put("CardsDealt",m_settings.m_klondike.m_numberOfCardsToTurn + "");
					// Redeal counts above 3 are reported as Unlimited and others as the number
					// itself; the default of 3 reports "3".
					eventDetail.put("NumRedeals",m_settings.m_klondike.m_numberOfRedeals > 3 ? "Unlimited" : (m_settings.m_klondike.m_numberOfRedeals + ""));
					String accept;
					if( m_settings.m_klondike.m_tableauAccept == 1 )
						accept = "Any";
					else
						if( m_settings.m_klondike.m_tableauAccept == 2 )
							accept = "Kings";
						else
							accept = "Nothing";
					eventDetail.put("EmptyTableau",accept);

					String faceUp;
					// Face-up codes: 2 is Top, 0 is All, 3 is AltRows, and any other value is
					// AltColumns.
					if( m_settings.m_klondike.m_tableauFaceUp	== 2 )
						faceUp = "Top";
					else
						if( m_settings.m_klondike.m_tableauFaceUp == 0 )
							faceUp = "All";
						else
							if( m_settings.m_klondike.m_tableauFaceUp == 3 )
								faceUp = "AltRows";
							else
								faceUp = "AltColumns";

					eventDetail.put("FaceUpCards",faceUp);
        		    break;
			case 2:
			    	if( a_new )
						eventName = "PlayFreecell";
					else
					    if( a_win )
					    	eventName = "WinFreecell";
					    else
							eventName = "LoseFreecell";

					eventDetail.put("FoundationPlayable",m_settings.m_freecell.m_foundationPlayable ? "1" : "0");
					eventDetail.put("NumDecks",m_settings.m_freecell.m_numberOfDecks + "");

					if( m_settings.m_freecell.m_tableauAccept == 1 )
						accept = "Any";
					else
						if( m_settings.m_freecell.m_tableauAccept == 2 )
							accept = "Kings";
						else
							accept = "Nothing";
					eventDetail.put("EmptyTableau",accept);

					if( m_settings.m_freecell.m_tableauBuild == 0 )
						faceUp = "MatchSuits";
					else
						if( m_settings.m_freecell.m_tableauBuild == 1 )
							faceUp = "AltColours";
						else
							faceUp = "NoRestriction";

					eventDetail.put("FaceUpCards",faceUp);
        		    break;
			case 3:
				if(a_new)
					eventName = "PlaySpider";

				else if(a_win)
					eventName = "WinSpider";
				else
					eventName = "LoseSpider";

				    eventDetail.put("EmptyTableauFilled",m_settings.m_spider.m_emptyTableauFilledBeforeDeal ? "1" : "0");
					eventDetail.put("NumDecks",m_settings.m_spider.m_numberOfSuits+("") );
					if(m_settings.m_spider.m_tableauAccept == 1 )
						accept = "Any";
					else
						if(m_settings.m_spider.m_tableauAccept ==2)
							accept = "Kings";
						else
							accept= "Nothing";

					eventDetail.put("EmptyTableau",accept );
					if( m_settings.m_spider.m_tableauFaceUp == 2 )
						faceUp = "Top";
					else if( m_settings.m_spider.m_tableauFaceUp == 0 )
                        faceUp = "All";
					else if( m_settings.m_spider.m_tableauFaceUp	== 3 )
						faceUp = "AltRows";
					else
						faceUp = "AltColumns";
				eventDetail.put("FaceUpCards",faceUp);
				// Pile moves: 0 is MatchedSuits, 1 is InSequence, and any other value is Freely.
				eventDetail.put("MovePiles",(m_settings.m_spider.m_movePiles == 0 ? "MatchedSuits" : (m_settings.m_spider.m_movePiles == 1 ?"InSequence" : "Freely" )));
				break;
			case 4:
			    	if( a_new )
						eventName = "PlayCalculation";
					else
					    if( a_win )
					    	eventName = "WinCalculation";
					    else
							eventName = "LoseCalculation";

					eventDetail.put("FoundationPlayable",m_settings.m_calc.m_foundationPlayable ? "1" : "0");
					eventDetail.put("ShowNextCard",m_settings.m_calc.m_showNextCardValue ? "1" : "0");

					String tablaeuBuild;
					// Build codes: 0 is MatchSuits and 1 is AltColours. For any other code the
					// build rank decides: 1 gives NoRestriction and anything else NoBuild.
					if( m_settings.m_calc.m_tableauBuild == 0 )
						tablaeuBuild = "MatchSuits";
					else
						if( m_settings.m_calc.m_tableauBuild == 1 )
							tablaeuBuild = "AltColours";
						else if(m_settings.m_calc.m_tableauBuildRank == 1)
							tablaeuBuild = "NoRestriction";
				else
					tablaeuBuild = "NoBuild";
						eventDetail.put("TablaeuBuiltWith",tablaeuBuild);
        		    break;
			case 5:
					if(a_new)
						eventName = "PlayGolf";
					else if(a_win)
						eventName = "WinGolf";
					else
					eventName = "LoseGolf";
					if ( m_settings.m_golf.m_kingsBlockPlay || m_settings.m_golf.m_turningCorner){
					}
					eventDetail.put ("Rule", m_settings.m_pyramid.m_inHandFreesCardsBeneath ? "1" : "0");
        		    break;
			case 6:
			    	if( a_new )
						eventName = "PlayIdiotsDelight";
					else
					    if( a_win )
					    	eventName = "WinIdiotsDelight";
					    else
							eventName = "LoseIdiotsDelight";

					eventDetail.put("EasyMode",m_settings.m_idiots.m_easyMode ? "1" : "0");
					eventDetail.put("EmptyTableauFilled",m_settings.m_idiots.m_emptyTableauFilledBeforeDeal ? "1" : "0");
        		    break;
			case 7:
			    	if( a_new )
						eventName = "PlayCanfield";
					else
					    if( a_win )
					    	eventName = "WinCanfield";
					    else
							eventName = "LoseCanfield";

					eventDetail.put("AutofillTableau",m_settings.m_canfield.m_autofillTableau ? "1" : "0");
					eventDetail.put("ExpandReserve",m_settings.m_canfield.m_expandReserve ? "1" : "0");
					eventDetail.put("MoveOnlyComplete",m_settings.m_canfield.m_moveCompletePiles ? "1" : "0");
					eventDetail.put("CardsDealt",m_settings.m_canfield.m_numberOfCardsToTurn + "");

					String redeals;
					// Only a few counts get their own label. Trace: 127 gives Unlimited, 3 gives
					// "3", 1 gives "1", and 0 or 2 gives None.
					if( m_settings.m_canfield.m_numberOfRedeals > 3 )
						redeals = "Unlimited";
					else
						if( m_settings.m_canfield.m_numberOfRedeals == 3 )
							redeals = "3";
						else
							if( m_settings.m_canfield.m_numberOfRedeals == 1 )
								redeals = "1";
							else
								redeals = "None";

					eventDetail.put("NumRedeals",redeals);
        		    break;
			case 8:
			    	if( a_new )
						eventName = "PlayClock";
					else
					    if( a_win )
					    	eventName = "WinClock";
					    else
							eventName = "LoseClock";

					eventDetail.put("ClockLayout",m_settings.m_clock.m_clockLayout ? "1" : "0");
        		    break;
			case 9:
			    	if( a_new )
						eventName = "Play4Seasons";
					else
					    if( a_win )
					    	eventName = "Win4Seasons";
					    else
							eventName = "Lose4Seasons";

					eventDetail.put("AutofillTableau",m_settings.m_fourcorners.m_autofillTableau ? "1" : "0");
					eventDetail.put("StockPlayable",m_settings.m_fourcorners.m_stockPlayable ? "1" : "0");
					eventDetail.put("RandomFoundationStart",m_settings.m_fourcorners.m_randomFoundationStart ? "1" : "0");

					// Same mapping as Canfield: above 3 is Unlimited, 3 and 1 report themselves,
					// and 0 or 2 reports None.
					eventDetail.put("NumRedeals",
									m_settings.m_fourcorners.m_numberOfRedeals > 3 ? "Unlimited" :
									(m_settings.m_fourcorners.m_numberOfRedeals == 3 ? "3" :
									(m_settings.m_fourcorners.m_numberOfRedeals == 1 ? "1" :"None" )));
        		    break;
			case 10:
			    	if( a_new )
						eventName = "PlayYukon";
					else
					    if( a_win )
					    	eventName = "WinYukon";
					    else
							eventName = "LoseYukon";

					eventDetail.put("FoundationPlayable",m_settings.m_yukon.m_foundationPlayable ? "1" : "0");

					if( m_settings.m_yukon.m_tableauAccept == 1 )
						accept = "Any";
					else
						if( m_settings.m_yukon.m_tableauAccept == 2 )
							accept = "Kings";
						else
							accept = "Nothing";
					eventDetail.put("EmptyTableau",accept);

					if( m_settings.m_yukon.m_tableauBuild == 0 )
						tablaeuBuild = "MatchSuits";
					else
						if( m_settings.m_yukon.m_tableauBuild == 1 )
							tablaeuBuild = "AltColours";
						else
							tablaeuBuild = "NoRestriction";

					eventDetail.put("TablaeuBuiltWith",tablaeuBuild);

					eventDetail.put("FaceUpCards",
						m_settings.m_yukon.m_tableauFaceUp == 2 ? "Top" :
						(m_settings.m_yukon.m_tableauFaceUp == 0 ? "All" :
						(m_settings.m_yukon.m_tableauFaceUp	== 3 ? "AltRows" :
						    "AltColumns")));
        		    break;
			case 11:
			    	if( a_new )
						eventName = "PlaySultansHarem";
					else
					    if( a_win )
					    	eventName = "WinSultansHarem";
					    else
							eventName = "LoseSultansHarem";

					eventDetail.put("AutofillReserves",m_settings.m_sultan.m_autofillReserves ? "1" : "0");
					eventDetail.put("CardsDealt",m_settings.m_sultan.m_numberOfCardsToTurn + "");

					if( m_settings.m_sultan.m_numberOfRedeals > 3 )
						redeals = "Unlimited";
					else
						if( m_settings.m_sultan.m_numberOfRedeals == 3 )
							redeals = "3";
						else
							if( m_settings.m_sultan.m_numberOfRedeals == 1 )
								redeals = "1";
							else
								redeals = "0";

					eventDetail.put("NumRedeals",redeals);

					eventDetail.put("NumRedeals",m_settings.m_sultan.m_foundationBuild == 0 ? "MatchSuits" : "NoRestriction" );
        		    break;
			case 12:
			    	if( a_new )
						eventName = "PlayPyramid";
					else
					    if( a_win )
					    	eventName = "WinPyramid";
					    else
							eventName = "LosePyramid";

					eventDetail.put("EasyMode",m_settings.m_pyramid.m_inHandFreesCardsBeneath ? "1" : "0");
					eventDetail.put("StrictEnd",m_settings.m_pyramid.m_strictEndGame ? "1" : "0");
					eventDetail.put("StockPlayable",m_settings.m_pyramid.m_stockPlayable ? "1" : "0");

					if( m_settings.m_pyramid.m_numberOfRedeals > 3 )
						redeals = "Unlimited";
					else
						if( m_settings.m_pyramid.m_numberOfRedeals == 3 )
							redeals = "3";
						else
							if( m_settings.m_pyramid.m_numberOfRedeals == 1 )
								redeals = "1";
							else
								redeals = "0";

					eventDetail.put("NumRedeals",redeals);
        		    break;
        }

		// Report settings common to all game types.

		String autoMove;
		// Auto-move codes for this game type: 0 is None, 1 is All, and any other value is
		// Intelligent.
		if( m_settings.m_gamePrefs[a_gameType-1].m_autoMoveFoundations == 0 )
			autoMove = "None";
		else
			if( m_settings.m_gamePrefs[a_gameType-1].m_autoMoveFoundations == 1 )
				autoMove = "All";
			else
				autoMove = "Intelligent";

		eventDetail.put("AutoMovetoFoundation",autoMove);

		// Highlighting all moves takes precedence, so when both flags are true the report says
		// All.
		eventDetail.put("Highlighting",m_settings.m_gamePrefs[a_gameType-1].m_highlightAllMoves ? "All" : (m_settings.m_gamePrefs[a_gameType-1].m_highlightUsefulMoves ? "Useful" : "None" ));

        AWTools.reportEvent( eventName, eventDetail );
    }

    /**
     * Maps game modes 1 to 12 to string resource IDs and looks the text up through the resource
     * manager. Being static, it needs no user form instance.
     */
    public static String getGameName(int a_gameMode) {

        CAWFResourceManager resourceManager = getResourceManager();
        // Any mode outside 1 to 12 keeps this default string ID.
        int stringId = 1232;

        switch(a_gameMode) {
            case 1:
                stringId = 1153;
                break;
            case 2:
                stringId = 1159;
                break;
            case 3:
                stringId = 1165;
                break;
            case 4:
                stringId = 1182;
                break;
            case 5:
                stringId = 1177;
                break;
            case 6:
                stringId = 1179;
                break;
            case 7:
                stringId = 1180;
                break;
            case 8:
                stringId = 1181;
                break;
            case 9:
                stringId = 1183;
                break;
            case 10:
                stringId = 1184;
                break;
            case 11:
                stringId = 1178;
                break;
            case 12:
                stringId = 1171;
                break;
        }
        return resourceManager.getString(stringId);
    }
}
