package com.telsavio.telsavio.listener;

import android.content.Context;

import com.telsavio.telsavio.ad.bean.IAdObject;

/**
 * Load results of a platform or manager: the loaded ad object on success, the unit and the error
 * on failure.
 */
public interface IAdLoadListener {

    void onLoadSuccess(Context context, IAdObject adObject, String unitName, int weight);

    /**
     * The unit id comes with the name because a failed load has no ad object to read it from.
     */
    void onLoadFailed(Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain);
}
