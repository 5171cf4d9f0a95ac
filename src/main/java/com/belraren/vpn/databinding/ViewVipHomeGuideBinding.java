/*
 * Binds the view_vip_home_guide layout, whose root is a ConstraintLayout with eight required
 * children: two TextViews, an ImageView, two nested ConstraintLayouts and three views kept as
 * plain View. Either inflate overload inflates the layout and calls bind. bind finds each child by
 * id under the root and constructs the holder only when all eight are present. Callers then use
 * the final fields and getRoot, and nothing is looked up again after construction.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;

public final class ViewVipHomeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideBugVipText;

  @NonNull
  public final ImageView imgHomeTimeGuide;

  @NonNull
  public final ConstraintLayout layoutConnectInfo;

  /**
   * Declared as View, so any view class carrying layout_dismiss satisfies bind and only a null
   * lookup fails. The same holds for the two view_empty_get_time fields.
   */
  @NonNull
  public final View layoutDismiss;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View viewEmptyGetTimeNormal;

  @NonNull
  public final View viewEmptyGetTimeVideo;

  /**
   * Found by a child lookup rather than taken from the root, so it is a nested ConstraintLayout
   * distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout viewHomeVipEmpty;

  private ViewVipHomeGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guideBugVipText, @NonNull ImageView imgHomeTimeGuide,
      @NonNull ConstraintLayout layoutConnectInfo, @NonNull View layoutDismiss,
      @NonNull TextView tvDesc, @NonNull View viewEmptyGetTimeNormal,
      @NonNull View viewEmptyGetTimeVideo, @NonNull ConstraintLayout viewHomeVipEmpty) {
    this.rootView = rootView;
    this.guideBugVipText = guideBugVipText;
    this.imgHomeTimeGuide = imgHomeTimeGuide;
    this.layoutConnectInfo = layoutConnectInfo;
    this.layoutDismiss = layoutDismiss;
    this.tvDesc = tvDesc;
    this.viewEmptyGetTimeNormal = viewEmptyGetTimeNormal;
    this.viewEmptyGetTimeVideo = viewEmptyGetTimeVideo;
    this.viewHomeVipEmpty = viewHomeVipEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters. The actual attach happens through
    // addView, so attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R$layout.view_vip_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipHomeGuideBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R$id.guide_bug_vip_text;
      TextView guideBugVipText = ViewBindings.findChildViewById(rootView, id);
      if (guideBugVipText == null) {
        break missingId;
      }

      id = R$id.img_home_time_guide;
      ImageView imgHomeTimeGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeTimeGuide == null) {
        break missingId;
      }

      id = R$id.layout_connect_info;
      // The result is cast to ConstraintLayout at this assignment, so a layout_connect_info of
      // another class throws ClassCastException instead of taking the missing-view path.
      ConstraintLayout layoutConnectInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectInfo == null) {
        break missingId;
      }

      id = R$id.layout_dismiss;
      View layoutDismiss = ViewBindings.findChildViewById(rootView, id);
      if (layoutDismiss == null) {
        break missingId;
      }

      id = R$id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R$id.view_empty_get_time_normal;
      View viewEmptyGetTimeNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyGetTimeNormal == null) {
        break missingId;
      }

      id = R$id.view_empty_get_time_video;
      View viewEmptyGetTimeVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyGetTimeVideo == null) {
        break missingId;
      }

      id = R$id.view_home_vip_empty;
      ConstraintLayout viewHomeVipEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeVipEmpty == null) {
        break missingId;
      }

      // The root cast comes last, after all eight lookups. A ViewGroup root of another class gets
      // this far and throws ClassCastException.
      return new ViewVipHomeGuideBinding((ConstraintLayout) rootView, guideBugVipText,
          imgHomeTimeGuide, layoutConnectInfo, layoutDismiss, tvDesc, viewEmptyGetTimeNormal,
          viewEmptyGetTimeVideo, viewHomeVipEmpty);
    }
    // For example, if only view_home_vip_empty is absent, the seven earlier lookups succeed and
    // this line names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
