/*
 * Shows one layout and holds no state; onCreate calls the superclass first, then sets that layout
 * as content view.
 */
package com.belraren.vpn.sheets;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class SimpleSheetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_znyhhb1_activity_wkmtra0);
    }
}
