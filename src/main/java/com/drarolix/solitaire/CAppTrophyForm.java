/*
 * Shows all 52 trophies as four curved rows of 13 cards and lets the player highlight one to see
 * its details, using keys or the pen. The trophy objects are built on the init form event right
 * after loadBlobs, and the index m_currentTrophy together with the flag m_trophySelected decides
 * which trophy eventDraw overlays with details. Key and pen handlers mark the old and new trophy
 * dirty so both redraw, and eventDrawBack copies the dirty areas of plane 8 into the buffer. Pen
 * events are held in m_lastPenEvent and handled when the next event arrives or on eventUpdate. The
 * close event unloads plane 8 and the trophy blob sets.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppTrophyForm extends CAWFForm implements CAWSerializable
{
    /**
     * Index i holds trophy i, drawn in row i / 13 and column i % 13; entries stay null until the
     * init form event builds them, and eventDraw skips nulls.
     */
    private CAppTrophy[] m_trophies = new CAppTrophy[52];
    /**
     * True from a left press until its release, so pen moves change the selection only while the
     * pen is held.
     */
    private boolean m_penDown;
    private boolean m_repeatDelay;
	private long m_delayTicksStart;
    /**
     * Whether the current trophy's details are drawn; cleared on pen release and when keys move
     * focus to the OK gadget.
     */
    private boolean m_trophySelected;
    /**
     * Index 0 to 51 of the highlighted trophy, kept within range by the row wrapping in eventKey.
     */
    private int  m_currentTrophy;

	/**
	 * Latest pen event not yet handled; null once processEventPen has taken it.
	 */
	AWFPenEventDataType m_lastPenEvent;

    CAppObjectSetting m_settings;
    CAppUserForm m_userForm;

    public CAppTrophyForm()
	{
		initObject(1002);
		m_penDown = false;
		m_repeatDelay = false;
		m_delayTicksStart = 0;
		for (int i=0; i<52; i++)
        {
            m_trophies[i] = null;
        }
        m_trophySelected = false;
    	m_currentTrophy = 0;

	    m_fullScreenOpaque = true;
	}

	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		AWStatusType status;
		status = super.initForm(a_formId, a_userData);

		if (!status.isError())
		{
			// The user form (1190) must already be open, since its settings are read straight
			// away.
			m_userForm = (CAppUserForm) getFormHandler().getForm(1190);
			m_settings = m_userForm.getSettings();

			// Initialise graphics.
			loadGraphics();

			status = AWStatusType.AWSTATUS_OK;
		}
		
		return status;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		CAppApplication app = (CAppApplication) this.getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		app.playGadgetClick();

		switch(a_event.id)
		{
			case 1:
			{
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
		}

		return status;
	}

	public AWStatusType eventKey(AWFKeyEventDataType a_event)
	{
		CAppApplication application = (CAppApplication) this.getApplication();
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch(a_event.keyPressed)
		{
			// Move the selection one row up, or to the OK gadget from the top row.
			case '\ue001':
			{
				// From the OK gadget the selection enters the bottom row at trophy 39; from the
				// grid gadget 11, rows 1 to 3 step up 13 places, for example 20 to 7, and row 0
				// hands focus back to OK with details hidden.
				switch(m_gadgets.getSelectedGadgetId())
				{
					case 1:
						m_gadgets.setSelectedGadget(11);
						// The old trophy is dirtied before the index changes and the new one
						// after, so both cards redraw, one without details and one with them.
						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();
						m_currentTrophy = 39;
						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();
						m_trophySelected = true;
						break;
					case 11:
						m_trophySelected = true;
						if( m_currentTrophy < 13 )
						{
							m_gadgets.setSelectedGadget(1);
							m_trophies[m_currentTrophy].setDirtyDetails();
							m_trophies[m_currentTrophy].setDirty();
							m_trophySelected = false;
						}
						else
						{
							m_trophies[m_currentTrophy].setDirtyDetails();
							m_trophies[m_currentTrophy].setDirty();
							m_currentTrophy -= 13;
							m_trophies[m_currentTrophy].setDirtyDetails();
							m_trophies[m_currentTrophy].setDirty();
						}
						break;
				}
				break;
			}
			// Move the selection one row down, or to the OK gadget from the bottom row.
			case '\ue002':
			{
				// Mirrors the up key: OK enters at trophy 0, rows 0 to 2 step down 13 places, for
				// example 30 to 43, and row 3 (above 38) hands focus back to OK.
				switch(m_gadgets.getSelectedGadgetId())
				{
					case 1:
						m_gadgets.setSelectedGadget(11);
						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();
						m_currentTrophy = 0;
						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();
						m_trophySelected = true;
						break;
			
					case 11:
						m_trophySelected = true;
						if( m_currentTrophy > 38)
						{
							m_gadgets.setSelectedGadget(1);
							m_trophies[m_currentTrophy].setDirtyDetails();
							m_trophies[m_currentTrophy].setDirty();
							m_trophySelected = false;
						}
						else
						{
							m_trophies[m_currentTrophy].setDirtyDetails();
							m_trophies[m_currentTrophy].setDirty();
							m_currentTrophy += 13;
							m_trophies[m_currentTrophy].setDirtyDetails();
							m_trophies[m_currentTrophy].setDirty();
						}
						break;
				}
				break;
			}
			// Move the selection one place back, wrapping within the row.
			case '\ue003':
			{
				switch(m_gadgets.getSelectedGadgetId())
				{
					case 11:
					{
						m_trophySelected = true;

						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();
						
						// The first index of each row wraps to the last of the same row, for
						// example 13 to 25; any other index just decreases.
						switch( m_currentTrophy )
						{
								case 0:
								{
									m_currentTrophy = 12;
									break;
								}
								case 13:
								{
									m_currentTrophy = 25;
									break;
								}
								case 26:
								{
									m_currentTrophy = 38;
									break;
								}
								case 39:
								{
									m_currentTrophy = 51;
									break;
								}
								default:
									m_currentTrophy--;
									break;
						}

						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();

						break;
					}
				}

				break;
			}
			// Move the selection one place forward, wrapping within the row.
			case '\ue004':
			{
				switch(m_gadgets.getSelectedGadgetId())
				{
					case 11:
					{
						m_trophySelected = true;

						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();
						
						// 12, 25, 38 and 51 end their rows and wrap to 0, 13, 26 and 39
						// respectively.
						switch( m_currentTrophy )
						{
								case 12:
								{
									m_currentTrophy = 0;
									break;
								}
								case 25:
								{
									m_currentTrophy = 13;
									break;
								}
								case 38:
								{
									m_currentTrophy = 26;
									break;
								}
								case 51:
								{
									m_currentTrophy = 39;
									break;
								}
								default:
									m_currentTrophy++;
									break;
						}

						m_trophies[m_currentTrophy].setDirtyDetails();
						m_trophies[m_currentTrophy].setDirty();

						break;
					}
				}

				break;
			}
		}
		// Every key returns ignored, whether it was acted on or not.
		return status;
	}

	protected AWStatusType eventPen(AWFPenEventDataType a_event)
	{

		// The first event is only stored; each later event decides what happens to the stored one.
		if( m_lastPenEvent == null )
		{
			m_lastPenEvent = a_event;
			return AWStatusType.AWSTATUS_IGNORED;
		}
		else if( m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE ||
			 m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_RMOVE ||
			 m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_NMOVE ||
		 	 m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_BMOVE )
		{
			// A stored move is simply replaced, so several moves between updates collapse into the
			// latest one.
			m_lastPenEvent = a_event;
			return AWStatusType.AWSTATUS_IGNORED;
		}
		else if( m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN ||
			 m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_RDOWN ||
			 m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP ||
			 m_lastPenEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_RUP )
		{
			// A stored press or release is handled before the new event takes its place, so a
			// following move cannot overwrite it.
			processEventPen();
			m_lastPenEvent = a_event;
		}
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	/**
	 * Called from both eventPen and eventUpdate; the stored event is taken and cleared first, so
	 * it is handled only once.
	 */
	protected AWStatusType processEventPen()
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		AWFPenEventDataType a_event;
			
		// store last event data and reset
		// we need to do this to allow the pen event to flag that
		// it needs to be drawn during the AWFEVENT_UPDATE, therefore
		// it cannot re-dirty itself during the draw process or this
		// event becomes recursive.
		if(m_lastPenEvent != null)
		{
			a_event = m_lastPenEvent;
			m_lastPenEvent = null;
		}
		else
		{
			return AWStatusType.AWSTATUS_IGNORED;
		}

		// Without focus the taken event is dropped.
		if(hasFocus())
		{
		    int newX = a_event.penX;
		    int newY = a_event.penY;
	
		    if( a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
		    {
		        m_penDown = true;
		        // Trophies are tested in index order and the first hit wins, so where card bounds
		        // overlap the lower index is chosen; a press outside every card leaves the old
		        // selection unchanged.
		        for( int i = 0; i < 52; i++ )
		        {
		            if( m_trophies[i].includes( newX, newY ) )
		            {
		                if( m_trophySelected )
		                {
		                    m_trophies[m_currentTrophy].setDirtyDetails();
		                    m_trophies[m_currentTrophy].setDirty();
		                }
		                m_trophySelected = true;
		                m_currentTrophy = i;
		                m_trophies[i].setDirtyDetails();
		                m_trophies[i].setDirty();  
		                break;
		            }
		        }

		    }
		    else if( m_penDown && a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE )
		    {
		        for( int i = 0; i < 52; i++ )
		        {
		            if( m_trophies[i].includes( newX, newY ) )
		            {
		                // Dragging redraws only when the pen reaches a different trophy; staying
		                // over the same card does nothing.
		                if( i != m_currentTrophy )
		                {
		                    if( m_trophySelected )
		                    {
		                        m_trophies[m_currentTrophy].setDirtyDetails();
		                        m_trophies[m_currentTrophy].setDirty();
		                    }
		                    m_trophySelected = true;
		                    m_currentTrophy = i;
		                    m_trophies[i].setDirtyDetails();
		                    m_trophies[i].setDirty();
		                }
		                break;
		            }
		        }
		    }
		    else if( m_penDown && a_event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP )
		    {
		        // Releasing hides the details and resets the index to 0, so details show only
		        // while the pen is held.
		        m_penDown = false;
		        m_trophySelected = false;
		        m_trophies[m_currentTrophy].setDirtyDetails();
		        m_trophies[m_currentTrophy].setDirty();
		        m_currentTrophy = 0;
	        }
	    }
		status = AWStatusType.AWSTATUS_IGNORED;

		return status;
	}

	public AWStatusType eventForm(AWFFormEventDataType a_event)
	{
		CAWFGraphics graphics = this.getGraphics();
		if (a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			loadBlobs();
			
			setGadgetText(22, "");
            setGadgetText(23, "");
            setGadgetText(24, "");

			// posY also advances at i = 0, so the first row sits one step (card height plus
			// spacing) below FORM_TROPHY_START_Y; trophy 14 gets x = START_X + OVERLAP and y =
			// START_Y + two steps + distance[1], which is 15.
			int posX = SoftConstants.FORM_TROPHY_START_X;				// Initial card display location (top left)
	        int posY = SoftConstants.FORM_TROPHY_START_Y;
			// Vertical offset per column, 20 at both ends falling to 0 at column 6, which bends
			// each row into an arc.
			int[] distance = {20, 15, 10, 6, 3, 1, 0, 1, 3, 6, 10, 15, 20};
	
			for (int i = 0; i < 52; i++)			// For all cards...
			{
				if (i % 13 == 0)				// If multiple of 13...
				{
					posX = SoftConstants.FORM_TROPHY_START_X;				// Start at leftmost position
	                posY += SoftConstants.BLOB_CARD_SMALL_DH			// of next row down
						 + SoftConstants.FORM_TROPHY_CARD_SPACE;
				}
				else
				{
					posX += SoftConstants.FORM_TROPHY_CARD_OVERLAP;			// Non-indented displacement
				}
	
				m_trophies[i] = new CAppTrophy( this );
				m_trophies[i].init( i, posX, posY + distance[i%13] );
			}
		}
		else if (a_event.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			// Must reload bitmaps.
			loadBlobs();
			loadGraphics();
		}
		else if(a_event.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
			// Blob sets 82 to 85 are the same row sets the trophy alert form loads and unloads for
			// a single trophy.
			graphics.unloadPlane(8);
			
			graphics.unloadBlobSet(82);
			graphics.unloadBlobSet(83);
			graphics.unloadBlobSet(84);
			graphics.unloadBlobSet(85);
			graphics.unloadBlobSet(87);
			graphics.unloadBlobSet(88);
			graphics.unloadBlobSet(89);
			graphics.unloadBlobSet(90);
			graphics.unloadBlobSet(104);
		}
		
		return AWStatusType.AWSTATUS_HANDLED;
	}

	/**
	 * Runs on each update so a held move, press or release is handled even when no further pen
	 * event arrives.
	 */
	public AWStatusType eventUpdate()
	{
		processEventPen();
	    return AWStatusType.AWSTATUS_IGNORED;
	}

	public AWStatusType eventDrawBack()
	{
		// Copies only the dirty areas of plane 8, the plane loadGraphics loads, into the buffer.
		getGraphics().drawDirtyRectsToBuffer(8);
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventDraw()
	{
		int startX = 0;
	    int startY = 0;
	    startX = SoftConstants.FORM_TROPHY_START_X;
	    startY = SoftConstants.FORM_TROPHY_START_Y;

		// All cards are drawn first and the selected trophy's details last, so the details lie on
		// top.
		for( int i = 0; i < 52; i++ )
	    {
			if (m_trophies[i] != null)
			{
				m_trophies[i].draw();
			}
		}
		
	    if( m_trophySelected )
	    {
	        m_trophies[m_currentTrophy].drawDetails();
	    }
	    
		return AWStatusType.AWSTATUS_HANDLED;
	}

	
    /**
     * Called on init and again after restore; the card back set depends on the user's current
     * choice.
     */
    public void loadBlobs()
    {
		CAWFGraphics graphics = this.getGraphics();
        
		graphics.loadBlobSet(82);
		graphics.loadBlobSet(83);
		graphics.loadBlobSet(84);
		graphics.loadBlobSet(85);
		graphics.loadBlobSet(87);
		graphics.loadBlobSet(88);
		graphics.loadBlobSet(89);
		graphics.loadBlobSet(90);
		graphics.loadBlobSet(104);
		graphics.loadBlobSet(103);
        
        loadCurrentCardBacks();
    }
    
    void loadGraphics()
    {
		CAppApplication application = (CAppApplication) this.getApplication();
		CAWFGraphics graphics = getGraphics();

        if( m_settings != null )
        {
        	// Unloading before loading lets this run from initForm and again after restore without
        	// loading plane 8 twice.
        	if( graphics.planeLoaded(8) )
        	{
        		graphics.unloadPlane(8);
        	}
        	
        	graphics.loadPlane(8);
        }
    }

    /**
     * Re-reads the user form and its settings on each call, then takes entry 2 of the current card
     * back choice, found by category and position, as the blob set to load.
     */
    public void loadCurrentCardBacks()
    {
    	m_userForm = ((CAppUserForm) this.getFormHandler().getForm(1190));
    	m_settings = m_userForm.getSettings();

    	int currentback = m_userForm.m_cardChoices[m_settings.m_cardBackCategory][m_userForm.getCurrentCardBackPosition()][2];
    	CAWFGraphics graphics = getGraphics();
        graphics.loadBlobSet(currentback);
    }
}
