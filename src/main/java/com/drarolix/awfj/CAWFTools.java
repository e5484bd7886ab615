/*
 * Static helpers. The only state is one lazily opened store for the application's persistent data:
 * getApplicationNode opens or creates it, and flushXMLData writes it back. The remaining methods
 * pass straight through to AWTools and AWBaseTools.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.util.AWBaseTools;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

/**
 * Static framework helpers, including the application's persistent XML data.
 */
public class CAWFTools
{
	private static CAWXMLStore s_appStore;

	private static String appStoreName()
	{
		return AWApplication.getParameters().m_creatorID + "-appdata";
	}

	/** Root node of the application's persistent data (opened, or created, on first use). */
	public static CAWXMLNode getApplicationNode()
	{
		// The store is also reopened when an earlier attempt left it without a root.
		if( s_appStore == null || s_appStore.getRoot() == null )
		{
			CAWXMLStore store = new CAWXMLStore();
			if( store.open(appStoreName(), true).isError() )
			{
				AWTools.trace(7, "new application data");
				// The new store is kept whatever newStore returns; if it has no root, the check
				// above retries on the next call.
				store.newStore(appStoreName(), true);
			}
			s_appStore = store;
		}
		CAWXMLNode root = s_appStore.getRoot();
		// Without a root, callers get a detached node, so reads and writes still work but nothing
		// reaches storage.
		return root != null ? root : new CAWXMLNode("root");
	}

	/** Writes the application data to storage. */
	public static void flushXMLData()
	{
		if( s_appStore != null && s_appStore.getRoot() != null )
			s_appStore.flush(false);
	}

	/** The copyright header (string 1002) with its "#" replaced by the year. */
	public static String buildCopyrightText(String a_header, String a_year)
	{
		return AWBaseTools.replaceTokenInString(a_header, "#", a_year);
	}

	public static int random(int a_range)
	{
		return AWTools.random(a_range);
	}

	public static long random(long a_range)
	{
		return AWTools.random(a_range);
	}

	public static String replaceTokenInString(String a_src, String a_token, String a_value)
	{
		return AWBaseTools.replaceTokenInString(a_src, a_token, a_value);
	}

	public static void trace(int a_level, String a_msg)
	{
		AWTools.trace(a_level, a_msg);
	}
}
