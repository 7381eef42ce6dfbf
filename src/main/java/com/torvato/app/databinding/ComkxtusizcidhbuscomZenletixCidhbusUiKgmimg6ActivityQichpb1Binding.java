/*
 * Supplies typed access to a LinearLayout root and the TextView tvTextQmdzep nested in it. Each
 * inflate overload builds the tree and forwards it to bind. bind is the single place where the
 * child is checked by ID and the holder is created. A missing child ends in a NullPointerException
 * naming that ID.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiKgmimg6ActivityQichpb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the constructor; bind guarantees it is not null.
   */
  @NonNull
  public final TextView tvTextQmdzep;

  private ComkxtusizcidhbuscomZenletixCidhbusUiKgmimg6ActivityQichpb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextQmdzep) {
    this.rootView = rootView;
    this.tvTextQmdzep = tvTextQmdzep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiKgmimg6ActivityQichpb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiKgmimg6ActivityQichpb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is told not to attach, so the addView below is the only attaching step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_kgmimg6_activity_qichpb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiKgmimg6ActivityQichpb1Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_qmdzep;
      TextView tvTextQmdzep = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQmdzep == null) {
        break missingId;
      }

      // Cast and construction happen only after the child was found; a root of another type throws
      // ClassCastException here.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiKgmimg6ActivityQichpb1Binding((LinearLayout) rootView,
          tvTextQmdzep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing child as a NullPointerException whose message ends with the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
