/*
 * Gives typed, non-null references to 29 named views of the activity_conversation layout and to
 * its ConstraintLayout root. The two inflate overloads build the tree and pass its root to bind.
 * bind checks each id in turn and constructs the binding only once all 29 are found, so callers
 * never need to null-check a field. A missing view aborts with a NullPointerException naming its
 * id, and a view of the wrong class aborts with a ClassCastException. Adding, removing or retyping
 * a view means changing the field, the constructor parameter, the lookup in bind and the
 * constructor call together, in matching positions.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bribeza.chat.R;
import com.bribeza.chat.widget.ChatGradientRecyclerView;
import com.bribeza.chat.widget.ChatTopicGradientRecyclerView;
import com.bribeza.chat.widget.HelloChatContainerView;

public final class ActivityConversationBinding implements ViewBinding {
  /**
   * The layout's top element, exposed through getRoot for setContentView or for adding to a
   * parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView aiBtn;

  @NonNull
  public final ConstraintLayout aiGuide;

  /**
   * Typed as plain View, so only the base View API is available. reset and vipStatusContainer are
   * declared the same way.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final AppCompatImageView conversationBg;

  @NonNull
  public final LinearLayout conversationNavWrap;

  @NonNull
  public final TextView conversationPd;

  @NonNull
  public final TextView goTry;

  @NonNull
  public final AppCompatImageView guideClose;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout inputActionWrap;

  @NonNull
  public final AppCompatImageView inspirationButton;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final AppCompatImageView messageSend;

  @NonNull
  public final ConstraintLayout recommendTipLayout;

  /**
   * Declared as the app's own ChatTopicGradientRecyclerView, so the layout must use that class or
   * a subclass for this id.
   */
  @NonNull
  public final ChatTopicGradientRecyclerView recommendTipList;

  /**
   * Declared as ChatGradientRecyclerView, so the lookup in bind throws a ClassCastException if the
   * layout places a plain RecyclerView here.
   */
  @NonNull
  public final ChatGradientRecyclerView recyclerView;

  @NonNull
  public final View reset;

  /**
   * Typed as the app's HelloChatContainerView and found under R.id.roleList, one of the two
   * camelCase ids in this layout.
   */
  @NonNull
  public final HelloChatContainerView roleList;

  /**
   * ImageFilterView comes from the ConstraintLayout utilities package, so that library must stay
   * on the classpath for this layout.
   */
  @NonNull
  public final ImageFilterView sdImage;

  /**
   * taskBeingGenerated and taskSuccess are both CardView, so swapping them in the constructor call
   * would still compile. Their positions must be checked by hand.
   */
  @NonNull
  public final CardView taskBeingGenerated;

  @NonNull
  public final CardView taskSuccess;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView viewImage;

  @NonNull
  public final TextView viewSdTask;

  @NonNull
  public final View vipStatusContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Parameter
   * order must match the call at the end of bind exactly, because many arguments share a type and
   * a swap would still compile.
   */
  private ActivityConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView aiBtn, @NonNull ConstraintLayout aiGuide,
      @NonNull View bottomBackground, @NonNull ConstraintLayout bottomContainer,
      @NonNull AppCompatImageView conversationBg, @NonNull LinearLayout conversationNavWrap,
      @NonNull TextView conversationPd, @NonNull TextView goTry, @NonNull AppCompatImageView guideClose,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout inputActionWrap,
      @NonNull AppCompatImageView inspirationButton, @NonNull ImageView ivToolbarBack,
      @NonNull AppCompatEditText messageInput, @NonNull AppCompatImageView messageSend,
      @NonNull ConstraintLayout recommendTipLayout,
      @NonNull ChatTopicGradientRecyclerView recommendTipList,
      @NonNull ChatGradientRecyclerView recyclerView, @NonNull View reset,
      @NonNull HelloChatContainerView roleList, @NonNull ImageFilterView sdImage,
      @NonNull CardView taskBeingGenerated, @NonNull CardView taskSuccess, @NonNull TextView tips,
      @NonNull TextView title, @NonNull TextView tvRoleName, @NonNull TextView viewImage,
      @NonNull TextView viewSdTask, @NonNull View vipStatusContainer) {
    this.rootView = rootView;
    this.aiBtn = aiBtn;
    this.aiGuide = aiGuide;
    this.bottomBackground = bottomBackground;
    this.bottomContainer = bottomContainer;
    this.conversationBg = conversationBg;
    this.conversationNavWrap = conversationNavWrap;
    this.conversationPd = conversationPd;
    this.goTry = goTry;
    this.guideClose = guideClose;
    this.icon = icon;
    this.inputActionWrap = inputActionWrap;
    this.inspirationButton = inspirationButton;
    this.ivToolbarBack = ivToolbarBack;
    this.messageInput = messageInput;
    this.messageSend = messageSend;
    this.recommendTipLayout = recommendTipLayout;
    this.recommendTipList = recommendTipList;
    this.recyclerView = recyclerView;
    this.reset = reset;
    this.roleList = roleList;
    this.sdImage = sdImage;
    this.taskBeingGenerated = taskBeingGenerated;
    this.taskSuccess = taskSuccess;
    this.tips = tips;
    this.title = title;
    this.tvRoleName = tvRoleName;
    this.viewImage = viewImage;
    this.viewSdTask = viewSdTask;
    this.vipStatusContainer = vipStatusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and has no container layout params
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. Attaching is a separate step below,
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception reports only
      // the first of them in this sequence.
      id = R.id.ai_btn;
      // The generic lookup returns whatever type this variable declares. A layout view of another
      // class fails here with a ClassCastException rather than returning null.
      LottieAnimationView aiBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiBtn == null) {
        break missingId;
      }

      id = R.id.ai_guide;
      ConstraintLayout aiGuide = ViewBindings.findChildViewById(rootView, id);
      if (aiGuide == null) {
        break missingId;
      }

      // This id and R.id.roleList are spelled in camelCase, while the rest use snake_case. The
      // layout must keep each spelling to match these constants.
      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.conversation_bg;
      AppCompatImageView conversationBg = ViewBindings.findChildViewById(rootView, id);
      if (conversationBg == null) {
        break missingId;
      }

      id = R.id.conversation_nav_wrap;
      LinearLayout conversationNavWrap = ViewBindings.findChildViewById(rootView, id);
      if (conversationNavWrap == null) {
        break missingId;
      }

      id = R.id.conversation_pd;
      TextView conversationPd = ViewBindings.findChildViewById(rootView, id);
      if (conversationPd == null) {
        break missingId;
      }

      id = R.id.go_try;
      TextView goTry = ViewBindings.findChildViewById(rootView, id);
      if (goTry == null) {
        break missingId;
      }

      id = R.id.guide_close;
      AppCompatImageView guideClose = ViewBindings.findChildViewById(rootView, id);
      if (guideClose == null) {
        break missingId;
      }

      // The lookup returns the first view it finds with this id beneath the root, so the same id
      // used twice in the tree could bind the wrong view.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.input_action_wrap;
      ConstraintLayout inputActionWrap = ViewBindings.findChildViewById(rootView, id);
      if (inputActionWrap == null) {
        break missingId;
      }

      id = R.id.inspiration_button;
      AppCompatImageView inspirationButton = ViewBindings.findChildViewById(rootView, id);
      if (inspirationButton == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.message_input;
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_send;
      AppCompatImageView messageSend = ViewBindings.findChildViewById(rootView, id);
      if (messageSend == null) {
        break missingId;
      }

      id = R.id.recommend_tip_layout;
      ConstraintLayout recommendTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendTipLayout == null) {
        break missingId;
      }

      id = R.id.recommend_tip_list;
      ChatTopicGradientRecyclerView recommendTipList = ViewBindings.findChildViewById(rootView, id);
      if (recommendTipList == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ChatGradientRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset;
      // Stored as plain View, so a widget of any class under this id passes the lookup.
      View reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.roleList;
      HelloChatContainerView roleList = ViewBindings.findChildViewById(rootView, id);
      if (roleList == null) {
        break missingId;
      }

      id = R.id.sd_image;
      ImageFilterView sdImage = ViewBindings.findChildViewById(rootView, id);
      if (sdImage == null) {
        break missingId;
      }

      id = R.id.task_being_generated;
      CardView taskBeingGenerated = ViewBindings.findChildViewById(rootView, id);
      if (taskBeingGenerated == null) {
        break missingId;
      }

      id = R.id.task_success;
      CardView taskSuccess = ViewBindings.findChildViewById(rootView, id);
      if (taskSuccess == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.view_image;
      TextView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_sd_task;
      TextView viewSdTask = ViewBindings.findChildViewById(rootView, id);
      if (viewSdTask == null) {
        break missingId;
      }

      id = R.id.vip_status_container;
      View vipStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipStatusContainer == null) {
        break missingId;
      }

      // All 29 lookups succeeded. The cast requires the layout's root element to be a
      // ConstraintLayout and throws a ClassCastException otherwise.
      return new ActivityConversationBinding((ConstraintLayout) rootView, aiBtn, aiGuide,
          bottomBackground, bottomContainer, conversationBg, conversationNavWrap, conversationPd,
          goTry, guideClose, icon, inputActionWrap, inspirationButton, ivToolbarBack, messageInput,
          messageSend, recommendTipLayout, recommendTipList, recyclerView, reset, roleList, sdImage,
          taskBeingGenerated, taskSuccess, tips, title, tvRoleName, viewImage, viewSdTask,
          vipStatusContainer);
    }
    // id holds the lookup that failed. With task_success absent, the message ends in a resource
    // name whose tail is id/task_success. getResourceName itself throws if the resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
