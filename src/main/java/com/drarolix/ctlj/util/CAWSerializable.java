package com.drarolix.ctlj.util;

/**
 * Marker for objects that save and restore themselves through CAWXMLNode.
 */
public interface CAWSerializable
{
}
