/*
 * Binds the dialog_get_time_result layout to five required children: an icon, three text views and
 * a plain View with id view_base_line. inflate creates the view tree and passes the root to bind.
 * bind finds each child by id in declaration order and builds the holder only when all five are
 * present. If one is absent, it throws a NullPointerException with the resource name of the first
 * missing id.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.extra.universe.eto.turbo.vpn.R;

public final class DialogGetTimeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvGetTime;

  @NonNull
  public final TextView tvPointBtn;

  @NonNull
  public final TextView tvVipRewardDesc;

  /**
   * Held as a plain View, so any view class at this id satisfies the lookup. Only View methods are
   * available without a cast.
   */
  @NonNull
  public final View viewBaseLine;

  private DialogGetTimeResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvGetTime, @NonNull TextView tvPointBtn, @NonNull TextView tvVipRewardDesc,
      @NonNull View viewBaseLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvGetTime = tvGetTime;
    this.tvPointBtn = tvPointBtn;
    this.tvVipRewardDesc = tvVipRewardDesc;
    this.viewBaseLine = viewBaseLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetTimeResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetTimeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false. Attaching happens
    // separately, so bind always gets the dialog's own root.
    View root = inflater.inflate(R.layout.dialog_get_time_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetTimeResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups stop at the first null. The id left in the variable is the one reported below, for
    // example iv_icon if the icon is missing.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_get_time;
      TextView tvGetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTime == null) {
        break missingId;
      }

      id = R.id.tv_point_btn;
      TextView tvPointBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPointBtn == null) {
        break missingId;
      }

      id = R.id.tv_vip_reward_desc;
      TextView tvVipRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRewardDesc == null) {
        break missingId;
      }

      id = R.id.view_base_line;
      View viewBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root has another type fails here
      // after all children were found.
      return new DialogGetTimeResultBinding((ConstraintLayout) rootView, ivIcon, tvGetTime,
          tvPointBtn, tvVipRewardDesc, viewBaseLine);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
