/*
 * Screen that only shows one fixed layout: onCreate runs the superclass setup first, then sets
 * that layout as content.
 */
package com.belraren.vpn.cards;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class BasicCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_zlgnuq16_activity_iilqaa0);
    }
}
