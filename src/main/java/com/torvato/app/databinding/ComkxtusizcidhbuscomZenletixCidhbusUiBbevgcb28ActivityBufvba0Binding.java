/*
 * Wraps the LinearLayout root of one layout together with its required TextView, so callers reach
 * the text view through a typed field rather than an id lookup. Both inflate overloads build the
 * view tree and pass it to bind, which either returns the wrapper or throws. Callers that inflated
 * the root elsewhere can call bind directly.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityBufvba0Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextDlgaxr;

  private ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityBufvba0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextDlgaxr) {
    this.rootView = rootView;
    this.tvTextDlgaxr = tvTextDlgaxr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityBufvba0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityBufvba0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's root instead of parent, which bind
    // needs, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bbevgcb28_activity_bufvba0, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityBufvba0Binding bind(
      @NonNull View rootView) {
    int id;
    // A break from this block skips the return and falls to the throw, with id naming the view
    // that was missing.
    missingId: {
      id = R.id.tv_text_dlgaxr;
      TextView tvTextDlgaxr = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDlgaxr == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityBufvba0Binding((LinearLayout) rootView, tvTextDlgaxr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
