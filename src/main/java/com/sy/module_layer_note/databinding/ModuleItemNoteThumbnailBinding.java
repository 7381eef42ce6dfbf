/*
 * Binds the thumbnail item layout to typed fields. inflate creates the view tree, and bind looks
 * up the cover image and two text views under the root. If any of them is absent, bind fails with
 * that view's resource name.
 */
package com.sy.module_layer_note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.R;

/**
 * One cover or paper thumbnail in a list: the image, its name and an error label.
 */
public final class ModuleItemNoteThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvCoverError;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ModuleItemNoteThumbnailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvDescribe, @NonNull TextView tvCoverError) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvDescribe = tvDescribe;
    this.tvCoverError = tvCoverError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleItemNoteThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleItemNoteThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent supplies layout params, then adds the view
    // itself; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.module_item_note_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleItemNoteThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first absent view.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvCoverError;
      TextView tvCoverError = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverError == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException.
      return new ModuleItemNoteThumbnailBinding((LinearLayout) rootView, ivCover, tvDescribe, tvCoverError);
    }
    // getResourceName gives the full package:type/entry form, so the message names the package
    // followed by something like id/ivCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
