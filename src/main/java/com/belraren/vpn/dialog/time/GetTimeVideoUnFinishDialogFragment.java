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

import com.belraren.vpn.HomeSupplement;
import com.belraren.vpn.common.base.BaseDialogFragment;
import com.belraren.vpn.common.bean.CloudConfigResponse;
import com.belraren.vpn.common.cloud.CloudManager;
import com.belraren.vpn.common.tool.TimeUtils;
import com.belraren.vpn.databinding.DialogGetTimeVideoUnFinishBinding;
import com.extra.universe.eto.turbo.vpn.R;

/**
 * After a video closed before its end: the normal time it still earned, and a button to watch
 * another video for the video time.
 */
public class GetTimeVideoUnFinishDialogFragment extends BaseDialogFragment {

    public static void showDialog(FragmentManager manager) {
        TimeResultDialogFragment.needShow = false;
        new GetTimeVideoUnFinishDialogFragment().show(manager, GetTimeVideoUnFinishDialogFragment.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogGetTimeVideoUnFinishBinding binding = DialogGetTimeVideoUnFinishBinding.inflate(inflater, container, false);
        CloudConfigResponse config = CloudManager.getInstance().getCloudConfigResponse();
        binding.tvGetTimeSecTitle.setText(getString(R.string.time_video_un_finish_title,
                TimeUtils.createDurationWithMinStr(config.getVpnTimeNormalSec())));
        binding.tvUnFinishDesc.setText(getString(R.string.time_video_un_finish_desc,
                TimeUtils.createDurationWithMinStr(config.getVpnTimeVideoSec())));
        binding.ivUnFinishClose.setOnClickListener(v -> dismiss());
        binding.rlUnFinishBtn.setOnClickListener(v -> {
            dismiss();
            HomeSupplement.clickToGetVideoTimeViewFromHome(requireActivity(), requireActivity().getClass());
        });
        return binding.getRoot();
    }
}
