/*
 * Declares one class of integer constants and nothing else: no methods and no state. Each constant
 * names a piece of text by number. The values fall into two bands, 600 to 702 and 1000 to 1666.
 * Within a band, related names mostly occupy short runs of consecutive numbers, but the order of
 * declaration often differs from numeric order. Each field is a static final int set from a
 * literal, so Java treats it as a compile-time constant and copies the number into every class
 * that reads it; a changed value only reaches classes that are recompiled.
 */
package com.drarolix.solitaire;

/**
 * An instance can be created through the implicit public constructor, but it carries no data;
 * every member is static. No two fields here share a value, so each number maps back to exactly
 * one name, and adding a field with a value already in use would break that one-to-one match.
 */
public class AppStringID {

  public static final int STRING_APP_NAME = 1000;
  public static final int STRING_APP_VERSION = 1001;
  public static final int STRING_APP_COPYRIGHTDATE = 1002;
  public static final int STRING_APP_VERSION_HE = 1003;
  public static final int STRING_APP_VERSION_GNOMEGANDALFOEM = 1004;
  public static final int STRING_APP_VERSION_WE = 1005;
  public static final int STRING_APP_VERSION_ANDROID = 1006;
  /**
   * Button captions fill 1010 to 1014 as one run. Neither 1015 nor 1017 is declared, so UNDO at
   * 1016 and NEWGAME at 1018 stand apart from that run.
   */
  public static final int STRING_BUTTON_OK = 1010;
  public static final int STRING_BUTTON_BACK = 1011;
  public static final int STRING_BUTTON_CANCEL = 1012;
  public static final int STRING_BUTTON_NONE = 1013;
  public static final int STRING_BUTTON_DEFAULT = 1014;
  public static final int STRING_UNDO = 1016;
  public static final int STRING_NEWGAME = 1018;
  public static final int STRING_USERS = 1019;
  public static final int STRING_EXIT = 1020;
  public static final int STRING_ABANDON = 1021;
  public static final int STRING_CONTINUE = 1022;
  public static final int STRING_MUTE = 1023;
  /**
   * Menu entries start at 1025. There are gaps at 1029, 1036, 1039, 1049 and 1059 to 1061, so no
   * menu entry can be reached by adding a fixed count to STRING_MENU.
   */
  public static final int STRING_MENU = 1025;
  public static final int STRING_MENU_REGISTER = 1026;
  public static final int STRING_MENU_OPTIONS = 1027;
  public static final int STRING_MENU_SOUNDSETTINGS = 1028;
  public static final int STRING_MENU_LANGUAGE = 1030;
  public static final int STRING_MENU_ABOUT_POPUP = 1031;
  public static final int STRING_MENU_ABOUT = 1032;
  public static final int STRING_MENU_CREDITS = 1033;
  public static final int STRING_MENU_SUPPORT = 1034;
  public static final int STRING_MENU_TUTORIAL = 1035;
  public static final int STRING_MENU_GAMESETTINGS = 1037;
  public static final int STRING_MENU_DISPLAY = 1038;
  public static final int STRING_MENU_CUSTOMISE = 1040;
  public static final int STRING_MENU_SHOWSTATS = 1041;
  public static final int STRING_MENU_TROPHY = 1042;
  public static final int STRING_MENU_USER = 1043;
  public static final int STRING_MENU_COLOUR = 1044;
  public static final int STRING_MENU_CARDBACK = 1045;
  public static final int STRING_MENU_CARDFRONT = 1046;
  public static final int STRING_MENU_BACKGROUND = 1047;
  public static final int STRING_MENU_ENDGAME = 1048;
  /**
   * By value, this run from 1050 to 1058 goes undo, redo, pause, peek, redeal, new deal, choose
   * seed, instructions and demo.
   */
  public static final int STRING_MENU_UNDO = 1050;
  public static final int STRING_MENU_REDO = 1051;
  public static final int STRING_MENU_PAUSE = 1052;
  public static final int STRING_MENU_PEEK = 1053;
  public static final int STRING_MENU_REDEAL = 1054;
  public static final int STRING_MENU_NEWDEAL = 1055;
  public static final int STRING_MENU_CHOOSESEED = 1056;
  public static final int STRING_MENU_INSTRUCTIONS = 1057;
  public static final int STRING_MENU_DEMO = 1058;
  /**
   * The gameplay toggles take 1062 to 1068 consecutively, from AUTOMOVE through TOOLBARMIRROR,
   * after the three-number gap that follows DEMO.
   */
  public static final int STRING_MENU_AUTOMOVE = 1062;
  public static final int STRING_MENU_AUTOFLIP = 1063;
  public static final int STRING_MENU_SINGLECLICK = 1064;
  public static final int STRING_MENU_HIGHLIGHTALL = 1065;
  public static final int STRING_MENU_ANIMATE = 1066;
  public static final int STRING_MENU_MIRROR = 1067;
  public static final int STRING_MENU_TOOLBARMIRROR = 1068;
  /**
   * The sound dialog has its title at 1070, followed directly by the effects label at 1071 and the
   * music label at 1072.
   */
  public static final int STRING_TITLE_SOUND_SETTTINGS = 1070;
  public static final int STRING_LABEL_EFFECTS = 1071;
  public static final int STRING_LABEL_MUSIC = 1072;
  /**
   * The abandon-game title and alert are adjacent, title first at 1074 and alert at 1075. The
   * new-game pair (1339, 1340) and the redeal pair (1341, 1342) also put the title one below the
   * alert, although those two are declared alert first.
   */
  public static final int STRING_TITLE_ABANDONGAME = 1074;
  public static final int STRING_ALERT_ABANDONGAME = 1075;
  /**
   * The language title is 1085, the six language entries take 1086 to 1091, and the change alert
   * is 1092. Another language therefore cannot be added inside this run without colliding with
   * 1092.
   */
  public static final int STRING_TITLE_LANGUAGE = 1085;
  public static final int STRING_LANGUAGE_ENUS = 1086;
  public static final int STRING_LANGUAGE_FRFR = 1087;
  public static final int STRING_LANGUAGE_ITIT = 1088;
  public static final int STRING_LANGUAGE_DEDE = 1089;
  public static final int STRING_LANGUAGE_ESES = 1090;
  public static final int STRING_LANGUAGE_PTBR = 1091;
  public static final int STRING_ALERT_LANGUAGECHANGE = 1092;
  /**
   * The about title is 1094, with its two lines at 1095 and 1096. The credits title is 1098, its
   * lettered lines A to D take 1099 to 1102, and a combined entry follows at 1103.
   */
  public static final int STRING_TITLE_ABOUT = 1094;
  public static final int STRING_ABOUT_DEVBY = 1095;
  public static final int STRING_ABOUT_COPYRIGHT = 1096;
  public static final int STRING_TITLE_CREDITS = 1098;
  public static final int STRING_CREDITS_A = 1099;
  public static final int STRING_CREDITS_B = 1100;
  public static final int STRING_CREDITS_C = 1101;
  public static final int STRING_CREDITS_D = 1102;
  public static final int STRING_CREDITS_ALL = 1103;
  /**
   * The support title 1104 is followed by numbered labels 1105 to 1107, so label n is 1104 + n;
   * label 2, for example, is 1106.
   */
  public static final int STRING_TITLE_SUPPORT = 1104;
  public static final int STRING_SUPPORT_LABEL_1 = 1105;
  public static final int STRING_SUPPORT_LABEL_2 = 1106;
  public static final int STRING_SUPPORT_LABEL_3 = 1107;
  /**
   * The tutorial title at 1109 is followed by its previous and next buttons at 1110 and 1111.
   */
  public static final int STRING_TITLE_TUTORIAL = 1109;
  public static final int STRING_BUTTON_PREV = 1110;
  public static final int STRING_BUTTON_NEXT = 1111;
  /**
   * Each user dialog pairs a title with a label one above it, and the pairs step by three: rename
   * 1121/1122, delete 1124/1125, create 1127/1128 and import 1130/1131. The values 1123, 1126 and
   * 1129 are not declared.
   */
  public static final int STRING_TITLE_USER_RENAME = 1121;
  public static final int STRING_LABEL_USER_RENAME = 1122;
  public static final int STRING_TITLE_USER_DELETE = 1124;
  public static final int STRING_LABEL_USER_DELETE = 1125;
  public static final int STRING_TITLE_USER_CREATE = 1127;
  public static final int STRING_LABEL_USER_CREATE = 1128;
  public static final int STRING_TITLE_USER_IMPORT = 1130;
  public static final int STRING_LABEL_USER_IMPORT = 1131;
  /**
   * These selector entries cover 1113 to 1119 but are declared out of order. By value they run
   * title, rename button, delete button, select button, create button, current-user label, then
   * the none label.
   */
  public static final int STRING_TITLE_USER_SELECTOR = 1113;
  public static final int STRING_LABEL_CURRENT_USER = 1118;
  public static final int STRING_BUTTON_USER_SELECT = 1116;
  public static final int STRING_BUTTON_USER_RENAME = 1114;
  public static final int STRING_BUTTON_USER_DELETE = 1115;
  public static final int STRING_BUTTON_USER_CREATE = 1117;
  public static final int STRING_LABEL_NONE = 1119;
  /**
   * The user-problem messages form two runs: the general ones at 1136 to 1140, and three
   * create-specific causes at 1279 to 1281. No single contiguous range covers them all without
   * also taking in unrelated values.
   */
  public static final int STRING_LABEL_PROBLEM_USER_CREATE = 1136;
  public static final int STRING_LABEL_PROBLEM_USER_CREATE_NONAME = 1279;
  public static final int STRING_LABEL_PROBLEM_USER_CREATE_NOSPACE = 1280;
  public static final int STRING_LABEL_PROBLEM_USER_CREATE_EXISTS = 1281;
  public static final int STRING_LABEL_PROBLEM_USER_DELETE = 1137;
  public static final int STRING_LABEL_PROBLEM_USER_RENAME = 1138;
  public static final int STRING_LABEL_PROBLEM_USER_LOAD = 1139;
  public static final int STRING_LABEL_PROBLEM_NO_USER = 1140;
  /**
   * The resume prompts are 1284 and 1285. The saved-game title sits just below them at 1283 but is
   * declared much later in the class.
   */
  public static final int STRING_ALERT_RESUMEGAME = 1284;
  public static final int STRING_ALERT_ERRORRESUMEGAME = 1285;
  public static final int STRING_TITLE_LEAVEGAME = 1286;
  public static final int STRING_ALERT_LEAVEGAME = 1287;
  /**
   * YES is 1288 and NO is 1289 even though NO is declared first, so source order is no guide to
   * numeric order.
   */
  public static final int STRING_BUTTON_NO = 1289;
  public static final int STRING_BUTTON_YES = 1288;
  public static final int STRING_MENU_MAIN_MENU = 1290;
  /**
   * Both customise warnings put the title one below the alert: 1292 and 1293 here, and 1548 and
   * 1549 for the second warning.
   */
  public static final int STRING_ALERT_CUSTOMISEWARNING = 1293;
  public static final int STRING_TITLE_CUSTOMISEWARNING = 1292;
  public static final int STRING_MENU_SUBMITSTATS = 1295;
  /**
   * The critical-error title 1142 and its label 1143 sit between the user-problem run ending at
   * 1140 and the game-settings title at 1145.
   */
  public static final int STRING_CRITICAL_ERROR_TITLE = 1142;
  public static final int STRING_LABEL_CRITICAL_ERROR = 1143;
  public static final int STRING_TITLE_GAMESETTINGS = 1145;
  /**
   * The new-game and redeal dialogs occupy the run 1339 to 1342, each with its title on the lower
   * number.
   */
  public static final int STRING_ALERT_NEWGAME = 1340;
  public static final int STRING_TITLE_NEWGAME = 1339;
  public static final int STRING_ALERT_REDEALGAME = 1342;
  public static final int STRING_TITLE_REDEALGAME = 1341;
  /**
   * The awarded message, 1472, comes just after the last hint at 1470; 1471 is not declared.
   */
  public static final int STRING_TROPHY_AWARDED = 1472;
  /**
   * Background pack number and name are 1665 and 1666, the highest values in the class. They
   * mirror the card pack number and name at 1650 and 1651.
   */
  public static final int STRING_BG_PACK_NUMBER = 1665;
  public static final int STRING_BG_PACK_NAME = 1666;
  public static final int STRING_NOTHING = 1625;
  public static final int STRING_TITLE_GETMOREGAMES = 1649;
  /**
   * By value the reset-stats entries run overall warning 1565, per-game warning 1566, then the
   * action at 1567, even though the action is declared between the two warnings.
   */
  public static final int STRING_RESETSTATS_OVERALL_WARNING = 1565;
  public static final int STRING_RESETSTATS = 1567;
  public static final int STRING_RESETSTATS_GAME_WARNING = 1566;
  public static final int STRING_ALERT_CUSTOMISEWARNING2 = 1549;
  public static final int STRING_TITLE_CUSTOMISEWARNING2 = 1548;
  public static final int STRING_BUTTON_CONTINUE = 1551;
  /**
   * Game titles span 1153 to 1184 unevenly. Klondike, FreeCell, Spider and Pyramid are six apart
   * (1153, 1159, 1165, 1171). Golf, Sultans, Idiots, Canfield, Clock, Calc, FourCorners and Yukon
   * then follow consecutively from 1177 to 1184.
   */
  public static final int STRING_CALC = 1182;
  public static final int STRING_FREECELL = 1159;
  public static final int STRING_KLONDIKE = 1153;
  public static final int STRING_SPIDER = 1165;
  public static final int STRING_PYRAMID = 1171;
  public static final int STRING_CANFIELD = 1180;
  public static final int STRING_GOLF = 1177;
  public static final int STRING_FOURCORNERS = 1183;
  public static final int STRING_YUKON = 1184;
  public static final int STRING_IDIOTS = 1179;
  public static final int STRING_CLOCK = 1181;
  public static final int STRING_SULTANS = 1178;
  /**
   * Rule-option captions fill 1186 to 1219 without a gap, but their declarations are scattered. By
   * value: tableau-accept label and options are 1190 to 1193, tableau-face label and options 1194
   * to 1197, redeal counts 1198 to 1200, deck counts 1201 and 1202, build-tableau label and
   * options 1203 to 1207, suit counts 1208 to 1210, pile-move label and options 1211 to 1214, and
   * checkboxes 1215 to 1217.
   */
  public static final int STRING_CHECKBOX_PLAYFOUNDATION = 1189;
  /**
   * The corner and kings spinners sit outside the option run, at 1297 to 1299. The blocked-kings
   * entry, 1297, is numbered below corner at 1298.
   */
  public static final int STRING_SPINNER_CORNER = 1298;
  public static final int STRING_SPINNER_KINGSBLOCK = 1297;
  public static final int STRING_SPINNER_KINGSNORMAL = 1299;
  public static final int STRING_SPINNER_1DECK = 1201;
  public static final int STRING_SPINNER_FACEALL = 1196;
  public static final int STRING_SPINNER_TABLEAUANY = 1192;
  public static final int STRING_SPINNER_FACEALT = 1197;
  public static final int STRING_SPINNER_TABLEAUFREE = 1206;
  public static final int STRING_SPINNER_TABLEAUNONE = 1193;
  public static final int STRING_SPINNER_TABLEAUKING = 1191;
  public static final int STRING_SPINNER_2DECK = 1202;
  public static final int STRING_SPINNER_FACETOP = 1195;
  public static final int STRING_SPINNER_TABLEAUDONTBUILD = 1207;
  public static final int STRING_SPINNER_TABLEAUALT = 1205;
  public static final int STRING_SPINNER_TABLEAUMATCH = 1204;
  public static final int STRING_SPINNER_FACEALTCOL = 1219;
  /**
   * The row and column variants, 1218 and 1219, close the option run after the three checkboxes at
   * 1215 to 1217.
   */
  public static final int STRING_SPINNER_FACEALTROW = 1218;
  public static final int STRING_LABEL_MOVEPILES = 1211;
  /**
   * The suit counts 1, 2 and 4 take 1208, 1209 and 1210, and no entry exists for three suits. The
   * four-suit value is 1210, not 1207 + 4.
   */
  public static final int STRING_SPINNER_1SUIT = 1208;
  public static final int STRING_SPINNER_PILEFREE = 1214;
  /**
   * Redeal counts one to three are consecutive at 1198 to 1200, so count n is 1197 + n for n from
   * 1 to 3. The fourth count is declared at the end of the option list as 1570 and breaks that
   * formula.
   */
  public static final int STRING_SPINNER_REDEAL1 = 1198;
  public static final int STRING_SPINNER_PILEMATCHSUIT = 1212;
  public static final int STRING_SPINNER_PILESEQUENCE = 1213;
  public static final int STRING_SPINNER_2SUIT = 1209;
  public static final int STRING_SPINNER_4SUIT = 1210;
  public static final int STRING_SPINNER_REDEAL2 = 1199;
  public static final int STRING_SPINNER_REDEAL3 = 1200;
  public static final int STRING_CHECKBOX_EASYMODE = 1215;
  public static final int STRING_CHECKBOX_STRICTEND = 1216;
  public static final int STRING_CHECKBOX_STOCKPLAYABLE = 1217;
  public static final int STRING_LABEL_BUILDTABLEAU = 1203;
  public static final int STRING_LABEL_TABLEAUFACE = 1194;
  public static final int STRING_LABEL_TABLEAUACCEPT = 1190;
  public static final int STRING_LABEL_BUILDFOUNDATION = 1336;
  /**
   * The turn-cards choices take 1186 to 1188 for one, two and three by name, so choice n is 1185 +
   * n; choice 3, for example, is 1188.
   */
  public static final int STRING_SPINNER_TURNCARDS1 = 1186;
  public static final int STRING_SPINNER_TURNCARDS2 = 1187;
  public static final int STRING_SPINNER_TURNCARDS3 = 1188;
  /**
   * Column headers for the statistics run time 1221, difficulty 1222, skill 1223 and odds 1224.
   * After the totals and streaks, the reset button closes the block at 1235.
   */
  public static final int STRING_SKILL = 1223;
  public static final int STRING_TIME = 1221;
  public static final int STRING_ODDS = 1224;
  /**
   * The difficulty and luck grades run 1301 to 1312 consecutively: easy, medium and hard at 1301
   * to 1303, then all-luck, intermediate, luck-skill, most-luck, most-skill, high, low, quick and
   * none.
   */
  public static final int STRING_STATS_MEDIUM = 1302;
  public static final int STRING_STATS_EASY = 1301;
  public static final int STRING_STATS_HARD = 1303;
  public static final int STRING_STATS_INTERMEDIATE = 1305;
  public static final int STRING_STATS_LUCK_SKILL = 1306;
  public static final int STRING_STATS_MOSTSKILL = 1308;
  public static final int STRING_STATS_MOSTLUCK = 1307;
  public static final int STRING_STATS_ALLLUCK = 1304;
  public static final int STRING_STATS_HIGH = 1309;
  public static final int STRING_STATS_LOW = 1310;
  /**
   * By value, totals and streaks run 1225 to 1234 as total time, total games, average time, total
   * loss, loss streak, current streak, the stats title at 1231, overall, total win and win streak.
   */
  public static final int STRING_TOTALGAMES = 1226;
  public static final int STRING_TOTALTIME = 1225;
  public static final int STRING_OVERALL = 1232;
  public static final int STRING_STREAKWIN = 1234;
  public static final int STRING_STREAKCURRENT = 1230;
  public static final int STRING_STATS_NONE = 1312;
  public static final int STRING_TOTALLOSS = 1228;
  public static final int STRING_TOTALWIN = 1233;
  public static final int STRING_STATS_QUICK = 1311;
  public static final int STRING_AVGTIME = 1227;
  public static final int STRING_STREAKLOSS = 1229;
  /**
   * The interface tutorial texts are split in two. Screen and toolbar items take 1538 to 1546, and
   * menu items take 1553 to 1563. The gap between them holds the interface-tutorial heading at
   * 1547, the second customise warning at 1548 and 1549, and the help, continue and hint entries
   * at 1550 to 1552. The highlights text is far off at 1608.
   */
  public static final int STRING_TUTORIAL_BATTERY = 1538;
  public static final int STRING_TUTORIAL_HIGHLIGHTS = 1608;
  public static final int STRING_TUTORIAL_TIME = 1539;
  public static final int STRING_TUTORIAL_GAMETIME = 1540;
  public static final int STRING_TUTORIAL_TOOLBAR_INSTRUCTIONS = 1541;
  public static final int STRING_TUTORIAL_TOOLBAR_HINT = 1542;
  public static final int STRING_TUTORIAL_TOOLBAR_NEWGAME = 1543;
  public static final int STRING_TUTORIAL_TOOLBAR_RESTART = 1544;
  public static final int STRING_TUTORIAL_TOOLBAR_REDO = 1545;
  public static final int STRING_TUTORIAL_TOOLBAR_UNDO = 1546;
  public static final int STRING_MENU_HELP = 1550;
  public static final int STRING_MENU_HINT = 1552;
  public static final int STRING_TUTORIAL_MENU_UNDO = 1553;
  public static final int STRING_TUTORIAL_MENU_REDO = 1554;
  public static final int STRING_TUTORIAL_MENU_HINT = 1555;
  public static final int STRING_TUTORIAL_MENU_PEEK = 1556;
  public static final int STRING_TUTORIAL_MENU_RESTART = 1557;
  public static final int STRING_TUTORIAL_MENU_NEWGAME = 1558;
  public static final int STRING_TUTORIAL_MENU_INSTRUCTIONS = 1559;
  public static final int STRING_TUTORIAL_MENU_CUSTOMISE = 1560;
  public static final int STRING_TUTORIAL_MENU_SEED = 1561;
  public static final int STRING_TUTORIAL_MENU_SETTINGS = 1562;
  public static final int STRING_TUTORIAL_MENU_DISPLAY = 1563;
  /**
   * The instructions title is 1337, just after the build-foundation label at 1336 and just before
   * the new-game pair at 1339.
   */
  public static final int STRING_TITLE_INSTRUCTIONS = 1337;
  public static final int STRING_INTERFACE_TUTORIAL = 1547;
  /**
   * The global title and text are adjacent at 1609 and 1610, right after the show-next-card
   * checkbox at 1607 and the highlights tutorial at 1608.
   */
  public static final int STRING_GLOBAL_TITLE = 1609;
  public static final int STRING_GLOBAL_TEXT = 1610;
  public static final int STRING_BUTTON_HELP = 1537;
  public static final int STRING_BUTTON_RANDOM = 1564;
  /**
   * Each game's instruction texts take four consecutive numbers, always in the order aim, layout,
   * playing and ending, even where layout is declared first. Calc uses 1378 to 1381, so its
   * playing text is aim + 2 = 1380 and its ending text is aim + 3 = 1381.
   */
  public static final int STRING_CALC_LAYOUT = 1379;
  public static final int STRING_CALC_AIM = 1378;
  public static final int STRING_CALC_PLAYING = 1380;
  public static final int STRING_CALC_ENDING = 1381;
  public static final int STRING_YUKON_LAYOUT = 1495;
  public static final int STRING_YUKON_AIM = 1494;
  public static final int STRING_YUKON_PLAYING = 1496;
  public static final int STRING_YUKON_ENDING = 1497;
  public static final int STRING_FREECELL_LAYOUT = 1359;
  public static final int STRING_FREECELL_AIM = 1358;
  public static final int STRING_FREECELL_PLAYING = 1360;
  public static final int STRING_FREECELL_ENDING = 1361;
  public static final int STRING_CLOCK_LAYOUT = 1485;
  public static final int STRING_CLOCK_AIM = 1484;
  public static final int STRING_CLOCK_PLAYING = 1486;
  public static final int STRING_CLOCK_ENDING = 1487;
  public static final int STRING_IDIOT_LAYOUT = 1475;
  public static final int STRING_IDIOT_AIM = 1474;
  public static final int STRING_IDIOT_PLAYING = 1476;
  public static final int STRING_IDIOT_ENDING = 1477;
  public static final int STRING_GOLF_LAYOUT = 1374;
  public static final int STRING_GOLF_AIM = 1373;
  public static final int STRING_GOLF_PLAYING = 1375;
  public static final int STRING_GOLF_ENDING = 1376;
  public static final int STRING_SPIDER_LAYOUT = 1364;
  public static final int STRING_SPIDER_AIM = 1363;
  public static final int STRING_SPIDER_PLAYING = 1365;
  public static final int STRING_SPIDER_ENDING = 1366;
  public static final int STRING_SULTANS_LAYOUT = 1384;
  public static final int STRING_SULTANS_AIM = 1383;
  public static final int STRING_SULTANS_PLAYING = 1385;
  public static final int STRING_SULTANS_ENDING = 1386;
  public static final int STRING_CANFIELD_LAYOUT = 1480;
  public static final int STRING_CANFIELD_AIM = 1479;
  public static final int STRING_CANFIELD_PLAYING = 1481;
  public static final int STRING_CANFIELD_ENDING = 1482;
  /**
   * The instruction blocks start five apart, which leaves one undeclared number after each ending.
   * The first group runs from Klondike at 1353 through the generic set at 1388, starting at 1353,
   * 1358, 1363, 1368, 1373, 1378, 1383 and 1388. The second group repeats the pattern from Idiot
   * at 1474 through Canfield, Clock and FourCorners to Yukon at 1494.
   */
  public static final int STRING_KLONDIKE_AIM = 1353;
  public static final int STRING_KLONDIKE_LAYOUT = 1354;
  public static final int STRING_KLONDIKE_PLAYING = 1355;
  public static final int STRING_KLONDIKE_ENDING = 1356;
  public static final int STRING_PYRAMID_AIM = 1368;
  public static final int STRING_PYRAMID_LAYOUT = 1369;
  public static final int STRING_PYRAMID_PLAYING = 1370;
  public static final int STRING_PYRAMID_ENDING = 1371;
  public static final int STRING_FOURCORNERS_LAYOUT = 1490;
  public static final int STRING_FOURCORNERS_AIM = 1489;
  public static final int STRING_FOURCORNERS_PLAYING = 1491;
  public static final int STRING_FOURCORNERS_ENDING = 1492;
  /**
   * The generic instruction set at 1388 to 1391 keeps the same aim, layout, playing and ending
   * order as the per-game sets.
   */
  public static final int STRING_INSTRUCTIONS_AIM = 1388;
  public static final int STRING_INSTRUCTIONS_LAYOUT = 1389;
  public static final int STRING_INSTRUCTIONS_PLAYING = 1390;
  public static final int STRING_INSTRUCTIONS_ENDING = 1391;
  /**
   * The trophy title and info are adjacent at 1350 and 1351, just before Klondike's aim at 1353.
   */
  public static final int STRING_TITLE_TROPHY = 1350;
  public static final int STRING_TROPHY_INFO = 1351;
  /**
   * The card trophies take 52 consecutive values from 1393 to 1444. They go one suit at a time, S,
   * then C, then D, then H, and each suit runs from K down to A. Within a suit, value = suit start
   * + (13 - rank), with A as 1 and K as 13. For example, C7 is 1406 + (13 - 7) = 1412.
   */
  public static final int STRING_TROPHY_SK = 1393;
  public static final int STRING_TROPHY_SQ = 1394;
  public static final int STRING_TROPHY_SJ = 1395;
  public static final int STRING_TROPHY_S10 = 1396;
  public static final int STRING_TROPHY_S9 = 1397;
  public static final int STRING_TROPHY_S8 = 1398;
  public static final int STRING_TROPHY_S7 = 1399;
  public static final int STRING_TROPHY_S6 = 1400;
  public static final int STRING_TROPHY_S5 = 1401;
  public static final int STRING_TROPHY_S4 = 1402;
  public static final int STRING_TROPHY_S3 = 1403;
  public static final int STRING_TROPHY_S2 = 1404;
  public static final int STRING_TROPHY_SA = 1405;
  public static final int STRING_TROPHY_CK = 1406;
  public static final int STRING_TROPHY_CQ = 1407;
  public static final int STRING_TROPHY_CJ = 1408;
  public static final int STRING_TROPHY_C10 = 1409;
  public static final int STRING_TROPHY_C9 = 1410;
  public static final int STRING_TROPHY_C8 = 1411;
  public static final int STRING_TROPHY_C7 = 1412;
  public static final int STRING_TROPHY_C6 = 1413;
  public static final int STRING_TROPHY_C5 = 1414;
  public static final int STRING_TROPHY_C4 = 1415;
  public static final int STRING_TROPHY_C3 = 1416;
  public static final int STRING_TROPHY_C2 = 1417;
  public static final int STRING_TROPHY_CA = 1418;
  public static final int STRING_TROPHY_DK = 1419;
  public static final int STRING_TROPHY_DQ = 1420;
  public static final int STRING_TROPHY_DJ = 1421;
  public static final int STRING_TROPHY_D10 = 1422;
  public static final int STRING_TROPHY_D9 = 1423;
  public static final int STRING_TROPHY_D8 = 1424;
  public static final int STRING_TROPHY_D7 = 1425;
  public static final int STRING_TROPHY_D6 = 1426;
  public static final int STRING_TROPHY_D5 = 1427;
  public static final int STRING_TROPHY_D4 = 1428;
  public static final int STRING_TROPHY_D3 = 1429;
  public static final int STRING_TROPHY_D2 = 1430;
  public static final int STRING_TROPHY_DA = 1431;
  public static final int STRING_TROPHY_HK = 1432;
  public static final int STRING_TROPHY_HQ = 1433;
  public static final int STRING_TROPHY_HJ = 1434;
  public static final int STRING_TROPHY_H10 = 1435;
  public static final int STRING_TROPHY_H9 = 1436;
  public static final int STRING_TROPHY_H8 = 1437;
  public static final int STRING_TROPHY_H7 = 1438;
  public static final int STRING_TROPHY_H6 = 1439;
  public static final int STRING_TROPHY_H5 = 1440;
  public static final int STRING_TROPHY_H4 = 1441;
  public static final int STRING_TROPHY_H3 = 1442;
  public static final int STRING_TROPHY_H2 = 1443;
  public static final int STRING_TROPHY_HA = 1444;
  /**
   * Only the H suit has separate name and hint entries. The names take 1445 to 1457 and the hints
   * 1458 to 1470, both in the same K-to-A order, so a card's name is its trophy value + 13 and its
   * hint is its trophy value + 26. For example, HA is 1444, its name is 1457 and its hint is 1470.
   */
  public static final int STRING_TROPHY_HK_NAME = 1445;
  public static final int STRING_TROPHY_HQ_NAME = 1446;
  public static final int STRING_TROPHY_HJ_NAME = 1447;
  public static final int STRING_TROPHY_H10_NAME = 1448;
  public static final int STRING_TROPHY_H9_NAME = 1449;
  public static final int STRING_TROPHY_H8_NAME = 1450;
  public static final int STRING_TROPHY_H7_NAME = 1451;
  public static final int STRING_TROPHY_H6_NAME = 1452;
  public static final int STRING_TROPHY_H5_NAME = 1453;
  public static final int STRING_TROPHY_H4_NAME = 1454;
  public static final int STRING_TROPHY_H3_NAME = 1455;
  public static final int STRING_TROPHY_H2_NAME = 1456;
  public static final int STRING_TROPHY_HA_NAME = 1457;
  public static final int STRING_TROPHY_HK_HINT = 1458;
  public static final int STRING_TROPHY_HQ_HINT = 1459;
  public static final int STRING_TROPHY_HJ_HINT = 1460;
  public static final int STRING_TROPHY_H10_HINT = 1461;
  public static final int STRING_TROPHY_H9_HINT = 1462;
  public static final int STRING_TROPHY_H8_HINT = 1463;
  public static final int STRING_TROPHY_H7_HINT = 1464;
  public static final int STRING_TROPHY_H6_HINT = 1465;
  public static final int STRING_TROPHY_H5_HINT = 1466;
  public static final int STRING_TROPHY_H4_HINT = 1467;
  public static final int STRING_TROPHY_H3_HINT = 1468;
  public static final int STRING_TROPHY_H2_HINT = 1469;
  public static final int STRING_TROPHY_HA_HINT = 1470;
  /**
   * The card back title, 1246, is far from the nine card back names at 1572 to 1580. Back n is
   * 1571 + n for n from 1 to 9, and 1571 itself is the trophy explanation.
   */
  public static final int STRING_TITLE_CARDBACKS = 1246;
  public static final int STRING_CARDBACKS1 = 1572;
  public static final int STRING_CARDBACKS2 = 1573;
  public static final int STRING_CARDBACKS3 = 1574;
  public static final int STRING_CARDBACKS4 = 1575;
  public static final int STRING_CARDBACKS5 = 1576;
  public static final int STRING_CARDBACKS6 = 1577;
  public static final int STRING_CARDBACKS7 = 1578;
  public static final int STRING_CARDBACKS8 = 1579;
  public static final int STRING_CARDBACKS9 = 1580;
  /**
   * The trophy deck entry, 1517, sits between the clear-deck entry at 1516 and the all-moves menu
   * entry at 1519.
   */
  public static final int STRING_TROPHY_DECK = 1517;
  /**
   * The card fronts title 1499 is followed by the standard label at 1500. The unlock messages for
   * fronts, backs and backgrounds come just after, at 1504 to 1506.
   */
  public static final int STRING_TITLE_CARDFRONTS = 1499;
  public static final int STRING_CHECKBOX_GRADIENT = 1271;
  /**
   * The colour theme title is 1296, while the gradient checkbox at 1271 sits next to the
   * background entries at 1268 to 1270.
   */
  public static final int STRING_TITLE_COLOURTHEME = 1296;
  /**
   * The colour names form two runs: NONE, RED, PURPLE, BLUE and GREEN at 1273 to 1277, then PINK,
   * YELLOW, ORANGE, BLACK and SKYBLUE at 1344 to 1348. GREEN is declared before PURPLE and ORANGE
   * before YELLOW, which is not their numeric order.
   */
  public static final int STRING_COLOURS_NONE = 1273;
  public static final int STRING_COLOURS_RED = 1274;
  public static final int STRING_COLOURS_GREEN = 1277;
  public static final int STRING_COLOURS_PURPLE = 1275;
  public static final int STRING_COLOURS_BLUE = 1276;
  public static final int STRING_COLOURS_PINK = 1344;
  public static final int STRING_COLOURS_ORANGE = 1346;
  public static final int STRING_COLOURS_YELLOW = 1345;
  public static final int STRING_COLOURS_BLACK = 1347;
  public static final int STRING_COLOURS_SKYBLUE = 1348;
  /**
   * The backgrounds title is 1268, with the first two background names at 1269 and 1270. The
   * second name is declared further down.
   */
  public static final int STRING_TITLE_BACKGROUNDS = 1268;
  public static final int STRING_BACKGROUNDS1 = 1269;
  /**
   * There is one customise help text per game at 1525 to 1536, with the help title at 1524. By
   * value the order is Klondike, FreeCell, Spider, Calc, Golf, Idiots, Canfield, Clock,
   * FourCorners, Yukon, Sultan, Pyramid. That order matches neither the declarations nor the
   * numbering of the game titles, so a game's title value cannot be turned into its help value by
   * a fixed offset.
   */
  public static final int STRING_SPIDER_CUSTOMISE_HELP = 1527;
  public static final int STRING_KLONDIKE_CUSTOMISE_HELP = 1525;
  public static final int STRING_TITLE_HELP = 1524;
  /**
   * The checkboxes declared in this stretch are 1520, 1522 and 1523; 1521 is not declared. Other
   * checkboxes are spread through the file at 1189, 1215 to 1217, 1271, 1300, 1508, 1509, 1569 and
   * 1607.
   */
  public static final int STRING_CHECKBOX_COMPLETEPILES = 1520;
  public static final int STRING_CHECKBOX_RANDOMSTART = 1523;
  public static final int STRING_CLOCK_CUSTOMISE_HELP = 1532;
  public static final int STRING_FOURCORNERS_CUSTOMISE_HELP = 1533;
  public static final int STRING_YUKON_CUSTOMISE_HELP = 1534;
  public static final int STRING_SULTAN_CUSTOMISE_HELP = 1535;
  public static final int STRING_PYRAMID_CUSTOMISE_HELP = 1536;
  public static final int STRING_CANFIELD_CUSTOMISE_HELP = 1531;
  public static final int STRING_GOLF_CUSTOMISE_HELP = 1529;
  public static final int STRING_CALC_CUSTOMISE_HELP = 1528;
  public static final int STRING_FREECELL_CUSTOMISE_HELP = 1526;
  public static final int STRING_IDIOTS_CUSTOMISE_HELP = 1530;
  public static final int STRING_CHECKBOX_CLOCKLAYOUT = 1522;
  /**
   * The second background name, 1270, continues the run that starts with the first at 1269, even
   * though it is declared much later.
   */
  public static final int STRING_BACKGROUNDS2 = 1270;
  public static final int STRING_CHECKBOX_SHOWNEXTCARDVALUE = 1607;
  public static final int STRING_CHECKBOX_FILLEMPTYTABLEAU = 1569;
  public static final int STRING_CHECKBOX_AUTOFILL = 1300;
  public static final int STRING_CHECKBOX_AUTOFILLTABLEAU = 1508;
  public static final int STRING_CHECKBOX_EXPANDRESERVE = 1509;
  /**
   * The fourth redeal count, 1570, falls between the fill-empty-tableau checkbox at 1569 and the
   * trophy explanation at 1571.
   */
  public static final int STRING_SPINNER_REDEAL4 = 1570;
  /**
   * The card-front names between 1582 and 1606 are grouped by theme, not by file order. Drarolix
   * is 1582 to 1589, space 1590 to 1591, animal 1592 to 1595, circus 1596, landscape 1597 to 1598,
   * endangered 1599, fantasy 1600, brand 1601 to 1605 and random 1606.
   */
  public static final int STRING_CARD_ANIMAL1 = 1592;
  public static final int STRING_CARD_ANIMAL2 = 1593;
  public static final int STRING_CARD_ANIMAL3 = 1594;
  public static final int STRING_CARD_ANIMAL4 = 1595;
  public static final int STRING_CARD_DRAROLIX1 = 1582;
  public static final int STRING_CARD_DRAROLIX2 = 1583;
  public static final int STRING_CARD_DRAROLIX3 = 1584;
  public static final int STRING_CARD_DRAROLIX4 = 1585;
  public static final int STRING_CARD_DRAROLIX5 = 1586;
  public static final int STRING_CARD_DRAROLIX6 = 1587;
  public static final int STRING_CARD_DRAROLIX7 = 1588;
  public static final int STRING_CARD_DRAROLIX8 = 1589;
  public static final int STRING_CARD_SPACE1 = 1590;
  public static final int STRING_CARD_SPACE2 = 1591;
  public static final int STRING_CARD_BRAND1 = 1601;
  public static final int STRING_CARD_BRAND2 = 1602;
  public static final int STRING_CARD_BRAND3 = 1603;
  public static final int STRING_CARD_BRAND4 = 1604;
  public static final int STRING_CARD_BRAND5 = 1605;
  public static final int STRING_CARD_RANDOM = 1606;
  public static final int STRING_CARD_CIRCUS1 = 1596;
  /**
   * Each seasonal front has a base entry followed by numbered variants, so variant n is base + n.
   * The Halloween base is 1630 with variants 1631 to 1638, and the Christmas base is 1640 with
   * variants 1641 to 1647. For example, Christmas 5 is 1640 + 5 = 1645.
   */
  public static final int STRING_CARD_CHRISTMAS3 = 1643;
  public static final int STRING_CARD_CHRISTMAS2 = 1642;
  public static final int STRING_CARD_CHRISTMAS1 = 1641;
  public static final int STRING_CARD_HALLOWEEN8 = 1638;
  public static final int STRING_CARD_HALLOWEEN7 = 1637;
  public static final int STRING_CARD_HALLOWEEN6 = 1636;
  public static final int STRING_CARD_HALLOWEEN5 = 1635;
  public static final int STRING_CARD_CHRISTMAS4 = 1644;
  public static final int STRING_CARD_LANDSCAPE2 = 1598;
  public static final int STRING_CARD_CHRISTMAS7 = 1647;
  public static final int STRING_CARD_CHRISTMAS6 = 1646;
  public static final int STRING_CARD_LANDSCAPE1 = 1597;
  public static final int STRING_CARD_HALLOWEEN4 = 1634;
  public static final int STRING_CARD_HALLOWEEN3 = 1633;
  public static final int STRING_CARD_HALLOWEEN2 = 1632;
  public static final int STRING_CARD_HALLOWEEN1 = 1631;
  public static final int STRING_CARD_CHRISTMAS5 = 1645;
  public static final int STRING_CARD_FANTASY1 = 1600;
  public static final int STRING_CARD_ENDANGERED1 = 1599;
  public static final int STRING_CARD_HALLOWEEN = 1630;
  public static final int STRING_CARD_CHRISTMAS = 1640;
  /**
   * The standard fronts are not one run. Standard 1 is 1581, standards 2 to 4 are 1611 to 1613,
   * and standards 5 to 10 are 1616 to 1621, because 1614 and 1615 hold the start-game and
   * choose-game entries. No single formula gives standard n; standard 5, for example, is 1616, not
   * 1615.
   */
  public static final int STRING_CARD_STANDARD1 = 1581;
  public static final int STRING_CARD_STANDARD2 = 1611;
  public static final int STRING_CARD_STANDARD3 = 1612;
  public static final int STRING_CARD_STANDARD4 = 1613;
  public static final int STRING_CARD_STANDARD5 = 1616;
  public static final int STRING_CARD_STANDARD6 = 1617;
  public static final int STRING_CARD_STANDARD7 = 1618;
  public static final int STRING_CARD_STANDARD8 = 1619;
  public static final int STRING_CARD_STANDARD9 = 1620;
  public static final int STRING_CARD_STANDARD10 = 1621;
  /**
   * The card pack number and name are 1650 and 1651, and eleven packs follow at 1652 to 1662. Pack
   * n is 1651 + n, so pack 11 is 1662.
   */
  public static final int STRING_CARD_PACK_NUMBER = 1650;
  public static final int STRING_CARD_PACK_NAME = 1651;
  public static final int STRING_CARD_PACK1 = 1652;
  public static final int STRING_CARD_PACK2 = 1653;
  public static final int STRING_CARD_PACK3 = 1654;
  public static final int STRING_CARD_PACK4 = 1655;
  public static final int STRING_CARD_PACK5 = 1656;
  public static final int STRING_CARD_PACK6 = 1657;
  public static final int STRING_CARD_PACK7 = 1658;
  public static final int STRING_CARD_PACK8 = 1659;
  public static final int STRING_CARD_PACK9 = 1660;
  public static final int STRING_CARD_PACK10 = 1661;
  public static final int STRING_CARD_PACK11 = 1662;
  /**
   * The run from 1622 to 1627 is split across the file. It goes no-highlight, all-cards,
   * intelligent and nothing, then the locked-item title and text at 1626 and 1627.
   */
  public static final int STRING_NOHIGHLIGHT = 1622;
  public static final int STRING_WELCOME = 1133;
  public static final int STRING_CLEAR_DECK = 1516;
  public static final int STRING_TITLE_SAVEDGAME = 1283;
  public static final int STRING_PROBLEM_TITLE = 1135;
  public static final int STRING_MIRROR_TITLE = 1513;
  public static final int STRING_MIRROR_ALERT = 1514;
  public static final int STRING_MENU_ALLMOVES = 1519;
  public static final int STRING_CLOSE = 1511;
  public static final int STRING_BACKGROUND_UNLOCKED = 1506;
  /**
   * The game-over title is 1237 and its alert 1238. The buttons at 1239 to 1241 are redeal, new
   * game and a different game. The game-won title and alert follow at 1243 and 1244.
   */
  public static final int STRING_ALERT_GAMEOVER = 1238;
  /**
   * The seed title at 1249 sits one below the seed entry at 1250. The seed warning is far off at
   * 1568.
   */
  public static final int STRING_SEED = 1250;
  public static final int STRING_SEED_TITLE = 1249;
  public static final int STRING_ALERT_GAMEWON = 1244;
  public static final int STRING_BUTTON_REDEAL = 1239;
  public static final int STRING_BUTTON_NEWGAME = 1240;
  public static final int STRING_BUTTON_DIFGAME = 1241;
  public static final int STRING_CARDFRONT_UNLOCKED = 1504;
  public static final int STRING_CARDBACK_UNLOCKED = 1505;
  /**
   * The values 701 and 702 sit in the low band beside the registration entries, with the title at
   * 701 below its text at 702.
   */
  public static final int STRING_NOADDITTITLE = 701;
  public static final int STRING_GAMEOVER_TITLE = 1237;
  public static final int STRING_STATS_TITLE = 1231;
  public static final int STRING_STANDARD = 1500;
  public static final int STRING_SEED_WARNING = 1568;
  public static final int STRING_NOADDIT = 702;
  public static final int STRING_START_GAME = 1614;
  public static final int STRING_TROPHY_EXPLAIN = 1571;
  public static final int STRING_MENU_CHOOSEGAME = 1615;
  public static final int STRING_INTELLIGENT = 1624;
  public static final int STRING_ITEM_LOCKED_TITLE = 1626;
  public static final int STRING_ITEM_LOCKED = 1627;
  public static final int STRING_ALLCARDS = 1623;
  public static final int STRING_DIFFICULTY = 1222;
  public static final int STRING_GAMEWON_TITLE = 1243;
  public static final int STRING_TITLE_CUSTOMISE = 1146;
  public static final int STRING_BUTTON_RESET = 1235;
  /**
   * The registration texts use the 600 band, in groups that start on multiples of ten. Product is
   * 600 to 606, code help 610 to 616 and first trial 620 to 626. Trial delay, trial expiry, code
   * entry and no-owner take 630 to 633. Bad code is 640 to 643, the ASTRA_ID pair 650 and 651, and
   * thanks 660 to 664.
   */
  public static final int STRING_REG_PROD_1 = 600;
  public static final int STRING_REG_PROD_2 = 601;
  public static final int STRING_REG_PROD_3 = 602;
  public static final int STRING_REG_PROD_4 = 603;
  /**
   * The suffixed entry 4A takes 604, directly after 4 at 603, which pushes 5 up to 605 and 6 to
   * 606.
   */
  public static final int STRING_REG_PROD_4A = 604;
  public static final int STRING_REG_PROD_5 = 605;
  public static final int STRING_REG_PROD_6 = 606;
  public static final int STRING_REG_CODE_HELP_1 = 610;
  public static final int STRING_REG_CODE_HELP_2 = 611;
  public static final int STRING_REG_CODE_HELP_3 = 612;
  /**
   * 3A and 3B take 613 and 614, directly after 3 at 612, so code help 4 and 5 move up to 615 and
   * 616.
   */
  public static final int STRING_REG_CODE_HELP_3A = 613;
  public static final int STRING_REG_CODE_HELP_3B = 614;
  public static final int STRING_REG_CODE_HELP_4 = 615;
  public static final int STRING_REG_CODE_HELP_5 = 616;
  public static final int STRING_REG_TRIAL_FIRST_1 = 620;
  public static final int STRING_REG_TRIAL_FIRST_2 = 621;
  /**
   * FIRST_2A at 622 falls between 2 and 3, whereas FIRST_3A is 626, after FIRST_5 at 625. Suffixed
   * entries therefore do not follow a single placement rule.
   */
  public static final int STRING_REG_TRIAL_FIRST_2A = 622;
  public static final int STRING_REG_TRIAL_FIRST_3 = 623;
  public static final int STRING_REG_TRIAL_FIRST_4 = 624;
  public static final int STRING_REG_TRIAL_FIRST_5 = 625;
  public static final int STRING_REG_TRIAL_FIRST_3A = 626;
  /**
   * Trial delay, trial expiry, code entry and no-owner form one run at 630 to 633.
   */
  public static final int STRING_REG_TRIAL_DELAY_1 = 630;
  public static final int STRING_REG_TRIAL_EXPIRE_1 = 631;
  public static final int STRING_REG_ENT_CODE_1 = 632;
  public static final int STRING_REG_NO_OWNER_1 = 633;
  public static final int STRING_REG_BAD_CODE_1 = 640;
  public static final int STRING_REG_BAD_CODE_2 = 641;
  public static final int STRING_REG_BAD_CODE_3 = 642;
  public static final int STRING_REG_BAD_CODE_4 = 643;
  public static final int STRING_REG_ASTRA_ID_1 = 650;
  public static final int STRING_REG_ASTRA_ID_2 = 651;
  public static final int STRING_REG_THANKS_1 = 660;
  public static final int STRING_REG_THANKS_2 = 661;
  public static final int STRING_REG_THANKS_3 = 662;
  public static final int STRING_REG_THANKS_4 = 663;
  public static final int STRING_REG_THANKS_5 = 664;
  /**
   * The register button at 700 stands alone between the thanks run ending at 664 and the pair at
   * 701 and 702. STRING_MENU_REGISTER is a separate value, 1026, in the upper band.
   */
  public static final int STRING_REG_BUTTON_REGISTER = 700;
}
