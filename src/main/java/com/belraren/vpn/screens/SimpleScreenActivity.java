/*
 * Only job is showing a single layout: onCreate runs superclass setup, then sets that layout as
 * this screen's content.
 */
package com.belraren.vpn.screens;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class SimpleScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_umgmqc2_activity_onhoia0);
    }
}
