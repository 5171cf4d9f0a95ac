/*
 * Checks the home screen under Robolectric through several flows. They cover the region label and
 * drawer, a connect and disconnect with their notifications and summary screens, and the
 * countdown. Others cover running out of time, a connect whose server list arrives while home is
 * stopped, and the review bar's store link. @Before ensures the local back-end is up, sets the
 * Play Store referrer answer, starts the host providers and blocks the ads identifier bind.
 * connect() is the shared path: tap, wait for the Permission fragment, allow the system's
 * permission ask, then build VpnService from the started intent and run its start command. Views
 * are read through an ActivityHomeBinding bound to the drawer root.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.databinding.ActivityHomeBinding;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.belraren.vpn.vpn.ConnectedSummaryActivity;
import com.belraren.vpn.vpn.DisconnectSummaryActivity;
import com.extra.universe.eto.turbo.vpn.R;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeActivityTest {

    @Before
    public void startProcess() throws Exception {
        Backend.ensureRunning();
        PlayStore.answer("utm_source=google-play&utm_medium=organic");
        HostDevice.startProviders();
        // The host has no Google Play services to bind (AppsFlyer's reports ask them).
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void homeShowsRegionAndOpensDrawer() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityHomeBinding home = binding(controller.get());
        // A region chosen elsewhere shows when the home screen comes back.
        Profile server = new Profile();
        server.setName("Japan");
        MMKVStore.INSTANCE.setBestServer(server);
        // The pause and resume cycle makes the activity read the best server set after it was
        // created.
        controller.pause().resume();

        assertEquals("Japan", home.tvCurrentRegionsName.getText().toString());
        assertEquals("Tap to connect", home.tvCotProcessInfo.getText().toString());
        home.ivToolbarDrawer.performClick();
        // The drawer slides as the screen is drawn, frame by frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each run about one second of the slide.
        for (int frame = 0; frame < 60; frame++) {
            home.getRoot().getRootView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(home.dlDrawerMain.isDrawerOpen(GravityCompat.START));
        assertEquals(7, home.llDrawerMain.rlDrawerList.getAdapter().getItemCount());
    }

    @Test
    public void connectThenDisconnect() throws Exception {
        ActivityHomeBinding home = startHome();
        // With two hours left, the label reads 02:00:00 or 01:59:5x depending on when the
        // countdown ticked.
        setTimeLeft(2 * 3600);

        connect(home);
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        assertEquals("Connected", home.tvCotProcessInfo.getText().toString());
        assertTrue(notificationPosted("service-vpn"));
        Intent summary = nextStartedActivity();
        assertEquals(ConnectedSummaryActivity.class.getName(), summary.getComponent().getClassName());
        View summaryView = Robolectric.buildActivity(ConnectedSummaryActivity.class, summary).setup().get()
                .findViewById(R.id.tv_summary_connected_time);
        // The connected timer has just started, so it shows under ten seconds.
        assertTrue(((TextView) summaryView).getText().toString().startsWith("00:00:0"));
        String timeLeft = home.tvTime.getText().toString();
        assertTrue(timeLeft, timeLeft.matches("01:59:5\\d|02:00:00"));
        idle(3);
        // The label is fixed-width HH:MM:SS, so string order matches time order; it must have
        // dropped after 3 s.
        assertTrue(home.tvTime.getText().toString().compareTo(timeLeft) < 0);

        // Tapping connect while connected disconnects.
        home.layoutConnect.performClick();
        idle(1);
        assertEquals(BaseService.State.Stopped, MMKVStore.INSTANCE.getVpnState());
        assertTrue(notificationPosted("disconnect-vpn-channel"));
        assertEquals(DisconnectSummaryActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreshInstallConnectsOnSmartConnectWithAnHourToCountDown() throws Exception {
        ActivityHomeBinding home = startHome();

        connect(home);
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        // Smart Connect's best server from the back-end's list: the first normal one, none probed yet
        assertEquals("Tokyo 1", home.tvCurrentRegionsName.getText().toString());
        // The best server's port must be that of the back-end list's first normal server.
        assertEquals(18381, MMKVStore.INSTANCE.getBestServer().getRemotePort());
        String timeLeft = home.tvTime.getText().toString();
        // No time was seeded here, so a fresh install counts down from about one hour.
        assertTrue(timeLeft, timeLeft.matches("00:59:5\\d|01:00:00"));
        idle(3);
        assertTrue(home.tvTime.getText().toString().compareTo(timeLeft) < 0);
    }

    @Test
    public void aFreshInstallThatLeavesHomeBeforeTheServerListConnectsOnItsPickBackOnHome() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        binding(controller.get()).layoutConnect.performClick();
        // Home is left (state saved) before the back-end's list comes back.
        controller.pause().stop().saveInstanceState(new Bundle());

        // The back-end's answer stores the pick even while home is stopped.
        RegionsTest.waitFor(() -> ServerSupplement.getLastSelectServer() != null);
        assertEquals("Tokyo 1", MMKVStore.INSTANCE.getBestServer().getName());
        // No permission ask is opened while home is stopped.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("Permission"));
        // Back on home, a tap on connect connects on that pick.
        controller.restart().start().resume();
        connect(binding(controller.get()));
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
    }

    @Test
    public void timeRunningOutDisconnects() throws Exception {
        ActivityHomeBinding home = startHome();

        connect(home);
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        // With 5 s left, 6 s of looper time must run the countdown out and stop the tunnel.
        setTimeLeft(5);
        idle(6);
        assertEquals(BaseService.State.Stopped, MMKVStore.INSTANCE.getVpnState());
        assertTrue(notificationPosted("disconnect-vpn-channel"));
    }

    @Test
    public void reviewBarOpensStorePage() {
        ActivityHomeBinding home = startHome();

        home.homeLayoutReview.findViewById(R.id.four_call_result_imageView).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The review image opens the app's store page through a market URI.
        assertEquals("market://details?id=com.extra.universe.eto.turbo.vpn", store.getDataString());
    }

    private static ActivityHomeBinding startHome() {
        return binding(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    private static ActivityHomeBinding binding(HomeActivity activity) {
        // dl_drawer_main is the root view of the home layout, so binding there reaches every view.
        return ActivityHomeBinding.bind(activity.findViewById(R.id.dl_drawer_main));
    }

    private static void setTimeLeft(int seconds) {
        VpnTimeStatusManager.getInstance().updateRestConnectTime(System.currentTimeMillis() + seconds * 1000L);
    }

    /** Taps connect, allows the VPN permission the system asks for, then runs the tunnel it starts. */
    private static void connect(ActivityHomeBinding home) throws Exception {
        home.layoutConnect.performClick();
        HomeActivity activity = (HomeActivity) home.getRoot().getContext();
        // With no region picked, the connect first fetches the server list.
        RegionsTest.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Permission") != null);
        // The permission ask was started for a result; replaying RESULT_OK on it allows the VPN.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        Intent intent = startedTunnel();
        assertNotNull(intent);
        Robolectric.buildService(VpnService.class, intent).create().startCommand(0, 1);
        idle(1);
    }

    /** The next tunnel the program started, or null (other services it starts are passed over). */
    static Intent startedTunnel() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !new ComponentName(RuntimeEnvironment.getApplication(), VpnService.class).equals(intent.getComponent()));
        return intent;
    }

    private static boolean notificationPosted(String channel) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // True when any posted notification is on the given channel.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (channel.equals(notification.getChannelId())) {
                return true;
            }
        }
        return false;
    }

    /** The next screen the program opened (not counting the system's permission dialog). */
    private static Intent nextStartedActivity() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock so countdowns and posted tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
