/*
 * Shows saved play statistics for thirteen stat types, one type at a time, chosen by spinning a
 * selector gadget. On the form-init event it copies the Stats objects from the user form and fills
 * the labels. spinStats moves m_statTypePosition with wraparound in both directions and refreshes
 * the display. setLabels writes the selected type's times, counts and streaks into text gadgets
 * and reports a viewing event. Gadget and key events route to spinning, opening the reset-stats
 * form or closing.
 */
package com.drarolix.solitaire;

import com.drarolix.awfj.CAWFResourceManager;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWSerializable;

import java.util.Hashtable;

public class CAppStatsForm extends CAWFForm implements CAWSerializable
{
	/**
	 * Parallel to m_stats: the same index selects both the type's name and its statistics.
	 */
	private int		m_statTypeValues[];			// The string rsc IDs for the Stat Types
	private Stats	m_stats[];					// The array of Stats objects
	private int		m_statTypePosition;			// The position of the current Stat Type in the Stats array
	private boolean	m_repeatDelay;
	private long	m_delayTicksStart;

	// CAppStatsForm

	public CAppStatsForm()
	{
		m_statTypeValues = new int[13];
		m_stats = new Stats[13];
		
		// The entries stay null until the AWFFORM_INIT event, and setLabels dereferences them, so
		// labels must not be set before that event.
		for ( int counter = 0; counter <= 12; counter++ )
			m_stats[counter] = null;
			
		m_statTypeValues[0] = 1232;
		m_statTypeValues[1] = 1153;
		m_statTypeValues[2] = 1159;
		m_statTypeValues[3] = 1165;
		m_statTypeValues[4] = 1182;
		m_statTypeValues[5] = 1177;
		m_statTypeValues[6] = 1179;
		m_statTypeValues[7] = 1180;
		m_statTypeValues[8] = 1181;
		m_statTypeValues[9] = 1183;
		m_statTypeValues[10] = 1184;
		m_statTypeValues[11] = 1178;
		m_statTypeValues[12] = 1171;
		m_statTypePosition = 0;
		m_repeatDelay = false;
		m_delayTicksStart = 0;
	}

	// initForm
	
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		AWStatusType		status;
		// The superclass must initialise first; the background is set only when that succeeds.
		status = super.initForm( a_formId, a_userData );
		if ( !status.isError() )
		{
			CAppApplication app = (CAppApplication)getApplication ();
			CAppUserForm	userForm = (CAppUserForm)getFormHandler().getForm( 1190 );
			int				i;
			
			// Falls back to colour set 3 when the user form is not loaded; entries 9, 10 and 11 of
			// the set give red, green and blue.
			if ( userForm == null )
				i = 3;
			else
				i = userForm.getSettings().m_colourSet;
			setBackgroundColour( getGraphics().getColourFromRGB( app.m_colourSets[i][9],
			                     app.m_colourSets[i][10],
			                     app.m_colourSets[i][11] ) );
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}
	
	// eventForm
	
	public AWStatusType eventForm( AWFFormEventDataType a_event )
	{
		AWStatusType status;
				
		if ( a_event.evtType == AWFFormEventType.AWFFORM_INIT )
		{
			// init event - copy over the stats from CAppUserForm and set the captions
			
			CAppUserForm userForm = (CAppUserForm)getFormHandler().getForm( 1190 );
			// Unlike initForm, this assumes the user form exists and copies whatever references it
			// returns.
			for ( int counter = 0; counter <= 12; counter++ )
				m_stats[counter] = userForm.getStats( counter );
			setLabels();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		return status;
	}
	
	// eventGadget
	
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication app = (CAppApplication)getApplication();
		// The click sound plays for every gadget event, including ones left unhandled.
		app.playGadgetClick();
		
		switch ( a_event.id )
		{
			case 1387:
				{
					CAppResetStatsForm resetStatsForm = new CAppResetStatsForm();
					getFormHandler().initForm( 1448, resetStatsForm, null );
					
					// Both branches pass the current position and its type ID, since for position
					// 0 the else branch yields the same pair.
					if ( m_statTypePosition > 0 )
						resetStatsForm.init( m_statTypePosition, m_statTypeValues[m_statTypePosition] );
					else
						resetStatsForm.init( 0, m_statTypeValues[0] );
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				break;
			// 1359 spins forward like 1357, and 1358 spins back. Focus returns to 1357 afterwards
			// so eventKey keeps reacting to the arrow codes, though the status stays ignored.
			case 1357 :
			case 1359 :
				spinStats( true );
				m_gadgets.setSelectedGadget( 1357 );
				break;
			case 1358 :
				spinStats( false );
				m_gadgets.setSelectedGadget( 1357 );
				break;
			case 1:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return status;
	}
	
	// eventKey
	
	public AWStatusType eventKey( AWFKeyEventDataType a_event )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		switch ( a_event.keyPressed )
		{
			case '\ue003':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 1357:
						spinStats( false );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default:
						status = AWStatusType.AWSTATUS_IGNORED;
						break;
				}
				break;
			case '\ue004':
				switch ( m_gadgets.getSelectedGadgetId() )
				{
					case 1357:
						spinStats( true );
						status = AWStatusType.AWSTATUS_HANDLED;
						break;
					default:
						status = AWStatusType.AWSTATUS_IGNORED;
						break;
				}
				break;
		}
		return status;
	}
	
	// spinStats
	
	public void spinStats( boolean forward )
	{
		// For example, moving forward from 12 gives 0, and moving back from 0 gives 12.
		if ( forward )
		{
			// spin to right
			if ( m_statTypePosition >= 12 )
				// wrap m_statTypePosition
				m_statTypePosition = 0;
			else
				m_statTypePosition++;
		}
		else
		{
		    // spin to left
			if ( m_statTypePosition == 0 )
				// wrap m_statTypePosition
				m_statTypePosition = 12;
			else
				m_statTypePosition--;
		}
		setGadgetValue( 1357, m_statTypeValues[m_statTypePosition] );
		setLabels();
	}
	
	// setLabels
	
	public void setLabels()
	{
		CAWFResourceManager resourceManager = getResourceManager();
		String				temp;

		// Every call reports an event, including the one from form init, so each spin logs another
		// view.
		Hashtable<String, String>    data = new Hashtable<String, String>();
		data.put( "gameMode",resourceManager.getString( m_statTypeValues[m_statTypePosition] ));
		AWTools.reportEvent("ViewedStats", data);
		setGadgetValue( 1357, m_statTypeValues[m_statTypePosition] );
		
		// Times go through CObjectTimer formatting, and counts become plain decimal strings.
		// Gadgets 28 to 35 receive total time, games, average time, wins, losses, win streak, loss
		// streak and current streak.
		temp = CObjectTimer.convertTimeToString( m_stats[m_statTypePosition].m_totalTime );
		setGadgetText( 28, temp );
		temp = new Integer( m_stats[m_statTypePosition].m_totalGames ).toString();
		setGadgetText( 29, temp );
		temp = CObjectTimer.convertTimeToString( m_stats[m_statTypePosition].m_avgTime );
		setGadgetText( 30, temp );
		temp = new Integer( m_stats[m_statTypePosition].m_totalWin ).toString();
		setGadgetText( 31, temp );
		temp = new Integer( m_stats[m_statTypePosition].m_totalLoss ).toString();
		setGadgetText( 32, temp );
		temp = new Integer( m_stats[m_statTypePosition].m_streakWin ).toString();
		setGadgetText( 33, temp );
		temp = new Integer( m_stats[m_statTypePosition].m_streakLoss ).toString();
		setGadgetText( 34, temp );
		temp = new Integer( m_stats[m_statTypePosition].m_streakCurrent ).toString();
		setGadgetText( 35, temp );
	}
}
