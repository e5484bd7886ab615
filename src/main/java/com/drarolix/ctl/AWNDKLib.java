/*
 * Declares the engine's native functions. Each links to the loaded library at its first call, so a
 * call made without the library throws UnsatisfiedLinkError.
 */
package com.drarolix.ctl;

/**
 * The native engine's entry points (library "native-lib"). Called on the view thread only.
 */
public class AWNDKLib
{
	// True keeps save data on external storage, false on internal storage.
	public static boolean m_enableSDCardStoreage = true;

	/**
	 * Starts the engine on a surface of the given size.
	 */
	public static native void startup(int width, int height);

	/**
	 * One touch: type 1 down, 2 move, 0 up, 64 other.
	 */
	public static native void touchEvent(int type, int x, int y, int id);

	/**
	 * One engine tick. -11 asks the app to quit.
	 */
	public static native int runTimer();

	public static native void onStop();
}
