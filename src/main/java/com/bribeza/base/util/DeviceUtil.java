/*
 * Collects device details for the rest of the app: SIM country and network codes, the Android id
 * or serial as a device key, locale strings, the installing package and a root check. The
 * advertising id is looked up by initAdvertisingId on the ads pool of ThreadManager, then kept in
 * a static field and saved to YoloCacheStorage under one key. getAdvertisingId returns the fresh
 * value only after that background lookup has finished. Until then it falls back to the saved
 * value.
 */
package com.bribeza.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.networklibrary.common.util.OnFinishListener;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class DeviceUtil {

  /**
   * Stays empty until the lookup in initAdvertisingId succeeds; that write happens on an ads pool
   * thread.
   */
  private static String mAdvertisingId = "";

  /**
   * Takes the first three digits of the SIM operator, e.g. "46001" gives "460". It returns "" for
   * a null context, a missing operator or one shorter than three characters.
   */
  public static String getMcc(Context context) {
    if (context == null) {
      return "";
    }
    String simOperator = getSimOperator(context);
    if (simOperator == null || simOperator.length() < 3) {
      return "";
    } else {
      return simOperator.substring(0, 3);
    }
  }

  public static String getMnc(Context context) {
    String simOperator = getSimOperator(context);
    // No context check is needed here, since getSimOperator already returns null for a null
    // context.
    if (simOperator == null || simOperator.length() <= 3) {
      return "";
    }
    // The digits after the MCC, e.g. "46001" gives "01".
    return simOperator.substring(3);
  }

  /**
   * The advertising id looked up this run, else the one saved on an earlier run.
   */
  public static String getAdvertisingId(Context context) {
    if (!TextUtils.isEmpty(mAdvertisingId)) {
      return mAdvertisingId;
    }
    return getLocalGaid();
  }

  /**
   * Now in whole seconds since the epoch, as the server's Python side counts time.
   */
  public static long getTsForPython() {
    return System.currentTimeMillis() / 1000;
  }

  /**
   * True when an su binary is found in one of the usual places.
   */
  public static boolean isRooted(Context context) {
    // Only checks whether a file exists at each path, and returns on the first hit.
    String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/su/bin/su"};
    for (String path : paths) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  /**
   * The package that installed the app (e.g. "com.android.vending"), or "".
   */
  public static String getInstallSource(Context context) {
    try {
      // From API 30 the id comes from getInstallSourceInfo, and older versions use
      // getInstallerPackageName. Any exception, such as an unknown package, is turned into "".
      String source = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
          ? context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
          : context.getPackageManager().getInstallerPackageName(context.getPackageName());
      return source == null ? "" : source;
    } catch (Exception e) {
      return "";
    }
  }

  public static void initAdvertisingId(final Context context, final OnFinishListener listener) {
    // AdvertisingIdClient blocks and may not be called on the main thread, so the lookup runs on
    // the ads pool.
    ThreadManager.getAds().execute(new Runnable() {
      @Override
      public void run() {
        try {
          mAdvertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
          // Saves only when nothing is stored yet, so the first id saved stays on disk. The
          // in-memory field still takes each newly looked-up id.
          if (TextUtils.isEmpty(getLocalGaid())) {
            setGaidToLocal(mAdvertisingId);
          }
          if (listener != null) {
            // The listener gets a one-element array. If the lookup throws, the error is only
            // printed and the listener is never called.
            listener.onFinish(new String[]{mAdvertisingId});
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static String getLocalGaid() {
    // The same key is used by setGaidToLocal; "" means nothing has been saved yet.
    return YoloCacheStorage.getString("sp_base_storage_common_gaid", "");
  }

  public static void setGaidToLocal(String gaid) {
    YoloCacheStorage.put("sp_base_storage_common_gaid", gaid);
  }

  /**
   * Prefers the Android id. Otherwise it uses the serial prefixed with "s", e.g. serial "ABC123"
   * gives "sABC123", which keeps the two sources apart. It returns "" when neither is available.
   */
  public static String getUniqueID(Context context) {
    if (context == null) {
      return "";
    }
    //android id
    String androidID = getAndroidID(context);
    if (!TextUtils.isEmpty(androidID)) {
      return androidID;
    }
    //serial id
    String serialID = getSerialID();
    if (!TextUtils.isEmpty(serialID)) {
      return "s" + serialID;
    }
    return "";
  }

  private static String getAndroidID(Context context) {
    try {
      String androidId = Settings.Secure.getString(context.getContentResolver(),
          Settings.System.ANDROID_ID);
      if (TextUtils.isEmpty(androidId)) {
        return "";
      }

      // Only ids of 1 to 32 hex characters are accepted; any other value is returned as "".
      if (checkNumberAsHexStringWith1to32(androidId)) {
        return androidId;
      }

      return "";
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  private static String getSerialID() {
    try {
      String serial = Build.SERIAL;
      if (TextUtils.isEmpty(serial)) {
        return "";
      }

      return serial;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  private static boolean checkNumberAsHexStringWith1to32(String text) {
    if (TextUtils.isEmpty(text)) {
      return false;
    }

    // Pattern.matches must match the whole string, so "abc-1" fails even though it contains hex
    // digits.
    return Pattern.matches("[a-f0-9A-F]{1,32}", text);
  }

  private static String getSimOperator(Context context) {
    if (context == null) {
      return null;
    }
    TelephonyManager telephonyManager = getTelephonyManager(context);
    if (telephonyManager == null) {
      return null;
    }
    return telephonyManager.getSimOperator();
  }

  private static TelephonyManager getTelephonyManager(Context context) {
    if (context == null) {
      return null;
    }
    try {
      // Any failure while getting the service is printed and ends in null.
      return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static Locale getLocale(Context context) {
    // On N and later the first entry of the locale list is used; earlier versions have only the
    // single locale field.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return context.getResources().getConfiguration().getLocales().get(0);
    } else {
      return context.getResources().getConfiguration().locale;
    }
  }

  public static String getOSRegionCodeLang(Context context) {
    Locale locale = getLocale(context);
    if (locale == null){
      return "";
    }
    // Country comes first, e.g. "US_en". When the country is empty the result is "_en".
    return locale.getCountry() + "_" + locale.getLanguage();
  }

  public static String getOSRegionLang(Context context) {
    Locale locale = getLocale(context);
    if (locale == null){
      return "";
    }
    return locale.getLanguage();
  }
}
