/*
 * Ties the tip dialog's layout to typed fields. inflate builds module_note_dialog_tip and calls
 * bind, which looks up the container and the four texts below the FrameLayout root and keeps them
 * with it. The root and the container are separate fields, so the outer frame and the inner
 * LinearLayout can each be reached on their own.
 */
package com.sy.module_layer_note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.R;

/**
 * A tip dialog: title, message, cancel and confirm buttons in a container.
 */
public final class ModuleNoteDialogTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inner LinearLayout, distinct from the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private ModuleNoteDialogTipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNoteDialogTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNoteDialogTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's root, not parent, comes back for bind; when
    // attaching is asked for, addView does it and parent must then be non-null.
    View root = inflater.inflate(R.layout.module_note_dialog_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNoteDialogTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, container first; the first null breaks out with id still set to
    // the missing view's id.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's children and their subtrees but not the root itself,
      // so views nested inside container are found from the root.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ModuleNoteDialogTipBinding((FrameLayout) rootView, container, tvTitle, tvContent, tvCancel, tvConfirm);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
