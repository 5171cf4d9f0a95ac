/*
 * Grants free connection time as a process-wide singleton, working locally after a delay.
 * getBoxCredit and getRewardCredit post a Runnable on a new Handler. The Runnable builds a
 * RequestTask with error code 0, sets TimeResultDialogFragment.needShow, adds seconds from the
 * cloud config to VpnTimeStatusManager, and then calls every registered listener of that kind. The
 * box path also stores a next-allowed timestamp ten seconds ahead in YoloCacheStorage, which
 * isBoxStatusAvailable and getNextBoxAfterFromCache read back. The listener lists are created on
 * the first register. Callers need a thread with a Looper, because the no-argument Handler
 * constructor binds to the calling thread's looper and listeners run there.
 */
package com.belraren.vpn.gottime;

import android.content.Context;
import android.os.Handler;

import com.belraren.vpn.common.cloud.CloudManager;
import com.belraren.vpn.common.gottime.CreditCacheConstants;
import com.belraren.vpn.common.gottime.server.CreditBoxResponse;
import com.belraren.vpn.common.gottime.server.CreditRewardVideoRequest;
import com.belraren.vpn.common.gottime.server.CreditRewardVideoResponse;
import com.belraren.vpn.dialog.time.TimeResultDialogFragment;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.bribeza.networklibrary.http.librequest.RequestTask;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.bribeza.networklibrary.http.librequest.task.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 剩余免费时间管理类
 */
public class CreditManager {

    /**
     * Raw list of OnCompleteListener; it stays null until the first registration, and notifying
     * skips a null list.
     */
    private List mRewardVideoServerListeners;

    private List mBoxServerListeners;

    private OnCompleteListener mListener;

    private CreditManager() {
        mRewardVideoServerListeners = null;
        mBoxServerListeners = null;
        mListener = null;
    }

    //get instance
    public static CreditManager getInstance() {
        // The holder class is initialised on first access, which the JVM does once and
        // thread-safely.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取免费Connect时间
     */
    public void getBoxCredit(final Context context, long time) {
        // A time of zero or less keeps the 2000 ms default, so 0 waits 2000 ms and 10000 waits
        // 10000 ms.
        long mRequestDuration = 2000;
        if (time > 0) {
            mRequestDuration = time;
        }
        // new Handler() throws if the calling thread has no Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                int errorCode = 0;
                // The result is built locally: a RequestTask holding a CreditBoxResponse whose
                // next-after value matches the stored cooldown.
                Task<CreditBoxResponse> task = new RequestTask<>();
                int timeInSecond = 10;
                // Run at T ms, this stores T + 10000. Because of integer division, the box reads
                // as available once fewer than 1000 ms remain, for example 9.5 s later.
                setNextBoxTsToCache(timeInSecond);
                CreditBoxResponse response = new CreditBoxResponse();
                response.setNextAfter(timeInSecond);
                task.setResult(response);
                task.setErrorCode(errorCode);
                // needShow is set, and the time added, before the listeners run, so any listener
                // sees both.
                TimeResultDialogFragment.needShow = true;
                VpnTimeStatusManager.getInstance().addRestConnectTimeSecToLocal(
                        CloudManager.getInstance().getCloudConfigResponse().getVpnTimeNormalSec()
                );
                notifyBoxServerCallback(task);
            }
        }, mRequestDuration);
    }


    /**
     * 获取 reward video Credit
     * @param context 上下文
     * @param isDone 是否完成reward video 给用户加免费使用时长
     * @param time 延迟毫秒数, 不大于0时使用默认值
     */
    public void getRewardCredit(final Context context, final boolean isDone, long time) {
        // A time of zero or less keeps the 3000 ms default.
        long mRequestDuration = 3000;
        if (time > 0) {
            mRequestDuration = time;
        }
        CreditRewardVideoRequest request = new CreditRewardVideoRequest();
        request.setDone(isDone);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int errorCode = 0;
                Task<CreditRewardVideoResponse> task = new RequestTask<>();
                CreditRewardVideoResponse response = new CreditRewardVideoResponse();
                response.setVideoFinish(isDone);
                task.setResult(response);
                task.setErrorCode(errorCode);
                // 成功给用户加免费时长
                TimeResultDialogFragment.needShow = true;
                // A finished video adds the cloud config's video seconds; an unfinished one still
                // adds the normal seconds.
                VpnTimeStatusManager.getInstance()
                        .addRestConnectTimeSecToLocal(isDone ?
                                CloudManager.getInstance().getCloudConfigResponse().getVpnTimeVideoSec() :
                                CloudManager.getInstance().getCloudConfigResponse().getVpnTimeNormalSec());
                notifyVideoCallback(task);
            }
        }, mRequestDuration);
    }

    /**
     * @return 返回Box状态. true,可以获取魔法盒时间； false，不可以获取魔法盒时间，还在等待
     */
    public boolean isBoxStatusAvailable() {
        long nextBoxAfterFromCache = getNextBoxAfterFromCache();
        // Zero counts as available, so a missing key, which defaults to now, allows a request.
        return nextBoxAfterFromCache <= 0;
    }

    /**
     * 设置下次免费获取时间
     */
    private void setNextBoxTsToCache(long nextAfterSecond) {
        // Seconds are turned into an absolute millisecond timestamp.
        long nextTs = System.currentTimeMillis() + nextAfterSecond * 1000;
        YoloCacheStorage.put(CreditCacheConstants.KEY_SP_NEXT_PLAY_CREDIT_TS, nextTs);
    }

    /**
     * 获取下一次magic box请求之前的时间，单位 秒
     *
     * @return 秒数
     */
    public long getNextBoxAfterFromCache() {
        // The two clock reads can differ by a few milliseconds; a difference of -3 ms truncates to
        // 0, and a timestamp 25 s in the past gives -25.
        long futureTs = YoloCacheStorage.getLong(CreditCacheConstants.KEY_SP_NEXT_PLAY_CREDIT_TS, System.currentTimeMillis());
        long currentTs = System.currentTimeMillis();
        return (futureTs - currentTs) / 1000;
    }

    /**
     * 通知视频广告服务器回调
     */
    public void notifyVideoCallback(final Task resultTask) {
        if(mRewardVideoServerListeners != null) {
            // The iterator walks the live ArrayList, so a listener that registers or removes
            // listeners inside onComplete triggers ConcurrentModificationException.
            Iterator listeners = mRewardVideoServerListeners.iterator();

            while(listeners.hasNext()) {
                OnCompleteListener listener = (OnCompleteListener)listeners.next();
                listener.onComplete(resultTask);
            }
        }
    }

    /**
     * 通知魔法盒服务器回调
     */
    public void notifyBoxServerCallback(final Task resultTask) {
        if(mBoxServerListeners != null) {
            Iterator listeners = mBoxServerListeners.iterator();

            while(listeners.hasNext()) {
                OnCompleteListener listener = (OnCompleteListener)listeners.next();
                listener.onComplete(resultTask);
            }
        }
    }

    //register box credit result callback
    public void registerBoxListener(OnCompleteListener listener) {
        // 获取时间的回调配置
        if(mBoxServerListeners == null) {
            mBoxServerListeners = new ArrayList();
        }
        // Duplicates are kept, so a listener registered twice is called twice per result, and each
        // remove takes out only one occurrence.
        mBoxServerListeners.add(listener);
    }

    //remove box credit result callback
    public void removeBoxListener(OnCompleteListener listener) {
        if(mBoxServerListeners == null) {
            return;
        }
        // Removing a listener that is not registered leaves the list unchanged.
        mBoxServerListeners.remove(listener);
    }

    //register reward video credit result callback
    public void registerVideoServerListener(OnCompleteListener listener) {
        // 广告请求成功的回调配置
        if(mRewardVideoServerListeners == null) {
            mRewardVideoServerListeners = new ArrayList();
        }
        mRewardVideoServerListeners.add(listener);
    }

    //remove reward video credit result callback
    public void removeVideoServerListener(OnCompleteListener listener) {
        if(mRewardVideoServerListeners == null) {
            return;
        }
        mRewardVideoServerListeners.remove(listener);
    }

    /**
     * Holds the single instance for getInstance.
     */
    private abstract static class SingletonHolder {
        private static final CreditManager INSTANCE = new CreditManager();
    }
}
