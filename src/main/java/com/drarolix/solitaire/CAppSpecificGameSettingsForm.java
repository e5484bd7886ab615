package com.drarolix.solitaire;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.util.CAWSerializable;

public class CAppSpecificGameSettingsForm extends CAWFForm
		implements CAWSerializable
{
	protected CAppObjectSetting m_settings;		//settings edited by the form
	protected int m_gameType;					//game type
	protected boolean m_usingDefaults;			//flag indicating if using the default settings
	protected boolean m_repeatDelay;			//flag indicating if delay is from a repeat click
	protected long m_delayTicksStart;			//first click time for repeat clicks

	/**
	 * Constructor of the class.
	 */
	CAppSpecificGameSettingsForm()
	{	
		m_settings = null;

		// Subclasses overwrite this. It is used as m_gameType - 1 for indexing, so it must be at
		// least 1.
		m_gameType = 1;

		m_repeatDelay = false;
		m_delayTicksStart = 0;
		
	}

	/**
	* Sets the game specific preference values.
	*/
	void setPreferences()
	{
	}

}
