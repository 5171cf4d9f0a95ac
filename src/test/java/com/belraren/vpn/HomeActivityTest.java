package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.view.GravityCompat;

import com.belraren.vpn.databinding.ActivityHomeBinding;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.belraren.vpn.vpn.ConnectedSummaryActivity;
import com.belraren.vpn.vpn.DisconnectSummaryActivity;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsRegionAndOpensDrawer() {
        Profile server = new Profile();
        server.setName("Japan");
        MMKVStore.INSTANCE.setBestServer(server);
        ActivityHomeBinding home = startHome();

        assertEquals("Japan", home.tvCurrentRegionsName.getText().toString());
        assertEquals("Tap to connect", home.tvCotProcessInfo.getText().toString());
        home.ivToolbarDrawer.performClick();
        idle(1);
        assertTrue(home.dlDrawerMain.isDrawerOpen(GravityCompat.START));
        assertEquals(7, home.llDrawerMain.rlDrawerList.getAdapter().getItemCount());
    }

    @Test
    public void connectThenDisconnect() {
        ActivityHomeBinding home = startHome();
        setTimeLeft(2 * 3600);

        home.layoutConnect.performClick();
        runStartedTunnel();
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        assertEquals("Connected", home.tvCotProcessInfo.getText().toString());
        assertTrue(notificationPosted("service-vpn"));
        assertEquals(ConnectedSummaryActivity.class.getName(), nextStartedActivity());
        String timeLeft = home.tvTime.getText().toString();
        assertTrue(timeLeft, timeLeft.matches("01:59:5\\d|02:00:00"));
        idle(3);
        assertTrue(home.tvTime.getText().toString().compareTo(timeLeft) < 0);

        home.layoutConnect.performClick();
        idle(1);
        assertEquals(BaseService.State.Stopped, MMKVStore.INSTANCE.getVpnState());
        assertTrue(notificationPosted("disconnect-vpn-channel"));
        assertEquals(DisconnectSummaryActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void connectRefusedWithNoTimeLeft() {
        ActivityHomeBinding home = startHome();
        setTimeLeft(0);

        home.layoutConnect.performClick();
        idle(1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("No connect time left: get free time first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeRunningOutDisconnects() {
        ActivityHomeBinding home = startHome();
        setTimeLeft(5);

        home.layoutConnect.performClick();
        runStartedTunnel();
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        idle(6);
        assertEquals(BaseService.State.Stopped, MMKVStore.INSTANCE.getVpnState());
        assertTrue(notificationPosted("disconnect-vpn-channel"));
        assertEquals("Your connect time is over", ShadowToast.getTextOfLatestToast());
    }

    private static ActivityHomeBinding startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return ActivityHomeBinding.bind(controller.get().findViewById(com.extra.universe.eto.turbo.vpn.R.id.dl_drawer_main));
    }

    private static void setTimeLeft(int seconds) {
        VpnTimeStatusManager.getInstance().updateRestConnectTime(System.currentTimeMillis() + seconds * 1000L);
    }

    /** Does what the system does for the service the app started. */
    private static void runStartedTunnel() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(VpnService.class, intent).create().startCommand(0, 1);
        idle(1);
    }

    private static boolean notificationPosted(String channel) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (channel.equals(notification.getChannelId())) {
                return true;
            }
        }
        return false;
    }

    private static String nextStartedActivity() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
