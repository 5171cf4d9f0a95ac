/*
 * Keeps a print switch set by openLog; it starts false.
 */
package com.bribeza.base.util;

import android.text.TextUtils;

public abstract class YoLog {
  private static boolean sPrintSwitch;

  public static void openLog(boolean openLog) {
    sPrintSwitch = openLog;
  }

  /**
   * Index 0 holds the tag and is skipped. For example, {fmt, "core", "boom"} gives "coreboom".
   */
  private static String getString(String[] messages) {
    StringBuilder result = new StringBuilder();
    for (int i = 1; i < messages.length; i++) {
      result.append(messages[i]);
    }
    return result.toString();
  }

  public static void d(String tag, String msg) {
    if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
      return;
    }
  }

  public static void e(String... msgs) {
    // Needs more than two entries, a tag and at least two parts, so a plain tag and message pair
    // goes to the two-argument overload instead.
    if (sPrintSwitch && msgs.length > 2) {
      String tag = msgs[0];
      String msg = getString(msgs);
    }
  }

  public static void e(String tag, String msg) {
    if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)) {
      return;
    }
  }
}
