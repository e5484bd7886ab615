/*
 * Status codes returned by framework calls. isError is true for the last four values and false for
 * OK, HANDLED and IGNORED.
 */
package com.drarolix.ctlj;

/**
 * Result of a framework or application call. Values are singletons compared by identity.
 */
public enum AWStatusType
{
	AWSTATUS_OK(false),
	AWSTATUS_HANDLED(false),
	AWSTATUS_IGNORED(false),
	AWSTATUS_ERROR(true),
	AWSTATUS_OUTOFHEAP(true),
	AWSTATUS_NOSUCHRESOURCE(true),
	AWSTATUS_BADREFERENCE(true);

	private final boolean m_error;

	AWStatusType(boolean a_error)
	{
		m_error = a_error;
	}

	public boolean isError()
	{
		return m_error;
	}
}
