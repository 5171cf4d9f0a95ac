/*
 * Binds the view_chat_hi_view_pager layout to a typed reference for its ViewPager2. Both inflate
 * overloads hand the new root to bind, which needs only that one child and so checks it directly
 * instead of using a labeled block.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bribeza.chat.R;

public final class ViewChatHiViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewChatHiViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatHiViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatHiViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root. attachToParent true then
    // adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_hi_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatHiViewPagerBinding bind(@NonNull View rootView) {
    int id = R.id.viewPager;
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
    if (viewPager == null) {
      // Example: a root lacking viewPager makes the message end with the full resource name of
      // R.id.viewPager.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewChatHiViewPagerBinding((ConstraintLayout) rootView, viewPager);
  }
}
