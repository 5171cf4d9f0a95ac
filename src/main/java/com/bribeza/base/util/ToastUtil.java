/*
 * Shows long toasts. Every public overload ends in the private one, which hops to the main thread
 * through ThreadUtil and shows a ToastCompat toast on the application context. Null contexts or
 * empty text are dropped without a toast, and errors are printed rather than thrown.
 */
package com.bribeza.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bribeza.base.app.ProxyBaseApplication;

import me.drakeet.support.toast.ToastCompat;

public abstract class ToastUtil {

  public static void showToast(final Context context, final int resId) {
    if (context == null) {
      return;
    }

    try {
      // getString throws for an unknown id; the catch keeps that from reaching the caller.
      showToast(context, context.getResources().getString(resId));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void showToast(final Context context, final String content) {
    if (context == null || TextUtils.isEmpty(content)) {
      return;
    }

    try {
      showToast(context, content, Toast.LENGTH_LONG);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  private static void showToast(final Context context, final String content, final int duration) {
    ThreadUtil.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Checked again inside the task, since the task may run later on the main thread.
          if (context == null || TextUtils.isEmpty(content)) {
            return;
          }

          // The application context keeps the toast from holding on to a caller's activity.
          ToastCompat.makeText(context.getApplicationContext(),
              content, duration).show();
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }
    });
  }

  public static void showToast(String content) {
    try {
      // If INSTANCE is still null, the NullPointerException is caught and printed.
      showToast(ProxyBaseApplication.INSTANCE.getAppContext(), content);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public static void showToast(int resId) {
    try {
      showToast(ProxyBaseApplication.INSTANCE.getAppContext().getString(resId));
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
