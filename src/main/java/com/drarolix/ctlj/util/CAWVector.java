/*
 * Raw Vector with deque-style helpers at both ends, plus XML save and restore. The pop and peek
 * helpers do nothing, or return null, on an empty vector instead of throwing. xmlInterface saves
 * or restores with a single call, chosen by the node's mode, and hands each item to a
 * CAWXMLVectorItemSaver.
 */
package com.drarolix.ctlj.util;

import java.util.Vector;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLVectorItemSaver;

/**
 * Untyped deque: index 0 is the front.
 */
@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
public class CAWVector extends Vector
{
	public void push_front(Object a_o)
	{
		// Shifts every element up by one, so the cost grows with the size.
		insertElementAt(a_o, 0);
	}

	public void push_back(Object a_o)
	{
		addElement(a_o);
	}

	public void pop_front()
	{
		if( !isEmpty() )
			removeElementAt(0);
	}

	public void pop_back()
	{
		if( !isEmpty() )
			removeElementAt(size() - 1);
	}

	public Object front()
	{
		// Returns null both when the vector is empty and when the first item is null.
		return isEmpty() ? null : firstElement();
	}

	public Object back()
	{
		return isEmpty() ? null : lastElement();
	}

	/**
	 * Saves (node mode 1) or restores (mode 0) the items under child a_name of a_node, one child
	 * node "i" per item, through a_saver.
	 */
	public AWStatusType xmlInterface(CAWXMLNode a_node, String a_name, CAWXMLVectorItemSaver a_saver)
	{
		int mode = a_node.getMode();
		// Saving replaces any earlier child of that name, so stale items are not kept. Restoring
		// finds that child, or adds an empty one when it is missing.
		CAWXMLNode vecNode = a_node.getNode(a_name, mode == 1 ? 2 : 1);
		if( mode == 1 )
		{
			for( int i = 0; i < size(); i++ )
			{
				// Mode 3 always appends, so each item gets its own "i" child, in vector order.
				CAWXMLNode item = vecNode.getNode("i", 3);
				a_saver.xmlVectorItemSave(item, get(i));
			}
		}
		else
		{
			// Existing items are discarded first, and every child is read back whatever its name.
			clear();
			for( CAWXMLNode item = vecNode.iterateChildren(true); item != null; item = vecNode.iterateChildren(false) )
			{
				// Each item is switched to reading explicitly. The saver is passed null and must
				// return the restored object.
				item.setMode(0);
				addElement(a_saver.xmlVectorItemSave(item, null));
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}
}
