/*
 * Builds BasicCardActivity under Robolectric and checks that its content view's first child shows
 * the label text "Basic card".
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belraren.vpn.cards.BasicCardActivity;
import com.extra.universe.eto.turbo.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void cardActivityShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(BasicCardActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 of the content frame is the root of the layout the activity set.
        TextView text = content.getChildAt(0).findViewById(R.id.tv_text);
        assertEquals("Basic card", text.getText().toString());
    }
}
