/*
 * Callback contract for saving or restoring one vector item through an XML node.
 */
package com.drarolix.ctlj.xml;

/**
 * Saves (node mode 1) or restores (mode 0) one item of a CAWVector; returns the item.
 */
public interface CAWXMLVectorItemSaver
{
	Object xmlVectorItemSave(CAWXMLNode a_node, Object a_item);
}
