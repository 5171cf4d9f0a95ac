/*
 * Inflates item_suggest_tab_list and binds its tab-name text view and the FrameLayout held as
 * tvTabUnder, both non-null once a binding exists. The two inflate overloads route through bind,
 * which finds each child by id in declaration order, casts the root to LinearLayoutCompat, and
 * throws on the first id it cannot resolve.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.extra.universe.eto.turbo.vpn.R;

public final class ItemSuggestTabListBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvTabName;

  @NonNull
  public final FrameLayout tvTabUnder;

  private ItemSuggestTabListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvTabName, @NonNull FrameLayout tvTabUnder) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
    this.tvTabUnder = tvTabUnder;
  }

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root rather than the parent; the
    // parent only contributes layout params here.
    View root = inflater.inflate(R.layout.item_suggest_tab_list, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestTabListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.tv_tab_name;
      AppCompatTextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tv_tab_under;
      // Reached only after tv_tab_name was found, so if both ids are absent the error names
      // tv_tab_name alone.
      FrameLayout tvTabUnder = ViewBindings.findChildViewById(rootView, id);
      if (tvTabUnder == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayoutCompat or a subclass; any other root type
      // throws ClassCastException here.
      return new ItemSuggestTabListBinding((LinearLayoutCompat) rootView, tvTabName, tvTabUnder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
