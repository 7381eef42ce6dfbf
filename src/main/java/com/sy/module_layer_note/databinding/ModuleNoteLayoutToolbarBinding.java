/*
 * Binds the shared title bar, module_note_layout_toolbar, to typed fields. inflate builds it
 * standalone, while the create-note binding passes an included instance straight to bind. Either
 * way, bind finds the back image, the title and the right image under the RelativeLayout root, and
 * a missing one throws before any binding object exists.
 */
package com.sy.module_layer_note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.R;

/**
 * A title bar: back button, title and a right-hand button.
 */
public final class ModuleNoteLayoutToolbarBinding implements ViewBinding {
  /**
   * bind casts the view it gets to RelativeLayout, so an included toolbar's root must keep that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivRight;

  private ModuleNoteLayoutToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivRight) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNoteLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNoteLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the toolbar root, not parent, is bound; addView attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.module_note_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNoteLayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup so the break below leaves it on the first view found missing.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      return new ModuleNoteLayoutToolbarBinding((RelativeLayout) rootView, ivBack, tvTitle, ivRight);
    }
    // Resolves that id to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
