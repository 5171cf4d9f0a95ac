/*
 * Wraps the dialog_get_voice_times layout as typed references to its ConstraintLayout root and
 * three child views. inflate creates the view tree and hands it to bind. bind finds the button,
 * the time text and the top view in that order and throws if any is absent.
 */
package com.bribeza.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bribeza.chat.R;

/**
 * Binds R.layout.dialog_get_voice_times. It reuses the ll_chat_remind_btn, tv_get_time and
 * view_chat_remind_top IDs of the chat-times dialog, but has no bottom view or reward text.
 */
public final class DialogGetVoiceTimesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llChatRemindBtn;

  @NonNull
  public final TextView tvGetTime;

  @NonNull
  public final View viewChatRemindTop;

  /**
   * Private, so instances come only from bind, after all three lookups have returned non-null
   * views.
   */
  private DialogGetVoiceTimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llChatRemindBtn, @NonNull TextView tvGetTime,
      @NonNull View viewChatRemindTop) {
    this.rootView = rootView;
    this.llChatRemindBtn = llChatRemindBtn;
    this.tvGetTime = tvGetTime;
    this.viewChatRemindTop = viewChatRemindTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetVoiceTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetVoiceTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root itself, which is what
    // bind must be given.
    View root = inflater.inflate(R.layout.dialog_get_voice_times, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetVoiceTimesBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself. id
    // is set before each lookup so that on a break it names the missing view.
    missingId: {
      id = R.id.ll_chat_remind_btn;
      LinearLayout llChatRemindBtn = ViewBindings.findChildViewById(rootView, id);
      if (llChatRemindBtn == null) {
        break missingId;
      }

      id = R.id.tv_get_time;
      TextView tvGetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGetTime == null) {
        break missingId;
      }

      id = R.id.view_chat_remind_top;
      View viewChatRemindTop = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRemindTop == null) {
        break missingId;
      }

      return new DialogGetVoiceTimesBinding((ConstraintLayout) rootView, llChatRemindBtn, tvGetTime,
          viewChatRemindTop);
    }
    // Converts the numeric ID to its resource name, so the message shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
