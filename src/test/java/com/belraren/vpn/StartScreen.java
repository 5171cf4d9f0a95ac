/*
 * Runs one activity as a program and reports what it shows. It answers the install referrer, makes
 * the advertising-id service unbindable and creates the providers. It then resolves the intent and
 * builds the activity to resumed, and advances the main looper in 100 ms steps for start.wait
 * seconds. Afterwards it prints the visible texts, saves a PNG of the decor view and lists what
 * the back end received. NATIVE graphics mode makes the Canvas draw real pixels into the bitmap.
 */
package com.belraren.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/**
 * The start command (README): runs one activity of the manifest (its launcher unless
 * -Dstart.activity names one, by simple or full class name) through the manifest's Application
 * under Robolectric, prints the texts its screen shows and saves a PNG of it, then what the back-end
 * stand-in received. The device's Play Store gives an organic install referrer.
 * Not a test: surefire runs it only when named (-Dtest=StartScreen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // This must precede getApplication on the next line, which creates the lazily loaded
        // Application. Its onCreate binds to the referrer service.
        PlayStore.answer("utm_source=google-play&utm_medium=organic");
        Context context = RuntimeEnvironment.getApplication();
        // The host has no Google Play services: binding to their advertising-id service fails.
        shadowOf((Application) context).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        HostDevice.startProviders();
        Intent intent = intentFor(context, System.getProperty("start.activity", ""));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // start.wait is in seconds, default 2. For example, 5 gives 5000 ms, or 50 rounds of 100
        // ms. A value that is not a whole number throws NumberFormatException.
        long waitMs = Long.parseLong(System.getProperty("start.wait", "2")) * 1000;
        for (long waited = 0; waited < waitMs; waited += 100) {
            Thread.sleep(100);
            // sleep gives background threads real time, while idleFor advances the looper clock by
            // 100 ms so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + " shows:");
        printTexts(root);
        File png = new File("target/screens/" + type.getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        // createBitmap rejects a zero width or height, which a decor view never laid out would
        // have, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png);
        // The listing is in a try, so a back end that is not reachable prints a note instead of
        // failing after the screenshot is saved.
        try {
            System.out.println("== the back-end stand-in received:");
            for (Map<String, Object> request : Backend.requests(null)) {
                System.out.println(request.get("method") + " " + request.get("path"));
            }
        } catch (Exception e) {
            System.out.println("(it does not run: " + e + ")");
        }
    }

    private static Intent intentFor(Context context, String name) throws Exception {
        PackageManager pm = context.getPackageManager();
        // An empty name, the default when start.activity is unset, means the launcher activity.
        if (name.isEmpty()) {
            Intent launcher = pm.getLaunchIntentForPackage(context.getPackageName());
            if (launcher == null) throw new IllegalStateException("the manifest declares no launcher activity");
            return launcher;
        }
        for (ActivityInfo info : pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Matches a full class name, or a simple name after a dot: HomeActivity matches
            // com.belraren.vpn.HomeActivity. The first match in manifest order wins.
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return new Intent().setClassName(context, info.name);
            }
        }
        throw new IllegalArgumentException("no activity named " + name + " in the manifest");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts inside a hidden
        // parent are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped. Texts print depth-first in child order, roughly top to
            // bottom as the layout nests them.
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
