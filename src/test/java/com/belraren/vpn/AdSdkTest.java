/*
 * Robolectric tests that run the app's ad SDK end to end in a new process per test: config
 * fetching, interstitial and rewarded loading and showing, show limits, the hot splash, house ads
 * and the no-fill cooldown. Each test calls startProcess first, because the Application, and with
 * it the SDK, is created only when first asked for. Back-end requests are counted through Backend
 * by path, and results are read from listener lists, from started intents and from the last logged
 * analytics event.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bribeza.cache.storage.YoloCacheStorage;
import com.extra.universe.eto.turbo.vpn.R;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.telsavio.handler.AdRewardListener;
import com.telsavio.handler.ConnectState;
import com.telsavio.handler.TelsavioAdInit;
import com.telsavio.handler.handler.AdInterstitialHandler;
import com.telsavio.handler.handler.AdRewardHandler;
import com.telsavio.handler.hotsplash.HotSplashPageActivity;
import com.telsavio.telsavio.ad.bean.IAdObject;
import com.telsavio.telsavio.ad.platform.admob.interstitial.AdMobInterstitialPlatformHandler;
import com.telsavio.telsavio.ad.platform.admob.interstitial.AdmobInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.AdPlatformManager;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashPushBean;
import com.telsavio.telsavio.ad.ui.activity.TelsaVioAdActivity;
import com.telsavio.telsavio.cloud.AdConfigServerManager;
import com.telsavio.telsavio.cloud.bean.AdCloudMeta;
import com.telsavio.telsavio.helper.VeeConnectStateInfoHelper;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.listener.IAdVideoLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The ad SDK as the Application starts it, each test a new process whose Application is created
 * when the test first needs it.
 */
@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdSdkTest {

    /** A screen of the app (any AppCompatActivity). */
    public static class HostActivity extends AppCompatActivity {
    }

    /**
     * The scene tag passed to every load and show in these tests.
     */
    private static final String SCENE = "ad_scenes_remind_get_time";

    /**
     * Set in startProcess; null until then.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before startProcess, so the back end is already answering when the SDK's first
        // requests go out.
        Backend.ensureRunning();
    }

    /** Starts the process: the Application starts the ad SDK and its handlers. */
    private void startProcess() {
        // Under lazy loading this call creates the Application, which starts the SDK.
        app = RuntimeEnvironment.getApplication();
        // The host has no Google Play services: binding to their advertising-id service fails, as
        // on such a device (Robolectric would connect it with no binder, which AppsFlyer's reports
        // cannot take).
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Past its first day the app uses the served ad config.
        YoloCacheStorage.put("sp_key_home_open_app_count", 5);
        // The first open is set 3 × 24 × 3600 × 1000 = 259,200,000 ms ago; together with an open
        // count of 5, this places the app past its first day.
        YoloCacheStorage.put("sp_key_home_first_open_ts", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 25 ms, about 5 s, idling the main looper each round so that
        // answers posted from other threads get handled.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    private static String firstInterstitialUnitName() {
        // The list has a wildcard type, so its first entry is cast to AdCloudMeta; whichever
        // config is active at the moment provides it.
        List<?> units = AdConfigServerManager.getInstance().getCloudConfigResponse().getCommonCloud();
        return ((AdCloudMeta) units.get(0)).getName();
    }

    private static Bundle lastAdEvent() {
        // The newest event is the last one in the list; with nothing logged, get throws.
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.LOGGED_EVENTS;
        return events.get(events.size() - 1).params;
    }

    /** Opens the full-screen ad the activity started; returns its controller. */
    private static ActivityController<AdActivity> openAd(Activity from) {
        // getNextStartedActivity consumes the intent, so each show can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    @Test
    public void withTheBackEndDownTheAdConfigComesFromAssetsUntilARefreshGetsTheServedOne() throws Exception {
        // Requests already recorded are counted first, so that only a request made after this
        // point satisfies the wait.
        int asked = Backend.requests("/prod/cfg").size();
        // Only the next config request gets the 503, so later refreshes reach the served config.
        Backend.answerNext("/prod/cfg", 503, "{}");
        startProcess();
        waitFor(() -> Backend.requests("/prod/cfg").size() > asked);
        // After the failure, the first unit name comes from the bundled config.
        assertEquals("common_adb_i_h", firstInterstitialUnitName());

        // A refresh (as the hot splash asks) once the failed request is done.
        waitFor(() -> {
            // The refresh is repeated on every round until a name with the "cfg_" prefix appears,
            // in case one call lands while the failed request is still running.
            AdConfigServerManager.getInstance().updateCloudConfig(app);
            return firstInterstitialUnitName().startsWith("cfg_");
        });
    }

    @Test
    public void interstitialLoadsAndShowsAndASecondShowWaitsForItsInterval() throws Exception {
        startProcess();
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AdInterstitialHandler.loadAd(activity, SCENE);
        waitFor(() -> AdInterstitialHandler.isNormalAdAvailable(activity));

        List<String> shown = new ArrayList<>();
        IAdShowListener listener = new IAdShowListener() {
            @Override
            public void onShow(String adCacheId, String unitName, String unitId) {
                shown.add(unitId);
            }

            @Override
            public void onDismiss(String adCacheId, String unitName, String unitId) {
            }

            @Override
            public void onClick(String adCacheId, String unitName, String unitId) {
            }
        };
        // onShow has already run by the time the ad activity is set up, so shown holds one unit
        // id.
        AdInterstitialHandler.showAnyAd(activity, SCENE, listener);
        ActivityController<AdActivity> ad = openAd(activity);
        assertEquals(1, shown.size());
        ad.get().finish();
        // Finishing and then destroying the ad activity closes it as a user would, which starts
        // the interval before the next show.
        ad.pause().stop().destroy();

        AdInterstitialHandler.showAnyAd(activity, SCENE, listener);
        // The refused show starts no activity and calls no listener, but it is still logged: the
        // last event carries action 35 and error code 10001.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, shown.size());
        assertEquals(35, lastAdEvent().getInt("ad_action"));
        assertEquals(10001, lastAdEvent().getInt("ad_error_code"));
    }

    @Test
    public void rewardedAdLoadsOnFirstAskThenShowsAndItsRewardReachesTheCaller() throws Exception {
        startProcess();
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<String> loaded = new ArrayList<>();
        // The listener is set before the first show, so the load that this show triggers is
        // observed.
        AdRewardHandler.setLoadListener(new IAdVideoLoadListener() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onLoadSuccess(android.content.Context context, IAdObject adObject, String unitName, int weight) {
                loaded.add(unitName);
            }

            @Override
            public void onLoadFailed(android.content.Context context, String unitName, String unitId, int errorCode, String errorMessage, String domain) {
            }
        });
        List<Boolean> rewards = new ArrayList<>();
        // Nothing is loaded yet, so this show starts the load and adds nothing to rewards, as the
        // final single-entry list shows.
        AdRewardHandler.show(activity, SCENE, (isReward, start, end, act) -> rewards.add(isReward), null);
        waitFor(() -> !loaded.isEmpty() && AdRewardHandler.isAdAvailable(activity));

        AdRewardHandler.show(activity, SCENE, (isReward, start, end, act) -> rewards.add(isReward), null);
        ActivityController<AdActivity> ad = openAd(activity);
        ViewGroup root = (ViewGroup) ad.get().findViewById(android.R.id.content);
        ((Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).performClick();
        ad.pause().stop().destroy();
        assertEquals(List.of(true), rewards);
    }

    @Test
    public void overTheDailyShowLimitALoadedInterstitialIsNotShown() throws Exception {
        startProcess();
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        AdInterstitialHandler.loadAd(activity, SCENE);
        waitFor(() -> AdInterstitialHandler.isNormalAdAvailable(activity));
        // A count one above TelsavioAdInit.sAdShowLimit, stamped with the current time as the last
        // show, puts today's shows over the limit.
        YoloCacheStorage.put("sp_key_common_ad_cache_show_count", TelsavioAdInit.sAdShowLimit + 1);
        YoloCacheStorage.put("sp_key_common_ad_cache_last_show_time", System.currentTimeMillis());

        AdInterstitialHandler.showAnyAd(activity, SCENE, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refusal is logged with error code 10003, while no activity is started.
        assertEquals(10003, lastAdEvent().getInt("ad_error_code"));
    }

    @Test
    public void whileConnectedTheSpecialRewardedAdShowsAndClosingItEarlyGivesNoReward() throws Exception {
        startProcess();
        // Marked as connected before any load, so that the special rewarded ad is the one loaded.
        ConnectState.toggleServerConnected(true);
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        List<Boolean> rewards = new ArrayList<>();
        AdRewardListener listener = (isReward, start, end, act) -> rewards.add(isReward);
        AdRewardHandler.show(activity, SCENE, listener, null);
        waitFor(() -> AdRewardHandler.isSpecialAdAvailable(activity));

        AdRewardHandler.show(activity, SCENE, listener, null);
        ActivityController<AdActivity> ad = openAd(activity);
        // The back press closes the ad before any reward, so the listener gets false exactly once.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        assertEquals(List.of(false), rewards);
    }

    @Test
    public void returningFromTheBackgroundShowsTheHotSplash() throws Exception {
        startProcess();
        ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // On the first open the main looper runs, yet no splash is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        screen.pause().stop();
        // Six seconds away.
        YoloCacheStorage.put("sp_key_app_leave_app_timestamp", System.currentTimeMillis() - 6000);
        // Coming back to the foreground with the leave time set 6000 ms earlier makes the SDK
        // start the hot splash once the looper is idled; the start comes from the application
        // context, so it is read from the app's shadow.
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(HotSplashPageActivity.class.getName(), splash.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(HotSplashPageActivity.class, splash).setup().get();
        assertEquals(app.getString(R.string.app_name_str), ((TextView) page.findViewById(R.id.tv_app_name)).getText().toString());
    }

    @Test
    public void houseAdShowsItsEntryAndItsClickIsReportedToTheBackEnd() throws Exception {
        startProcess();
        VeeConnectStateInfoHelper.updateConnectStateInfo("10.0.0.2", "US", "443", "1", "Dallas", "isp",
                "ss", "", "tcp", "server", 0, false, true);
        // The entry has no landing_url, so the click cannot rely on opening a page; the test
        // checks only that the screen finishes and that a report goes out.
        TelsaVioSplashPushBean entry = new Gson().fromJson("{\"platform_id\":7,\"platform_type\":\"telsavio\","
                + "\"ad_cache_id\":\"house-1\",\"push\":{\"cid\":\"cid-42\",\"title\":\"Eto Chat\","
                + "\"desc\":\"Talk to characters\",\"btn_desc\":\"Open\",\"app_rate\":\"4.8\"}}", TelsaVioSplashPushBean.class);
        Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The host is an Activity, so the intent gets no NEW_TASK flag and is recorded by the
        // host's shadow.
        AdPlatformManager.getInstance().show(host, entry, null);
        Activity ad = Robolectric.buildActivity(TelsaVioAdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Eto Chat", ((TextView) ad.findViewById(R.id.app_push_title)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.app_push_action_btn)).getText().toString());

        int reported = Backend.requests("/report").size();
        View action = ad.findViewById(R.id.app_push_action_btn);
        action.performClick();
        assertTrue(ad.isFinishing());
        // The click report is sent off the main thread, so the test waits for a new /report
        // request and does not check at once.
        waitFor(() -> Backend.requests("/report").size() > reported);
    }

    @Test
    public void anInterstitialUnitThatHadNoFillIsNotAskedAgainDuringItsCooldown() {
        startProcess();
        String unit = "ca-app-pub-3940256099942544/nofill";
        AdmobInterstitialPlatform platform = new AdmobInterstitialPlatform();
        platform.setAdUnitId(unit);
        platform.setUnitName("nofill_unit");
        // The first load registers an ad object for the unit in mAdObjectHandlerMap; idling lets
        // the no-fill result arrive.
        platform.loadAd(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        Object asked = AdMobInterstitialPlatformHandler.mAdObjectHandlerMap.get(unit);

        // Within the minute after the no-fill, a new load sends no request.
        platform.loadAd(app, null);
        // doLoad makes a new ad object for every request it sends, so finding the same object
        // means that no request was made.
        assertSame(asked, AdMobInterstitialPlatformHandler.mAdObjectHandlerMap.get(unit));
    }

    @Test
    public void closingTheHouseAdReportsTheIdItShowedWith() {
        startProcess();
        TelsaVioSplashPushBean entry = new Gson().fromJson("{\"platform_id\":7,\"platform_type\":\"telsavio\","
                + "\"ad_cache_id\":\"house-1\",\"push\":{\"cid\":\"cid-42\",\"title\":\"Eto Chat\"}}", TelsaVioSplashPushBean.class);
        List<String> events = new ArrayList<>();
        Activity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The listener's third argument carries the ad's cid, so both events are expected to name
        // cid-42.
        AdPlatformManager.getInstance().show(host, entry, new IAdShowListener() {
            @Override
            public void onShow(String cacheId, String type, String cid) {
                events.add("show " + cid);
            }

            @Override
            public void onDismiss(String cacheId, String type, String cid) {
                events.add("dismiss " + cid);
            }

            @Override
            public void onClick(String cacheId, String type, String cid) {
            }
        });
        ActivityController<TelsaVioAdActivity> ad = Robolectric.buildActivity(TelsaVioAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ad.get().findViewById(R.id.app_push_close_btn).performClick();
        ad.pause().stop().destroy();
        // Show comes first, then dismiss after the close button, each with the cid the ad showed
        // with.
        assertEquals(List.of("show cid-42", "dismiss cid-42"), events);
    }
}
