/*
 * Holds two mutable static ad revenue reporting switches, both true by default.
 */
package com.telsavio.telsavio.ad.config;

public abstract class AdReportConfig {
    //是否上报AC包的广告收入
    public static boolean REPORT_AC_ADVALUE_01 = true;
    public static boolean REPORT_AC_ADVALUE_001 = true;
}
