/*
 * Holds application-wide constants: the creator id, platform and feature flags, counts and size
 * limits, and plain int codes for suits, colours, pile types, games, rule options, colour sets,
 * user-manager actions and errors, animation timing, object types, unlockables, trophies and field
 * positions inside card-back and colour records. Each group is its own set of codes and most
 * restart at 0, so equal values in different groups mean nothing to each other. All members are
 * compile-time constants, so classes that read them hold copies of the values and must be
 * recompiled when one changes.
 */
package com.drarolix.solitaire;

public class AppDefines
{
	/////////////////
	public static final String APPLICATION_ID = "AwSo";

	public static final boolean LIMITED_BACKGROUNDS = true;

	public static final boolean ENABLE_RECOLOURING = false;

	public static final boolean UNDER_JAVA = true;
	public static final boolean UNDER_ANDROID = true;
	public static final boolean UNDER_BLACKBERRY = false;

	public static final boolean TOOLBAR_BATTERY_INDICATOR = true;
	public static final boolean TOOLBAR_CLOCK_DISPLAY = true;

	/////////////////
	public static final int FREECELL_EDITION			=	0;
	/**
	 * Agrees with MAX_USERS below, which allows a single user.
	 */
	public static final boolean SINGLE_USER = true;//non multi user game
	/**
	 * Counts the game codes GAME_KLONDIKE (1) through GAME_PYRAMID (12); GAME_NONE (0) is outside
	 * this count, so game code 12 is one past the last index of a 0-based array of this size.
	 */
	public static final int NUMBER_OF_GAMES = 12;
	public static final int NUMBER_OF_CARD_CATEGORIES = 4;
	public static final int NUMBER_OF_UNLOCKABLES = 4;
	/**
	 * Trophy indices run 0–51; TROPHY_ALL below is the last of them.
	 */
	public static final int NUMBER_OF_TROPHIES = 52;
	public static final int MAX_CARDS =		 156;

	public static final int MAX_HINTS					=	50;

	public static final int USER_NAME_CHARS_LEN			=	11;

	//	Some other numbers that are used a lot. 
	public static final int NUMBER_OF_CARDS_PER_PAGE	=	12;

	public static final int	BLANK				=	99;

	//	Card suits
	public static final int SUIT_HEART			=	0;
	/**
	 * The four real suits are 0–3 and SUIT_UNDEFINED is 4, so a four-slot array indexed by suit
	 * has no slot for it. Suit % 2 matches the COL_ codes below, e.g. SUIT_DIAMOND 2 % 2 = 0 =
	 * COL_RED and SUIT_CLUB 3 % 2 = 1 = COL_BLACK.
	 */
	public static final int SUIT_SPADE			=	1;
	public static final int SUIT_DIAMOND		=	2;
	public static final int SUIT_CLUB			=	3;
	public static final int SUIT_UNDEFINED		=	4;

	//	Card colours
	public static final int COL_RED				=	0;
	public static final int COL_BLACK			=	1;

	//	Pile types
	public static final int PILE_STOCK			= 0;
	public static final int PILE_WASTE			= 1;
	public static final int PILE_FOUNDATION		= 2;
	public static final int PILE_TABLEAU		= 3;
	public static final int PILE_CELL			= 4;
	public static final int PILE_RESERVE		= 5;
	public static final int PILE_INHAND			= 6;

	public static final int GAME_NONE					=	0;
	public static final int GAME_KLONDIKE				=	1;
	public static final int GAME_FREECELL				=	2;
	public static final int GAME_SPIDER					=	3;
	public static final int GAME_CALC					=	4;
	public static final int GAME_GOLF					=	5;
	public static final int GAME_IDIOT					=	6;
	public static final int GAME_CANFIELD				=	7;
	public static final int GAME_CLOCK					=	8;
	public static final int GAME_FOURCORNERS			=	9;
	public static final int GAME_YUKON					=	10;
	public static final int GAME_SULTAN					=	11;
	public static final int GAME_PYRAMID				=	12;

	//	Which cards on top of the pile can be played?
	public static final int PLAY_TOP							=	0;
	public static final int PLAY_PILES							=	1;
	public static final int PLAY_ANY							=	2;
	public static final int PLAY_NONE							=	3;

	//	What piles to build on for a player move
	public static final int	PILES_SUITINSEQUENCE				=	0;
	public static final int	PILES_INSEQUENCE					=	1;
	public static final int	PILES_FREELY						=	2;

	//	Which cards can go onto an empty column?
	public static final int ACCEPT_ANY							=	1;
	/**
	 * Values are not in declaration order: ACCEPT_NONE is 0, so an int field left at Java's
	 * default of 0 reads as ACCEPT_NONE.
	 */
	public static final int ACCEPT_KING							=	2;
	public static final int ACCEPT_NONE							=	0;

	//	Direction to expand in - for new piles created (foundations)
	public static final int EXPAND_UP							=	0;
	public static final int EXPAND_DOWN							=	1;
	public static final int EXPAND_LEFT							=	2;
	public static final int EXPAND_RIGHT						=	3;
	public static final int EXPAND_NONE							=	4;

	//	What rank do we need when building
	public static final int BUILDRANK_INCREMENT					=	0;
	/**
	 * BUILDRANK_INCREMENT, BUILDSUIT_MATCH, DEALTO_WASTE, FACEUP_YES and similar first members are
	 * 0, so they are what an unset int field reads as.
	 */
	public static final int BUILDRANK_DECREMENT					=	1;
	public static final int BUILDRANK_EITHER					=	2;

	//	What suit matching type do we need when building
	public static final int BUILDSUIT_MATCH						=	0;
	public static final int BUILDSUIT_ALTERNATE					=	1;
	public static final int BUILDSUIT_ANY						=	2;

	//	Where do cards go from the stock (or other pile) when dealing
	public static final int DEALTO_WASTE						=	0;
	public static final int DEALTO_TABLEAU						=	1;
	public static final int DEALTO_FOUNDATION					=	2;

	//	Where is the card that appears when clicking with no cards left in the stock?
	public static final int FACEUP_YES							=	0;
	public static final int FACEUP_NO							=	1;
	public static final int FACEUP_TOP							=	2;
	public static final int FACEUP_ALTERNATEROWS				=	3;
	public static final int FACEUP_ALTERNATECOLS				=	4;

	//	Endgame effects
	public static final int ENDGAME_RANDOM						=	0;
	public static final int ENDGAME_FLUTTER						=	1;
	public static final int ENDGAME_EXPLODE						=	2;

	//colour sets
	public static final int COLOURSET_PURPLE		=	0;
	/**
	 * Colour sets run 0–8; COLOURSET_NONE sits at 99, well outside that range, and shares its
	 * value with BLANK.
	 */
	public static final int COLOURSET_RED			=	1;
	public static final int COLOURSET_BLUE			=	2;
	public static final int COLOURSET_GREEN			=	3;
	public static final int COLOURSET_PINK			=	4;
	public static final int COLOURSET_YELLOW		=	5;
	public static final int COLOURSET_ORANGE		=	6;
	public static final int COLOURSET_BLACK			=	7;
	public static final int COLOURSET_SKYBLUE		=	8;
	public static final int COLOURSET_NONE			=	99;

	public static final int SHADOW_FLAT						=	2;
	public static final int SHADOW_INHAND					=	4;


	//	User management codes (menu actions)
	public static final int APP_USERMANAGER_ACTION_NONE				=		0;
	/**
	 * Action codes for the user manager; ACTION_NONE (0) is also the value of an unset int.
	 */
	public static final int APP_USERMANAGER_ACTION_RELOAD			=		1;
	public static final int APP_USERMANAGER_ACTION_RENAME			= 		2;
	public static final int APP_USERMANAGER_ACTION_CREATE			= 		3;

	/**
	 * ERROR_NONE (0) means no error, so any nonzero code is one of the listed failures.
	 */
	public static final int APP_USERMANAGER_ERROR_NONE				=		0;	// These are non-fatal game error messages
	public static final int APP_USERMANAGER_ERROR_RENAME			=		1;
	public static final int APP_USERMANAGER_ERROR_DELETE			=		2;
	public static final int APP_USERMANAGER_ERROR_CREATE			= 		3;
	public static final int APP_USERMANAGER_ERROR_LOAD				= 		4;
	public static final int APP_USERMANAGER_ERROR_NO_USER			= 		5;
	public static final int APP_USERMANAGER_ERROR_CREATE_NONAME		= 		6;
	public static final int APP_USERMANAGER_ERROR_CREATE_EXISTS		= 		7;
	public static final int APP_USERMANAGER_ERROR_CREATE_FULL		= 		8;
	public static final int MAX_USERS				=		1;	//max of one user

	public static final int CARD_ANIMATION_DIRTY_LIMIT			= 5;
	public static final int CARD_MOVE_SPEED						= 100;
	public static final int CARD_FLIP_SPEED						= 10;
	public static final int CARD_ANIMATION_INTERVAL 							= 25; 
	public static final int MAX_COLS = 12;	//max column piles (foundations + tableau)
	public static final int MAX_ROWS = 7;	
	public static final int MAX_PILES = 40;		
	public static final int KEYDELAY = 8;

	//appobjects
	public static final int OBJECT_TIMER 			= 2000;		
	/**
	 * Object-type ids sit in 2000–2006, apart from the 4000-range audio ids in AppAudioID.
	 */
	public static final int OBJECT_FLOATSCORES 		= 2001;		
	public static final int OBJECT_APPCARD 			= 2002;		
	public static final int OBJECT_APPCARDPILE 		= 2003;		
	public static final int OBJECT_GAMESTATE = 2004;
	public static final int OBJECT_GAME = 2005;
	public static final int OBJECT_DIAL = 2006;

	//unlockable items
	public static final int UNLOCKED_GAME = 0;
	/**
	 * UNLOCKED_GAME and UNLOCK_CARDBACK1 share 0; the four UNLOCK_ codes 0–3 match
	 * NUMBER_OF_UNLOCKABLES.
	 */
	public static final int UNLOCK_CARDBACK1 = 0;
	public static final int UNLOCK_CARDBACK2 = 1;
	public static final int UNLOCK_BACKGROUND1 = 2;
	public static final int UNLOCK_BACKGROUND2 = 3;
	
	/**
	 * Positions 0–6 within one card-back entry rather than card-back ids, so an entry needs seven
	 * slots.
	 */
	public static final int CARDBACK_BLOBSET = 0;				//linked to the background graphic , always unlocked
	public static final int CARDBACK_BLOBSET_BASE = 1;			//linked to the background graphic , always unlocked
	public static final int CARDBACK_BLOBSET_SMALL = 2;			//linked to the background graphic , always unlocked
	public static final int CARDBACK_BLOBSET_SMALL_BASE = 3;	//linked to the background graphic , always unlocked
	public static final int CARDBACK_STRING = 4;				//always unlocked
	public static final int CARDBACK_LOCKED = 5;				//real 0 = unlocked, 1 = locked
	public static final int CARDBACK_LOCKEDBY = 6;				//real CARDBACK_LOCKEDWITHXSCORE = 0, CARDBACK_UNLOCKEDBYFLOWER	= 1

	/**
	 * Twelve positions in a colour record, as four red-green-blue triples: background top at 0,
	 * background bottom at 3, blob at 6 and logo at 9, each with red at +0, green +1 and blue +2,
	 * e.g. COLOURINFO_BLOB_BLUE = 6 + 2 = 8.
	 */
	public static final int COLOURINFO_BG_TOP_RED = 0;
	public static final int COLOURINFO_BG_TOP_GREEN = 1;
	public static final int COLOURINFO_BG_TOP_BLUE = 2;
	public static final int COLOURINFO_BG_BOTTOM_RED = 3;
	public static final int COLOURINFO_BG_BOTTOM_GREEN = 4;
	public static final int COLOURINFO_BG_BOTTOM_BLUE = 5;
	public static final int COLOURINFO_BLOB_RED = 6;
	public static final int COLOURINFO_BLOB_GREEN = 7;
	public static final int COLOURINFO_BLOB_BLUE = 8;
	public static final int COLOURINFO_LOGO_RED = 9;
	public static final int COLOURINFO_LOGO_GREEN = 10;
	public static final int COLOURINFO_LOGO_BLUE = 11;

	//trophy defines states
	public static final int TROPHY_100GAMES             = 39;
	/**
	 * Named trophies take the top of the 0–51 range, from TROPHY_100GAMES at 39 to TROPHY_ALL at
	 * 51; indices 0–38 have no named constant in this class.
	 */
	public static final int TROPHY_25GAMES              = 40;
	public static final int TROPHY_10GAMES              = 41;
	public static final int TROPHY_10HOURS              = 42;
	public static final int TROPHY_LOSER                = 43;
	public static final int TROPHY_FIDDLER              = 44;
	public static final int TROPHY_LUCKY                = 45;
	public static final int TROPHY_NOUNDO               = 46;
	public static final int TROPHY_PERSISTENCE          = 47;
	public static final int TROPHY_SAMPLER              = 48;
	public static final int TROPHY_NOHINT               = 49;
	public static final int TROPHY_LUNCH                = 50;
	public static final int TROPHY_ALL                  = 51;


}
