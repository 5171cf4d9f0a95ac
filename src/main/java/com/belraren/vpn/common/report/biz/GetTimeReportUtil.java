package com.belraren.vpn.common.report.biz;

import android.content.Context;
import android.os.Bundle;

import com.belraren.vpn.common.report.ReportUtils;

/**
 * Firebase events of the free connect time requests.
 */
public abstract class GetTimeReportUtil {

    /** Whether the request under way was started from the home screen's time guide. */
    public static boolean isFromGuide;

    public static void reportGetFreeTimeRequest(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_guide", isFromGuide);
        ReportUtils.report(context, "get_free_time_request", bundle);
    }

    public static void reportClickRemindDialog(Context context) {
        ReportUtils.report(context, "click_remind_get_time", new Bundle());
    }
}
