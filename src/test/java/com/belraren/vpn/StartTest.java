package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belraren.vpn.cards.BasicCardActivity;
import com.belraren.vpn.cards.PlainCardActivity;
import com.bribeza.base.installl.InstallReferrerAttributionHandler;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.report.AppReportUtils;
import com.bribeza.cache.storage.CacheConstants;
import com.bribeza.cache.storage.YoloCacheStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The program's start through BaseApplication, each test a new process whose Application is
 * created when the test first needs it (after the Play Store is told its referrer).
 */
@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {
    /**
     * Request paths whose counts Backend keeps; the tests assert exact counts, so Backend must be
     * reset before each counted phase.
     */
    private static final String HI = "/prod/api/hi";
    private static final String FIRST_OPEN = "/prod/api/first_open";

    private static void startProcess() throws Exception {
        // Under LazyApplication the Application is created by this call, so whatever the start
        // reads, such as the Play referrer, must be set before it.
        RuntimeEnvironment.getApplication();
        // Providers start only after the Application exists.
        HostDevice.startProviders();
    }

    /**
     * Lets the program run until the condition holds: its clock for at most the given seconds,
     * then real time (the stand-in's answers) for at most five more.
     */
    private static boolean runUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The first seconds*4 steps move the looper clock 250 ms each; up to 100 more steps move
        // it 0 ms and only sleep. With seconds = 20: 80 steps give 20 s of looper time, then up to
        // 100 × 50 ms = 5 s of real time.
        for (int step = 0; step < seconds * 4 + 100 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step < seconds * 4 ? 250 : 0));
            Thread.sleep(50);
        }
        // Checked again after the loop, so the result is true whether the condition held early or
        // only on the last step.
        return condition.getAsBoolean();
    }

    private static int received(String path) {
        try {
            // The checked exception is rethrown unchecked so this can be used inside a
            // BooleanSupplier lambda.
            return Backend.requests(path).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean installReported() {
        // False until a report has stored the flag, including on a fresh process.
        return YoloCacheStorage.getBoolean(CacheConstants.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false);
    }

    @Test
    public void startSendsHiAndFirstOpenAndNoSecondHiWithinTenMinutes() throws Exception {
        // Running first, then reset, so the counts below come from this start only.
        Backend.ensureRunning();
        Backend.reset();
        // Answered before the Application is created, since the start asks the Play Store for its
        // referrer.
        PlayStore.answer("utm_source=google-play&utm_medium=organic");
        startProcess();
        Robolectric.buildActivity(BasicCardActivity.class).setup();
        // The first-open report waits for the AppsFlyer attribution, asked after five seconds.
        assertTrue(runUntil(StartTest::installReported, 20));
        assertEquals(1, received(FIRST_OPEN));
        assertEquals(1, received(HI));

        // A second activity start in the same process. The looper clock has moved at most 21 s in
        // all, well inside ten minutes.
        Robolectric.buildActivity(PlainCardActivity.class).setup();
        // A false result means the full 1 s of looper time and 5 s of real time passed with no
        // second hi.
        assertFalse(runUntil(() -> received(HI) > 1, 1));
        assertEquals(1, received(FIRST_OPEN));
    }

    @Test
    public void withTheStandInStoppedTheStartCompletesAndTheReportIsRetriedAtTheNextActivityStart() throws Exception {
        // Stopped before the start, so every request in this phase fails.
        Backend.stop();
        startProcess();
        // Attribution that an earlier run saved without getting its install report through.
        InstallInfoBean saved = new InstallInfoBean();
        // Saved after the Application is created, as a previous run would have left it on disk.
        saved.setUtmSource("google-play");
        InstallReferrerAttributionHandler.saveInstallInfoBeanToLocal(saved);

        // The screen must still show although the report could not be sent.
        assertTrue(Robolectric.buildActivity(BasicCardActivity.class).setup().get().getWindow().getDecorView().isShown());
        // Waits for the failed attempt to finish, so the check below does not just catch it still
        // in flight.
        assertTrue(runUntil(() -> !AppReportUtils.isInstallReport, 2));
        assertFalse(installReported());

        // Restarted and reset, so the counts below cover only the retry.
        Backend.ensureRunning();
        Backend.reset();
        // The retry is made at this activity start, not at the Application start.
        Robolectric.buildActivity(PlainCardActivity.class).setup();
        assertTrue(runUntil(StartTest::installReported, 2));
        assertEquals(1, received(FIRST_OPEN));
        assertEquals(1, received(HI));
    }

    @Test
    public void playReferrerUtmFieldsBecomeTheSavedAttribution() throws Exception {
        // "telsavio" in a Play referrer marks the app's own link: it is saved without waiting for
        // AppsFlyer.
        String referrer = "utm_source=facebook&utm_campaign=c7&utm_medium=m2&utm_content=telsavio_a1&cnl=ch9";
        PlayStore.answer(referrer);
        startProcess();
        // The attribution is saved asynchronously, so this polls before reading it.
        assertTrue(runUntil(() -> InstallReferrerAttributionHandler.getInstallInfoBeanFromLocal() != null, 2));

        InstallInfoBean saved = InstallReferrerAttributionHandler.getInstallInfoBeanFromLocal();
        assertEquals("facebook", saved.getUtmSource());
        assertEquals("c7", saved.getUtmCampaign());
        assertEquals("m2", saved.getUtmMedium());
        assertEquals("telsavio_a1", saved.getUtmContent());
        assertEquals("ch9", saved.getCnl());
        assertEquals("gp", saved.getInfoSource());
        // The stored referrer is the Play string with "&info_source=gp" appended.
        assertEquals(referrer + "&info_source=gp", saved.getGpReferrerUrl());
        assertEquals("facebook", InstallReferrerAttributionHandler.getGpReferrerUtmSource());
    }
}
