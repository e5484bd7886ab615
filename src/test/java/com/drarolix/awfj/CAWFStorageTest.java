/*
 * setUp points the framework at the Robolectric application and sets creator id "T", so stored
 * files carry that prefix, as trialFile()'s "T-trial.awx" shows. It also turns XML compression
 * off. The tests cover trial-period bookkeeping, a preference save and load through
 * CAWFPreferences, and the fallback for a missing resource string.
 */
package com.drarolix.awfj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

/** Trial period, preferences and strings as the game uses them. */
@RunWith(RobolectricTestRunner.class)
public class CAWFStorageTest
{
	@Before
	public void setUp()
	{
		AWApplication.setContext(RuntimeEnvironment.getApplication());
		AWApplication.getParameters().setAppCreatorID("T");
		AWApplication.getParameters().setCompressXML(false);
	}

	private File trialFile()
	{
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "T-trial.awx");
	}

	/** Rewrites trial record a_store through the store API with the given start and checksum flag. */
	public static void writeTrial(String a_store, long a_start, boolean a_checksum)
	{
		CAWXMLStore store = new CAWXMLStore();
		store.newStore(a_store, true);
		CAWXMLNode node = store.getRoot().getNode("trial", 1);
		node.setChecksum(a_checksum);
		// Mode 1 is save, so addValue writes start instead of reading it.
		node.setMode(1);
		node.addValue("start", a_start, 0L);
		// Writes the store to disk, so CAWFRegistration finds this record instead of making a new
		// one.
		store.flush(false);
	}

	@Test
	public void freshInstallIsInTrialAndKeepsItsStart() throws Exception
	{
		// The first check creates the trial record; readAllBytes would throw if the file were
		// missing. The second check must leave the bytes identical, so the start time is not
		// rewritten.
		assertFalse(new CAWFRegistration().isExpired());
		byte[] record = Files.readAllBytes(trialFile().toPath());
		assertFalse(new CAWFRegistration().isExpired());
		assertArrayEquals(record, Files.readAllBytes(trialFile().toPath()));
	}

	@Test
	public void trialRecordWithoutChecksumCountsAsExpired()
	{
		// The start time is current, so only the missing checksum can make the record count as
		// expired.
		writeTrial("T-trial", System.currentTimeMillis(), false);
		assertTrue(new CAWFRegistration().isExpired());
	}

	/**
	 * super(null) is enough here. addValue serves both directions: on write it stores m_value, and
	 * on read it returns the stored value, with -1 as the default.
	 */
	static class Prefs extends CAWFPreferences
	{
		int m_value = 5;

		Prefs()
		{
			super(null);
		}

		@Override
		protected AWStatusType xmlSerialise(CAWXMLNode a_node)
		{
			m_value = a_node.addValue("value", m_value, -1);
			return AWStatusType.AWSTATUS_OK;
		}
	}

	@Test
	public void preferencesWriteThenReadRestores()
	{
		Prefs prefs = new Prefs();
		prefs.m_value = 12;
		assertEquals(AWStatusType.AWSTATUS_OK, prefs.write());
		Prefs read = new Prefs();
		assertEquals(AWStatusType.AWSTATUS_OK, read.read());
		assertEquals(12, read.m_value);
	}

	@Test
	public void missingStringIsEmpty()
	{
		// An unknown resource id yields an empty string rather than an exception.
		assertEquals("", new CAWFResourceManager(RuntimeEnvironment.getApplication()).getString(987654));
	}
}
