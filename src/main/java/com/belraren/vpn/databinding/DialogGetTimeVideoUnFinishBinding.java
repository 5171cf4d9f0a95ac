/*
 * Binds the dialog_get_time_video_un_finish layout to seven required children: three images, a
 * nested ConstraintLayout and three text views. inflate builds the tree and calls bind. bind
 * checks each id in a fixed order and constructs the holder only after every lookup returns a
 * view. A missing view ends binding with a NullPointerException that names the first absent id.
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

public final class DialogGetTimeVideoUnFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivUnFinishClose;

  /**
   * Typed as ConstraintLayout. bind's lookup casts to that type, so the element at
   * rl_un_finish_btn must be a ConstraintLayout or subclass.
   */
  @NonNull
  public final ConstraintLayout rlUnFinishBtn;

  @NonNull
  public final TextView tvGetTimeSecTitle;

  @NonNull
  public final TextView tvUnFinishDesc;

  @NonNull
  public final TextView tvUnFinishTimeBtn;

  /**
   * Private, so every instance carries views that bind has already found and checked for null.
   */
  private DialogGetTimeVideoUnFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnIcon, @NonNull ImageView ivIcon, @NonNull ImageView ivUnFinishClose,
      @NonNull ConstraintLayout rlUnFinishBtn, @NonNull TextView tvGetTimeSecTitle,
      @NonNull TextView tvUnFinishDesc, @NonNull TextView tvUnFinishTimeBtn) {
    this.rootView = rootView;
    this.ivBtnIcon = ivBtnIcon;
    this.ivIcon = ivIcon;
    this.ivUnFinishClose = ivUnFinishClose;
    this.rlUnFinishBtn = rlUnFinishBtn;
    this.tvGetTimeSecTitle = tvGetTimeSecTitle;
    this.tvUnFinishDesc = tvUnFinishDesc;
    this.tvUnFinishTimeBtn = tvUnFinishTimeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetTimeVideoUnFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetTimeVideoUnFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. If attachToParent is true, parent must be non-null because it is
    // dereferenced directly.
    View root = inflater.inflate(R.layout.dialog_get_time_video_un_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetTimeVideoUnFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is reassigned before each search, so after a break it identifies the single view that was
    // not found.
    missingId: {
      id = R.id.iv_btn_icon;
      ImageView ivBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnIcon == null) {
        break missingId;
      }

      // iv_icon is the same global id used by the get-time result dialog. Each binding searches
      // only its own root, so the two dialogs can coexist.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_un_finish_close;
      ImageView ivUnFinishClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUnFinishClose == null) {
        break missingId;
      }

      id = R.id.rl_un_finish_btn;
      ConstraintLayout rlUnFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlUnFinishBtn == null) {
        break missingId;
      }

      id = R.id.tv_get_time_sec_title;
      TextView tvGetTimeSecTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTimeSecTitle == null) {
        break missingId;
      }

      id = R.id.tv_un_finish_desc;
      TextView tvUnFinishDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnFinishDesc == null) {
        break missingId;
      }

      id = R.id.tv_un_finish_time_btn;
      TextView tvUnFinishTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvUnFinishTimeBtn == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Argument order must match the constructor, since
      // several arguments share the ImageView and TextView types.
      return new DialogGetTimeVideoUnFinishBinding((ConstraintLayout) rootView, ivBtnIcon, ivIcon,
          ivUnFinishClose, rlUnFinishBtn, tvGetTimeSecTitle, tvUnFinishDesc, tvUnFinishTimeBtn);
    }
    // Only reached after a break. For example, a missing close button reports an id ending in
    // :id/iv_un_finish_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
