/*
 * Shows a single fixed layout: onCreate defers to the superclass first, then sets the layout as
 * this screen's content.
 */
package com.belraren.vpn.frames;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class PlainFrameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_zjnlkx23_activity_mkkdgc2);
    }
}
