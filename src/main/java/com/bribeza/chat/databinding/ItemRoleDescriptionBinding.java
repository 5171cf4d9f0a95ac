/*
 * Binds the item_role_description layout, a ConstraintLayout root, to its blur_view and
 * tv_role_desc children. The inflate overloads inflate that layout and defer to bind, which looks
 * both children up by id in that order and throws with the resource name of the first one it
 * cannot find.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

public final class ItemRoleDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class placed under blur_view in this layout satisfies the
   * binding; callers needing a specific type must cast it themselves.
   */
  @NonNull
  public final View blurView;

  @NonNull
  public final AppCompatTextView tvRoleDesc;

  private ItemRoleDescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull View blurView,
      @NonNull AppCompatTextView tvRoleDesc) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.tvRoleDesc = tvRoleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation with addView, not by the inflater, so a true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_role_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleDescriptionBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.blur_view;
      View blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.tv_role_desc;
      AppCompatTextView tvRoleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleDesc == null) {
        break missingId;
      }

      return new ItemRoleDescriptionBinding((ConstraintLayout) rootView, blurView, tvRoleDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
