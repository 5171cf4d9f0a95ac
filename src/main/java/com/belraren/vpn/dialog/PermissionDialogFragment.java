/*
 * Shows a full-screen permission prompt that closes itself four seconds after its view is created,
 * records whether it is showing, and passes dismissal on to an optional listener. The static
 * helpers build the dialog, attach the listener and call showNow, which sets the flag.
 * onViewCreated posts the auto-close on the main handler and onDestroyView removes it. The flag is
 * cleared both in dismiss and in onDismiss.
 */
package com.belraren.vpn.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belraren.vpn.common.R;
import com.belraren.vpn.dialog.base.BaseFullScreenDialogFragment;
import com.bribeza.base.util.Daemon;

public class PermissionDialogFragment extends BaseFullScreenDialogFragment {
    private ImageView mAnimationView;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private boolean isShow;
    /**
     * Kept as one field so the same Runnable instance can be posted and later removed;
     * dismissAllowingStateLoss lets it close the dialog even after the host has saved its state.
     */
    private final Runnable mAutoDismiss = this::dismissAllowingStateLoss;

    public static PermissionDialogFragment showDialog(FragmentActivity activity) {
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        // showNow commits the transaction at once, so the returned dialog is already added when
        // the caller receives it.
        dialog.showNow(activity.getSupportFragmentManager(), "Permission");
        return dialog;
    }


    public static PermissionDialogFragment showDialog(FragmentActivity activity, DialogInterface.OnDismissListener listener) {
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        dialog.setOnDismissListener(listener);
        dialog.showNow(activity.getSupportFragmentManager(), "Permission");
        return dialog;
    }


    public PermissionDialogFragment() {
        super();
    }

    /**
     * A listener given here is not restored if the system recreates the fragment, because
     * recreation uses the no-argument constructor.
     */
    public PermissionDialogFragment(DialogInterface.OnDismissListener listener) {
        super();
        mOnDismissListener = listener;


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.permission_allow_dialog, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAnimationView = getView().findViewById(R.id.img_permission);
        // Close the dialog automatically after a short delay
        Daemon.getMainHandler().postDelayed(mAutoDismiss, 4000);

    }

    @Override
    public void onDestroyView() {
        // Cancels the pending auto-close so it cannot run once the view is gone, for example after
        // the user closed the dialog early.
        Daemon.getMainHandler().removeCallbacks(mAutoDismiss);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Back press and outside touch close the dialog without dismiss().
        isShow = false;
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        super.showNow(manager, tag);
        // Set only after super.showNow returns, so isShow still reads false while onCreateView and
        // onViewCreated run inside that call.
        isShow = true;
    }


    public boolean isShow() {
        return isShow;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }
}
