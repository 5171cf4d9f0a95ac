/*
 * Runs tasks on the main looper, through the handler from Daemon.getMainHandler.
 */
package com.bribeza.base.util;

import android.os.Looper;

public abstract class ThreadUtil {

  /**
   * 把任务放到主线程中运行 如果当前就是主线程 那么任务会立即被执行
   */
  public static void runOnMainThread(Runnable runnable) {
    // Already on the main thread, the task runs at once, before this method returns.
    if (isMainThread()) {
      runnable.run();
    } else {
      Daemon.getMainHandler().post(runnable);
    }
  }

  /**
   * 把任务放到主线程中 延时运行
   */
  public static void delayRunOnMainThread(Runnable runnable, long millis) {
    // Always posts, even when called from the main thread.
    Daemon.getMainHandler().postDelayed(runnable, millis);
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
