/*
 * Wraps the item_home_chat_role_list_item layout, whose root is a CardView, in typed references to
 * its child views so callers reach them without repeated lookups. An instance comes from one of
 * the inflate overloads, which inflate the layout and hand the root to bind, or from calling bind
 * on a view already inflated from that layout. bind resolves each required child by id and builds
 * the instance only when all are found; otherwise it throws with the resource name of the first
 * one missing.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

public final class ItemHomeChatRoleListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView aiPaint;

  @NonNull
  public final CardView cardItemWrap;

  @NonNull
  public final ImageView crlImage;

  @NonNull
  public final TextView crlMessage;

  @NonNull
  public final TextView crlName;

  @NonNull
  public final TextView crlUnreadCount;

  @NonNull
  public final View viewItemBottomBg;

  private ItemHomeChatRoleListItemBinding(@NonNull CardView rootView, @NonNull TextView aiPaint,
      @NonNull CardView cardItemWrap, @NonNull ImageView crlImage, @NonNull TextView crlMessage,
      @NonNull TextView crlName, @NonNull TextView crlUnreadCount, @NonNull View viewItemBottomBg) {
    this.rootView = rootView;
    this.aiPaint = aiPaint;
    this.cardItemWrap = cardItemWrap;
    this.crlImage = crlImage;
    this.crlMessage = crlMessage;
    this.crlName = crlName;
    this.crlUnreadCount = crlUnreadCount;
    this.viewItemBottomBg = viewItemBottomBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeChatRoleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeChatRoleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent without
    // adding the view; attaching happens below, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_chat_role_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeChatRoleListItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ai_paint;
      TextView aiPaint = ViewBindings.findChildViewById(rootView, id);
      if (aiPaint == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root that is not a CardView throws
      // ClassCastException instead of the missing-view exception.
      CardView cardItemWrap = (CardView) rootView;

      id = R.id.crl_image;
      ImageView crlImage = ViewBindings.findChildViewById(rootView, id);
      if (crlImage == null) {
        break missingId;
      }

      id = R.id.crl_message;
      TextView crlMessage = ViewBindings.findChildViewById(rootView, id);
      if (crlMessage == null) {
        break missingId;
      }

      id = R.id.crl_name;
      TextView crlName = ViewBindings.findChildViewById(rootView, id);
      if (crlName == null) {
        break missingId;
      }

      id = R.id.crl_unread_count;
      TextView crlUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (crlUnreadCount == null) {
        break missingId;
      }

      id = R.id.view_item_bottom_bg;
      View viewItemBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewItemBottomBg == null) {
        break missingId;
      }

      return new ItemHomeChatRoleListItemBinding((CardView) rootView, aiPaint, cardItemWrap,
          crlImage, crlMessage, crlName, crlUnreadCount, viewItemBottomBg);
    }
    // Reached only by a break, so id holds the first id, in lookup order, that was not found; if
    // crl_image and crl_name are both absent, crl_image is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
