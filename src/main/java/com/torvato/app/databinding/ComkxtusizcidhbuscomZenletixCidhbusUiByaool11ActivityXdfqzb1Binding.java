/*
 * Gives typed access to a layout with a LinearLayout root and a required TextView. Callers obtain
 * it through inflate, which inflates without attaching first and then binds, or through bind on an
 * existing root. bind is where the required view is verified, and the constructor is private, so
 * no instance skips that check.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityXdfqzb1Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in every instance, because the only constructor call sits after bind's null check.
   */
  @NonNull
  public final TextView tvTextBeiupe;

  private ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityXdfqzb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextBeiupe) {
    this.rootView = rootView;
    this.tvTextBeiupe = tvTextBeiupe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityXdfqzb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityXdfqzb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the value kept is always this layout's own
    // root.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_byaool11_activity_xdfqzb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityXdfqzb1Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_beiupe;
      TextView tvTextBeiupe = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBeiupe == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; a root that is not a LinearLayout would fail this
      // cast.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityXdfqzb1Binding((LinearLayout) rootView, tvTextBeiupe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
