package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWSerializable;
import com.drarolix.ctlj.xml.CAWXMLNode;

/** 
 * @brief CObjectTimer class
 * 
 * @detail This class is responsible for maintaining an incrementing timer.
 * 
*/

class CObjectTimer extends CAWFObject 
	implements CAWSerializable
{
	private boolean m_active;		/**< Indicates whether the timer is running or not */
	private long m_lastTick;		/**< The tick count of the last update */
	/**
	 * Counted in ticks; convertTimeToString reads the value as hundredths of a second.
	 */
	private long m_currentTime;	/**< The accumulated time */

	/**
	 * @brief 		Constructor for the CObjectTimer class.
	 * @param a_parent [in] 	Parent object to register with
	 */

	public CObjectTimer (CAWFObject a_parent)
	{
		super(a_parent);

		// Initialise the object
		initObject (2000);
		setObjectName ("ObjTimer");
		m_active = false;
		m_lastTick = 0;
		m_currentTime = 0;
	}

	/**
	 * @brief 		Starts the timer counting.
	 * @detail 	Exits quickly if timer is already running.
	 * 
	 * @return Nothing
	 */
 
 	public void start()
 	{
		if (!m_active)
		{
			m_active = true;
			// Restarting from the current tick keeps stopped time out of the total.
			m_lastTick = getMetrics().getTicks();
		}		
	}

	/**
	 * @brief 		Stops the timer counting.
	 * @detail 	Exits quickly if timer is already stopped.
	 * 
	 * @return Nothing
	 */
 
 	public void stop()
 	{
		if (m_active)
		{
			// Updates before clearing the flag so the last running stretch is added.
			update();
			m_active = false;
		}		
	}

	/**
	 * @brief 		Update the timer
	 * 
	 * @return Nothing
	 */
 
	public void update() {

		// When skipped, m_lastTick is not advanced, so the gap is added by a later update, within
		// the clamp.
		if (m_active && getMetrics().getDeltaSeconds() != 0)
		{
			long nowTick = getMetrics().getTicks();

			// Don't add more than 60 seconds onto the timer in a single update
			long difference = nowTick - m_lastTick;
			if (difference > 6000)	// If the difference is over 60 seconds, then clamp it to that
				difference = 6000;

			m_currentTime = m_currentTime + difference;

			m_lastTick = nowTick;

			// Marking the area dirty is what lets drawTime redraw the value.
			markDirty();
		}

	}

	/**
	 * @brief 		Set the time on the timer
	 * 
	 * @return Nothing
	 */
 
	public void setTime(long a_newTime) 
	{
		m_currentTime = a_newTime;
		markDirty();
	}
	/**
	 * @brief 		Draw the timer <h:mm:ss> 
	 * 
	 * @return Nothing
	 */
 
	public void drawTime()
	{
		// Nothing is drawn unless the time area was marked dirty.
		if (isDirty())
		{
			// Get top level form
			CAppGameForm gameForm= (CAppGameForm)getParent(1002);

			// Game time display
			gameForm.queueText (convertTimeToString (getTime()),
					SoftConstants.TOOLBAR_GAMETIME_DX, SoftConstants.TOOLBAR_GAMETIME_DY,
					SoftConstants.TOOLBAR_TIME_DW, 1, 10, 255);
		}
	}

	/**
	 * Example: 372550 becomes 3725 seconds, shown as "1:02:05". Hours are not padded, and leftover
	 * hundredths are dropped.
	 */
	public static String convertTimeToString (long a_time)
	{
		// Working with a time with 1/100 second resolution
		long totalTime = a_time / 100;

		int hours	= 0;
   		int mins		= 0;
   		int secs		= 0;

		if (totalTime >= 60 * 60)  // 60 seconds * 60 minutes
		{
			hours = (int)(totalTime / (60 * 60));
			totalTime -= hours * (60 * 60);
		}

   		if (totalTime >= 60)
   		{
   			mins = (int)(totalTime / 60);
   			secs = (int)(totalTime - (mins * 60));
   		}
   		else
   		{
   			secs = (int)totalTime; 
   		}

		String hh =  new Integer(hours).toString();
		String mm =  new Integer(mins).toString();
		String ss =  new Integer(secs).toString();

		return(hh + (mins < 10 ? ":0" : ":") + mm + (secs < 10 ? ":0" : ":") + ss);
	}
	/**
	 * @brief 		Mark the graphics within the timer dirty
	 * 
	 * @return Nothing
	 */
 
	public void markDirty()
	{
		getGraphics().setRectDirty(	SoftConstants.TOOLBAR_GAMETIME_DX, 
									SoftConstants.TOOLBAR_GAMETIME_DY, 
									SoftConstants.TOOLBAR_TIME_DW, 
									SoftConstants.FONT_GEN_H);
	}

	/**
	 * @brief 		Check whether the graphics within the timer have been marked dirty
	 * 
	 * @return  True if dirty, false otherwise
	 */
 
 	public boolean isDirty()
 	{
		return (getGraphics().isRectDirty(	SoftConstants.TOOLBAR_GAMETIME_DX, 
											SoftConstants.TOOLBAR_GAMETIME_DY, 
											SoftConstants.TOOLBAR_TIME_DW, 
											SoftConstants.FONT_GEN_H));
	}
	/**
	 * @brief 		Alias function to setTime()
	 * @detail Purely for readability
	 * 
	 * @return Nothing
	 */
 
	public void setTimer(long a_newTime) { setTime(a_newTime); }

	/**
	 * @brief 		Adds the given amount to the current time
	 * 
	 * @return Nothing
	 */
 
	public void addTime(long a_timeChange) 
	{ 
		setTime(m_currentTime + a_timeChange);
	}
	
	/**
	 * @brief 		Get the accumulated time
	 * 
	 * @return The accumulated time
	 */
 
	public long getTime() { return (m_currentTime); }

	/**
	 * @brief 		Return the state of m_active
	 * 
	 * @return True if the timer is running
	 */
 
 	// Should not make public use of this function
	boolean getActive() { return (m_active); }

	/**
	 * @brief 		Implementation of the CAWSerializable abstract method
	 * 
	 * @detail  Serialises/deserialises the timer state.
	 * 
	 * @return AWSTATUS_OK
	 */
 
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		// Only the running flag and the accumulated time are stored; m_lastTick is not.
		m_active = a_theNode.addBoolean ("m_active", m_active, false);
		m_currentTime = a_theNode.addValue ("m_currentTime", m_currentTime, 0L);

		return(AWStatusType.AWSTATUS_OK);
	}
	
} /* CObjectTimer */
