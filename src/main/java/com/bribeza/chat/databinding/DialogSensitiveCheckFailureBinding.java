/*
 * Wraps the dialog_sensitive_check_failure layout as typed references to its ConstraintLayout
 * root, two image views and three text views. Either inflate method builds the tree and passes the
 * root to bind. bind finds each view by ID in a fixed order and throws as soon as one is absent.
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

/**
 * Binds R.layout.dialog_sensitive_check_failure. Its close, content, icon, removeLimit and tips
 * views are all required.
 */
public final class DialogSensitiveCheckFailureBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView removeLimit;

  @NonNull
  public final TextView tips;

  /**
   * Private. It is called only from bind, after all five lookups succeed.
   */
  private DialogSensitiveCheckFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull TextView content, @NonNull AppCompatImageView icon,
      @NonNull TextView removeLimit, @NonNull TextView tips) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.icon = icon;
    this.removeLimit = removeLimit;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSensitiveCheckFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSensitiveCheckFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left off during inflation so bind receives the root view itself, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_sensitive_check_failure, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSensitiveCheckFailureBinding bind(@NonNull View rootView) {
    int id;
    // The field removeLimit comes from R.id.remove_limit. Example: if close, content and icon are
    // found but remove_limit is not, the fourth break leaves id as that ID, and tips is never
    // looked up.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.remove_limit;
      TextView removeLimit = ViewBindings.findChildViewById(rootView, id);
      if (removeLimit == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new DialogSensitiveCheckFailureBinding((ConstraintLayout) rootView, close, content,
          icon, removeLimit, tips);
    }
    // Only the first missing ID reaches the message, however many are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
