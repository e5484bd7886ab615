/*
 * Saves and loads preferences in a store named after the creator ID plus "-prefs". read restores
 * them through xmlSerialise in mode 0, and write stores them through it in mode 1.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

/**
 * Application preferences kept in their own store; the subclass's xmlSerialise says what is
 * stored.
 */
public class CAWFPreferences extends CAWFObject
{
	public CAWFPreferences(CAWFObject a_parent)
	{
		super(a_parent);
	}

	private String storeName()
	{
		return AWApplication.getParameters().m_creatorID + "-prefs";
	}

	/** Reads the stored preferences; NOSUCHRESOURCE when none are stored yet. */
	public AWStatusType read()
	{
		CAWXMLStore store = new CAWXMLStore();
		AWStatusType status = store.open(storeName(), true);
		// Open errors, including a store that does not exist yet, are passed back unchanged.
		if( status.isError() )
			return status;
		CAWXMLNode root = store.getRoot();
		root.setMode(0);
		return xmlSerialise(root);
	}

	/** Writes the preferences. */
	public AWStatusType write()
	{
		CAWXMLStore store = new CAWXMLStore();
		AWStatusType status = store.newStore(storeName(), true);
		if( status.isError() )
			return status;
		CAWXMLNode root = store.getRoot();
		// Only written stores get a checksum; the flush is skipped when xmlSerialise reports an
		// error.
		root.setChecksum(true);
		root.setMode(1);
		status = xmlSerialise(root);
		if( status.isError() )
			return status;
		return store.flush(false);
	}
}
