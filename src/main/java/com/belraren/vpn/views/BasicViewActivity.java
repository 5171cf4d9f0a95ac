/*
 * Screen that only sets one fixed layout as content, after the superclass onCreate has done its
 * own setup.
 */
package com.belraren.vpn.views;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class BasicViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_wibdoh7_activity_hctyca0);
    }
}
