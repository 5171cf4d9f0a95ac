/*
 * Binds the vip_get_loading_dialog layout, whose root is a LinearLayout, to typed fields for three
 * required children: a LinearLayout, a Lottie animation view and a TextView. Both inflate
 * overloads end in bind. bind finds the children by id in field order and constructs the binding
 * only when all three exist. Otherwise it throws a NullPointerException naming the first absent
 * id, so a returned binding always holds non-null views.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class VipGetLoadingDialogBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llVipGetServer;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView tvLoadingVideoAds;

  private VipGetLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVipGetServer, @NonNull LottieAnimationView loadingAnimation,
      @NonNull TextView tvLoadingVideoAds) {
    this.rootView = rootView;
    this.llVipGetServer = llVipGetServer;
    this.loadingAnimation = loadingAnimation;
    this.tvLoadingVideoAds = tvLoadingVideoAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipGetLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are ignored and the returned
    // tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGetLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here, and attaching happens separately below.
    // Asking to attach while passing a null parent fails on addView.
    View root = inflater.inflate(R$layout.vip_get_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGetLoadingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R$id.ll_vip_get_server;
      // findChildViewById searches only beneath rootView, so a view with the same id elsewhere in
      // the window is not picked up.
      LinearLayout llVipGetServer = ViewBindings.findChildViewById(rootView, id);
      if (llVipGetServer == null) {
        break missingId;
      }

      id = R$id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R$id.tv_loading_video_ads;
      TextView tvLoadingVideoAds = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingVideoAds == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout throws ClassCastException if bind is handed a view of
      // another type, even when all three children were found.
      return new VipGetLoadingDialogBinding((LinearLayout) rootView, llVipGetServer,
          loadingAnimation, tvLoadingVideoAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
