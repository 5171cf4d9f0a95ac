package com.belraren.vpn.common.report.biz;

import android.content.Context;
import android.os.Bundle;

import com.belraren.vpn.common.report.ReportUtils;

/**
 * Firebase events that app campaigns (UAC) count as conversions.
 */
public abstract class UacReporter {

    public static void uacGetNormalTimeReport(Context context) {
        ReportUtils.report(context, "uac_get_normal_time", new Bundle());
    }
}
