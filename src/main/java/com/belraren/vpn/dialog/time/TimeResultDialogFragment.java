package com.belraren.vpn.dialog.time;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belraren.vpn.common.base.BaseDialogFragment;
import com.belraren.vpn.common.tool.TimeUtils;
import com.belraren.vpn.databinding.DialogGetTimeResultBinding;
import com.belraren.vpn.vip.VpnTimeStatusManager;
import com.extra.universe.eto.turbo.vpn.R;

/**
 * Tells the user how much connect time a grant added and how much is left now.
 */
public class TimeResultDialogFragment extends BaseDialogFragment {

    private static final String KEY_SEC = "key_sec";

    /**
     * Set by CreditManager when a grant lands and cleared when its dialog is shown, so a result
     * that is delivered again (another observer, a re-created screen) shows no second dialog.
     */
    public static boolean needShow;

    /**
     * fromNotify (the grant was asked for from the notification) changes nothing in the dialog.
     */
    public static void showTimeResultDialogFragment(FragmentManager manager, int sec, boolean fromNotify) {
        needShow = false;
        TimeResultDialogFragment fragment = new TimeResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SEC, sec);
        fragment.setArguments(args);
        fragment.show(manager, TimeResultDialogFragment.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogGetTimeResultBinding binding = DialogGetTimeResultBinding.inflate(inflater, container, false);
        binding.tvGetTime.setText("+" + TimeUtils.createDurationWithMinStr(requireArguments().getInt(KEY_SEC)));
        long remainSec = VpnTimeStatusManager.getInstance().getRemainConnectTime() / 1000;
        binding.tvVipRewardDesc.setText(getString(R.string.time_result_time_left, TimeUtils.createDuration((int) remainSec)));
        binding.tvPointBtn.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
