/*
 * Caches typed references to the six TextViews of the v_vip_layout tree, whose root is a
 * RelativeLayout. Inflation through either inflate overload ends in bind. bind looks each child up
 * by id inside the root and constructs the holder only once all six are found. No field aliases
 * the root, so the root is reachable only through getRoot.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class VVipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSubDiscount;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Bound to tv_sub_title_3, a view separate from tvSubTitle; bind requires both.
   */
  @NonNull
  public final TextView tvSubTitle3;

  @NonNull
  public final TextView tvTitle;

  private VVipLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvSubDiscount,
      @NonNull TextView tvSubTitle, @NonNull TextView tvSubTitle3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSubDiscount = tvSubDiscount;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitle3 = tvSubTitle3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout parameters while attaching stays
    // manual, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R$layout.v_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VVipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block, which skips construction and leaves id set to
    // the child that was not found.
    missingId: {
      id = R$id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R$id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R$id.tv_sub_discount;
      TextView tvSubDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDiscount == null) {
        break missingId;
      }

      id = R$id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R$id.tv_sub_title_3;
      TextView tvSubTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle3 == null) {
        break missingId;
      }

      id = R$id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is a ViewGroup but not a RelativeLayout passes all six lookups and fails only
      // at this cast, with ClassCastException.
      return new VVipLayoutBinding((RelativeLayout) rootView, tvCurrentPrice, tvOriginalPrice,
          tvSubDiscount, tvSubTitle, tvSubTitle3, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
