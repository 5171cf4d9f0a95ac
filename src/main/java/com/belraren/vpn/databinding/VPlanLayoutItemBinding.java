/*
 * Holds typed references into the v_plan_layout_item view tree: the root ConstraintLayout and four
 * TextViews. Both inflate overloads inflate the layout and pass the root to bind, which alone
 * constructs the holder and fails fast when a required child is absent. The root is exposed both
 * as getRoot and as mtBuy.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class VPlanLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mtBuy;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvSubDiscount;

  @NonNull
  public final TextView tvTitle;

  private VPlanLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mtBuy, @NonNull TextView oldPrice,
      @NonNull TextView tvCurrentPrice, @NonNull TextView tvSubDiscount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mtBuy = mtBuy;
    this.oldPrice = oldPrice;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvSubDiscount = tvSubDiscount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPlanLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPlanLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters. The
    // explicit addView then does the attaching, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R$layout.v_plan_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPlanLayoutItemBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Taken first and without a null check because it is the root. A root of another class
      // throws ClassCastException before any child lookup runs.
      ConstraintLayout mtBuy = (ConstraintLayout) rootView;

      id = R$id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R$id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R$id.tv_sub_discount;
      TextView tvSubDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDiscount == null) {
        break missingId;
      }

      id = R$id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VPlanLayoutItemBinding((ConstraintLayout) rootView, mtBuy, oldPrice,
          tvCurrentPrice, tvSubDiscount, tvTitle);
    }
    // id still holds the resource of the failed lookup. If old_price and tv_title are both
    // missing, only old_price is named, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
