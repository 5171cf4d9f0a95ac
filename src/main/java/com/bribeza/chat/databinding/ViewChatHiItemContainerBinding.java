/*
 * Binds the view_chat_hi_item_container layout, a ConstraintLayout root, to typed references for
 * an avatar image, a masker image, an unread count label and a LottieAnimationView ring. inflate
 * builds the view from that layout and hands it to bind. bind treats the root itself as
 * chatHeader, then looks up the four children in order and builds the binding only when all are
 * found; the first missing id is named in the exception.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;

public final class ViewChatHiItemContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by a child lookup.
   */
  @NonNull
  public final ConstraintLayout chatHeader;

  @NonNull
  public final ImageFilterView ivUserAvatar;

  @NonNull
  public final AppCompatImageView ivUserAvatarMasker;

  @NonNull
  public final TextView ivUserAvatarUnreadCount;

  @NonNull
  public final LottieAnimationView ringView;

  private ViewChatHiItemContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chatHeader, @NonNull ImageFilterView ivUserAvatar,
      @NonNull AppCompatImageView ivUserAvatarMasker, @NonNull TextView ivUserAvatarUnreadCount,
      @NonNull LottieAnimationView ringView) {
    this.rootView = rootView;
    this.chatHeader = chatHeader;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserAvatarMasker = ivUserAvatarMasker;
    this.ivUserAvatarUnreadCount = ivUserAvatarUnreadCount;
    this.ringView = ringView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatHiItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatHiItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; the root is added below only when attachToParent
    // is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_hi_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatHiItemContainerBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // This cast is the first step, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked, and no id is reported.
      ConstraintLayout chatHeader = (ConstraintLayout) rootView;

      id = R.id.iv_user_avatar;
      ImageFilterView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_masker;
      AppCompatImageView ivUserAvatarMasker = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatarMasker == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_unread_count;
      TextView ivUserAvatarUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatarUnreadCount == null) {
        break missingId;
      }

      id = R.id.ring_view;
      LottieAnimationView ringView = ViewBindings.findChildViewById(rootView, id);
      if (ringView == null) {
        break missingId;
      }

      return new ViewChatHiItemContainerBinding((ConstraintLayout) rootView, chatHeader, ivUserAvatar,
          ivUserAvatarMasker, ivUserAvatarUnreadCount, ringView);
    }
    // id holds the last lookup id assigned, which is the one that failed; for example, with
    // ring_view absent but the others present, ring_view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
