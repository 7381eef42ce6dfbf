/*
 * Binds one layout resource to typed fields. Both inflate overloads build the view tree and end in
 * bind. bind looks up the single required TextView and pairs it with the LinearLayout root, so
 * every instance holds two non-null views or construction fails.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVotamq16ActivityQkasoc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextMneayx;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVotamq16ActivityQkasoc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextMneayx) {
    this.rootView = rootView;
    this.tvTextMneayx = tvTextMneayx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVotamq16ActivityQkasoc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVotamq16ActivityQkasoc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params from parent without
    // adding it; attaching is done below, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_votamq16_activity_qkasoc2, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVotamq16ActivityQkasoc2Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_mneayx;
      TextView tvTextMneayx = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMneayx == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVotamq16ActivityQkasoc2Binding((LinearLayout) rootView,
          tvTextMneayx);
    }
    // The id is turned into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
