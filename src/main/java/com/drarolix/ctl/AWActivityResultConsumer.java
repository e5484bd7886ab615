/*
 * Callback for an activity result's request code, result code and Intent.
 */
package com.drarolix.ctl;

import android.content.Intent;

public interface AWActivityResultConsumer
  {
  public abstract void onActivityResult( int requestCode, int resultCode, Intent data );
  }
