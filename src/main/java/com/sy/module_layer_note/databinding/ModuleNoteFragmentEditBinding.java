/*
 * Binds one editor page. inflate builds module_note_fragment_edit, and bind looks up the layer
 * view, its drag frame, the text input and the lasso ComposeView below the ConstraintLayout root.
 * The binding only holds references; how these views share the page is left to the code that uses
 * them. A layout missing any of the four ids throws when bound, naming the first one absent.
 */
package com.sy.module_layer_note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.widget.DragRectView;
import com.sy.module_layer_note.widget.PvsEditView;
import com.sy.module_layer_note.R;

/**
 * One editor page: the layer view, its drag frame, the text input and the lasso view.
 */
public final class ModuleNoteFragmentEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PvsEditView pvsEditView;

  @NonNull
  public final DragRectView dragRectView;

  @NonNull
  public final EditText edtContent;

  /**
   * A ComposeView, so this overlay's content is set from Compose rather than from the XML layout.
   */
  @NonNull
  public final ComposeView nooseView;

  private ModuleNoteFragmentEditBinding(@NonNull ConstraintLayout rootView, @NonNull PvsEditView pvsEditView, @NonNull DragRectView dragRectView, @NonNull EditText edtContent, @NonNull ComposeView nooseView) {
    this.rootView = rootView;
    this.pvsEditView = pvsEditView;
    this.dragRectView = dragRectView;
    this.edtContent = edtContent;
    this.nooseView = nooseView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNoteFragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNoteFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not parent, reaches bind; bind then
    // casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.module_note_fragment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNoteFragmentEditBinding bind(@NonNull View rootView) {
    // Checked in field order: pvsEditView, dragRectView, edtContent, nooseView. A null breaks out
    // with id left on that view.
    int id;
    missingId: {
      id = R.id.pvsEditView;
      PvsEditView pvsEditView = ViewBindings.findChildViewById(rootView, id);
      if (pvsEditView == null) {
        break missingId;
      }

      id = R.id.dragRectView;
      DragRectView dragRectView = ViewBindings.findChildViewById(rootView, id);
      if (dragRectView == null) {
        break missingId;
      }

      id = R.id.edtContent;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.nooseView;
      ComposeView nooseView = ViewBindings.findChildViewById(rootView, id);
      if (nooseView == null) {
        break missingId;
      }

      return new ModuleNoteFragmentEditBinding((ConstraintLayout) rootView, pvsEditView, dragRectView, edtContent, nooseView);
    }
    // Turns the missing int id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
