/*
 * Callbacks that receive an AWActivity at its start, stop, destroy, pause and resume lifecycle
 * steps.
 */
package com.drarolix.ctl;

public interface AWActivityLifecycleListener
  {
  public abstract void onStart( AWActivity activity );
  public abstract void onStop( AWActivity activity );
  public abstract void onDestroy( AWActivity activity );
  public abstract void onPause( AWActivity activity );
  public abstract void onResume( AWActivity activity );
  }
