/*
 * Binds the view_hello_chat_container layout to typed references for a Lottie animation exposed as
 * chatHeader, an avatar masker image and an unread-count text. Both inflate overloads hand the new
 * root to bind, which checks the three children in a fixed order and returns an immutable binding
 * under a ConstraintLayout root, or throws naming the first absent id.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;

public final class ViewHelloChatContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the chatHeader of ViewChatHiSingleContainerBinding, which is the root itself, this one
   * is a separate child found by id.
   */
  @NonNull
  public final LottieAnimationView chatHeader;

  @NonNull
  public final AppCompatImageView ivUserAvatarMasker;

  @NonNull
  public final TextView ivUserAvatarUnreadCount;

  private ViewHelloChatContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView chatHeader,
      @NonNull AppCompatImageView ivUserAvatarMasker,
      @NonNull TextView ivUserAvatarUnreadCount) {
    this.rootView = rootView;
    this.chatHeader = chatHeader;
    this.ivUserAvatarMasker = ivUserAvatarMasker;
    this.ivUserAvatarUnreadCount = ivUserAvatarUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHelloChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHelloChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The inflater only borrows parent for layout
    // params and returns the layout root.
    View root = inflater.inflate(R.layout.view_hello_chat_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHelloChatContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are absent the error names
      // chat_header first, then the masker, then the unread count.
      id = R.id.chat_header;
      LottieAnimationView chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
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

      // The cast happens only after all three lookups succeed, and it throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ViewHelloChatContainerBinding((ConstraintLayout) rootView, chatHeader,
          ivUserAvatarMasker, ivUserAvatarUnreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
