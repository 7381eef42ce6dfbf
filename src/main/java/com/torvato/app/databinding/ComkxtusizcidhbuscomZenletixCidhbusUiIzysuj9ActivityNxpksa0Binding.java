/*
 * Connects a layout whose root is a LinearLayout to typed fields for that root and its TextView
 * tvTextRcvuib. Control runs from either inflate overload into bind. bind resolves the child by
 * ID, then builds the immutable holder or throws with the missing ID's name. bind works on any
 * already inflated root of this layout.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiIzysuj9ActivityNxpksa0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers read it directly; it is set once in the constructor and is never
   * null after bind returns.
   */
  @NonNull
  public final TextView tvTextRcvuib;

  private ComkxtusizcidhbuscomZenletixCidhbusUiIzysuj9ActivityNxpksa0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextRcvuib) {
    this.rootView = rootView;
    this.tvTextRcvuib = tvTextRcvuib;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIzysuj9ActivityNxpksa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIzysuj9ActivityNxpksa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_izysuj9_activity_nxpksa0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs last on the root just inflated, and any exception it throws passes straight to the
    // caller.
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIzysuj9ActivityNxpksa0Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_rcvuib;
      TextView tvTextRcvuib = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRcvuib == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type makes it throw
      // ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiIzysuj9ActivityNxpksa0Binding((LinearLayout) rootView,
          tvTextRcvuib);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
