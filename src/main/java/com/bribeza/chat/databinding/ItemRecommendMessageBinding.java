/*
 * Binds the item_recommend_message layout, whose root is a CardView, to a RealtimeBlurView and an
 * AppCompatTextView message child. inflate inflates that layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up blur_view, then tv_message, and builds the binding
 * only when both exist; the first missing one is named in a NullPointerException.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mmin18.widget.RealtimeBlurView;
import com.bribeza.chat.R;

public final class ItemRecommendMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final AppCompatTextView tvMessage;

  private ItemRecommendMessageBinding(@NonNull CardView rootView,
      @NonNull RealtimeBlurView blurView, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent's layout params apply; adding the
    // view is left to the check below.
    View root = inflater.inflate(R.layout.item_recommend_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendMessageBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.blur_view;
      // The generic lookup is cast on assignment, so a blur_view child of another class throws
      // ClassCastException rather than giving null.
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ItemRecommendMessageBinding((CardView) rootView, blurView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
