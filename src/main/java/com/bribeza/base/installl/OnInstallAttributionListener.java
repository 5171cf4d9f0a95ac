package com.bribeza.base.installl;

import com.bribeza.base.installl.bean.InstallInfoBean;

/**
 * Told when the Play referrer's source is known, when the merged attribution is ready and when the
 * server has accepted the install report.
 */
public interface OnInstallAttributionListener {
    void onGpAttributionReceived();

    void onAttributionReceived(boolean isGP, InstallInfoBean installInfoBean);

    /**
     * Called only once the server has accepted the report.
     */
    void onAttributionServerReported();
}
