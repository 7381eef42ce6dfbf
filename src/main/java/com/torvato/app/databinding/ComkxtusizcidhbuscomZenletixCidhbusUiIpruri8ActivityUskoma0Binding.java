/*
 * Gives typed access to one layout's LinearLayout root and its required TextView, tvTextGxmobi.
 * Either inflate overload ends in bind, which resolves the child by id; if the child is missing it
 * throws, so a binding is only ever built with both views present.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiIpruri8ActivityUskoma0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextGxmobi;

  private ComkxtusizcidhbuscomZenletixCidhbusUiIpruri8ActivityUskoma0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextGxmobi) {
    this.rootView = rootView;
    this.tvTextGxmobi = tvTextGxmobi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIpruri8ActivityUskoma0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIpruri8ActivityUskoma0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets parent provide layout params without adding the view; the addView
    // below adds it when asked.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_ipruri8_activity_uskoma0, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIpruri8ActivityUskoma0Binding bind(
      @NonNull View rootView) {
    int id;
    // Breaking out on a null lookup skips the return and leaves id set for the exception below.
    missingId: {
      id = R.id.tv_text_gxmobi;
      TextView tvTextGxmobi = ViewBindings.findChildViewById(rootView, id);
      if (tvTextGxmobi == null) {
        break missingId;
      }

      // Works only when the layout's root is a LinearLayout.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiIpruri8ActivityUskoma0Binding((LinearLayout) rootView,
          tvTextGxmobi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
