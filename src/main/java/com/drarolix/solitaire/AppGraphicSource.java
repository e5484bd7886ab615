/*
 * Holds fixed integer indices into the app's graphic resources. These are row numbers for widget
 * pieces, and glyph slots for letters, digits, punctuation, accented letters and card suits. Every
 * value is a compile-time constant, so callers inline it and nothing is looked up at run time. A
 * glyph index is a block base plus a small offset, and several blocks reuse the same small
 * offsets. An offset therefore only means something next to the base it belongs to.
 */
package com.drarolix.solitaire;

public class AppGraphicSource
{
	/**
	 * Row numbers, one per widget part; the value is the row itself, so these numbers must match
	 * the layout of the image they index and changing one moves only that part.
	 */
	public final static int   BLOB_ROW_MENU_SHOULDERS	=   0;
	public final static int   BLOB_ROW_BUTTON_SIDES		=   1;
	public final static int   BLOB_ROW_BUTTON_MIDDLE	=   2;		
	public final static int   BLOB_ROW_SMBUTTON_SIDES	=   3;
	public final static int   BLOB_ROW_SMBUTTON_MIDDLE	=   4;
	public final static int   BLOB_ROW_DIAL_ARROWS		=   5;
	public final static int   BLOB_ROW_BUTTON_ARROWS	=   6;
	public final static int   BLOB_ROW_TEXTENTRY		=   7;
	public final static int   BLOB_ROW_CURSOR			=   8;	
	public final static int   BLOB_ROW_TEXTBOX			=   9;
	public final static int   BLOB_ROW_TEXTBOX_ARROWSH	=  10;
	/**
	 * TEXTBOX_ARROWSV, LIST_SCROLL_UP and LIST_SCROLL_DOWN all equal 11, so list scroll arrows are
	 * drawn from the same row as the vertical textbox arrows; changing one of the three without
	 * the others splits them apart.
	 */
	public final static int   BLOB_ROW_TEXTBOX_ARROWSV	=  11;	
	public final static int   BLOB_ROW_LIST_SCROLL_UP	=  11;
	public final static int   BLOB_ROW_LIST_SCROLL_DOWN	=  11;
	public final static int   BLOB_ROW_CHECKBOX			=  12;	
	public final static int   BLOB_ROW_SLIDER_BACK		=  13;
	public final static int   BLOB_ROW_SLIDER_WIDGET	=  14;
	public final static int   BLOB_ROW_FORM_FRAME		=  16;
	public final static int   BLOB_ROW_FORM_TITLE		=  17;
	public final static int   BLOB_ROW_KEY_BACK			=  18;
	public final static int   BLOB_ROW_KEY_SPACE		=  19;
	public final static int   BLOB_ROW_KEY_DELETE		=  20;
	public final static int	  BLOB_ROW_MENU_FRAME		=  21;
	public final static int   BLOB_ROW_MENU_SEPERATOR	=  22;	
	public final static int   BLOB_ROW_MENU_SUBMENU		=  23;
	public final static int   BLOB_ROW_MENU_TOGGLE		=  24;
	public final static int   BLOB_ROW_TOOLBAR_UNDO		=  25;
	public final static int   BLOB_ROW_TOOLBAR_REDO		=  26;
	public final static int   BLOB_ROW_TOOLBAR_REDEAL	=  27;	
	public final static int   BLOB_ROW_TOOLBAR_HELP		=  28;
	public final static int   BLOB_ROW_TOOLBAR_HINT		=  29;
	public final static int   BLOB_ROW_TOOLBAR_SEED		=  30;
	public final static int   BLOB_ROW_TOOLBAR_NEW		=  31;
	public final static int   BLOB_ROW_TOOLBAR_BATTERY	=  32;	
	public final static int   BLOB_ROW_MINIMISE			=  33;	
	public final static int   BLOB_ROW_INFO_BUTTON		=  34;	
	public final static int   BLOB_ROW_BUTTON_BUILDINFO	=  36;
		
	// Punctuation letters.
	public final static int P_EXCLAIM		=  0;   // !
	public final static int P_DOLLAR		=  1;   // $
	public final static int P_QUOTE			=  2;   // "
	public final static int P_DASH			=  3;   // -
	public final static int P_COMMA			=  4;   // ,
	public final static int P_DOT			=  5;   // .
	public final static int P_QUESTION		=  6;   // ?
	public final static int P_COLON 		=  7;	// :
	public final static int P_SLASH			=  8;	// /
	public final static int P_PLUS			=  9;	// +
	public final static int P_BRACKET_LEFT	= 10;	// (
	public final static int P_BRACKET_RIGHT	= 11;	// )
	public final static int P_EQUALS		= 12;	// =
	public final static int P_COPYRIGHT		= 13;	// Copyright Symbol
	public final static int P_REGISTERED	= 14;	// Registered Symbol
	/**
	 * P_AT is the last punctuation offset, which is why PUNC_LEN below works out to P_AT + 1 = 16.
	 */
	public final static int P_AT			= 15;	// @
	/**
	 * The bases tile one glyph table end to end: P_PUNC 36 = P_NUM 26 + NUMBER_LEN 10, P_LC 52 =
	 * 36 + PUNC_LEN 16, P_ACC 78 = 52 + ALPHABET_LEN 26, P_SUIT 143 = 78 + ACCENTED_LEN 65; they
	 * are literals, so changing any length means editing every later base by hand.
	 */
	public final static int P_PUNC      	= 36;
		
	// Alphabet letters.
	
	public final static int P_UC			=  0;	
	/**
	 * Lower-case letters start at 52, so P_LC + P_C = 52 + 2 = 54, while P_UC + P_C = 0 + 2 = 2.
	 */
	public final static int P_LC			= 52;
	
	// All alphabet letters are offset from either P_UC or P_LC.	
	public final static int P_A	    	=  0;	// A	
	public final static int P_B	    	=  1;			
	public final static int P_C	    	=  2;			
	public final static int P_D	    	=  3;			
	public final static int P_E	    	=  4;			
	public final static int P_F	    	=  5;			
	public final static int P_G	    	=  6;			
	public final static int P_H	    	=  7;			
	public final static int P_I	    	=  8;			
	public final static int P_J	    	=  9;			
	public final static int P_K	    	= 10;			
	public final static int P_L	    	= 11;			
	public final static int P_M	    	= 12;			
	public final static int P_N	    	= 13;			
	public final static int P_O	    	= 14;
	public final static int P_P	    	= 15;
	public final static int P_Q	    	= 16;
	public final static int P_R	    	= 17;
	public final static int P_S	    	= 18;	
	public final static int P_T	    	= 19;
	public final static int P_U	    	= 20;
	public final static int P_V	    	= 21;
	public final static int P_W	    	= 22;
	public final static int P_X	    	= 23;
	public final static int P_Y	    	= 24;
	public final static int P_Z	    	= 25;
	/**
	 * P_NUM is 26, the slot just past Z in the upper-case block, which lines up with NUMBER_LEN
	 * slots running 26 to 35 before P_PUNC at 36.
	 */
	public final static int P_NUM	    = P_Z + 1;
	
	// Upper case accented characters.
	public final static int P_AC_U_A	= 10;
	public final static int P_AC_U_E	= P_AC_U_A + 1;
	public final static int P_AC_U_I	= P_AC_U_E + 1;
	public final static int P_AC_U_O	= P_AC_U_I + 1;
	public final static int P_AC_U_U	= P_AC_U_O + 1;
	public final static int P_AC_U_Y	= P_AC_U_U + 1;

	// Lower case accented characters.
	public final static int P_AC_L_A	= P_AC_U_Y + 1;
	public final static int P_AC_L_E	= P_AC_L_A + 1;
	public final static int P_AC_L_I	= P_AC_L_E + 1;
	public final static int P_AC_L_O	= P_AC_L_I + 1;
	public final static int P_AC_L_U	= P_AC_L_O + 1;
	public final static int P_AC_L_Y	= P_AC_L_U + 1;
	
	public final static int P_ACC		= 78;

	public final static int PUNC_LEN	= P_AT + 1;
	public final static int ALPHABET_LEN= P_Z + 1;
	/**
	 * The accented groups together fill offsets 0 to 64 with no gaps, which is 65 slots. Grave
	 * takes 0-9, the group above 10-21, circumflex 22-31, double accented 32-37, umlaut 38-49 and
	 * the P_OT entries 50-64.
	 */
	public final static int ACCENTED_LEN= 65;
	
	//suits
	public final static int P_SUIT	   =  143;
	public final static int P_SPADE	   =  0;
	public final static int P_CLUB	   =  1;
	public final static int P_DIAMOND  =  2;
	public final static int P_HEART   =   3;
	/**
	 * Evaluates 3 - 0 + 1 = 4, and stays right only while SPADE and HEART remain the lowest and
	 * highest suit offsets.
	 */
	public final static int SUIT_LEN   =  P_HEART - P_SPADE + 1;
	
	
	public final static int NUMBER_LEN = 10;
	
	
	//foreign translationtable for uppercase characters
	public final static int P_OT_U_A	= 50;
    public final static int P_OT_U_AE = 52;
    public final static int P_OT_U_OE = 54;
    public final static int P_OT_U_C  = 56;
    public final static int P_OT_U_D  = 58;
    public final static int P_OT_U_0  = 60;


	//foreign translationtable for lowercase characters
    public final static int P_OT_L_A = 51;
    public final static int P_OT_L_AE = 53;
    public final static int P_OT_L_OE = 55;
    public final static int P_OT_L_C = 57;
    public final static int P_OT_L_D = 59;
    public final static int P_OT_L_0 = 61;

	//other foreign translationtable entries
    public final static int P_OT_EX	= 63;
    public final static int P_OT_BT	= 64;
    public final static int P_OT_S	= 62;	

	/**
	 * Values run A 32, N 33, O 34, not in declaration order; lower case repeats that order three
	 * higher at 35 to 37.
	 */
	public final static int P_TD_U_A = 32;								// double accented upper case A
	public final static int P_TD_U_O = 34;								// double accented upper case O
	public final static int P_TD_U_N = 33;								// double accented upper case N

	public final static int P_TD_L_A = 35;								// double accented lower case A
	public final static int P_TD_L_O = 37;								// double accented lower case O
	public final static int P_TD_L_N = 36;								// double accented lower case N
	

	/**
	 * Upper-case umlauts take 38 to 43 and lower-case 44 to 49, so each lower-case value is its
	 * upper-case value plus six.
	 */
	public final static int P_UM_U_A = 38;								// umlaut upper case A
	public final static int P_UM_U_E = P_UM_U_A + 1;					// umlaut upper case E
	public final static int P_UM_U_I = P_UM_U_E + 1;					// umlaut upper case I
	public final static int P_UM_U_O = P_UM_U_I + 1;					// umlaut upper case O
	public final static int P_UM_U_U = P_UM_U_O + 1;					// umlaut upper case U
	public final static int P_UM_U_Y = P_UM_U_U + 1;					// umlaut upper case Y


	public final static int P_UM_L_A = 44;								// umlaut lower case A
	public final static int P_UM_L_E = P_UM_L_A + 1;					// umlaut lower case E
	public final static int P_UM_L_I = P_UM_L_E + 1;					// umlaut lower case I
	public final static int P_UM_L_O = P_UM_L_I + 1;					// umlaut lower case O
	public final static int P_UM_L_U = P_UM_L_O + 1;					// umlaut lower case U
	public final static int P_UM_L_Y = P_UM_L_U + 1;					// umlaut lower case Y

	/**
	 * Upper-case circumflex takes 22 to 26 and lower-case 27 to 31, a step of five with no Y
	 * entry.
	 */
	public final static int P_CR_U_A = 22;								// circumflex upper case A
	public final static int P_CR_U_E = P_CR_U_A + 1;					// circumflex upper case E
	public final static int P_CR_U_I = P_CR_U_E + 1;					// circumflex upper case I
	public final static int P_CR_U_O = P_CR_U_I + 1;					// circumflex upper case O
	public final static int P_CR_U_U = P_CR_U_O + 1;					// circumflex upper case U
	
	public final static int P_CR_L_A = 27;								// circumflex lower case A
	public final static int P_CR_L_E = P_CR_L_A + 1;					// circumflex lower case E
	public final static int P_CR_L_I = P_CR_L_E + 1;					// circumflex lower case I
	public final static int P_CR_L_O = P_CR_L_I + 1;					// circumflex lower case O
	public final static int P_CR_L_U = P_CR_L_O + 1;					// circumflex lower case U

	/**
	 * Grave letters open the accented range: upper case 0 to 4, lower case 5 to 9.
	 */
	public final static int P_GR_U_A = 0;								// grave upper case A
	public final static int P_GR_U_E = P_GR_U_A + 1;					// grave upper case E
	public final static int P_GR_U_I = P_GR_U_E + 1;					// grave upper case I
	public final static int P_GR_U_O = P_GR_U_I + 1;					// grave upper case O
	public final static int P_GR_U_U = P_GR_U_O + 1;					// grave	upper case U
	
	public final static int P_GR_L_A = 5;								// grave lower case A
	public final static int P_GR_L_E = P_GR_L_A + 1;					// grave lower case E
	public final static int P_GR_L_I = P_GR_L_E + 1;					// grave lower case I
	public final static int P_GR_L_O = P_GR_L_I + 1;					// grave lower case O
	public final static int P_GR_L_U = P_GR_L_O + 1;					// grave lower case U
	
}
