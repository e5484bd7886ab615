/*
 * Carries one user-event request as plain public fields for its handler.
 */
package com.drarolix.solitaire;

public class AppUserEventManager
{
	public int formToRestoreTo;
	public int action;
	public int oldUser;
	public int targetUser;
	public StringBuffer		newName;
}
