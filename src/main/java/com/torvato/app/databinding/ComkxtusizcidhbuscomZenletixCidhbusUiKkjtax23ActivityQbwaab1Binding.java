/*
 * Gives typed access to a layout whose root is a LinearLayout holding one required TextView. Both
 * inflate methods end in bind, which finds the text view by id and then either builds the binding
 * through the private constructor or throws. The two fields never change after construction.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiKkjtax23ActivityQbwaab1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextPixmir;

  private ComkxtusizcidhbuscomZenletixCidhbusUiKkjtax23ActivityQbwaab1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextPixmir) {
    this.rootView = rootView;
    this.tvTextPixmir = tvTextPixmir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiKkjtax23ActivityQbwaab1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiKkjtax23ActivityQbwaab1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent. A given parent
    // only supplies layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_kkjtax23_activity_qbwaab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiKkjtax23ActivityQbwaab1Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_text_pixmir;
      TextView tvTextPixmir = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPixmir == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiKkjtax23ActivityQbwaab1Binding((LinearLayout) rootView,
          tvTextPixmir);
    }
    // Reached only through the break, so id still holds R.id.tv_text_pixmir, whose lookup returned
    // null, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
