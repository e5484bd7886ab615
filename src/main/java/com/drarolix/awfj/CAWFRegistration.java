/*
 * Works out at construction when the trial began. It reads a checksummed "start" value from its
 * own store or, when no store exists, writes the current time to a new one; isExpired then
 * compares that start with the clock.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

/**
 * The trial period. It starts when the application first runs (the start time is recorded in
 * the application's stored data) and lasts TRIAL_DAYS; nothing registers or extends it.
 */
public class CAWFRegistration
{
	public static final int TRIAL_DAYS = 30;
	/**
	 * The L suffixes keep the product in long arithmetic: 30 days is 2,592,000,000 ms, which is
	 * above the int maximum.
	 */
	private static final long TRIAL_MILLIS = TRIAL_DAYS * 24L * 60L * 60L * 1000L;

	private long m_trialStart;
	private boolean m_badRecord;

	public CAWFRegistration()
	{
		String name = AWApplication.getParameters().m_creatorID + "-trial";
		CAWXMLStore store = new CAWXMLStore();
		long now = System.currentTimeMillis();
		switch( store.open(name, true) )
		{
			case AWSTATUS_OK:
			{
				CAWXMLNode node = store.getRoot().getNode("trial", 1);
				node.setMode(0);
				m_trialStart = node.addValue("start", -1L, -1L);
				// A start read back as the -1 default, or a node that fails its checksum, marks
				// the record bad.
				m_badRecord = m_trialStart < 0 || !node.getChecksum();
				break;
			}
			case AWSTATUS_NOSUCHRESOURCE:
			{
				// First run: the trial starts now.
				m_trialStart = now;
				if( !store.newStore(name, true).isError() )
				{
					CAWXMLNode node = store.getRoot().getNode("trial", 1);
					node.setChecksum(true);
					node.setMode(1);
					node.addValue("start", m_trialStart, 0L);
					store.flush(false);
				}
				break;
			}
			default:
				// A stored record that no longer reads back (changed or corrupt) counts as expired.
				m_badRecord = true;
				break;
		}
	}

	public boolean isExpired()
	{
		// A start later than the clock's time (the clock set back) counts as expired too.
		long now = System.currentTimeMillis();
		// E.g. once now - start reaches 2,592,000,000 ms the trial has expired.
		return m_badRecord || m_trialStart > now || now - m_trialStart >= TRIAL_MILLIS;
	}
}
