/*
 * Wraps the layout eto_com_belraren_vpn_ylgqbl11_activity_bxgixb1 in a typed holder of its
 * LinearLayout root and its single TextView. Both inflate overloads end in bind, which finds
 * tvText once and throws if the layout lacks it.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.extra.universe.eto.turbo.vpn.R;

public final class EtoComEtoVpnYlgqbl11ActivityBxgixb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private EtoComEtoVpnYlgqbl11ActivityBxgixb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtoComEtoVpnYlgqbl11ActivityBxgixb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtoComEtoVpnYlgqbl11ActivityBxgixb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.eto_com_belraren_vpn_ylgqbl11_activity_bxgixb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtoComEtoVpnYlgqbl11ActivityBxgixb1Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the throw below.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast as it is, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException.
      return new EtoComEtoVpnYlgqbl11ActivityBxgixb1Binding((LinearLayout) rootView, tvText);
    }
    // The numeric id becomes its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
