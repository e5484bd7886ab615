package com.drarolix.ctl.util;

public final class AWStatusType 
{
	// Negative status codes are errors.
	public static final boolean	AWStatusIsError(int status)
	{
		// Zero and positive codes count as success.
		return (status < 0);
	}
}
