/*
 * Gives every framework object a parent link and a numeric type, so code can climb to the nearest
 * ancestor of a given type. Every object reaches the single application through the static
 * s_application, and each accessor returns null while none is set. Saving and restoring go through
 * xmlInterface, which finds or makes a child node named after the object, copies the parent node's
 * mode onto it and passes it to xmlSerialise, the one method subclasses override.
 */
package com.drarolix.awfj;

import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Base of every framework object: parent chain, object type and name, access to the global
 * application and its subsystems, and XML save/restore.
 */
public class CAWFObject
{
	/** Object type of the form handler. */
	public static final int OBJECT_FORMHANDLER = 14;
	/** Object type of a form. */
	public static final int OBJECT_FORM = 1002;

	/**
	 * Shared by all objects; every getter below returns null while it is unset.
	 */
	protected static CAWFApplication s_application;

	protected CAWFObject m_parent;
	protected int m_objectType;
	protected String m_objectName = "";

	public CAWFObject()
	{
	}

	public CAWFObject(CAWFObject a_parent)
	{
		m_parent = a_parent;
	}

	protected void initObject(int a_type)
	{
		m_objectType = a_type;
	}

	public void initParent(CAWFObject a_parent)
	{
		m_parent = a_parent;
	}

	public void setObjectName(String a_name)
	{
		m_objectName = a_name;
	}

	public String getObjectName()
	{
		return m_objectName;
	}

	/** The single running application. */
	public static CAWFApplication getApplication()
	{
		return s_application;
	}

	public CAWFFormHandler getFormHandler()
	{
		CAWFApplication app = s_application;
		return app == null || app.m_uiManager == null ? null : app.m_uiManager.m_formSystem;
	}

	public CAWFGraphics getGraphics()
	{
		return s_application == null ? null : s_application.m_graphics;
	}

	public static CAWFResourceManager getResourceManager()
	{
		return s_application == null ? null : s_application.m_resourceManager;
	}

	public CAWFMetrics getMetrics()
	{
		return s_application == null ? null : s_application.m_metrics;
	}

	/** Nearest ancestor (this object included) of the given object type, or null. */
	public CAWFObject getParent(int a_type)
	{
		// The walk starts with this object, so an object of the wanted type finds itself.
		for( CAWFObject o = this; o != null; o = o.m_parent )
		{
			if( o.m_objectType == a_type )
				return o;
		}
		return null;
	}

	/** Saves/restores this object as child node (named by its object name) of a_node, in a_node's mode. */
	public AWStatusType xmlInterface(CAWXMLNode a_node)
	{
		return xmlChild(a_node, m_objectName);
	}

	/** As xmlInterface(node) for element a_index of an array of objects. */
	public AWStatusType xmlInterface(CAWXMLNode a_node, int a_index)
	{
		// An object named "item" at index 3 uses the node "item3".
		return xmlChild(a_node, m_objectName + a_index);
	}

	private AWStatusType xmlChild(CAWXMLNode a_node, String a_name)
	{
		if( a_node == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		CAWXMLNode child = a_node.getNode(a_name, 1);
		// The child takes the parent's read or write mode, so one call on a root node drives the
		// whole tree in the same direction.
		child.setMode(a_node.getMode());
		return xmlSerialise(child);
	}

	/** Saves (node mode 1) or restores (mode 0) this object's data; the base has none. */
	protected AWStatusType xmlSerialise(CAWXMLNode a_node)
	{
		return AWStatusType.AWSTATUS_OK;
	}
}
