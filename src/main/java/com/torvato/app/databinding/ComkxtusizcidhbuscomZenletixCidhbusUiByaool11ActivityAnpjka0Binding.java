/*
 * Connects one inflated layout, with a LinearLayout at its root, to a typed reference for its
 * TextView. The path is inflate, then bind, then the private constructor. bind is the single point
 * that checks the required view exists, so getRoot and the field can be used without null checks.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityAnpjka0Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextQrgbrk;

  private ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityAnpjka0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextQrgbrk) {
    this.rootView = rootView;
    this.tvTextQrgbrk = tvTextQrgbrk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityAnpjka0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityAnpjka0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_byaool11_activity_anpjka0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityAnpjka0Binding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block gives one exit for a failed lookup: breaking out skips the return and
    // reaches the exception.
    missingId: {
      id = R.id.tv_text_qrgbrk;
      TextView tvTextQrgbrk = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQrgbrk == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityAnpjka0Binding((LinearLayout) rootView, tvTextQrgbrk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
