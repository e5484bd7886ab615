/*
 * Maps names to integer indices into a packed sequence of graphic pieces, and holds only public
 * static final int constants, with no methods or runtime state. Two number ranges sit side by
 * side. Small set numbers (BLOBSET_* without a suffix, mostly below 160) sit alongside flat
 * indices (up to 1550), where a *_BASE is the first flat index of a run and a *_LEN its count.
 * Many bases are chained, each being the previous base plus a length or a fixed stride, so runs
 * follow each other and editing one literal shifts every base derived from it. A name alone does
 * not show which range it is in: BLOBSET_FONT_WHITE_SPADE, for instance, is a flat index with no
 * _BASE suffix.
 */
package com.drarolix.solitaire;

/**
 * Every member is a compile-time constant, so by Java's rules its value is copied into each class
 * that reads it, and those classes must be recompiled after any value here changes.
 */
public class AppGraphicBlobSetID {
		
		public static final int BLOBSET_FONT_WHITE					= 0;
		/**
		 * Suit glyphs are the last four of each font's 147 slots, at font base + 143..146. The
		 * white font base is 0, so spade is 0 + 143 = 143 and heart is 146.
		 */
		public static final int BLOBSET_FONT_WHITE_SPADE			= 143;
		public static final int BLOBSET_FONT_WHITE_CLUB				= 144;
		public static final int BLOBSET_FONT_WHITE_DIAMOND			= 145;
		public static final int BLOBSET_FONT_WHITE_HEART			= 146;
		public static final int BLOBSET_FONT_WHITE_SMALL			= 9;
		/**
		 * These resolve to BLOBSET_FONT_WHITE_SMALL_BASE + 143..146: 388 + 143 = 531 through 534.
		 */
		public static final int BLOBSET_FONT_WHITE_SMALL_SPADE		= 531;
		public static final int BLOBSET_FONT_WHITE_SMALL_CLUB		= 532;
		public static final int BLOBSET_FONT_WHITE_SMALL_DIAMOND	= 533;
		public static final int BLOBSET_FONT_WHITE_SMALL_HEART		= 534;
		public static final int BLOBSET_FONT_BLACK					= 8;
		/**
		 * These resolve to BLOBSET_FONT_BLACK_BASE + 143..146: 241 + 143 = 384 through 387.
		 */
		public static final int BLOBSET_FONT_BLACK_SPADE			= 384;
		public static final int BLOBSET_FONT_BLACK_CLUB				= 385;
		public static final int BLOBSET_FONT_BLACK_DIAMOND			= 386;
		public static final int BLOBSET_FONT_BLACK_HEART			= 387;
		public static final int BLOBSET_FONT_BLACK_SMALL			= 10;
		/**
		 * These resolve to BLOBSET_FONT_BLACK_SMALL_BASE + 143..146: 535 + 143 = 678 through 681.
		 */
		public static final int BLOBSET_FONT_BLACK_SMALL_SPADE		= 678;
		public static final int BLOBSET_FONT_BLACK_SMALL_CLUB		= 679;
		public static final int BLOBSET_FONT_BLACK_SMALL_DIAMOND	= 680;
		public static final int BLOBSET_FONT_BLACK_SMALL_HEART		= 681;
		public static final int BLOBSET_FONT_MENU					= 11;
		/**
		 * These resolve to BLOBSET_FONT_MENU_BASE + 143..146: 682 + 143 = 825 through 828.
		 */
		public static final int BLOBSET_FONT_MENU_SPADE				= 825;
		public static final int BLOBSET_FONT_MENU_CLUB				= 826;
		public static final int BLOBSET_FONT_MENU_DIAMOND			= 827;
		public static final int BLOBSET_FONT_MENU_HEART				= 828;
		/**
		 * Size of each font run, indices 0..146 relative to its base. The white font therefore
		 * covers 0..146 and the black font 241..387.
		 */
		public static final int BLOBSET_FONT_LEN					= 147;
		
		/**
		 * Set 1 covers flat indices 150..184, from BLOBSET_GADGETS_1_BASE 150 plus
		 * BLOBSET_GADGETS_1_LEN 35.
		 */
		public static final int BLOBSET_GADGETS_1					= 1;
		public static final int BLOBSET_GADGETS_1_LEN				= 35;
		
		/**
		 * Set 2 covers flat indices 185..222: it starts where set 1 ends, 150 + 35, and runs for
		 * 38 entries.
		 */
		public static final int BLOBSET_GADGETS_2					= 2;
		public static final int BLOBSET_GADGETS_2_LEN				= 38;
		
		/**
		 * Set 3 covers 223..224, so it ends just before BLOBSET_FORMOBJ_BASE at 225.
		 */
		public static final int BLOBSET_GADGETS_3					= 3;
		public static final int BLOBSET_GADGETS_3_LEN				= 2;
		
		public static final int BLOBSET_FONT_WHITE_BASE			= 0;
		public static final int BLOBSET_FONT_BLACK_BASE			= 241;
		/**
		 * Starts after the black font run: 241 + 147 = 388.
		 */
		public static final int BLOBSET_FONT_WHITE_SMALL_BASE	= BLOBSET_FONT_BLACK_BASE + BLOBSET_FONT_LEN;
		/**
		 * Adds the literal 147 rather than BLOBSET_FONT_LEN, so this base and the menu base do not
		 * follow a change to that constant. Here 388 + 147 = 535.
		 */
		public static final int BLOBSET_FONT_BLACK_SMALL_BASE	= BLOBSET_FONT_WHITE_SMALL_BASE + 147;
		/**
		 * 535 + 147 = 682, so the menu font covers 682..828.
		 */
		public static final int BLOBSET_FONT_MENU_BASE			= BLOBSET_FONT_BLACK_SMALL_BASE + 147;
		public static final int BLOBSET_GADGETS_1_BASE			= 150;
		/**
		 * 150 + 35 = 185. Resizing gadget set 1 moves every gadget set 2 slice defined relative to
		 * it.
		 */
		public static final int BLOBSET_GADGETS_2_BASE			= BLOBSET_GADGETS_1_BASE+BLOBSET_GADGETS_1_LEN;
		/**
		 * 185 + 38 = 223. The menu shoulder pieces are the only slices based on it.
		 */
		public static final int BLOBSET_GADGETS_3_BASE			= BLOBSET_GADGETS_2_BASE+BLOBSET_GADGETS_2_LEN;

		/**
		 * Lengths of the widget strips inside gadget set 1. The cursor's 6 fills the space from
		 * BLOB_CURSOR_BASE 172 up to BLOB_BUTTON_ARROWS_BASE 178.
		 */
		public static final int BLOB_CURSOR_LEN						= 6;
		public static final int BLOB_SLIDER_LEN						= 3;
		public static final int BLOB_TEXTENTRY_LEN					= 3;
		public static final int BLOB_SLIDER_WIDGET_LEN				= 1;
		/**
		 * The checkbox spans 163..168, from BLOB_CHECKBOX_BASE 163, and ends just before
		 * BLOB_TEXTENTRY_BASE 169.
		 */
		public static final int BLOB_CHECKBOX_LEN					= 6;
		
		/**
		 * BLOBSET_FORMOBJ_LEN 11 equals BLOB_FORM_FRAME_LEN 8 plus BLOB_FORM_TITLE_LEN 3. This
		 * matches the frame pieces at offsets +0..+7 and the title pieces at +8..+10 below.
		 */
		public static final int BLOBSET_FORMOBJ						= 4;
		public static final int BLOBSET_FORMOBJ_LEN					= 11;
		public static final int BLOB_FORM_FRAME_LEN					= 8;
		public static final int BLOB_FORM_TITLE_LEN					= 3;
		
		/**
		 * Set 153 covers flat indices 1545..1549, from BLOBSET_LOADING_BASE and
		 * BLOBSET_LOADING_LEN 5. BLOB_HANDMARK is its first entry, followed by the four bar
		 * pieces.
		 */
		public static final int BLOBSET_LOADING						= 153;
		/**
		 * The L pair (1546, 1547) and the P pair (1548, 1549) each give a back and a fill piece.
		 * This is the same index pattern, one pair after the other.
		 */
		public static final int BLOB_LOADINGBAR_BACK_L				= 1546;
		public static final int BLOB_LOADINGBAR_FILL_L				= 1547;
		public static final int BLOB_LOADINGBAR_BACK_P				= 1548;
		public static final int BLOB_LOADINGBAR_FILL_P				= 1549;
		public static final int BLOB_HANDMARK						= 1545;
		/**
		 * Set 5 has its flat run derived further down as BLOBSET_LOADINGBAR_BASE 236, with
		 * BLOBSET_LODAINGBAR_LEN 2 giving 236..237.
		 */
		public static final int BLOBSET_LOADINGBAR					= 5;
		public static final int BLOBSET_LODAINGBAR_LEN				= 2;
		public static final int BLOBSET_LOADINGBAREDGE				= 7;
		public static final int BLOBSET_LOGO						= 6;
		
		/**
		 * The dial set numbers run 15..26 with no holes, in the same game order as the BLOB_DIAL_*
		 * flat indices 859..905.
		 */
		public static final int BLOBSET_DIAL_FREECELL				= 15;
		public static final int BLOBSET_DIAL_KLONDIKE				= 16;
		public static final int BLOBSET_DIAL_SULTAN					= 17;
		public static final int BLOBSET_DIAL_PYRAMID				= 18;
		public static final int BLOBSET_DIAL_IDIOT					= 19;
		public static final int BLOBSET_DIAL_GOLF					= 20;
		public static final int BLOBSET_DIAL_FOURCORNERS			= 21;
		public static final int BLOBSET_DIAL_CANFIELD				= 22;
		public static final int BLOBSET_DIAL_SPIDER					= 23;
		public static final int BLOBSET_DIAL_CALC					= 24;
		public static final int BLOBSET_DIAL_CLOCK					= 25;
		public static final int BLOBSET_DIAL_YUKON					= 26;
		
		/**
		 * The arrow run covers 855..858 (4 entries), ending right before BLOB_DIAL_FREECELL at
		 * 859.
		 */
		public static final int BLOBSET_DIALARROWS					= 14;
		public static final int BLOBSET_DIALARROWS_BASE				= 855;
		public static final int BLOBSET_DIALARROWS_LEN				= 4;
		
		/**
		 * Each BLOB_DIAL_* index and its _SMALL partner are this far apart: 859 and 861. Each game
		 * therefore uses 4 flat indices, a full pair followed by a small pair.
		 */
		public static final int BLOBSET_DIAL_ITEM_LEN				= 2;
		
		/**
		 * Set 100 pairs with BLOBSET_DIAL_SMALL_BACK_BASE 1377 further down.
		 */
		public static final int BLOBSET_DIAL_SMALL_BACK				= 100;
		/**
		 * Set 154 covers flat indices 1546..1548 (base 1546, length 3).
		 */
		public static final int BLOBSET_GETMOREGAMES				= 154;
		public static final int BLOBSET_GETMOREGAMES_BASE			= 1546;
		public static final int BLOBSET_GETMOREGAMES_LEN			= 3;
		
		// Slices of The New Blob Structure
		public static final int	BLOB_BUTTON_BASE				= BLOBSET_GADGETS_1_BASE + 0;
		/**
		 * Button slices within gadget set 1 are as follows. The sides are 150..155 and the middle
		 * is 156..158 at +6. The cursor is at +22 = 172 and the arrows at +28 = 178..183.
		 */
		public static final int	BLOB_BUTTON_SIDES_BASE			= BLOB_BUTTON_BASE + 0;
		public static final int	BLOB_BUTTON_SIDES_LEN			= 6;
		public static final int	BLOB_BUTTON_MIDDLE_BASE			= BLOB_BUTTON_BASE + 6;
		public static final int	BLOB_BUTTON_MIDDLE_LEN			= 3;
		public static final int	BLOB_BUTTON_ARROWS_BASE			= BLOB_BUTTON_BASE + 28;
		public static final int	BLOB_BUTTON_ARROWS_LEN			= 6;
		/**
		 * Sits at button base + 22. With BLOB_CURSOR_LEN 6 it covers 172..177.
		 */
		public static final int	BLOB_CURSOR_BASE				= BLOB_BUTTON_BASE + 22;
		/**
		 * This literal 159 is one past the end of the button middle at 158. The widget is 159 + 3
		 * = 162, just after the 3-entry back, and the checkbox starts at 159 + 4 = 163.
		 */
		public static final int	BLOB_SLIDER_BACK				= 159;
		public static final int	BLOB_SLIDER_WIDGET				= BLOB_SLIDER_BACK + 3;
		/**
		 * This literal 169 starts a 3-entry run (BLOB_TEXTENTRY_LEN), 169..171, which ends right
		 * before the cursor at 172.
		 */
		public static final int	BLOB_TEXTENTRY_BASE				= 169;
		public static final int	BLOB_CHECKBOX_BASE				= BLOB_SLIDER_BACK + 4;
		/**
		 * Length used with BLOB_MENUTOGGLE_BASE 208, giving 208..209.
		 */
		public static final int	BLOB_MENU_TOGGLE_LEN			= 2;
		
		/**
		 * This literal sits in the high flat range, next to the card flip at 1379.
		 */
		public static final int	BLOB_TIME_BACK					= 1378;
		
		/**
		 * The keyboard keys take three entries each from the start of gadget set 2. Back is
		 * 185..187, space 188..190 and delete 191..193.
		 */
		public static final int	BLOB_KEYBACK_BACK_BASE			= BLOBSET_GADGETS_2_BASE + 0;
		public static final int	BLOB_KEY_BACK_LEN				= 3;
		public static final int	BLOB_KEY_SPACE_BASE				= BLOBSET_GADGETS_2_BASE + 3;
		public static final int	BLOB_KEY_SPACE_LEN				= 3;
		public static final int	BLOB_KEY_DELETE_BASE			= BLOBSET_GADGETS_2_BASE + 6;
		public static final int	BLOB_KEY_DELETE_LEN				= 3;
		
		/**
		 * Scroll up covers 210..212 and scroll down 213..215. Both use BLOB_LIST_SCROLL_LEN 3, so
		 * the down base must stay 3 above the up base.
		 */
		public static final int BLOB_LIST_SCROLL_UP_BASE		= BLOBSET_GADGETS_2_BASE + 25; 
		public static final int BLOB_LIST_SCROLL_LEN			= 3; 
		public static final int BLOB_LIST_SCROLL_DOWN_BASE		= BLOBSET_GADGETS_2_BASE + 28; 
		
		/**
		 * Covers 216..218, directly after the scroll-down strip.
		 */
		public static final int BLOB_INFO_BUTTON_BASE			= BLOBSET_GADGETS_2_BASE + 31; 
		public static final int BLOB_INFO_BUTTON_LEN			= 3;
		
		/**
		 * Eight pieces starting at BLOB_MENUFRAME_BASE 197, so 197..204.
		 */
		public static final int BLOB_MENU_FRAME_LEN				= 8;
		/**
		 * Covers 194..196, right after the delete key at 191..193.
		 */
		public static final int BLOB_BUTTON_BUILDINFO_BASE		= BLOBSET_GADGETS_2_BASE + 9;
		public static final int BLOB_BUTTON_BUILDINFO_LEN		= 3;
		public static final int BLOB_MENUFRAME_BASE				= BLOBSET_GADGETS_2_BASE + 12;
		public static final int BLOB_MENUTOGGLE_BASE			= BLOBSET_GADGETS_2_BASE + 23;
		/**
		 * The separator is the single entry 205, after the frame ends at 204. The submenu takes
		 * 206..207 and the toggle 208..209, so the menu pieces from 197 to 209 run without
		 * overlap.
		 */
		public static final int BLOB_MENU_SEPERATOR				= BLOBSET_GADGETS_2_BASE + 20;
		public static final int BLOB_MENU_SEPERATOR_LEN			= 1;
		
		public static final int BLOB_MENU_SUBMENU_BASE			= BLOBSET_GADGETS_2_BASE + 21;
		public static final int BLOB_MENU_SUBMENU_LEN			= 2;
		
		/**
		 * Covers 223..224, the whole of gadget set 3 (BLOBSET_GADGETS_3_LEN 2).
		 */
		public static final int BLOB_MENU_SHOULDER_BASE			= BLOBSET_GADGETS_3_BASE + 0;
		public static final int BLOB_MENU_SHOULDER_LEN			= 2;
		
		/**
		 * At 1550 this is the largest flat index in the class.
		 */
		public static final int	BLOBSET_FREECELLAD_BASE			= 1550;
		
		/**
		 * This literal 225 follows gadget set 3, which ends at 224. The form pieces cover
		 * 225..235.
		 */
		public static final int BLOBSET_FORMOBJ_BASE			= 225;
		public static final int BLOB_FORM_FRAME_BASE			= BLOBSET_FORMOBJ_BASE+0;
		/**
		 * The order within the frame is four corners (top-left, top-right, bottom-left,
		 * bottom-right) at +0..+3, then the top, bottom, left and right edges at +4..+7.
		 */
		public static final int BLOB_FORM_FRAME_TL				= BLOBSET_FORMOBJ_BASE+0;
		public static final int BLOB_FORM_FRAME_TR				= BLOBSET_FORMOBJ_BASE+1;
		public static final int BLOB_FORM_FRAME_BL				= BLOBSET_FORMOBJ_BASE+2;
		public static final int BLOB_FORM_FRAME_BR				= BLOBSET_FORMOBJ_BASE+3;
		public static final int BLOB_FORM_FRAME_T				= BLOBSET_FORMOBJ_BASE+4;
		public static final int BLOB_FORM_FRAME_B				= BLOBSET_FORMOBJ_BASE+5;
		public static final int BLOB_FORM_FRAME_L				= BLOBSET_FORMOBJ_BASE+6;
		public static final int BLOB_FORM_FRAME_R				= BLOBSET_FORMOBJ_BASE+7;
		public static final int BLOB_FORM_TITLE_BASE			= BLOBSET_FORMOBJ_BASE+8;
		/**
		 * Left, middle and right title pieces at 233, 234 and 235, the last of the 11 form
		 * entries.
		 */
		public static final int BLOB_FORM_TITLE_L				= BLOBSET_FORMOBJ_BASE+8;
		public static final int BLOB_FORM_TITLE_M				= BLOBSET_FORMOBJ_BASE+9;
		public static final int BLOB_FORM_TITLE_R				= BLOBSET_FORMOBJ_BASE+10;
		
		
		/**
		 * Sits at gadget set 2 + 34 = 219. With BLOB_MINIMISE_LEN 2 it covers 219..220, inside the
		 * 38-entry set that ends at 222.
		 */
		public static final int	BLOB_MINIMISE_LEN				= 2;
		public static final int	BLOB_MENU_MINIMISE_BASE			= BLOBSET_GADGETS_2_BASE + 34;
		
		
		
		/**
		 * 225 + 11 = 236. The loading bar takes 236..237, the logo 238 and the edge 239, and the
		 * black font starts at 241.
		 */
		public static final int BLOBSET_LOADINGBAR_BASE			= BLOBSET_FORMOBJ_BASE + BLOBSET_FORMOBJ_LEN;
		public static final int BLOBSET_LOADINGBAREDGE_BASE		= BLOBSET_LOADINGBAR_BASE+3;
		
		/**
		 * 236 + 2 = 238. Declared after the edge but placed between the bar and the edge at 239.
		 */
		public static final int BLOBSET_LOGO_BASE				= BLOBSET_LOADINGBAR_BASE+2;
		/**
		 * This literal is one below BLOBSET_CARD_CLEAR_BASE 1268.
		 */
		public static final int BLOBSET_TITLE_MASK_BASE			= 1267;
		/**
		 * Each card-face run is BLOBSET_CARDFRONT_LEN 52 long. The small faces 1020..1071 end
		 * right before BLOBSET_CARD_TROPHY_BASE 1072. The full faces 1124..1175 end right before
		 * BLOBSET_CARD_TROPHY_SMALL_BASE 1176.
		 */
		public static final int BLOBSET_CARD_SMALL_BASE			= 1020;
		public static final int BLOBSET_CARD_BASE				= 1124;
		public static final int BLOBSET_CARD_EXTRAS_SMALL_BASE	= 1386;
		/**
		 * The full extras are a shadow at 1381, a highlight pair at 1382..1383
		 * (BLOBSET_CARD_HIGHLIGHT_LEN 2) and a static hint at 1384. The small extras repeat this
		 * layout from 1386: shadow 1386, highlight 1387..1388, static hint 1389.
		 */
		public static final int BLOBSET_CARD_EXTRAS_BASE		= 1381;
		public static final int BLOBSET_CARD_HIGHLIGHT_BASE		= BLOBSET_CARD_EXTRAS_BASE+1;
		public static final int BLOBSET_CARD_SHADOW_BASE		= BLOBSET_CARD_EXTRAS_BASE;
		public static final int BLOBSET_CARD_HIGHLIGHT_LEN		= 2;
		public static final int BLOBSET_CARD_STATIC_HINT_BASE	= 1384;
		public static final int BLOBSET_CARD_SMALL_SHADOW_BASE	= 1386;
		public static final int BLOBSET_CARD_SMALL_HIGHLIGHT_BASE	= 1387;
		public static final int BLOBSET_CARD_SMALL_STATIC_HINT_BASE	= 1389;
		/**
		 * Set 105 covers 1391..1393 with length 3. Then come the palm back at 1394, the previews
		 * at 1395..1398 (BLOBSET_CARDPREVIEW_LEN 4) and the small standard2 back at 1399.
		 */
		public static final int BLOBSET_CARD_HINT				= 105;
		public static final int BLOBSET_CARD_HINT_BASE			= 1391;
		public static final int BLOBSET_CARD_HINT_LEN			= 3;
		public static final int BLOBSET_CARDPREVIEW_BASE		= 1395;
		public static final int BLOBSET_CARDPREVIEW_LEN			= 4;
		/**
		 * With BLOBSET_BGPREVIEW_LEN 7 the run covers 1013..1019, ending just before
		 * BLOBSET_CARD_SMALL_BASE 1020.
		 */
		public static final int BLOBSET_BGPREVIEW_BASE			= 1013;
		public static final int BLOBSET_PALM_BACK_BASE			= 1394;
		public static final int BLOBSET_DIAL_SMALL_BACK_BASE	= 1377;
		
		/**
		 * Each full Halloween back takes 2 entries: 1453, 1455 and so on up to 1467 for the
		 * eighth. This starts right after the small Halloween run, which ends at 1452.
		 */
		public static final int BLOBSET_CARD_HALLOWEEN1_BASE	= 1453;
		public static final int BLOBSET_CARD_HALLOWEEN2_BASE	= BLOBSET_CARD_HALLOWEEN1_BASE + 2;
		public static final int BLOBSET_CARD_HALLOWEEN3_BASE	= BLOBSET_CARD_HALLOWEEN2_BASE + 2;
		public static final int BLOBSET_CARD_HALLOWEEN4_BASE	= BLOBSET_CARD_HALLOWEEN3_BASE + 2;
		public static final int BLOBSET_CARD_HALLOWEEN5_BASE	= BLOBSET_CARD_HALLOWEEN4_BASE + 2;
		public static final int BLOBSET_CARD_HALLOWEEN6_BASE	= BLOBSET_CARD_HALLOWEEN5_BASE + 2;
		public static final int BLOBSET_CARD_HALLOWEEN7_BASE	= BLOBSET_CARD_HALLOWEEN6_BASE + 2;
		public static final int BLOBSET_CARD_HALLOWEEN8_BASE	= BLOBSET_CARD_HALLOWEEN7_BASE + 2;
		/**
		 * This literal 1483 follows the last small Christmas base 1481 plus 2. The seven full
		 * backs sit at 1483..1495.
		 */
		public static final int BLOBSET_CARD_CHRISTMAS1_BASE	= 1483;
		public static final int BLOBSET_CARD_CHRISTMAS2_BASE	= BLOBSET_CARD_CHRISTMAS1_BASE + 2;
		public static final int BLOBSET_CARD_CHRISTMAS3_BASE	= BLOBSET_CARD_CHRISTMAS2_BASE + 2;
		public static final int BLOBSET_CARD_CHRISTMAS4_BASE	= BLOBSET_CARD_CHRISTMAS3_BASE + 2;
		public static final int BLOBSET_CARD_CHRISTMAS5_BASE	= BLOBSET_CARD_CHRISTMAS4_BASE + 2;
		public static final int BLOBSET_CARD_CHRISTMAS6_BASE	= BLOBSET_CARD_CHRISTMAS5_BASE + 2;
		public static final int BLOBSET_CARD_CHRISTMAS7_BASE	= BLOBSET_CARD_CHRISTMAS6_BASE + 2;
		/**
		 * The small packs take 1500, 1502 and so on up to 1520, and the full packs 1522..1542.
		 * Full pack 1 starts at 1522 = 1520 + 2, straight after small pack 11.
		 */
		public static final int BLOBSET_CARD_PACK1_BASE			= 1522;
		public static final int BLOBSET_CARD_SMALL_PACK1_BASE	= 1500;
		public static final int BLOBSET_CARD_PACK2_BASE			= BLOBSET_CARD_PACK1_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK2_BASE	= BLOBSET_CARD_SMALL_PACK1_BASE + 2;
		public static final int BLOBSET_CARD_PACK3_BASE			= BLOBSET_CARD_PACK2_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK3_BASE	= BLOBSET_CARD_SMALL_PACK2_BASE + 2;
		public static final int BLOBSET_CARD_PACK4_BASE			= BLOBSET_CARD_PACK3_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK4_BASE	= BLOBSET_CARD_SMALL_PACK3_BASE + 2;
		public static final int BLOBSET_CARD_PACK5_BASE			= BLOBSET_CARD_PACK4_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK5_BASE	= BLOBSET_CARD_SMALL_PACK4_BASE + 2;
		public static final int BLOBSET_CARD_PACK6_BASE			= BLOBSET_CARD_PACK5_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK6_BASE	= BLOBSET_CARD_SMALL_PACK5_BASE + 2;
		public static final int BLOBSET_CARD_PACK7_BASE			= BLOBSET_CARD_PACK6_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK7_BASE	= BLOBSET_CARD_SMALL_PACK6_BASE + 2;
		public static final int BLOBSET_CARD_PACK8_BASE			= BLOBSET_CARD_PACK7_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK8_BASE	= BLOBSET_CARD_SMALL_PACK7_BASE + 2;
		public static final int BLOBSET_CARD_PACK9_BASE			= BLOBSET_CARD_PACK8_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK9_BASE	= BLOBSET_CARD_SMALL_PACK8_BASE + 2;
		public static final int BLOBSET_CARD_PACK10_BASE		= BLOBSET_CARD_PACK9_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK10_BASE	= BLOBSET_CARD_SMALL_PACK9_BASE + 2;
		public static final int BLOBSET_CARD_PACK11_BASE		= BLOBSET_CARD_PACK10_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_PACK11_BASE	= BLOBSET_CARD_SMALL_PACK10_BASE + 2;
		/**
		 * Same span as BLOBSET_LOADING: 1545..1549.
		 */
		public static final int BLOBSET_LOADING_BASE		= 1545;
		public static final int BLOBSET_LOADING_LEN			= 5;
		
		public static final int	BLOBSET_BGPACKPREVIEW				= 152;
		/**
		 * This literal 1544 sits just below the loading run at 1545.
		 */
		public static final int	BLOBSET_BGPACKPREVIEW_BASE			= 1544;
		
		/**
		 * The length of one deck of faces, used to size the 52-entry face runs at 1020 and 1124.
		 */
		public static final int BLOBSET_CARDFRONT_LEN			= 52;
		
		/**
		 * Set 13 covers 830..854, from BLOBSET_TOOLBAR_BASE 830 plus BLOBSET_TOOLBAR_LEN 25.
		 */
		public static final int BLOBSET_TOOLBAR				= 13;
		public static final int BLOBSET_TOOLBAR_LEN			= 25;
		
		/**
		 * Each tool gets 3 entries, so offsets step by 3. Undo is 830, redo 833, and so on to
		 * battery at 830 + 21 = 851.
		 */
		public static final int	BLOBSET_TOOLBAR_BASE		= 830;
		public static final int	BLOBSET_TOOLBAR_UNDO		= BLOBSET_TOOLBAR_BASE+0;
		public static final int	BLOBSET_TOOLBAR_REDO		= BLOBSET_TOOLBAR_BASE+3;
		public static final int	BLOBSET_TOOLBAR_REDEAL		= BLOBSET_TOOLBAR_BASE+6;
		public static final int	BLOBSET_TOOLBAR_HELP		= BLOBSET_TOOLBAR_BASE+9;
		public static final int	BLOBSET_TOOLBAR_HINT		= BLOBSET_TOOLBAR_BASE+12;
		public static final int	BLOBSET_TOOLBAR_SEED		= BLOBSET_TOOLBAR_BASE+15;
		public static final int	BLOBSET_TOOLBAR_NEW			= BLOBSET_TOOLBAR_BASE+18;
		public static final int	BLOBSET_TOOLBAR_BATTERY		= BLOBSET_TOOLBAR_BASE+21;
		
		public static final int BLOBSET_TOOLBAR_BACK		= 12;
		/**
		 * One below BLOBSET_TOOLBAR_BASE, so the back sits at 829 directly before undo at 830.
		 */
		public static final int BLOBSET_TOOLBAR_BACK_BASE	= 829;
		
		public static final int BLOBSET_TITLE_MASK					= 91;
		/**
		 * Small card backs take 2 entries each and chain from 907. Locked is 907 and standard1
		 * 909, and the DRAROLIX backs 1..8 follow at 911..925. 907 is right after the last small
		 * dial pair at 905..906.
		 */
		public static final int	BLOBSET_CARD_SMALL_LOCKED			= 27;
		public static final int	BLOBSET_CARD_SMALL_LOCKED_BASE		= 907;
		public static final int	BLOBSET_CARD_SMALL_STANDARD1		= 28;
		public static final int	BLOBSET_CARD_SMALL_STANDARD1_BASE	= BLOBSET_CARD_SMALL_LOCKED_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX1		= 29;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX1_BASE	= BLOBSET_CARD_SMALL_STANDARD1_BASE+2;
		/**
		 * Standard backs 2..4 use separate literal chains. Small standard2..4 are 1399, 1401 and
		 * 1403. Small standard5..9 start from 1413 (1413..1421), and small standard10 is 1433.
		 */
		public static final int	BLOBSET_CARD_SMALL_STANDARD2		= 108;
		public static final int	BLOBSET_CARD_SMALL_STANDARD2_BASE	= 1399;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX2		= 30;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX2_BASE	= BLOBSET_CARD_SMALL_DRAROLIX1_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_STANDARD3		= 109;
		public static final int	BLOBSET_CARD_SMALL_STANDARD3_BASE	= BLOBSET_CARD_SMALL_STANDARD2_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX3		= 31;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX3_BASE	= BLOBSET_CARD_SMALL_DRAROLIX2_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_STANDARD4		= 110;
		public static final int	BLOBSET_CARD_SMALL_STANDARD4_BASE	= BLOBSET_CARD_SMALL_STANDARD3_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX4		= 32;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX4_BASE	= BLOBSET_CARD_SMALL_DRAROLIX3_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_STANDARD5		= 114;
		public static final int	BLOBSET_CARD_SMALL_STANDARD5_BASE	= 1413;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX5		= 33;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX5_BASE	= BLOBSET_CARD_SMALL_DRAROLIX4_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_STANDARD6		= 115;
		public static final int	BLOBSET_CARD_SMALL_STANDARD6_BASE	= BLOBSET_CARD_SMALL_STANDARD5_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX6		= 34;
		public static final int	BLOBSET_CARD_SMALL_DRAROLIX6_BASE	= BLOBSET_CARD_SMALL_DRAROLIX5_BASE+2;

		public static final int	BLOBSET_CARD_SMALL_SPACE1			= 37;
		/**
		 * This literal 927 equals small DRAROLIX8 at 925 plus 2, but it is not derived from that
		 * chain, so moving the chain leaves it in place.
		 */
		public static final int	BLOBSET_CARD_SMALL_SPACE1_BASE		= 927;
		public static final int BLOBSET_CARD_SMALL_STANDARD7		= 116;
		public static final int BLOBSET_CARD_SMALL_STANDARD7_BASE	= BLOBSET_CARD_SMALL_STANDARD6_BASE+2;
		public static final int BLOBSET_CARD_SMALL_DRAROLIX7		= 35;
		public static final int BLOBSET_CARD_SMALL_DRAROLIX7_BASE	= BLOBSET_CARD_SMALL_DRAROLIX6_BASE+2;
		public static final int BLOBSET_CARD_SMALL_STANDARD8		= 117;
		public static final int BLOBSET_CARD_SMALL_STANDARD8_BASE	= BLOBSET_CARD_SMALL_STANDARD7_BASE+2;
		public static final int BLOBSET_CARD_SMALL_DRAROLIX8		= 36;
		public static final int BLOBSET_CARD_SMALL_DRAROLIX8_BASE	= BLOBSET_CARD_SMALL_DRAROLIX7_BASE+2;
		public static final int BLOBSET_CARD_SMALL_STANDARD9		= 118;
		public static final int BLOBSET_CARD_SMALL_STANDARD9_BASE	= BLOBSET_CARD_SMALL_STANDARD8_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_SPACE2			= 38;
		public static final int	BLOBSET_CARD_SMALL_SPACE2_BASE		= BLOBSET_CARD_SMALL_SPACE1_BASE+2;
		public static final int BLOBSET_CARD_SMALL_STANDARD10		= 124;
		public static final int BLOBSET_CARD_SMALL_STANDARD10_BASE	= 1433;
		public static final int	BLOBSET_CARD_SMALL_BRAND1			= 39;
		/**
		 * From space2 at 929 the small chain continues in steps of 2. Brand1..5 take 931..939,
		 * animal1..4 941..947, circus 949, landscape 951 and 953, endangered 955 and fantasy 957.
		 * The chain ends at 958, just before BLOBSET_CARD_LOCKED_BASE 959.
		 */
		public static final int	BLOBSET_CARD_SMALL_BRAND1_BASE		= BLOBSET_CARD_SMALL_SPACE2_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_BRAND2			= 40;
		public static final int	BLOBSET_CARD_SMALL_BRAND2_BASE		= BLOBSET_CARD_SMALL_BRAND1_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_BRAND3			= 41;
		public static final int	BLOBSET_CARD_SMALL_BRAND3_BASE		= BLOBSET_CARD_SMALL_BRAND2_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_BRAND4			= 42;
		public static final int	BLOBSET_CARD_SMALL_BRAND4_BASE		= BLOBSET_CARD_SMALL_BRAND3_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_BRAND5			= 43;
		public static final int	BLOBSET_CARD_SMALL_BRAND5_BASE		= BLOBSET_CARD_SMALL_BRAND4_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_ANIMAL1			= 44;
		public static final int	BLOBSET_CARD_SMALL_ANIMAL1_BASE		= BLOBSET_CARD_SMALL_BRAND5_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_ANIMAL2			= 45;
		public static final int	BLOBSET_CARD_SMALL_ANIMAL2_BASE		= BLOBSET_CARD_SMALL_ANIMAL1_BASE+2;
		public static final int BLOBSET_CARD_SMALL_ANIMAL3			= 46;
		public static final int BLOBSET_CARD_SMALL_ANIMAL3_BASE		= BLOBSET_CARD_SMALL_ANIMAL2_BASE+2;
		public static final int BLOBSET_CARD_SMALL_ANIMAL4			= 47;
		public static final int	BLOBSET_CARD_SMALL_ANIMAL4_BASE		= BLOBSET_CARD_SMALL_ANIMAL3_BASE+2;
		public static final int BLOBSET_CARD_SMALL_CIRCUS1			= 48;
		public static final int BLOBSET_CARD_SMALL_CIRCUS1_BASE		= BLOBSET_CARD_SMALL_ANIMAL4_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_LANDSCAPE1		= 49;
		public static final int	BLOBSET_CARD_SMALL_LANDSCAPE1_BASE	= BLOBSET_CARD_SMALL_CIRCUS1_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_LANDSCAPE2		= 50;
		public static final int	BLOBSET_CARD_SMALL_LANDSCAPE2_BASE	= BLOBSET_CARD_SMALL_LANDSCAPE1_BASE+2;
		public static final int BLOBSET_CARD_SMALL_ENDANGERED1		= 51;
		public static final int BLOBSET_CARD_SMALL_ENDANGERED1_BASE	= BLOBSET_CARD_SMALL_LANDSCAPE2_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_FANTASY1			= 52;
		public static final int	BLOBSET_CARD_SMALL_FANTASY1_BASE	= BLOBSET_CARD_SMALL_ENDANGERED1_BASE+2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN1		= 125;
		/**
		 * 1433 + 4 = 1437, stepping past the full standard10 pair at 1435. The eight small
		 * Halloween backs then take 1437..1451.
		 */
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN1_BASE	= BLOBSET_CARD_SMALL_STANDARD10_BASE + 4;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN2		= 126;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN2_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN1_BASE + 2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN3		= 127;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN3_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN2_BASE + 2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN4		= 128;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN4_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN3_BASE + 2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN5		= 129;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN5_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN4_BASE + 2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN6		= 130;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN6_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN5_BASE + 2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN7		= 131;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN7_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN6_BASE + 2;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN8		= 132;
		public static final int	BLOBSET_CARD_SMALL_HALLOWEEN8_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN7_BASE + 2;
		/**
		 * The full Halloween set numbers 133..140 pair with
		 * BLOBSET_CARD_HALLOWEEN1_BASE..HALLOWEEN8_BASE at 1453..1467.
		 */
		public static final int	BLOBSET_CARD_HALLOWEEN1				= 133;
		public static final int	BLOBSET_CARD_HALLOWEEN2				= 134;
		public static final int	BLOBSET_CARD_HALLOWEEN3				= 135;
		public static final int	BLOBSET_CARD_HALLOWEEN4				= 136;
		public static final int	BLOBSET_CARD_HALLOWEEN5				= 137;
		public static final int	BLOBSET_CARD_HALLOWEEN6				= 138;
		public static final int	BLOBSET_CARD_HALLOWEEN7				= 139;
		public static final int	BLOBSET_CARD_HALLOWEEN8				= 140;
		public static final int	BLOBSET_CARD_SMALL_CHRISTMAS1		= 141;
		/**
		 * 1451 + 18 = 1469. The 18 covers the last small Halloween pair (2) plus the eight full
		 * Halloween pairs (16) at 1453..1468.
		 */
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS1_BASE	= BLOBSET_CARD_SMALL_HALLOWEEN8_BASE + 18;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS2		= 142;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS2_BASE	= BLOBSET_CARD_SMALL_CHRISTMAS1_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS3		= 143;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS3_BASE	= BLOBSET_CARD_SMALL_CHRISTMAS2_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS4		= 144;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS4_BASE	= BLOBSET_CARD_SMALL_CHRISTMAS3_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS5		= 145;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS5_BASE	= BLOBSET_CARD_SMALL_CHRISTMAS4_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS6		= 146;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS6_BASE	= BLOBSET_CARD_SMALL_CHRISTMAS5_BASE + 2;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS7		= 147;
		public static final int BLOBSET_CARD_SMALL_CHRISTMAS7_BASE	= BLOBSET_CARD_SMALL_CHRISTMAS6_BASE + 2;
		/**
		 * The full Christmas set numbers 148..154 pair with bases 1483..1495.
		 */
		public static final int BLOBSET_CARD_CHRISTMAS1				= 148;
		public static final int BLOBSET_CARD_CHRISTMAS2				= 149;
		public static final int BLOBSET_CARD_CHRISTMAS3				= 150;
		public static final int BLOBSET_CARD_CHRISTMAS4				= 151;
		public static final int BLOBSET_CARD_CHRISTMAS5				= 152;
		public static final int BLOBSET_CARD_CHRISTMAS6				= 153;
		public static final int BLOBSET_CARD_CHRISTMAS7				= 154;		
		/**
		 * The pack set numbers come in two consecutive groups: full packs 141..151 and small packs
		 * 130..140.
		 */
		public static final int	BLOBSET_CARD_PACK1					= 141;
		public static final int	BLOBSET_CARD_SMALL_PACK1			= 130;
		public static final int	BLOBSET_CARD_PACK2					= 142;
		public static final int	BLOBSET_CARD_SMALL_PACK2			= 131;
		public static final int	BLOBSET_CARD_PACK3					= 143;
		public static final int	BLOBSET_CARD_SMALL_PACK3			= 132;
		public static final int	BLOBSET_CARD_PACK4					= 144;
		public static final int	BLOBSET_CARD_SMALL_PACK4			= 133;
		public static final int	BLOBSET_CARD_PACK5					= 145;
		public static final int	BLOBSET_CARD_SMALL_PACK5			= 134;
		public static final int	BLOBSET_CARD_PACK6					= 146;
		public static final int	BLOBSET_CARD_SMALL_PACK6			= 135;
		public static final int	BLOBSET_CARD_PACK7					= 147;
		public static final int	BLOBSET_CARD_SMALL_PACK7			= 136;
		public static final int	BLOBSET_CARD_PACK8					= 148;
		public static final int	BLOBSET_CARD_SMALL_PACK8			= 137;
		public static final int	BLOBSET_CARD_PACK9					= 149;
		public static final int	BLOBSET_CARD_SMALL_PACK9			= 138;
		public static final int	BLOBSET_CARD_PACK10					= 150;
		public static final int	BLOBSET_CARD_SMALL_PACK10			= 139;
		public static final int	BLOBSET_CARD_PACK11					= 151;
		public static final int	BLOBSET_CARD_SMALL_PACK11			= 140;
		
		
		public static final int BLOBSET_CUSTOMISEBUTTON				= 97;
		public static final int	BLOBSET_CUSTOMISE_LEN				= 3;
		/**
		 * This customise run covers 1372..1374 with BLOBSET_CUSTOMISE_LEN 3. The highlight arrow
		 * follows at 1372 + 3 = 1375.
		 */
		public static final int	BLOBSET_CUSTOMISEBUTTON_BASE		= 1372;
		public static final int	BLOBSET_HIGHLIGHTARROW				= 98;
		public static final int	BLOBSET_HIGHLIGHTARROW_BASE			= BLOBSET_CUSTOMISEBUTTON_BASE
																	+ BLOBSET_CUSTOMISE_LEN;
		public static final int BLOBSET_LOGO_TOP					= 99;
		/**
		 * 1375 + 1 = 1376. The toolbar backs below then start at 1376 + 2 = 1378.
		 */
		public static final int	BLOBSET_LOGO_TOP_BASE				= BLOBSET_HIGHLIGHTARROW_BASE
																+ 1;
		public static final int BLOBSET_TOOLBAR_BACKS				= 101;
		public static final int	BLOBSET_TOOLBAR_BACKS_BASE			= BLOBSET_LOGO_TOP_BASE + 2;

		
		/**
		 * Full card backs take 2 entries each from this literal 959. Locked is 959, random 961,
		 * standard1 963, and the DRAROLIX backs 1..8 take 965..979.
		 */
		public static final int BLOBSET_CARD_LOCKED					= 53;
		public static final int	BLOBSET_CARD_LOCKED_BASE			= 959;
		public static final int BLOBSET_CARD_RANDOM					= 54;
		public static final int	BLOBSET_CARD_RANDOM_BASE			= BLOBSET_CARD_LOCKED_BASE+2;
		public static final int BLOBSET_CARD_STANDARD1				= 55;
		public static final int	BLOBSET_CARD_STANDARD1_BASE			= BLOBSET_CARD_RANDOM_BASE+2;
		public static final int	BLOBSET_CARD_DRAROLIX1				= 56;
		public static final int	BLOBSET_CARD_DRAROLIX1_BASE		= BLOBSET_CARD_STANDARD1_BASE+2;
		/**
		 * Full standard backs 2..4 sit at 1405, 1407 and 1409, after the small standard4 at 1403.
		 * Backs 5..9 are chained from the literal 1423 (1423..1431).
		 */
		public static final int BLOBSET_CARD_STANDARD2				= 111;
		public static final int BLOBSET_CARD_STANDARD2_BASE			= 1405;
		public static final int	BLOBSET_CARD_DRAROLIX2				= 57;
		public static final int	BLOBSET_CARD_DRAROLIX2_BASE		= BLOBSET_CARD_DRAROLIX1_BASE+2;
		public static final int BLOBSET_CARD_STANDARD3				= 112;
		public static final int BLOBSET_CARD_STANDARD3_BASE			= BLOBSET_CARD_STANDARD2_BASE + 2;
		public static final int	BLOBSET_CARD_DRAROLIX3				= 58;
		public static final int	BLOBSET_CARD_DRAROLIX3_BASE		= BLOBSET_CARD_DRAROLIX2_BASE+2;
		public static final int BLOBSET_CARD_STANDARD4				= 113;
		public static final int BLOBSET_CARD_STANDARD4_BASE			= BLOBSET_CARD_STANDARD3_BASE + 2;
	public static final int BLOBSET_CARD_DRAROLIX4			= 59;
	public static final int	BLOBSET_CARD_DRAROLIX4_BASE		= BLOBSET_CARD_DRAROLIX3_BASE+2;
		public static final int BLOBSET_CARD_STANDARD5				= 119;
		public static final int BLOBSET_CARD_STANDARD5_BASE			= 1423;
	public static final int BLOBSET_CARD_DRAROLIX5			= 60;
	public static final int	BLOBSET_CARD_DRAROLIX5_BASE		= BLOBSET_CARD_DRAROLIX4_BASE+2;
		public static final int BLOBSET_CARD_STANDARD6				= 120;
		public static final int BLOBSET_CARD_STANDARD6_BASE			= BLOBSET_CARD_STANDARD5_BASE + 2;
	public static final int BLOBSET_CARD_DRAROLIX6			= 61;
	public static final int	BLOBSET_CARD_DRAROLIX6_BASE		= BLOBSET_CARD_DRAROLIX5_BASE+2;
		public static final int BLOBSET_CARD_STANDARD7				= 121;
		public static final int BLOBSET_CARD_STANDARD7_BASE			= BLOBSET_CARD_STANDARD6_BASE + 2;
	public static final int BLOBSET_CARD_DRAROLIX7			= 62;
	public static final int	BLOBSET_CARD_DRAROLIX7_BASE		= BLOBSET_CARD_DRAROLIX6_BASE+2;
		public static final int BLOBSET_CARD_STANDARD8				= 122;
		public static final int BLOBSET_CARD_STANDARD8_BASE			= BLOBSET_CARD_STANDARD7_BASE + 2;
	public static final int BLOBSET_CARD_DRAROLIX8			= 63;
	public static final int	BLOBSET_CARD_DRAROLIX8_BASE		= BLOBSET_CARD_DRAROLIX7_BASE+2;
		public static final int BLOBSET_CARD_STANDARD9				= 123;
		public static final int BLOBSET_CARD_STANDARD9_BASE			= BLOBSET_CARD_STANDARD8_BASE + 2;
	public static final int BLOBSET_CARD_SPACE1				= 64;
	/**
	 * Space1 is DRAROLIX8 979 + 2 = 981 and space2 is 983. The chain then runs brand1..5 at
	 * 985..993 and animal1..4 at 995..1001, ending with fantasy at 1011.
	 */
	public static final int	BLOBSET_CARD_SPACE1_BASE			= BLOBSET_CARD_DRAROLIX8_BASE+2;
	public static final int BLOBSET_CARD_SPACE2				= 65;
	public static final int	BLOBSET_CARD_SPACE2_BASE			= BLOBSET_CARD_SPACE1_BASE+2;
	public static final int BLOBSET_CARD_BRAND1				= 66;
	public static final int	BLOBSET_CARD_BRAND1_BASE			= BLOBSET_CARD_SPACE2_BASE+2;
	public static final int BLOBSET_CARD_BRAND2				= 67;
	public static final int	BLOBSET_CARD_BRAND2_BASE			= BLOBSET_CARD_BRAND1_BASE+2;
	public static final int BLOBSET_CARD_BRAND3				= 68;
	public static final int	BLOBSET_CARD_BRAND3_BASE			= BLOBSET_CARD_BRAND2_BASE+2;
	public static final int BLOBSET_CARD_BRAND4				= 69;
	public static final int	BLOBSET_CARD_BRAND4_BASE			= BLOBSET_CARD_BRAND3_BASE+2;
	public static final int BLOBSET_CARD_BRAND5				= 70;
	public static final int	BLOBSET_CARD_BRAND5_BASE			= BLOBSET_CARD_BRAND4_BASE+2;
	/**
	 * Each game has a full index and a small index 2 apart, and games step by 4: freecell 859 and
	 * 861, klondike 863 and 865, up to yukon 903 and 905. The last pair ends at 906, before the
	 * small locked back at 907.
	 */
	public static final int	BLOB_DIAL_FREECELL					= 859;
	public static final int	BLOB_DIAL_FREECELL_SMALL			= 861;
	public static final int	BLOB_DIAL_KLONDIKE					= 863;
	public static final int	BLOB_DIAL_KLONDIKE_SMALL			= 865;
	public static final int	BLOB_DIAL_SULTAN					= 867;
	public static final int	BLOB_DIAL_SULTAN_SMALL				= 869;
	public static final int	BLOB_DIAL_PYRAMID					= 871;
	public static final int	BLOB_DIAL_PYRAMID_SMALL				= 873;
	public static final int BLOB_DIAL_IDIOT						= 875;
	public static final int BLOB_DIAL_IDIOT_SMALL				= 877;
	public static final int BLOB_DIAL_GOLF						= 879;
	public static final int BLOB_DIAL_GOLF_SMALL				= 881;
	public static final int	BLOB_DIAL_FOURCORNERS				= 883;
	public static final int BLOB_DIAL_FOURCORNERS_SMALL			= 885;
	public static final int BLOB_DIAL_CANFIELD					= 887;
	public static final int BLOB_DIAL_CANFIELD_SMALL			= 889;
	public static final int BLOB_DIAL_SPIDER					= 891;
	public static final int BLOB_DIAL_SPIDER_SMALL				= 893;
	public static final int BLOB_DIAL_CALC						= 895;
	public static final int BLOB_DIAL_CALC_SMALL				= 897;
	public static final int BLOB_DIAL_CLOCK						= 899;
	public static final int BLOB_DIAL_CLOCK_SMALL				= 901;
	public static final int BLOB_DIAL_YUKON						= 903;
	public static final int BLOB_DIAL_YUKON_SMALL				= 905;
	
	
	public static final int	BLOBSET_CARD_ANIMAL1				= 71;
	/**
	 * Continues the full-back chain from brand5 at 993: animal1 is 995, animal4 1001, circus 1003,
	 * landscape1 and 2 are 1005 and 1007, endangered 1009 and fantasy 1011.
	 */
	public static final int	BLOBSET_CARD_ANIMAL1_BASE			= BLOBSET_CARD_BRAND5_BASE + 2;
	public static final int BLOBSET_CARD_ANIMAL2				= 72;
	public static final int BLOBSET_CARD_ANIMAL2_BASE			= BLOBSET_CARD_ANIMAL1_BASE + 2;
	public static final int BLOBSET_CARD_ANIMAL3				= 73;
	public static final int BLOBSET_CARD_ANIMAL3_BASE			= BLOBSET_CARD_ANIMAL2_BASE + 2;
	public static final int BLOBSET_CARD_ANIMAL4				= 74;
	public static final int BLOBSET_CARD_ANIMAL4_BASE			= BLOBSET_CARD_ANIMAL3_BASE + 2;
	public static final int BLOBSET_CARD_CIRCUS1				= 75;
	public static final int BLOBSET_CARD_CIRCUS1_BASE			= BLOBSET_CARD_ANIMAL4_BASE + 2;
	public static final int BLOBSET_CARD_LANDSCAPE1				= 76;
	public static final int	BLOBSET_CARD_LANDSCAPE1_BASE		= BLOBSET_CARD_CIRCUS1_BASE + 2;
	public static final int BLOBSET_CARD_LANDSCAPE2				= 77;
	public static final int	BLOBSET_CARD_LANDSCAPE2_BASE		= BLOBSET_CARD_LANDSCAPE1_BASE + 2;

	public static final int BLOBSET_CARD_ENDANGERED1			= 78;
	public static final int BLOBSET_CARD_ENDANGERED1_BASE	= BLOBSET_CARD_LANDSCAPE2_BASE + 2;

	public static final int BLOBSET_CARD_FANTASY1				= 79;
	/**
	 * 1009 + 2 = 1011. The pair 1011..1012 ends right before BLOBSET_BGPREVIEW_BASE 1013.
	 */
	public static final int	BLOBSET_CARD_FANTASY1_BASE			= BLOBSET_CARD_ENDANGERED1_BASE + 2;
	public static final int	BLOBSET_BGPREVIEW					= 80;
	public static final int BLOBSET_BGPREVIEW_LEN				= 7;
	public static final int	BLOBSET_CARD_SMALL					= 81;
	public static final int	BLOBSET_CARD_TROPHY					= 82;
	/**
	 * The four full trophy runs step by 13: 1072, 1085, 1098 and 1111. Four times 13 is 52, so
	 * together they cover 1072..1123 and end just before BLOBSET_CARD_BASE 1124.
	 */
	public static final int	BLOBSET_CARD_TROPHY_BASE			= 1072;
	public static final int	BLOBSET_CARD_TROPHY2				= 83;
	public static final int	BLOBSET_CARD_TROPHY2_BASE			= BLOBSET_CARD_TROPHY_BASE + 13;
	public static final int	BLOBSET_CARD_TROPHY3				= 84;
	public static final int	BLOBSET_CARD_TROPHY3_BASE			= BLOBSET_CARD_TROPHY2_BASE + 13;
	public static final int BLOBSET_CARD_TROPHY4				= 85;
	public static final int BLOBSET_CARD_TROPHY4_BASE			= BLOBSET_CARD_TROPHY3_BASE + 13;
	public static final int BLOBSET_CARD						= 86;
	/**
	 * Set 86 is paired with a length of 2.
	 */
	public static final int	BLOBSET_CARD_LEN					= 2;
	public static final int	BLOBSET_CARD_TROPHY_SMALL			= 87;
	/**
	 * The small trophy runs also step by 13: 1176, 1189, 1202 and 1215, together covering
	 * 1176..1227.
	 */
	public static final int	BLOBSET_CARD_TROPHY_SMALL_BASE		= 1176;
	public static final int	BLOBSET_CARD_TROPHY2_SMALL			= 88;
	public static final int BLOBSET_CARD_TROPHY2_SMALL_BASE		= BLOBSET_CARD_TROPHY_SMALL_BASE + 13;
	public static final int BLOBSET_CARD_TROPHY3_SMALL			= 89;
	public static final int BLOBSET_CARD_TROPHY3_SMALL_BASE		= BLOBSET_CARD_TROPHY2_SMALL_BASE + 13;
	public static final int BLOBSET_CARD_TROPHY4_SMALL			= 90;
	public static final int BLOBSET_CARD_TROPHY4_SMALL_BASE		= BLOBSET_CARD_TROPHY3_SMALL_BASE + 13;
	
	public static final int BLOBSET_CARD_CLEAR					= 92;
	/**
	 * This literal 1268 is one past BLOBSET_TITLE_MASK_BASE 1267. The clear runs step by 13: 1268,
	 * 1281, 1294 and 1307.
	 */
	public static final int BLOBSET_CARD_CLEAR_BASE				= 1268;
	public static final int BLOBSET_CARD_CLEAR2					= 93;
	public static final int BLOBSET_CARD_CLEAR2_BASE			= BLOBSET_CARD_CLEAR_BASE + 13;
	public static final int BLOBSET_CARD_CLEAR3					= 94;
	public static final int BLOBSET_CARD_CLEAR3_BASE			= BLOBSET_CARD_CLEAR2_BASE + 13;
	public static final int BLOBSET_CARD_CLEAR4					= 95;
	public static final int BLOBSET_CARD_CLEAR4_BASE			= BLOBSET_CARD_CLEAR3_BASE + 13;
	public static final int BLOBSET_CARD_CLEAR_SMALL			= 96;
	/**
	 * 1307 + 13 = 1320, which leaves 52 indices up to BLOBSET_CUSTOMISEBUTTON_BASE 1372.
	 */
	public static final int BLOBSET_CARD_CLEAR_SMALL_BASE		= BLOBSET_CARD_CLEAR4_BASE + 13;
	
	
	/**
	 * These set numbers pair with BLOBSET_CARDPREVIEW_BASE 1395 and BLOBSET_PALM_BACK_BASE 1394.
	 */
	public static final int BLOBSET_CARDPREVIEW				= 107;
	public static final int BLOBSET_PALM_BACK				= 106;
	public static final int	BLOBSET_CARD_FLIP				= 102;
	/**
	 * Covers 1379..1380, between 1378 and the extras at 1381.
	 */
	public static final int	BLOBSET_CARD_FLIP_BASE			= 1379;
	public static final int	BLOBSET_CARD_EXTRAS				= 103;
	public static final int	BLOBSET_CARD_EXTRAS_SMALL		= 104;

	/**
	 * Set 158 pairs with BLOBSET_FREECELLAD_BASE 1550.
	 */
	public static final int	BLOBSET_FREECELLAD					= 158;

	public static final int BLOBSET_CARD_STANDARD10			= 125;
	/**
	 * 1435 is the pair that the small Halloween base steps over (1433 + 4 = 1437).
	 */
	public static final int	BLOBSET_CARD_STANDARD10_BASE		= 1435;
	}
