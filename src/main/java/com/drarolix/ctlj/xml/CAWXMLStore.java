/*
 * Keeps one CAWXMLNode tree per store in a file in the application's files folder, named after the
 * store with the .awx suffix. open parses an existing file, newStore starts an empty root and
 * writes it, and flush rewrites the whole file through a temporary file. delete and rename act on
 * the file. Every operation needs AWApplication's context and reports BADREFERENCE without it.
 */
package com.drarolix.ctlj.xml;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import android.content.Context;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;

/**
 * A named CAWXMLNode tree kept as one file in the application's private files folder. Written
 * compressed when the application parameters ask for it.
 */
public class CAWXMLStore
{
	private static final String SUFFIX = ".awx";

	private String m_name;
	private CAWXMLNode m_root;

	private static File fileFor(String a_name)
	{
		Context context = AWApplication.getContext();
		if( context == null || a_name == null )
			return null;
		StringBuilder safe = new StringBuilder();
		// Characters other than letters, digits, - and _ become _, so "my save.1" maps to
		// my_save_1.awx, and different names can share one file.
		for( char c : a_name.toCharArray() )
			safe.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' ? c : '_');
		return new File(context.getFilesDir(), safe + SUFFIX);
	}

	/** Opens an existing store: NOSUCHRESOURCE when absent, ERROR when unreadable or its checksum fails. */
	public AWStatusType open(String a_name, boolean a_create)
	{
		File file = fileFor(a_name);
		if( file == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		if( !file.exists() )
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		try
		{
			// The tree is parsed in full before any field changes, so a failed open leaves the
			// earlier name and root as they were.
			CAWXMLNode root = CAWXMLNode.parse(new String(readAll(file), StandardCharsets.UTF_8));
			if( root == null )
			{
				AWTools.trace(8, "XML store " + a_name + " is corrupt");
				return AWStatusType.AWSTATUS_ERROR;
			}
			m_name = a_name;
			m_root = root;
			return AWStatusType.AWSTATUS_OK;
		}
		catch( IOException e )
		{
			AWTools.trace(8, "XML store " + a_name + ": " + e);
			return AWStatusType.AWSTATUS_ERROR;
		}
	}

	/** Creates a new empty store (written at once). */
	public AWStatusType newStore(String a_name, boolean a_create)
	{
		if( fileFor(a_name) == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		m_name = a_name;
		m_root = new CAWXMLNode("root");
		// Nothing is read first, so an existing file of that name is overwritten.
		return flush(false);
	}

	public CAWXMLNode getRoot()
	{
		return m_root;
	}

	/** Writes the store to its file. */
	public AWStatusType flush(boolean a_unused)
	{
		File file = fileFor(m_name);
		if( file == null || m_root == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		StringBuilder text = new StringBuilder();
		m_root.write(text, 0);
		byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
		// Writing to a temporary file and then renaming keeps the old store whole if the write
		// fails part-way.
		File tmp = new File(file.getPath() + ".tmp");
		try
		{
			OutputStream out = new FileOutputStream(tmp);
			try
			{
				// The gzip stream wraps the file stream and replaces out, so the close below
				// finishes the gzip data and closes both streams.
				if( AWApplication.getParameters().m_compressXML )
					out = new GZIPOutputStream(out);
				out.write(bytes);
			}
			finally
			{
				out.close();
			}
			// If renaming over the existing file fails, that file is removed and the rename is
			// tried once more.
			if( !tmp.renameTo(file) )
			{
				file.delete();
				if( !tmp.renameTo(file) )
					return AWStatusType.AWSTATUS_ERROR;
			}
			return AWStatusType.AWSTATUS_OK;
		}
		catch( IOException e )
		{
			AWTools.trace(8, "XML store " + m_name + ": " + e);
			return AWStatusType.AWSTATUS_ERROR;
		}
	}

	public AWStatusType delete()
	{
		File file = fileFor(m_name);
		if( file == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		m_root = null;
		// A file that is already gone still counts as success, and the root is dropped either way.
		return file.delete() || !file.exists() ? AWStatusType.AWSTATUS_OK : AWStatusType.AWSTATUS_ERROR;
	}

	/** Moves the store to a new name. */
	public AWStatusType rename(String a_newName)
	{
		File from = fileFor(m_name);
		File to = fileFor(a_newName);
		if( from == null || to == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		if( !to.equals(from) )
		{
			// Any store already under the new name is removed first.
			to.delete();
			// A store that was never flushed has no file, so it is renamed by name only.
			if( from.exists() && !from.renameTo(to) )
				return AWStatusType.AWSTATUS_ERROR;
		}
		m_name = a_newName;
		return AWStatusType.AWSTATUS_OK;
	}

	private static byte[] readAll(File a_file) throws IOException
	{
		InputStream in = new BufferedInputStream(new FileInputStream(a_file));
		try
		{
			// mark and reset let the first two bytes be inspected and then read again; 0x1f 0x8b
			// is the gzip header, so compressed and plain files both open whatever the current
			// setting.
			in.mark(2);
			int b0 = in.read();
			int b1 = in.read();
			in.reset();
			if( b0 == 0x1f && b1 == 0x8b )
				in = new GZIPInputStream(in);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Reads until the end of the stream. An empty file gives an empty array, which parse
			// turns into a null root and open reports as ERROR.
			for( int r; (r = in.read(buf)) > 0; )
				out.write(buf, 0, r);
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
