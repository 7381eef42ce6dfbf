/*
 * Binds the create-note screen. inflate builds module_note_fragment_create, and bind collects the
 * pager, the name input, the cover title, the two lists and the confirm text under the
 * LinearLayout root. The title bar comes in through an included layout, so its views are reached
 * through a nested toolbar binding rather than through direct fields. Binding order matters only
 * for the error: the first view found missing, the title bar's own children included, is the one
 * reported.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.R;

/**
 * The create-note screen: title bar, cover pager, name input, cover and paper lists, confirm.
 */
public final class ModuleNoteFragmentCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included title bar; its views are read as include.ivBack,
   * include.tvTitle and include.ivRight.
   */
  @NonNull
  public final ModuleNoteLayoutToolbarBinding include;

  @NonNull
  public final ViewPager2 vpFunc;

  @NonNull
  public final EditText edtNoteName;

  @NonNull
  public final TextView tvCoverTitle;

  @NonNull
  public final RecyclerView rclNoteCover;

  @NonNull
  public final RecyclerView rclNotePaper;

  @NonNull
  public final TextView tvConfirm;

  private ModuleNoteFragmentCreateBinding(@NonNull LinearLayout rootView, @NonNull ModuleNoteLayoutToolbarBinding include, @NonNull ViewPager2 vpFunc, @NonNull EditText edtNoteName, @NonNull TextView tvCoverTitle, @NonNull RecyclerView rclNoteCover, @NonNull RecyclerView rclNotePaper, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.include = include;
    this.vpFunc = vpFunc;
    this.edtNoteName = edtNoteName;
    this.tvCoverTitle = tvCoverTitle;
    this.rclNoteCover = rclNoteCover;
    this.rclNotePaper = rclNotePaper;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNoteFragmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNoteFragmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when parent is given, since bind
    // must receive that root; addView then attaches it.
    View root = inflater.inflate(R.layout.module_note_fragment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNoteFragmentCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included title bar's root carries this id, and the toolbar's bind casts it to
      // RelativeLayout, so it must be the toolbar's own root.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The toolbar's bind throws its own missing-view exception if ivBack, tvTitle or ivRight is
      // absent, which stops this bind before the lookups below run.
      ModuleNoteLayoutToolbarBinding binding_include = ModuleNoteLayoutToolbarBinding.bind(include);

      id = R.id.vpFunc;
      // Lookups continue on the outer root in field order; a miss breaks out with id holding the
      // missing view's id.
      ViewPager2 vpFunc = ViewBindings.findChildViewById(rootView, id);
      if (vpFunc == null) {
        break missingId;
      }

      id = R.id.edtNoteName;
      EditText edtNoteName = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteName == null) {
        break missingId;
      }

      id = R.id.tvCoverTitle;
      TextView tvCoverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverTitle == null) {
        break missingId;
      }

      id = R.id.rclNoteCover;
      RecyclerView rclNoteCover = ViewBindings.findChildViewById(rootView, id);
      if (rclNoteCover == null) {
        break missingId;
      }

      id = R.id.rclNotePaper;
      RecyclerView rclNotePaper = ViewBindings.findChildViewById(rootView, id);
      if (rclNotePaper == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ModuleNoteFragmentCreateBinding((LinearLayout) rootView, binding_include, vpFunc, edtNoteName, tvCoverTitle, rclNoteCover, rclNotePaper, tvConfirm);
    }
    // The exception names the view by its full resource name, package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
