/*
 * Collects typed references to the eleven child views of the dialog_prompt_input layout: an edit
 * field and its FrameLayout container, two RecyclerView lists, three image views, two text views
 * and two LinearLayout containers. The inflate methods build the tree and pass its root to bind.
 * bind resolves every ID in a fixed order and constructs the object only when all are found; the
 * first missing ID ends the search with an exception.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

/**
 * Binds R.layout.dialog_prompt_input. Unlike the other dialog bindings here, its root is a
 * LinearLayout, so getRoot returns that type.
 */
public final class DialogPromptInputBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this layout's root must be a LinearLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aspectRatioTitle;

  @NonNull
  public final AppCompatImageView clear;

  @NonNull
  public final AppCompatImageView close;

  /**
   * create, createImage and createText are each looked up from the root by their own IDs. bind
   * does not check how they nest inside one another.
   */
  @NonNull
  public final LinearLayout create;

  @NonNull
  public final AppCompatImageView createImage;

  @NonNull
  public final TextView createText;

  @NonNull
  public final LinearLayout done;

  /**
   * If the view under et_prompt exists but is not an AppCompatEditText, bind fails with
   * ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final AppCompatEditText etPrompt;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final RecyclerView inspirationRecyclerview;

  @NonNull
  public final RecyclerView radioRecyclerview;

  /**
   * Private. bind is the only caller and passes the views in the order it looks them up.
   */
  private DialogPromptInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aspectRatioTitle, @NonNull AppCompatImageView clear,
      @NonNull AppCompatImageView close, @NonNull LinearLayout create,
      @NonNull AppCompatImageView createImage, @NonNull TextView createText,
      @NonNull LinearLayout done, @NonNull AppCompatEditText etPrompt,
      @NonNull FrameLayout inputContainer, @NonNull RecyclerView inspirationRecyclerview,
      @NonNull RecyclerView radioRecyclerview) {
    this.rootView = rootView;
    this.aspectRatioTitle = aspectRatioTitle;
    this.clear = clear;
    this.close = close;
    this.create = create;
    this.createImage = createImage;
    this.createText = createText;
    this.done = done;
    this.etPrompt = etPrompt;
    this.inputContainer = inputContainer;
    this.inspirationRecyclerview = inspirationRecyclerview;
    this.radioRecyclerview = radioRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so root is always the inflated LinearLayout that
    // bind expects.
    View root = inflater.inflate(R.layout.dialog_prompt_input, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptInputBinding bind(@NonNull View rootView) {
    int id;
    // The IDs mix naming styles, such as createImage and et_prompt, and each must match the layout
    // exactly. Example: with the first seven views present but et_prompt absent, id is
    // R.id.et_prompt at the eighth break, and the last three lookups never run.
    missingId: {
      id = R.id.aspect_ratio_title;
      TextView aspectRatioTitle = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioTitle == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create;
      LinearLayout create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.createImage;
      AppCompatImageView createImage = ViewBindings.findChildViewById(rootView, id);
      if (createImage == null) {
        break missingId;
      }

      id = R.id.createText;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.done;
      LinearLayout done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.et_prompt;
      AppCompatEditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.input_container;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.inspiration_recyclerview;
      RecyclerView inspirationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (inspirationRecyclerview == null) {
        break missingId;
      }

      id = R.id.radio_recyclerview;
      RecyclerView radioRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (radioRecyclerview == null) {
        break missingId;
      }

      return new DialogPromptInputBinding((LinearLayout) rootView, aspectRatioTitle, clear, close,
          create, createImage, createText, done, etPrompt, inputContainer, inspirationRecyclerview,
          radioRecyclerview);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
