/*
 * Binds the view_voice_play_button layout, whose views are inflated straight into a
 * caller-supplied parent, to typed references for a loading image, a play image and a playing
 * Lottie animation. The binding's root is that parent, and bind looks the three children up in
 * order, throwing with the first absent id.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;

public final class ViewVoicePlayButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final LottieAnimationView laPlaying;

  private ViewVoicePlayButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLoading,
      @NonNull AppCompatImageView ivPlay, @NonNull LottieAnimationView laPlaying) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.laPlaying = laPlaying;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoicePlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check runs despite @NonNull, so a null parent fails with the message "parent"
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the layout's views to parent. That is why there is
    // no inflate overload without a parent or with an attach flag.
    inflater.inflate(R.layout.view_voice_play_button, parent);
    // This binds parent rather than the inflated result, so getRoot returns the caller's own
    // ViewGroup and the three views are sought among its children.
    return bind(parent);
  }

  @NonNull
  public static ViewVoicePlayButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing view.
    int id;
    missingId: {
      id = R.id.iv_loading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.la_playing;
      LottieAnimationView laPlaying = ViewBindings.findChildViewById(rootView, id);
      if (laPlaying == null) {
        break missingId;
      }

      return new ViewVoicePlayButtonBinding(rootView, ivLoading, ivPlay, laPlaying);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
