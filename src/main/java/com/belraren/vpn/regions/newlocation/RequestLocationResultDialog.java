/*
 * Confirmation dialog that shows the requested region's name and has one button that closes it.
 * The name travels in the fragment arguments under KEY_REGION_NAME, so it is still there when the
 * system rebuilds the fragment with the no-argument constructor. The window takes 80% of screen
 * width and wraps its content height.
 */
package com.belraren.vpn.regions.newlocation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public class RequestLocationResultDialog extends DialogFragment {
    public static final String TAG_FRAGMENT = "tag_for_" + RequestLocationResultDialog.class.getSimpleName();
    private static final String KEY_REGION_NAME = "key_region_name";

    /**
     * For the system, which rebuilds the fragment through this constructor; the name comes back
     * from the arguments.
     */
    public RequestLocationResultDialog() {
    }

    /**
     * Storing the name in arguments, not a field, is what lets it come back after the fragment is
     * recreated.
     */
    public RequestLocationResultDialog(String regionName) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_REGION_NAME, regionName);
        setArguments(arguments);
    }

    public static void showDialog(FragmentManager fragmentManager, String regionName) {
        RequestLocationResultDialog dialog = new RequestLocationResultDialog(regionName);
        // showNow commits synchronously, so this must run before the fragment manager saves its
        // state.
        dialog.showNow(fragmentManager, TAG_FRAGMENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.dialog_request_location_result, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads getView() and the arguments, so it runs only after the view exists.
        initView(getView());
        initWindowParams();
    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams windowAttr = window.getAttributes();
        windowAttr.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        windowAttr.gravity = Gravity.CENTER;
        windowAttr.width = metrics.widthPixels * 8 / 10;
        // Width uses the same integer math as the search dialog, so 1080 pixels gives 864, while
        // the height wraps the content.
        windowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowAttr);
    }

    private void initView(View view) {
        TextView contentTv = view.findViewById(R$id.tv_get_time_sec_title);
        // requireArguments throws if no arguments were set; the one-argument constructor always
        // sets them.
        contentTv.setText(requireArguments().getString(KEY_REGION_NAME));
        // The button only closes the dialog; no request is sent from here.
        view.findViewById(R$id.tv_un_finish_time_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
