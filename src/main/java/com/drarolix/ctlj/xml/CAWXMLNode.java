/*
 * Tree of named string values that also serves as its own serialisation. Each node's mode decides
 * whether the add* methods read or write, and getNode gives a child its parent's mode, so a whole
 * subtree follows one setting. write and parse convert the tree to a tab-separated line format and
 * back, and checksummed nodes are verified only after the whole text is parsed.
 */
package com.drarolix.ctlj.xml;

import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * Named tree of values. In mode 0 the add* calls read (return the stored value or the default),
 * in mode 1 they write the given value and return it, so one serialise method saves and restores.
 */
public class CAWXMLNode
{
	private String m_name;
	/**
	 * Null means no value, which the text form keeps distinct from an empty string.
	 */
	private String m_value;
	private final ArrayList<CAWXMLNode> m_children = new ArrayList<CAWXMLNode>();
	private int m_mode;
	private boolean m_checksum;
	/**
	 * Cursor of iterateChildren; there is one per node, so only one walk over a node's children
	 * can run at a time.
	 */
	private int m_iterator;

	public CAWXMLNode(String a_name)
	{
		m_name = a_name;
	}

	public void rename(String a_name)
	{
		m_name = a_name;
	}

	public int getMode()
	{
		return m_mode;
	}

	public void setMode(int a_mode)
	{
		m_mode = a_mode;
	}

	/** When set, the stored form of this node carries a checksum of its content. */
	public void setChecksum(boolean a_on)
	{
		m_checksum = a_on;
	}

	public boolean getChecksum()
	{
		return m_checksum;
	}

	/** Child a_name: mode 1 finds or creates it, 2 replaces it with a fresh one, 3 always appends one. */
	public CAWXMLNode getNode(String a_name, int a_mode)
	{
		// Any mode other than 2 or 3 acts like 1.
		if( a_mode == 2 )
			removeNode(a_name);
		else if( a_mode != 3 )
		{
			CAWXMLNode found = findNode(a_name);
			if( found != null )
			{
				// A found child also takes this node's mode, so reading or writing carries on down
				// the tree.
				found.m_mode = m_mode;
				return found;
			}
		}
		CAWXMLNode child = new CAWXMLNode(a_name);
		child.m_mode = m_mode;
		m_children.add(child);
		return child;
	}

	public CAWXMLNode findNode(String a_name)
	{
		for( CAWXMLNode child : m_children )
		{
			// The first match wins; further children of the same name, as mode 3 creates, can only
			// be reached by iterating.
			if( child.m_name.equals(a_name) )
				return child;
		}
		return null;
	}

	private void removeNode(String a_name)
	{
		// Walks backwards so that removing an entry does not skip the next one.
		for( int i = m_children.size() - 1; i >= 0; i-- )
		{
			if( m_children.get(i).m_name.equals(a_name) )
				m_children.remove(i);
		}
	}

	/** true: first child, false: next child; null at the end. */
	public CAWXMLNode iterateChildren(boolean a_first)
	{
		if( a_first )
			m_iterator = 0;
		if( m_iterator >= m_children.size() )
			return null;
		// Children added during a walk are still reached if they come after the current position.
		return m_children.get(m_iterator++);
	}

	private String stored(String a_name)
	{
		CAWXMLNode child = findNode(a_name);
		return child == null ? null : child.m_value;
	}

	private void store(String a_name, String a_value)
	{
		// Uses find-or-create, so writing the same name twice overwrites the value instead of
		// adding a second child.
		getNode(a_name, 1).m_value = a_value;
	}

	public int addValue(String a_name, int a_value, int a_dflt)
	{
		// The long result is cast back to int, so a stored value outside the int range is
		// truncated.
		return (int) addValue(a_name, (long) a_value, (long) a_dflt);
	}

	public long addValue(String a_name, long a_value, long a_dflt)
	{
		if( m_mode == 1 )
		{
			store(a_name, Long.toString(a_value));
			return a_value;
		}
		try
		{
			String s = stored(a_name);
			// A missing or non-numeric stored value gives the default; for example "12a" reads as
			// a_dflt.
			return s == null ? a_dflt : Long.parseLong(s);
		}
		catch( NumberFormatException e )
		{
			return a_dflt;
		}
	}

	public boolean addBoolean(String a_name, boolean a_value, boolean a_dflt)
	{
		if( m_mode == 1 )
		{
			store(a_name, a_value ? "1" : "0");
			return a_value;
		}
		String s = stored(a_name);
		// Any stored text other than "1" reads as false.
		return s == null ? a_dflt : s.equals("1");
	}

	public String addString(String a_name, String a_value, String a_dflt)
	{
		if( m_mode == 1 )
		{
			// A null value is stored as an empty string but is still returned as null.
			store(a_name, a_value == null ? "" : a_value);
			return a_value;
		}
		String s = stored(a_name);
		return s == null ? a_dflt : s;
	}

	// ---- persistent text form: one line per node "<depth>\t<name>\t<flag>\t<value>" ----
	// flag: '-' no value, '=' value, or 'c<crc>'/'C<crc>' for a checksummed node without/with value.

	public void write(StringBuilder a_out, int a_depth)
	{
		a_out.append(a_depth).append('\t').append(escape(m_name)).append('\t');
		// The checksum covers the value and the whole subtree, and is computed fresh on each
		// write.
		if( m_checksum )
			a_out.append(m_value == null ? 'c' : 'C').append(Long.toHexString(contentCrc()));
		else
			a_out.append(m_value == null ? '-' : '=');
		a_out.append('\t').append(m_value == null ? "" : escape(m_value)).append('\n');
		for( CAWXMLNode child : m_children )
			child.write(a_out, a_depth + 1);
	}

	private long contentCrc()
	{
		StringBuilder sb = new StringBuilder();
		// Children are written at depth 1, so the checksum does not depend on where the node sits
		// in the tree; a null value is appended as the text null.
		sb.append(m_value);
		for( CAWXMLNode child : m_children )
			child.write(sb, 1);
		CRC32 crc = new CRC32();
		crc.update(sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return crc.getValue();
	}

	/**
	 * Parses text written by write() into a root node; null when the text is malformed or a
	 * checksum no longer matches.
	 */
	public static CAWXMLNode parse(String a_text)
	{
		ArrayList<CAWXMLNode> stack = new ArrayList<CAWXMLNode>();
		ArrayList<String> crcs = new ArrayList<String>();
		ArrayList<CAWXMLNode> checked = new ArrayList<CAWXMLNode>();
		CAWXMLNode root = null;
		for( String line : a_text.split("\n") )
		{
			if( line.length() == 0 )
				continue;
			// The limit of -1 keeps trailing empty fields, so a line with an empty value still
			// splits into four fields.
			String[] f = line.split("\t", -1);
			if( f.length != 4 || f[2].length() == 0 )
				return null;
			int depth;
			try
			{
				depth = Integer.parseInt(f[0]);
			}
			catch( NumberFormatException e )
			{
				return null;
			}
			CAWXMLNode node = new CAWXMLNode(unescape(f[1]));
			// Any flag other than =, C or c leaves the node with no value and no checksum, just as
			// - does.
			char flag = f[2].charAt(0);
			if( flag == '=' || flag == 'C' )
				node.m_value = unescape(f[3]);
			if( flag == 'c' || flag == 'C' )
			{
				node.m_checksum = true;
				checked.add(node);
				// Checked nodes and their expected hex checksums are kept in step by index.
				crcs.add(f[2].substring(1));
			}
			// Only the first depth-0 line becomes the root. A later depth-0 line, or a line more
			// than one level deeper than the line before it, aborts the parse.
			if( depth == 0 && root == null )
				root = node;
			else if( depth < 1 || depth > stack.size() )
				return null;
			else
				stack.get(depth - 1).m_children.add(node);
			// After each line the stack holds the path from the root to that node, so the entry at
			// depth-1 is the next node's parent; lines at depths 0, 1, 2, 1 attach the last node
			// to the root.
			while( stack.size() > depth )
				stack.remove(stack.size() - 1);
			stack.add(node);
		}
		// Checked only once all lines are read, because a node's checksum covers children that
		// appear after it.
		for( int i = 0; i < checked.size(); i++ )
		{
			if( !Long.toHexString(checked.get(i).contentCrc()).equals(crcs.get(i)) )
				return null;
		}
		return root;
	}

	private static String escape(String a_s)
	{
		// Backslash is escaped first, so the backslashes added for n, t and r are not doubled;
		// this keeps tabs and newlines out of the fields.
		return a_s.replace("\\", "\\\\").replace("\n", "\\n").replace("\t", "\\t").replace("\r", "\\r");
	}

	/** Undoes escape(): backslash n, t, r and backslash itself; also used for the strings files. */
	public static String unescape(String a_s)
	{
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i < a_s.length(); i++ )
		{
			char c = a_s.charAt(i);
			if( c == '\\' && i + 1 < a_s.length() )
			{
				char n = a_s.charAt(++i);
				// Any other escaped character stands for itself, so backslash-x gives x; a lone
				// backslash at the end is kept.
				c = n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n;
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
