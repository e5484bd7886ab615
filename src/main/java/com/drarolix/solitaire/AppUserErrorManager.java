/*
 * Holds a single error type code as a plain public field.
 */
package com.drarolix.solitaire;

public class AppUserErrorManager
{
	public int m_errorType;
}
