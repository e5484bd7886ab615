/*
 * Reads assets through the Android AssetManager of the given context. Localised strings load
 * lazily on the first getString or getLanguage call. loadStrings takes the language code stored in
 * the application data, or the device language when none is stored, reads strings/<code>.txt
 * through readLines and fills a map from id to text. setLanguage only records a code; strings
 * already loaded stay in use while this object lives.
 */
package com.drarolix.awfj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import android.content.Context;

import com.drarolix.ctlj.AWLanguageID;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Access to the application's assets: localised strings (strings/<lang>.txt, in the chosen
 * language, else the device's, else English) and raw files.
 */
public class CAWFResourceManager
{
	private final Context m_context;
	private HashMap<Integer, String> m_strings;
	private AWLanguageID m_language;

	public CAWFResourceManager(Context a_context)
	{
		m_context = a_context;
	}

	/** Opens an asset; throws IOException when it is missing. */
	public InputStream openAsset(String a_path) throws IOException
	{
		return m_context.getAssets().open(a_path);
	}

	public boolean assetExists(String a_path)
	{
		try
		{
			// Existence is tested by opening the stream and closing it at once; any IOException
			// counts as absent.
			openAsset(a_path).close();
			return true;
		}
		catch( IOException e )
		{
			return false;
		}
	}

	/** Names in an asset folder (empty when absent). */
	public String[] listAssets(String a_path)
	{
		try
		{
			String[] names = m_context.getAssets().list(a_path);
			return names == null ? new String[0] : names;
		}
		catch( IOException e )
		{
			return new String[0];
		}
	}

	/** The lines of an asset text file without comment lines ("//") and blank lines; null when missing. */
	public ArrayList<String> readLines(String a_path)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(openAsset(a_path), StandardCharsets.UTF_8));
			ArrayList<String> lines = new ArrayList<String>();
			try
			{
				for( String line; (line = reader.readLine()) != null; )
				{
					// Kept lines are stored untrimmed; only the test trims them.
					if( line.trim().length() == 0 || line.trim().startsWith("//") )
						continue;
					lines.add(line);
				}
			}
			finally
			{
				// Closing in finally releases the asset even when a read fails; such a failure
				// then makes the method return null.
				reader.close();
			}
			return lines;
		}
		catch( IOException e )
		{
			return null;
		}
	}

	/** The string with that id; "" (and a trace) when absent. */
	public String getString(int a_id)
	{
		// A null map means the strings are not loaded yet. After loading the map is never null,
		// even when the file is missing, in which case every id gives "".
		if( m_strings == null )
			loadStrings();
		String s = m_strings.get(a_id);
		if( s == null )
		{
			AWTools.trace(7, "missing string " + a_id);
			return "";
		}
		return s;
	}

	/** The language of the strings in use. */
	public AWLanguageID getLanguage()
	{
		if( m_strings == null )
			loadStrings();
		return m_language;
	}

	/** Keeps the chosen language in the application data; strings are read in it from the next start on. */
	public void setLanguage(AWLanguageID a_language)
	{
		languageNode(1).addString("code", a_language.m_code, "");
	}

	/** The application data node that keeps the chosen language, in mode a_mode (0 read, 1 write). */
	private CAWXMLNode languageNode(int a_mode)
	{
		CAWXMLNode node = CAWFTools.getApplicationNode().getNode("language", 1);
		node.setMode(a_mode);
		return node;
	}

	private void loadStrings()
	{
		m_strings = new HashMap<Integer, String>();
		// The device language is passed as the fallback for when the application data holds no
		// code.
		String code = languageNode(0).addString("code", "", Locale.getDefault().getLanguage());
		m_language = AWLanguageID.AWLANGUAGE_ENUS;
		for( AWLanguageID language : AWLanguageID.values() )
		{
			// A code with no matching enum entry, or with no strings file, leaves English in
			// place.
			if( language.m_code.equals(code) && assetExists("strings/" + code + ".txt") )
				m_language = language;
		}
		ArrayList<String> lines = readLines("strings/" + m_language.m_code + ".txt");
		if( lines == null )
			return;
		for( String line : lines )
		{
			// Each line is id, tab, text, e.g. "1002\tCopyright #" stores its unescaped text under
			// 1002. A line with no tab, or one that starts with a tab, is skipped, and a repeated
			// id keeps the text of its last line.
			int tab = line.indexOf('\t');
			if( tab <= 0 )
				continue;
			try
			{
				m_strings.put(Integer.parseInt(line.substring(0, tab).trim()), CAWXMLNode.unescape(line.substring(tab + 1)));
			}
			catch( NumberFormatException e )
			{
				AWTools.trace(7, "bad string line " + line);
			}
		}
	}
}
