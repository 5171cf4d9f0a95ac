/*
 * Binds the item_chat_wait layout, whose LinearLayoutCompat root holds a single required text
 * child. Both inflate overloads route through bind, which either finds that child and builds the
 * binding or throws.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

public final class ItemChatWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, so tvContent is always a found, non-null view.
   */
  private ItemChatWaitBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand keeps the returned root as the
    // item itself.
    View root = inflater.inflate(R.layout.item_chat_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatWaitBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its ID in `id` for the error message.
    int id;
    // With one child the block has two outcomes: found, build the binding; missing, fall out with
    // id set to R.id.tv_content.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a
      // LinearLayoutCompat.
      return new ItemChatWaitBinding((LinearLayoutCompat) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
