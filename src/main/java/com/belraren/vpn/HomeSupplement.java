package com.belraren.vpn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.extra.universe.eto.turbo.vpn.R;

/**
 * Home-screen actions that other screens and dialogs trigger.
 */
public class HomeSupplement {

    /**
     * Set when the connect time has run out, so the disconnect that follows is known as a time-over
     * one; whoever shows that clears it.
     */
    public static boolean isTimeOverDisconnect;

    /**
     * Leaves the app for the phone's home screen.
     */
    public static void backToHome(AppCompatActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Taps the screen's "video time" button (home or connected summary) as the user would.
     */
    public static void clickToGetVideoTimeViewFromHome(Activity activity, Class<?> cls) {
        click(activity, R.id.add_connect_time_premium_btn);
    }

    /**
     * Taps the screen's "free time" button (home or connected summary) as the user would.
     */
    public static void clickToGetNormalTimeFromHome(Activity activity, Class<?> cls) {
        click(activity, R.id.ll_add_connect_time_normal_btn);
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.performClick();
        }
    }
}
