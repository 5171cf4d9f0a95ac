/*
 * Binds the views of the activity_home layout to typed, final fields so callers can reach them
 * without repeated findViewById calls. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up each required child by id in a fixed order, wraps the drawer child
 * in its own nested binding, and passes everything to the private constructor. The root must be a
 * DrawerLayout, which is both getRoot's result and the dlDrawerMain field. A missing view aborts
 * the whole bind with a NullPointerException that names its id, so no partly filled binding is
 * ever returned.
 */
package com.belraren.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belraren.vpn.R$id;
import com.belraren.vpn.R$layout;
import com.belraren.vpn.ReviewView;
import com.belraren.vpn.common.ui.HomeConnectLottieView;
import com.belraren.vpn.gottime.AddConnectTimeItemView;

/**
 * Every public field is final and set once by the constructor, and bind only calls the constructor
 * after each lookup has returned non-null, so a caller can read any field without a null check.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same object as dlDrawerMain, since
   * both come from casting the view passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AddConnectTimeItemView addConnectTimeItemView;

  @NonNull
  public final ConstraintLayout clArchiveView;

  @NonNull
  public final ConstraintLayout clTimeGetContainer;

  @NonNull
  public final DrawerLayout dlDrawerMain;

  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final ReviewView homeLayoutReview;

  @NonNull
  public final ImageView imgHomeCotGuide;

  @NonNull
  public final ImageView imgHomeTimeGuide;

  @NonNull
  public final ImageView ivRegionsIcon;

  @NonNull
  public final ImageView ivSwitchServers;

  @NonNull
  public final ImageView ivToolbarDrawer;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final ConstraintLayout layoutConnect;

  @NonNull
  public final LinearLayout layoutSwitchServers;

  @NonNull
  public final LinearLayout llConnectTxtInfo;

  /**
   * Holds the binding of the included drawer layout rather than a view. It is built by
   * DrawerMainBinding.bind on the child found under ll_drawer_main.
   */
  @NonNull
  public final DrawerMainBinding llDrawerMain;

  @NonNull
  public final LinearLayout llHomeSpeedInfo;

  @NonNull
  public final LinearLayout llHomeToolbarSpeedInfo;

  @NonNull
  public final LinearLayout llStopContainer;

  @NonNull
  public final HomeConnectLottieView mainConnectLottieView;

  @NonNull
  public final TextView tvCotProcessInfo;

  @NonNull
  public final TextView tvCurrentRegionsName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSwitchServers;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvToolbarDownloadSpeed;

  @NonNull
  public final TextView tvToolbarUploadSpeed;

  @NonNull
  public final TextView uploadSpeed;

  @NonNull
  public final ConstraintLayout viewConnectLottieBg;

  @NonNull
  public final ImageView viewHomeTopBg;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull AddConnectTimeItemView addConnectTimeItemView,
      @NonNull ConstraintLayout clArchiveView, @NonNull ConstraintLayout clTimeGetContainer,
      @NonNull DrawerLayout dlDrawerMain, @NonNull TextView downloadSpeed,
      @NonNull ReviewView homeLayoutReview, @NonNull ImageView imgHomeCotGuide,
      @NonNull ImageView imgHomeTimeGuide, @NonNull ImageView ivRegionsIcon,
      @NonNull ImageView ivSwitchServers, @NonNull ImageView ivToolbarDrawer,
      @NonNull ImageView ivVipIcon, @NonNull ConstraintLayout layoutConnect,
      @NonNull LinearLayout layoutSwitchServers, @NonNull LinearLayout llConnectTxtInfo,
      @NonNull DrawerMainBinding llDrawerMain, @NonNull LinearLayout llHomeSpeedInfo,
      @NonNull LinearLayout llHomeToolbarSpeedInfo, @NonNull LinearLayout llStopContainer,
      @NonNull HomeConnectLottieView mainConnectLottieView, @NonNull TextView tvCotProcessInfo,
      @NonNull TextView tvCurrentRegionsName, @NonNull TextView tvPrivacy,
      @NonNull TextView tvSwitchServers, @NonNull TextView tvTime,
      @NonNull TextView tvToolbarDownloadSpeed, @NonNull TextView tvToolbarUploadSpeed,
      @NonNull TextView uploadSpeed, @NonNull ConstraintLayout viewConnectLottieBg,
      @NonNull ImageView viewHomeTopBg) {
    this.rootView = rootView;
    this.addConnectTimeItemView = addConnectTimeItemView;
    this.clArchiveView = clArchiveView;
    this.clTimeGetContainer = clTimeGetContainer;
    this.dlDrawerMain = dlDrawerMain;
    this.downloadSpeed = downloadSpeed;
    this.homeLayoutReview = homeLayoutReview;
    this.imgHomeCotGuide = imgHomeCotGuide;
    this.imgHomeTimeGuide = imgHomeTimeGuide;
    this.ivRegionsIcon = ivRegionsIcon;
    this.ivSwitchServers = ivSwitchServers;
    this.ivToolbarDrawer = ivToolbarDrawer;
    this.ivVipIcon = ivVipIcon;
    this.layoutConnect = layoutConnect;
    this.layoutSwitchServers = layoutSwitchServers;
    this.llConnectTxtInfo = llConnectTxtInfo;
    this.llDrawerMain = llDrawerMain;
    this.llHomeSpeedInfo = llHomeSpeedInfo;
    this.llHomeToolbarSpeedInfo = llHomeToolbarSpeedInfo;
    this.llStopContainer = llStopContainer;
    this.mainConnectLottieView = mainConnectLottieView;
    this.tvCotProcessInfo = tvCotProcessInfo;
    this.tvCurrentRegionsName = tvCurrentRegionsName;
    this.tvPrivacy = tvPrivacy;
    this.tvSwitchServers = tvSwitchServers;
    this.tvTime = tvTime;
    this.tvToolbarDownloadSpeed = tvToolbarDownloadSpeed;
    this.tvToolbarUploadSpeed = tvToolbarUploadSpeed;
    this.uploadSpeed = uploadSpeed;
    this.viewConnectLottieBg = viewConnectLottieBg;
    this.viewHomeTopBg = viewHomeTopBg;
  }

  /**
   * Returns the DrawerLayout given to bind, the same instance as dlDrawerMain.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the inflated root gets no layout params from
   * a parent.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, while a non-null parent still supplies the root's layout params. Attaching by
    // hand afterwards keeps the returned root as the binding's root.
    View root = inflater.inflate(R$layout.activity_home, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is the root of activity_home and
   * therefore a DrawerLayout.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so when a null check breaks out, id still holds
      // the resource id of the view just found missing. For example, if cl_archive_view is absent,
      // id equals R$id.cl_archive_view at the break and the error message names it.
      id = R$id.add_connect_time_item_view;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null instead of throwing when no view has the id. Its generic return
      // type is inferred from the local variable it is assigned to.
      AddConnectTimeItemView addConnectTimeItemView = ViewBindings.findChildViewById(rootView, id);
      if (addConnectTimeItemView == null) {
        break missingId;
      }

      id = R$id.cl_archive_view;
      ConstraintLayout clArchiveView = ViewBindings.findChildViewById(rootView, id);
      if (clArchiveView == null) {
        break missingId;
      }

      id = R$id.cl_time_get_container;
      ConstraintLayout clTimeGetContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTimeGetContainer == null) {
        break missingId;
      }

      // The drawer is the root itself, taken by a cast rather than a lookup. If rootView is not a
      // DrawerLayout, this throws ClassCastException here, after the first three lookups have
      // passed, instead of the missing-view error.
      DrawerLayout dlDrawerMain = (DrawerLayout) rootView;

      id = R$id.download_speed;
      TextView downloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeed == null) {
        break missingId;
      }

      id = R$id.home_layout_review;
      ReviewView homeLayoutReview = ViewBindings.findChildViewById(rootView, id);
      if (homeLayoutReview == null) {
        break missingId;
      }

      id = R$id.img_home_cot_guide;
      ImageView imgHomeCotGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeCotGuide == null) {
        break missingId;
      }

      id = R$id.img_home_time_guide;
      ImageView imgHomeTimeGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeTimeGuide == null) {
        break missingId;
      }

      id = R$id.iv_regions_icon;
      ImageView ivRegionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionsIcon == null) {
        break missingId;
      }

      id = R$id.iv_switch_servers;
      ImageView ivSwitchServers = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchServers == null) {
        break missingId;
      }

      id = R$id.iv_toolbar_drawer;
      ImageView ivToolbarDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarDrawer == null) {
        break missingId;
      }

      id = R$id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R$id.layout_connect;
      ConstraintLayout layoutConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnect == null) {
        break missingId;
      }

      id = R$id.layout_switch_servers;
      LinearLayout layoutSwitchServers = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchServers == null) {
        break missingId;
      }

      id = R$id.ll_connect_txt_info;
      LinearLayout llConnectTxtInfo = ViewBindings.findChildViewById(rootView, id);
      if (llConnectTxtInfo == null) {
        break missingId;
      }

      id = R$id.ll_drawer_main;
      // Looked up as a plain View because the field keeps the nested binding built from it, not
      // the view.
      View llDrawerMain = ViewBindings.findChildViewById(rootView, id);
      if (llDrawerMain == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates uncaught, so a view missing inside the
      // drawer layout also aborts this bind.
      DrawerMainBinding binding_llDrawerMain = DrawerMainBinding.bind(llDrawerMain);

      id = R$id.ll_home_speed_info;
      LinearLayout llHomeSpeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (llHomeSpeedInfo == null) {
        break missingId;
      }

      id = R$id.ll_home_toolbar_speed_info;
      LinearLayout llHomeToolbarSpeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (llHomeToolbarSpeedInfo == null) {
        break missingId;
      }

      id = R$id.ll_stop_container;
      LinearLayout llStopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStopContainer == null) {
        break missingId;
      }

      id = R$id.main_connect_lottie_view;
      HomeConnectLottieView mainConnectLottieView = ViewBindings.findChildViewById(rootView, id);
      if (mainConnectLottieView == null) {
        break missingId;
      }

      id = R$id.tv_cot_process_info;
      TextView tvCotProcessInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCotProcessInfo == null) {
        break missingId;
      }

      id = R$id.tv_current_regions_name;
      TextView tvCurrentRegionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRegionsName == null) {
        break missingId;
      }

      id = R$id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R$id.tv_switch_servers;
      TextView tvSwitchServers = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchServers == null) {
        break missingId;
      }

      id = R$id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R$id.tv_toolbar_download_speed;
      TextView tvToolbarDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarDownloadSpeed == null) {
        break missingId;
      }

      id = R$id.tv_toolbar_upload_speed;
      TextView tvToolbarUploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarUploadSpeed == null) {
        break missingId;
      }

      id = R$id.upload_speed;
      TextView uploadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeed == null) {
        break missingId;
      }

      id = R$id.view_connect_lottie_bg;
      ConstraintLayout viewConnectLottieBg = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectLottieBg == null) {
        break missingId;
      }

      id = R$id.view_home_top_bg;
      ImageView viewHomeTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHomeTopBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again here and is the same
      // object as dlDrawerMain.
      return new ActivityHomeBinding((DrawerLayout) rootView, addConnectTimeItemView,
          clArchiveView, clTimeGetContainer, dlDrawerMain, downloadSpeed, homeLayoutReview,
          imgHomeCotGuide, imgHomeTimeGuide, ivRegionsIcon, ivSwitchServers, ivToolbarDrawer,
          ivVipIcon, layoutConnect, layoutSwitchServers, llConnectTxtInfo, binding_llDrawerMain,
          llHomeSpeedInfo, llHomeToolbarSpeedInfo, llStopContainer, mainConnectLottieView,
          tvCotProcessInfo, tvCurrentRegionsName, tvPrivacy, tvSwitchServers, tvTime,
          tvToolbarDownloadSpeed, tvToolbarUploadSpeed, uploadSpeed, viewConnectLottieBg,
          viewHomeTopBg);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the message shows the entry name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
