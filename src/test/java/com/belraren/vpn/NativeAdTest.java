/*
 * Checks the full-screen native ad activity as it reads from the native ad cache. cacheAd fills
 * the cache's static fields with an anonymous NativeAd and registers a listener for its unit.
 * startScreen launches the activity through its own start method and runs it to resumed. Both the
 * ad and the listener append to events, so each test can assert the exact order of show, destroy
 * and dismiss. NewProcessRunner gives each test fresh static state, so the cache filled in one
 * test does not reach the next.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.extra.universe.eto.turbo.vpn.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.telsavio.telsavio.ad.manager.AdCacheManager;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.listener.AdShowListenerRegistry;
import com.telsavio.telsavio.listener.IAdShowListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The full-screen native ad screen, fed through the native ad cache as a loader fills it. */
@RunWith(NewProcessRunner.class)
public class NativeAdTest {

    /**
     * An instance field, so it starts empty for each test, because JUnit creates a new test
     * instance per method.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
    }

    /** Caches an app-install ad of the unit (its headline null: rendering it throws an Error). */
    private void cacheAd(String headline) {
        // Only the methods the screen reads are overridden. A null headline makes getHeadline
        // throw NoClassDefFoundError, an Error rather than an Exception, to drive the failure
        // path.
        AdCacheManager.nativeAd = new NativeAd() {
            public String getStore() { return "Google Play"; }
            public void destroy() { events.add("destroy"); }
            public String getHeadline() {
                if (headline == null) throw new NoClassDefFoundError("ad assets");
                return headline;
            }
            public String getCallToAction() { return "Install"; }
            public List<Image> getImages() { return List.of(); }
        };
        AdCacheManager.cacheId = "cache-1";
        AdCacheManager.unitId = "native-unit";
        AdCacheManager.unitType = "admob_native";
        // Registered under the same id as unitId, so the screen's show and dismiss calls reach
        // this listener.
        AdShowListenerRegistry.register("native-unit", new IAdShowListener() {
            public void onShow(String cacheId, String unitType, String unitId) { events.add("show " + unitId); }
            public void onDismiss(String cacheId, String unitType, String unitId) { events.add("dismiss " + unitId); }
            public void onClick(String cacheId, String unitType, String unitId) { }
        });
    }

    private Activity startScreen() {
        Application app = RuntimeEnvironment.getApplication();
        NativeAdActivity.start(app);
        // start only records the intent under Robolectric. The activity is built from that
        // recorded intent, then taken through create, start and resume by setup.
        return Robolectric.buildActivity(NativeAdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCachedNativeAdShowsFullScreenAndClosingItTellsTheListenerAndReleasesTheCache() {
        cacheAd("Eto Chat");
        Activity ad = startScreen();
        assertEquals("Eto Chat", ((TextView) ad.findViewById(R.id.native_ad_headline)).getText().toString());
        assertEquals("Google Play", ((TextView) ad.findViewById(R.id.native_ad_store)).getText().toString());
        // The show is reported once, when the ad renders, before any click.
        assertEquals(List.of("show native-unit"), events);

        ad.findViewById(R.id.iv_admob_native_close).performClick();
        assertTrue(ad.isFinishing());
        // Closing destroys the ad first, then tells the listener of the dismiss, and the cache
        // field is cleared afterwards.
        assertEquals(List.of("show native-unit", "destroy", "dismiss native-unit"), events);
        assertNull(AdCacheManager.nativeAd);
    }

    @Test
    public void anAdThatFailsToRenderClosesWithoutAShow() {
        cacheAd(null);
        Activity ad = startScreen();
        // The render failure finishes the activity during setup. No show is recorded, but the ad
        // is still destroyed and the dismiss still sent.
        assertTrue(ad.isFinishing());
        assertEquals(List.of("destroy", "dismiss native-unit"), events);
    }
}
