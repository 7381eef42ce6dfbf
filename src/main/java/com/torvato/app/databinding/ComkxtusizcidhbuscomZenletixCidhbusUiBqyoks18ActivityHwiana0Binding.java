/*
 * Wraps an inflated LinearLayout root together with its required TextView, so callers reach both
 * without their own lookups. Inflating and binding run in a fixed order: inflate builds the view
 * tree, and bind checks the tree and creates the holder that getRoot later reads from.
 */
package com.torvato.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvato.app.R;

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBqyoks18ActivityHwiana0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextFlzedp;

  private ComkxtusizcidhbuscomZenletixCidhbusUiBqyoks18ActivityHwiana0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextFlzedp) {
    this.rootView = rootView;
    this.tvTextFlzedp = tvTextFlzedp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBqyoks18ActivityHwiana0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater makes no container layout params for the root, and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBqyoks18ActivityHwiana0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bqyoks18_activity_hwiana0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBqyoks18ActivityHwiana0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_flzedp;
      // Searches the views under rootView for the id, and a null result means the layout has no
      // tv_text_flzedp view.
      TextView tvTextFlzedp = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFlzedp == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiBqyoks18ActivityHwiana0Binding((LinearLayout) rootView, tvTextFlzedp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
