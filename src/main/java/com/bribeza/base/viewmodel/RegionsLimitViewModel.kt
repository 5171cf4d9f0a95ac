package com.bribeza.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bribeza.networklibrary.http.librequest.BaseRequest
import com.bribeza.networklibrary.http.librequest.RequestManager
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener
import com.bribeza.networklibrary.initializer.config.HttpConfigManager

/**
 * Asks the server to put the signed-in user (the request carries uid and token) on the
 * region-limit whitelist; the server decides, whiteListLivedata gets its answer.
 */
class RegionsLimitViewModel(application: Application) : AndroidViewModel(application) {
    val whiteListLivedata = MutableLiveData<Boolean>()

    fun addWhitelist() {
        RequestManager.getInstance().doHttpPost(
            HttpConfigManager.getBusinessHost() + "/prod/api/white_list", BaseRequest(),
            Boolean::class.javaObjectType, OnCompleteListener { task ->
                whiteListLivedata.value = task.isSuccessful && task.result == true
            })
    }
}
