/*
 * Drives HomeActivity under Robolectric to check how free connect time is granted through the
 * normal and video buttons and the time remind dialog. @Before makes sure the local back-end is
 * running, sets the Play Store referrer answer, blocks the ads identifier bind, initialises Core
 * and starts the host providers. Each test seeds the VPN state and the time left, then builds the
 * home screen and advances the main looper with idle() so timers and dialogs run. Each grant is
 * measured by reading expiry() before and after the action. Ads go through nextStartedAd and
 * watchAd. Those helpers find the AdActivity intent the app started, then build that activity and
 * either click its button or finish it.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.common.regions.server.bean.ServerGroup;
import com.belraren.vpn.dialog.time.GetTimeVideoUnFinishDialogFragment;
import com.belraren.vpn.gottime.AddConnectTimeItemView;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.belraren.vpn.vpn.TimeRemindDialogFragment;
import com.extra.universe.eto.turbo.vpn.R;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The free connect time: the home screen's normal and video buttons, and the time-running-low
 * dialog.
 */
@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class FreeTimeTest {

    /**
     * Set by startHome and used by watchAd to pause and resume the home screen around an ad, so
     * startHome must run first.
     */
    private ActivityController<HomeActivity> mHome;

    @Before
    public void startProcess() throws Exception {
        Backend.ensureRunning();
        PlayStore.answer("utm_source=google-play&utm_medium=organic");
        // The host has no Google Play services (see AdSdkTest).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Core needs the application before the home screen or the tunnel service is built.
        Core.INSTANCE.init(RuntimeEnvironment.getApplication());
        HostDevice.startProviders();
    }

    @Test
    public void normalButtonWhileConnectedAddsTheCloudsNormalTime() throws Exception {
        // Queued before the home screen loads, so its config fetch gets 1200 s normal and 2400 s
        // video; 1200 s is the "+20 min" awaited below.
        Backend.answerNext("/prod/api/cloud_config", 200,
                "{\"error\":0,\"data\":{\"vpn_time_normal_sec\":1200,\"vpn_time_video_sec\":2400},\"msg\":\"\"}");
        HomeActivity home = startHome(BaseService.State.Connected, 600);
        AddConnectTimeItemView timeView = home.findViewById(R.id.add_connect_time_item_view);
        awaitText(home.findViewById(R.id.add_connect_time_normal_btn), "+20 min");

        long before = expiry();
        timeView.getGetNormal().performClick();
        // Right after the tap a dialog is shown; after 10 s it is gone and the result dialog has
        // replaced it.
        assertNotNull(dialog(home, ""));
        idle(10);
        // 1200 s is 1,200,000 ms; the 100 ms delta absorbs clock movement between the reads.
        assertEquals(before + 1200_000L, expiry(), 100);
        assertNull(dialog(home, ""));
        DialogFragment result = dialog(home, "TimeResultDialogFragment");
        assertEquals("+20 min", ((TextView) result.getView().findViewById(R.id.tv_get_time)).getText().toString());

        // The notification path keeps a 10 s cooldown after a grant.
        timeView.getNormalTimeFromNotify(home, true);
        // A second grant through the notification path inside the cooldown shows a toast and
        // leaves the expiry where the first grant put it.
        idle(10);
        assertEquals("Wait a moment please", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1200_000L, expiry(), 100);
    }

    @Test
    public void normalButtonWhileIdleConnects() throws Exception {
        // Idle with two hours left, so the tap leads to a connect instead of a grant.
        HomeActivity home = startHome(BaseService.State.Idle, 2 * 3600);
        long before = expiry();
        ((AddConnectTimeItemView) home.findViewById(R.id.add_connect_time_item_view)).getGetNormal().performClick();
        // The system asks for the VPN permission; the user allows it.
        shadowOf(home).receiveResult(permissionAsked(home), Activity.RESULT_OK, null);
        // The tunnel service must have been started once the permission was allowed.
        startedTunnel();
        assertNull(dialog(home, ""));
        idle(10);
        // Compared exactly: the connect did not move the expiry.
        assertEquals(before, expiry());
    }

    @Test
    public void videoWatchedToTheEndAddsTheVideoTime() throws Exception {
        HomeActivity home = startHome(BaseService.State.Connected, 600);
        // No cloud answer is queued here; the label must still read "+60 min" before the tap.
        awaitText(home.findViewById(R.id.tv_get_vip_video_reward), "+60 min");
        long before = expiry();
        home.findViewById(R.id.add_connect_time_premium_btn).performClick();
        watchAd(true);
        idle(3);
        // 3600 s is 3,600,000 ms, matching the "+60 min" label.
        assertEquals(before + 3600_000L, expiry(), 100);
        DialogFragment result = dialog(home, "TimeResultDialogFragment");
        assertEquals("+60 min", ((TextView) result.getView().findViewById(R.id.tv_get_time)).getText().toString());
    }

    @Test
    public void videoClosedEarlyStillAddsTheNormalTime() throws Exception {
        HomeActivity home = startHome(BaseService.State.Connected, 600);
        awaitText(home.findViewById(R.id.tv_get_vip_video_reward), "+60 min");
        long before = expiry();
        home.findViewById(R.id.add_connect_time_premium_btn).performClick();
        watchAd(false);
        idle(3);
        // Closing the ad early adds 1,800,000 ms (30 min) and shows the unfinished-video dialog
        // instead of the result dialog.
        assertEquals(before + 1800_000L, expiry(), 100);
        assertNotNull(dialog(home, GetTimeVideoUnFinishDialogFragment.class.getSimpleName()));
        assertNull(dialog(home, "TimeResultDialogFragment"));
    }

    @Test
    public void remindShowsWhenTimeRunsLowAndItsButtonAddsTime() throws Exception {
        // Starts idle so connect() can run; the time left is seeded before the activity reads it.
        HomeActivity home = startHome(BaseService.State.Idle, 330);
        awaitText(home.findViewById(R.id.tv_get_vip_video_reward), "+60 min");
        connect(home);
        // The connect granted an hour; the time left is set back to 330 s.
        setTimeLeft(330);
        assertNull(dialog(home, "TimeRemindDialogFragment"));
        // The remind dialog must not show right after the reset; it appears only after 31 s of
        // looper time.
        idle(31);
        View remind = dialog(home, "TimeRemindDialogFragment").getView();
        assertEquals("The VPN will disconnect in 5 min. Get more time to stay connected.",
                ((TextView) remind.findViewById(R.id.ll_update_info)).getText().toString());
        // A rewarded ad is ready (the video button loaded one), so the button offers the video time.
        assertEquals("+60 min", ((TextView) remind.findViewById(R.id.tv_time_get_it)).getText().toString());

        long before = expiry();
        remind.findViewById(R.id.rl_get_time_btn).performClick();
        // Runs the posted work so the dismiss completes before the ad is looked for.
        idle(0);
        assertNull(dialog(home, "TimeRemindDialogFragment"));
        watchAd(true);
        idle(3);
        assertEquals(before + 3600_000L, expiry(), 100);
    }

    @Test
    public void remindClosesAfterFiveSecondsIntoAnInterstitial() throws Exception {
        HomeActivity home = startHome(BaseService.State.Connected, 330);
        // Shown directly instead of waiting for the time to run low.
        TimeRemindDialogFragment.showTimeRemindDialogFragment(home.getSupportFragmentManager());
        idle(0);
        View close = dialog(home, "TimeRemindDialogFragment").getView().findViewById(R.id.img_cot_time_remind_close);
        // The close button starts hidden and must become visible after 5 s of looper time.
        assertEquals(View.GONE, close.getVisibility());
        idle(5);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        idle(0);
        assertNull(dialog(home, "TimeRemindDialogFragment"));
        // Closing the remind must have started an AdActivity, or nextStartedAd fails.
        nextStartedAd(home);
    }

    @Test
    public void anInterstitialClickedAfterAConnectReachesTheReportWithTheConnectedServer() throws Exception {
        // A saved last-selected server with a known host and port, so the report can be matched to
        // it later.
        Profile server = new Profile();
        server.setHost("127.0.0.1");
        server.setRemotePort(18384);
        ServerGroup pick = new ServerGroup();
        pick.servers = new ArrayList<>(Collections.singletonList(server));
        ServerSupplement.saveLastSelectServer(pick);
        HomeActivity home = startHome(BaseService.State.Idle, 2 * 3600);
        connect(home);
        // Baseline count; the click must add exactly one /report request to it.
        int reported = Backend.requests("/report").size();

        // The time remind (5 min left) closes into an interstitial, which the user taps.
        setTimeLeft(300);
        // Long enough for the remind dialog to appear and for its close button to show, which
        // takes 5 s.
        idle(7);
        dialog(home, "TimeRemindDialogFragment").getView().findViewById(R.id.img_cot_time_remind_close).performClick();
        idle(0);
        FrameLayout ad = Robolectric.buildActivity(AdActivity.class, nextStartedAd(home)).setup().get().findViewById(android.R.id.content);
        ((FrameLayout) ad.getChildAt(0)).getChildAt(0).performClick();
        // The report arrives at the back-end on another thread, so this polls for up to 200 × 50
        // ms (10 s).
        for (int i = 0; i < 200 && Backend.requests("/report").size() == reported; i++) {
            Thread.sleep(50);
        }
        assertEquals(reported + 1, Backend.requests("/report").size());
        Bundle click = null;
        // Iterates over a copy of the logged events and keeps the params of the last
        // ud_ad_action_impression event.
        for (FirebaseAnalytics.Event event : new ArrayList<>(FirebaseAnalytics.LOGGED_EVENTS)) {
            click = event.name.equals("ud_ad_action_impression") ? event.params : click;
        }
        assertEquals(1, click.getInt("ss_state"));
        assertEquals("127.0.0.1", click.getString("ss_ip"));
        // The port is reported as a string, not a number.
        assertEquals("18384", click.getString("ss_port"));
    }

    /** Taps connect; the user allows the VPN and the system starts the tunnel. */
    private static void connect(HomeActivity home) throws Exception {
        // A fresh region pick may need the server list, so the permission ask is waited for, not
        // read at once.
        home.findViewById(R.id.layout_connect).performClick();
        shadowOf(home).receiveResult(permissionAsked(home), Activity.RESULT_OK, null);
        // Runs the tunnel service on the intent the app started, as the system would.
        Robolectric.buildService(VpnService.class, startedTunnel()).create().startCommand(0, 1);
        idle(1);
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
    }

    /** The system's VPN permission ask; with no region picked, the connect first fetches the server list. */
    private static Intent permissionAsked(HomeActivity home) throws Exception {
        // Waits until the home activity has started some activity, then takes it off the started
        // queue.
        RegionsTest.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Drains started services until it finds VpnService; the services it skips are consumed, and a
     * missing tunnel fails the test.
     */
    private static Intent startedTunnel() {
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !VpnService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("the tunnel was not started", service);
        return service;
    }

    private HomeActivity startHome(BaseService.State state, int secondsLeft) {
        // State and time are set before the activity is built so that it reads them when created.
        MMKVStore.INSTANCE.setVpnState(state);
        setTimeLeft(secondsLeft);
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1);
        return mHome.get();
    }

    private static void setTimeLeft(int seconds) {
        // Multiplying by 1000L keeps the arithmetic in long, so large second counts cannot
        // overflow int.
        VpnTimeStatusManager.getInstance().updateRestConnectTime(System.currentTimeMillis() + seconds * 1000L);
    }

    /** Plays the ad the app started (AdMob stand-in) and closes it, to the end or early. */
    private void watchAd(boolean toTheEnd) {
        Intent intent = nextStartedAd(mHome.get());
        // Home is paused and stopped so its lifecycle matches being covered by the ad.
        mHome.pause().stop();
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, intent).setup();
        if (toTheEnd) {
            FrameLayout root = (FrameLayout) ad.get().findViewById(android.R.id.content);
            ((Button) ((FrameLayout) root.getChildAt(0)).getChildAt(1)).performClick();
        } else {
            // Finishing without the click counts as closing the ad early.
            ad.get().finish();
        }
        ad.pause().stop();
        // Home comes back before the ad is destroyed, as when returning from a finished activity.
        mHome.restart().start().resume();
        ad.destroy();
        idle(0);
    }

    /**
     * Skips intents with no component or a class other than AdActivity; the skipped ones are
     * consumed.
     */
    private static Intent nextStartedAd(HomeActivity home) {
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !AdActivity.class.getName().equals(intent.getComponent().getClassName())));
        assertNotNull("no ad was shown", intent);
        return intent;
    }

    /** Waits for the cloud config's answer to reach the label. */
    private static void awaitText(TextView label, String text) throws InterruptedException {
        // Polls for up to 200 × 50 ms (10 s), flushing the main looper each round so posted label
        // updates are applied.
        for (int i = 0; i < 200 && !text.contentEquals(label.getText()); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(text, label.getText().toString());
    }

    private static DialogFragment dialog(HomeActivity home, String tag) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag or the fragment is not a dialog.
        return fragment instanceof DialogFragment ? (DialogFragment) fragment : null;
    }

    /** When the connect time runs out (ms); each grant moves it on by its seconds. */
    private static long expiry() {
        return VpnTimeStatusManager.getInstance().getExpireConnectTime();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs the tasks due by then; 0 runs only what is due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
