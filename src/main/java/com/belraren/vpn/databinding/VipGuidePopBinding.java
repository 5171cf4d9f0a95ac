/*
 * Maps the vip_guide_pop layout onto one object holding its RelativeLayout root and thirteen
 * required descendants: two ConstraintLayouts, six ImageViews and five TextViews. Callers get an
 * instance from either inflate overload, which inflates the tree and optionally attaches it, or
 * from bind when the view already exists. bind checks each id in the same order as the fields and
 * calls the private constructor only after the last lookup succeeds, so no partly filled binding
 * can exist. Any missing view stops the process with a NullPointerException that names its id.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class VipGuidePopBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView icConnect;

  @NonNull
  public final ImageView icNoads;

  @NonNull
  public final ImageView icRocket;

  @NonNull
  public final ImageView icVip;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutAlert;

  @NonNull
  public final TextView singleOk;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvNoads;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvVip;

  /**
   * Private so that bind is the only way in. It stores each argument unchanged and relies on bind
   * having already checked that none is null.
   */
  private VipGuidePopBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView icConnect,
      @NonNull ImageView icNoads, @NonNull ImageView icRocket, @NonNull ImageView icVip,
      @NonNull ImageView icon, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutAlert, @NonNull TextView singleOk,
      @NonNull TextView tvConnect, @NonNull TextView tvNoads, @NonNull TextView tvSpeed,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.icConnect = icConnect;
    this.icNoads = icNoads;
    this.icRocket = icRocket;
    this.icVip = icVip;
    this.icon = icon;
    this.ivClose = ivClose;
    this.layoutAlert = layoutAlert;
    this.singleOk = singleOk;
    this.tvConnect = tvConnect;
    this.tvNoads = tvNoads;
    this.tvSpeed = tvSpeed;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipGuidePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are dropped and the result is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGuidePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent supplies only layout params, and
    // addView attaches the tree when asked. Asking to attach therefore requires a non-null parent.
    View root = inflater.inflate(R$layout.vip_guide_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGuidePopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so the first missing id along this chain is the one reported.
      // For example, with icon and tv_vip both absent, the error names icon and tv_vip is never
      // searched for.
      id = R$id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R$id.ic_connect;
      ImageView icConnect = ViewBindings.findChildViewById(rootView, id);
      if (icConnect == null) {
        break missingId;
      }

      id = R$id.ic_noads;
      ImageView icNoads = ViewBindings.findChildViewById(rootView, id);
      if (icNoads == null) {
        break missingId;
      }

      id = R$id.ic_rocket;
      ImageView icRocket = ViewBindings.findChildViewById(rootView, id);
      if (icRocket == null) {
        break missingId;
      }

      id = R$id.ic_vip;
      ImageView icVip = ViewBindings.findChildViewById(rootView, id);
      if (icVip == null) {
        break missingId;
      }

      id = R$id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R$id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this id is spelled layoutAlert, and the layout must
      // declare it with exactly that name for the lookup to succeed.
      id = R$id.layoutAlert;
      ConstraintLayout layoutAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlert == null) {
        break missingId;
      }

      id = R$id.single_ok;
      TextView singleOk = ViewBindings.findChildViewById(rootView, id);
      if (singleOk == null) {
        break missingId;
      }

      id = R$id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R$id.tv_noads;
      TextView tvNoads = ViewBindings.findChildViewById(rootView, id);
      if (tvNoads == null) {
        break missingId;
      }

      id = R$id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R$id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups passed. The root cast still throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new VipGuidePopBinding((RelativeLayout) rootView, contentLayout, icConnect, icNoads,
          icRocket, icVip, icon, ivClose, layoutAlert, singleOk, tvConnect, tvNoads, tvSpeed,
          tvVip);
    }
    // The id left in id by the break is resolved through rootView's Resources to its
    // package-qualified name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
