/*
 * Binds the item_chat_user_ai_art layout into one object holding its ConstraintLayout root and six
 * child views found by ID. Callers either inflate through one of the two overloads or wrap an
 * existing view with bind. Every route ends in bind, which checks each child in turn and only then
 * builds the instance through the private constructor. No state is kept beyond these references.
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

import com.bribeza.chat.R;

public final class ItemChatUserAiArtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgRight;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final AppCompatImageView resendButton;

  @NonNull
  public final TextView tips;

  /**
   * Despite the tv prefix this is a ConstraintLayout group, not a text view, so text calls cannot
   * be made on it directly.
   */
  @NonNull
  public final ConstraintLayout tvServerMessage;

  private ItemChatUserAiArtBinding(@NonNull ConstraintLayout rootView, @NonNull View bgRight,
      @NonNull TextView prompt, @NonNull TextView ratio, @NonNull AppCompatImageView resendButton,
      @NonNull TextView tips, @NonNull ConstraintLayout tvServerMessage) {
    this.rootView = rootView;
    this.bgRight = bgRight;
    this.prompt = prompt;
    this.ratio = ratio;
    this.resendButton = resendButton;
    this.tips = tips;
    this.tvServerMessage = tvServerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUserAiArtBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped; this suits a standalone
    // view, not a list row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUserAiArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so the binding wraps
    // the item, not the parent.
    View root = inflater.inflate(R.layout.item_chat_user_ai_art, parent, false);
    // Passing true with a null parent fails here, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUserAiArtBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its ID in `id` for the error message.
    int id;
    // If tips is missing, bg_right, prompt, ratio and resend_button are found first, id ends as
    // R.id.tips, and the break skips the constructor call.
    missingId: {
      id = R.id.bg_right;
      View bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.ratio;
      TextView ratio = ViewBindings.findChildViewById(rootView, id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.resend_button;
      AppCompatImageView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_server_message;
      ConstraintLayout tvServerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvServerMessage == null) {
        break missingId;
      }

      return new ItemChatUserAiArtBinding((ConstraintLayout) rootView, bgRight, prompt, ratio,
          resendButton, tips, tvServerMessage);
    }
    // Turns the failing int ID into its resource name, so the exception reads as a mismatch
    // between layout and binding rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
