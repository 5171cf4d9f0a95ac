/*
 * Binds the item_conversation_server_message layout into one object holding its ConstraintLayout
 * root and five child views. Either inflate overload builds the tree and passes it to bind, which
 * looks each child up in a fixed order and throws on the first one missing. Only when all are
 * found does bind call the private constructor, so every field of an instance is non-null. The
 * object holds references only and keeps no other state.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;
import com.bribeza.chat.widget.VoicePlayButton;

public final class ItemConversationServerMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView resendButton;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvVoiceContent;

  /**
   * Typed as a plain LinearLayout, while the field below holds the custom VoicePlayButton; the
   * names do not match the types, so check the type before calling into either.
   */
  @NonNull
  public final LinearLayout voicePlayButton;

  /**
   * This is the custom VoicePlayButton widget, not the LinearLayout held in the field above.
   */
  @NonNull
  public final VoicePlayButton voicePlayView;

  private ItemConversationServerMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView resendButton, @NonNull AppCompatTextView tvMessage,
      @NonNull AppCompatTextView tvVoiceContent, @NonNull LinearLayout voicePlayButton,
      @NonNull VoicePlayButton voicePlayView) {
    this.rootView = rootView;
    this.resendButton = resendButton;
    this.tvMessage = tvMessage;
    this.tvVoiceContent = tvVoiceContent;
    this.voicePlayButton = voicePlayButton;
    this.voicePlayView = voicePlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationServerMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are dropped, so prefer the three-argument
    // form for list rows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationServerMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand below keeps the returned binding
    // on the item root, not the parent.
    View root = inflater.inflate(R.layout.item_conversation_server_message, parent, false);
    // Needs a non-null parent when true, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationServerMessageBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its ID in `id` for the error message.
    int id;
    // For example, if voice_play_button is missing, the three earlier children are found, id is
    // R.id.voice_play_button, and the break skips straight to the error.
    missingId: {
      id = R.id.resend_button;
      AppCompatImageView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_voice_content;
      AppCompatTextView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      id = R.id.voice_play_button;
      LinearLayout voicePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayButton == null) {
        break missingId;
      }

      id = R.id.voice_play_view;
      VoicePlayButton voicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException in the cast.
      return new ItemConversationServerMessageBinding((ConstraintLayout) rootView, resendButton,
          tvMessage, tvVoiceContent, voicePlayButton, voicePlayView);
    }
    // Converts the int ID held at the failing step into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
