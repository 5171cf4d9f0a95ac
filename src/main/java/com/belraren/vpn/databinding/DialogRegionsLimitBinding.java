package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.extra.universe.eto.turbo.vpn.R;

/**
 * Holds the views of the region-limit dialog (dialog_regions_limit).
 */
public final class DialogRegionsLimitBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRegionsLimitOk;

  @NonNull
  public final TextView dialogRegionsTittle;

  @NonNull
  public final ImageView icon;

  private DialogRegionsLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRegionsLimitOk, @NonNull TextView dialogRegionsTittle,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.dialogRegionsLimitOk = dialogRegionsLimitOk;
    this.dialogRegionsTittle = dialogRegionsTittle;
    this.icon = icon;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionsLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionsLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_regions_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionsLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_regions_limit_ok;
      TextView dialogRegionsLimitOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogRegionsLimitOk == null) {
        break missingId;
      }

      id = R.id.dialog_regions_tittle;
      TextView dialogRegionsTittle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRegionsTittle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new DialogRegionsLimitBinding((LinearLayout) rootView, dialogRegionsLimitOk,
          dialogRegionsTittle, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
