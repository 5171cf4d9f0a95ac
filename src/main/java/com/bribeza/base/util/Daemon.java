package com.bribeza.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main thread that the app posts to.
 */
public abstract class Daemon {

  /**
   * volatile makes the double-checked creation below publish a fully built Handler.
   */
  private static volatile Handler sMainHandler;

  public static Handler getMainHandler() {
    if (sMainHandler == null) {
      synchronized (Daemon.class) {
        if (sMainHandler == null) {
          sMainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return sMainHandler;
  }
}
