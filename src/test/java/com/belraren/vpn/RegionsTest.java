package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.regions.newlocation.RequestLocationDialog;
import com.belraren.vpn.regions.newlocation.RequestLocationResultDialog;
import com.extra.universe.eto.turbo.vpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The regions screen, the request for a new location and the region-limit dialog, through the
 * manifest's Application and the back-end stand-in.
 */
@RunWith(NewProcessRunner.class)
@LazyApplication(LazyLoad.ON)
public class RegionsTest {

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        PlayStore.answer("utm_source=google-play&utm_medium=organic");
        RuntimeEnvironment.getApplication();
        HostDevice.startProviders();
    }

    @Test
    public void searchNarrowsTheListAndAPickSendsWantAndNamesIt() throws Exception {
        int wantsBefore = Backend.requests("/prod/api/want").size();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        RequestLocationDialog.showDialog(fragments);
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag(RequestLocationDialog.TAG_FRAGMENT);
        RecyclerView list = dialog.requireView().findViewById(R.id.request_new_location_list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        ((EditText) dialog.requireView().findViewById(R.id.search_region_et)).setText("GER");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        View row = list.getLayoutManager().findViewByPosition(0);
        TextView name = row.findViewById(R.id.request_new_location_item_region_name_tv);
        assertEquals("Germany", name.getText().toString());
        row.performClick();
        idle();

        waitFor(() -> Backend.requests("/prod/api/want").size() == wantsBefore + 1);
        assertNull(fragments.findFragmentByTag(RequestLocationDialog.TAG_FRAGMENT));
        assertEquals("Germany", resultText(fragments));
    }

    @Test
    public void resultDialogSurvivesRecreation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RequestLocationResultDialog.showDialog(controller.get().getSupportFragmentManager(), "Japan");
        controller.recreate();
        idle();
        assertEquals("Japan", resultText(controller.get().getSupportFragmentManager()));
    }

    private static String resultText(FragmentManager fragments) {
        DialogFragment result = (DialogFragment) fragments.findFragmentByTag(RequestLocationResultDialog.TAG_FRAGMENT);
        assertTrue(result.getDialog().isShowing());
        return ((TextView) result.requireView().findViewById(R.id.tv_get_time_sec_title)).getText().toString();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.holds());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
