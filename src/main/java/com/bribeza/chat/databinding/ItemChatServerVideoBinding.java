/*
 * Turns the item_chat_server_video layout into one object holding its ConstraintLayout root and
 * ten child views, so callers reach them as fields instead of repeated lookups. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so an instance
 * exists only once every child has been found. The object keeps no other state; it is a fixed set
 * of references into one inflated view tree.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;
import com.bribeza.chat.widget.ChatPhotoCountDownView;

public final class ItemChatServerVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View countDownBg;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView reloadButton;

  @NonNull
  public final ConstraintLayout timeInfoLayout;

  /**
   * Typed as the custom ChatPhotoCountDownView despite the tv prefix, so callers get that class
   * and whatever it offers.
   */
  @NonNull
  public final ChatPhotoCountDownView tvCountDown;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemChatServerVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View countDownBg, @NonNull AppCompatImageView ivPhoto,
      @NonNull AppCompatImageView ivPlaceholder, @NonNull LottieAnimationView lottieLoading,
      @NonNull AppCompatImageView playIcon, @NonNull AppCompatImageView reloadButton,
      @NonNull ConstraintLayout timeInfoLayout, @NonNull ChatPhotoCountDownView tvCountDown,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.countDownBg = countDownBg;
    this.ivPhoto = ivPhoto;
    this.ivPlaceholder = ivPlaceholder;
    this.lottieLoading = lottieLoading;
    this.playIcon = playIcon;
    this.reloadButton = reloadButton;
    this.timeInfoLayout = timeInfoLayout;
    this.tvCountDown = tvCountDown;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already typed as ConstraintLayout so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ItemChatServerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to resolve the root's layout_ attributes against and
    // drops them; use the three-argument form when the item goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatServerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Passing false and attaching by
    // hand below keeps the returned binding on the item root, because the inflater returns the
    // parent when it attaches itself.
    View root = inflater.inflate(R.layout.item_chat_server_video, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatServerVideoBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its ID in `id` for the error message.
    int id;
    // Lookups run in a fixed order, and the first child not found stops the rest. For example, if
    // iv_photo is absent, bg_view and count_down_bg are found, id is set to R.id.iv_photo, and the
    // break skips to the error below.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.count_down_bg;
      View countDownBg = ViewBindings.findChildViewById(rootView, id);
      if (countDownBg == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.reload_button;
      AppCompatImageView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.time_info_layout;
      ConstraintLayout timeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      ChatPhotoCountDownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if bind was
      // handed a root that is not a ConstraintLayout.
      return new ItemChatServerVideoBinding((ConstraintLayout) rootView, bgView, countDownBg,
          ivPhoto, ivPlaceholder, lottieLoading, playIcon, reloadButton, timeInfoLayout,
          tvCountDown, tvTip);
    }
    // getResourceName gives the full name, in the package:id/iv_photo form, so the message names
    // the exact child missing from the layout instead of a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
