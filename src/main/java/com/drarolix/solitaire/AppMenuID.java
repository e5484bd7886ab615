/*
 * Names the integer IDs that menus, popup menus and menu commands pass around, so code that builds
 * menus and code that handles their choices agree on the same numbers. Screen menus use 0 to 2,
 * popups mostly 10 to 16, and actions and toggles 1000 upward. Every value is distinct, so one
 * switch can tell any two apart. A new ID must avoid all these ranges, including the popup that
 * sits among the action numbers.
 */
package com.drarolix.solitaire;

public class AppMenuID
{
	public static final int	MENU_DEFAULT							= 0;									//Default menu - blank/logo/international version
	public static final int	MENU_INGAME								= 1;									//Ingame menu
	public static final int	MENU_TITLE								= 2;
	
	/**
	 * 15 lies in the popup range, filling the gap between MENU_POPUP_ABOUT (14) and
	 * MENU_POPUP_DISPLAY (16) rather than sitting among the 1000-based actions.
	 */
	public static final int	MENU_ACTION_GAMESETTINGS						= 15;
	//*************************************************************************************
	// Action IDs, used to forward menu actions to the engine.
	//*************************************************************************************
	public static final int	MENU_ACTION_EXIT						= 1001;								//Exit ingame - return to title screen
	public static final int	MENU_ACTION_NEWGAME						= 1000;								//Starts a new game
	public static final int	MENU_ACTION_ABANDON						= 1002;								//Abandon current game
	public static final int	MENU_ACTION_REGISTER					= 1003;								//Register
	public static final int	MENU_ACTION_SOUNDSETTINGS				= 1004;								//Show volume/sound settings dialog
	public static final int	MENU_ACTION_CONTROLSETTINGS				= 1005;								//Show control settings dialog
	public static final int	MENU_ACTION_LANGUAGESETTINGS			= 1006;								//Show language dialog
	public static final int	MENU_ACTION_ABOUT						= 1007;								//Display about dialog
	public static final int	MENU_ACTION_CREDITS						= 1008;								//Show credits dialog
	public static final int	MENU_ACTION_SUPPORT						= 1009;								//support contact
	public static final int	MENU_ACTION_TUTORIAL					= 1010;								//display tutorial form
	public static final int	MENU_ACTION_CUSTOMISE					= 1011;								//display customise table form
	public static final int	MENU_ACTION_SHOWSTATS					= 1012;								//display user statistics form
	public static final int	MENU_ACTION_TROPHY						= 1013;								//display trophy form
	public static final int	MENU_ACTION_USER						= 1014;								//display user form
	public static final int	MENU_ACTION_CARDBACK					= 1015;								//display cardback form
	public static final int	MENU_ACTION_CARDFRONT					= 1016;								//display cardfront form
	public static final int	MENU_ACTION_BACKGROUND					= 1017;								//display tablebackground form
	public static final int	MENU_ACTION_ENDGAME						= 1018;								//display end game button in menu
	public static final int	MENU_ACTION_UNDO						= 1019;								//undo last played card
	public static final int	MENU_ACTION_REDO						= 1020;								//redo last undone card
	public static final int	MENU_ACTION_PAUSE						= 1021;								//pause game
	public static final int	MENU_ACTION_REDEAL						= 1022;								//reset current deal to original state
	public static final int	MENU_ACTION_INSTRUCTIONS				= 1023;								//display in game help
	public static final int	MENU_ACTION_DEMO						= 1024;								//start demo game
	/**
	 * Toggle IDs share the action numbering at 1025 to 1031, so a handler tells toggles from
	 * actions by value alone.
	 */
	public static final int	MENU_TOGGLE_AUTOMOVE					= 1025;								//toggle automove
	public static final int	MENU_TOGGLE_AUTOFLIP					= 1026;								//toggle autoflip
	public static final int	MENU_TOGGLE_SINGLECLICK					= 1027;								//toggle single click
	public static final int	MENU_TOGGLE_HIGHLIGHTALL				= 1028;								//toggle highlight all
	public static final int	MENU_TOGGLE_ANIMATE						= 1029;								//toggle animation
	public static final int	MENU_TOGGLE_MIRROR						= 1030;								//toggle mirror
	public static final int	MENU_TOGGLE_TOOLBARMIRROR				= 1031;								//toggle toolbarmirror = is toolbar on right side
	public static final int	MENU_ACTION_NEWDEAL						= 1032;								//new deal menu opt
	public static final int	MENU_ACTION_CHOOSESEED					= 1033;								//choose a new seed menu opt
	public static final int	MENU_ACTION_COLOUR						= 1034;								//colour table menu opt
	public static final int	MENU_ACTION_PEEK						= 1035;								//peek at next card
	public static final int	MENU_ACTION_MAINMENU					= 1036;								//main menu during play
	public static final int	MENU_ACTION_SUBMITSTATS					= 1037;								//submit stats
	/**
	 * Hint is 1039 because 1038 is taken by MENU_POPUP_HELP.
	 */
	public static final int	MENU_ACTION_HINT						= 1039;								//get a hint
	public static final int	MENU_ACTION_CHOOSEGAME					= 1040;								//choose game

	public static final int	MENU_ACTION_GETMOREGAMES				= 1041;								//get more games

	//*********************
	// Popup Menus
	//*********************
	public static final int	MENU_POPUP_DEFAULT						= 10;
	public static final int	MENU_POPUP_MAIN							= 11;
	public static final int	MENU_POPUP_INGAME						= 12;
	public static final int	MENU_POPUP_OPTIONS						= 13;
	public static final int	MENU_POPUP_ABOUT						= 14;
	public static final int	MENU_POPUP_DISPLAY						= 16;
	/**
	 * HELP is numbered 1038 inside the action range rather than beside the other popups, so that
	 * number must not be reused for an action.
	 */
	public static final int	MENU_POPUP_HELP							= 1038;
	
	
}
