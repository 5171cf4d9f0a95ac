/*
 * Shows a single layout resource; onCreate calls through to the superclass before setting that
 * layout as this screen's content.
 */
package com.belraren.vpn.pages;

import android.app.Activity;
import android.os.Bundle;

import com.extra.universe.eto.turbo.vpn.R;

public class SimplePageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eto_com_belraren_vpn_yjlkvt19_activity_yfqmdb1);
    }
}
