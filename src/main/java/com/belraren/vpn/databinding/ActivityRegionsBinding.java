/*
 * Binds the views of the activity_regions layout, whose root is a LinearLayout, to typed final
 * fields. Both inflate overloads inflate the layout and pass its root to bind. bind looks up the
 * seven required children in a fixed order and builds the binding through the private constructor.
 * The first missing child aborts with a NullPointerException naming its id, so callers either get
 * every field non-null or no binding at all.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityRegionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final RecyclerView regionServerList;

  @NonNull
  public final SwipeRefreshLayout regionsRefresh;

  @NonNull
  public final ImageView regionsRepairBtn;

  @NonNull
  public final ImageView regionsRequestNewLocationBtn;

  @NonNull
  public final Toolbar regionsToolbarView;

  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Private, reached only from bind after every lookup has returned non-null.
   */
  private ActivityRegionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToolbarBack,
      @NonNull RecyclerView regionServerList, @NonNull SwipeRefreshLayout regionsRefresh,
      @NonNull ImageView regionsRepairBtn, @NonNull ImageView regionsRequestNewLocationBtn,
      @NonNull Toolbar regionsToolbarView, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.regionServerList = regionServerList;
    this.regionsRefresh = regionsRefresh;
    this.regionsRepairBtn = regionsRepairBtn;
    this.regionsRequestNewLocationBtn = regionsRequestNewLocationBtn;
    this.regionsToolbarView = regionsToolbarView;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Returns the LinearLayout root, which has no public field of its own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, while a non-null parent
    // still shapes its layout params. Attaching happens by hand only when asked, and a null parent
    // then makes addView throw a NullPointerException.
    View root = inflater.inflate(R$layout.activity_regions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was missing. For
      // example, it holds R$id.regions_refresh when that SwipeRefreshLayout is absent.
      id = R$id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R$id.region_server_list;
      RecyclerView regionServerList = ViewBindings.findChildViewById(rootView, id);
      if (regionServerList == null) {
        break missingId;
      }

      id = R$id.regions_refresh;
      SwipeRefreshLayout regionsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (regionsRefresh == null) {
        break missingId;
      }

      id = R$id.regions_repair_btn;
      ImageView regionsRepairBtn = ViewBindings.findChildViewById(rootView, id);
      if (regionsRepairBtn == null) {
        break missingId;
      }

      id = R$id.regions_request_new_location_btn;
      ImageView regionsRequestNewLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (regionsRequestNewLocationBtn == null) {
        break missingId;
      }

      id = R$id.regions_toolbar_view;
      Toolbar regionsToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (regionsToolbarView == null) {
        break missingId;
      }

      id = R$id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new ActivityRegionsBinding((LinearLayout) rootView, ivToolbarBack, regionServerList,
          regionsRefresh, regionsRepairBtn, regionsRequestNewLocationBtn, regionsToolbarView,
          toolbarContainer);
    }
    // Only the first absent id in lookup order is reported, and getResourceName renders it as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
