/*
 * Application object for a solitaire card game built on the AWF framework. It picks the screen
 * modes, loads audio and graphics while advancing a load screen, reads preferences, rebuilds the
 * user list from the "users" XML node and restores or creates that user's form stack. User
 * reloads, renames and creations are not done at once: the prepare* methods record a request in
 * m_restore, appUpdate dispatches it, and a pending error in m_userError takes precedence and is
 * shown as an alert. Colour sets read during startup feed recolourCoreGraphics and
 * recolourGameBackground, which redraw planes and recolour blob sets. stop and powerEvent save the
 * current user and write preferences.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFApplicationConnector;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.comms.CAWBrowser;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;

import java.util.Hashtable;

public class CAppApplication extends CAWFApplication {
	/**
	 * Pending user request read by appUpdate: action 0 is none, 1 reload, 2 rename, 3 create; the
	 * prepare* methods fill it and each userAction* method resets action to 0 before doing its
	 * work.
	 */
	AppUserEventManager m_restore = new AppUserEventManager( );
	/**
	 * A nonzero m_errorType makes appUpdate show an alert instead of running the pending request;
	 * handleUserFormError resets both this and the pending action to 0.
	 */
	AppUserErrorManager m_userError = new AppUserErrorManager();
	
	/**
	 * Dial control points in meta coordinates, and the half-sizes of the large and small dial
	 * items, all set by calcCoords.
	 */
	int m_point1X;
	int m_point1Y;
	int m_point2X;
	int m_point2Y;
	int m_point3X;
	int m_point3Y;
	int m_offsetX;
	int m_offsetY;
	int m_smallOffsetX;
	int m_smallOffsetY;
	/**
	 * Nine colour sets of twelve values each; indices 3-5 are used as a background RGB colour and
	 * indices 6-8, less 127, as blob recolour offsets.
	 */
	int[][] m_colourSets = new int[9][12];
	/**
	 * For t from 0 to 100: [0],[1] is the top-left of a small dial item and [2],[3] the top-left
	 * of a large one, each centred on the curve point for t.
	 */
	int[][] m_coords = new int[101][4];
	public CAppPreferences m_prefs;

	
	int m_curCardPackPos;
	int m_cardNumPacks;
	CAppObjectSetting m_settings;
	/**
	 * Holds 99 until start copies the user's colour set from the settings; recolourCoreGraphics
	 * uses set 3 whenever m_settings is null.
	 */
	int m_currentColour;
	/**
	 * Plane id of the loaded game background; setupGameBackround and recolourGameBackground unload
	 * this plane before loading the one named in the settings.
	 */
	int m_currentBackground;
	
	CAppApplication( CAWFApplicationConnector a_connector ) {
		super( a_connector );
		initObject();
	}
	
	CAppApplication( CAWFObject a_parent ) {
		super( a_parent );
		initObject();
	}
	
	/**
	 * Shared by both constructors; clearing the action and error codes leaves appUpdate with
	 * nothing to do until a prepare* or setUserError call.
	 */
	private void initObject() {
		super.initObject( 1 );
		m_prefs = null;
		m_restore.action = 0;
		m_userError.m_errorType = 0;
		m_settings = null;
		m_currentColour = 99;
		m_currentBackground = 0;
	}

	/**
	 * Chooses the mode list by comparing build_res against three values; any other value gets the
	 * widest list, eight modes from 240x320 to 854x480 in portrait and landscape pairs.
	 */
	public AWScreenModeType[] getGraphicsModes( ) {
		AWScreenModeType[] modeArray;
		String build_res = "${res}";
		if (build_res == "240")
			modeArray = new AWScreenModeType[] {
				new AWScreenModeType(85,
					240, 260),
				new AWScreenModeType(68,
					240, 320),
				new AWScreenModeType(69,
					320, 240) };
		else if (build_res == "320")
			modeArray = new AWScreenModeType[] {
				new AWScreenModeType(72,
					480, 320),
				new AWScreenModeType(93,
					480, 360) };
		else if (build_res == "480x360-touch")
			modeArray = new AWScreenModeType[] {
				new AWScreenModeType(93,
					480, 360) };
		else
			modeArray =  new AWScreenModeType[] {
				new AWScreenModeType(68,
					240, 320),
				new AWScreenModeType(69,
					320,240),
				new AWScreenModeType(71,
					320, 480),
				new AWScreenModeType(72,
					480, 320),
				new AWScreenModeType(90,
					480, 800),
				new AWScreenModeType(91,
					800, 480),
				new AWScreenModeType(102,
					480, 854),
				new AWScreenModeType(103,
					854, 480)};
		return modeArray;
	}

	/**
	 * Loads fonts, plane 1 and blob sets in a fixed order, updating the load screen between steps.
	 * The first failure among fonts 0 and 8-11, plane 1 and blob sets 1-4 and 99 is traced and
	 * returned; the sets loaded after the logo is drawn are not checked.
	 */
	private AWStatusType startGraphics( ) {
		// Colour sets 0-8 are read from the shipped file coloursets.txt, 12 values a line.
		java.util.ArrayList<String> lines = getResourceManager().readLines( "coloursets.txt" );
		// Reads at most nine lines, fewer if the file is shorter; a null result leaves every set
		// at zero. Trimming first keeps a leading space from producing an empty first token, and a
		// line with fewer than twelve values throws ArrayIndexOutOfBoundsException.
		for ( int set = 0; lines != null && set < 9 && set < lines.size(); set++ ) {
			String[] values = lines.get( set ).trim().split( "[,\\s]+" );
			for ( int i = 0; i < 12; i++ )
				m_colourSets[set][i] = Integer.parseInt( values[i] );
		}
		// Set 3's last three values are written after the file is read, so they replace whatever
		// the file gave for them.
		m_colourSets[3][9] = 204;
		m_colourSets[3][10] = 255;
		m_colourSets[3][11] = 221;
		AWStatusType status = m_graphics.loadBlobFont( 0 );
		if ( status.isError() ) {
			AWTools.trace( 10,"graphics fail f1" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobFont(8);
		if ( status.isError() ) {
			AWTools.trace( 10, "graphics fail f2" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobFont(9);
		if ( status.isError() ) {
			AWTools.trace( 10, "graphics fail f3" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobFont(10);
		if ( status.isError() ) {
			AWTools.trace( 10,"graphics fail f4" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobFont(11);
		if ( status.isError() ) {
			AWTools.trace( 10,"graphics fail f5" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadPlane( 1 );
		if ( status.isError() ) {
			AWTools.trace( 10,"graphics fail b" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobSet(1);
		if ( status.isError() ) {
			AWTools.trace( 10,"graphics fail g1" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobSet(2);
		if ( status.isError() ) {
			AWTools.trace( 10, "graphics fail g2" );
			return status;
		}
		status = m_graphics.loadBlobSet(3);
		if ( status.isError() ) {
			AWTools.trace( 10, "graphics fail g3" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobSet( 4 );
		if ( status.isError() ) {
			AWTools.trace( 10, "graphics fail form" );
			return status;
		}
		m_loadScreen.update();
		status = m_graphics.loadBlobSet(99);
		if (status.isError()) {
			AWTools.trace(10, "graphics fail logo");
			return status;
		}
		// The logo is drawn once into plane 1; recolourCoreGraphics repeats this drawToPlane,
		// queue, flushPipe, drawToBuffer sequence when it rebuilds the plane.
		m_graphics.drawToPlane( 1 );
		m_graphics.queueBlob( 1376, SoftConstants.LOGO_DX, SoftConstants.LOGO_DY, 0, 255  );
		m_graphics.flushPipe();
		m_graphics.drawToBuffer();
		// These sets are loaded without checking the status, so a failure here does not stop
		// startup.
		m_graphics.loadBlobSet( 98 );
		m_graphics.loadBlobSet( 15 );
		m_graphics.loadBlobSet( 24 );
		m_graphics.loadBlobSet( 25 );
		m_graphics.loadBlobSet( 22 );
		m_graphics.loadBlobSet( 21 );
		m_graphics.loadBlobSet( 20 );
		m_graphics.loadBlobSet( 19 );
		m_graphics.loadBlobSet( 16 );
		m_graphics.loadBlobSet( 18 );
		m_graphics.loadBlobSet( 23 );
		m_graphics.loadBlobSet( 17 );
		m_graphics.loadBlobSet( 26 );
		m_graphics.loadBlobSet( 100 );
		m_loadScreen.update();

		status = AWStatusType.AWSTATUS_OK;
		return status;
	}

	private AWStatusType startAudio() {
		AWStatusType status = m_audio.loadSampleResources();
		if ( status.isError() )
			return status;

		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Startup order matters: SoftConstants must be set before startGraphics, setMenuItemSpacing
	 * and calcCoords read them, and preferences must be read before initializeUsers decides
	 * whether to restore a saved user. Any failing step returns its status at once.
	 */
	public AWStatusType start( ) {
		boolean loadedPrefs = true;
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;
		long startTime = AWTools.getTicks();
		m_loadScreen = new CAppLoadScreen(this);

		if (m_loadScreen == null) {
			status = AWStatusType.AWSTATUS_OUTOFHEAP;
			return status;
		}

		m_loadScreen.addFrames(16);

		status = super.start();
		if ( status.isError() ) {
			return status;
		}

		// Fills SoftConstants from the array that super.start leaves in m_softConstantArray, so it
		// cannot move before that call.
		SoftConstants.set( m_softConstantArray );

		status = startAudio();
		if ( status.isError() ) {
			return status;
		}
		m_loadScreen.update();

		status = startGraphics();
		if ( status.isError() ) {
			AWTools.trace( 10, "graphics fail" );
			return status;
		}

		m_uiManager.setMenuItemSpacing(SoftConstants.LINE_SPACE_W, SoftConstants.LINE_SPACE_H);

		m_loadScreen.update();

		calcCoords();
		m_loadScreen.update();

		m_loadScreen.update();
		m_loadScreen.update();
		m_prefs = new CAppPreferences( this );
		if ( m_prefs == null ) {
			status = AWStatusType.AWSTATUS_OUTOFHEAP;
			return status;
		}

		// A missing preferences resource is not fatal: defaults are used and loadedPrefs becomes
		// false, which makes initializeUsers open a fresh user form instead of restoring one.
		status = m_prefs.read();
		if ( status == AWStatusType.AWSTATUS_NOSUCHRESOURCE ) {
			m_prefs.setDefaultValues();
			loadedPrefs = false;
		} else
			if ( status.isError() ) {
			return status;
		}
		m_loadScreen.update();

		initializeUsers(loadedPrefs);
		
		// The settings of user form 1190 give the colour set and background plane that
		// setupGameBackround uses next.
		CAppUserForm userForm = (CAppUserForm) m_uiManager.m_formSystem.getForm(1190);
		
		if (userForm != null) {
			m_settings = userForm.getSettings();
			m_currentColour = m_settings.m_colourSet;
			m_currentBackground = m_settings.m_backgroundPlaneID;
		}
		
		setupGameBackround();
		m_loadScreen.update();

		// When the restored stack has game form 1010 on top and that game is not yet won, the game
		// is flagged as changed and its post-move processing is run again.
		int activeForm = m_uiManager.m_formSystem.getTopForm();
		if (activeForm == 1010)
		{
			CAppGameForm gameForm = (CAppGameForm)m_uiManager.m_formSystem.getForm(1010);
			if (!gameForm.getGame().isGameWon())
			{
				gameForm.getGame().setSomethingHappened();
				gameForm.getGame().doAfterMoveThings();
			}
		}

		m_loadScreen.update();
		
		Hashtable data = new Hashtable();
		// Ticks are divided by 100 for the reported seconds; for example 250 ticks gives 250 *
		// 1.0f / 100 = 2.5, sent as the string "2.5".
		long runTime = AWTools.getTicks() - startTime;
		data.put("startupSeconds", "" + (runTime * 1.0f) / 100);
		AWTools.reportEvent("StartupTime", data);

		status = AWStatusType.AWSTATUS_OK;
		
		return status;
	}

	/**
	 * Converts the three dial points to meta coordinates, then samples a quadratic curve from
	 * point 1 (t = 0) to point 3 (t = 100) with point 2 as control. At t = 50, g = 50, so each
	 * result is (P1*2500 + P2*5000 + P3*2500)/10000 = (P1 + 2*P2 + P3)/4, truncated by integer
	 * division.
	 */
	void calcCoords() {
		m_point1X = pixel2MetaX( SoftConstants.DIALP1X );
		m_point1Y = pixel2MetaY( SoftConstants.DIALP1Y );
		m_point2X = pixel2MetaX( SoftConstants.DIALP2X );
		m_point2Y = pixel2MetaY( SoftConstants.DIALP2Y );
		m_point3X = pixel2MetaX( SoftConstants.DIALP3X );
		m_point3Y = pixel2MetaY( SoftConstants.DIALP3Y );
		m_offsetX = SoftConstants.DIALITEM_DW / 2;
		m_offsetY = SoftConstants.DIALITEM_DH / 2;
		m_smallOffsetX = SoftConstants.DIALITEM_SMALL_DW / 2;
		m_smallOffsetY = SoftConstants.DIALITEM_SMALL_DH / 2;

		int t, posMX, posMY, g;

		// Quadratic Bezier curve through the three dial points, sampled at 101 steps
		for ( t = 0; t <= 100; t++ ) {
			g = 100 - t;
			// The weights g*g, 2*t*g and t*t add up to 10000 for every t because g + t = 100, so
			// meta coordinates must stay within about 214748 in magnitude for the int products to
			// fit.
			posMX = (m_point1X *g*g + m_point2X *2*t*g + t*t*m_point3X )/10000;
			posMY = (m_point1Y *g*g + m_point2Y *2*t*g + t*t*m_point3Y )/10000;
			// Each curve point is stored twice, shifted by the small and the large half-sizes, so
			// either item size can be drawn centred on the curve.
			m_coords[t][0] = meta2PixelX( posMX ) - m_smallOffsetX;
			m_coords[t][1] = meta2PixelY( posMY ) - m_smallOffsetY;
			m_coords[t][2] = meta2PixelX( posMX ) - m_offsetX;
			m_coords[t][3] = meta2PixelY( posMY ) - m_offsetY;
		}
	}

	/**
	 * Rebuilds the user list from XML, then tries to restore the previous user's saved forms. If
	 * that fails, or there was no saved user, a fresh user form is opened with the title form 1000
	 * above it. With nothing restored, either the create-user form opens (no users) or no user is
	 * selected (index -1).
	 */
	void initializeUsers(boolean a_prefsLoaded) {
		StringBuffer oldUserName = new StringBuffer();
		boolean gotOldUser = false;
		boolean loadedSave = false;

		// The old user's name is read before deleteUsers, because the index into the cleared list
		// means nothing afterwards.
		if ( a_prefsLoaded == true && m_prefs.getUserName(m_prefs.getCurrentUserIndex(), oldUserName) == true ) {
			gotOldUser = true;
		}

		m_prefs.deleteUsers();
		// Users are re-added in XML child order; in mode 0 the value addString returns is taken as
		// the user's name.
		CAWXMLNode usersNode = CAWFTools.getApplicationNode().getNode("users", 1);
		CAWXMLNode userNode = usersNode.iterateChildren( true );
		while ( userNode != null ) {
			String user = "";
			userNode.setMode( 0 );
			user = userNode.addString( "name", user, "" );
			m_prefs.addUser( user );
			userNode = usersNode.iterateChildren( false );
		}

		if ( gotOldUser == true ) {
			CAppUserForm userForm = new CAppUserForm();
			m_uiManager.m_formSystem.closeAllForms();
			m_uiManager.m_formSystem.initForm(1190, userForm, null);
			// The old user is looked up again by name, since the rebuilt list may hold users at
			// different positions.
			m_prefs.setCurrentUserIndex(m_prefs.userExists(oldUserName.toString()));

			AWStatusType status = userForm.restoreUser( m_prefs.getCurrentUserIndex() );
			loadedSave = status.isError() ? false : true;
		}
		
		// Falls back to a fresh user form when the restore failed, when the form stack is left
		// empty (top form 65535) or when no preferences were loaded.
		if ( loadedSave == false || m_uiManager.m_formSystem.getTopForm() == 65535 || a_prefsLoaded == false ) {
			m_uiManager.m_formSystem.closeAllForms();
			m_uiManager.m_formSystem.initForm(1190, new CAppUserForm(), null);
		}

		// The title form is pushed only when the user form is on top, meaning no deeper saved
		// stack was restored.
		if ( m_uiManager.m_formSystem.getTopForm() == 1190 ) {
				m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null);
		}

		if ( loadedSave == false ) {
			if ( m_prefs.getNumUsers() == 0 ) {
				// Gadget 2 is removed from the create-user form when there are no users yet.
				getFormHandler().initForm( 1195, new CAppCreateUserForm(), null );
				CAppCreateUserForm createUserForm = (CAppCreateUserForm)getFormHandler().getForm( 1195 );
				if ( createUserForm != null )
					createUserForm.removeGadget( 2 );
			} else {
				m_prefs.setCurrentUserIndex( -1 );
			}
		}
	}

	/**
	 * Shutdown: silences audio, shows a short load screen only when a buffer plane exists and its
	 * graphics load, saves the user, writes preferences and then runs the framework stop. A write
	 * exception is printed and not returned, so super.stop still runs; m_prefs is set to null
	 * afterwards.
	 */
	public AWStatusType stop( ) {
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		if ( m_audio != null ) {
			m_audio.silence();
		}

		m_loadScreen = null;
		if ( m_graphics.getBufferPlane() != null )
			m_loadScreen = new CAppLoadScreen( this );
		else
			m_loadScreen = null;

		if ( m_loadScreen != null ) {
			m_loadScreen.addFrames(4);
			m_loadScreen.addFrames(3);
			if ( m_loadScreen.loadGraphics() != AWStatusType.AWSTATUS_OK ) {
				m_loadScreen = null;
			}
		}

		if ( m_loadScreen != null )
			m_loadScreen.update();

		saveCurrentUser();

		if ( m_loadScreen != null )
			m_loadScreen.update();

		if ( m_prefs != null ) {
			try {
				m_prefs.write();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
			m_prefs = null;
		}

		if ( m_loadScreen != null )
			m_loadScreen.update();

		status = super.stop();

		if ( m_loadScreen != null )
			m_loadScreen.update();

		if ( m_loadScreen != null ) {
			m_loadScreen = null;
		}

		return status;
	}

	/**
	 * Opens alert form 1194 with the given title, text (gadget 20) and button label (gadget 1)
	 * resource ids; returns null if the form system has no form 1194 after initForm.
	 */
	public CAppAlertForm createInfoBox( int a_titleRsc, int a_textRsc, int a_buttonTextRsc ) {
		int  formId = 1194;

		CAppAlertForm pInfoBox;

		m_uiManager.m_formSystem.initForm( formId, new CAppAlertForm(), null );

		pInfoBox = (CAppAlertForm)m_uiManager.m_formSystem.getForm( formId );

		if ( pInfoBox != null ) {
			pInfoBox.setTitle( a_titleRsc );
			pInfoBox.setGadgetValue( 20, a_textRsc );
			pInfoBox.setGadgetValue( 1, a_buttonTextRsc );
		}

		return pInfoBox;
	}

	public void startPleaseWait(int a_stringId) {
	}

	public void stopPleaseWait() {
	}


	/**
	 * Sets the frame timer to 4 ticks between frames.
	 */
	public void updateStateTimer( ) {
		int uiTicksBetweenFrames = 4; 
		setTimer(uiTicksBetweenFrames);
	}

	/**
	 * On power down the user and preferences are saved, unless form 1230 is open; the framework's
	 * powerEvent runs in every case and its status is returned.
	 */
	public AWStatusType powerEvent( boolean up ) {
		
		if ((m_uiManager != null) && (m_uiManager.m_formSystem != null))
		{
			// Not while the resume alert 1230 is open: saveCurrentUser would close it and the game form.
			if (!up && m_uiManager.m_formSystem.getForm(1230) == null) {
				saveCurrentUser();
				m_prefs.write();
			}
		}

		return super.powerEvent( up );
	}

	/**
	 * A pending error is handled instead of the request, and handleUserFormError also clears the
	 * action, so an error discards whatever request was queued with it.
	 */
	public AWStatusType appUpdate () {
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		if (m_userError.m_errorType != 0) {
			status = handleUserFormError();
		} else {
			switch (m_restore.action) {
			case 1:
				status = userActionReload();
				break;
			case 2:
				status = userActionRename();
				break;
			case 3:
				status = userActionCreate();
				break;
			default:
				break;
			}
		}

		return status;
	}


	/**
	 * Error types 1 to 8 each show an alert with title 1135, button 1010 and their own text
	 * resource; other values show nothing but are still cleared.
	 */
	public AWStatusType handleUserFormError() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;


		switch(m_userError.m_errorType) {
		case 1:
			createInfoBox(1135,1138,
			1010);
			break;
		case 2:
			createInfoBox(1135,1137,
			1010);
			break;
		case 3:
			createInfoBox(1135,1136,
			1010);
			break;
		case 4:
			createInfoBox(1135,1139,
			1010);
			break;
		case 5:
			createInfoBox(1135,1140,
			1010);
			break;
		case 6:
			createInfoBox(1135,1279,
			1010);
			break;
		case 7:
			createInfoBox(1135,1281,
			1010);
			break;
		case 8:
			createInfoBox(1135,1280,
			1010);
			break;
		default:
			break;
		}
		m_userError.m_errorType = 0;
		m_restore.action = 0;

		return status;
	}

	/**
	 * Renames the user at targetUser: renames its XML node to the tag built from the new name,
	 * writes the name in mode 1, renames the user in the user form and moves games in progress for
	 * modes 0 to 12 to the new tag. It returns ERROR when the target has no name.
	 */
	public AWStatusType userActionRename() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		StringBuffer savedGameName = new StringBuffer();
		m_restore.action = 0;

		if ( m_prefs.getUserName( (short)m_restore.targetUser , savedGameName ) == true )  {
			status = AWStatusType.AWSTATUS_OK;

			if ( status.isError() ) {
				setUserError(1);
			} else {
				StringBuffer fileName = new StringBuffer();

				StringBuffer userTag = new StringBuffer();
				StringBuffer newUserTag = new StringBuffer();


				CAppUserForm pUserForm = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);

				m_prefs.getUserName( (short)m_restore.targetUser, fileName );
				m_prefs.getUserTag( (short)m_restore.targetUser, userTag );

				if ( pUserForm != null ) {

					CAWXMLNode usersNode = CAWFTools.getApplicationNode().getNode("users",
					1);
					CAWXMLNode userNode = usersNode.getNode(userTag.toString(),
					1);

					// newUserTag is built from the new name before the node is renamed, and the
					// old tag is kept so renameGameInProgress can match saved games under it.
					m_prefs.buildUserTag( m_restore.newName.toString(), newUserTag );

					userNode.rename( newUserTag.toString() );
					userNode.setMode( 1 );
					userNode.addString( "name", m_restore.newName.toString(), "" );
					status = pUserForm.renameUser(m_restore.targetUser, m_restore.newName);
			
					m_prefs.setCurrentUserIndex( (short)m_restore.targetUser );

					for ( int mode = 0; mode <= 12; mode++ ) {
						pUserForm.renameGameInProgress( mode, userTag.toString(), newUserTag.toString() );
					}
				} else {
					setUserError(1);
				}
			}
		} else {
			status = AWStatusType.AWSTATUS_ERROR;
		}

		// Runs on every path, queuing a reload of the current user to the title form; if
		// setUserError(1) was called above, the next appUpdate shows the alert and clears this
		// reload instead.
		prepareForUserRestore(m_prefs.getCurrentUserIndex(), 1000);

		return status;
	}

	/**
	 * Makes targetUser current and rebuilds the stack when that user has a name; otherwise returns
	 * ERROR and leaves the forms unchanged.
	 */
	public AWStatusType userActionReload() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		StringBuffer savedGameName = new StringBuffer();
		m_restore.action = 0;

		if ( m_prefs.getUserName( (short)m_restore.targetUser, savedGameName ) == true ) {
			status = AWStatusType.AWSTATUS_OK;

			if ( status.isError() ) {
				if ( m_restore.targetUser == m_prefs.getCurrentUserIndex() ) {
					AWTools.trace( 8, "quitWithError" );
					killApplication( );
				} else if ( m_prefs.isIndexValid( m_prefs.getCurrentUserIndex() ) == false ) {
					setUserError(4);
				} else {
					prepareForUserRestore( m_prefs.getCurrentUserIndex(), 1191 );
				}
			} else {
				CAppUserForm form = (CAppUserForm) m_uiManager.m_formSystem.getForm(1190);
				StringBuffer fileName = new StringBuffer();

				m_prefs.setCurrentUserIndex( (short)m_restore.targetUser );

				// The stack is cut back to the user form, the title form is pushed on it, then the
				// stack is closed back to formToRestoreTo; with formToRestoreTo 1000 the title
				// form stays on top.
				m_uiManager.m_formSystem.closeToForm(1190);
				m_uiManager.m_formSystem.initForm(1000,new CAppTitleForm(),null);
				m_uiManager.m_formSystem.closeToForm(m_restore.formToRestoreTo);

			}
		} else {
			status = AWStatusType.AWSTATUS_ERROR;
		}

		return status;
	}

	/**
	 * Unwinds to the user form, creating it if absent, saves the outgoing user, flushes XML data,
	 * initialises the form for targetUser and queues a reload to formToRestoreTo. The application
	 * is killed when no user form can be had.
	 */
	public AWStatusType userActionCreate() {
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		StringBuffer savedGameName = new StringBuffer();
		m_restore.action = 0;

		savedGameName.append( m_restore.newName );
		status = AWStatusType.AWSTATUS_ERROR;

		if ( status.isError() ) {
			CAppUserForm pUserForm = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);


			m_uiManager.m_formSystem.closeToForm(1190);
			if ( pUserForm == null ) {
				m_uiManager.m_formSystem.initForm(1190,new CAppUserForm(),null);
				pUserForm = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);
			}

			if ( pUserForm != null ) {
				// The outgoing user is saved and XML flushed before initialiseUserForm switches
				// the form to the new user.
				pUserForm.saveUser();

				CAWFTools.flushXMLData();
				
				status = pUserForm.initialiseUserForm( m_restore.targetUser );
				
				prepareForUserRestore( m_restore.targetUser, m_restore.formToRestoreTo );
			}  else {
				AWTools.trace( 8, "quitWithError" );
				killApplication( );
			}
		} else {
			m_prefs.setCurrentUserIndex( (short)m_restore.oldUser );
		}

		return status;
	}

	/**
	 * If form 1230 is open, the stack is closed back to the user form 1190 first, which also
	 * closes the forms above it, then the user is saved when that form exists.
	 */
	public void saveCurrentUser() {
		CAppUserForm pUserForm = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);

		if (m_uiManager.m_formSystem.getForm( 1230 ) != null) {
			m_uiManager.m_formSystem.closeToForm(1190);
		}

		if ( pUserForm != null ) {
			pUserForm.saveUser();
		}
	}
	/**
	 * Records a reload for the next appUpdate: targetUser becomes current and the stack is closed
	 * back to a_form.
	 */
	public void prepareForUserRestore(int a_userToRestore,int a_form)
	{
		m_restore.action = 1;
		m_restore.formToRestoreTo = a_form;
		m_restore.targetUser = a_userToRestore;
	}
	/**
	 * Stores the caller's StringBuffer reference itself, so changes to it before appUpdate runs
	 * are seen by userActionRename.
	 */
	public void prepareForUserRename(StringBuffer a_pNewName,int a_userToRename)
	{
		m_restore.action = 2;
		m_restore.newName = a_pNewName;
		m_restore.targetUser = a_userToRename;
	}
	/**
	 * a_oldUser is kept for userActionCreate, which restores it as the current user when creation
	 * does not go ahead.
	 */
	public void prepareForUserCreate(StringBuffer a_pNewName,int a_userToCreate,int a_form,int a_oldUser)
	{
		m_restore.action = 3;
		m_restore.targetUser = a_userToCreate;
		m_restore.newName = a_pNewName;
		m_restore.formToRestoreTo = a_form;
		m_restore.oldUser = a_oldUser;
	}
	/**
	 * The error is shown as an alert on the next appUpdate.
	 */
	public void setUserError(int a_error)
	{
		m_userError.m_errorType = a_error;
	}
	/**
	 * On menu activation with the game form 1010 on top, items 1014 and 4 get style 512. On item
	 * selection a click plays and the form for the item opens, returning HANDLED; unlisted items
	 * and 1041 leave the status IGNORED.
	 */
	AWStatusType coreMenuHandler(AWFMenuEventDataType a_event) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		if (a_event.evtType == AWFMenuEventType.AWFMENU_ACTIVATE) {
			int topForm = m_uiManager.m_formSystem.getTopForm();
			//The next few lines set the menu style of settings in the core menu bar
			//depending on what form is on top
			if (topForm == 1010) {
				m_uiManager.m_formSystem.getForm(topForm).setMenuItemStyle(1014,512);
				m_uiManager.m_formSystem.getForm(topForm).setMenuItemStyle(4,512);
			}
		}
		else if (a_event.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT) {
			// There was a menu item selection event.
			// Determine which item was selected and what action to take.
			playMenuClick();
			switch(a_event.selectedItem) {
			case 1001:
				killApplication();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1007:
				m_uiManager.m_formSystem.initForm(1100, new CAppAboutForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1011:
				// Opens the settings form for the current game type; game types not listed open
				// nothing yet still return HANDLED. Needs m_settings to have been set in start.
				switch (m_settings.m_gameType)
				{
				case 1:
					m_uiManager.m_formSystem.initForm(1320, new CAppKlondikeSettingsForm(), null);

					break;
				case 2:
					m_uiManager.m_formSystem.initForm(1321, new CAppFreecellSettingsForm(), null);
					break;
				case 3:
					m_uiManager.m_formSystem.initForm(1322, new CAppSpiderSettingsForm(), null);
					break;
				case 4:
					m_uiManager.m_formSystem.initForm(1324, new CAppCalcSettingsForm(), null);
					break;
				case 12:
					m_uiManager.m_formSystem.initForm(1323, new CAppPyramidSettingsForm(), null);
					break;
				case 5:
					m_uiManager.m_formSystem.initForm(1416, new CAppGolfSettingsForm(), null);
					break;					
				case 6:
					m_uiManager.m_formSystem.initForm(1431, new CAppIdiotSettingsForm(), null);
					break;	
				case 7:
					m_uiManager.m_formSystem.initForm(1434, new CAppCanfieldSettingsForm(), null);
					break;
				case 8:
					m_uiManager.m_formSystem.initForm(1437, new CAppClockSettingsForm(), null);
					break;	
				case 9:
					m_uiManager.m_formSystem.initForm(1439, new CAppFourCornersSettingsForm(), null);
					break;	
				case 10:
					m_uiManager.m_formSystem.initForm(1441, new CAppYukonSettingsForm(), null);
					break;	
				case 11:
					m_uiManager.m_formSystem.initForm(1419, new CAppSultanSettingsForm(), null);
					break;
					
				}

				resetFrameCounter( );
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1006:
				m_uiManager.m_formSystem.initForm(1080, new CAppLanguageSettingsForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1004:
				m_uiManager.m_formSystem.initForm(1040, new CAppSoundSettingsForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1003:
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1008:
				m_uiManager.m_formSystem.initForm(1110, new CAppAlertForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1009:
				m_uiManager.m_formSystem.initForm(1120, new CAppAlertForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1010:
				CAppTutorialForm tutorialForm = new CAppTutorialForm();
				m_uiManager.m_formSystem.initForm(1180, tutorialForm, null);
				tutorialForm.setup( 1 );
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
																															
			case 1015:
				m_uiManager.m_formSystem.initForm(1390, new CAppCardBacksForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1017:
				m_uiManager.m_formSystem.initForm(1410, new CAppBackgroundsForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;	
			case 1016:
				m_uiManager.m_formSystem.initForm(1430, new CAppCardFrontsForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;	
			case 1014:
				// The rename form receives the current user index as its argument.
				m_uiManager.m_formSystem.initForm(1192,new CAppRenameUserForm(),new Integer(m_prefs.getCurrentUserIndex()));
				status = AWStatusType.AWSTATUS_HANDLED;
				break;	
			case 1012:
				m_uiManager.m_formSystem.initForm(1386, new CAppStatsForm(), null ); 
				status = AWStatusType.AWSTATUS_HANDLED;
				break;	

			case 15:
				m_uiManager.m_formSystem.initForm(1300, new CAppGameSettingsForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;	

			case 1013:
				AWTools.reportEvent("ViewedAwards");
				m_uiManager.m_formSystem.initForm(1426, new CAppTrophyForm(), null);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1034:
				m_uiManager.m_formSystem.initForm(1415, new CAppThemeForm(),null );
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1033:
				m_uiManager.m_formSystem.initForm(1395, new CAppChooseSeedForm(), null );
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1041:
				// Reports the event and opens a page in the browser; the status stays IGNORED.
				AWTools.reportEvent("GetMoreGames");
				CAWBrowser.displayPage("http://studios.example/getmore?plat=and&pk=awsolitaire");
				break;
			case 1040:
				m_uiManager.m_formSystem.initForm(1456, new CAppNewGameForm(), null );
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}//switch(a_event.selectedItem)
		}
		return status;
	}

	/**
	 * Opens form 110 when the registration is not expired or the game type is 0, returning
	 * initForm's status, and otherwise returns IGNORED; needs user form 1190 to exist.
	 */
	AWStatusType startGame() {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		CAppUserForm userForm = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);
		CAppObjectSetting settings = userForm.getSettings();

		if (!m_registration.isExpired() || (settings.m_gameType == 0) ) {
			int formId = 110;

			status = m_uiManager.m_formSystem.initForm(formId, new CAppRegNagForm( ), null);
		}

		return status;
	}

	void testRecolour()
	{
	}
	/**
	 * Recolours blob sets 1, 2 and 4, rebuilds plane 1 with a filled background and the logo,
	 * recolours sets 13, 101 and 12, then redraws the current background plane with the toolbar.
	 * Set 3 gives the colours when m_settings is null, otherwise the user's colour set.
	 */
	void recolourCoreGraphics()
	{
		int backRed;
		int backGreen;
		int backBlue;
		byte blobRed, blobGreen, blobBlue;
		int backCol;
		backRed = m_colourSets[3][3];
		backGreen = m_colourSets[3][4];
		backBlue = m_colourSets[3][5];
		// Stored values are shifted by 127 into signed offsets: 200 gives 73 and 0 gives -127,
		// while 255 gives 128, which the byte cast turns into -128.
		blobRed = (byte)(m_colourSets[3][6] - 127);
		blobGreen = (byte)(m_colourSets[3][7] - 127);
		blobBlue = (byte)(m_colourSets[3][8] - 127);

		if (m_settings != null)
		{
			if (m_currentColour != m_settings.m_colourSet)
			{
				m_currentColour = m_settings.m_colourSet;
			}
			backRed = m_colourSets[m_currentColour][3];
			backGreen = m_colourSets[m_currentColour][4];
			backBlue = m_colourSets[m_currentColour][5];
			blobRed = (byte)(m_colourSets[m_currentColour][6] - 127);
			blobGreen = (byte)(m_colourSets[m_currentColour][7] - 127);
			blobBlue = (byte)(m_colourSets[m_currentColour][8] - 127);

		}
		// Unloading first makes loadBlobSet load the set again before the new offsets are applied.
		if (m_graphics.blobsetLoaded(1))
			m_graphics.unloadBlobSet(1);
		m_graphics.loadBlobSet(1);
		m_graphics.recolourBlobset(1,blobRed,blobGreen,blobBlue);

		if (m_graphics.blobsetLoaded(2))
			m_graphics.unloadBlobSet(2);
		m_graphics.loadBlobSet(2);
		m_graphics.recolourBlobset(2,blobRed,blobGreen,blobBlue);

		if (m_graphics.blobsetLoaded(4))
			m_graphics.unloadBlobSet(4);
		m_graphics.loadBlobSet(4);
		m_graphics.recolourBlobset(4,blobRed,blobGreen,blobBlue);



		if (m_graphics.planeLoaded(1))
			m_graphics.unloadPlane(1);
		m_graphics.loadPlane(1);
		if (!m_graphics.blobsetLoaded(99))
			m_graphics.loadBlobSet(99);

		m_graphics.drawToPlane(1);
		backCol = m_graphics.getColourFromRGB(backRed,backGreen,backBlue);
		m_graphics.queueFilledRectangle(0, 0, SoftConstants.FORM_WIDTH,SoftConstants.FORM_HEIGHT,0,110,backCol);
		m_graphics.queueBlob(1376, SoftConstants.LOGO_DX, SoftConstants.LOGO_DY, 0, 255  );
		m_graphics.flushPipe();
		m_graphics.drawToBuffer();

		if (m_graphics.blobsetLoaded(13))
			m_graphics.unloadBlobSet(13);
		m_graphics.loadBlobSet(13);
		m_graphics.recolourBlobset(13,blobRed,blobGreen,blobBlue);

		if (m_graphics.blobsetLoaded(101))
			m_graphics.unloadBlobSet(101);
		m_graphics.loadBlobSet(101);
		m_graphics.recolourBlobset(101,blobRed,blobGreen,blobBlue);

		if (m_graphics.blobsetLoaded(12))
			m_graphics.unloadBlobSet(12);
		m_graphics.loadBlobSet(12);
		m_graphics.recolourBlobset(12,blobRed,blobGreen,blobBlue);


		if (m_settings != null)
		{
			// The background plane takes the background colour set's RGB only when it differs from
			// the current set and is not 99; the blob offsets stay those of the current set.
			if (m_currentColour != m_settings.m_backgroundColourSet && m_settings.m_backgroundColourSet != 99)
			{
				backRed = m_colourSets[m_settings.m_backgroundColourSet][3];
				backGreen = m_colourSets[m_settings.m_backgroundColourSet][4];
				backBlue = m_colourSets[m_settings.m_backgroundColourSet][5];
			}
		}
		if (m_graphics.planeLoaded(m_currentBackground))
			m_graphics.unloadPlane(m_currentBackground);
		m_graphics.loadPlane(m_currentBackground);

		m_graphics.drawToPlane(m_currentBackground);
		backCol = m_graphics.getColourFromRGB(backRed,backGreen,backBlue);
		m_graphics.queueFilledRectangle(0, 0, SoftConstants.FORM_WIDTH,SoftConstants.FORM_HEIGHT,0,100,backCol);


		m_graphics.queueBlob( 829, SoftConstants.TOOLBAR_DX, 0, 0, 0xFF );
		m_graphics.queueBlob(1378,SoftConstants.TOOLBAR_TIME_BACK_DX,SoftConstants.TOOLBAR_TIME_BACK_DY,0,255); 
		m_graphics.queueBlob(1378,SoftConstants.TOOLBAR_GAMETIME_BACK_DX,SoftConstants.TOOLBAR_GAMETIME_BACK_DY,0,255);
		
		m_graphics.flushPipe();
		m_graphics.drawToBuffer();

	}

	/**
	 * Swaps in the background plane named by the settings, makes sure blob sets 13, 101 and 12 are
	 * loaded and draws the toolbar onto the plane. Needs m_settings to be non-null.
	 */
	void setupGameBackround()
	{

		if (m_graphics.planeLoaded(m_currentBackground))
			m_graphics.unloadPlane(m_currentBackground);
		m_currentBackground = m_settings.m_backgroundPlaneID;
		m_graphics.loadPlane(m_currentBackground);

		m_graphics.drawToPlane(m_currentBackground);
		if (!m_graphics.blobsetLoaded(13))
			m_graphics.loadBlobSet(13);
		if (!m_graphics.blobsetLoaded(101))
			m_graphics.loadBlobSet(101);
		if (!m_graphics.blobsetLoaded(12))
			m_graphics.loadBlobSet(12);


		m_graphics.queueBlob( 829, SoftConstants.TOOLBAR_DX, 0, 0, 0xFF );

		// The clock background is drawn only when clock display is enabled; the game-time
		// background is drawn in both cases.
		if( AppDefines.TOOLBAR_CLOCK_DISPLAY )
		{
			m_graphics.queueBlob(1378,SoftConstants.TOOLBAR_TIME_BACK_DX,SoftConstants.TOOLBAR_TIME_BACK_DY,0,255); 
		}

		m_graphics.queueBlob( 1378,SoftConstants.TOOLBAR_GAMETIME_BACK_DX,SoftConstants.TOOLBAR_GAMETIME_BACK_DY,0,255); 

		m_graphics.flushPipe();
		m_graphics.drawToBuffer();

	}


	/**
	 * Acts only when the settings are marked updated, clearing the flag first so each change is
	 * applied once. The plane is swapped every time, but it is filled and the toolbar drawn only
	 * when the background colour set is not 99.
	 */
	void recolourGameBackground()
	{
		if (m_settings != null)
		{
			if (m_settings.m_updated != false)
			{
				m_settings.m_updated = false;
				if (m_graphics.planeLoaded(m_currentBackground))
					m_graphics.unloadPlane(m_currentBackground);
				m_currentBackground = m_settings.m_backgroundPlaneID;
				m_graphics.loadPlane(m_currentBackground);

				// 99 means the background colour is left unchanged
				if (m_settings.m_backgroundColourSet != 99)
				{
					int backCol;
					int backRed;
					int backGreen;
					int backBlue;
					byte blobRed, blobGreen, blobBlue;

					backRed = m_colourSets[m_settings.m_backgroundColourSet][3];
					backGreen = m_colourSets[m_settings.m_backgroundColourSet][4];
					backBlue = m_colourSets[m_settings.m_backgroundColourSet][5];
					blobRed = (byte)(m_colourSets[m_settings.m_backgroundColourSet][6] - 127);
					blobGreen = (byte)(m_colourSets[m_settings.m_backgroundColourSet][7] - 127);
					blobBlue = (byte)(m_colourSets[m_settings.m_backgroundColourSet][8] - 127);

					m_graphics.drawToPlane(m_currentBackground);

					backCol = m_graphics.getColourFromRGB(backRed,backGreen,backBlue);

					m_graphics.queueFilledRectangle(0, 0, SoftConstants.FORM_WIDTH,SoftConstants.FORM_HEIGHT,0,100,backCol);

					// Sets 101 and 12 are recoloured only when this call loads them.
					if(!m_graphics.blobsetLoaded(101))
					{
						m_graphics.loadBlobSet(101);
						m_graphics.recolourBlobset(101,blobRed,blobGreen,blobBlue);
					}
					if(!m_graphics.blobsetLoaded(12))				
					{
						m_graphics.loadBlobSet(12);				
						m_graphics.recolourBlobset(12,blobRed,blobGreen,blobBlue);
					}

					m_graphics.queueBlob( 829, SoftConstants.TOOLBAR_DX, 0, 0, 0xFF );
					m_graphics.queueBlob(1378,SoftConstants.TOOLBAR_TIME_BACK_DX,SoftConstants.TOOLBAR_TIME_BACK_DY,0,255); 
					m_graphics.queueBlob(1378,SoftConstants.TOOLBAR_GAMETIME_BACK_DX,SoftConstants.TOOLBAR_GAMETIME_BACK_DY,0,255); 
					m_graphics.flushPipe();
					m_graphics.drawToBuffer();
				}
			}
		}

	}

	/**
	 * Sound 4002 plays for gadget clicks and 4001 for menu clicks.
	 */
	void playGadgetClick() {
		m_audio.playSound( 4002 );
	}

	void playMenuClick() {
		m_audio.playSound( 4001 );
	}

	/**
	 * Associates identifier strings with the form classes.
	 */
	protected AWStatusType registerClasses() {
		// Form classes are registered only when the framework's own registration succeeded;
		// otherwise its error status is returned.
		AWStatusType status = super.registerClasses();
		if ( !status.isError() ) {
			registerObject( "frmuser", CAppUserForm.class );
			registerObject( "frmTitle", CAppTitleForm.class );
			registerObject ("frmgame", CAppGameForm.class );
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}
}
