package com.belraren.vpn.common.base;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's plain (not full-screen) dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
