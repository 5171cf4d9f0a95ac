/*
 * Drives the regions screen and its dialogs through the manifest's Application and the back end's
 * server list. setUp answers the install referrer, then creates the Application through the
 * providers, then initialises the core. Tests move between home and the regions screen by hand,
 * forward results, start the tunnel service home asked for, and check the stored selection and VPN
 * state. row lays the RecyclerView out before reading a position, text and drawableId read a row's
 * content, and waitFor polls a condition while running the main looper. NewProcessRunner gives
 * each test fresh static state.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belraren.vpn.common.cloud.ServerSupplement;
import com.belraren.vpn.dialog.RegionsLimitDialogFragment;
import com.belraren.vpn.popup.VipGuidePopup;
import com.belraren.vpn.regions.RegionsActivity;
import com.belraren.vpn.regions.newlocation.RequestLocationDialog;
import com.belraren.vpn.regions.newlocation.RequestLocationResultDialog;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.bribeza.iap.IapVipStatusHelper;
import com.bribeza.iap.server.IapHttpUrlConstants;
import com.bribeza.cache.storage.YoloCacheStorage;
import com.extra.universe.eto.turbo.vpn.R;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.bg.VpnService;
import com.github.shadowsocks.optimizer.ServerOptimizer;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.Gson;
import com.telsavio.telsavio.helper.VeeConnectStateInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/**
 * The regions screen (opened from home), the request for a new location and the region-limit
 * dialog, through the manifest's Application and the back-end stand-in's server list.
 */
@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class RegionsTest {

    @Before
    public void setUp() throws Exception {
        // Started before the Application exists, since its start-up and the screens below talk to
        // the back end.
        Backend.ensureRunning();
        // With LazyApplication on, the Application is only created at the first getApplication
        // call, on the next line. This answer must come first, because the referrer client binds
        // in the Application's onCreate.
        PlayStore.answer("utm_source=google-play&utm_medium=organic");
        // This is the first getApplication call, so the Application is created here, after the
        // referrer answer is in place.
        HostDevice.startProviders();
        // The host has no Google Play services to bind (AppsFlyer's reports ask them).
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Home, which opens the regions screen, has set up the core.
        Core.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeOpensRegionsAndAPickShowsThereAndConnectsToIt() throws Exception {
        // Sets the remaining connect time two hours ahead (7,200,000 ms) before home is built.
        VpnTimeStatusManager.getInstance().updateRestConnectTime(System.currentTimeMillis() + 7200_000L);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.layout_switch_servers).performClick();
        // Home opens the regions screen for a result. Its recorded intent is used below to build
        // that screen by hand.
        ShadowActivity.IntentForResult open = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(RegionsActivity.class.getName(), open.intent.getComponent().getClassName());
        // Home is paused and stopped, as it would be behind the regions screen, and restarted once
        // the result is handed back.
        home.pause().stop();

        RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class, open.intent).setup().get();
        RecyclerView list = regions.findViewById(R.id.region_server_list);
        // Three rows once the server list arrives: Smart Connect and the two country headers, as
        // regionsListTheStandInServersAndAPickIsHandedBack checks.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Row 2 is the United States header. Clicking the header itself, not its expand button,
        // picks that country.
        row(list, 2).findViewById(R.id.server_header_container).performClick();
        // The regions screen's result code is passed to home by hand, because the two activities
        // were built separately.
        shadowOf(home.get()).receiveResult(open.intent, shadowOf(regions).getResultCode(), null);
        home.restart().resume();

        assertEquals("New York", ((TextView) home.get().findViewById(R.id.tv_current_regions_name)).getText().toString());
        // On the result, home starts the tunnel service. That recorded intent builds VpnService,
        // and its start command runs the connection.
        Intent tunnel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(VpnService.class, tunnel).create().startCommand(0, 1);
        idle();
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        // The best server now belongs to the picked country's group, "us".
        assertEquals("us", MMKVStore.INSTANCE.getBestServer().getGroupId());
    }

    @Test
    public void aVipPickOpensTheVipGuideAndConnectsOnceTheVerifyAnswersVip() throws Exception {
        VpnTimeStatusManager.getInstance().updateRestConnectTime(System.currentTimeMillis() + 7200_000L);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        pickTokyoVip(home);
        // Picking the VIP server without VIP status shows the guide popup instead of starting the
        // tunnel.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // startedTunnel gives null here: no tunnel service was started for the VIP pick.
        assertNull(HomeActivityTest.startedTunnel());

        // The guide's OK buys VIP: Play reports the purchase and the server's verify confirms it.
        BillingClient.setPurchaseForTest(new Gson().fromJson("{\"orderId\":\"GPA.1\",\"products\":[\"" + VipGuidePopup.VIP_PRODUCT_ID
                + "\"],\"purchaseToken\":\"token-1\",\"purchaseState\":1}", Purchase.class));
        // The purchase verification is answered with error 0 and empty data, so the purchase is
        // accepted.
        Backend.answerNext(IapHttpUrlConstants.PURCHASE_VERIFY, 200, "{\"error\":0,\"data\":{},\"msg\":\"\"}");
        guide.getContentView().findViewById(R.id.single_ok).performClick();
        // VIP status is set only after the verify reply comes back, so the test polls for it.
        waitFor(() -> IapVipStatusHelper.INSTANCE.isVip());
        // The same pick again, now as VIP, makes home start the tunnel this time.
        pickTokyoVip(home);
        Robolectric.buildService(VpnService.class, HomeActivityTest.startedTunnel()).create().startCommand(0, 1);
        idle();
        assertEquals(BaseService.State.Connected, MMKVStore.INSTANCE.getVpnState());
        assertEquals("Tokyo VIP", MMKVStore.INSTANCE.getBestServer().getName());
        // A single server's row: its type goes with the ad SDK's reports
        assertEquals("single-server", VeeConnectStateInfoHelper.SS_TYPE);
    }

    /** From home: the regions screen's Tokyo VIP row, handed back to home. */
    private static void pickTokyoVip(ActivityController<HomeActivity> home) throws Exception {
        home.get().findViewById(R.id.layout_switch_servers).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home.get()).getNextStartedActivityForResult();
        home.pause().stop();
        RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class, open.intent).setup().get();
        RecyclerView list = regions.findViewById(R.id.region_server_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Expanding row 1, the Japan header, inserts its two servers below it, giving five rows.
        // The VIP server is then at 5 - 2 = 3, just before the United States header.
        row(list, 1).findViewById(R.id.server_header_expand_btn).performClick();
        View vipServer = row(list, list.getAdapter().getItemCount() - 2);
        assertEquals("Tokyo VIP", text(vipServer, R.id.server_item_country_name));
        vipServer.findViewById(R.id.server_item_container).performClick();
        // Same manual result hand-off as in the first test, then home resumes and the looper is
        // idled so it acts on the pick.
        shadowOf(home.get()).receiveResult(open.intent, shadowOf(regions).getResultCode(), null);
        home.restart().resume();
        idle();
    }

    @Test
    public void regionsListTheStandInServersAndAPickIsHandedBack() throws Exception {
        // A server with a score measured before is shown with it, and hides its unmeasured
        // group mates; the VIP server is probed, and its failed probe shows the weakest signal.
        ServerOptimizer.saveServerScore("127.0.0.1:18382", 5000);
        RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class).setup().get();
        RecyclerView list = regions.findViewById(R.id.region_server_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Smart Connect", text(row(list, 0), R.id.server_smart_container));
        assertEquals("Japan", text(row(list, 1), R.id.server_header_country_name));
        assertEquals("United States", text(row(list, 2), R.id.server_header_country_name));

        row(list, 1).findViewById(R.id.server_header_expand_btn).performClick();
        // The wait covers both the two inserted rows and the VIP server's probe finishing, after
        // which its row shows ic_signal_1.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && signal(row(list, 3)) == R.drawable.ic_signal_1);
        View tokyo = row(list, 2);
        assertEquals("Tokyo 2", text(tokyo, R.id.server_item_country_name));
        // The pre-scored Tokyo 2 shows ic_signal_5, and its VIP badge is hidden while the VIP
        // row's badge is visible.
        assertEquals(R.drawable.ic_signal_5, signal(tokyo));
        assertEquals(View.GONE, tokyo.findViewById(R.id.server_item_vip_info).getVisibility());
        View vipServer = row(list, 3);
        assertEquals("Tokyo VIP", text(vipServer, R.id.server_item_country_name));
        assertEquals(View.VISIBLE, vipServer.findViewById(R.id.server_item_vip_info).getVisibility());

        tokyo.findViewById(R.id.server_item_container).performClick();
        // A plain server pick finishes the screen with RESULT_OK. The server is stored both as the
        // last selection, described as country and city, and as the best server.
        assertTrue(regions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(regions).getResultCode());
        assertEquals("Japan - Tokyo 2", ServerSupplement.getLastSelectServer().desc);
        assertEquals("Tokyo 2", MMKVStore.INSTANCE.getBestServer().getName());

        // A newly built screen reads the stored pick back. No intent is passed, as in the earlier
        // test.
        RegionsActivity again = Robolectric.buildActivity(RegionsActivity.class).setup().get();
        RecyclerView againList = again.findViewById(R.id.region_server_list);
        waitFor(() -> againList.getAdapter() != null && againList.getAdapter().getItemCount() == 3);
        row(againList, 1).findViewById(R.id.server_header_expand_btn).performClick();
        idle();
        // Only the picked Tokyo 2 row, at position 2, carries the selected mark. The Japan header
        // and Tokyo VIP keep the normal one.
        assertEquals(R.mipmap.eto_ic_region_normal, mark(row(againList, 1)));
        assertEquals(R.mipmap.eto_ic_region_selected, mark(row(againList, 2)));
        assertEquals(R.mipmap.eto_ic_region_normal, mark(row(againList, 3)));
    }

    @Test
    public void searchNarrowsTheListAndAPickSendsWantAndNamesIt() throws Exception {
        // Counting earlier want requests lets the wait below look for exactly one more.
        int wantsBefore = Backend.requests("/prod/api/want").size();
        RegionsActivity regions = Robolectric.buildActivity(RegionsActivity.class).setup().get();
        regions.findViewById(R.id.regions_request_new_location_btn).performClick();
        FragmentManager fragments = regions.getSupportFragmentManager();
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(RequestLocationDialog.TAG_FRAGMENT);
        RecyclerView list = dialog.requireView().findViewById(R.id.request_new_location_list);
        // The dialog lists 12 locations before any search text is entered.
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        ((EditText) dialog.requireView().findViewById(R.id.search_region_et)).setText("GER");
        // Typing GER narrows the list to a single row, Germany.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View germany = row(list, 0);
        assertEquals("Germany", text(germany, R.id.request_new_location_item_region_name_tv));
        germany.performClick();
        idle();

        // The pick sends one want request. The picker dialog then closes and the result dialog
        // shows the region's name.
        waitFor(() -> Backend.requests("/prod/api/want").size() == wantsBefore + 1);
        assertNull(fragments.findFragmentByTag(RequestLocationDialog.TAG_FRAGMENT));
        assertEquals("Germany", resultText(fragments));
    }

    @Test
    public void resultDialogSurvivesRecreation() {
        // A bare AppCompatActivity hosts the dialog, so only the dialog fragment's own state is
        // exercised.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RequestLocationResultDialog.showDialog(controller.get().getSupportFragmentManager(), "Japan");
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog. The test passes only if the restored dialog still shows Japan.
        controller.recreate();
        idle();
        assertEquals("Japan", resultText(controller.get().getSupportFragmentManager()));
    }

    @Test
    public void regionLimitOkLeavesForHomeAndNineIconTapsAndAPressUnblock() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RegionsLimitDialogFragment limit = RegionsLimitDialogFragment.showRegionsLimitDialogFragment(activity.getSupportFragmentManager());
        idle();
        assertTrue(limit.getDialog().isShowing());
        // Not cancelable, so back or a tap outside does not dismiss it.
        assertFalse(limit.isCancelable());

        limit.requireView().findViewById(R.id.dialog_regions_limit_ok).performClick();
        // OK sends the user to the home screen, an intent with CATEGORY_HOME, but leaves the
        // dialog showing.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(limit.getDialog().isShowing());

        View icon = limit.requireView().findViewById(R.id.icon);
        // Nine taps on the icon followed by a long press set the white-list flag and remove the
        // dialog.
        for (int i = 0; i < 9; i++) {
            icon.performClick();
        }
        icon.performLongClick();
        idle();
        assertTrue(YoloCacheStorage.getBoolean("sp_key_app_white_list_user", false));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RegionsLimitDialogFragment.class.getSimpleName()));
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 800 by 2000 px before each lookup, so rows added since
        // the last pass get views. findViewByPosition only returns rows that are laid out, and
        // null otherwise.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int signal(View serverRow) {
        return drawableId(serverRow, R.id.server_item_signal_view);
    }

    private static int mark(View row) {
        return drawableId(row, R.id.server_item_status_view);
    }

    private static int drawableId(View row, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so rows are
        // compared by R.drawable or R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String resultText(FragmentManager fragments) {
        DialogFragment result = (DialogFragment) fragments.findFragmentByTag(RequestLocationResultDialog.TAG_FRAGMENT);
        assertTrue(result.getDialog().isShowing());
        // The result dialog shows the region name in this title view.
        return text(result.requireView(), R.id.tv_get_time_sec_title);
    }

    /**
     * Unlike BooleanSupplier, holds may throw checked exceptions, which the polled conditions can
     * raise.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        // Up to 600 rounds of 50 ms, about 30 seconds, idling the main looper between checks.
        for (int i = 0; i < 600 && !condition.holds(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks once more after the loop, so a condition still false after the budget fails with
        // "timed out".
        assertTrue("timed out", condition.holds());
    }

    private static void idle() {
        // Runs every task already queued on the main looper. Posted callbacks and results only run
        // when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
