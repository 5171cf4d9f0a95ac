/*
 * Only sets one fixed layout as content, doing so in onCreate right after the superclass has done
 * its own setup.
 */
package com.belraren.vpn.panels;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class PlainPanelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_uxdrrab26_activity_fmqnma0);
    }
}
