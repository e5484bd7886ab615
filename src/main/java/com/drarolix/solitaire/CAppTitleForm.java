/*
 * Shows a game picker built around a rotating dial that can be turned by keys, by pen taps on two
 * rotate buttons, or by pressing and releasing on the dial itself. initForm takes the shared
 * settings from form 1190 and builds the dial, its two buttons, a stats fader and a game preview,
 * each seeded with the stored game type. Whenever the dial reports a new game, setGameDetails
 * writes the type back into those shared settings and passes it to the title gadget, the stats
 * fader and the preview. eventUpdate advances the animations each tick and keeps rotating while a
 * button is held, and eventDraw queues the parts in a fixed order.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

/*------------------------------------------------------------------------------
Title Form
------------------------------------------------------------------------------*/
public class CAppTitleForm
	extends CAWFForm
	implements CAWSerializable
{
	/**
	 * Owned by the user form; setGameDetails overwrites its m_gameType, so the chosen game is kept
	 * there rather than on this form.
	 */
	private CAppObjectSetting	m_settings;
	private CAppDialControl		m_dialcontrol;
	private CAppDialButton		m_dialclockwise;
	private CAppDialButton		m_dialanticlockwise;
	private CAppStatsFader		m_statsfader;
	public  CAppGamePreview		m_gamepreview;
	private boolean 			m_penDown;								// If the pen is down for a move
	private long				m_delayTicksStart;						// Start time of last key press
	private boolean				m_repeatDelay;							// Poll delay for key repeats
	private boolean				m_selectDown;							// If the select key is down

	/**
	 * Also holds the one-time full-spin flag checked in eventUpdate.
	 */
	private CAppUserForm		m_userForm;

	/*--------------------------------------------------------------------------
	Init
	--------------------------------------------------------------------------*/
	public CAppTitleForm()
	{
		setObjectName ("frmTitle");
		m_userForm			= null;
		m_settings			= null;
		m_dialcontrol		= null;
		m_dialclockwise		= null;
		m_dialanticlockwise	= null;
		m_statsfader		= null;
		m_gamepreview		= null;
		m_penDown			= false;
		m_repeatDelay		= false;
		m_selectDown		= false;
		m_fullScreenOpaque = true;
	}

	public AWStatusType initForm (int nId, Object userData)
	{
		CAppApplication app = (CAppApplication)getApplication();
		// If the base init fails, none of the helpers are built and the base status is returned
		// unchanged.
		AWStatusType status = super.initForm (nId, userData);
		if (!status.isError ())
		{
			// Form 1190 must already be registered with the handler, because its settings are used
			// straight away.
			m_userForm			= (CAppUserForm) getFormHandler ().getForm (1190);
			m_settings 			= m_userForm.getSettings ();
			// A negative index means there is no current user, and gadget 22 is then left as it
			// was.
			int userIndex		= app.m_prefs.getCurrentUserIndex ();
			StringBuffer sb 	= new StringBuffer ();

			// Obtain the current username and set the gadget to display it
			if (userIndex >= 0)
			{
				app.m_prefs.getUserName (userIndex, sb);
				setGadgetText (22, sb.toString ());
			}

			// The dial is built before its buttons because each button is bound to it in init.
			m_dialcontrol 		= new CAppDialControl (this);
			m_dialcontrol.init (m_settings.m_gameType);

			m_dialclockwise = new CAppDialButton(this);
			m_dialclockwise.init(true, m_dialcontrol);
			m_dialanticlockwise = new CAppDialButton(this);
			m_dialanticlockwise.init(false, m_dialcontrol);

			m_statsfader = new CAppStatsFader (this);
			m_statsfader.init (m_settings.m_gameType);

			m_gamepreview = new CAppGamePreview (this);
			m_gamepreview.init (m_settings.m_gameType);

			// Runs last because it calls changeGame on the stats fader and the preview, which must
			// exist by then.
			setGameDetails(m_settings.m_gameType);
			AWTools.reportEvent("TitleMenu");

			// All is good

			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}

	public void	onPower (boolean bOn)
	{
 		// Nothing to perform on power switch
	}

	public AWStatusType eventGadget (AWFGadgetEventDataType evtData)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}

	public AWStatusType eventKey (AWFKeyEventDataType evtData)
	{
		CAppApplication app 	= (CAppApplication)getApplication();
		AWStatusType 	status 	= AWStatusType.AWSTATUS_IGNORED;

		// Each of the four private-use key codes turns the dial one step, two with direction false
		// and two with true, and the details are refreshed only when rotate returns true.
		switch (evtData.keyPressed)
		{
			case '\ue002':

				app.resetFrameCounter();
				if (m_dialcontrol.rotate(1, false) == true)
				{
					// New game image
					setGameDetails(m_dialcontrol.getCurrentGame());
				}
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case '\ue001':

				app.resetFrameCounter();
				if (m_dialcontrol.rotate(1, true) == true)
				{
					// New game image
					setGameDetails(m_dialcontrol.getCurrentGame());
				}
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case '\ue003':

				app.resetFrameCounter();
				if (m_dialcontrol.rotate(1, false) == true)
				{
					// New game image
					setGameDetails(m_dialcontrol.getCurrentGame());
				}
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case '\ue004':

				app.resetFrameCounter();
				if (m_dialcontrol.rotate(1, true) == true)
				{
					// New game image
					setGameDetails(m_dialcontrol.getCurrentGame());
				}
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			// Enter selects only when it comes from a hard key, while space below selects in every
			// case; both call select with coordinates 0,0.
			case '\r':

				app.resetFrameCounter();
				if (evtData.hardKey)
				{
					m_dialcontrol.select(0,0,true);
				}
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case ' ':
				app.resetFrameCounter();
				m_dialcontrol.select(0,0,true);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			// Unlike the other keys, this one does not reset the frame counter.
			case 'd':
				m_dialcontrol.doFullSpin();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return status;
	}

	public AWStatusType eventPen (AWFPenEventDataType evtData)
	{
		AWStatusType 	status = AWStatusType.AWSTATUS_IGNORED;
		// Pen events are handled only while the form has focus; otherwise they are reported as
		// ignored.
		if (hasFocus())
		{
			CAppApplication app = (CAppApplication)getApplication();
			int newX = evtData.penX;
			int newY = evtData.penY;
			// A press is ignored while the dial spins, and the dial, the clockwise button and the
			// anticlockwise button are tested in that order. A button turns the dial one step at
			// once and stays active, so eventUpdate keeps turning it until the pen lifts or leaves
			// the button.
			if (evtData.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN)
			{
				app.resetFrameCounter();
				m_penDown = true;
				if (!m_dialcontrol.isSpinning())
				{
					if (m_dialcontrol.includes (newX, newY))
					{
						m_dialcontrol.setActive(newX, newY);
						status = AWStatusType.AWSTATUS_HANDLED;
					}
					else if (m_dialclockwise.includes(newX, newY))
					{
						m_dialclockwise.select();
						if (m_dialcontrol.rotate(1, true) == true)
						{
							// New game image
							setGameDetails(m_dialcontrol.getCurrentGame());
						}
						status = AWStatusType.AWSTATUS_HANDLED;
					}
					else if (m_dialanticlockwise.includes(newX, newY))
					{
						m_dialanticlockwise.select();
						if (m_dialcontrol.rotate(1, false) == true)
						{
							// New game image
							setGameDetails(m_dialcontrol.getCurrentGame());
						}
						status = AWStatusType.AWSTATUS_HANDLED;
					}
				}
			}
			else if (m_penDown && evtData.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE)
			{
				// Dragging off the active dial item or off an active button cancels it; only the
				// first matching case acts on each move.
				app.resetFrameCounter();
				if (m_dialcontrol.isActive() && !m_dialcontrol.isStillOnActiveItem(newX, newY))
				{
					m_dialcontrol.setInActive();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				else if (m_dialclockwise.isActive() && !m_dialclockwise.includes(newX, newY))
				{
					m_dialclockwise.release();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				else if (m_dialanticlockwise.isActive() && !m_dialanticlockwise.includes(newX, newY))
				{
					m_dialanticlockwise.release();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
			else if (m_penDown && evtData.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
			{
				// On lift, a still-active dial selects the item under the pen and refreshes the
				// details; otherwise both buttons are released, which stops the repeat in
				// eventUpdate.
				app.resetFrameCounter();
				m_penDown = false;
				if (m_dialcontrol.isActive())
				{
					m_dialcontrol.setInActive();
					m_dialcontrol.select(newX, newY, true);
					setGameDetails(m_dialcontrol.getCurrentGame());
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				else
				{
					m_dialclockwise.release();
					m_dialanticlockwise.release();
				}
			}
			else if (m_penDown && evtData.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
			{
				app.resetFrameCounter();
				m_penDown = false;
				if (m_dialcontrol.isActive())
				{
					m_dialcontrol.setInActive();
					m_dialcontrol.select(newX, newY, false);
					setGameDetails(m_dialcontrol.getCurrentGame());
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				else
				{
					m_dialclockwise.release();
					m_dialanticlockwise.release();
				}
			}
		}
		return status;
	}

	public AWStatusType eventForm (AWFFormEventDataType evtData)
	{
		// Blob set 14 is loaded on init, enter and post-restore if it is not already loaded; close
		// does nothing, and every form event is reported as handled.
		if (evtData.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			if (!m_gfx.blobsetLoaded (14))
			{
				m_gfx.loadBlobSet (14);
			}
		}
		else if (evtData.evtType == AWFFormEventType.AWFFORM_ENTER)
		{
			if (!m_gfx.blobsetLoaded (14))
			{
				m_gfx.loadBlobSet (14);
			}
		}
		else if (evtData.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{

			if (!m_gfx.blobsetLoaded (14))
			{
				m_gfx.loadBlobSet (14);
			}
		}
		else if (evtData.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
		}
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventMenu (AWFMenuEventDataType evtData)
	{
		CAppApplication app = (CAppApplication)getApplication();
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;

		// Pass to Core
		if (status == AWStatusType.AWSTATUS_IGNORED)
		{
			// Every menu event goes straight to the application's core handler.
			status = app.coreMenuHandler (evtData);
		}
		return status;
	}

	public AWStatusType eventUpdate ()
	{
		if (hasFocus())
		{
			CAppApplication app = (CAppApplication)getApplication();

			// Activate full spin?
			if (!m_userForm.isFullSpinDone())
			{
				// The flag lives on the user form, so the full spin runs on the first focused
				// update only, not on each one.
				m_dialcontrol.doFullSpin();
				m_userForm.setFullSpinDone();
			}
			// Look after the dial control animation
			m_dialcontrol.update();

			// Keep the stats window animating
			m_statsfader.update();

			// A held button turns the dial one step per update. Clockwise is tested first, so if
			// both buttons were active only the clockwise one would turn.
			if (m_dialclockwise.isActive())
			{
				// Keep scrolling round
				if (m_dialcontrol.rotate(1, true) == true)
				{
					// New game image
					app.resetFrameCounter();
					setGameDetails(m_dialcontrol.getCurrentGame());
				}
			}
			else if (m_dialanticlockwise.isActive())
			{
				// Keep scrolling round
				if (m_dialcontrol.rotate(1, false) == true)
				{
					// New game image
					app.resetFrameCounter();
					setGameDetails(m_dialcontrol.getCurrentGame());
				}
			}
		}
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventDrawBack ()
	{
		// Full screen draw
		getGraphics ().queuePlane(1, 0, 0, 0, 255, 0);
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventDraw ()
	{
		// Queued from back to front: preview, stats, dial, then the two buttons.
		m_gamepreview.draw();
		m_statsfader.draw();
		m_dialcontrol.draw();
		m_dialclockwise.draw();
		m_dialanticlockwise.draw();
		return AWStatusType.AWSTATUS_HANDLED;
	}

	/*--------------------------------------------------------------------------
	Set the game details to match the game type
	--------------------------------------------------------------------------*/
	public void setGameDetails (int gameType)
	{
		CAppApplication app = (CAppApplication)getApplication();

		app.resetFrameCounter();
		// Stored before the switch, so even an unknown type is kept in the settings and passed to
		// the fader and preview.
		m_settings.m_gameType = gameType;
		// Types 1 to 12 each map to a resource value for gadget 20, for example type 4 gives 1182;
		// any other value shows the fallback text.
		switch(gameType)
		{

			case 1:
				setGadgetValue (20, 1153);
				break;

			case 2:
				setGadgetValue (20, 1159);
				break;

			case 3:
				setGadgetValue (20, 1165);
				break;

			case 4:
				setGadgetValue (20, 1182);
				break;

			case 5:
				setGadgetValue (20, 1177);
				break;

			case 6:
				setGadgetValue (20, 1179);
				break;

			case 7:
				setGadgetValue (20, 1180);
				break;

			case 8:
				setGadgetValue (20, 1181);
				break;

			case 9:
				setGadgetValue (20, 1183);
				break;

			case 10:
				setGadgetValue (20, 1184);
				break;

			case 11:
				setGadgetValue (20, 1178);
				break;

			case 12:
				setGadgetValue (20, 1171);
				break;

			default:
				setGadgetText (20, "Not Available");	// Error!
				break;
		}

		m_statsfader.changeGame (gameType);
		m_gamepreview.changeGame (gameType);
	}

}
