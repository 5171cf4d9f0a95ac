/*
 * Runs each drawer screen in a new process: the FAQ list and its link to feedback, the list that
 * picks which apps use the VPN with its export and import, the share screen's channels, and the
 * home drawer's rows. startDevice starts the host providers and blocks the advertising-id service
 * before any screen is built. waitFor alternates real sleep with main-looper time, so work on
 * other threads can post back. find walks a view tree depth first to reach views that have no id.
 */
package com.belraren.vpn.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.HomeActivity;
import com.belraren.vpn.HostDevice;
import com.belraren.vpn.NewProcessRunner;
import com.belraren.vpn.common.appproxy.ProxyAppActivity;
import com.belraren.vpn.common.appproxy.ProxyAppHelper;
import com.belraren.vpn.common.more.faq.FAQActivity;
import com.belraren.vpn.common.more.feedback.FeedbackActivity;
import com.belraren.vpn.common.more.share.ShareActivity;
import com.belraren.vpn.databinding.ActivityHomeBinding;
import com.extra.universe.eto.turbo.vpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(NewProcessRunner.class)
public class DrawerScreensTest {

    @Before
    public void startDevice() throws Exception {
        HostDevice.startProviders();
        // The host has no Google Play services to bind (see AdSdkTest).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Lets worker threads and the main looper (posts, animations) run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms sleep plus 100 ms of looper time, about 5 s real and 10 s
        // looper time. It then asserts the condition, so it fails the test instead of returning
        // false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth first, children in index order: returns the view itself if it matches, else the first
     * match in the earliest child subtree, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View faqAnswer(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // use only positions already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_faq_answer);
    }

    @Test
    public void faqShowsEightAnswersKeepsOneOpenAndAsksFeedback() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.recyler_fqa_list);
        waitFor(() -> list.getAdapter().getItemCount() == 8 && faqAnswer(list, 0).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, faqAnswer(list, 1).getVisibility());

        // Opening the second entry closes the first, so at most one answer is open at a time.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> faqAnswer(list, 0).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, faqAnswer(list, 1).getVisibility());

        faq.findViewById(R.id.more_question_layout).performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // The feedback screen's form is shown in a WebView found by type, and the last URL loaded
        // into it is checked.
        WebView web = find(feedback.getWindow().getDecorView(), WebView.class);
        assertEquals("https://feedback.example/forms/viewform", shadowOf(web).getLastLoadedUrl());
    }

    /** Whether each of the test's apps is checked (goes through the VPN), in name order. */
    private static java.util.List<Boolean> checks(ListView list) {
        // Other installed packages may appear in the list, so only the rows named alpha, beta or
        // gamma are collected, in list order.
        java.util.List<Boolean> checked = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (Arrays.asList("alpha", "beta", "gamma").contains(list.getItemAtPosition(i))) {
                checked.add(list.isItemChecked(i));
            }
        }
        return checked;
    }

    private static ListView appsList(Activity activity) throws InterruptedException {
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        // Waits until the adapter is set and all three test apps appear, because the list may
        // still be filling when setup returns.
        waitFor(() -> list.getAdapter() != null && checks(list).size() == 3);
        return list;
    }

    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                // A null view is passed, with the position used as both position and id.
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void appsListKeepsSelectionAndExportImportGivesItBack() throws Exception {
        String[] names = {"alpha", "beta", "gamma"};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            info.applicationInfo.uid = 10001 + i;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ActivityController<ProxyAppActivity> first = Robolectric.buildActivity(ProxyAppActivity.class).setup();
        ListView list = appsList(first.get());
        // All three start checked. Tapping beta unchecks it, and the first screen is destroyed
        // before the second is built, so the choice must outlive the activity.
        assertEquals(Arrays.asList(true, true, true), checks(list));
        tap(list, "beta");
        first.pause().stop().destroy();

        ProxyAppActivity again = Robolectric.buildActivity(ProxyAppActivity.class).setup().get();
        ListView reopened = appsList(again);
        assertEquals(Arrays.asList(true, false, true), checks(reopened));

        // Menu item 1 exports the selection. Alpha is then tapped so the list differs, and item 2
        // imports, which must restore true, false, true.
        again.onOptionsItemSelected(new RoboMenuItem(1));
        tap(reopened, "alpha");
        again.onOptionsItemSelected(new RoboMenuItem(2));
        waitFor(() -> checks(reopened).equals(Arrays.asList(true, false, true)));
        // The saved string then holds only com.example.beta, the one unchecked app, so it lists
        // the apps left out of the VPN.
        assertEquals("com.example.beta", ProxyAppHelper.getSelectAppsPkgStr(again));
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.invite_app_tv)).getText().toString();
    }

    @Test
    public void shareListsChannelsOfInstalledAppsAndSendsTextWithLink() throws Exception {
        // A messaging app's activity is registered with an ACTION_SEND text/plain filter, so it
        // becomes one of the share channels.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(whatsapp, new IntentFilter(Intent.ACTION_SEND, "text/plain"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        RecyclerView list = share.findViewById(R.id.faq_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Four rows: the fixed Copy link, SMS and More entries, with the registered app placed
        // between SMS and More.
        assertEquals(Arrays.asList("Copy link", "SMS", "WhatsApp", "More"),
                Arrays.asList(rowText(list, 0), rowText(list, 1), rowText(list, 2), rowText(list, 3)));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap starts an intent whose EXTRA_INTENT carries the actual send. That send must
        // target the app's package, and its text must start with the invite line and the Play
        // store page for this package.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Try this free VPN with me: https://play.google.com/store/apps/details?id=" + share.getPackageName()));
    }

    @Test
    public void homeDrawerRowsOpenTheirScreens() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer list is measured and laid out by hand at 800 by 1920, so its view holders
        // exist before findViewHolderForAdapterPosition is called.
        RecyclerView rows = ActivityHomeBinding.bind(home.findViewById(R.id.dl_drawer_main)).llDrawerMain.rlDrawerList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 1920);
        assertEquals("Apps using VPN", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_drawer_item)).getText().toString());

        // Six entries, with nulls at indexes 0 and 3. Row 3 is checked by its data string and row
        // 6 by a showing dialog, so neither indexes the array; row 6 would lie past its end.
        Class<?>[] screens = {null, ProxyAppActivity.class, FeedbackActivity.class, null, ShareActivity.class, FAQActivity.class};
        for (int code = 1; code <= 6; code++) {
            rows.findViewHolderForAdapterPosition(code).itemView.performClick();
            // getNextStartedActivity consumes each intent, so every row's check sees only the
            // intent its own click started.
            Intent next = shadowOf(home).getNextStartedActivity();
            if (code == 3) {
                assertTrue(next.getDataString().contains(home.getPackageName()));
            } else if (code == 6) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            } else {
                assertEquals(screens[code].getName(), next.getComponent().getClassName());
            }
        }
    }
}
