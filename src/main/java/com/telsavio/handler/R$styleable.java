/*
 * YoloTextView lists one attribute identifier, equal to R$attr.yoloTextStyle, and
 * YoloTextView_yoloTextStyle, which is zero, is its index.
 */
package com.telsavio.handler;

public final class R$styleable {
  public static int[] YoloTextView;

  public static int YoloTextView_yoloTextStyle;

  static {
    YoloTextView = new int[] {
      2130969811
    };
    YoloTextView_yoloTextStyle = 0;
  }
}
