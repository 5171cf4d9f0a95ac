/*
 * Inflates layout_server_list_smart_connect_item and holds its divider view and the TextView bound
 * as serverSmartContainer under a ConstraintLayout root. Both inflate overloads delegate to bind,
 * which checks the divider first and the text view second, then casts the root. A missing id or a
 * wrong root type stops construction, so every binding returned has all of its fields non-null.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.extra.universe.eto.turbo.vpn.R;

public final class LayoutServerListSmartConnectItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View type, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View serverHeaderDivider;

  /**
   * Must be a TextView or a subclass; a view of another class under this id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final TextView serverSmartContainer;

  private LayoutServerListSmartConnectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View serverHeaderDivider, @NonNull TextView serverSmartContainer) {
    this.rootView = rootView;
    this.serverHeaderDivider = serverHeaderDivider;
    this.serverSmartContainer = serverSmartContainer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerListSmartConnectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerListSmartConnectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result; attaching is done manually below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_server_list_smart_connect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerListSmartConnectItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.server_header_divider;
      View serverHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (serverHeaderDivider == null) {
        break missingId;
      }

      // Only reached once the divider was found; if both ids are missing, only
      // server_header_divider is reported.
      id = R.id.server_smart_container;
      TextView serverSmartContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverSmartContainer == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout or this cast throws.
      return new LayoutServerListSmartConnectItemBinding((ConstraintLayout) rootView,
          serverHeaderDivider, serverSmartContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the failed id's name in package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
