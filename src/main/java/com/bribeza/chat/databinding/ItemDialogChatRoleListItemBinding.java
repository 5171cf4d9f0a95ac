/*
 * Binds the item_dialog_chat_role_list_item layout into one object holding its ConstraintLayout
 * root and six view references. Five of them are children that bind looks up in a fixed order,
 * throwing on the first one missing; the sixth is the root itself, stored under a second name.
 * Either inflate overload builds the tree and passes it to bind, and bind alone calls the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

public final class ItemDialogChatRoleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crlImage;

  /**
   * Refers to the same object as rootView, so changes through either field affect the one root
   * view.
   */
  @NonNull
  public final ConstraintLayout crlItemWrap;

  @NonNull
  public final TextView crlMessage;

  @NonNull
  public final TextView crlName;

  @NonNull
  public final TextView crlUnreadCount;

  /**
   * A CardView wrapping the image; it is looked up separately from crl_image, which sits inside
   * the layout tree.
   */
  @NonNull
  public final CardView imageContainer;

  private ItemDialogChatRoleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crlImage, @NonNull ConstraintLayout crlItemWrap,
      @NonNull TextView crlMessage, @NonNull TextView crlName, @NonNull TextView crlUnreadCount,
      @NonNull CardView imageContainer) {
    this.rootView = rootView;
    this.crlImage = crlImage;
    this.crlItemWrap = crlItemWrap;
    this.crlMessage = crlMessage;
    this.crlName = crlName;
    this.crlUnreadCount = crlUnreadCount;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogChatRoleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped; use the three-argument
    // form for list rows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogChatRoleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand keeps the returned binding on the
    // item root, not the parent.
    View root = inflater.inflate(R.layout.item_dialog_chat_role_list_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogChatRoleListItemBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its ID in `id` for the error message.
    int id;
    // If crl_name is missing, crl_image and crl_message are found, id becomes R.id.crl_name, and
    // the break skips to the error.
    missingId: {
      id = R.id.crl_image;
      ImageView crlImage = ViewBindings.findChildViewById(rootView, id);
      if (crlImage == null) {
        break missingId;
      }

      // The root view itself is the item wrapper.
      ConstraintLayout crlItemWrap = (ConstraintLayout) rootView;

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

      // This ID is in camel case, unlike its siblings, so renaming it in the layout must change
      // this line to match.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as crlItemWrap; a root that is
      // not a ConstraintLayout fails earlier, at the crlItemWrap cast.
      return new ItemDialogChatRoleListItemBinding((ConstraintLayout) rootView, crlImage,
          crlItemWrap, crlMessage, crlName, crlUnreadCount, imageContainer);
    }
    // Turns the failing int ID into its resource name so the exception points at the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
