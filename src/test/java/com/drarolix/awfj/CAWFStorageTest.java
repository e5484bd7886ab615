package com.drarolix.awfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

/** Trial period, application data, preferences and strings as the game uses them. */
@RunWith(RobolectricTestRunner.class)
public class CAWFStorageTest
{
	private static final long DAY = 24L * 60L * 60L * 1000L;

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

	/** Rewrites the trial record through the store API with the given start and checksum flag. */
	private void writeTrial(long a_start, boolean a_checksum)
	{
		CAWXMLStore store = new CAWXMLStore();
		store.newStore("T-trial", true);
		CAWXMLNode node = store.getRoot().getNode("trial", 1);
		node.setChecksum(a_checksum);
		node.setMode(1);
		node.addValue("start", a_start, 0L);
		store.flush(false);
	}

	@Test
	public void freshInstallIsInTrialAndKeepsItsStart()
	{
		CAWFRegistration first = new CAWFRegistration();
		assertFalse(first.isExpired());
		assertTrue(trialFile().exists());
		CAWFRegistration again = new CAWFRegistration();
		assertEquals(first.getTrialStart(), again.getTrialStart());
		assertFalse(again.isExpired());
	}

	@Test
	public void trialExpiresAfterItsPeriod()
	{
		long start = new CAWFRegistration().getTrialStart();
		writeTrial(start - (CAWFRegistration.TRIAL_DAYS + 1) * DAY, true);
		assertTrue(new CAWFRegistration().isExpired());
	}

	@Test
	public void changedTrialRecordCountsAsExpired() throws Exception
	{
		long start = new CAWFRegistration().getTrialStart();
		String text = new String(Files.readAllBytes(trialFile().toPath()), StandardCharsets.UTF_8);
		Files.write(trialFile().toPath(), text.replace(Long.toString(start), Long.toString(start + DAY)).getBytes(StandardCharsets.UTF_8));
		assertTrue(new CAWFRegistration().isExpired());
	}

	@Test
	public void trialRecordWithoutChecksumCountsAsExpired()
	{
		long start = new CAWFRegistration().getTrialStart();
		writeTrial(start, false);
		assertTrue(new CAWFRegistration().isExpired());
	}

	@Test
	public void applicationDataSurviveFlushAndReopen()
	{
		CAWFTools.closeXMLData();
		CAWXMLNode root = CAWFTools.getApplicationNode();
		root.setMode(1);
		root.getNode("users", 1).addString("name", "Ann", "");
		CAWFTools.flushXMLData();
		CAWFTools.closeXMLData();
		CAWXMLNode again = CAWFTools.getApplicationNode();
		CAWFTools.closeXMLData();
		again.setMode(0);
		assertEquals("Ann", again.getNode("users", 1).addString("name", "", "none"));
	}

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
	public void preferencesReadBeforeWriteIsNoSuchResource()
	{
		assertEquals(AWStatusType.AWSTATUS_NOSUCHRESOURCE, new Prefs().read());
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
		assertEquals("", new CAWFResourceManager(RuntimeEnvironment.getApplication()).getString(987654));
	}

	@Test
	public void stringTokensAreReplaced()
	{
		CAWFResourceManager rsrc = new CAWFResourceManager(RuntimeEnvironment.getApplication());
		assertEquals("Programming:\nthe development team", rsrc.getString(1099));
		assertEquals("Delete user Ann and all of their statistics?", AWBaseTools.replaceTokenInString(rsrc.getString(1125), "#a", "Ann"));
		assertEquals("Copyright \u00a9 2009 The Developers", CAWFTools.buildCopyrightText(rsrc.getString(1002), "2009"));
	}
}
