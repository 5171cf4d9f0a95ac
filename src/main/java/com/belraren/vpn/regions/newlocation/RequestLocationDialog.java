/*
 * Shows a dialog where the user searches regions and taps one to request it; the tap closes this
 * dialog and opens RequestLocationResultDialog with the region's name. Regions load asynchronously
 * from I18nManager into a LocationListAdapter, and each text edit reruns the adapter's filter. The
 * view is wired in onActivityCreated, after onCreateView has inflated it. The window is sized to
 * 80% of screen width and 90% of screen height.
 */
package com.belraren.vpn.regions.newlocation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;
import com.belraren.vpn.common.base.BaseDialogFragment;
import com.belraren.vpn.regions.newlocation.i18n.I18nManager;
import com.bribeza.networklibrary.http.librequest.task.OnCompleteListener;
import com.bribeza.networklibrary.http.librequest.task.Task;

import java.util.List;

public class RequestLocationDialog extends BaseDialogFragment {
    public static final String TAG_FRAGMENT = "tag_for_" + RequestLocationDialog.class.getSimpleName();

    public static void showDialog(FragmentManager fragmentManager) {
        RequestLocationDialog requestLocationDialogFragment = new RequestLocationDialog();
        // showNow commits synchronously, which throws if the fragment manager's state has already
        // been saved.
        requestLocationDialogFragment.showNow(fragmentManager, TAG_FRAGMENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.dialog_request_location, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs getView(), which is only available after onCreateView has returned.
        initView(getView());
        initWindowParams();
    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams windowAttr = window.getAttributes();
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens for the search
        // field.
        windowAttr.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        windowAttr.gravity = Gravity.CENTER;
        // Integer math: a 1080 by 2340 pixel screen gives a window of 864 by 2106 pixels.
        windowAttr.width = metrics.widthPixels * 8 / 10;
        windowAttr.height = metrics.heightPixels * 9 / 10;
        window.setAttributes(windowAttr);
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R$id.request_new_location_list);
        recyclerView.setHasFixedSize(true);
        LocationListAdapter adapter = new LocationListAdapter(getActivity(), new LocationListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String regionName) {
                // Dismisses first, then shows the result dialog through the parent fragment
                // manager, the one that holds this dialog.
                dismiss();
                RequestLocationResultDialog.showDialog(getParentFragmentManager(), regionName);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        I18nManager.getInstance().getRegionsAsync(getContext(), new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // On a null or failed task the list stays empty, and nothing retries the load.
                if (task != null && task.isSuccessful()) {
                    // setData does not refresh the view, so the notify is needed here; the loaded
                    // list shows unfiltered until the next text edit reruns the filter.
                    adapter.setData((List) task.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        EditText editText = view.findViewById(R$id.search_region_et);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the after-change hook does work; filtering is asynchronous, so the list
                // updates when publishResults runs.
                adapter.getFilter().filter(s.toString());
            }
        });
    }
}
