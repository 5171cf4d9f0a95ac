/*
 * Wraps the inflated v_plan_hot_layout_item view tree in a holder of typed references, so callers
 * reach its five child views and its root card without repeated lookups. Both inflate overloads
 * inflate the layout and hand the root to bind, and bind is the only place an instance is built.
 * bind can also be called directly on a tree inflated by other means. The root must be a CardView,
 * and it is exposed twice, as getRoot and as mtBuy.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class VPlanHotLayoutItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up a child, so
   * anything set on it applies to the whole card.
   */
  @NonNull
  public final CardView mtBuy;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvSubDiscount;

  @NonNull
  public final TextView tvTitle;

  private VPlanHotLayoutItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull CardView mtBuy, @NonNull TextView oldPrice, @NonNull TextView tvCurrentPrice,
      @NonNull TextView tvSubDiscount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.mtBuy = mtBuy;
    this.oldPrice = oldPrice;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvSubDiscount = tvSubDiscount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VPlanHotLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPlanHotLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout parameters.
    // Attaching stays false here and is done by addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R$layout.v_plan_hot_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPlanHotLayoutItemBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R$id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This is a plain cast of the root, not a lookup, so it cannot break to the error path. A
      // root that is not a CardView fails here with ClassCastException.
      CardView mtBuy = (CardView) rootView;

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

      return new VPlanHotLayoutItemBinding((CardView) rootView, icon, mtBuy, oldPrice,
          tvCurrentPrice, tvSubDiscount, tvTitle);
    }
    // Reached only through a break, with id still holding the lookup that returned null. For
    // example, a tree lacking tv_sub_discount passes the three earlier lookups and is reported
    // under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
