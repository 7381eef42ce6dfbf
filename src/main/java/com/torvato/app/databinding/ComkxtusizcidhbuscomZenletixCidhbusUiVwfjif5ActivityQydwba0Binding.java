/*
 * Exposes one layout's root and its single required TextView. Each inflate path ends in bind,
 * which searches the root's children for the view's id and throws if it is absent, so no binding
 * holds a null view.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityQydwba0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled by bind after the lookup succeeds, never null in a built binding.
   */
  @NonNull
  public final TextView tvTextMcneth;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityQydwba0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextMcneth) {
    this.rootView = rootView;
    this.tvTextMcneth = tvTextMcneth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityQydwba0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityQydwba0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is deferred to the flag check so the returned
    // view stays the layout root.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_vwfjif5_activity_qydwba0, parent, false);
    if (attachToParent) {
      // A null parent here throws, so attachToParent true needs one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityQydwba0Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_mcneth;
      TextView tvTextMcneth = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMcneth == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root element is not a LinearLayout.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityQydwba0Binding((LinearLayout) rootView,
          tvTextMcneth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
