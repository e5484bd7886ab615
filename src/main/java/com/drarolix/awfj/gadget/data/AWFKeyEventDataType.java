/*
 * Carries one key press. It holds the character, with the four navigation keys mapped to special
 * characters and enter, back and delete mapped to control characters, plus whether a physical key
 * produced it.
 */
package com.drarolix.awfj.gadget.data;

/**
 * A key event: '\ue001'..'\ue004' up/down/left/right, '\r' enter, '\u001b' back, '\b' delete,
 * otherwise the character typed. hardKey is true for a physical key.
 */
public class AWFKeyEventDataType
{
	/**
	 * These four values lie in Unicode's private use area, which assigns no standard characters.
	 */
	public static final char KEY_UP = '\ue001';
	public static final char KEY_DOWN = '\ue002';
	public static final char KEY_LEFT = '\ue003';
	public static final char KEY_RIGHT = '\ue004';
	public static final char KEY_ENTER = '\r';
	public static final char KEY_BACK = '\u001b';
	public static final char KEY_DELETE = '\b';

	public char keyPressed;
	public boolean hardKey;

	public AWFKeyEventDataType(char a_key, boolean a_hardKey)
	{
		keyPressed = a_key;
		hardKey = a_hardKey;
	}
}
