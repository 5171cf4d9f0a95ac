/*
 * Displays one static layout and keeps no state.
 */
package com.belraren.vpn.stub;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class FirstStubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires this superclass call; skipping it makes the platform throw at
        // creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_ypofrgb32_activity_giinya0);
    }

}
