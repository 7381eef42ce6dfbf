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

/**
 * Binds one layout resource. inflate produces the view tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the one required TextView by id and builds the binding,
 * throwing if the view is missing.
 */
public final class ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityAoubfc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the text view found by id; bind guarantees it is non-null.
   */
  @NonNull
  public final TextView tvTextZjxovo;

  private ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityAoubfc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextZjxovo) {
    this.rootView = rootView;
    this.tvTextZjxovo = tvTextZjxovo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityAoubfc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityAoubfc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's root instead of
    // parent, which bind relies on.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_ymnelt19_activity_aoubfc2, parent, false);
    if (attachToParent) {
      // Attaching only on request; a null parent makes this throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityAoubfc2Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_zjxovo;
      TextView tvTextZjxovo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextZjxovo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else the cast throws ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityAoubfc2Binding((LinearLayout) rootView,
          tvTextZjxovo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
