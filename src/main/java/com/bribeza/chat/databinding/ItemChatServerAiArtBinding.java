/*
 * Binds item_chat_server_ai_art, whose root is a LinearLayout, and exposes thirteen required child
 * views. They cover an image area (imgContent, picture), progress widgets (progressHorizontal,
 * generatingProgress, loadingLottie), text (prompt, ratio, tips), action icons (download, zoom,
 * resendButton), createdIndicate and bgRight. Creation runs inflate, then bind, then the private
 * constructor; bind can also be used alone on a tree already inflated from this layout. bind
 * reports only the first missing id, so a layout lacking several of them shows one per failure.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;

public final class ItemChatServerAiArtBinding implements ViewBinding {
  /**
   * Root typed as LinearLayout, unlike the ConstraintLayout roots of the other row bindings here.
   * Code that calls getRoot must expect that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgRight;

  @NonNull
  public final LinearLayout createdIndicate;

  @NonNull
  public final AppCompatImageView download;

  @NonNull
  public final TextView generatingProgress;

  /**
   * A ConstraintLayout found among the root's descendants by findChildViewById, so it is not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout imgContent;

  /**
   * Lottie animation view. The binding only holds the reference; starting, stopping and showing it
   * are left to callers.
   */
  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * ImageFilterView from the ConstraintLayout utils package, held for the generated picture.
   */
  @NonNull
  public final ImageFilterView picture;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView ratio;

  @NonNull
  public final AppCompatImageView resendButton;

  @NonNull
  public final TextView tips;

  @NonNull
  public final AppCompatImageView zoom;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * confirmed non-null.
   */
  private ItemChatServerAiArtBinding(@NonNull LinearLayout rootView, @NonNull View bgRight,
      @NonNull LinearLayout createdIndicate, @NonNull AppCompatImageView download,
      @NonNull TextView generatingProgress, @NonNull ConstraintLayout imgContent,
      @NonNull LottieAnimationView loadingLottie, @NonNull ImageFilterView picture,
      @NonNull ProgressBar progressHorizontal, @NonNull TextView prompt, @NonNull TextView ratio,
      @NonNull AppCompatImageView resendButton, @NonNull TextView tips,
      @NonNull AppCompatImageView zoom) {
    this.rootView = rootView;
    this.bgRight = bgRight;
    this.createdIndicate = createdIndicate;
    this.download = download;
    this.generatingProgress = generatingProgress;
    this.imgContent = imgContent;
    this.loadingLottie = loadingLottie;
    this.picture = picture;
    this.progressHorizontal = progressHorizontal;
    this.prompt = prompt;
    this.ratio = ratio;
    this.resendButton = resendButton;
    this.tips = tips;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatServerAiArtBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatServerAiArtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the LinearLayout root that bind casts.
    // Attaching happens below, through addView.
    View root = inflater.inflate(R.layout.item_chat_server_ai_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatServerAiArtBinding bind(@NonNull View rootView) {
    int id;
    // There are thirteen lookups, each writing id first. For example, if every view through
    // progress_horizontal resolves but prompt is missing, id equals R.id.prompt at the break, the
    // message names it, and the views already found are discarded.
    missingId: {
      id = R.id.bg_right;
      View bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      id = R.id.created_indicate;
      LinearLayout createdIndicate = ViewBindings.findChildViewById(rootView, id);
      if (createdIndicate == null) {
        break missingId;
      }

      id = R.id.download;
      AppCompatImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.generating_progress;
      TextView generatingProgress = ViewBindings.findChildViewById(rootView, id);
      if (generatingProgress == null) {
        break missingId;
      }

      id = R.id.img_content;
      ConstraintLayout imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageFilterView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.ratio;
      TextView ratio = ViewBindings.findChildViewById(rootView, id);
      if (ratio == null) {
        break missingId;
      }

      id = R.id.resend_button;
      AppCompatImageView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.zoom;
      AppCompatImageView zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout, even after all thirteen children
      // were found.
      return new ItemChatServerAiArtBinding((LinearLayout) rootView, bgRight, createdIndicate,
          download, generatingProgress, imgContent, loadingLottie, picture, progressHorizontal,
          prompt, ratio, resendButton, tips, zoom);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
