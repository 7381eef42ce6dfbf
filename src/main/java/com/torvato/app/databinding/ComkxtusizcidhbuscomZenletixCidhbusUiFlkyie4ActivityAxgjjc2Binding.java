/*
 * Wraps one layout's root LinearLayout and its TextView in fields filled once at construction.
 * Views come from inflate, which builds them, optionally adds the root to parent, and calls bind,
 * or from bind directly on a root the caller inflated. bind's lookup by id decides between
 * returning the binding and throwing.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiFlkyie4ActivityAxgjjc2Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always set to a found view, since bind throws before constructing otherwise.
   */
  @NonNull
  public final TextView tvTextUsmzop;

  private ComkxtusizcidhbuscomZenletixCidhbusUiFlkyie4ActivityAxgjjc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextUsmzop) {
    this.rootView = rootView;
    this.tvTextUsmzop = tvTextUsmzop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFlkyie4ActivityAxgjjc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFlkyie4ActivityAxgjjc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_flkyie4_activity_axgjjc2, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFlkyie4ActivityAxgjjc2Binding bind(
      @NonNull View rootView) {
    int id;
    // Break skips the return and reaches the exception with id still set.
    missingId: {
      id = R.id.tv_text_usmzop;
      TextView tvTextUsmzop = ViewBindings.findChildViewById(rootView, id);
      if (tvTextUsmzop == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiFlkyie4ActivityAxgjjc2Binding((LinearLayout) rootView, tvTextUsmzop);
    }
    // getResourceName converts the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
