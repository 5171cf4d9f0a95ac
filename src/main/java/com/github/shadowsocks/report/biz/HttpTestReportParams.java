package com.github.shadowsocks.report.biz;

import com.github.shadowsocks.bg.BaseService;

/**
 * What the https-test report adds about the VPN: its state when the test ran.
 */
public class HttpTestReportParams {
    /**
     * A static field shared by every report: the last write wins.
     */
    public static BaseService.State sVpnState;
}
