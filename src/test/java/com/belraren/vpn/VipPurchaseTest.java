/*
 * Drives the VIP purchase flow, the VIP guide popup and the update popup on a BasicCardActivity.
 * setUp creates the Application, starts the host providers, blocks the advertising-id service,
 * builds the activity and then clears FirebaseAnalytics.LOGGED_EVENTS, so each test sees only its
 * own events. buyVip asks IapPurchaseHelper for the VIP subscription. Results reach the test
 * through a listener on IapVipStatusHelper that records each status in a list, and awaitTold pumps
 * the main looper until that list reaches a given count.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belraren.vpn.cards.BasicCardActivity;
import com.belraren.vpn.popup.UpdateVersionPopup;
import com.belraren.vpn.popup.VipGuidePopup;
import com.bribeza.iap.IapPurchaseHelper;
import com.bribeza.iap.IapVipStatusHelper;
import com.bribeza.iap.server.IapHttpUrlConstants;
import com.extra.universe.eto.turbo.vpn.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

/** Each test a new process: the Application and the libraries' static state start afresh. */
@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class VipPurchaseTest {

    /**
     * The same path is used both to count verify requests and to queue the server's answer to the
     * next one.
     */
    private static final String VERIFY = IapHttpUrlConstants.PURCHASE_VERIFY;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.startProviders();
        // No Google Play services here: binding to its advertising-id service fails, as on a
        // device without it.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // The activity is built before the events are cleared, so events it logs while starting
        // are not seen by lastEvent.
        activity = Robolectric.buildActivity(BasicCardActivity.class).setup().get();
        FirebaseAnalytics.LOGGED_EVENTS.clear();
    }

    /**
     * Returns the params of the most recent event with this name, because a later match overwrites
     * an earlier one. Returns null when no event matched.
     */
    private static Bundle lastEvent(String name) {
        Bundle found = null;
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.LOGGED_EVENTS) {
            if (event.name.equals(name)) found = event.params;
        }
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void buyVip() {
        IapPurchaseHelper.INSTANCE.purchase(activity, VipGuidePopup.VIP_PRODUCT_ID, "subs");
    }

    @Test
    public void guidePopupShowsTheBenefitsAndItsOkStartsAPurchaseThatStaysUnpaid() {
        // CopyOnWriteArrayList lets listener calls add entries from any thread while the test
        // reads the list.
        List<Boolean> told = new CopyOnWriteArrayList<>();
        IapVipStatusHelper.INSTANCE.addVipStatusListener(told::add);
        VipGuidePopup popup = new VipGuidePopup(activity);
        popup.showPopup(() -> {
            buyVip();
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals(activity.getString(R.string.access_speed2), text(content, R.id.tv_speed));
        assertEquals(activity.getString(R.string.remove_ads2), text(content, R.id.tv_noads));
        assertEquals(activity.getString(R.string.unlimited_connection2), text(content, R.id.tv_connect));
        assertEquals(activity.getString(R.string.vip_service2), text(content, R.id.tv_vip));

        content.findViewById(R.id.single_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(popup.isShowing());
        // The click leaves the purchase unfinished: the flow event records USER_CANCELED, and the
        // empty list shows that no VIP status was sent.
        Bundle flow = lastEvent("ud_purchase_flow");
        assertEquals(222, flow.getInt("purchase_action"));
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, flow.getInt("purchase_error"));
        assertEquals(34, lastEvent("ud_purchase_page").getInt("page_action"));
        assertTrue(told.isEmpty());
    }

    @Test
    public void aPlayPurchaseIsVerifiedByTheServerWhoseAnswerAloneMakesVip() throws Exception {
        Backend.ensureRunning();
        List<Boolean> told = new CopyOnWriteArrayList<>();
        IapVipStatusHelper.INSTANCE.addVipStatusListener(told::add);
        // The same Purchase is handed to BillingClient.setPurchaseForTest before each buyVip call,
        // so both rounds report the same order and token.
        Purchase purchase = new Gson().fromJson("{\"orderId\":\"GPA.3301-0001\",\"products\":[\""
                + VipGuidePopup.VIP_PRODUCT_ID + "\"],\"purchaseToken\":\"token-1\",\"purchaseState\":1}", Purchase.class);
        // reset comes after ensureRunning, so request counts for VERIFY start at zero in this
        // test.
        Backend.reset();

        // Play reports the purchase, but the server does not confirm it: not VIP.
        BillingClient.setPurchaseForTest(purchase);
        buyVip();
        awaitTold(told, 1);
        // With no answer queued for VERIFY, the verify reply does not confirm the purchase, so the
        // first status told is false.
        assertEquals(1, Backend.requests(VERIFY).size());
        assertFalse(told.get(0));
        assertFalse(IapVipStatusHelper.INSTANCE.isVip());

        // The server confirms it: the listeners are told VIP.
        Backend.answerNext(VERIFY, 200, "{\"error\":0,\"data\":{},\"msg\":\"\"}");
        BillingClient.setPurchaseForTest(purchase);
        buyVip();
        awaitTold(told, 2);
        assertEquals(2, Backend.requests(VERIFY).size());
        assertTrue(told.get(1));
        assertTrue(IapVipStatusHelper.INSTANCE.isVip());
    }

    /**
     * Idles the main looper and sleeps 50 ms up to 200 times, about ten seconds of real time. It
     * then requires exactly count statuses, so an extra status fails the test as well.
     */
    private static void awaitTold(List<Boolean> told, int count) throws InterruptedException {
        for (int i = 0; i < 200 && told.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, told.size());
    }

    @Test
    public void updatePopupShowsItsTextAndClosesOnItsButton() {
        UpdateVersionPopup popup = new UpdateVersionPopup(activity);
        popup.showWithText("A new version is ready");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("A new version is ready", text(content, R.id.tvSubTitle));
        // showWithText fills only the subtitle; the title view is expected to be GONE.
        assertEquals(View.GONE, content.findViewById(R.id.tvTitle).getVisibility());

        content.findViewById(R.id.single_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }
}
