/*
 * Wraps the view_vpn_time_home_container layout in an object that holds typed references to its
 * RelativeLayout root and five required child views, so callers do not repeat id lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by id and
 * calls the private constructor only once all five are found. If any child is absent it throws
 * instead, so a returned binding never holds a null view, and its references are fixed for the
 * binding's lifetime.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class ViewVpnTimeHomeContainerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVipAdIcon;

  @NonNull
  public final LinearLayout llGetVipVideo;

  @NonNull
  public final LinearLayout llGetVipVideoLoading;

  @NonNull
  public final LinearLayout llGetVipVideoRetry;

  @NonNull
  public final TextView tvGetVipVideoReward;

  private ViewVpnTimeHomeContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVipAdIcon, @NonNull LinearLayout llGetVipVideo,
      @NonNull LinearLayout llGetVipVideoLoading, @NonNull LinearLayout llGetVipVideoRetry,
      @NonNull TextView tvGetVipVideoReward) {
    this.rootView = rootView;
    this.ivVipAdIcon = ivVipAdIcon;
    this.llGetVipVideo = llGetVipVideo;
    this.llGetVipVideoLoading = llGetVipVideoLoading;
    this.llGetVipVideoRetry = llGetVipVideoRetry;
    this.tvGetVipVideoReward = tvGetVipVideoReward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVpnTimeHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_* attributes, so the tree comes
    // back detached and without parent layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVpnTimeHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and the
    // addView below does any attaching. Passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R$layout.view_vpn_time_home_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVpnTimeHomeContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R$id.iv_vip_ad_icon;
      ImageView ivVipAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipAdIcon == null) {
        break missingId;
      }

      id = R$id.ll_get_vip_video;
      LinearLayout llGetVipVideo = ViewBindings.findChildViewById(rootView, id);
      if (llGetVipVideo == null) {
        break missingId;
      }

      id = R$id.ll_get_vip_video_loading;
      LinearLayout llGetVipVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (llGetVipVideoLoading == null) {
        break missingId;
      }

      id = R$id.ll_get_vip_video_retry;
      LinearLayout llGetVipVideoRetry = ViewBindings.findChildViewById(rootView, id);
      if (llGetVipVideoRetry == null) {
        break missingId;
      }

      id = R$id.tv_get_vip_video_reward;
      TextView tvGetVipVideoReward = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVipVideoReward == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeeded. The cast still throws
      // ClassCastException if the view handed to bind is not a RelativeLayout.
      return new ViewVpnTimeHomeContainerBinding((RelativeLayout) rootView, ivVipAdIcon,
          llGetVipVideo, llGetVipVideoLoading, llGetVipVideoRetry, tvGetVipVideoReward);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    // Because lookups stop at the first gap, only one id is reported: if ll_get_vip_video and
    // tv_get_vip_video_reward are both absent, the message names only ll_get_vip_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
