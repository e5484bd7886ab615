/*
 * Exercises CAWXMLNode's two-way serialisation, where one add call writes a value in mode 1 and
 * reads it back in mode 0. It also covers CAWVector persistence and CAWXMLStore files. setUp
 * points AWApplication at the Robolectric application, with creator ID "T" and compression off.
 * storeRoundTrip writes store "T-s", reopens it and leaves "T-s.awx" in the files dir. The later
 * tests then inspect that file's bytes, tamper with it, delete it or rename it.
 */
package com.drarolix.ctlj.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;

/** The XML tree, its file store and vector saving the game's saves rest on. */
@RunWith(RobolectricTestRunner.class)
public class CAWXMLTest
{
	/**
	 * These fields are what serialise writes or overwrites, and their start values are what
	 * saved() stores. m_s holds a tab, a newline and a backslash, so the round trip shows those
	 * characters come back unchanged.
	 */
	private int m_i = 7;
	private boolean m_b = true;
	private String m_s = "a\tb\nc\\";
	private int m_child = 3;

	@Before
	public void setUp()
	{
		AWApplication.setContext(RuntimeEnvironment.getApplication());
		AWApplication.getParameters().setAppCreatorID("T");
		AWApplication.getParameters().setCompressXML(false);
	}

	/** One method saves in mode 1 and restores in mode 0, like the game's xmlSerialise methods. */
	private void serialise(CAWXMLNode a_node)
	{
		// Each add returns the value to keep. In mode 1 that is the value passed in; in mode 0 it
		// is the stored value, or the last argument as a default when the key is absent.
		m_i = a_node.addValue("i", m_i, -1);
		m_b = a_node.addBoolean("b", m_b, false);
		m_s = a_node.addString("s", m_s, "none");
		// Mode 1 returns an existing "child" node or creates one, so saving and restoring both
		// reach the same node.
		CAWXMLNode child = a_node.getNode("child", 1);
		m_child = child.addValue("v", m_child, -1);
	}

	private CAWXMLNode saved()
	{
		CAWXMLNode root = new CAWXMLNode("root");
		root.setMode(1);
		serialise(root);
		return root;
	}

	@Test
	public void oneSerialiseSavesThenRestores()
	{
		CAWXMLNode root = saved();
		m_i = 0;
		m_b = false;
		m_s = "";
		m_child = 0;
		root.setMode(0);
		serialise(root);
		assertEquals(7, m_i);
		assertTrue(m_b);
		assertEquals("a\tb\nc\\", m_s);
		assertEquals(3, m_child);
	}

	@Test
	public void readModeGivesDefaultForMissingValue()
	{
		// No setMode call is made, so the node reads, and every value falls back to its default.
		CAWXMLNode root = new CAWXMLNode("root");
		serialise(root);
		assertEquals(-1, m_i);
		assertFalse(m_b);
		assertEquals("none", m_s);
		assertEquals(-1, m_child);
	}

	@Test
	public void getNodeFindsReplacesOrAppends()
	{
		CAWXMLNode root = saved();
		CAWXMLNode child = root.findNode("child");
		assertSame(child, root.getNode("child", 1));
		// Mode 2 gives an empty node that takes the old child's place, because findNode afterwards
		// returns it.
		CAWXMLNode fresh = root.getNode("child", 2);
		assertNotSame(child, fresh);
		assertNull(fresh.findNode("v"));
		// Mode 3 adds yet another node without replacing: findNode still returns the mode-2 node.
		assertNotSame(fresh, root.getNode("child", 3));
		assertSame(fresh, root.findNode("child"));
	}

	@Test
	public void vectorSavesAndRestoresItemsInOrder()
	{
		CAWXMLVectorItemSaver saver = new CAWXMLVectorItemSaver()
		{
			public Object xmlVectorItemSave(CAWXMLNode a_node, Object a_item)
			{
				// A null item is passed as 0 so unboxing cannot throw; the vector keeps whatever
				// addValue returns.
				return a_node.addValue("v", a_item == null ? 0 : (Integer) a_item, -1);
			}
		};
		CAWXMLNode root = new CAWXMLNode("root");
		root.setMode(1);
		CAWVector v = new CAWVector();
		v.push_back(5);
		v.push_back(1);
		v.xmlInterface(root, "cards", saver);
		v.push_back(9);
		// Saving a second time under "cards" replaces the earlier two-item list, since the restore
		// yields exactly 5, 1, 9.
		v.xmlInterface(root, "cards", saver);
		// The vector is refilled with 42 before the restore, which shows that restoring replaces
		// its contents rather than appending to them.
		v.clear();
		v.push_back(42);
		root.setMode(0);
		v.xmlInterface(root, "cards", saver);
		assertEquals(Arrays.asList(5, 1, 9), v);
	}

	private void storeRoundTrip(boolean a_compress)
	{
		AWApplication.getParameters().setCompressXML(a_compress);
		CAWXMLStore store = new CAWXMLStore();
		assertEquals(AWStatusType.AWSTATUS_OK, store.newStore("T-s", true));
		// The checksum is enabled before writing, and tamperedStoreIsRefused depends on it to
		// reject an edited file.
		store.getRoot().setChecksum(true);
		store.getRoot().setMode(1);
		serialise(store.getRoot());
		assertEquals(AWStatusType.AWSTATUS_OK, store.flush(false));
		// These fields are cleared so the asserted values can only come from the reopened file.
		m_i = 0;
		m_s = "";
		m_child = 0;
		CAWXMLStore again = new CAWXMLStore();
		assertEquals(AWStatusType.AWSTATUS_OK, again.open("T-s", true));
		again.getRoot().setMode(0);
		serialise(again.getRoot());
		assertEquals(7, m_i);
		assertEquals("a\tb\nc\\", m_s);
		assertEquals(3, m_child);
	}

	@Test
	public void storeRoundTripCompressed()
	{
		storeRoundTrip(true);
		// Reads the raw first byte of "T-s.awx" as written with compression on.
		assertEquals(0x1f, readFile()[0] & 0xff);
	}

	private byte[] readFile()
	{
		try
		{
			return Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "T-s.awx").toPath());
		}
		catch( java.io.IOException e )
		{
			throw new AssertionError(e);
		}
	}

	@Test
	public void tamperedStoreIsRefused() throws Exception
	{
		storeRoundTrip(false);
		String text = new String(readFile(), StandardCharsets.UTF_8);
		// In the uncompressed file the value of i appears as tab, '=', tab, 7, newline. Changing
		// it to 8 without touching the checksum makes open return AWSTATUS_ERROR.
		assertTrue(text.contains("\t=\t7\n"));
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "T-s.awx").toPath(), text.replace("\t=\t7\n", "\t=\t8\n").getBytes(StandardCharsets.UTF_8));
		assertEquals(AWStatusType.AWSTATUS_ERROR, new CAWXMLStore().open("T-s", true));
	}

	@Test
	public void missingStoreIsNoSuchResource()
	{
		// A name that was never written gives AWSTATUS_NOSUCHRESOURCE, not AWSTATUS_ERROR.
		assertEquals(AWStatusType.AWSTATUS_NOSUCHRESOURCE, new CAWXMLStore().open("T-none", true));
	}

	@Test
	public void deletedStoreIsGone()
	{
		storeRoundTrip(false);
		CAWXMLStore store = new CAWXMLStore();
		store.open("T-s", true);
		assertEquals(AWStatusType.AWSTATUS_OK, store.delete());
		assertEquals(AWStatusType.AWSTATUS_NOSUCHRESOURCE, new CAWXMLStore().open("T-s", true));
	}

	@Test
	public void renamedStoreOpensOnlyUnderNewName()
	{
		storeRoundTrip(false);
		CAWXMLStore store = new CAWXMLStore();
		store.open("T-s", true);
		// After the rename the old name no longer opens, and the new name opens with the saved
		// value i = 7.
		assertEquals(AWStatusType.AWSTATUS_OK, store.rename("T-r"));
		assertEquals(AWStatusType.AWSTATUS_NOSUCHRESOURCE, new CAWXMLStore().open("T-s", true));
		CAWXMLStore moved = new CAWXMLStore();
		assertEquals(AWStatusType.AWSTATUS_OK, moved.open("T-r", true));
		assertEquals(7, moved.getRoot().addValue("i", 0, -1));
		// Renaming a store to its current name still returns AWSTATUS_OK and leaves it openable.
		assertEquals(AWStatusType.AWSTATUS_OK, moved.rename("T-r"));
		assertEquals(AWStatusType.AWSTATUS_OK, new CAWXMLStore().open("T-r", true));
	}
}
