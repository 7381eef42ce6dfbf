/*
 * Holds the export sheet's views as typed fields so callers skip findViewById. inflate builds
 * module_note_dialog_export and passes its root to bind. bind finds the file name input, the
 * page-range text, the export button and their container by id, then keeps them with the root. A
 * layout missing any of these ids fails at bind time, naming the view, rather than later on first
 * use.
 */
package com.sy.module_layer_note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.R;

/**
 * The export sheet: the file name input, the selected page range and the export button in their container.
 */
public final class ModuleNoteDialogExportBinding implements ViewBinding {
  /**
   * Top LinearLayout of the layout, handed out by getRoot; bind casts its argument to this type
   * only after every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtFileName;

  @NonNull
  public final LinearLayout exportContainer;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvSelectPage;

  private ModuleNoteDialogExportBinding(@NonNull LinearLayout rootView, @NonNull EditText edtFileName,
      @NonNull LinearLayout exportContainer, @NonNull TextView tvExport, @NonNull TextView tvSelectPage) {
    this.rootView = rootView;
    this.edtFileName = edtFileName;
    this.exportContainer = exportContainer;
    this.tvExport = tvExport;
    this.tvSelectPage = tvSelectPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNoteDialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNoteDialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true the inflater would return parent
    // itself, and bind would search and cast the wrong view. parent still supplies layout params,
    // and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.module_note_dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNoteDialogExportBinding bind(@NonNull View rootView) {
    // id always names the view being sought, so a break out of the labelled block leaves it
    // pointing at the first view found missing.
    int id;
    missingId: {
      id = R.id.edtFileName;
      EditText edtFileName = ViewBindings.findChildViewById(rootView, id);
      if (edtFileName == null) {
        break missingId;
      }

      id = R.id.exportContainer;
      LinearLayout exportContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportContainer == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvSelectPage;
      TextView tvSelectPage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPage == null) {
        break missingId;
      }

      return new ModuleNoteDialogExportBinding((LinearLayout) rootView, edtFileName, exportContainer, tvExport, tvSelectPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
