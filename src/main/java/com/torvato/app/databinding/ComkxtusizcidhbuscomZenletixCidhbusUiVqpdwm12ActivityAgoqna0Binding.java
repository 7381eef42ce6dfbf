/*
 * Wraps one inflated layout: inflate creates the views, then bind finds the one TextView the
 * layout must contain and stores it beside the LinearLayout root. A layout lacking that id makes
 * bind throw instead of returning a binding with a null field.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityAgoqna0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextFntqpx;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityAgoqna0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextFntqpx) {
    this.rootView = rootView;
    this.tvTextFntqpx = tvTextFntqpx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityAgoqna0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityAgoqna0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when parent is given, because parent only supplies
    // layout params; attaching happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_vqpdwm12_activity_agoqna0, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityAgoqna0Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_fntqpx;
      TextView tvTextFntqpx = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFntqpx == null) {
        break missingId;
      }

      // Casting here means the layout's outermost element must be a LinearLayout, else
      // ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityAgoqna0Binding((LinearLayout) rootView,
          tvTextFntqpx);
    }
    // The resource name, not the raw integer, goes into the message so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
