/*
 * Binds the activity_summary_disconnect layout, whose root is a FrameLayout, to seventeen typed
 * child references. inflate creates the tree and hands its root to bind. bind resolves every child
 * by id in a fixed order. It constructs the holder only if all seventeen lookups succeed, and
 * otherwise throws a NullPointerException carrying the resource name of the first id it could not
 * find. Several ids here (layout_connect_info and the tv_summary_* texts) are also used by the
 * connected summary layout.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.extra.universe.eto.turbo.vpn.R;

public final class ActivitySummaryDisconnectBinding implements ViewBinding {
  /**
   * Typed FrameLayout to match this layout's root element. getRoot returns this narrower type
   * rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView downloadDesc;

  @NonNull
  public final ImageView ivDownloadIcon;

  @NonNull
  public final ImageView ivSummaryRegionsIcon;

  @NonNull
  public final ImageView ivSummaryVipIcon;

  @NonNull
  public final ImageView ivUploadIcon;

  @NonNull
  public final ConstraintLayout layoutConnectInfo;

  @NonNull
  public final View line;

  /**
   * Declared as FrameLayout, and the matching local in bind has the same type, so the element at
   * this id must be a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout rlSummaryAdBannerContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvSummaryConnectedTime;

  @NonNull
  public final TextView tvSummaryRegionsName;

  @NonNull
  public final TextView tvSummaryTotalDownload;

  @NonNull
  public final TextView tvSummaryTotalUpload;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView uploadDesc;

  /**
   * Private constructor. Its argument order must match the call at the end of bind exactly,
   * because many arguments share the TextView type and a swap would still compile.
   */
  private ActivitySummaryDisconnectBinding(@NonNull FrameLayout rootView,
      @NonNull TextView downloadDesc, @NonNull ImageView ivDownloadIcon,
      @NonNull ImageView ivSummaryRegionsIcon, @NonNull ImageView ivSummaryVipIcon,
      @NonNull ImageView ivUploadIcon, @NonNull ConstraintLayout layoutConnectInfo,
      @NonNull View line, @NonNull FrameLayout rlSummaryAdBannerContainer, @NonNull Space space,
      @NonNull TextView tvDesc, @NonNull TextView tvIp, @NonNull TextView tvSummaryConnectedTime,
      @NonNull TextView tvSummaryRegionsName, @NonNull TextView tvSummaryTotalDownload,
      @NonNull TextView tvSummaryTotalUpload, @NonNull TextView tvTitle,
      @NonNull TextView uploadDesc) {
    this.rootView = rootView;
    this.downloadDesc = downloadDesc;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivSummaryRegionsIcon = ivSummaryRegionsIcon;
    this.ivSummaryVipIcon = ivSummaryVipIcon;
    this.ivUploadIcon = ivUploadIcon;
    this.layoutConnectInfo = layoutConnectInfo;
    this.line = line;
    this.rlSummaryAdBannerContainer = rlSummaryAdBannerContainer;
    this.space = space;
    this.tvDesc = tvDesc;
    this.tvIp = tvIp;
    this.tvSummaryConnectedTime = tvSummaryConnectedTime;
    this.tvSummaryRegionsName = tvSummaryRegionsName;
    this.tvSummaryTotalDownload = tvSummaryTotalDownload;
    this.tvSummaryTotalUpload = tvSummaryTotalUpload;
    this.tvTitle = tvTitle;
    this.uploadDesc = uploadDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind always receives the layout's own root. A
    // null parent combined with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.activity_summary_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryDisconnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. It works because
    // id is overwritten just before each search.
    missingId: {
      id = R.id.download_desc;
      TextView downloadDesc = ViewBindings.findChildViewById(rootView, id);
      if (downloadDesc == null) {
        break missingId;
      }

      id = R.id.iv_download_icon;
      ImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.iv_summary_regions_icon;
      ImageView ivSummaryRegionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryRegionsIcon == null) {
        break missingId;
      }

      id = R.id.iv_summary_vip_icon;
      ImageView ivSummaryVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSummaryVipIcon == null) {
        break missingId;
      }

      id = R.id.iv_upload_icon;
      ImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      // Resource ids are global to the R class, so this is the same integer the connected summary
      // binding uses. The search is confined to this rootView, so the two layouts do not
      // interfere.
      id = R.id.layout_connect_info;
      ConstraintLayout layoutConnectInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectInfo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_summary_ad_banner_container;
      FrameLayout rlSummaryAdBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlSummaryAdBannerContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      // The four tv_summary_* lookups reuse ids shared with the connected layout. Code that fills
      // them can treat both bindings alike, but only through their separate fields.
      id = R.id.tv_summary_connected_time;
      TextView tvSummaryConnectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryConnectedTime == null) {
        break missingId;
      }

      id = R.id.tv_summary_regions_name;
      TextView tvSummaryRegionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryRegionsName == null) {
        break missingId;
      }

      id = R.id.tv_summary_total_download;
      TextView tvSummaryTotalDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotalDownload == null) {
        break missingId;
      }

      id = R.id.tv_summary_total_upload;
      TextView tvSummaryTotalUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotalUpload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.upload_desc;
      TextView uploadDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Binding a view from another
      // layout with matching child ids would still fail here if its root type differs.
      return new ActivitySummaryDisconnectBinding((FrameLayout) rootView, downloadDesc,
          ivDownloadIcon, ivSummaryRegionsIcon, ivSummaryVipIcon, ivUploadIcon, layoutConnectInfo,
          line, rlSummaryAdBannerContainer, space, tvDesc, tvIp, tvSummaryConnectedTime,
          tvSummaryRegionsName, tvSummaryTotalDownload, tvSummaryTotalUpload, tvTitle, uploadDesc);
    }
    // Only runs after a break. For example, a missing tv_ip produces a message ending in
    // :id/tv_ip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
