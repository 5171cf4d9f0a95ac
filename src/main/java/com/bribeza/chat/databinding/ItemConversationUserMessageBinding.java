/*
 * Binds the item_conversation_user_message layout: a ConstraintLayout root with two required
 * children. Both inflate overloads end in bind, which finds each child in order and throws on the
 * first one missing, so an instance only exists with both references set.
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

import com.bribeza.chat.R;

public final class ItemConversationUserMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView resendButton;

  /**
   * Here tv_server_message is a text view; the AI-art user item uses the same ID for a
   * ConstraintLayout, so code shared between the two items cannot assume one type.
   */
  @NonNull
  public final AppCompatTextView tvServerMessage;

  private ItemConversationUserMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView resendButton, @NonNull AppCompatTextView tvServerMessage) {
    this.rootView = rootView;
    this.resendButton = resendButton;
    this.tvServerMessage = tvServerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand keeps the returned root as the
    // item, not the parent.
    View root = inflater.inflate(R.layout.item_conversation_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationUserMessageBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its ID in `id` for the error message.
    int id;
    // If tv_server_message is missing, resend_button is found first, id becomes
    // R.id.tv_server_message, and the break skips the constructor.
    missingId: {
      id = R.id.resend_button;
      AppCompatImageView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.tv_server_message;
      AppCompatTextView tvServerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvServerMessage == null) {
        break missingId;
      }

      return new ItemConversationUserMessageBinding((ConstraintLayout) rootView, resendButton,
          tvServerMessage);
    }
    // The resource name makes the exception say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
