/*
 * Binds the view_add_connect_time_item layout to final typed fields. The layout has a
 * ConstraintLayout root holding a TextView, a VpnVideoAdRewardHomeView and a LinearLayout. The
 * inflate overloads inflate the layout and delegate to bind. bind checks that all three children
 * exist before it constructs the holder, and it also accepts a tree inflated by other means.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;
import com.belraren.vpn.gottime.widget.VpnVideoAdRewardHomeView;

public final class ViewAddConnectTimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addConnectTimeNormalBtn;

  /**
   * Typed as the app's own view class, so bind needs the view with this id to be that class.
   */
  @NonNull
  public final VpnVideoAdRewardHomeView addConnectTimePremiumBtn;

  @NonNull
  public final LinearLayout llAddConnectTimeNormalBtn;

  private ViewAddConnectTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addConnectTimeNormalBtn,
      @NonNull VpnVideoAdRewardHomeView addConnectTimePremiumBtn,
      @NonNull LinearLayout llAddConnectTimeNormalBtn) {
    this.rootView = rootView;
    this.addConnectTimeNormalBtn = addConnectTimeNormalBtn;
    this.addConnectTimePremiumBtn = addConnectTimePremiumBtn;
    this.llAddConnectTimeNormalBtn = llAddConnectTimeNormalBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddConnectTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddConnectTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attaching is done afterwards by
    // addView. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R$layout.view_add_connect_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddConnectTimeItemBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R$id.add_connect_time_normal_btn;
      TextView addConnectTimeNormalBtn = ViewBindings.findChildViewById(rootView, id);
      if (addConnectTimeNormalBtn == null) {
        break missingId;
      }

      id = R$id.add_connect_time_premium_btn;
      // findChildViewById's generic result is cast at this assignment. A view of a different class
      // under this id throws ClassCastException instead of taking the missing-view path.
      VpnVideoAdRewardHomeView addConnectTimePremiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (addConnectTimePremiumBtn == null) {
        break missingId;
      }

      id = R$id.ll_add_connect_time_normal_btn;
      LinearLayout llAddConnectTimeNormalBtn = ViewBindings.findChildViewById(rootView, id);
      if (llAddConnectTimeNormalBtn == null) {
        break missingId;
      }

      return new ViewAddConnectTimeItemBinding((ConstraintLayout) rootView, addConnectTimeNormalBtn,
          addConnectTimePremiumBtn, llAddConnectTimeNormalBtn);
    }
    // Reached only by a break. For example, a layout lacking ll_add_connect_time_normal_btn gets
    // past the two earlier lookups and is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
