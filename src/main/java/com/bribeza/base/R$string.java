/*
 * Maps string names to integer resource identifiers: a tip text, a rationale title and content
 * pair, and a run of language labels. Within each block the values rise by one per field in
 * alphabetical order, so every field holds a distinct id. Passing one of these to a resource
 * lookup gives the localized text, not the number itself.
 */
package com.bribeza.base;

public final class R$string {

    public static int google_play_slides_up_tip = 0x7f1001c0;

    /**
     * The content and title ids sit next to each other, one apart, and are looked up as a pair.
     */
    public static int rationale_content = 0x7f100291;
    public static int rationale_title = 0x7f100292;
    /**
     * Each language label is keyed by a locale code suffix; the last two share the zh prefix and
     * differ only by a region suffix, so they are two separate ids.
     */
    public static int setting_language_ar = 0x7f1002ba;
    public static int setting_language_ca = 0x7f1002bb;
    public static int setting_language_cs = 0x7f1002bc;
    public static int setting_language_da = 0x7f1002bd;
    public static int setting_language_de = 0x7f1002be;
    public static int setting_language_el = 0x7f1002bf;
    public static int setting_language_en = 0x7f1002c0;
    public static int setting_language_es = 0x7f1002c1;
    public static int setting_language_eu = 0x7f1002c2;
    public static int setting_language_fa = 0x7f1002c3;
    public static int setting_language_fi = 0x7f1002c4;
    public static int setting_language_fr = 0x7f1002c5;
    public static int setting_language_gl = 0x7f1002c6;
    public static int setting_language_hi = 0x7f1002c7;
    public static int setting_language_ie = 0x7f1002c8;
    public static int setting_language_is = 0x7f1002c9;
    public static int setting_language_it = 0x7f1002ca;
    public static int setting_language_ja = 0x7f1002cb;
    public static int setting_language_ko = 0x7f1002cc;
    public static int setting_language_lu = 0x7f1002cd;
    public static int setting_language_ms = 0x7f1002ce;
    public static int setting_language_nl = 0x7f1002cf;
    public static int setting_language_no = 0x7f1002d0;
    public static int setting_language_pt = 0x7f1002d1;
    public static int setting_language_ro = 0x7f1002d2;
    public static int setting_language_ru = 0x7f1002d3;
    public static int setting_language_sk = 0x7f1002d4;
    public static int setting_language_sl = 0x7f1002d5;
    public static int setting_language_sv = 0x7f1002d6;
    public static int setting_language_tr = 0x7f1002d7;
    public static int setting_language_vi = 0x7f1002d8;
    public static int setting_language_zh_rcn = 0x7f1002d9;
    public static int setting_language_zh_rtw = 0x7f1002da;

}
