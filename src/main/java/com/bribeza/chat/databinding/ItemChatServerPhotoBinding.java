/*
 * Binds item_chat_server_photo: a photo image, a Lottie loading animation and a reload button
 * under a ConstraintLayout root. The inflate overloads build the layout and pass its root to bind.
 * bind resolves iv_photo, lottie_loading and reload_button in that order and throws
 * NullPointerException naming the first one absent. Only after all three resolve does bind call
 * the private constructor.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;

public final class ItemChatServerPhotoBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final AppCompatImageView reloadButton;

  private ItemChatServerPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPhoto, @NonNull LottieAnimationView lottieLoading,
      @NonNull AppCompatImageView reloadButton) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.lottieLoading = lottieLoading;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatServerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatServerPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back. Attachment is done separately,
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_chat_server_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatServerPhotoBinding bind(@NonNull View rootView) {
    int id;
    // If iv_photo and lottie_loading resolve but reload_button does not, id is R.id.reload_button
    // at the break, and the error path reports that name.
    missingId: {
      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.reload_button;
      AppCompatImageView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a ConstraintLayout.
      return new ItemChatServerPhotoBinding((ConstraintLayout) rootView, ivPhoto, lottieLoading,
          reloadButton);
    }
    // Resolves the failing id into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
