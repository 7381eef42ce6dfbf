/*
 * Binds the note editor layout to typed fields: a DrawerLayout root holding the page ViewPager2
 * and several ComposeView hosts for the top bar, bottom bar, tool pop-up, a general container and
 * the drawer content. inflate builds the tree and hands it to bind. bind resolves each view in a
 * fixed order and fails with the resource name of the first one that is missing.
 */
package com.sy.module_layer_note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy.module_layer_note.R;

/**
 * The note editor: page pager and Compose bars, with a drawer.
 */
public final class ModuleNoteActivityEditBinding implements ViewBinding {
  /**
   * This is the same object as drawer; getRoot returns it typed as a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ComposeView topBar;

  @NonNull
  public final ViewPager2 vpNotePageList;

  @NonNull
  public final ComposeView bottomBar;

  @NonNull
  public final ComposeView toolContainerPop;

  @NonNull
  public final ComposeView composeViewContainer;

  @NonNull
  public final ComposeView drawerContainer;

  /**
   * The constructor is private, so instances come only from bind, with all views present.
   */
  private ModuleNoteActivityEditBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer, @NonNull ComposeView topBar, @NonNull ViewPager2 vpNotePageList, @NonNull ComposeView bottomBar, @NonNull ComposeView toolContainerPop, @NonNull ComposeView composeViewContainer, @NonNull ComposeView drawerContainer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.topBar = topBar;
    this.vpNotePageList = vpNotePageList;
    this.bottomBar = bottomBar;
    this.toolContainerPop = toolContainerPop;
    this.composeViewContainer = composeViewContainer;
    this.drawerContainer = drawerContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleNoteActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleNoteActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching, when asked, is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.module_note_activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleNoteActivityEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the drawer and is cast before any lookup, so a root that is not a
      // DrawerLayout throws a ClassCastException rather than the missing-view error.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.topBar;
      // Lookups search under rootView and run in this fixed order; the first null stops the rest
      // and leaves id pointing at that view.
      ComposeView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vpNotePageList;
      ViewPager2 vpNotePageList = ViewBindings.findChildViewById(rootView, id);
      if (vpNotePageList == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ComposeView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.toolContainerPop;
      ComposeView toolContainerPop = ViewBindings.findChildViewById(rootView, id);
      if (toolContainerPop == null) {
        break missingId;
      }

      id = R.id.composeViewContainer;
      ComposeView composeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeViewContainer == null) {
        break missingId;
      }

      id = R.id.drawerContainer;
      ComposeView drawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is passed twice, once as the root and
      // once as the drawer.
      return new ModuleNoteActivityEditBinding((DrawerLayout) rootView, drawer, topBar, vpNotePageList, bottomBar, toolContainerPop, composeViewContainer, drawerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only bottomBar is absent, the message ends with bottomBar's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
