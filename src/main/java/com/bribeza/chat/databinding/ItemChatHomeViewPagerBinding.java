/*
 * Binds the views of the item_chat_home_view_pager layout to typed final fields so callers reach
 * them without repeated lookups. Callers either call an inflate overload, which builds the layout
 * and passes the new root to bind, or call bind directly on a view tree already inflated from that
 * layout. bind resolves the eight required child ids one by one and stops at the first one that is
 * absent. Only when all eight are found does it build the binding through the private constructor.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

public final class ItemChatHomeViewPagerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot, and its
   * ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView chat;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView entranceMask;

  @NonNull
  public final TextView name;

  @NonNull
  public final View nameBackground;

  @NonNull
  public final VideoView videoView;

  private ItemChatHomeViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull TextView chat, @NonNull AppCompatImageView coverImage,
      @NonNull TextView description, @NonNull AppCompatImageView entranceMask,
      @NonNull TextView name, @NonNull View nameBackground, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chat = chat;
    this.coverImage = coverImage;
    this.description = description;
    this.entranceMask = entranceMask;
    this.name = name;
    this.nameBackground = nameBackground;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHomeViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHomeViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent but still return the layout's own root rather than parent. Attaching is then
    // done separately by addView, and only when asked.
    View root = inflater.inflate(R.layout.item_chat_home_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHomeViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was missing. For example, if cardView and chat are found but coverImage is not, the
    // exception reports the coverImage resource.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.entranceMask;
      AppCompatImageView entranceMask = ViewBindings.findChildViewById(rootView, id);
      if (entranceMask == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameBackground;
      View nameBackground = ViewBindings.findChildViewById(rootView, id);
      if (nameBackground == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child id is present.
      return new ItemChatHomeViewPagerBinding((ConstraintLayout) rootView, cardView, chat,
          coverImage, description, entranceMask, name, nameBackground, videoView);
    }
    // Turns the numeric id of the first missing view into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
