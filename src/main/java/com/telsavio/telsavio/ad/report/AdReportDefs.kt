package com.telsavio.telsavio.ad.report

/**
 * Markers of the report parameters' kinds of value: the error codes (-9999 for none), the action
 * codes (10-13 requests, 30-71 shows), the formats ("interstitial", "rewarded", ...) and the
 * platforms ("telsavio").
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdErrorCodeDef

/**
 * SOURCE retention: these markers are gone after compiling, so nothing checks at run time that a
 * value belongs to its kind.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdActionDef

@Retention(AnnotationRetention.SOURCE)
annotation class AdFormatDef

@Retention(AnnotationRetention.SOURCE)
annotation class AdPlatformDef
